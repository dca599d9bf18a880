/*
 * Drives the app end to end under Robolectric through AppDriver. Each test launches the app,
 * downloads a sample book with addBook, opens a tab's track list and plays through
 * AudioPlayerService, whose instance is read from the ServiceController. run() advances the main
 * looper, which stands in for the player's clock, and it also drives the sliding panel's scroll.
 * The two shadows share the static callbacks map: SessionRouter fills it when a session sets its
 * callback, and TransportRouter reads it so that transport controls (notification and media-key
 * paths) reach the service. The helpers find shown views by resource-id name, read Realm rows
 * directly and report which fragment fills the contents container.
 */
package jp.co.nordatro.eigonotomo;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Activity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ActivityType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakDialogueFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakReadingFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTranslationFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.FavoriteListFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.StandardTopFragment;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;
import jp.co.nordatro.eigonotomo.receiver.MediaButtonReceiver;
import jp.co.nordatro.eigonotomo.service.AudioPlayerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player panel with AudioPlayerService, and the Standard, Word and Speak tabs, from the app's
 * start on the sample books, through the AudioPlayerService that AppDriver (the host) binds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", // tall enough for the track rows under the book header
        shadows = {PlayerJobsTest.SessionRouter.class, PlayerJobsTest.TransportRouter.class})
public class PlayerJobsTest {

    /**
     * The system hands a media session's transport controls to the session's callback; Robolectric's MediaSession
     * keeps no session service. These two shadows do that hand-over for the tests, to the app's sessions (the
     * framework's own legacy media-button session, made by AudioManager.registerMediaButtonEventReceiver, is left out).
     */
    @Implements(MediaSession.class)
    public static class SessionRouter extends ShadowMediaSession {
        /**
         * Keyed by session token and shared between the two shadows. SessionRouter writes to it
         * and TransportRouter reads it, because a controller only knows its session's token.
         */
        static final Map<MediaSession.Token, MediaSession.Callback> callbacks = new HashMap<>();
        /**
         * Robolectric injects the MediaSession instance that this shadow stands for.
         */
        @RealObject
        private MediaSession session;

