package jp.co.nordatro.eigonotomo;

import android.app.Fragment;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.WordTestFragment;

import static jp.co.nordatro.eigonotomo.WordJobsTest.answer;
import static jp.co.nordatro.eigonotomo.WordJobsTest.clickDialog;
import static jp.co.nordatro.eigonotomo.WordJobsTest.dialog;
import static jp.co.nordatro.eigonotomo.WordJobsTest.field;
import static jp.co.nordatro.eigonotomo.WordJobsTest.main;
import static jp.co.nordatro.eigonotomo.WordJobsTest.openWithWordBook;
import static jp.co.nordatro.eigonotomo.WordJobsTest.realm;
import static jp.co.nordatro.eigonotomo.WordJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the word test rests on: which questions and how many, how answers are judged, and the free daily limit. */
@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {

    /**
     * A non-subscriber gets the free allowance left today when it is below the rest of the daily unit: mistakes
     * first, then unasked words in track order; at the limit the test is refused; a subscriber gets the unit's rest.
     */
    @Test
    public void questionCountAndOrderAndTheFreeLimit() throws Exception {
        AppDriver app = openWithWordBook();
        app.click("layout_home_top_category_word_test");
        app.click("button_tutorial_word_test_start");
        Date now = main(app).getApp().now;
        // tracks 9, 10, 11 mistaken; tracks 1, 2 passed; 15 answers today on this book
        realm().executeTransaction(r -> {
            for (DailyChallenge c : challenges(r)) {
                int track = c.getBookData().getTrackNo();
                if (track >= 9 && track <= 11 || track <= 2) {
                    c.setLastChallengeDate(now);
                    c.setPassed(track <= 2);
                }
            }
            DbAccessor.createStudyTimeBook(r, "WORD01", now).setWordTestCount(15);
        });

        // 17 answers today in all: 3 of the 20 free questions left (below the unit's rest, 10 - 15 % 10 = 5)
        setTodayCount(now, 17);
        assertEquals(List.of(9, 10, 11), tracksAsked(app));
        // 16: 4 left, the 3 mistakes and then the first unasked word
        setTodayCount(now, 16);
        assertEquals(List.of(3, 9, 10, 11), tracksAsked(app));
        // 0: the unit's rest, 5
        setTodayCount(now, 0);
        assertEquals(List.of(3, 4, 9, 10, 11), tracksAsked(app));

        // 20: the free limit refuses the test
        setTodayCount(now, 20);
        app.click("button_coverage_of_word_test_do");
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
        clickDialog(app, DialogInterface.BUTTON_NEGATIVE);
        // a subscriber is not limited
        app.click("button_part_of_header_back_to");
        realm().executeTransaction(r -> DbAccessor.getSubscription(r).setHasSub(true));
        app.click("layout_home_top_category_word_test");
        app.click("toggleButton_coverage_of_word_test_menu_default");
        assertEquals(5, tracksAsked(app).size());
    }

    /** Only a correct answer with no help passes a word; revealing the English or replaying the audio, a wrong answer and "don't know" un-pass it. */
    @Test
    public void answerJudging() throws Exception {
        AppDriver app = openWithWordBook();
        app.click("layout_home_top_category_word_test");
        app.click("button_tutorial_word_test_start");
        realm().executeTransaction(r -> {
            for (DailyChallenge c : challenges(r)) {
                c.setPassed(true); // all passed before: each way of answering below shows whether it keeps the pass
            }
        });
        app.click("button_coverage_of_word_test_do");

        String clean = text(app, R.id.textView_word_test_english);
        answer(app, clean, true);
        String revealed = text(app, R.id.textView_word_test_english);
        app.find("textView_word_test_tap_for_disp").performClick();
        answer(app, revealed, true);
        String replayed = text(app, R.id.textView_word_test_english);
        app.find("imageView_word_test_sound").performClick();
        answer(app, replayed, true);
        String wrong = text(app, R.id.textView_word_test_english);
        answer(app, wrong, false);
        String unknown = text(app, R.id.textView_word_test_english);
        app.click("button_word_test_result_do_not_know");

        assertResult(clean, true, TestResult.CORRECT);
        assertResult(revealed, false, TestResult.CORRECT);
        assertResult(replayed, false, TestResult.CORRECT);
        assertResult(wrong, false, TestResult.MISTAKE);
        assertResult(unknown, false, TestResult.UNKNOWN);
        assertEquals(5, (int) DbAccessor.findStudyTimeBookByBookCdAndDate(realm(), "WORD01", main(app).getApp().now).getWordTestCount());
        app.click("button_part_of_header_back_to"); // leaves the test (and stops its timer)
    }

    // --- helpers ---

    private static List<DailyChallenge> challenges(Realm realm) {
        return DbAccessor.findDailyChallengeByBookCd(realm, "WORD01", TestType.WORD_TEST.getCode());
    }

    private static void setTodayCount(Date now, int count) {
        realm().executeTransaction(r -> DbAccessor.createStudyTime(r, now).setWordTestCount(count));
    }

    /** Starts the default test from the coverage screen, reads its questions' tracks (sorted) and goes back. */
    @SuppressWarnings("unchecked")
    private static List<Integer> tracksAsked(AppDriver app) throws Exception {
        app.click("button_coverage_of_word_test_do");
        assertEquals(WordTestFragment.class, dialog(app));
        Fragment test = app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog);
        List<Integer> tracks = new ArrayList<>();
        for (BookData data : (List<BookData>) field(test, "mOriginalDatas")) {
            tracks.add(data.getTrackNo());
        }
        tracks.sort(null);
        app.click("button_part_of_header_back_to");
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
        return tracks;
    }

    private static void assertResult(String english, boolean passed, TestResult result) {
        for (DailyChallenge c : challenges(realm())) {
            if (c.getBookData().getEnglish().equals(english)) {
                assertEquals(english, passed, c.getPassed());
                assertEquals(english, result.getCode(), c.getLastResult().intValue());
                assertFalse(c.getLastChallengeDate() == null);
                return;
            }
        }
        throw new AssertionError(english);
    }
}
