/*
 * Drives the app end to end under Robolectric on the sample word book WORD01, whose 12 words each
 * have a downloaded sound file. Each test starts from openWithWordBook and works through
 * AppDriver, clicking views by id name and settling the main looper. It checks which fragment sits
 * in the dialog container, what the screen shows, and what DbAccessor reads back from the default
 * Realm that the app also writes to. Private fields such as the audio service's nowPlayingWord and
 * the test fragment's soundPool are read by reflection to check sound, and raw touch events are
 * sent to views that react to touches rather than clicks.
 */
package jp.co.nordatro.eigonotomo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.MyWordBookFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ValueSelectFragment;
import jp.co.nordatro.eigonotomo.fragment.home.WordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.WordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SubscriptionFragment;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.service.OneTimeAudioPlayerService;
import jp.co.nordatro.eigonotomo.view.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word test, word cards and the word list on the sample word book WORD01, from the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class WordJobsTest {

    /**
     * Word test as a non-subscriber: tutorial once, coverage, 10 timed 4-choice questions with sounds and word audio,
     * the result, "one more" asking mistakes then unasked words, then the free daily limit leading to the subscription.
     */
    @Test
    public void wordTestRecordsAnswersAsksMistakesFirstAndStopsAtTheFreeLimit() throws Exception {
        AppDriver app = openWithWordBook();
        // The audio service the app is running; its nowPlayingWord field is read after each step
        // to see which word's audio was asked for.
        OneTimeAudioPlayerService audio = app.service(OneTimeAudioPlayerService.class).get();

        app.click("layout_home_top_category_word_test");
        // The first entry shows the tutorial; once it is read, the flag is stored in HomeData,
        // which is why the later entry at the end goes straight to the coverage screen.
        assertEquals(TutorialWordTestFragment.class, dialog(app));
        app.click("button_tutorial_word_test_start");
        assertTrue(DbAccessor.createHomeData(realm()).getReadTutorialWordTest());
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));

        app.click("button_coverage_of_word_test_do");
        assertEquals(WordTestFragment.class, dialog(app));
        // The default test asks 10 of the book's 12 words.
        assertEquals("1/10", text(app, R.id.textView_word_test_progress));
        // the default test hides the English and the choices until asked for
        assertNull(app.find("button_word_test_answer1"));
        // the 10-second timer bar runs down (by the wall clock)
        ProgressBar timer = (ProgressBar) app.find("progressBar_word_test_time");
        assertEquals(10000, timer.getMax());
        // The timer follows the wall clock, so the loop settles until the bar first moves, giving
        // up after 10 tries so the test cannot hang.
        for (int i = 0; i < 10 && timer.getProgress() == 10000; i++) {
            app.settle();
        }
        // The bar must have started running down but not run out, so the first question is still
        // open.
        assertTrue(timer.getProgress() < 10000 && timer.getProgress() > 0);

        List<String> mistakes = new ArrayList<>();
        Set<String> asked = new HashSet<>();
        // Questions 0–3 are answered right and 4–9 wrong, giving 4 passed and 6 mistakes.
        for (int q = 0; q < 10; q++) {
            String english = text(app, R.id.textView_word_test_english);
            asked.add(english);
            // the word's own audio plays for each question
            assertEquals(english, playing(audio).getEnglish());
            // The audio is played from the word's downloaded file, which must exist on disk.
            assertTrue(ExtSoundDownloadLogic.getSoundFile(app.activity(), playing(audio)).isFile());
            if (q < 4) {
                answer(app, english, true);
            } else {
                answer(app, english, false);
                mistakes.add(english);
            }
            if (q == 0) {
                // The correct sound is checked after the first (right) answer, while the test
                // fragment that owns the SoundPool is still shown.
                assertTrue(played(app, R.raw.correct));
            }
            if (q == 5) {
                // Question 5 falls in the wrong-answer range, so the mistake sound must have been
                // played by then.
                assertTrue(played(app, R.raw.mistake));
            }
        }

        assertEquals(ResultOfWordTestFragment.class, dialog(app));
        assertEquals("4", text(app, R.id.textView_result_of_word_test_progress_numerator));
        assertEquals("10", text(app, R.id.textView_result_of_word_test_denominator));
        int passed = 0;
        int unasked = 0;
        // One daily-challenge record exists per word of the book for this test type; the record
        // holds the last date, the result and the passed flag.
        for (DailyChallenge c : DbAccessor.findDailyChallengeByBookCd(realm(), "WORD01", TestType.WORD_TEST.getCode())) {
            String english = c.getBookData().getEnglish();
            // Each word's English is used as the assertion message; a challenge date is set
            // exactly for the 10 asked words.
            assertEquals(english, asked.contains(english), c.getLastChallengeDate() != null);
            // Passed is true only for words that were asked and answered right.
            assertEquals(english, asked.contains(english) && !mistakes.contains(english), c.getPassed());
            passed += c.getPassed() ? 1 : 0;
            unasked += c.getLastChallengeDate() == null ? 1 : 0;
            // The first wrong answer must be stored with the MISTAKE result code.
            if (english.equals(mistakes.get(0))) {
                assertEquals(TestResult.MISTAKE.getCode(), c.getLastResult().intValue());
            }
        }
        assertEquals(4, passed);
        // 12 words minus 10 asked leaves 2 that were never asked.
        assertEquals(2, unasked);

        // one more: the 6 mistakes first, then the 2 unasked words, then 2 passed ones
        app.click("button_result_of_word_test_do_one_more");
        assertEquals(WordTestFragment.class, dialog(app));
        Set<String> second = new HashSet<>();
        for (int q = 0; q < 10; q++) {
            String english = text(app, R.id.textView_word_test_english);
            second.add(english);
            // "Don't know" answers each question without opening the choices, so no question is
            // left waiting on its timer.
            app.click("button_word_test_result_do_not_know");
        }
        // All 6 mistakes are asked again; with the 2 unasked words below, this makes 8 of the 10,
        // and the remaining 2 come from passed words, which the test does not check one by one.
        assertTrue(second.containsAll(mistakes));
        for (DailyChallenge c : DbAccessor.findDailyChallengeByBookCd(realm(), "WORD01", TestType.WORD_TEST.getCode())) {
            if (!asked.contains(c.getBookData().getEnglish())) {
                assertTrue(second.contains(c.getBookData().getEnglish()));
            }
        }

        // 20 answers today: the free limit hides "one more" and the next test leads to the subscription
        assertEquals(ResultOfWordTestFragment.class, dialog(app));
        // After 20 answers today, the free limit removes the "one more" button.
        assertNull(app.find("button_result_of_word_test_do_one_more"));
        app.click("button_result_of_word_test_do_finish");
        app.click("layout_home_top_category_word_test");
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
        app.click("button_coverage_of_word_test_do");
        // Starting again leaves the coverage screen in place and raises a dialog, whose positive
        // button leads to the subscription screen.
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
        clickDialog(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals(SubscriptionFragment.class, dialog(app));
    }

    /** The custom test is locked for a non-subscriber; a subscriber picks the state and count and turns both hiding switches off. */
    @Test
    public void customWordTestIsForSubscribers() throws Exception {
        AppDriver app = openWithWordBook();
        app.click("layout_home_top_category_word_test");
        app.click("button_tutorial_word_test_start");

        // non-subscriber: the custom menu asks to subscribe
        app.click("toggleButton_coverage_of_word_test_menu_custom");
        assertNull(app.find("button_coverage_of_word_custom_test_do"));
        clickDialog(app, DialogInterface.BUTTON_NEGATIVE);
        app.click("button_part_of_header_back_to");

        // Making the user a subscriber and renumbering the tracks happen in one transaction, so
        // the app never sees one change without the other.
        realm().executeTransaction(r -> {
            DbAccessor.getSubscription(r).setHasSub(true);
            // Unit 2's tracks are numbered again from 1, as in a book whose units each start at track 1
            for (BookData word : DbAccessor.findBookDatasByBookCdAndModeType(r, "WORD01", jp.co.nordatro.eigonotomo.enums.ModeType.WORD.getCode())) {
                if (word.getCategory().getCategoryNo() == 2) {
                    // The challenge is looked up and shifted before the word itself; the reverse
                    // order would read the already-lowered track number and shift the challenge by
                    // 12.
                    DbAccessor.findDailyChallengeByBookData(r, word, TestType.WORD_TEST.getCode()).setTrackNo(word.getTrackNo() - 6);
                    word.setTrackNo(word.getTrackNo() - 6);
                }
            }
        });
        app.click("layout_home_top_category_word_test");
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
        assertNotNull(app.find("button_coverage_of_word_custom_test_do"));

        // the range from Unit 2's first track holds Unit 2's 6 words, not the 12 words numbered 1 or more
        ((Spinner) app.find("spinner_coverage_of_word_test_from")).setSelection(7);
        app.settle();
        assertEquals("6語", text(app, R.id.textView_coverage_of_word_test_total_word_count));

        // state "mistakes": none yet, so nothing to ask
        app.click("textView_coverage_of_word_custom_word_state");
        // The state picker opens in the second dialog container, over the coverage screen.
        assertTrue(app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog2) instanceof ValueSelectFragment);
        pickRow(app, R.id.listView_dialog_value_select, 2);
        // Row 2 of the picker is the "mistakes" state, shown under this label.
        assertEquals("苦手", text(app, R.id.textView_coverage_of_word_custom_word_state));
        app.click("button_coverage_of_word_custom_test_do");
        // With no mistakes recorded yet, starting raises a dialog, and its positive button leaves
        // the coverage screen in place.
        clickDialog(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));

        // state "unasked", 3 words, English and choices shown
        app.click("textView_coverage_of_word_custom_word_state");
        pickRow(app, R.id.listView_dialog_value_select, 3);
        app.click("textView_coverage_of_word_custom_word_num");
        // Row 3 of the state picker is the unasked state, and row 2 of the count picker is 3
        // words, as the 1/3 progress below confirms.
        pickRow(app, R.id.listView_dialog_num_select, 2);
        ((Switch) app.find("switch_coverage_of_word_custom_hidden_word")).setChecked(false);
        ((Switch) app.find("switch_coverage_of_word_custom_hidden_choice")).setChecked(false);
        app.click("button_coverage_of_word_custom_test_do");
        assertEquals(WordTestFragment.class, dialog(app));
        assertEquals("1/3", text(app, R.id.textView_word_test_progress));
        assertNotNull(app.find("textView_word_test_english"));
        assertNotNull(app.find("button_word_test_answer1"));
        // With both hiding switches off, the English and the choices show at once, so the reveal
        // button is not there.
        assertNull(app.find("button_word_test_recognize"));
        app.click("button_part_of_header_back_to"); // leaves the test (and stops its timer)
        assertEquals(CoverageOfWordTestFragment.class, dialog(app));
    }

    /** Word cards: tutorial once, tap flips and plays, left comes back, right is remembered, result, then a word test of them. */
    @Test
    public void wordCardsSwipeToTheResultAndGoOnToATest() throws Exception {
        AppDriver app = openWithWordBook();
        OneTimeAudioPlayerService audio = app.service(OneTimeAudioPlayerService.class).get();

        app.click("layout_home_top_category_word_card");
        assertEquals(TutorialWordCardFragment.class, dialog(app));
        app.click("button_tutorial_word_card_start");
        assertTrue(DbAccessor.createHomeData(realm()).getReadTutorialWordCard());
        assertEquals(CoverageOfWordCardFragment.class, dialog(app));
        app.click("button_coverage_of_word_cord_do");
        assertEquals(WordCardFragment.class, dialog(app));

        SwipeStack stack = (SwipeStack) app.find("swipeStack_word_card");
        // The top card of the swipe stack is the current card; its own child views hold the
        // English and the answer.
        View top = stack.getTopView();
        String first = ((TextView) top.findViewById(R.id.textView_part_of_word_card_english)).getText().toString();
        assertEquals(first, playing(audio).getEnglish());
        // The answer part of the card stays hidden until the card is tapped.
        assertFalse(top.findViewById(R.id.layout_part_of_word_card_answer).isShown());
        // The card reacts to a raw down and up touch rather than to performClick, so both events
        // are sent.
        touch(top, MotionEvent.ACTION_DOWN);
        touch(top, MotionEvent.ACTION_UP);
        app.settle();
        assertTrue(top.findViewById(R.id.layout_part_of_word_card_answer).isShown());

        // forgotten: the card comes back after the others
        press(app, "button_word_card_left");
        // Swiping left does not lower the remaining count, because the forgotten card goes back
        // into the stack.
        assertEquals("残り12枚", text(app, R.id.textView_word_card_remains));
        List<String> seen = new ArrayList<>();
        // Right swipes continue until another fragment replaces the cards.
        while (dialog(app) == WordCardFragment.class) {
            seen.add(((TextView) stack.getTopView().findViewById(R.id.textView_part_of_word_card_english)).getText().toString());
            press(app, "button_word_card_right");
        }
        assertEquals(12, seen.size());
        // 12 right swipes in all, and the first card, sent back with a left swipe, comes last.
        assertEquals(first, seen.get(11));
        // Today's study-time record, keyed by the app's own clock, counts one card for each right
        // swipe.
        assertEquals(12, (int) DbAccessor.findStudyTimeBookByBookCdAndDate(realm(), "WORD01", main(app).getApp().now).getWordCardCount());

        assertEquals(ResultOfWordCardFragment.class, dialog(app));
        assertEquals(12, ((ListView) app.find("listView_result_of_word_card")).getAdapter().getCount());
        app.click("button_result_of_word_card_do_test");
        assertEquals(WordTestFragment.class, dialog(app));
        // The test started from the card result asks all 12 cards rather than the default 10.
        assertEquals("1/12", text(app, R.id.textView_word_test_progress));
        app.click("button_part_of_header_back_to"); // leaves the test (and stops its timer)
    }

    /** The word list: state filters, hide English / Japanese, and a tap plays the word. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void wordListFiltersHidesAndPlays() throws Exception {
        AppDriver app = openWithWordBook();
        OneTimeAudioPlayerService audio = app.service(OneTimeAudioPlayerService.class).get();

        app.click("layout_home_top_category_word_study");
        assertEquals(MyWordBookFragment.class, dialog(app));
        ListView list = (ListView) app.find("listView_my_word_book");
        // The list holds every word of the book.
        assertEquals(12, list.getAdapter().getCount());

        // the row's mark steps an unasked word to remembered
        View row = list.getChildAt(0);
        String english = ((TextView) row.findViewById(R.id.textView_part_of_my_word_book_list_english)).getText().toString();
        // Tapping the first row's mark moves its word from unasked to remembered, which the three
        // filters then count as 1, 11 and 12.
        row.findViewById(R.id.imageButton_part_of_my_word_book_list_remember).performClick();
        app.click("toggleButton_my_word_book_header_condition_passed");
        assertEquals(1, list.getAdapter().getCount());
        app.click("toggleButton_my_word_book_header_condition_unquestioned");
        assertEquals(11, list.getAdapter().getCount());
        app.click("toggleButton_my_word_book_header_condition_all");
        assertEquals(12, list.getAdapter().getCount());

        app.click("toggleButton_my_word_book_header_hidden_english");
        // The row is fetched again after each toggle, because the list may rebind or replace its
        // child views.
        row = list.getChildAt(0);
        assertFalse(row.findViewById(R.id.textView_part_of_my_word_book_list_english).isShown());
        assertTrue(row.findViewById(R.id.textView_part_of_my_word_book_list_japanese).isShown());
        app.click("toggleButton_my_word_book_header_hidden_japanese");
        row = list.getChildAt(0);
        // Hiding Japanese shows the English again, so at most one side is hidden at a time.
        assertTrue(row.findViewById(R.id.textView_part_of_my_word_book_list_english).isShown());
        assertFalse(row.findViewById(R.id.textView_part_of_my_word_book_list_japanese).isShown());
        // The hiding choice is kept on the application object.
        assertTrue(main(app).getApp().isMyWordBookHiddenJapanese);

        // Tapping a row plays its word and shows its Japanese even while Japanese is hidden.
        row.performClick();
        app.settle();
        assertEquals(english, playing(audio).getEnglish());
        assertTrue(row.findViewById(R.id.textView_part_of_my_word_book_list_japanese).isShown());
    }

    // --- helpers ---

    /** Launches, lets the Library load the catalogue, downloads WORD01 with the Library's download code and chooses it on Home. */
    static AppDriver openWithWordBook() {
        AppDriver app = AppDriver.launch();
        app.click("button_home_top_button_book_add");
        MainActivity main = main(app);
        // Downloads WORD01 with the Library's download code; wordsReady then requires all 12 words
        // and their sound files to be present.
        app.download("WORD01");
        assertTrue(wordsReady(main));
        // Backs out of the Library before choosing the book, so that moveToHomeTop starts from
        // Home.
        main.onBackPressed();
        app.settle();
        // Home's book choice (BookSelectFragment's callback)
        main.selectedBook("WORD01", null);
        main.moveToHomeTop();
        app.settle();
        return app;
    }

    /**
     * Returns true only when every word's sound file exists and there are exactly 12 words; an
     * empty book fails on the count.
     */
    static boolean wordsReady(MainActivity main) {
        List<BookData> words = DbAccessor.findBookDatasByBookCdAndModeType(realm(), "WORD01", jp.co.nordatro.eigonotomo.enums.ModeType.WORD.getCode());
        for (BookData word : words) {
            File sound = ExtSoundDownloadLogic.getSoundFile(main, word);
            if (sound == null || !sound.isFile()) {
                return false;
            }
        }
        return words.size() == 12;
    }

    static BookData playing(OneTimeAudioPlayerService service) throws Exception {
        // Reads the audio service's private field, which holds the word whose audio was last asked
        // for.
        return (BookData) field(service, "nowPlayingWord");
    }

    /** Shows the choices and taps the right one or a wrong one for the word shown. */
    static void answer(AppDriver app, String english, boolean right) {
        BookData data = null;
        // Finds the word record by its English text; if two records match, the later one is kept.
        for (BookData d : DbAccessor.findBookDatasByBookCdAndModeType(realm(), "WORD01", jp.co.nordatro.eigonotomo.enums.ModeType.WORD.getCode())) {
            if (d.getEnglish().equals(english)) {
                data = d;
            }
        }
        // Opens the four choices.
        app.find("button_word_test_recognize").performClick(); // no settle: the question's timer runs
        for (int i = 1; i <= 4; i++) {
            Button b = (Button) app.find("button_word_test_answer" + i);
            // Clicks the first button whose match with the correct answer equals right, so a wrong
            // answer is the first choice that is not correct.
            if (b.getText().toString().equals(data.getEnJaAnswerCorrect()) == right) {
                b.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no choice for " + english);
    }

    static boolean played(AppDriver app, int resId) throws Exception {
        Fragment test = app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog);
        // Looks at the SoundPool of the fragment in the dialog container; the Robolectric shadow
        // records which raw resources it played.
        return shadowOf((SoundPool) field(test, "soundPool")).wasResourcePlayed(resId);
    }

    static void clickDialog(AppDriver app, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        app.settle();
    }

    static void pickRow(AppDriver app, int listId, int position) {
        ListView list = app.activity().findViewById(listId);
        // position indexes the list's laid-out child views, not adapter rows.
        list.getChildAt(position).performClick();
        app.settle();
    }

    static void press(AppDriver app, String idName) {
        View button = app.find(idName);
        // Buttons on the card screen are pressed with raw touches, because those views act on
        // touch events and not on performClick.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        app.settle();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, the touch is at (1, 1) inside the view,
        // and no meta keys are held.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    static String text(AppDriver app, int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    static Class<?> dialog(AppDriver app) {
        // Returns null when no fragment is shown, which ends the card loop above when comparing
        // against WordCardFragment.
        Fragment fragment = app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog);
        return fragment == null ? null : fragment.getClass();
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity();
    }

    static Realm realm() {
        // The default Realm, which the app also uses, so records written by the app can be read
        // here.
        return Realm.getDefaultInstance();
    }

    static Object field(Object target, String name) throws Exception {
        // Walks up the class chain, so fields declared in a superclass are found too; throws
        // NoSuchFieldException if no class declares the name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
