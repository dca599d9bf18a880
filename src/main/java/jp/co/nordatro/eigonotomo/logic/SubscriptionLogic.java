/*
 * Wraps Google Play Billing for a single monthly subscription product. The constructor builds a
 * BillingClient with a purchase-update listener and starts the connection. Once setup succeeds, it
 * queries the product details, stores them in skuDetails and reports them through foundSku, then
 * queries the subscription purchases already owned. launchBillingFlow reads skuDetails, so it
 * needs foundSku to have fired first. A completed purchase goes to the activity for receipt
 * validation and is then acknowledged if needed before onComplete reaches the caller. finish ends
 * the connection and drops the stored activity, product details and callback.
 */
package jp.co.nordatro.eigonotomo.logic;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.util.HttpPostUtil;

import net.arnx.jsonic.JSON;

/**
 * 定期購読ロジック
 */
public class SubscriptionLogic {
    //Google Play Console 定期購入アイテムID
    public static final String PURCHASE_ID = "jp.co.nordatro.eigonotomo.monthlypurchase";

    //定期購読のセットアップ
    public static final String SKU_TYPE = "subs";

    //Android API用
    private BillingClient billingClient; //Google Play Billing系APIを通すオブジェクト

    /**
     * Set only when the product-details response contains PURCHASE_ID. It is null before that and
     * after finish, and both the purchase listener and launchBillingFlow read its first offer.
     */
    private ProductDetails skuDetails; //定期購入アイテムの詳細情報

    private MainActivity activity; //Main Activity

    /**
     * Once PURCHASE_ID is added it is never removed. Any later PURCHASED update for it in this
     * instance skips validation and produces no callback.
     */
    private List<String> purchasedIds; //購入処理済みのアイテムID
    private Callback callback; //コールバック
    /**
     * When true, the purchase-update listener returns at once, so billing flow results cause no
     * validation, acknowledgement or callback. The setup queries still run.
     */
    private boolean isReadOnly; //読み込み専用

    /**
     * Returns the client built in the constructor. It may not be connected yet, and after finish
     * its connection has been ended.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Null until the product-details query has returned the PURCHASE_ID product.
     */
    public ProductDetails getSkuDetails() {
        return skuDetails;
    }