        @Implementation
        protected void setCallback(MediaSession.Callback sessionCallback, Handler handler) {
            // A null callback is ignored, so any earlier entry for that token stays. Callbacks
            // whose class lies in the android.media package are skipped, which leaves out the
            // framework's legacy media-button session.
            if (sessionCallback != null && !sessionCallback.getClass().getName().startsWith("android.media.")) {
                // A later setCallback on the same session replaces the entry for its token.
                callbacks.put(session.getSessionToken(), sessionCallback);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class TransportRouter {
        @RealObject
        private MediaController.TransportControls controls;

        /** The callback of the session that the controller of these transport controls controls. */
        private MediaSession.Callback callback() {
            // TransportControls is a non-static inner class of MediaController, and this$0 is the
            // field that holds its enclosing controller.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            // Yields null when no app callback was recorded for that token; the methods below call
            // the result directly.
            return SessionRouter.callbacks.get(controller.getSessionToken());
        }

        /**
         * Each transport call below goes straight to the matching callback method on the calling
         * thread, with no handler involved.
         */
        @Implementation
        protected void play() {
            callback().onPlay();
        }

        @Implementation
        protected void pause() {
            callback().onPause();
        }

        @Implementation
        protected void skipToNext() {
            callback().onSkipToNext();
        }

        @Implementation
        protected void skipToPrevious() {
            callback().onSkipToPrevious();
        }

        @Implementation
        protected void stop() {
            callback().onStop();
        }
    }

    @Test
    public void standardTabPlaysBookTracksInThePanel() {
        AppDriver app = AppDriver.launch();
        // The controller is taken before playback starts; player.get() later returns the running
        // service instance that playback uses.
        ServiceController<AudioPlayerService> player = app.service(AudioPlayerService.class);
        addBook(app, "button_fragment_tab_menu_standard", "button_standard_top_store", "MULTI01");
        assertEquals(StandardTopFragment.class, top(app));

        app.click("button_part_of_book_layout");
        // The fully qualified name is needed because the word and speak packages each have their
        // own BookTrackListFragment.
        assertEquals(jp.co.nordatro.eigonotomo.fragment.standard.BookTrackListFragment.class, top(app));
        List<View> plays = visible(app, "button_part_of_track_list_play");
        assertEquals(3, plays.size());
        plays.get(0).performClick();
        // 800 ms lets playback start and lets the panel finish expanding, since run() calls
        // computeScroll every 50 ms.
        run(app, 800);
        AudioPlayerService service = player.get();
        assertEquals(0, service.getIndex());
        assertFalse(service.isPause());
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, sliding(app).getPanelState());
        assertEquals("Track 1", text(app, "textView_fragment_playing_slide_up_track_name"));

        // play/pause, seek bar, ±3 s
        tap(app, "button_fragment_playing_slide_up_play", 100);
        assertTrue(service.isPause());
        tap(app, "button_fragment_playing_slide_up_play", 100);
        assertFalse(service.isPause());
        SeekBar seek = (SeekBar) app.find("seekBar_fragment_playing_slide_up_playing_progress");
        // The listener is called directly with fromUser true, as a drag would call it; progress is
        // read as milliseconds, so the position lands near 1500.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 1500, true);
        assertEquals(1500, service.getCurrentPosition(), 50);
        // Rewinding 3 s from about 1500 ms stops at 0 instead of going to -1500.
        tap(app, "button_fragment_playing_slide_up_rewind_3", 0);
        assertEquals(0, service.getCurrentPosition(), 50);
        // speed
        SeekBar speed = (SeekBar) app.find("seekBar_fragment_playing_slide_up_speed");
        // Progress 10 on the speed bar is the 1.5x speed that the later comment uses: 400 ms of
        // running then advances the track by about 600 ms.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 10, true);
        run(app, 400);
        assertEquals(600, service.getCurrentPosition(), 80);
        // next / previous (the buttons report a click after 500 ms)
        tap(app, "button_fragment_playing_slide_up_forward", 600);
        assertEquals(1, service.getIndex());
        assertEquals("Track 2", text(app, "textView_fragment_playing_slide_up_track_name"));
        tap(app, "button_fragment_playing_slide_up_rewind", 600);
        assertEquals(1, service.getIndex()); // past 0 ms: back to the start of the track
        assertTrue(service.getCurrentPosition() < 300);
        // favourite
        tap(app, "imageView_fragment_playing_slide_up_target_icon", 0);
        // The current track is Track 2, so the favourite lands on track number 2 under mode code
        // 1.
        assertTrue(dbTrack("MULTI01", 1, 2).getUserBookData().getIsFavorite());
        // repeat and shuffle
        tap(app, "button_fragment_playing_slide_up_repeat", 0);
        assertEquals(RepeatModeType.REPEAT.getCode(), service.getRepeatMode());
        tap(app, "button_fragment_playing_slide_up_shuffle", 0);
        assertTrue(service.isShuffle());
        tap(app, "button_fragment_playing_slide_up_shuffle", 0);
        assertFalse(service.isShuffle());
        // Once shuffle is off the index reads 0, and the clip timings below count from that track.
        assertEquals(0, service.getIndex());

        // the playlist advances at each clip end (2 s, Track 2 15 s, at speed 1.5, then the 1 s interval) and wraps with REPEAT
        run(app, 1500);
        assertEquals(1, service.getIndex());
        run(app, 11350);
        assertEquals(2, service.getIndex());
        run(app, 2350);
        assertEquals(0, service.getIndex());
        assertFalse(service.isPause());

        // played track and activity recorded
        assertNotNull(dbTrack("MULTI01", 1, 3).getUserBook().getPlayedAt());
        // Track 3 was played but never marked, so it counts as not mastered.
        assertTrue(dbTrack("MULTI01", 1, 3).getUserBookData().getNotMastered());
        // Only one STANDARD_LISTENING activity is stored, although three tracks played and the
        // playlist wrapped.
        assertEquals(1, Realm.getDefaultInstance().where(Activity.class)
                .equalTo("activityType", ActivityType.STANDARD_LISTENING.getCode()).findAll().size());
        app.settle();

        // close
        tap(app, "button_fragment_playing_slide_up_slidedown", 1200);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, sliding(app).getPanelState());
        tap(app, "button_fragment_playing_slide_up_close_mini", 300);
        // Closing the mini player drops the activity's audio controller, and a panel height of 0
        // hides the panel.
        assertNull(((MainActivity) app.activity()).getAudioController());
        assertEquals(0, sliding(app).getPanelHeight());

        // favourites list
        app.click("button_fragment_tab_menu_standard");
        // The Standard top shows the favourite count, here the single favourite as 1件.
        assertTrue(app.texts().contains("1件"));
        app.click("button_standard_top_move_to_favorite_list");
        assertEquals(FavoriteListFragment.class, top(app));
        // Only Track 2 was favourited, so the favourites list shows one row.
        assertEquals(Arrays.asList("Track 2"), rows(app));
    }

