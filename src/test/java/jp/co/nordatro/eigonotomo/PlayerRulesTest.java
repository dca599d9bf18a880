package jp.co.nordatro.eigonotomo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.realm.RealmList;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ListeningActionType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.service.AudioPlayerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the player rests on: the order AudioPlayerService plays a list in under each repeat mode and
 * with shuffle, and the order of a listening pattern's steps. Each clip is a 0.2 s WAV in the app's sound folders.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    private final List<String> messages = new ArrayList<>();
    private AudioPlayerService service;

    @Before
    public void setUp() {
        // the silent MediaPlayer the service keeps looping needs media info in Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        service = Robolectric.buildService(AudioPlayerService.class).create().get();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String key = intent.getStringExtra(AudioPlayerService.MESSAGE_KEY);
                if (AudioPlayerService.MESSAGE_NEXT_WORD.equals(key)) {
                    messages.add(intent.getStringExtra(AudioPlayerService.VALUE_NOW_PLAY_INDEX));
                } else if (!AudioPlayerService.MESSAGE_SEND_POSITION.equals(key) && !AudioPlayerService.MESSAGE_SEND_DURATION.equals(key)
                        && !AudioPlayerService.MESSAGE_SEND_CHANGE_STATE.equals(key)) {
                    messages.add(key);
                }
            }
        }, new IntentFilter(AudioPlayerService.ACTION_KEY));
    }

    @Test
    public void repeatModesAndShuffleSetThePlayingOrder() throws IOException {
        List<BookData> tracks = tracks(ModeType.STANDARD, 3);

        // OFF: each track once from the chosen one, then finish and stand paused on the first track
        service.play(null, tracks, null, 1, RepeatModeType.OFF.getCode(), false, 1f, 1f, 0f);
        run(3000);
        assertEquals(Arrays.asList("1", "2", AudioPlayerService.MESSAGE_FINISH, "0"), messages);
        assertTrue(service.isPause());

        // REPEAT: wraps to the first track
        messages.clear();
        service.play(null, tracks, null, 1, RepeatModeType.REPEAT.getCode(), false, 1f, 1f, 0f);
        run(1000); // a clip is 0.2 s, the interval 10 ms
        assertEquals(Arrays.asList("1", "2", "0", "1", "2"), messages);

        // TRACK_REPEAT: the same track again
        messages.clear();
        service.play(null, tracks, null, 2, RepeatModeType.TRACK_REPEAT.getCode(), false, 1f, 1f, 0f);
        run(550);
        assertEquals(Arrays.asList("2", "2", "2"), messages);

        // shuffle: starts at the chosen track, then every other track once, then wraps to the same order
        messages.clear();
        List<BookData> many = tracks(ModeType.STANDARD, 6);
        service.play(null, many, null, 4, RepeatModeType.REPEAT.getCode(), true, 1f, 1f, 0f);
        run(2500);
        assertEquals("4", messages.get(0));
        assertEquals(6, new HashSet<>(messages.subList(0, 6)).size());
        List<Integer> order = service.getPlayIndexes();
        for (int i = 0; i < 12; i++) {
            assertEquals(String.valueOf(order.get((order.indexOf(4) + i) % 6)), messages.get(i));
        }

        // changing repeat while the next track waits: TRACK_REPEAT keeps the track that just ended
        messages.clear();
        service.play(null, tracks, null, 0, RepeatModeType.OFF.getCode(), false, 1f, 1f, 1f);
        run(250); // track 0 ended, track 1 waits for the 1 s interval
        service.changeRepeat(RepeatModeType.TRACK_REPEAT.getCode());
        run(1000);
        assertEquals(Arrays.asList("0", "0"), messages);
        assertFalse(service.isPause());
    }

    @Test
    public void patternStepsRunInOrderForEachWord() throws IOException {
        List<BookData> words = tracks(ModeType.WORD, 2);
        WordModeListeningPattern pattern = new WordModeListeningPattern();
        pattern.setActions(new RealmList<WordModeListeningAction>());
        int order = 1;
        for (ListeningActionType type : new ListeningActionType[]{ListeningActionType.READ_EN, ListeningActionType.DISP_EN,
                ListeningActionType.INTERVAL, ListeningActionType.DISP_JA, ListeningActionType.READ_JA, ListeningActionType.DISP_SEN}) {
            WordModeListeningAction action = new WordModeListeningAction();
            action.setOrder(order++);
            action.setType(type.getCode());
            pattern.getActions().add(action);
        }

        // READ_EN waits for its clip (0.2 s), INTERVAL for 1 s; READ_JA has no clip here and is skipped
        service.play(null, words, pattern, 0, RepeatModeType.OFF.getCode(), false, 1f, 1f, 1f);
        run(100);
        assertEquals(Arrays.asList("0"), messages);
        run(200);
        assertEquals(Arrays.asList("0", AudioPlayerService.MESSAGE_DISP_EN), messages);
        run(1000);
        assertEquals(Arrays.asList("0", AudioPlayerService.MESSAGE_DISP_EN, AudioPlayerService.MESSAGE_DISP_JA,
                AudioPlayerService.MESSAGE_DISP_SEN, "1"), messages);
        run(1300);
        assertEquals(Arrays.asList("0", AudioPlayerService.MESSAGE_DISP_EN, AudioPlayerService.MESSAGE_DISP_JA,
                AudioPlayerService.MESSAGE_DISP_SEN, "1", AudioPlayerService.MESSAGE_DISP_EN, AudioPlayerService.MESSAGE_DISP_JA,
                AudioPlayerService.MESSAGE_DISP_SEN, AudioPlayerService.MESSAGE_FINISH, "0"), messages);
        assertTrue(service.isPause());
    }

    /** Tracks of one book in the given mode, each with a 0.2 s clip where the player looks for it. */
    private static List<BookData> tracks(ModeType mode, int count) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Book book = new Book();
        book.setBookCd("RULES");
        book.setTitle("Rules");
        book.setLocalContentsVersion(1L);
        book.setFrontcoverVersion(1L);
        book.setSoundVolumeS(1f);
        book.setSoundVolumeE(1f);
        List<BookData> tracks = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            BookData data = new BookData();
            data.setBook(book);
            data.setModeType(mode.getCode());
            data.setTrackNo(i);
            data.setTrackName("Track " + i);
            data.setEnglish("word " + i);
            data.setSoundFilenameS("s" + i);
            data.setSoundFilenameE("e" + i);
            data.setSoundFilenameJ("j" + i);
            tracks.add(data);
            writeClip(new File(mode == ModeType.WORD ? ExtSoundDownloadLogic.getSoundWordFile(context, data)
                    : ExtSoundDownloadLogic.getSoundFile(context, data, ExtSoundDownloadLogic.defaultSoundFile(data))));
        }
        return tracks;
    }

    /** A 0.2 s silent WAV (8 kHz, 16-bit mono). */
    private static void writeClip(File file) throws IOException {
        file.getParentFile().mkdirs();
        int dataBytes = 1600 * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(dataBytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
    }

    private static void run(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