    /**
     * コンストラクタ
     * @param activity MainActivity
     * @param callback コールバック
     * @param isReadOnly 読み込み専用
     */
    public SubscriptionLogic(final MainActivity activity, Callback callback, boolean isReadOnly) {
        this.callback = callback;
        this.activity = activity;
        this.isReadOnly = isReadOnly;

        // Created per instance, so the duplicate check on PURCHASE_ID does not carry over to a new
        // SubscriptionLogic.
        purchasedIds = new ArrayList<>();

        //Google Play Billing系APIを通すオブジェクト
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {

            //支払いフロー完了
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (isReadOnly) {
                    return;
                }

                // Each purchase in the list is handled on its own. For example, a list with one
                // matching purchase and one other product yields one validation and one onCancel.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        //プロパティを検査
                        //購入済みか、アイテムIDで一致するか
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().get(0).equals(PURCHASE_ID)){
                            // The ID is recorded before validation starts, so an update arriving
                            // while the server call is in flight is ignored. A failed validation
                            // does not clear it, so this instance will not validate the purchase
                            // again.
                            if (!purchasedIds.contains(PURCHASE_ID)) {
                                //レシートチェック
                                purchasedIds.add(PURCHASE_ID);
                                // The price text comes from the first pricing phase of the first
                                // subscription offer. The product details must already have been
                                // received for this to work.
                                final String formattedPrice = skuDetails
                                        .getSubscriptionOfferDetails().get(0)
                                        .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                // Sent as a constant; no trial period is read from the offer
                                // details.
                                final String freeTrialPeriod = "0";//無料トライアル・イントロ・プライス
                                // Passes the purchase's original JSON and signature, plus the
                                // price text, to the activity for validation. The outcome returns
                                // through the HttpPostUtil callback below.
                                activity.callFirebaseFunctionForValidateReceipt(
                                        purchase.getOriginalJson(), purchase.getSignature(),
                                        formattedPrice, freeTrialPeriod, new HttpPostUtil.HttpPostUtilCallback() {
                                            @Override
                                            public void onError() {
                                                callback.onError();
                                            }

                                            @Override
                                            public void onFinish(int responseCode, String cookie,  String error, String json) {
                                                // A null body counts as failure whatever the
                                                // responseCode or error values are.
                                                if(json==null){
                                                    callback.onError();
                                                    return;
                                                }

                                                // Only the s field of the decoded response is used
                                                // in this method.
                                                ValidateReceiptResponse res = JSON.decode(json, ValidateReceiptResponse.class);

                                                // A body such as {"s":"NG"}, or one without s, calls
                                                // onError and never reaches doAcknowledge.
                                                if(res.s==null ||res.s.equals("OK")==false){
                                                    callback.onError();
                                                }else{
                                                    // Acknowledgement happens only after validation
                                                    // passes. onComplete then waits for an OK
                                                    // acknowledgement, while an already acknowledged
                                                    // purchase completes immediately.
                                                    if (!purchase.isAcknowledged()) {
                                                        Log.d("eigonotomo", "SubscriptionLogic !purchase.isAcknowledged() == true");
                                                        doAcknowledge(purchase, new AcknowledgeCallback() {
                                                            @Override
                                                            public void onError() {
                                                                Log.d("eigonotomo", "SubscriptionLogic called onError");
                                                                callback.onError();
                                                            }

                                                            @Override
                                                            public void onSuccess() {
                                                                Log.d("eigonotomo", "SubscriptionLogic called onSuccess");
                                                                callback.onComplete(purchase);
                                                            }
                                                        });
                                                    } else {
                                                        Log.d("eigonotomo", "SubscriptionLogic !purchase.isAcknowledged() == false");
                                                        callback.onComplete(purchase);
                                                    }
                                                }
                                            }
                                        }
                                );

                            }
                        }else {
                            //未購入、またはアイテムIDが別のID
                            callback.onCancel();
                        }
                    }
                    //ユーザーキャンセル
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    //支払いキャンセル
                    callback.onCancel();
                    //支払いError
                } else {
                    //支払いError
                    callback.onError();
                }
            }
        }).build();

        //接続のセットアップ
        billingClient.startConnection(new BillingClientStateListener() {

            //セットアップ後ロジック
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("eigonotomo", "SubscriptionLogic called onBillingSetupFinished:" + billingResult.getResponseCode());
                // If setup fails, neither query is started, so foundSku and foundPurchaseList
                // never fire from this constructor.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }

                // 購入可能なアイテムを問い合わせる
                ImmutableList productList = ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(PURCHASE_ID)
                                .setProductType(SKU_TYPE)
                                .build());
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();
                // The product query and the purchase query below are both asynchronous and started
                // back to back, so foundSku and foundPurchaseList may arrive in either order.
                billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        new ProductDetailsResponseListener() {

                    //アイテムが問い合わせ結果を返す
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                        Log.d("eigonotomo", "SubscriptionLogic called querySkuDetailsAsync:" + billingResult.getResponseCode());
                        // Process the result.
                        if(billingResult.getResponseCode() !=0){
                            // Any non-OK response is dropped silently; the callback is not told.
                            return;
                        }
                        Log.d("eigonotomo", "SubscriptionLogic called skuDetailsList count:" + skuDetailsList.size());
                        // Only the entry whose product ID equals PURCHASE_ID is stored and
                        // reported. If the list lacks it, foundSku is not called and skuDetails
                        // stays null.
                        for (ProductDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getProductId();
                            if (sku.equals(PURCHASE_ID)) {
                                SubscriptionLogic.this.skuDetails = skuDetails;
                                callback.foundSku(SubscriptionLogic.this.skuDetails);
                            }
                        }
                    }
                });

                // Reports owned subscriptions to the constructor's callback, starting
                // acknowledgement of any unacknowledged ones on the way.
                getPurchasedList(callback);
            }

            //サービス切断
            @Override
            public void onBillingServiceDisconnected() {
                // Only logs; this class does not restart the connection here.
                Log.d("eigonotomo", "SubscriptionLogic called onBillingServiceDisconnected");
            }
        });
    }

    //支払いフロー
    public void launchBillingFlow() {
        // Always uses the first offer and its token, which requires skuDetails from the product
        // query.
        String offerToken = skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        // Add to products
        ImmutableList productDetailsParamsList = ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(skuDetails)
                        //offerToken
                        .setOfferToken(offerToken)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        //支払いフロー起動
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        // The result only says whether the purchase screen launched. The purchase outcome arrives
        // later through the PurchasesUpdatedListener set in the constructor.
        Log.d("eigonotomo", "SubscriptionLogic called launchBillingFlow:" + result.getResponseCode() + "," + result.getDebugMessage());
    }

    //購入済みアイテムの消費
    public void consume() {
        // Queries owned subscriptions and consumes those for PURCHASE_ID. Only foundPurchaseList
        // does work here; the other methods of this inner Callback are left empty.
        getPurchasedList(new Callback() {
            @Override
            public void onError() {

            }

            @Override
            public void foundSku(ProductDetails details) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void foundPurchaseList(List<Purchase> list) {
                boolean isFound = false;
                for (final Purchase purchase : list){
                    // Each purchase is matched on its first product ID only.
                    if(purchase.getProducts().get(0).equals(PURCHASE_ID)==false) continue;
                    isFound = true;
                        // Consumption is identified by the purchase token, just as acknowledgement
                        // is in doAcknowledge.
                        final ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String token) {
                                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    Log.d("eigonotomo", "SubscriptionLogic consume error:" + token);

                                    //エラー
                                    callback.onError();
                                } else {
                                    //消費成功
                                    callback.onComplete(purchase);
                                }
                            }
                        };
                        // Each matching purchase gets its own consume request. With two matches,
                        // the instance's callback can receive two results, one per request.
                        billingClient.consumeAsync(consumeParams, listener);
                }
                // When no purchase matches, onError is reported at once without any consume
                // request.
                if(isFound==false){
                    callback.onError();
                }
            }

            @Override
            public void onComplete(Purchase order) {

            }
        });
    }

    //既存の課金アイテムチェック
    public void getPurchasedList(final Callback callback){
        // Queries owned SUBS purchases. The result goes to the callback passed in, which may
        // differ from the constructor's callback, as it does in consume.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
            new PurchasesResponseListener() {
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // Acknowledgement requests are only started here. The list is handed on
                    // without waiting for their results.
                    if (purchases.size() > 0) {
                        //未承認の購入を承認
                        checkAcknowledge(purchases);
                    }

                    // The list is passed on as received, so isAcknowledged on these objects
                    // reflects the state at query time.
                    callback.foundPurchaseList(purchases);
                }
            }
        );
    }

    /**
     * Starts an acknowledgement for every unacknowledged purchase, regardless of product ID or
     * purchase state. The results are ignored because both callback methods are empty; only
     * doAcknowledge's log records them.
     */
    private void checkAcknowledge(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.isAcknowledged() == true) {
                Log.d("eigonotomo", "SubscriptionLogic called checkAcknowledge: isAcknowledged:true");
            } else {
                Log.d("eigonotomo", "SubscriptionLogic called checkAcknowledge: isAcknowledged:false");
                doAcknowledge(purchase, new AcknowledgeCallback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    /**
     * Acknowledges by purchase token. An OK response maps to onSuccess and any other response code
     * to onError.
     */
    private void doAcknowledge(Purchase purchase, final AcknowledgeCallback callback) {
        AcknowledgePurchaseParams params =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("eigonotomo", "SubscriptionLogic called onAcknowledgePurchaseResponse: success");

                    //承認成功
                    callback.onSuccess();
                } else {
                    Log.d("eigonotomo", "SubscriptionLogic called onAcknowledgePurchaseResponse: failure");

                    //承認エラー
                    callback.onError();
                }
            }
        };
        billingClient.acknowledgePurchase(params, listener);
    }

    //終了
    public void finish() {
        // The connection is ended only if the client exists.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // The activity, product details and callback references are cleared after the connection
        // ends, so this instance no longer holds them.
        skuDetails = null;
        activity = null;
        callback = null;
    }

    /**
     * Receives every result. foundSku gets the product details and foundPurchaseList the owned
     * purchases. onComplete follows validation and acknowledgement, or a consume. onCancel covers
     * user cancellation or a non-matching update, and onError any failure.
     */
    public interface Callback {
        void onError();

        void onComplete(Purchase order);

        void foundSku(ProductDetails details);

        void onCancel();

        void foundPurchaseList(List<Purchase> list);
    }

    /**
     * Receives the result of one acknowledgePurchase request.
     */
    public interface AcknowledgeCallback{
        void onError();

        void onSuccess();
    }

    /**
     * Response body decoded from the receipt validation reply. Only s is read in this class, and
     * exactly "OK" counts as success.
     */
    public class ValidateReceiptResponse{
        public String s;//status
        public String ec;//error code
        public String msg;
        public String uid;
        public String exp;
    }
}
