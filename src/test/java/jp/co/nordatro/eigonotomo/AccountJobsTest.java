/*
 * Runs the whole app under Robolectric through AppDriver and checks the account and Other-tab jobs
 * by what ends up in Realm, in the Firestore instance's in-memory document map, in
 * CustomApplication's fields and in the intents the app starts. Each test launches a first
 * install, clicks views by id name and settles the main looper before it asserts. restart keeps
 * the stores, so a second start of the same install sees what the first start saved. After each
 * test, the data files are put back through LibraryJobsTest. AccountRulesTest also uses the static
 * helpers at the end of the class.
 */
package jp.co.nordatro.eigonotomo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.firestore.FirebaseFirestore;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;
import jp.co.nordatro.eigonotomo.fragment.other.AboutMeFragment;
import jp.co.nordatro.eigonotomo.fragment.other.AboutSubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.other.CancellationSubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.other.FaqFragment;
import jp.co.nordatro.eigonotomo.fragment.other.HowToFragment;
import jp.co.nordatro.eigonotomo.fragment.other.NicknameEditFragment;
import jp.co.nordatro.eigonotomo.fragment.other.NotificationsFragment;
import jp.co.nordatro.eigonotomo.fragment.other.OpinionsFragment;
import jp.co.nordatro.eigonotomo.fragment.other.StudyplusPostFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SubscriptionFragment;
import jp.studyplus.android.sdk.Studyplus;
import jp.studyplus.android.sdk.record.StudyRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account and Other-tab jobs from the app's start: sign-in and the user document, the upgrade check and the
 * review prompt, notices, the subscription and cancellation screens, nickname, Studyplus, feedback, settings and help.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The upgrade dialog is recognised only by this title, because the latest dialog may be some
     * other prompt from the start.
     */
    private static final String UPGRADE_TITLE = "アップデートのお知らせ";

    /**
     * Hands the restore to LibraryJobsTest, which also supplies useDataCopy and writeData. A test
     * that rewrote a data file, as the price test does with remote_config.json, then leaves the
     * usual files for the next test.
     */
    @After
    public void restoreData() throws IOException {
        new LibraryJobsTest().restoreData();
    }

    @Test
    public void signInKeepsUserDocumentAndMirrorsSubscription() {
        AppDriver app = AppDriver.launch();
        CustomApplication ca = application();
        // A first launch signs in, gets a uid and counts its first login.
        assertNotNull(ca.uid);
        assertEquals(1, ca.loginCount);
        // The user document lives at users/<uid>. A new user gets the default nickname string,
        // is_subscribed false and os_type Android.
        Map<String, Object> user = document("users/" + ca.uid);
        assertEquals(app.activity().getString(R.string.default_nickname), user.get("nickname"));
        assertEquals(Boolean.FALSE, user.get("is_subscribed"));
        assertEquals("Android", user.get("os_type"));

        // the server marks the user subscribed; the next start mirrors it, and the same day counts no new login
        Map<String, Object> subscribed = new HashMap<>(user);
        // The test copies the whole document and writes it back with set, so only is_subscribed
        // changes and nickname and os_type stay as they were.
        subscribed.put("is_subscribed", true);
        FirebaseFirestore.getInstance().collection("users").document(ca.uid).set(subscribed);
        restart(app);
        // hasSub reads Realm, so true here means the second start copied the server's flag into
        // the local subscription record.
        assertTrue(hasSub());
        assertEquals(1, ca.loginCount);
        assertEquals(Boolean.TRUE, document("users/" + ca.uid).get("is_subscribed"));
    }

    @Test
    public void upgradeDialogOpensStoreAndReviewIsAskedOnce() {
        AppDriver app = AppDriver.launch();
        CustomApplication ca = application();
        // the real review factory finds no Play Store here: the request fails and counts as one ask
        assertEquals(1, ca.reviewCount);
        // The next review prompt is due seven logins later: with loginCount 1 this is login 8.
        assertEquals(ca.loginCount + 7, ca.nextReviewInductionLoginCount);

        // Remote Config requires version 1: the app at version 1 goes on; at version 0 it is told to upgrade
        restart(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be null or some other dialog. The check is only that it is not the
        // upgrade dialog.
        assertTrue(dialog == null || !UPGRADE_TITLE.equals(shadowOf(dialog).getTitle().toString()));
        // At the second start loginCount is still 1, below the induction count of 8, so nothing
        // asks for a review again.
        assertEquals(1, ca.reviewCount);
        // packageInfo() is Robolectric's mutable record, so the next start reads versionCode 0,
        // which is below the required version 1.
        packageInfo().versionCode = 0;
        restart(app);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(UPGRADE_TITLE, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = awaitStartedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=jp.co.nordatro.eigonotomo", store.getDataString());
        // Besides opening the store, the upgrade button finishes the activity, so an outdated
        // install does not go on into the app.
        assertTrue(app.activity().isFinishing());
    }

    @Test
    public void noticesShowAfterPermissionAnswerAndFromSettings() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.activity();
        // The first start asks for notification permission, and no notice screen opens before the
        // request is answered.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(dialogFragment(app));

        // The test delivers the answer directly to the activity, with its own request code and a
        // granted result.
        main.onRequestPermissionsResult(MainActivity.REQUEST_CODE_PERMISSION,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        app.settle();
        assertTrue(dialogFragment(app) instanceof NotificationsFragment);
        // The application records that the notice dialog was shown.
        assertTrue(application().isDispNoticeDialog);
        assertTrue(shadowOf((WebView) app.find("webView_notifications")).getLastLoadedUrl().endsWith("/notifications/notice.html"));
        // The first tab's new-item marker is visible on the notices page.
        assertEquals(View.VISIBLE, app.find("layout_notifications_tab1_new").getVisibility());
        app.click("toggle_notifications_tab2");
        // Tab 2 reuses the same WebView and loads the update page into it.
        assertTrue(shadowOf((WebView) app.find("webView_notifications")).getLastLoadedUrl().endsWith("/notifications/update.html"));
        app.click("button_notifications_close");
        // find skips views that are not shown, so null means the notice WebView is gone after
        // closing.
        assertNull(app.find("webView_notifications"));

        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents2");
        // The settings entry reopens the notices even though they were already shown once at
        // start.
        assertTrue(dialogFragment(app) instanceof NotificationsFragment);
    }

    /** The price shown is Remote Config's (here ¥500), not billing's product price (¥480). */
    @Test
    public void subscriptionShowsPriceAndPurchaseEndsUnpaid() throws IOException {
        LibraryJobsTest.useDataCopy();
        // The price is raised from 480 to 500 in a copy of the data, so only Remote Config can be
        // the source of the ¥500 on screen.
        LibraryJobsTest.writeData("remote_config.json",
                Files.readString(LibraryJobsTest.dataDir().resolve("remote_config.json")).replace("\"480\"", "\"500\""));
        AppDriver app = AppDriver.launch();
        assertTrue(application().isCheckedSubscription); // the restore check ran and found nothing
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents12");
        assertTrue(top(app) instanceof SubscriptionFragment);
        assertEquals("¥500", ((TextView) app.find("textView_subscription_price")).getText().toString());
        // resetStores left the billing client owning no purchases, so the purchase ends without
        // unlocking, and the subscription screen stays on top.
        app.click("imageView_subscription_button");
        assertFalse(hasSub());
        assertTrue(top(app) instanceof SubscriptionFragment);
    }

    @Test
    public void cancellationSavesReasonAndOpensStore() {
        AppDriver app = AppDriver.launch();
        // Marks the user subscribed directly in Realm, so the cancellation screen behaves as it
        // does for a subscriber.
        setHasSub(true);
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents15");
        assertTrue(top(app) instanceof CancellationSubscriptionFragment);
        ((EditText) app.find("editText_cancellation_subscription_reason")).setText("too busy");
        View doCancel = app.find("button_cancellation_subscription_do_cancel");
        // The cancel button is asserted enabled once a reason has been typed.
        assertTrue(doCancel.isEnabled());
        doCancel.performClick();
        Intent store = awaitStartedIntent();
        // The store intent opens the subscriptions page for the monthly product. Only its prefix
        // is checked.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=jp.co.nordatro.eigonotomo.monthlypurchase"));
        // The reason is saved after the store opens. Settling lets that write land, and
        // onlyDocument then demands exactly one document under cancelReason/, tied to this uid.
        app.settle();
        Map<String, Object> reason = onlyDocument("cancelReason/");
        assertEquals("too busy", reason.get("content"));
        assertEquals(application().uid, reason.get("uid"));
    }

    @Test
    public void nicknameEditIsSavedToUserDocument() {
        AppDriver app = AppDriver.launch();
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents14");
        assertTrue(top(app) instanceof NicknameEditFragment);
        ((EditText) app.find("editText_nickname_edit")).setText("Taro");
        // No save button is clicked: typing the text and settling are enough for the nickname to
        // reach users/<uid>.
        app.settle();
        assertEquals("Taro", document("users/" + application().uid).get("nickname"));
    }

    @Test
    public void studyplusLinksAndPostsStudyTime() {
        AppDriver app = AppDriver.launch();
        // Installs a package under Studyplus's package name in Robolectric's package manager, so
        // the app finds the Studyplus app installed.
        PackageInfo studyplus = new PackageInfo();
        studyplus.packageName = "jp.studyplus.android.app";
        studyplus.applicationInfo = new android.content.pm.ApplicationInfo();
        studyplus.applicationInfo.packageName = studyplus.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(studyplus);
        // Clears any stored Studyplus authorisation, so the first tap goes through the linking
        // steps.
        Studyplus.getInstance().cancelAuth(app.activity());

        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents16");
        // With no authorisation, the first tap asks to link, and the positive button starts the
        // Studyplus auth activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent auth = awaitStartedIntent();
        assertEquals(Studyplus.ACTION_AUTH, auth.getAction());
        // Feeds a successful result carrying an access token back to the activity, as if Studyplus
        // had answered.
        shadowOf(app.activity()).receiveResult(auth, android.app.Activity.RESULT_OK,
                new Intent().putExtra(Studyplus.EXTRA_ACCESS_TOKEN, "token"));
        app.settle();
        assertTrue(Studyplus.getInstance().isAuthenticated(app.activity()));
        // Dismisses the dialog that follows a successful link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        app.click("button_setting_top_contents16");
        // Once linked, the same entry opens the post screen in the second dialog layer.
        assertTrue(dialog2Fragment(app) instanceof StudyplusPostFragment);
        ((EditText) app.find("editText_studyplus_dialog_minute")).setText("25");
        app.click("button_studyplus_dialog_post");
        List<StudyRecord> records = Studyplus.getInstance().getPostedRecords();
        // The typed 25 minutes are posted as 1500, that is 25 × 60 seconds. The check reads the
        // last posted record.
        assertEquals(1500, records.get(records.size() - 1).getDuration());
    }

    @Test
    public void feedbackIsSavedAndMailLinkOpensMailer() throws InterruptedException {
        AppDriver app = AppDriver.launch();
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents1");
        assertTrue(top(app) instanceof OpinionsFragment);
        ((Spinner) app.find("spinner_opinions_function_name")).setSelection(0);
        ((EditText) app.find("editText_opinions_contents")).setText("more books please");
        app.click("button_opinions_post");
        // Posting asks for confirmation first, and the positive button sends the opinion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        Map<String, Object> opinion = onlyDocument("opinions/");
        assertEquals("more books please", opinion.get("content"));
        // The user has no subscription, so the opinion document stores subscription as false.
        assertEquals(Boolean.FALSE, opinion.get("subscription"));

        // Dismisses the dialog shown after the post is saved.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        app.click("button_setting_top_contents6");
        // The mail entry asks before it leaves the app. Confirming starts a chooser that wraps the
        // mail intent in EXTRA_INTENT.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent chooser = awaitStartedIntent();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // leaving the screen while a second post is being saved: the post is kept, and its late callback is harmless
        app.click("button_setting_top_contents1");
        ((Spinner) app.find("spinner_opinions_function_name")).setSelection(0);
        ((EditText) app.find("editText_opinions_contents")).setText("and more words");
        // The count before the post, so the loop below can tell when the second opinion document
        // has been written.
        int before = documents().size();
        app.click("button_opinions_post");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs one main-looper task at a time instead of settling, so the test can stop right
        // after the document appears, while the post's callback may still be queued. When the
        // looper is idle, it sleeps 5 ms so background threads can work, for up to 2000 rounds.
        for (int i = 0; i < 2000 && documents().size() == before; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(before + 1, documents().size());
        // Back is pressed before the save callback has run. Settling then runs that callback, and
        // the opinions screen must not come back.
        app.activity().onBackPressed();
        app.settle();
        assertFalse(top(app) instanceof OpinionsFragment);
    }

    @Test
    public void settingsTogglesAndTutorialReset() {
        AppDriver app = AppDriver.launch();
        app.click("button_fragment_tab_menu_other");
        CustomApplication ca = application();
        assertTrue(ca.isSoundSe);
        app.click("switch_setting_top_contents17");
        // The sound-effect switch writes straight to the application's isSoundSe flag.
        assertFalse(ca.isSoundSe);

        // turning ads off needs a subscription: a non-subscriber is asked to subscribe and the switch goes back on
        Switch ads = (Switch) app.find("switch_setting_top_contents10");
        assertTrue(ads.isChecked());
        app.click("switch_setting_top_contents10");
        // The negative button declines the offer to subscribe. After settling, the switch is
        // checked again and ads stay on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertTrue(ads.isChecked());
        assertTrue(ca.isAdmob);
        // Once Realm says subscribed, the same switch turns ads off and hides the settings
        // screen's ad view.
        setHasSub(true);
        app.click("switch_setting_top_contents10");
        assertFalse(ca.isAdmob);
        assertEquals(View.GONE, app.activity().findViewById(R.id.layout_setting_top_adView).getVisibility());

        Realm realm = Realm.getDefaultInstance();
        // Marks both tutorials as read in one transaction, so the reset has something to clear.
        realm.executeTransaction(r -> {
            DbAccessor.getHomeData(r).setReadTutorialWordTest(true);
            DbAccessor.getHomeData(r).setReadTutorialPassage(true);
        });
        app.click("button_setting_top_contents8");
        // The reset asks first and clears both flags only after the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        HomeData home = DbAccessor.getHomeData(realm);
        assertFalse(home.getReadTutorialWordTest());
        assertFalse(home.getReadTutorialPassage());
        // The HomeData flags are read before this Realm instance is closed, since the object comes
        // from it.
        realm.close();
    }

    @Test
    public void helpPagesOpenInWebViews() {
        AppDriver app = AppDriver.launch();
        app.click("button_fragment_tab_menu_other").click("button_setting_top_contents3");
        assertTrue(top(app) instanceof HowToFragment);
        // lastUrl reads the first shown WebView, that is, the one the help screen just loaded.
        assertTrue(lastUrl(app).endsWith("/how_to.html"));
        app.activity().onBackPressed();
        // Back closes each help page, and settle returns the driver so the next entry can be
        // clicked in the same chain.
        app.settle().click("button_setting_top_contents4");
        assertTrue(top(app) instanceof FaqFragment);
        assertTrue(lastUrl(app).endsWith("/faq.html"));
        app.activity().onBackPressed();
        app.settle().click("button_setting_top_contents9");
        assertTrue(top(app) instanceof AboutSubscriptionFragment);
        assertTrue(lastUrl(app).endsWith("/about_subscription.html"));
        app.activity().onBackPressed();
        app.settle().click("button_setting_top_contents5");
        assertTrue(top(app) instanceof AboutMeFragment);
        app.find("button_about_me_privacy_policy").performClick();
        // The privacy policy is not shown in a WebView. It opens as an outside view intent for the
        // local server's page.
        assertEquals("http://127.0.0.1:8765/privacy_policy.html", awaitStartedIntent().getDataString());
    }

    // ---- helpers

    static CustomApplication application() {
        // The Robolectric application is the app's CustomApplication, which holds the counters and
        // flags these tests read.
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The fragment in the main content container, that is, the screen currently shown.
     */
    static Fragment top(AppDriver app) {
        return app.activity().getFragmentManager().findFragmentById(R.id.contents);
    }

    /**
     * The fragment in the first dialog layer, where the notices open.
     */
    static Fragment dialogFragment(AppDriver app) {
        return app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog);
    }

    /**
     * The fragment in the second dialog layer, where the Studyplus post screen opens.
     */
    static Fragment dialog2Fragment(AppDriver app) {
        return app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog2);
    }

    static String lastUrl(AppDriver app) {
        // Searches the whole window from its decor view. The result is not checked for null before
        // shadowOf.
        WebView web = findWebView(app.activity().getWindow().getDecorView());
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search that skips views not shown and visits the last child first, so the
     * WebView drawn on top is the one returned.
     */
    private static WebView findWebView(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static PackageInfo packageInfo() {
        // Robolectric's internal, mutable package record: changes such as versionCode are seen by
        // the app's later reads of its own package info.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app again from its launcher, keeping the stores (a second start of the same install). */
    static void restart(AppDriver app) {
        // The launcher intent names MainActivity as its component, so AppDriver.settle opens a new
        // activity for it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        app.activity().finish();
        app.activity().startActivity(launcher);
        app.settle();
    }

    /** Runs the main looper (as AppDriver.settle does) until the app starts an activity without a component. */
    static Intent awaitStartedIntent() {
        // Up to 40 rounds of 250 ms of looper time, 10 s of app time in all, with a 15 ms real
        // sleep per round for background threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Takes the first started intent found, whatever its target.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on waiting.
                Thread.currentThread().interrupt();
            }
        }
        // Reached only when nothing was started within the 40 rounds.
        throw new AssertionError("no activity started");
    }

    static boolean hasSub() {
        // Opens its own Realm instance and closes it in finally, so the instance is released even
        // when the lookup throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            return DbAccessor.getSubscription(realm).getHasSub();
        } finally {
            realm.close();
        }
    }

    static void setHasSub(boolean value) {
        Realm realm = Realm.getDefaultInstance();
        // Writes the flag in a transaction so the app's Realm sees it on its next read.
        realm.executeTransaction(r -> DbAccessor.getSubscription(r).setHasSub(value));
        realm.close();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> documents() {
        try {
            // Reads, by reflection, the Firestore instance's private documents field: a map from a
            // path such as users/<uid> to that document's fields.
            Field f = FirebaseFirestore.class.getDeclaredField("documents");
            f.setAccessible(true);
            return (Map<String, Map<String, Object>>) f.get(FirebaseFirestore.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> document(String path) {
        // Null when no document exists at that path.
        return documents().get(path);
    }

    /**
     * Scans every path that starts with the collection prefix and fails when it finds a second
     * match or none. With one document under cancelReason/, that document is returned.
     */
    static Map<String, Object> onlyDocument(String collection) {
        Map<String, Object> found = null;
        for (Map.Entry<String, Map<String, Object>> e : documents().entrySet()) {
            if (e.getKey().startsWith(collection)) {
                assertNull("more than one document in " + collection, found);
                found = e.getValue();
            }
        }
        assertNotNull("no document in " + collection, found);
        return found;
    }
}