    @Test
    public void wordTabPlaysByPatternEditsPatternsAndReopensLastList() {
        AppDriver app = AppDriver.launch();
        ServiceController<AudioPlayerService> player = app.service(AudioPlayerService.class);
        addBook(app, "button_fragment_tab_menu_word", "button_word_top_store", "WORD01");
        assertTrue(app.texts().contains("12件")); // unplayed
        app.click("button_part_of_book_layout");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.class, top(app));
        Spinner patterns = (Spinner) app.find("spinner_book_track_list_mode");
        assertEquals(5, patterns.getCount()); // four patterns and the edit entry

        // pattern 1: show the English, read it (0.4 s), interval (1 s); then the next word
        visible(app, "button_part_of_track_list_play").get(0).performClick();
        // 300 ms is enough for the first word to be shown and read out.
        run(app, 300);
        AudioPlayerService service = player.get();
        assertEquals(0, service.getIndex());
        assertEquals("apple", text(app, "textView_fragment_playing_slide_up_english"));
        // By 300 + 1300 = 1600 ms the first word's 0.4 s reading and 1 s interval (1400 ms) are
        // over, so the second word is playing.
        run(app, 1300);
        assertEquals(1, service.getIndex());
        assertEquals("book", text(app, "textView_fragment_playing_slide_up_english"));
        tap(app, "button_fragment_playing_slide_up_play", 100);
        assertTrue(service.isPause());
        // mastered toggle: a played word is "not mastered"; one tap masters it
        tap(app, "imageView_fragment_playing_slide_up_target_icon", 0);
        // The mastered word is the second word, stored as track number 2 under mode code 2.
        assertTrue(dbTrack("WORD01", 2, 2).getUserBookData().getHasMastered());
        tap(app, "button_fragment_playing_slide_up_slidedown", 1200);
        tap(app, "button_fragment_playing_slide_up_close_mini", 300);

        // choose pattern 2, add an interval to it, then reset it to the first template
        patterns = (Spinner) app.find("spinner_book_track_list_mode");
        // Position 4 is the edit entry, which comes after the four patterns; choosing it opens the
        // pattern screen.
        patterns.setSelection(4);
        app.settle();
        app.click("toggleButton_listening_pattern_2");
        app.click("button_listening_pattern_edit");
        // Counts pattern 2's actions before the edit, so the edit can be checked to add exactly
        // one.
        int before = pattern("WORD01", 2).getActions().size();
        app.click("layout_listening_pattern_edit_button_interval");
        app.click("button_listening_pattern_edit_complete");
        assertEquals(before + 1, pattern("WORD01", 2).getActions().size());
        // Back leaves the pattern screen; the list is reopened from the tab so the reset below
        // starts from a fresh pattern screen.
        app.activity().onBackPressed();
        app.settle();
        app.click("button_fragment_tab_menu_word");
        app.click("button_part_of_book_layout");
        patterns = (Spinner) app.find("spinner_book_track_list_mode");
        patterns.setSelection(4);
        app.settle();
        app.click("toggleButton_listening_pattern_2");
        app.click("button_listening_pattern_edit");
        // Backs out of the edit screen to the pattern screen, where the reset choice is offered.
        app.click("button_part_of_header_back_to");
        app.click("textView_listening_pattern_reset_pattern1");
        // Both lists are in action order, so the reset must copy the action types and their order.
        assertEquals(actionTypes(pattern("WORD01", 1)), actionTypes(pattern("WORD01", 2)));

