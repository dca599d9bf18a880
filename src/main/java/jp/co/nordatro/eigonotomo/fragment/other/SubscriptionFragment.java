/*
 * Shows the subscription screen: a web page, a price label and a purchase button whose look
 * depends on whether the user already has a subscription. onCreate builds a SubscriptionLogic
 * whose callbacks report the found product, the purchase outcome and errors, and onCreateView asks
 * the activity for the price. The purchase button starts the billing flow only after both the
 * price and the product have arrived, which two flags set by those callbacks track. A completed
 * purchase stores the subscription in Realm, refreshes the activity and the button, and returns to
 * the home top. finishFragment releases the billing logic and hides the loading overlay.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.SubscriptionLogic;
import jp.co.nordatro.eigonotomo.util.WebViewUtil;

@SuppressWarnings("FieldCanBeLocal")
public class SubscriptionFragment extends AbstractCustomFragment {
    /**
     * Set by onGetPrice. Together with completeSku it gates the purchase click, so a tap before
     * both lookups finish does nothing.
     */
    private boolean completePrice = false;
    /**
     * Set when SubscriptionLogic reports the product through foundSku. It stays false if that
     * callback never fires, and the button then never starts a purchase.
     */
    private boolean completeSku = false;
    /**
     * Created in onCreate, used by the click listener to launch billing, and finished in
     * finishFragment.
     */
    private SubscriptionLogic subscriptionLogic;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static SubscriptionFragment newInstance() {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SubscriptionFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
        // A no-argument Handler binds to the Looper of the thread running onCreate, the main
        // thread. Each callback below posts its UI work through it rather than touching views on
        // whatever thread calls back.
        Handler handler = new Handler();
        subscriptionLogic = new SubscriptionLogic(getMyActivity(), new SubscriptionLogic.Callback() {
            @Override
            public void onComplete(Purchase purchase) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("eigonotomo", "SubscriptionLogic called onComplete");
                        getMyActivity().hiddenLoading();
                        // The purchase is written inside a Realm transaction before the refresh
                        // calls below, so those calls rebuild the screen from the subscribed
                        // state.
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                DbAccessor.getSubscription(realm).setHasSub(true);
                            }
                        });
                        getMyActivity().refreshSusbscription();
                        refreshSubscriptionButton();
                        changeCustomPattern();
                        getMyActivity().moveToHomeTop();
                    }
                });
            }

            @Override
            public void onCancel() {
                // A cancelled purchase only removes the overlay shown by the click, so the button
                // stays usable for another try.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMyActivity().hiddenLoading();
                    }
                });
            }

            @Override
            public void onError() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMyActivity().hiddenLoading();
                        // Unlike the price error in onCreateView, every button of this dialog does
                        // nothing, so the user stays on this screen after closing it.
                        getMyActivity().showOneButtonMessageDialog(
                                getString(R.string.subscription_offline_error_title),
                                getString(R.string.subscription_offline_error_message),
                                getString(R.string.subscription_offline_error_positive),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                    }

                                    @Override
                                    public void negative() {
                                    }

                                    @Override
                                    public void neutral() {
                                    }
                        });
                    }
                });
            }

            @Override
            public void foundSku(ProductDetails sku) {
                // Only the flag is kept; the product details are not stored here.
                completeSku = true;
            }

            // The existing purchase list has no effect on this screen.
            @Override
            public void foundPurchaseList(List<Purchase> purchaseList) {
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "SubscriptionFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_subscription);
        initializeViewHeader(getString(R.string.subscription_title),
                getString(R.string.subscription_back_to), R.drawable.icon_close, true);

        WebView webView = (WebView) (getMyView()).findViewById(R.id.webView_subscription);
        WebViewUtil.setup(webView, getMyActivity(), getString(R.string.subscription_url),
                getMyView());

        // Runs before the price request so the button shows the correct state at once. While not
        // subscribed it stays inert until both flags are set.
        refreshSubscriptionButton();
        final TextView priceTV = getMyView().findViewById(R.id.textView_subscription_price);
        // The price arrives through this callback. On failure, the dialog's positive button leaves
        // the screen through onBackPressed.
        getMyActivity().checkSubscriptionPrice(new MainActivity.SubscriptionPriceCallback() {
            @Override
            public void onError() {
                getMyActivity().showOneButtonMessageDialog(getString(R.string.subscription_offline_error_title)
                        , getString(R.string.subscription_offline_error_message),
                        getString(R.string.subscription_offline_error_positive),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void negative() {

                            }

                            @Override
                            public void positive() {
                                getMyActivity().onBackPressed();
                            }

                            @Override
                            public void neutral() {

                            }
                        });

            }

            @Override
            public void onGetPrice(String price) {
                // Prefixes a yen sign, e.g. "480" is shown as "¥480".
                priceTV.setText("¥" + price);
                completePrice = true;
            }
        });

        return getMyView();
    }

    /**
     * Reads the subscription flag from the activity. A subscriber gets the inactive image and no
     * caption. Anyone else gets the active image, the caption and a click listener.
     */
    private void refreshSubscriptionButton() {
        ImageView subscriptionBtn = (ImageView) getMyView().findViewById(R.id.imageView_subscription_button);
        if (getMyActivity().getSubscription().getHasSub()) {
            subscriptionBtn.setImageResource(R.drawable.button_subscription_inactive);
            getMyView().findViewById(R.id.layout_subscription_button_text).setVisibility(View.GONE);
        } else {
            getMyView().findViewById(R.id.layout_subscription_button_text).setVisibility(View.VISIBLE);
            subscriptionBtn.setImageResource(R.drawable.button_subscription2);
            subscriptionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lookups must be done. For example, if the price has loaded but the
                    // product has not been found yet, the tap is ignored without feedback.
                    if (completePrice && completeSku) {
                        // The overlay shown here is hidden again by onComplete, onCancel, onError
                        // or finishFragment.
                        getMyActivity().displayLoading();
                        subscriptionLogic.launchBillingFlow();
                    }
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("SubscriptionViewController", getClass().getSimpleName());
    }

    @Override
    public void finishFragment() {
        Log.d("eigonotomo", "SubscriptionFragment called finishFragment");
        // The null check covers finishing before onCreate has created the logic.
        if (subscriptionLogic != null) {
            subscriptionLogic.finish();
        }
        // Hides any overlay left by a billing flow still pending when the screen closes.
        getMyActivity().hiddenLoading();
        super.finishFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "SubscriptionFragment called onDetach");
    }
}
