/*
 * Drives the app through its screens with AppDriver and Robolectric shadows, then checks both what
 * is shown and what is stored in Realm. Each test starts with launchWithBooks, which downloads
 * sample books and lands on Home; most then pick MULTI01 with chooseOnHome, because the settings,
 * alarm and goal checks are tied to that book. Views are found by resource-name strings through
 * AppDriver.find, and every tap is followed by settle so fragments and dialogs are in place before
 * the next check. The helpers read the fragment in a given container, the latest dialog and the
 * next scheduled alarm, which is how the tests check the navigation and the reminder.
 */
package jp.co.nordatro.eigonotomo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.activity.SplashActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.calendar.CalendarTopFragment;
import jp.co.nordatro.eigonotomo.fragment.calendar.MemoEditFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.DailyChallengeCompleteFragment;
import jp.co.nordatro.eigonotomo.fragment.home.HomeTopFragment;
import jp.co.nordatro.eigonotomo.fragment.home.StudySettingEditFragment;
import jp.co.nordatro.eigonotomo.fragment.home.StudySettingFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home jobs from the app's start: choosing the book and the dashboard, study settings, the daily
 * reminder, the completion popup, the calendar memo and study time.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A downloaded book is chosen from Home's book select; the dashboard shows the tiles its functions allow. */
    @Test
    public void chosenBookShowsItsDashboard() {
        // Both books are downloaded, and the driver is left on the Home tab.
        AppDriver app = launchWithBooks("MULTI01", "WORD01");
        // Opens the book select dialog, the list read by bookSelectTitles and pickBook.
        app.click("button_home_top_now_study_book");
        // the most recently used first
        assertEquals(List.of("英単語サンプル", "総合サンプル"), bookSelectTitles(app));
        // Picks by the short title shown in the row; this makes MULTI01 the active book and builds
        // its dashboard.
        pickBook(app, "総合サンプル");

        MainActivity main = (MainActivity) app.activity();
        assertEquals("MULTI01", main.getApp().activeBookCd);
        assertEquals(HomeTopFragment.class, top(app, R.id.contents).getClass());
        assertEquals("総合サンプル", text(app, "textView_home_top_now_study_book"));
        // MULTI01: listening, shadowing, dictation, passage and the speaking tests; no word functions
        assertNull(app.find("layout_home_top_daily_category_word"));
        for (String tile : new String[]{"layout_home_top_category_listening_play", "layout_home_top_category_listening_shadowing",
                "layout_home_top_category_listening_dictation", "layout_home_top_category_speaking_reading",
                "layout_home_top_category_speaking_translation", "layout_home_top_category_speaking_dialogue"}) {
            assertNotNull(tile, app.find(tile));
        }
        // today's goals: reading test and dialogue test are on by default (3 and 2 challenges)
        assertEquals(main.getString(R.string.home_top_label_goal_remind_count_format, 3),
                text(app, "textView_home_top_category_speaking_reading_goal_count"));
        assertEquals(main.getString(R.string.home_top_label_goal_remind_count_format, 2),
                text(app, "textView_home_top_category_speaking_dialogue_goal_count"));
        // Choosing the book created its DailyChallengeSetting row.
        assertNotNull(DbAccessor.findDailyChallengeSettingByBookCd(main.getMyRealm(), "MULTI01"));

        // change the book: the recent books leave out the active one
        app.click("button_home_top_book_change");
        // MULTI01 is active now and is left out, so only WORD01 remains in the list.
        assertEquals(List.of("英単語サンプル"), bookSelectTitles(app));
        pickBook(app, "英単語サンプル");
        assertEquals("WORD01", main.getApp().activeBookCd);
        assertNotNull(app.find("layout_home_top_category_word_test"));
        assertNotNull(app.find("layout_home_top_category_word_card"));
        assertNotNull(app.find("layout_home_top_category_word_study"));
        // The tiles change with the book: the listening and speaking tiles go and the three word
        // tiles appear.
        assertNull(app.find("layout_home_top_daily_category_listening"));
        assertNull(app.find("layout_home_top_category_speaking_reading"));
        // word test goal: the book's default of 10 questions
        assertEquals(main.getString(R.string.home_top_label_goal_remind_count_format, 10),
                text(app, "textView_home_top_category_word_test_goal_count"));
    }

    /** Goal count with the number picker, weekdays, reminder time with the time picker, and the reset. */
    @Test
    public void studySettingsChangeGoalsDaysTimeAndReset() {
        AppDriver app = launchWithBooks("MULTI01");
        chooseOnHome(app, "総合サンプル");
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();

        // The gear icon opens the settings list; the dialogue test row opens its editor.
        app.click("imageView_home_top_icon_daily_challenge_setting");
        assertEquals(StudySettingFragment.class, top(app, R.id.contents).getClass());
        app.click("layout_study_setting_menu_dialogue_test");
        assertEquals(StudySettingEditFragment.class, top(app, R.id.contents).getClass());
        app.click("textView_study_setting_edit_goal_question_count_setting");
        ListView numbers = (ListView) app.find("listView_dialog_num_select");
        // Two entries are offered for the dialogue test; tapping the first stores 1.
        assertEquals(2, numbers.getAdapter().getCount());
        numbers.getChildAt(0).performClick();
        app.settle();
        assertEquals(1, setting(realm).getDialogueNum().intValue());
        // Back returns to the settings list, where the weekday switches and the notification time
        // are.
        main.onBackPressed();
        app.settle();

        // Monday off
        assertEquals(127, setting(realm).getDays().intValue());
        app.click("switch_study_setting_weekly_monday");
        assertEquals(127 & ~(1 << DateUtil.DecrementWeek.MONDAY.value), setting(realm).getDays().intValue());

        // reminder at 07:30
        app.click("textView_study_setting_notification_time_setting");
        // The time row opens a TimePickerDialog; updateTime and then the positive button act as a
        // user setting 07:30.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // The time is stored and shown as HH:MM, and the alarm is rescheduled to fire at 07:30
        // local time.
        assertEquals("07:30", DateUtil.toString_HHMM(setting(realm).getTime(), main.getApp()));
        assertEquals("07:30", text(app, "textView_study_setting_notification_time_setting"));
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(nextAlarm(main).getTriggerAtMs());
        assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alarm.get(Calendar.MINUTE));

        // reset of progress: the book's challenges start again
        realm.executeTransaction(r -> DbAccessor.findDailyChallengeByBookCd(r, "MULTI01", TestType.READING.getCode()).get(0).setPassed(true));
        int challenges = realm.where(DailyChallenge.class).equalTo("bookCd", "MULTI01").findAll().size();
        app.click("button_study_setting_delete");
        positive(app);
        // The reset keeps the book's challenge rows and clears passed on all of them.
        assertEquals(challenges, realm.where(DailyChallenge.class).equalTo("bookCd", "MULTI01").findAll().size());
        assertEquals(0, realm.where(DailyChallenge.class).equalTo("bookCd", "MULTI01").equalTo("passed", true).findAll().size());
    }

    /** Home sets the daily alarm; the receiver posts the reminder, whose tap opens the splash; turning it off cancels it. */
    @Test
    public void dailyReminderNotifiesAndOpensTheApp() throws Exception {
        AppDriver app = launchWithBooks("MULTI01");
        chooseOnHome(app, "総合サンプル");
        MainActivity main = (MainActivity) app.activity();

        // Home schedules the reminder once a book is chosen; with no time set it fires at hour 8
        // and later than now.
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm(main);
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Firing the alarm's PendingIntent runs the receiver, which should post exactly one
        // notification.
        alarm.operation.send();
        app.settle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(main.getString(R.string.notification_message),
                shadowOf(posted.get(0)).getContentText().toString());
        PendingIntent tap = posted.get(0).contentIntent;
        // The notification's tap intent targets SplashActivity; sending it and settling brings the
        // app back to MainActivity on Home.
        assertEquals(SplashActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        tap.send();
        app.settle();
        assertTrue(app.activity() instanceof MainActivity);
        assertNotNull(app.find("textView_home_top_now_study_book"));

        // notifications off in the study settings: the alarm goes
        MainActivity reopened = (MainActivity) app.activity();
        app.click("imageView_home_top_icon_daily_challenge_setting");
        // Turning notifications off saves notify as false and leaves no alarm scheduled.
        app.click("switch_study_setting_notification_setting");
        assertFalse(setting(reopened.getMyRealm()).getNotify());
        assertNull(shadowOf((AlarmManager) reopened.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    /** When today's goals are met, Home shows the completion popup with a praise message, once; then their marks. */
    @Test
    public void todaysGoalsMetShowCompletionPopupOnce() {
        AppDriver app = launchWithBooks("MULTI01");
        chooseOnHome(app, "総合サンプル");
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();
        // The nickname fills the placeholder of the praise message checked below.
        main.getUserData().setNickname("Hana");
        // today's goals: reading test 3 and dialogue test 2 (the ones on by default)
        realm.executeTransaction(r -> {
            // The day's row for the book is made with the goal counts reached: 3 reading tests and
            // 2 dialogues, matching the default goals.
            StudyTimeBook today = DbAccessor.createStudyTimeBook(r, "MULTI01", main.getApp().now);
            today.setReadingTestCount(3);
            today.setDialogueCount(2);
        });

        // Tapping the Home tab builds Home again, which checks the goals and opens the popup in
        // the dialog container.
        app.click("button_fragment_tab_menu_home");
        Fragment popup = top(app, R.id.layout_contents_dialog);
        assertTrue(String.valueOf(popup), popup instanceof DailyChallengeCompleteFragment);
        assertEquals(main.getString(R.string.daily_challenge_complete_message, "Hana"),
                text(app, "textView_daily_challenge_complete_message"));
        assertFalse(text(app, "textView_daily_challenge_complete_english").isEmpty());
        // The shown flag is stored in today's row, which is what keeps the popup from coming back.
        assertTrue(DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "MULTI01", main.getApp().now).getHasShownCompleteDialogue());

        // a tap on the popup's background closes it; Home does not show it again
        popup.getView().findViewById(R.id.container).performClick();
        app.settle();
        assertNull(app.find("textView_daily_challenge_complete_message"));
        app.click("button_fragment_tab_menu_home");
        // On the next visit the dialog container stays empty because the flag is set.
        assertNull(top(app, R.id.layout_contents_dialog));

        // Home marks the met goals with a picture, on the reading test's tile and on today in the week
        Calendar now = Calendar.getInstance();
        now.setTime(main.getApp().now);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array; for example Wednesday is 4, giving "wednesday".
        String day = new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}[now.get(Calendar.DAY_OF_WEEK) - 1];
        for (String mark : new String[]{"imageView_home_top_category_speaking_reading_goal_complete", "imageView_home_top_week_" + day + "_icon_daily_complete"}) {
            ImageView view = (ImageView) app.find(mark);
            assertNotNull(mark, view);
            // A completed mark is an ImageView with a drawable set; a view without a picture
            // fails.
            assertNotNull(mark, view.getDrawable());
        }
    }

    /** The calendar's day opens the memo editor; a goal memo is saved, shown on Home, and deleted. */
    @Test
    public void calendarGoalMemoIsSavedShownOnHomeAndDeleted() {
        AppDriver app = launchWithBooks("MULTI01");
        chooseOnHome(app, "総合サンプル");
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();
        // With no goal memo, Home shows the plain calendar label.
        assertEquals(main.getString(R.string.home_top_label_calendar_plain), text(app, "textView_home_top_calendar_goal"));

        app.click("layout_home_top_week_calendar");
        // The week calendar opens the calendar in the dialog container, not in the contents
        // container.
        assertEquals(CalendarTopFragment.class, top(app, R.id.layout_contents_dialog).getClass());
        // calendarDay first scrolls the list to today's month, then returns today's visible cell.
        View today = calendarDay(app, main.getApp().now);
        today.performClick();
        app.settle();
        assertNotNull(app.find("editText_memo_edit_title"));
        ((EditText) app.find("editText_memo_edit_title")).setText("TOEIC");
        ((EditText) app.find("editText_memo_edit_contents")).setText("Listening part");
        // The goal switch makes the saved memo a GOAL memo; the complete button saves it.
        app.click("switch_memo_edit_setup_goal");
        app.click("textView_memo_edit_complete");

        CalendarMemo memo = DbAccessor.getCalendarMemoByDate(realm, main.getApp().now);
        assertNotNull(memo);
        assertEquals("TOEIC", memo.getTitle());
        assertEquals("Listening part", memo.getContent());
        assertEquals(MemoType.GOAL.getCode(), memo.getMemoType().intValue());

        app.click("button_fragment_tab_menu_home");
        assertEquals("TOEIC", text(app, "textView_home_top_calendar_goal"));
        // With a goal memo, Home shows its title plus a suffix from the app's strings.
        assertEquals(main.getString(R.string.home_top_label_calendar_suffix2), text(app, "textView_home_top_calendar_goal_suffix"));

        // the goal banner opens the memo of that day; delete it
        app.click("layout_home_top_calendar_goal");
        assertEquals("TOEIC", ((EditText) app.find("editText_memo_edit_title")).getText().toString());
        app.click("textView_memo_edit_delete");
        // Deleting asks for confirmation; positive answers it, and then no memo remains for the
        // day.
        positive(app);
        assertNull(DbAccessor.getCalendarMemoByDate(realm, main.getApp().now));
        app.click("button_fragment_tab_menu_home");
        assertEquals(main.getString(R.string.home_top_label_calendar_plain), text(app, "textView_home_top_calendar_goal"));
    }

    /** Time on a study screen is recorded for the day and the book, and Home shows it. */
    @Test
    public void studyTimeIsRecordedAndShownOnHome() {
        AppDriver app = launchWithBooks("MULTI01");
        chooseOnHome(app, "総合サンプル");
        MainActivity main = (MainActivity) app.activity();
        Realm realm = main.getMyRealm();

        app.click("layout_home_top_category_listening_shadowing");
        // The tutorial's start button opens the shadowing screen in the dialog container.
        app.click("button_tutorial_shadowing_start");
        assertEquals(CoverageOfShadowingFragment.class, top(app, R.id.layout_contents_dialog).getClass());
        app.settle();
        // Leaving the screen records the time spent; the test only requires more than zero
        // seconds.
        main.onBackPressed();
        app.settle();

        StudyTimeBook book = DbAccessor.findStudyTimeBookByBookCdAndDate(realm, "MULTI01", main.getApp().now);
        StudyTime day = DbAccessor.findStudyTimeByDate(realm, main.getApp().now);
        assertNotNull(book);
        int seconds = book.getTime();
        assertTrue(seconds > 0);
        // Only this book was studied today, so the day's total, the book's total and the
        // application's counter all match.
        assertEquals(seconds, day.getTime().intValue());
        assertEquals(seconds, main.getApp().studySeconds);

        // more time today, then Home shows today's and this week's total
        realm.executeTransaction(r -> DbAccessor.findStudyTimeBookByBookCdAndDate(r, "MULTI01", main.getApp().now).setTime(seconds + 3600));
        app.click("button_fragment_tab_menu_home");
        String shown = DateUtil.toTimeHHMM_FromSeconds(seconds + 3600);
        // The sum shows as 01:... while the recorded seconds stay under 3600.
        assertTrue(shown.startsWith("01:"));
        assertEquals(shown, text(app, "textView_home_top_today_study_times"));
        assertEquals(shown, text(app, "textView_home_top_week_times"));
    }

    // --- helpers -------------------------------------------------------------------------------------------------

    /** Launches the app, loads the catalogue and downloads the books with the app's own download code, then shows Home. */
    static AppDriver launchWithBooks(String... bookCds) {
        // app.download is run once per code, then a tap on the Home tab brings up Home and returns
        // the driver.
        AppDriver app = AppDriver.launch();
        for (String bookCd : bookCds) {
            app.download(bookCd);
        }
        return app.click("button_fragment_tab_menu_home");
    }

    static void chooseOnHome(AppDriver app, String shortTitle) {
        app.click("button_home_top_now_study_book");
        pickBook(app, shortTitle);
    }

    static List<String> bookSelectTitles(AppDriver app) {
        ListView list = (ListView) app.find("listView_dialog_book_select");
        List<String> titles = new ArrayList<>();
        // Items are read from the adapter rather than from the laid-out rows; null items are
        // skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) {
                titles.add(((Book) item).getShortTitle());
            }
        }
        return titles;
    }

    static void pickBook(AppDriver app, String shortTitle) {
        ListView list = (ListView) app.find("listView_dialog_book_select");
        // Only the laid-out children are searched, so the book must be in a visible row; its title
        // is compared with the row's title view.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textView_part_of_book_select_list);
            if (shortTitle.equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
                app.settle();
                return;
            }
        }
        // Reaching this point means no visible row had the title.
        throw new AssertionError("no book " + shortTitle + " in the book select");
    }

    static Fragment top(AppDriver app, int container) {
        // The fragment in the given container, or null when it is empty.
        return app.activity().getFragmentManager().findFragmentById(container);
    }

    static String text(AppDriver app, String id) {
        TextView view = (TextView) app.find(id);
        // The id serves as the failure message, so a missing view names itself.
        assertNotNull(id, view);
        return view.getText().toString();
    }

    static DailyChallengeSetting setting(Realm realm) {
        // The settings checks all use MULTI01, the book these tests choose.
        return DbAccessor.findDailyChallengeSettingByBookCd(realm, "MULTI01");
    }

    static ShadowAlarmManager.ScheduledAlarm nextAlarm(MainActivity main) {
        // Robolectric's record of the next alarm, null once it is cancelled.
        return shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    /** Answers the app's latest message dialog with its positive button. */
    static void positive(AppDriver app) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the dialog's action and any screen change finish before the caller checks.
        app.settle();
    }

    /**
     * Scrolls the calendar to the date's month, as a user does, and returns that day's cell. (The calendar asks for
     * the current month before its list is laid out; Robolectric's window is not in touch mode, and there the list
     * drops that request and opens at its first month, January 2017.)
     */
    static View calendarDay(AppDriver app, java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfMonth = c.get(Calendar.DATE);
        ListView months = (ListView) app.find("listView_calendar_top");
        // Each month takes two list rows and the list starts at January 2017, so the row index is
        // ((year − 2017) × 12 + month) × 2; April 2024 gives (7 × 12 + 3) × 2 = 174.
        months.setSelection(((c.get(Calendar.YEAR) - 2017) * 12 + c.get(Calendar.MONTH)) * 2);
        app.settle();
        // Checks that the header now shows the date's year and month before looking for the cell.
        assertEquals(DateUtil.toString_YYYYMM_ja(date, ((MainActivity) app.activity()).getApp()), text(app, "textView_calendar_top_header_month"));
        for (int i = 0; i < months.getChildCount(); i++) {
            View grid = months.getChildAt(i).findViewById(R.id.gridView_part_of_calendar_list);
            // Rows without a day grid are skipped.
            if (grid == null) {
                continue;
            }
            for (int j = 0; j < ((ViewGroup) grid).getChildCount(); j++) {
                View day = ((ViewGroup) grid).getChildAt(j);
                TextView number = day.findViewById(R.id.textView_part_of_calendar_day_day_of_month);
                // Only visible cells are matched, so a hidden cell with the same number is never
                // returned.
                if (day.getVisibility() == View.VISIBLE && String.valueOf(dayOfMonth).equals(number.getText().toString())) {
                    return day;
                }
            }
        }
        throw new AssertionError("no day " + dayOfMonth + " in the calendar");
    }
}