        // mastered / not mastered / unplayed lists; the tab reopens the last one
        app.click("button_fragment_tab_menu_word");
        // 10 of 12 are unplayed, because apple and book have been played.
        assertTrue(app.texts().contains("10件")); // unplayed
        app.click("button_word_top_move_to_checked_list");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.MasteredListFragment.class, top(app));
        // book is the word mastered earlier.
        assertEquals(Arrays.asList("book"), rows(app));
        app.click("button_fragment_tab_menu_home");
        // Going back to the Word tab reopens the last list viewed, not the Word top.
        app.click("button_fragment_tab_menu_word");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.MasteredListFragment.class, top(app));
        app.activity().onBackPressed();
        app.settle();
        app.click("button_word_top_move_to_uncheck_list");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.NotMasteredListFragment.class, top(app));
        // apple was played and not mastered, so it is the only not-mastered row.
        assertEquals(Arrays.asList("apple"), rows(app));
        app.activity().onBackPressed();
        app.settle();
        app.click("button_word_top_move_to_unplay_list");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.UnPlayListFragment.class, top(app));
        // river is the first word that was never played; the two played words are not listed.
        assertEquals("river", rows(app).get(0));
        assertFalse(rows(app).contains("apple"));
        assertFalse(rows(app).contains("book"));
    }

    /** The word book's track list filters: from Home's word-play tile (daily challenge) and from the Word tab. */
    @Test
    public void wordTrackListFiltersShowTheWordsOfEachState() {
        AppDriver app = AppDriver.launch();
        addBook(app, "button_fragment_tab_menu_home", "button_home_top_button_book_add", "WORD01");
        // Picks the downloaded word book as the book being studied, so that Home's word-play tile
        // opens its track list.
        app.click("button_home_top_now_study_book");
        HomeJobsTest.pickBook(app, "英単語サンプル");
        app.click("layout_home_top_category_word_play");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.class, top(app));
        // The Word tab's mastered filter is absent from the list opened from Home.
        assertNull(app.find("toggleButton_book_track_list_menu_mastered"));
        // row icons: apple unquestioned -> passed, book -> passed -> not passed
        tapRowIcons(app);
        String filter = "toggleButton_book_track_list_menu_word_";
        // Each filter also checks the row count: 1 passed, 1 not passed, 10 unquestioned and all
        // 12 words.
        assertEquals(Arrays.asList("apple"), filtered(app, filter + "passed_for_daily_challenge", 1));
        assertEquals(Arrays.asList("book"), filtered(app, filter + "not_passed_for_daily_challenge", 1));
        assertEquals("river", filtered(app, filter + "unquestioned_for_daily_challenge", 10).get(0));
        assertEquals("apple", filtered(app, filter + "all_for_daily_challenge", 12).get(0));

        // the Word tab's list: apple unplayed -> not mastered, book -> not mastered -> mastered
        app.click("button_fragment_tab_menu_word");
        app.click("button_part_of_book_layout");
        // The daily-challenge filters are absent from the list opened from the Word tab.
        assertNull(app.find(filter + "passed_for_daily_challenge"));
        tapRowIcons(app);
        assertEquals(Arrays.asList("book"), filtered(app, "toggleButton_book_track_list_menu_mastered", 1));
        assertEquals(Arrays.asList("apple"), filtered(app, "toggleButton_book_track_list_menu_not_mastered", 1));
        assertEquals("river", filtered(app, "toggleButton_book_track_list_menu_unplay", 10).get(0));
        // The all filter's id here is the word prefix plus all, with no daily-challenge suffix.
        assertEquals("apple", filtered(app, filter + "all", 12).get(0));
    }

    @Test
    public void speakTabOpensTheSpeakingScreenOfTheChosenMode() {
        AppDriver app = AppDriver.launch();
        addBook(app, "button_fragment_tab_menu_speak", "button_speak_top_store", "MULTI01");
        app.click("button_part_of_book_layout");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.speak.BookTrackListFragment.class, top(app));
        Spinner modes = (Spinner) app.find("spinner_book_track_list_mode");
        // Three speaking modes are offered, in the order of the screens array below.
        assertEquals(3, modes.getCount());
        // the microphone permission is asked for; until it is granted no speaking screen opens
        visible(app, "button_part_of_track_list_play").get(0).performClick();
        app.settle();
        // Without RECORD_AUDIO granted, the dialog container stays empty.
        assertNull(app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Class<?>[] screens = {SpeakReadingFragment.class, SpeakTranslationFragment.class, SpeakDialogueFragment.class};
        // The spinner position picks the mode, and the screens array lists the fragment class
        // expected for each position.
        for (int mode = 0; mode < 3; mode++) {
            modes = (Spinner) app.find("spinner_book_track_list_mode");
            modes.setSelection(mode);
            app.settle();
            visible(app, "button_part_of_track_list_play").get(0).performClick();
            app.settle();
            Fragment dialog = app.activity().getFragmentManager().findFragmentById(R.id.layout_contents_dialog);
            // The assertion message is the mode's spinner text, so a failure names the mode that
            // opened nothing.
            assertNotNull(modes.getItemAtPosition(mode).toString(), dialog);
            assertEquals(screens[mode], dialog.getClass());
            // Back closes the speaking screen before the next mode is tried.
            app.activity().onBackPressed();
            app.settle();
        }
    }

    @Test
    public void mediaKeysAndNotificationActionsDriveThePlayer() throws IOException {
        AppDriver app = AppDriver.launch();
        ServiceController<AudioPlayerService> player = app.service(AudioPlayerService.class);
        addBook(app, "button_fragment_tab_menu_standard", "button_standard_top_store", "MULTI01");
        // the notification shows the book's cover, here one wider than tall
        File cover = new File(ImageDownloadLogic.getFrontcoverFileName(app.activity(),
                DbAccessor.findBookByBookCd(Realm.getDefaultInstance(), "MULTI01")));
        // Writes a 160 by 120 PNG at the path the front cover is read from, so the notification
        // gets a cover that is wider than it is tall.
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", cover);
        app.click("button_part_of_book_layout");
        visible(app, "button_part_of_track_list_play").get(0).performClick();
        run(app, 300);
        AudioPlayerService service = player.get();

        // a media key: the receiver starts the service with the action, as the system would deliver it
        pressMediaKey(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        run(app, 100);
        // The next key moved playback from track index 0 to 1.
        assertEquals(1, service.getIndex());
        pressMediaKey(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        run(app, 100);
        assertTrue(service.isPause());

        // the notification's actions: Previous, Play, Next
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // The three actions are Previous, Play and Next, in that order, which the indexes 1 and 2
        // below rely on.
        assertEquals(3, notification.actions.length);
        // its channel lets it show in the shade, silently
        assertEquals(NotificationManager.IMPORTANCE_LOW, app.activity().getSystemService(NotificationManager.class)
                .getNotificationChannel(notification.getChannelId()).getImportance());
        // Action 1 is Play. Its saved intent is handed to onStartCommand with flags 0 and start id
        // 1, as the system would deliver it.
        player.withIntent(shadowOf(notification.actions[1].actionIntent).getSavedIntent()).startCommand(0, 1);
        run(app, 100);
        assertFalse(service.isPause());
        player.withIntent(shadowOf(notification.actions[2].actionIntent).getSavedIntent()).startCommand(0, 1);
        run(app, 100);
        // Next moved playback from index 1 to 2, and the panel shows Track 3.
        assertEquals(2, service.getIndex());
        assertEquals("Track 3", text(app, "textView_fragment_playing_slide_up_track_name"));
    }

    // --- helpers ---

    /** Taps the first row's state icon once and the second row's twice. */
    private static void tapRowIcons(AppDriver app) {
        // Row indexes 0, 1, 1 tap the first row once and the second twice; the shown icons are
        // searched again before each tap.
        for (int row : new int[]{0, 1, 1}) {
            visible(app, "button_part_of_track_list_icon_target").get(row).performClick();
        }
        app.settle();
    }

    /** Clicks a filter toggle; checks the list's word count (its first row is the book header); the visible rows. */
    private static List<String> filtered(AppDriver app, String toggle, int words) {
        app.click(toggle);
        // The adapter count is words + 1 because the list's first row is the book header; the
        // message names the toggle that failed.
        assertEquals(toggle, words + 1, ((ListView) app.find("listView_book_track_list")).getAdapter().getCount());
        return rows(app);
    }

    /**
     * A key press (down, up) through MediaButtonReceiver; the service start the receiver asks for is handed to the
     * service, as the system would.
     */
    private static void pressMediaKey(ServiceController<AudioPlayerService> player, int keyCode) {
        Application context = RuntimeEnvironment.getApplication();
        // Clearing first means the started service found below can only come from these two
        // presses.
        shadowOf(context).clearStartedServices();
        // Both the down and the up event are delivered, and the checks below require exactly one
        // service start between them.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            new MediaButtonReceiver().onReceive(context, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        }
        Intent started = shadowOf(context).getNextStartedService();
        assertNotNull(started);
        assertNull(shadowOf(context).getNextStartedService());
        // Hands the receiver's start intent to the service's onStartCommand, which Robolectric
        // does not do by itself.
        player.withIntent(started).startCommand(0, 1);
    }

    private static WordModeListeningPattern pattern(String bookCd, int number) {
        Realm realm = Realm.getDefaultInstance();
        // Looks up the book by code, then its pattern with the given number and hasSubscribe
        // false.
        return DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                realm, DbAccessor.findBookByBookCd(realm, bookCd), false, number);
    }

    private static List<Integer> actionTypes(WordModeListeningPattern pattern) {
        List<Integer> types = new ArrayList<>();
        // Actions are sorted by the order field, so two patterns compare step by step.
        for (WordModeListeningAction action : pattern.getActions().sort("order")) {
            types.add(action.getType());
        }
        return types;
    }

    /** Opens a tab, its library, downloads the book with the Library's download code, and opens the tab again. */
    private static void addBook(AppDriver app, String tab, String store, String bookCd) {
        app.click(tab);
        app.click(store);
        app.download(bookCd);
        // Back leaves the library screen; the tab is then clicked again so that its top shows the
        // new book.
        app.activity().onBackPressed();
        app.settle();
        app.click(tab);
    }

    /**
     * Runs the main looper (the player's clock) for a while. Every 50 ms it does the frame's part a screen would: the
     * sliding panel moves in computeScroll(), which only drawing calls.
     */
    private static void run(AppDriver app, long millis) {
        // Steps 50 ms at a time, so the time is rounded up to whole steps: 130 would run 150 ms,
        // and 0 runs no step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sliding(app).computeScroll();
        }
        // Runs the tasks already due without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(AppDriver app, String idName, long millis) {
        View view = app.find(idName);
        // The message names the id that was not found.
        assertNotNull(idName, view);
        view.performClick();
        run(app, millis);
    }

    private static String text(AppDriver app, String idName) {
        TextView view = (TextView) app.find(idName);
        // Returns null when no view has that id.
        return view == null ? null : view.getText().toString();
    }

    private static SlidingUpPanelLayout sliding(AppDriver app) {
        return app.activity().findViewById(R.id.layout_sliding);
    }

    private static BookData dbTrack(String bookCd, int mode, int trackNo) {
        // Scans all BookData rows of the mode and matches the book code and track number in Java;
        // returns null when nothing matches.
        for (BookData data : Realm.getDefaultInstance().where(BookData.class).equalTo("modeType", mode).findAll()) {
            if (data.getBook().getBookCd().equals(bookCd) && data.getTrackNo() == trackNo) {
                return data;
            }
        }
        return null;
    }

    /** The track names of the visible list rows. */
    private static List<String> rows(AppDriver app) {
        List<String> names = new ArrayList<>();
        // Only shown rows count, so rows that are scrolled away or hidden are not listed.
        for (View row : visible(app, "textView_part_of_track_list_track_name")) {
            names.add(((TextView) row).getText().toString());
        }
        return names;
    }

    private static List<View> visible(AppDriver app, String idName) {
        // getIdentifier returns 0 for an unknown name, and a view without an id has View.NO_ID
        // (-1), so an unknown name finds nothing.
        int id = app.activity().getResources().getIdentifier(idName, "id", app.activity().getPackageName());
        List<View> found = new ArrayList<>();
        collect(app.activity().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // isShown is false if this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // The search is depth-first and pre-order, so views come back in layout order, and a
        // matching group still has its children searched.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static Class<?> top(AppDriver app) {
        // Reads the fragment that fills the contents container, or null when it is empty.
        Fragment fragment = app.activity().getFragmentManager().findFragmentById(R.id.contents);
        return fragment == null ? null : fragment.getClass();
    }
}
