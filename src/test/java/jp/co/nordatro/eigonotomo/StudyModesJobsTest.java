/*
 * Each test starts the app through AppDriver, and openHomeWithBook downloads and selects MULTI01.
 * The test then clicks views by id name, advances the main looper so timers and audio callbacks
 * run, and checks three things: which fragment sits in the two dialog containers, fields of the
 * two audio services, and rows the app wrote to Realm. Speech is faked through
 * ShadowSpeechRecognizer after installRecognizer registers a recognition service and RECORD_AUDIO
 * is granted. Daily counts and the subscription flag are written straight into Realm before a tile
 * is visited again, so the gates can be tested without playing ten rounds.
 */
package jp.co.nordatro.eigonotomo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.BookSentence;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.enums.DialogueType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfDialogueTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfPassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfReadingTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfTranslationTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.DictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.PassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.PassageWordListFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfDialogueTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfReadingTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfTranslationTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialDialogueFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialPassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialReadingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakDialogueFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakReadingFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTranslationFragment;
import jp.co.nordatro.eigonotomo.service.AudioPlayerService;
import jp.co.nordatro.eigonotomo.service.OneTimeAudioPlayerService;
import jp.co.nordatro.eigonotomo.view.SpeechVisualizerView;

import static jp.co.nordatro.eigonotomo.WordJobsTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home study modes on the sample book MULTI01 (shadowing, dictation, reading-aloud, translation and dialogue
 * tests, passage), each reached from its Home tile with its gates in force, as a non-subscriber unless said.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyModesJobsTest {

    /**
     * The book code used for the download, the selection on Home and every Realm lookup; the
     * assertions depend on this sample's contents, such as its passage sentence timing and its two
     * dialogues.
     */
    private static final String BOOK = "MULTI01";

    /**
     * Set by openHomeWithBook; text, activity, realm and the other helpers dereference it, so each
     * test calls openHomeWithBook first.
     */
    private AppDriver app;
    /**
     * The playlist player, taken from the running app; the shadowing test checks it is the
     * activity's audio controller and reads its nowPlayingWord.
     */
    private AudioPlayerService audioService;
    /**
     * The single-clip player; its nowPlayingWord, nowPlayingDialogue and nowSpeed show what
     * dictation, the dialogue test and the passage word list last played.
     */
    private OneTimeAudioPlayerService oneTimeService;

    @Test
    public void shadowingPlaysTheSentenceAndShowsTheResult() throws Exception {
        openHomeWithBook();

        // On a first visit the tile opens the tutorial in layout_contents_dialog, and its start
        // button replaces it with the coverage list in the same container; the practice screen
        // then opens in layout_contents_dialog2 above it.
        app.click("layout_home_top_category_listening_shadowing");
        assertEquals(TutorialShadowingFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_shadowing_start");
        assertEquals(CoverageOfShadowingFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        // Opens the practice from a list row; the checks below expect it to begin at index 0 of
        // mOriginalDatas, shown as progress 1/n.
        clickRowOf("textView_part_of_shadowing_list_english");
        ShadowingFragment shadowing = (ShadowingFragment) fragmentIn(R.id.layout_contents_dialog2);
        List<?> sentences = (List<?>) field(shadowing, "mOriginalDatas");
        BookData first = (BookData) sentences.get(0);
        // the sentence audio plays through the playlist service, and the screen shows that sentence
        assertSame(audioService, activity().getAudioController());
        assertEquals(first.getSentence(), ((BookData) field(audioService, "nowPlayingWord")).getSentence());
        assertEquals("1/" + sentences.size(), text("textView_shadowing_progress"));
        // the subtitle shows only once its switch is turned on
        assertNull(app.find("textView_shadowing_english"));
        app.click("switch_shadowing_disp_english");
        assertEquals(first.getSentence(), text("textView_shadowing_english"));
        // the play button follows and drives the service
        app.click("imageButton_shadowing_play");
        // One click on the play button leaves the service paused, which shows the button drives
        // the same service that started the sentence.
        assertTrue(audioService.isPause());

        // With n sentences, n presses of next go past the last one to the result screen, and
        // today's shadowing count for the book ends at n, one per sentence.
        for (int i = 0; i < sentences.size(); i++) {
            app.click("button_shadowing_do_next");
        }
        assertEquals(ResultOfShadowingFragment.class, fragmentIn(R.id.layout_contents_dialog2).getClass());
        assertEquals(sentences.size(), DbAccessor.findStudyTimeBookByBookCdAndDate(realm(), BOOK, now())
                .getShadowingCount().intValue());

        // the tutorial shows once: the next visit goes straight to the coverage screen
        activity().moveToHomeTop();
        app.settle();
        app.click("layout_home_top_category_listening_shadowing");
        assertEquals(CoverageOfShadowingFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
    }

    @Test
    public void dictationJudgesTheTypedSentenceAndPlaysSlowly() throws Exception {
        openHomeWithBook();

        app.click("layout_home_top_category_listening_dictation");
        assertEquals(TutorialDictationFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_dictation_start");
        assertEquals(CoverageOfDictationFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        clickRowOf("textView_part_of_shadowing_list_english");
        DictationFragment dictation = (DictationFragment) fragmentIn(R.id.layout_contents_dialog2);
        List<?> sentences = (List<?>) field(dictation, "mOriginalDatas");
        BookData first = (BookData) sentences.get(0);
        // the sentence was played once on opening
        assertEquals(first.getSentence(), ((BookData) field(oneTimeService, "nowPlayingWord")).getSentence());

        // a wrong answer keeps the same sentence
        ((EditText) app.find("textView_dictation_edit")).setText("I am looking for a bookstore");
        app.click("button_dictation_do_answer");
        assertEquals("1/" + sentences.size(), text("textView_dictation_progress"));

        // the slow button appears from the third replay and slows the next play
        app.click("imageView_dictation_sound");
        app.click("imageView_dictation_sound");
        assertNull(app.find("layout_dictation_slowly"));
        app.click("imageView_dictation_sound");
        app.click("layout_dictation_slowly");
        // The replay is clicked on the view itself and the looper advanced by only 100 ms, so
        // nowSpeed is read while that play is under way, before app.settle.
        app.find("imageView_dictation_sound").performClick();
        step(100);
        // The slowed play runs at 0.8 of normal speed.
        assertEquals(0.8f, (float) field(oneTimeService, "nowSpeed"), 0.001f);
        app.settle();

        // Enter pressed twice on the right answer moves on by one sentence
        EditText edit = (EditText) app.find("textView_dictation_edit");
        // The exact sentence is typed here, so the loose match is tested separately in the loop
        // below.
        edit.setText(first.getSentence());
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.settle();
        assertEquals("2/" + sentences.size(), text("textView_dictation_progress"));

        // case and punctuation don't count
        for (int i = 1; i < sentences.size(); i++) {
            String sentence = ((BookData) sentences.get(i)).getSentence();
            ((EditText) app.find("textView_dictation_edit")).setText(sentence.toUpperCase().replace(".", ""));
            app.click("button_dictation_do_answer");
        }
        assertEquals(ResultOfDictationFragment.class, fragmentIn(R.id.layout_contents_dialog2).getClass());
        // Every sentence is recorded as passed, including the first one, which was answered wrong
        // once before the right answer.
        for (Object data : sentences) {
            assertTrue(DbAccessor.findDailyChallengeByBookData(realm(), (BookData) data, TestType.DICTATION.getCode()).getPassed());
        }
    }

    @Test
    public void readingTestRecognisesSpeechAndKeepsTheFreeLimit() throws Exception {
        openHomeWithBook();
        installRecognizer();
        app.click("layout_home_top_category_speaking_reading");
        assertEquals(TutorialReadingFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_reading_start");
        assertEquals(CoverageOfReadingTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        // Robolectric records the permission request without answering it, so the test grants
        // RECORD_AUDIO by hand before starting.
        assertTrue(Arrays.asList(shadowOf(activity()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        app.click("button_coverage_of_reading_test_do");
        SpeakReadingFragment reading = (SpeakReadingFragment) fragmentIn(R.id.layout_contents_dialog);
        List<?> sentences = (List<?>) field(reading, "mPlayTargetBookDatas");
        // the voice level shows in the visualizer (the recognizer's level is reported four times larger)
        SpeechVisualizerView visualizer = reading.getView().findViewById(R.id.visualizer_fragment_speak_reading);
        assertTrue(visualizer.isShown());
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnRmsChanged(2f);
        // Worked example: an rms of 2 gives an expected level of (8 + 2) / 14, about 0.714.
        assertEquals((8f + 2f) / 14f, (float) field(visualizer, "level"), 0.001f);

        // Each sentence is said exactly, so each result reads "Perfect!" and settle moves on to
        // the next sentence.
        for (int i = 0; i < sentences.size(); i++) {
            say(((BookData) sentences.get(i)).getSentence());
            assertEquals("Perfect!", ((TextView) reading.getView().findViewById(R.id.textView_fragment_speak_reading_result_correct)).getText().toString());
            if (i == 0) {
                // paused and resumed while the result shows: the judged sentence isn't listened for again
                SpeechRecognizer judged = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
                reading.onPause();
                reading.onResume();
                step(100);
                // The same recognizer object after the resume shows that no new recognition
                // session was started for the judged sentence.
                assertSame(judged, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
            }
            app.settle();
        }
        // All n sentences were right, so the result reads n/n and today's reading-test count
        // equals n.
        assertEquals(ResultOfReadingTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        assertEquals(sentences.size() + "/" + sentences.size(),
                text("textView_result_of_reading_test_progress_numerator") + "/" + text("textView_result_of_reading_test_denominator"));
        assertEquals(sentences.size(), DbAccessor.findStudyTimeByDate(realm(), now()).getReadingTestCount().intValue());

        // free daily limit: 10 a day, then the subscription offer
        setTodayCounts(10, 0);
        activity().moveToHomeTop();
        app.settle();
        app.click("layout_home_top_category_speaking_reading");
        app.click("button_coverage_of_reading_test_do");
        // The start button leaves the coverage screen in place and raises a dialog; accepting it
        // opens the subscription screen in the same container.
        assertEquals(CoverageOfReadingTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        acceptLatestDialog();
        assertEquals(SubscriptionFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
    }

    @Test
    public void translationTestJudgesTheSpokenEnglish() throws Exception {
        openHomeWithBook();
        installRecognizer();
        // Granted up front, since this test doesn't check the permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        app.click("layout_home_top_category_speaking_translation");
        assertEquals(TutorialReadingFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_reading_start");
        assertEquals(CoverageOfTranslationTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        app.click("button_coverage_of_translation_test_do");
        SpeakTranslationFragment translation = (SpeakTranslationFragment) fragmentIn(R.id.layout_contents_dialog);
        List<?> sentences = (List<?>) field(translation, "mPlayTargetBookDatas");
        BookData first = (BookData) sentences.get(0);
        // The prompt is the Japanese of the current sentence; the answer must be its English.
        assertEquals(first.getSentenceJa(), text("textView_fragment_speak_translation_japanese"));

        // the first answer misses, the others are said right
        say("I like cats");
        View mistake = translation.getView().findViewById(R.id.imageView_fragment_speak_translation_result_mistake);
        assertFalse(mistake.isShown());
        // a miss is judged when no more speech comes for 2 s; then its mark shows
        step(2000);
        assertTrue(mistake.isShown());
        app.settle();
        for (int i = 1; i < sentences.size(); i++) {
            say(((BookData) sentences.get(i)).getSentence());
            app.settle();
        }
        assertEquals(ResultOfTranslationTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        // Exactly one miss, so the result is (n - 1)/n; with three sentences it would read 2/3.
        assertEquals((sentences.size() - 1) + "/" + sentences.size(),
                text("textView_result_of_translation_test_progress_numerator") + "/" + text("textView_result_of_translation_test_denominator"));
        // Challenge rows are kept per sentence and test type: the missed first sentence fails, the
        // second passes.
        assertFalse(DbAccessor.findDailyChallengeByBookData(realm(), first, TestType.TRANSLATION.getCode()).getPassed());
        assertTrue(DbAccessor.findDailyChallengeByBookData(realm(), (BookData) sentences.get(1), TestType.TRANSLATION.getCode()).getPassed());
    }

    @Test
    public void dialogueTestPlaysAndRecognisesTheLines() throws Exception {
        openHomeWithBook();
        installRecognizer();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        app.click("layout_home_top_category_speaking_dialogue");
        assertEquals(TutorialDialogueFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_dialogue_start");
        assertEquals(CoverageOfDialogueTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        app.click("button_coverage_of_dialogue_test_do");
        SpeakDialogueFragment dialogue = (SpeakDialogueFragment) fragmentIn(R.id.layout_contents_dialog);
        // Japanese only for subscribers
        assertNull(app.find("layout_fragment_speak_dialogue_japanese_switch"));
        List<?> tracks = (List<?>) field(dialogue, "mPlayTargetBookDatas");
        BookData track = (BookData) tracks.get(0);
        // the shop dialogue (track 1) comes with all of its ten lines; the two come in either order
        List<BookDialogue> shop = ((BookData) tracks.get(track.getTrackNo() == 1 ? 0 : 1)).getDialogues();
        assertEquals(Arrays.asList("A", "B", "A", "B", "A", "B", "A", "B", "A", "B"), markers(shop));
        List<BookDialogue> lines = track.getDialogues();
        // the app's line (A) was played, and the user's line (B) waits for speech
        assertEquals(lines.get(0).getSentence(), ((BookDialogue) field(oneTimeService, "nowPlayingDialogue")).getSentence());
        // getNowDialogue is private and is reached through call; it returns the line that is
        // waiting for the user's speech.
        assertSame(lines.get(1), call(dialogue, "getNowDialogue"));

        // the user's lines are recognised and judged (the first one is said wrong), the app's lines play between
        int saidLines = 0;
        // Loops until the dialogue screen is replaced by the result; every line it stops at must
        // be a SPEAK line, so the app's own lines are played, not waited on.
        while (fragmentIn(R.id.layout_contents_dialog) == dialogue) {
            BookDialogue line = (BookDialogue) call(dialogue, "getNowDialogue");
            assertNotNull(line);
            assertEquals(DialogueType.SPEAK.getCode(), line.getDialogueType().intValue());
            if (line == shop.get(9)) {
                // the tenth line shows under the nine before it
                assertEquals(10, ((ViewGroup) app.find("layout_fragment_speak_dialogue_area")).getChildCount());
            }
            // Only the very first user line is said wrong, which fails only the dialogue it
            // belongs to.
            say(saidLines == 0 ? "I like cats" : line.getSentence());
            saidLines++;
            app.settle();
        }
        assertEquals(ResultOfDialogueTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        assertEquals(7, saidLines); // the user's five lines at the shop and two at the cafe
        // passed dialogues over completed ones
        assertEquals("1/2", text("textView_result_of_dialogue_test_progress_numerator") + "/" + text("textView_result_of_dialogue_test_denominator"));
        // track is the dialogue that came first, holding the line said wrong.
        assertFalse(DbAccessor.findDailyChallengeByBookData(realm(), track, TestType.DIALOGUE.getCode()).getPassed());
        // Both completed dialogues count, whether passed or not.
        assertEquals(2, DbAccessor.findStudyTimeByDate(realm(), now()).getDialogueCount().intValue());

        // free daily limit: 10 a day, then the subscription offer
        setTodayCounts(0, 10);
        activity().moveToHomeTop();
        app.settle();
        app.click("layout_home_top_category_speaking_dialogue");
        app.click("button_coverage_of_dialogue_test_do");
        assertEquals(CoverageOfDialogueTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        acceptLatestDialog();
        assertEquals(SubscriptionFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        // a subscriber passes the limit and gets the Japanese switch
        setSubscribed();
        activity().moveToHomeTop();
        app.settle();
        app.click("layout_home_top_category_speaking_dialogue");
        app.click("button_coverage_of_dialogue_test_do");
        assertEquals(SpeakDialogueFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        assertNotNull(app.find("layout_fragment_speak_dialogue_japanese_switch"));
        // leave the screen, so that its timer stops before the next test
        app.click("button_part_of_header_back_to");
        assertEquals(CoverageOfDialogueTestFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, for the layout's sizes
    public void passageHighlightsAlongTheAudioKeepsSettingsAndListsItsWords() throws Exception {
        openHomeWithBook();

        app.click("layout_home_top_category_listening_passage");
        assertEquals(TutorialPassageFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        app.click("button_tutorial_passage_start");
        assertEquals(CoverageOfPassageFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());

        // the highlighted sentence follows the audio position (start times of passage-sentence.csv: 0, 1, 2 s)
        rowOf("textView_part_of_passage_list_track_name").performClick();
        // 600 ms into the audio falls inside sentence 1 (0–1 s); each further 1000 ms moves on by
        // one, so 1.6 s gives sentence 2 and 2.6 s gives sentence 3.
        step(600);
        PassageFragment passage = (PassageFragment) fragmentIn(R.id.layout_contents_dialog);
        assertEquals(1, activeSentence(passage).getSentenceNo().intValue());
        step(1000);
        assertEquals(2, activeSentence(passage).getSentenceNo().intValue());
        step(1000);
        assertEquals(3, activeSentence(passage).getSentenceNo().intValue());
        // the passage text gets the room and every control stays on screen, down to the word-list button
        assertTrue(shownHeight(passage.getView().findViewById(R.id.layout_fragment_passage_sentence_area)) > 0);
        View wordList = app.find("button_fragment_passage_word_list");
        assertEquals(wordList.getHeight(), shownHeight(wordList));

        // font size and Japanese-only are kept for the next visit
        SeekBar fontSize = (SeekBar) passage.getView().findViewById(R.id.seekBar_fragment_passage_fontsize);
        // The listener is called directly with fromUser true, as a drag would; progress 4 must
        // come back on the reopened screen.
        shadowOf(fontSize).getOnSeekBarChangeListener().onProgressChanged(fontSize, 4, true);
        passage.getView().findViewById(R.id.toggleButton_fragment_passage_japanese_only).performClick();
        app.click("imageView_fragment_passage_close");
        assertEquals(CoverageOfPassageFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
        // (no settle here: the passage screen closes itself when the audio has played to the end)
        rowOf("textView_part_of_passage_list_track_name").performClick();
        step(500);
        passage = (PassageFragment) fragmentIn(R.id.layout_contents_dialog);
        assertEquals(4, ((SeekBar) passage.getView().findViewById(R.id.seekBar_fragment_passage_fontsize)).getProgress());
        assertTrue(((android.widget.ToggleButton) passage.getView().findViewById(R.id.toggleButton_fragment_passage_japanese_only)).isChecked());
        // With Japanese only switched on, the English title is no longer found among the views.
        assertNull(app.find("textView_fragment_passage_title_en"));

        // the passage's own words, with their audio
        app.click("button_fragment_passage_word_list");
        assertEquals(PassageWordListFragment.class, fragmentIn(R.id.layout_contents_dialog2).getClass());
        // park and sunny must be listed and plate must not, so the list is limited to the
        // passage's own words.
        assertTrue(app.texts().containsAll(Arrays.asList("park", "sunny")));
        assertFalse(app.texts().contains("plate"));
        String word = text("textView_part_of_passage_word_list_english");
        rowOf("textView_part_of_passage_word_list_english").performClick();
        step(100);
        assertEquals(word, ((BookData) field(oneTimeService, "nowPlayingWord")).getEnglish());
        app.settle();

        // where the book's function type makes the passage a subscription function, the tile offers the subscription
        realm().executeTransaction(r -> DbAccessor.findBookByBookCd(r, BOOK).setFunctionTypePassageMode(3));
        activity().moveToHomeTop();
        app.settle();
        app.click("layout_home_top_category_listening_passage");
        assertEquals(activity().getString(R.string.passage_premium_function_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        acceptLatestDialog();
        assertEquals(SubscriptionFragment.class, fragmentIn(R.id.layout_contents_dialog).getClass());
    }

    // ---- helpers ----

    /** Launches, syncs the catalogue through the Library, downloads MULTI01 and chooses it on Home. */
    private void openHomeWithBook() {
        app = AppDriver.launch();
        // The Library is opened from Home's add button before the download.
        app.click("button_home_top_button_book_add");
        MainActivity activity = activity();
        app.download(BOOK);
        // Both players are captured here for the later field checks.
        audioService = app.service(AudioPlayerService.class).get();
        oneTimeService = app.service(OneTimeAudioPlayerService.class).get();
        activity.selectedBook(BOOK, null);
        activity.moveToHomeTop();
        app.settle();
        // Guards a precondition of the passage test: the downloaded book has passage-mode data.
        assertTrue(DbAccessor.findBookDatasByBookCdAndModeType(realm(), BOOK, ModeType.PASSAGE.getCode()).size() > 0);
    }

    /** A recognition service on the device, so that SpeechRecognizer.isRecognitionAvailable answers true. */
    private static void installRecognizer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        // The component needn't exist as a class; the package manager shadow only needs it
        // registered with the recognition intent filter.
        ComponentName recognizer = new ComponentName("test.recognizer", "test.recognizer.RecognizerService");
        packageManager.addServiceIfNotPresent(recognizer);
        packageManager.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** The recognizer hears the text. */
    private static void say(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // Idling runs whatever the result posted to the main looper before say returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes today's reading-test and dialogue counts, the two counts the free daily limits are
     * checked against in these tests.
     */
    private void setTodayCounts(int readingTestCount, int dialogueCount) {
        realm().executeTransaction(r -> {
            // Uses the same date as the lookups, so the row written is the one the app reads for
            // today.
            StudyTime studyTime = DbAccessor.createStudyTime(r, now());
            studyTime.setReadingTestCount(readingTestCount);
            studyTime.setDialogueCount(dialogueCount);
        });
    }

    private void setSubscribed() {
        // Sets the subscription flag directly, with no purchase flow.
        realm().executeTransaction(r -> DbAccessor.createSubscription(r).setHasSub(true));
    }

    private void acceptLatestDialog() {
        // Fails if no dialog was shown; otherwise presses its positive button and lets the app
        // settle.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private static BookSentence activeSentence(PassageFragment passage) throws Exception {
        // The sentence the passage screen currently highlights.
        return (BookSentence) field(passage, "nowActiveBookSentence");
    }

    /**
     * The speaker marks of the lines, in order, for comparing against the expected A/B
     * alternation.
     */
    private static List<String> markers(List<BookDialogue> lines) {
        List<String> markers = new ArrayList<>();
        for (BookDialogue line : lines) {
            markers.add(line.getDialogueMarker());
        }
        return markers;
    }

    /** The clickable list row holding the visible view with the given id. */
    private View rowOf(String idName) {
        View view = app.find(idName);
        // Climbs from the found view to the nearest ancestor with a click listener, since the row,
        // not the text inside it, handles the click.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // A null from find, or no clickable ancestor, fails here with the id name in the message.
        assertNotNull("no row with " + idName, view);
        return view;
    }

    private void clickRowOf(String idName) {
        rowOf(idName).performClick();
        app.settle();
    }

    /** How many pixels of the view's height the screen shows. */
    private static int shownHeight(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when none of the view is on screen, giving 0; a
        // partly hidden view gives less than its full height.
        return view.getGlobalVisibleRect(shown) ? shown.height() : 0;
    }

    private static void step(long millis) {
        // Advances the main looper's clock by the whole span in one go, running every task that
        // falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    private static java.util.Date now() {
        // Study and challenge rows are looked up with the application's own now, so the tests use
        // the same day as the app.
        return ((CustomApplication) RuntimeEnvironment.getApplication()).now;
    }

    private MainActivity activity() {
        return (MainActivity) app.activity();
    }

    private Realm realm() {
        return activity().getMyRealm();
    }

    private Fragment fragmentIn(int containerId) {
        // Uses the framework FragmentManager, because these screens are android.app.Fragment
        // instances.
        return activity().getFragmentManager().findFragmentById(containerId);
    }

    private static Object call(Object target, String name) throws Exception {
        // getDeclaredMethod finds only no-argument methods declared on the object's own class,
        // private ones included, and not those inherited from a superclass.
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
