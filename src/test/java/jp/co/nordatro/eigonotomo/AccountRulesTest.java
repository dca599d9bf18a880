/*
 * Checks two rules under Robolectric through AppDriver. First, a purchase that the billing client
 * reports still unlocks nothing when the receipt check refuses it, whether it is bought or
 * restored at the next start. Second, CustomWebViewClient routes links to the WebView, to outside
 * activities or to the app's own screens. The subscription flag, the top fragment and the
 * application are read through AccountJobsTest's helpers.
 */
package jp.co.nordatro.eigonotomo;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.android.billingclient.api.BillingForTests;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;
import jp.co.nordatro.eigonotomo.fragment.library.LibraryTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SettingTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SubscriptionFragment;
import jp.co.nordatro.eigonotomo.view.CustomWebViewClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: the receipt answer and the link routing of the help pages' WebViews. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * A purchase of the monthly product. Its token holds the characters +, /, = and &.
     */
    private static final String RECEIPT = "{\"orderId\":\"GPA.0000\",\"productId\":\"jp.co.nordatro.eigonotomo.monthlypurchase\","
            + "\"purchaseToken\":\"token+/=&1\",\"purchaseState\":0,\"acknowledged\":false}";

    /** Play reports a purchase, but the receipt check refuses it: neither the purchase nor the restore unlocks. */
    @Test
    public void refusedReceiptUnlocksNothing() throws Exception {
        AppDriver app = AppDriver.launch();

        // From here on the billing client reports this purchase, with its signature, as owned by
        // the account.
        BillingForTests.setOwnedPurchases(Collections.singletonList(new Purchase(RECEIPT, "c2lnbmF0dXJl+/==")));

        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents12");
        app.click("imageView_subscription_button");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Buying ends on the offline-error dialog instead of unlocking, and the subscription
        // screen stays on top.
        assertEquals(app.activity().getString(R.string.subscription_offline_error_title), shadowOf(dialog).getTitle().toString());
        assertFalse(AccountJobsTest.hasSub());
        assertTrue(AccountJobsTest.top(app) instanceof SubscriptionFragment);

        // the restore at the next start finds the purchase and sends it with restore=1; the refusal keeps the gate shut
        CustomApplication ca = AccountJobsTest.application();
        // Clears the check flag and saves it, so the next start runs the restore check again.
        ca.isCheckedSubscription = false;
        ca.save();
        AccountJobsTest.restart(app);
        assertTrue(ca.isCheckedSubscription);
        assertFalse(AccountJobsTest.hasSub());
        // With the restore refused, no subscription is recorded and ads stay on.
        assertTrue(ca.isAdmob);
    }

    /** native://app?open=... opens the screen it names; web links stay in the WebView unless external=ON. */
    @Test
    public void webViewLinksRouteToScreensOrBrowser() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.click("button_fragment_tab_menu_other").activity();
        // The client is built directly over the main activity, with a bare WebView. A true result
        // means the client handled the link itself.
        CustomWebViewClient client = new CustomWebViewClient(main);
        WebView web = new WebView(main);

        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/faq.html"));
        // A plain page link returns false and starts no activity, so it loads inside the WebView.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/media.html?external=ON"));
        // external=ON sends the same address to an outside activity.
        assertEquals("http://127.0.0.1:8765/media.html?external=ON", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=x"));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Store links always leave the WebView as a view intent.
        assertEquals("play.google.com", store.getData().getHost());

        assertTrue(client.shouldOverrideUrlLoading(web, "native://app?open=bookstore&premium_only=true"));
        app.settle();
        // open=bookstore leads to the library top screen.
        assertTrue(AccountJobsTest.top(app) instanceof LibraryTopFragment);

        assertTrue(client.shouldOverrideUrlLoading(web, "native://app?open=bookdetail&book_cd=WORD01"));
        app.settle();
        // open=bookdetail together with book_cd opens that book's detail screen.
        assertTrue(AccountJobsTest.top(app) instanceof BookDetailFragment);

        assertTrue(client.shouldOverrideUrlLoading(web, "native://app?open="));
        app.settle();
        // An empty target opens the subscription screen.
        assertTrue(AccountJobsTest.top(app) instanceof SubscriptionFragment);

        // an unknown target closes the current screen (here the how-to page) and opens the subscription screen
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents3");
        assertTrue(client.shouldOverrideUrlLoading(web, "native://app?open=nothing"));
        app.settle();
        assertTrue(AccountJobsTest.top(app) instanceof SubscriptionFragment);
        main.onBackPressed();
        app.settle();
        // Back leads straight to settings, which shows that the how-to screen was closed rather
        // than kept under the subscription screen.
        assertTrue(AccountJobsTest.top(app) instanceof SettingTopFragment);
    }
}
