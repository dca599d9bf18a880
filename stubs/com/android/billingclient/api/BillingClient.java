// Stand-in for Google Play Billing Library 5 (not served here): BillingClient.
// A local "Play" with one subscription product and no purchases. Results arrive on the main Looper.
// Only test code can give the account purchases (it fills the package-private list owned).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    // The Play Console catalogue: one monthly subscription with one offer.
    private static final ProductDetails CATALOGUE = new ProductDetails(
            "jp.co.nordatro.eigonotomo.monthlypurchase", ProductType.SUBS, "offer-monthly-1", "¥480");

    // Purchases the signed-in account owns; a purchase flow also returns them. Empty unless a test fills it (from the
    // tests' side of this package, under the lock of this class).
    static final List<Purchase> owned = new ArrayList<>();

    private static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "User canceled");
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            if (CATALOGUE.getProductId().equals(p.getProductId()) && CATALOGUE.getProductType().equals(p.getProductType())) {
                found.add(CATALOGUE);
            }
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener l) {
        final List<Purchase> list = ProductType.SUBS.equals(params.getProductType())
                ? ownedPurchases() : Collections.<Purchase>emptyList();
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    /** No payment sheet here: the flow ends as cancelled unless a test gave the account purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> bought = ownedPurchases();
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (bought.isEmpty()) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener l) {
        main.post(() -> l.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        main.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }
}
