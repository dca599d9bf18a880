package jp.co.nordatro.eigonotomo;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.enums.FunctionType;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.enums.TestType;

import static jp.co.nordatro.eigonotomo.HomeJobsTest.chooseOnHome;
import static jp.co.nordatro.eigonotomo.HomeJobsTest.launchWithBooks;
import static jp.co.nordatro.eigonotomo.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The rules the Home jobs rest on: free caps in the study settings, subscription-only books, the challenges a book's functions make, the nearest goal memo. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /** A non-subscriber's word-test goal is capped at the book's free limit, a subscriber's at the question count; a subscription-only book is put down on Home. */
    @Test
    public void freeLimitCapsGoalsAndSubscriptionOnlyBookIsDeselected() {
        AppDriver app = launchWithBooks("WORD01", "SUBSC01");
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();
        realm.executeTransaction(r -> DbAccessor.findBookByBookCd(r, "WORD01").setMaxQuestionsWordTestForFree(5));
        chooseOnHome(app, "英単語サンプル");

        assertEquals(5, wordTestChoices(app));
        realm.executeTransaction(r -> main.getSubscription().setHasSub(true));
        assertEquals(12, wordTestChoices(app));
        realm.executeTransaction(r -> main.getSubscription().setHasSub(false));

        // SUBSC01 offers its functions to subscribers only: Home tells and drops the choice
        main.selectedBook("SUBSC01", null);
        main.moveToHomeTop();
        app.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNull(main.getApp().activeBookCd);
        HomeJobsTest.positive(app);
        assertEquals(main.getString(R.string.home_top_label_non_select), text(app, "textView_home_top_now_study_book"));
    }

    /**
     * Choosing a book makes the daily challenges of the tests it has: a book with the reading-aloud test and without
     * the translation test gets reading challenges only. Home shows the nearest goal memo from today on.
     */
    @Test
    public void choosingBookMakesItsChallengesAndHomeShowsNearestGoal() {
        AppDriver app = AppDriver.launch();
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();
        main.downloadBookInfo(false, null);
        app.settle();
        realm.executeTransaction(r -> DbAccessor.findBookByBookCd(r, "MULTI01").setFunctionTypeSpeakingTest(FunctionType.NONE.getCode()));
        app.download("MULTI01");

        Date today = main.getApp().now;
        realm.executeTransaction(r -> {
            memo(r, today, -2, "past goal", MemoType.GOAL);
            memo(r, today, 0, "plain memo", MemoType.findByIsGoal(false));
            memo(r, today, 10, "later goal", MemoType.GOAL);
            memo(r, today, 3, "next goal", MemoType.GOAL);
        });
        app.click("button_fragment_tab_menu_home");
        chooseOnHome(app, "総合サンプル");

        assertEquals(3, DbAccessor.findDailyChallengeByBookCd(realm, "MULTI01", TestType.READING.getCode()).size());
        assertEquals(0, DbAccessor.findDailyChallengeByBookCd(realm, "MULTI01", TestType.TRANSLATION.getCode()).size());
        assertNotNull(app.find("layout_home_top_category_speaking_reading"));
        assertNull(app.find("layout_home_top_category_speaking_translation"));

        assertEquals("next goal", text(app, "textView_home_top_calendar_goal"));
        assertEquals(main.getString(R.string.home_top_label_calendar_suffix1, 3), text(app, "textView_home_top_calendar_goal_suffix"));
    }

    private static int wordTestChoices(AppDriver app) {
        app.click("imageView_home_top_icon_daily_challenge_setting");
        app.click("layout_study_setting_menu_word_test");
        app.click("textView_study_setting_edit_goal_question_count_setting");
        int count = ((ListView) app.find("listView_dialog_num_select")).getAdapter().getCount();
        app.click("button_fragment_tab_menu_home");
        return count;
    }

    private static void memo(Realm realm, Date today, int days, String title, MemoType type) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, days);
        CalendarMemo memo = realm.createObject(CalendarMemo.class);
        memo.setMemoDate(c.getTime());
        memo.setTitle(title);
        memo.setMemoType(type.getCode());
        memo.setContent("");
    }
}
