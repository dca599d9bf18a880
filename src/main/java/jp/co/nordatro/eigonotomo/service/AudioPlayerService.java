/*
 * Plays a list of BookData audio files in sequence as a bound foreground service, with ExoPlayer
 * for sound and a MediaSession plus a media-style notification for outside controls. play() stores
 * the list and settings, init() builds a fresh player, and playSound() posts playingThread, which
 * runs loopSound(). loopSound() hands the current item's file to doSound(); the player's
 * STATE_ENDED event calls nextSound(), which posts playingThread again after the interval. With a
 * custom pattern set, loopSoundForCustom() steps through its actions instead. Screen updates go
 * out as local broadcasts with action ACTION_KEY, and notification buttons return through
 * onStartCommand() and the session callbacks.
 */
package jp.co.nordatro.eigonotomo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ListeningActionType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;
import jp.co.nordatro.eigonotomo.receiver.MediaButtonReceiver;
import jp.co.nordatro.eigonotomo.util.SoundUtil;

/**
 * One playback session lives in the fields below at a time. init() and releaseResource() rebuild
 * or tear down the players, handlers and notification together, and most public controls return
 * early while audioPlayer is null.
 */
public class AudioPlayerService extends Service implements AudioControllable {

    /**
     * Created in init() and stopped, released and nulled in releaseResource(). A null value means
     * no session is active, so getCurrentPosition(), getDuration() and the seek methods fall back
     * or do nothing.
     */
    private SimpleExoPlayer audioPlayer;
    /**
     * Silent looping MediaPlayer started in init() next to the ExoPlayer and stopped and released
     * in releaseResource(); it never plays the word audio.
     */
    private MediaPlayer dummyMp;
    /**
     * playingHandler and playingThread are rebuilt by prepare(); the runnable calls
     * loopSound(true) and is posted by playSound(), nextSound() and changeShuffle() to start the
     * next item.
     */
    private Handler playingHandler;
    private Runnable playingThread;
    /**
     * The runnable calls loopSoundForCustom(false) and is posted only by an INTERVAL action, so
     * the pattern resumes after the wait; pause() removes it from the queue.
     */
    private Handler playingCustomHandler;
    private Runnable playingCustomThread;
    // 再生位置の通知用
    private Handler progressTimerHandler;
    /**
     * Reposts itself every 200 ms while playing and sets itself to null once it sees a pause,
     * which lets setProgressTimerHandler() build and post a fresh one after a resume.
     */
    private Runnable progressTimerThread;
    // 再生中のindex
    private int nowIndex;
    // リスニング画面で表示するindex
    private List<Integer> playIndex;
    // 再生中のカスタムパターンのindex
    private int nowCustomPatternIndex;
    // 一時停止中か否か
    private boolean isPause;
    // リピートモード
    private int repeatMode;
    // シャッフルモード
    private boolean isShuffle;
    /**
     * Applied to the player in init(), but doSound() then replaces it with the current book's own
     * volume for each item.
     */
    private float nowVolume;
    /**
     * Playback speed passed to PlaybackParameters in init(), doSound() and changeSpeed(), so a new
     * speed also holds for later items.
     */
    private float nowSpeed;
    /**
     * Seconds between items or INTERVAL actions; it is multiplied by 1000 for postDelayed, and 0
     * becomes 10 ms.
     */
    private float nowInterval;
    /**
     * Items in their given order; code never reads it with nowIndex directly but through
     * getIndex(), which maps the play-order position to a list index.
     */
    private List<BookData> targetWords;
    /**
     * Set by loopSound() for the item being played; doSound() reads its mode and book volume, and
     * loopSoundForCustom() reads its sound file names.
     */
    private BookData nowPlayingWord;
    /**
     * When non-null, each item is played as this pattern's actions in order instead of as a single
     * sound file.
     */
    private WordModeListeningPattern customPattern;
    // 画像キャッシュ
    private Map<String, Bitmap> bookImageMap;

    /**
     * Set by changeRepeat() and cleared by loopSound() and nextSound(), so changeRepeat() corrects
     * nowIndex at most once during each wait for the next item.
     */
    private boolean isRepeatModeChanged;
    /**
     * True from nextSound()'s delayed post, or an INTERVAL action, until the next loopSound(); it
     * tells changeRepeat() that nowIndex already points at the next item.
     */
    private boolean isWaitingNextPlay;
    /**
     * When one of these is set, resume() restarts through loopSound() or loopSoundForCustom()
     * instead of just unpausing the loaded source; doSound() clears both once a new source is
     * prepared.
     */
    private boolean isStateChangeAndNextLoopSound;
    private boolean isStateChangeAndNextLoopSoundCustom;
    /**
     * Re-entry guard: loopSound() returns at once while it is set, and nextSound() ignores calls
     * made during it.
     */
    private boolean isNowPlaySetting;
    /**
     * True only inside changeIndex(), where it stops loopSound() and loopSoundForCustom() from
     * broadcasting MESSAGE_NEXT_WORD for the jump.
     */
    private boolean nowChangeIndexing;
    private boolean isDispPlayIcon;

    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    /**
     * Handed to every client in onBind(); its getService() returns this instance.
     */
    private final IBinder binder = new ListenPlayerServiceLocalBinder();

    // MediaSession
    private MediaControllerCompat mController;
    /**
     * mController drives this session's transport controls from handleIntent(); both stay null
     * below Lollipop, where setupMediaSession() returns early.
     */
    private MediaSessionCompat mSession;

    // 初回起動時にonCreateが実行される。
    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver keeps the service in a static field, so it is bound before registration and
        // unbound in onDestroy() before being unregistered.
        receiver = new ListenReceiver();
        receiver.bindService(this);
        registerReceiver(receiver, new IntentFilter());

        // The session must exist before the noisy receiver below, which pauses through mSession's
        // controller.
        setupMediaSession();

        bookImageMap = new HashMap<>();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Becoming noisy is routed through the session's transport controls, so it reaches the
        // same onPause() callback as a media button and ends in pause(true).
        noisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    if (mSession != null && mSession.getController() != null) {
                        mSession.getController().getTransportControls().pause();
                    }
                }
            }
        };
        registerReceiver(noisyReceiver, intentFilter);
    }

    /**
     * 視聴したい単語リストを設定し再生開始する。
     */
    public void play(
            final BookDataCondition _condition,
            final List<BookData> _targetData ,
            final WordModeListeningPattern _customSetting ,
            final int _startIndex,
            final int _repeatMode,
            final boolean _isShuffle,
            final float _nowVolume,
            final float _nowSpeed,
            final float _nowInterval) {
        // データを初期化
        targetWords = _targetData;
        // Every setting is replaced, so a second call to play() starts a new session rather than
        // changing the old one.
        customPattern = _customSetting;
        repeatMode = _repeatMode;
        isShuffle = _isShuffle;
        nowVolume = _nowVolume;
        nowSpeed = _nowSpeed;
        nowInterval = _nowInterval;
        nowCustomPatternIndex = 0;
        Log.d("eigonotomo","AudioPlayerService execute play start:"+_startIndex);
        Log.d("eigonotomo","AudioPlayerService execute play customSetting:"+customPattern);
        // playIndex holds positions 0 to size-1, shuffled when asked; nowIndex is a position in
        // playIndex. For example, with a shuffled order [2, 0, 1] and _startIndex 0, indexOf gives
        // 1, so nowIndex is 1 and getIndex() returns 0.
        playIndex = new ArrayList<>();
        for (int i=0; i<_targetData.size();i++){
            playIndex.add(i);
        }
        if ( _isShuffle ) {
            Collections.shuffle(playIndex);
        }
        nowIndex = playIndex.indexOf(_startIndex);
        // Releases any earlier player, handlers and notification, creates a fresh player and
        // clears isPause before playback starts.
        init();
        // 再生
        playSound();
    }

    /**
     * 再生処理を始める。
     */
    private synchronized void loopSound( boolean isChangeIndex ) {
        if ( isNowPlaySetting ) {
            return;
        }
        try {
            Log.d("eigonotomo","AudioPlayerService execute loopSound start:"+nowIndex);
            isWaitingNextPlay = false;
            isRepeatModeChanged = false;
            // Set before any work so a nextSound() triggered during setup is ignored; the flag is
            // cleared by hand before calls that must reach nextSound().
            isNowPlaySetting = true;
            isDispPlayIcon = true;
            if (targetWords == null ) {
                return;
            } else if ( targetWords.size() <= nowIndex ) {
                return;
            }
            // nowIndex is a position in play order; getIndex() turns it into the targetWords
            // index.
            nowPlayingWord = targetWords.get(getIndex());
            // Drops any queued next-item or interval runnable, so a manual jump is not followed by
            // the runnable scheduled for the old item.
            if ( playingHandler != null ) {
                playingHandler.removeCallbacks(playingThread);
            }
            if ( playingCustomHandler != null) {
                playingCustomHandler.removeCallbacks(playingCustomThread);
            }
            if ( customPattern != null) {
                // A custom pattern always restarts from its first action when a new item is
                // started.
                nowCustomPatternIndex = 0;
                loopSoundForCustom( isChangeIndex );
            } else {
                // Position updates are sent only for STANDARD and PASSAGE items; other modes get
                // no progress timer.
                if (nowPlayingWord.getModeType() == ModeType.STANDARD.getCode()
                        || nowPlayingWord.getModeType() == ModeType.PASSAGE.getCode()) {
                    setProgressTimerHandler();
                }
                if ( !nowChangeIndexing ) {
                    sendBroadcastForNext();
                }
                File soundFile = ExtSoundDownloadLogic.getSoundFile(
                        AudioPlayerService.this,
                        nowPlayingWord);
                // An item without a sound file is skipped. isNowPlaySetting is cleared first
                // because nextSound() does nothing while it is set.
                if ( soundFile != null ) {
                    doSound( soundFile, isChangeIndex );
                } else {
                    isNowPlaySetting = false;
                    nextSound();
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            isNowPlaySetting = false;
        }
    }

    /**
     * カスタムパターンの再生処理を始める。
     */
    private synchronized void loopSoundForCustom( boolean isChangeIndex ) {
        if ( customPattern == null ) {
            return;
        }
        Log.d("eigonotomo","AudioPlayerService execute loopSoundForCustom start:"+nowIndex);
        if ( customPattern.getActions().size() <= nowCustomPatternIndex ) {
            isNowPlaySetting = false;
            nextSound();
            return;
        }
        // MESSAGE_NEXT_WORD is sent once per item, when its first action runs, and not during
        // changeIndex().
        if ( nowCustomPatternIndex == 0 ) {
            if (!nowChangeIndexing) {
                sendBroadcastForNext();
            }
        }
        // While paused nothing runs; resume() continues the pattern only when
        // isStateChangeAndNextLoopSoundCustom was set.
        if (isPause()) {
            return;
        }
        WordModeListeningAction action = customPattern.getActions().get(nowCustomPatternIndex);
        // The index is advanced before the action runs, so it always names the next action to run.
        // rewindCustom() relies on this when it subtracts one to replay the current action.
        nowCustomPatternIndex += 1;
        // Display actions finish at once, so they chain through the recursion until a read or
        // INTERVAL action, or the end of the pattern, is reached.
        if ( action.getType() == ListeningActionType.DISP_EN.getCode() ) {
            Intent intent = new Intent();
            intent.setAction(ACTION_KEY);
            intent.putExtra(MESSAGE_KEY, MESSAGE_DISP_EN);
            intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
            intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            loopSoundForCustom( isChangeIndex );
        }
        if ( action.getType() == ListeningActionType.READ_EN.getCode() ) {
            String fileName = ExtSoundDownloadLogic.getSoundWordFile(
                    AudioPlayerService.this,
                    nowPlayingWord);
            File targetFile = new File(fileName);
            // A missing file skips this action and goes on to the next one at once.
            if ( !targetFile.exists() ) {
                Log.d("eigonotomo","AudioPlayerService execute loopSoundForCustom not found:"+fileName);
                loopSoundForCustom( isChangeIndex );
                return;
            } else {
                doSound( targetFile, isChangeIndex );
            }
        }
        if ( action.getType() == ListeningActionType.DISP_SEN.getCode() ) {
            Intent intent = new Intent();
            intent.setAction(ACTION_KEY);
            intent.putExtra(MESSAGE_KEY, MESSAGE_DISP_SEN);
            intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
            intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            loopSoundForCustom( isChangeIndex );
        }
        if ( action.getType() == ListeningActionType.READ_SEN.getCode() ) {
            String fileName = ExtSoundDownloadLogic.getSoundWordSentenceFile(
                    AudioPlayerService.this,
                    nowPlayingWord);
            File targetFile = new File(fileName);
            if ( !targetFile.exists() ) {
                loopSoundForCustom( isChangeIndex );
                return;
            } else {
                doSound( targetFile, isChangeIndex );
            }

        }
        if ( action.getType() == ListeningActionType.DISP_JA.getCode() ) {
            Intent intent = new Intent();
            intent.setAction(ACTION_KEY);
            intent.putExtra(MESSAGE_KEY, MESSAGE_DISP_JA);
            intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
            intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            loopSoundForCustom( isChangeIndex );
        }
        if ( action.getType() == ListeningActionType.READ_JA.getCode() ) {
            String fileName = ExtSoundDownloadLogic.getSoundWordJapaneseFile(
                    AudioPlayerService.this,
                    nowPlayingWord);
            File targetFile = new File(fileName);
            if ( !targetFile.exists() ) {
                loopSoundForCustom( isChangeIndex );
                return;
            } else {
                doSound( targetFile, isChangeIndex );
            }
        }
        if ( action.getType() == ListeningActionType.DISP_TRAN.getCode() ) {
            Intent intent = new Intent();
            intent.setAction(ACTION_KEY);
            intent.putExtra(MESSAGE_KEY, MESSAGE_DISP_TRAN);
            intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
            intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            loopSoundForCustom( isChangeIndex );
        }
        if ( action.getType() == ListeningActionType.READ_TRAN.getCode() ) {

        }
        if ( action.getType() == ListeningActionType.INTERVAL.getCode() ) {
            // Waits nowInterval seconds before the next action; for example 1.5 becomes 1500 ms,
            // and 0 becomes 10 ms. The flag lets resume() continue the pattern if a pause removed
            // this runnable.
            playingCustomHandler.postDelayed(playingCustomThread, (long) (nowInterval * 1000 == 0 ? 10 : nowInterval * 1000) );
            isWaitingNextPlay = true;
            isStateChangeAndNextLoopSoundCustom = true;
        }
    }

    /**
     * Loads targetFile into the player and applies speed, the current book's volume and
     * play-or-hold from isPause. The player's STATE_ENDED event then moves the sequence on.
     */
    private void doSound( final File targetFile, final boolean isChangeIndex ) {
        // Runs on the looper of the calling thread after 2 ms. The FileDataSource is opened here to
        // resolve its URI and closed again before the player opens it through the factory.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player can be released between posting and running, for example by cancel(),
                // and then nothing is loaded.
                if ( audioPlayer == null ) {
                    return;
                }
                DataSpec dataSpec = new DataSpec(Uri.fromFile(targetFile));
                final FileDataSource fileDataSource = new FileDataSource();
                try {
                    fileDataSource.open(dataSpec);
                } catch (FileDataSource.FileDataSourceException e) {
                    e.printStackTrace();
                }
                DataSource.Factory factory = new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return fileDataSource;
                    }
                };
                ExtractorMediaSource audioSource =
                        new ExtractorMediaSource(
                                fileDataSource.getUri(),
                                factory,
                                new DefaultExtractorsFactory(),
                                null,
                                null);
                try {
                    fileDataSource.close();
                } catch (FileDataSource.FileDataSourceException e) {
                    e.printStackTrace();
                }
                audioPlayer.prepare(audioSource);
                audioPlayer.setPlaybackParameters(new PlaybackParameters(nowSpeed, 1f));
                // STANDARD items use the book's getSoundVolumeS() and every other mode uses
                // getSoundVolumeE(); this replaces the nowVolume set in init().
                audioPlayer.setVolume(
                        nowPlayingWord.getModeType() == ModeType.STANDARD.getCode() ? nowPlayingWord.getBook().getSoundVolumeS()
                                : nowPlayingWord.getBook().getSoundVolumeE());
                // While paused the source is prepared but not started; resume() then starts it
                // with setPlayWhenReady(true).
                audioPlayer.setPlayWhenReady(!isPause);
                // The notification shows Play while paused and Pause while playing, and is rebuilt
                // only when the item was changed.
                if ( isChangeIndex ) {
                    if ( isPause ) {
                        buildNotification(generateAction(android.R.drawable.ic_media_play,"Play", ACTION_PLAY),nowPlayingWord);
                    } else {
                        buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE),nowPlayingWord);
                        isDispPlayIcon = true;
                    }
                }
                // A new source is now loaded, so a later resume() only has to unpause it rather
                // than restart the sequence.
                isStateChangeAndNextLoopSound = false;
                isStateChangeAndNextLoopSoundCustom = false;
                Log.d("eigonotomo","AudioPlayerService execute doSound end");
            }
        }, 2);
    }

    /**
     * Tells the screen that a new item started; both indexes are sent as strings, nowIndex as the
     * play-order position and getIndex() as the targetWords index.
     */
    private void sendBroadcastForNext() {
        Intent intent = new Intent();
        intent.setAction(ACTION_KEY);
        intent.putExtra(MESSAGE_KEY, MESSAGE_NEXT_WORD);
        intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
        intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * A new runnable is built only when none exists, so repeated calls while playing do not start
     * a second timer.
     */
    private void setProgressTimerHandler() {
        if ( progressTimerHandler == null || progressTimerThread == null ) {
            progressTimerThread = new Runnable() {
                @Override
                public void run() {
                    // Sets itself to null on pause, so the next call after a resume builds and
                    // posts a fresh timer.
                    if (isPause()) {
                        progressTimerThread = null;
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setAction(ACTION_KEY);
                    intent.putExtra(MESSAGE_KEY, MESSAGE_SEND_POSITION);
                    intent.putExtra(VALUE_POSITION, String.valueOf(getCurrentPosition()));
                    LocalBroadcastManager.getInstance(AudioPlayerService.this).sendBroadcast(intent);

                    if (!isPause()) {
                        // Position is sent every 200 ms, in milliseconds as a string under
                        // VALUE_POSITION.
                        progressTimerHandler.postDelayed(progressTimerThread, 200);
                    }
                }
            };
            // progressTimerHandler is null between releaseResource() and the next init(), and then
            // the runnable is built but not posted.
            if (progressTimerHandler != null) {
                progressTimerHandler.post(progressTimerThread);
            }
        }
    }

    /**
     * 再生位置を返す。
     *
     * @return 再生位置
     */
    public long getCurrentPosition() {
        // Position in milliseconds within the current file, or 0 when no player exists.
        if (audioPlayer == null) {
            return 0;
        } else {
            return audioPlayer.getCurrentPosition();
        }
    }

    /**
     * 再生の総時間を返す。
     *
     * @return ミリ秒単位の総時間
     */
    public long getDuration() {
        // The player's duration in milliseconds, or 0 when no player exists.
        if (audioPlayer == null) {
            return 0;
        } else {
            return audioPlayer.getDuration();
        }
    }

    public BookData getPlayingBookData() {
        return nowPlayingWord;
    }

    public boolean isPause() {
        return isPause;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isShuffle() {
        return isShuffle;
    }

    /**
     * 再生を一時停止する。
     */
    public void pause( boolean needNotificationUpdate ) {
        isPause = true;
        if (audioPlayer != null) {
            audioPlayer.setPlayWhenReady(false);
        }

        if(playingHandler != null) {
            playingHandler.removeCallbacks(playingThread);
        }

        if ( playingCustomHandler != null) {
            playingCustomHandler.removeCallbacks(playingCustomThread);
        }

        if ( needNotificationUpdate ) {
            if ( targetWords != null ) {
                BookData ofBookData = targetWords.get(getIndex());
                if (ofBookData != null) {
                    buildNotification(generateAction(android.R.drawable.ic_media_play, "Play", ACTION_PLAY), ofBookData);
                }
            }
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusChangeListener);
        // 画面側に再生状況を送信する。
        Intent intent = new Intent();
        intent.setAction(ACTION_KEY);
        intent.putExtra(MESSAGE_KEY, MESSAGE_SEND_CHANGE_STATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Clears the pause and picks one of three ways on: restart the whole item, continue the custom
     * pattern, or unpause the source already loaded. Then it takes audio focus and refreshes the
     * notification.
     */
    public void resume() {
        Log.d("eigonotomo","AudioPlayerService execute resume:"+nowIndex);
        isPause = false;
        if ( audioPlayer != null ) {
            // A flag set while paused means the loaded source is not the one to play next, so the
            // sequence is restarted instead.
            if ( isStateChangeAndNextLoopSound ) {
                loopSound( false );
            } else if ( isStateChangeAndNextLoopSoundCustom ) {
                loopSoundForCustom( false );
            } else {
                audioPlayer.setPlayWhenReady(true);
            }
            isStateChangeAndNextLoopSound = false;
            isStateChangeAndNextLoopSoundCustom = false;
        }
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        // API 26 and later use AudioFocusRequest with media and music attributes; older versions
        // use the stream-based call with the same listener.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build());
        } else {
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        playStartAudio();
    }

    /**
     * Restarts the progress timer for STANDARD and PASSAGE items, shows the Pause notification and
     * tells the screen the state changed.
     */
    private void playStartAudio() {
        if ( targetWords == null ) {
            return;
        }
        BookData ofBookData = targetWords.get(getIndex());
        if ( ofBookData != null ) {
            if (ofBookData.getModeType() == ModeType.STANDARD.getCode()
                    || ofBookData.getModeType()==ModeType.PASSAGE.getCode()) {
                setProgressTimerHandler();
            }
            buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE), ofBookData);
        }
        isDispPlayIcon = true;
        // 画面側に再生状況を送信する。
        Intent intent = new Intent();
        intent.setAction(ACTION_KEY);
        intent.putExtra(MESSAGE_KEY, MESSAGE_SEND_CHANGE_STATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tears down the player and handlers, builds a new player and fresh handlers, and leaves
     * isPause false because init() clears it. Callers that must keep the pause state save it first
     * and restore it after. With no player it does nothing.
     */
    public void cancel() {
        if (audioPlayer != null) {
            stop();
            init();
            prepare();
        }
    }


    /**
     * 再生を停止する。
     */
    public void stop() {
        // Releases the player, handlers, timer and foreground notification; a later play() is
        // needed to start again.
        finish();
    }

    private void finish() {
        releaseResource();
    }

    /**
     * 英語再生速度を変更する。
     *
     * @param _value 変更する速度
     */
    public void changeSpeed(float _value) {
        // Applies to the current item at once, and through nowSpeed to every later item.
        if (audioPlayer != null) {
            audioPlayer.setPlaybackParameters(new PlaybackParameters(_value, 1f));
        }
        nowSpeed = _value;
    }

    /**
     * 単語間隔を変更する。
     *
     * @param _value 変更するインターバル（秒）
     */
    public void changeInterval(float _value) {
        // Read when the next wait is scheduled, so a wait already queued keeps its old length.
        nowInterval = _value;
    }

    /**
     * 選択された再生位置に再生位置を移動する。
     *
     * @param _seekPosition シークする位置
     */
    public void changeSeek(long _seekPosition) {
        if (audioPlayer != null) {
            audioPlayer.seekTo(_seekPosition);
        }
    }

    /**
     * 再生位置を3秒巻き戻す。
     */
    public void rewindSeek() {
        if (audioPlayer != null) {
            // Clamped at the start; for example 5000 ms goes to 2000 ms and 2000 ms goes to 0.
            if (audioPlayer.getCurrentPosition() - 3000 < 0) {
                audioPlayer.seekTo(0);
            } else {
                audioPlayer.seekTo(audioPlayer.getCurrentPosition() - 3000);
            }
        }
    }

    /**
     * 再生位置を3秒早送りする。
     */
    public void forwardSeek() {
        if (audioPlayer != null) {
            // Clamped at the end; for example at 9000 ms of a 10000 ms file the position goes to
            // 10000 rather than 12000.
            if (audioPlayer.getDuration() < audioPlayer.getCurrentPosition() + 3000) {
                audioPlayer.seekTo(audioPlayer.getDuration());
            } else {
                audioPlayer.seekTo(audioPlayer.getCurrentPosition() + 3000);
            }
        }
    }

    /**
     * 1つ前の単語を選択する。
     */
    public void rewind() {
        Log.d("eigonotomo","AudioPlayerService execute rewind");
        boolean isPause = this.isPause;
        if (!isPause) {
            pause( false );
        } else {
            isDispPlayIcon = false;
        }
        cancel();
        // Wraps from the first position to the last; for example 0 of 5 items becomes 4, whatever
        // the repeat mode.
        if (nowIndex == 0) {
            nowIndex = targetWords.size() - 1;
        } else {
            nowIndex = nowIndex - 1;
        }
        isStateChangeAndNextLoopSound = true;
        this.isPause = isPause;
        loopSound(true);
        // A custom pattern stops at its pause check without loading anything, so the flag makes
        // resume() start the item through loopSound().
        if (this.isPause) {
            isStateChangeAndNextLoopSound = true;
        }
    }

    /**
     * 1つ前のカスタム要素を選択する。
     */
    public void rewindCustom() {
        Log.d("eigonotomo","AudioPlayerService execute rewindCustom");
        int rewindValue;
        if (nowCustomPatternIndex == 0) {
            rewindValue = 0;
        } else {
            rewindValue = nowCustomPatternIndex - 1;
        }
        changeCustomIndex( rewindValue );
    }

    /**
     * カスタムを変更する。
     * @param changeValue 変更対象のindex
     */
    public void changeCustomIndex( int changeValue ) {
        Log.d("eigonotomo","AudioPlayerService execute changeCustomIndex:"+changeValue);
        boolean isPause = this.isPause;
        if (!isPause) {
            pause( false );
        } else {
            isDispPlayIcon = false;
        }
        cancel();
        nowCustomPatternIndex = changeValue;
        this.isPause = isPause;
        if ( customPattern != null ) {
            loopSoundForCustom(true);
        }
        if ( this.isPause ) {
            isStateChangeAndNextLoopSoundCustom = true;
        }
    }

    /**
     * 1つ先の単語を選択する。
     */
    public void forward() {
        Log.d("eigonotomo","AudioPlayerService execute forward");
        if (targetWords == null ) {
            return;
        }
        boolean isPause = this.isPause;
        if (!isPause) {
            pause( false );
        } else {
            isDispPlayIcon = false;
        }
        Log.d("eigonotomo","AudioPlayerService execute forward paused");
        cancel();
        if (nowIndex < targetWords.size() - 1) {
            nowIndex = nowIndex + 1;
        } else {
            nowIndex = 0;
        }
        this.isPause = isPause;
        Log.d("eigonotomo","AudioPlayerService execute forward loopSound before");
        loopSound(true);
        Log.d("eigonotomo","AudioPlayerService execute forward loopSound after");
        if ( this.isPause ) {
            isStateChangeAndNextLoopSound = true;
        }
    }

    /**
     * 選択した単語を表示する。
     */
    public void changeIndex(int changeValue) {
        Log.d("eigonotomo","AudioPlayerService execute changeIndex:"+changeValue);
        nowChangeIndexing = true;
        boolean isPause = this.isPause;
        if (!isPause) {
            pause( false );
        } else {
            isDispPlayIcon = false;
        }
        cancel();
        nowIndex = changeValue;
        this.isPause = isPause;
        loopSound(true);
        nowChangeIndexing = false;
        if ( this.isPause ) {
            isStateChangeAndNextLoopSound = true;
        }
    }

    /**
     * Corrects nowIndex when the mode changes during the wait before the next item, because
     * nextSound() has already chosen that item under the old mode.
     */
    public void changeRepeat( int value ) {
        int befValue = repeatMode;
        if ( isWaitingNextPlay && !isRepeatModeChanged) {
            // 単曲リピートに変更した場合はnowIndexを1つ戻す。
            if ( value == RepeatModeType.TRACK_REPEAT.getCode() ) {
                if ( nowIndex <= 0 ) {
                    nowIndex = targetWords.size() - 1;
                } else {
                    nowIndex = nowIndex - 1;
                }
            }
            // 単曲リピートから変更した場合。
            if ( befValue == RepeatModeType.TRACK_REPEAT.getCode() ) {
                // 次のインデックスに進める。
                if ( nowIndex < targetWords.size() - 1) {
                    nowIndex += 1;
                } else {
                    if ( value == RepeatModeType.REPEAT.getCode() ) {
                        nowIndex = 0;
                    } else {
                        pause(true);
                        nowIndex = 0;
                    }
                }
            }
        }
        repeatMode = value;
        isRepeatModeChanged = true;
    }

    /**
     * Rebuilds the play order and restarts from its first position, which is a random item when
     * shuffling. stop() releases everything and init() clears isPause, so the saved value is
     * restored. While paused, the posted loopSound() only prepares the item and the flag lets
     * resume() restart it.
     */
    public void changeShuffle( boolean value ) {
        isShuffle = value;
        boolean isPause = this.isPause;
        stop();
        playIndex = new ArrayList<>();
        for (int i=0; i<targetWords.size();i++){
            playIndex.add(i);
        }
        if ( value ) {
            Collections.shuffle(playIndex);
        }
        nowIndex = 0;
        init();
        this.isPause = isPause;
        if ( isPause ) {
            prepare();
            isStateChangeAndNextLoopSound = true;
            playingHandler.post(playingThread);
        } else {
            playSound();
        }
    }

    /**
     * 現在選択されている表示位置（単語）のindexを返す。
     *
     * @return 表示位置
     */
    public int getIndex() {
        if ( playIndex == null ) {
            return 0;
        }
        return playIndex.get(nowIndex);
    }

    public int getPlayIndex() {
        return nowIndex;
    }

    /**
     * Returns the list itself; play() and changeShuffle() replace it with a new list rather than
     * changing it in place.
     */
    public List<Integer> getPlayIndexes() {
        return playIndex;
    }

    public boolean isDispPlayIcon() {
        return isDispPlayIcon;
    }

    /**
     * releaseResource() runs first, so only one ExoPlayer and one silent MediaPlayer exist at a
     * time. The progress handler is created last, so the timer can only post once a player exists.
     */
    private void init() {
        releaseResource();
        isPause = false;
        audioPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        audioPlayer.setPlaybackParameters(new PlaybackParameters(nowSpeed, 1f));

                AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));

        audioPlayer.setVolume(nowVolume);
        audioPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("eigonotomo","AudioPlayerService ExoPlayer onTracksChanged:"+nowIndex);
                final BookData ofBookData = targetWords.get(getIndex());
                if ( ofBookData != null ) {
                    if (ofBookData.getModeType() == ModeType.STANDARD.getCode()
                            || ofBookData.getModeType() == ModeType.PASSAGE.getCode()) {
                        Intent intent = new Intent();
                        intent.setAction(ACTION_KEY);
                        intent.putExtra(MESSAGE_KEY, MESSAGE_SEND_DURATION);
                        intent.putExtra(VALUE_DURATION, String.valueOf(audioPlayer.getDuration()));
                        intent.putExtra(VALUE_NOW_INDEX,String.valueOf(nowIndex));
                        intent.putExtra(VALUE_NOW_PLAY_INDEX,String.valueOf(getIndex()));
                        LocalBroadcastManager.getInstance(AudioPlayerService.this).sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("eigonotomo","AudioPlayerService ExoPlayer onLoadingChanged"+nowIndex);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("eigonotomo","AudioPlayerService ExoPlayer onPlayerStateChanged:"+playbackState+","+nowIndex);
                // STATE_ENDED drives the sequence: a custom pattern moves to its next action and
                // plain playback moves to the next item through nextSound().
                if (playbackState == Player.STATE_ENDED) {
                    if (customPattern != null) {
                        loopSoundForCustom( false );
                    } else {
                        nextSound();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("eigonotomo","AudioPlayerService ExoPlayer onPlayerError:"+error.getMessage());
                error.printStackTrace();
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("eigonotomo","AudioPlayerService ExoPlayer onPlaybackParametersChanged"+nowIndex);
            }
        });

        // 無音のダミー音声をループ再生する。
        try {
            // Starts a looping silent player; any failure is printed and init() goes on without
            // it.
            dummyMp = new MediaPlayer();
            final AssetFileDescriptor tmpassetFile = AudioPlayerService.this.getAssets().openFd(SoundUtil.getDummyFileNm());
            dummyMp.reset();
            dummyMp.setDataSource(tmpassetFile.getFileDescriptor(),
                    tmpassetFile.getStartOffset(),
                    tmpassetFile.getLength());
            // The descriptor is closed once its data source is set; the completion listener below
            // closes it again if a completion is ever reported.
            tmpassetFile.close();
            dummyMp.setLooping(true);
            dummyMp.setVolume(0.0f, 0.0f);
            final AssetFileDescriptor finalDummyFile = tmpassetFile;

            dummyMp.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    try {
                        finalDummyFile.close();
                    } catch( Throwable t ) {
                        t.printStackTrace();
                    }
                }
            });
            dummyMp.prepare();
            dummyMp.start();
        } catch ( Throwable e ) {
            e.printStackTrace();
        }

        progressTimerHandler = new Handler();
    }

    /**
     * Discards any old handlers with their queued runnables and builds new ones on the calling
     * thread's looper. Each post of playingThread or playingCustomThread needs this to have run
     * since the last release.
     */
    private void prepare() {
        if ( playingHandler != null ) {
            playingHandler.removeCallbacks(playingThread);
            playingHandler = null;
            playingThread = null;
        }
        if ( playingCustomHandler != null ) {
            playingCustomHandler.removeCallbacks(playingCustomThread);
            playingCustomHandler = null;
            playingThread = null;
        }
        playingHandler = new Handler();
        playingThread = new Runnable() {
            @Override
            public void run() {
                Log.d("eigonotomo","AudioPlayerService execute playingThread:"+nowIndex);
                loopSound(true);
            }
        };
        playingCustomHandler = new Handler();
        playingCustomThread = new Runnable() {
            @Override
            public void run() {
                loopSoundForCustom( false );
            }
        };
    }

    /**
     * The order matters: handlers must exist before resume() and before playingThread is posted.
     */
    private void playSound() {
        prepare();
        resume();
        playingHandler.post(playingThread);
    }

    /**
     * Chooses the next position by repeat mode and schedules loopSound(). It does nothing while
     * paused or during loopSound() setup. Under track repeat nowIndex stays as it is, so the same
     * item plays again.
     */
    private void nextSound() {
        Log.d("eigonotomo","AudioPlayerService execute nextSound"+nowIndex);
        if ( !isPause() && !isNowPlaySetting) {
            nowCustomPatternIndex = 0;
            if (repeatMode != RepeatModeType.TRACK_REPEAT.getCode()) {
                if (nowIndex < targetWords.size() - 1) {
                    nowIndex = nowIndex + 1;
                } else {
                    if (repeatMode == RepeatModeType.REPEAT.getCode()) {
                        nowIndex = 0;
                    } else {
                        pause( true );
                        nowIndex = 0;
                        // 画面側に再生状況を送信する。
                        Intent intent = new Intent();
                        intent.setAction(ACTION_KEY);
                        intent.putExtra(MESSAGE_KEY, MESSAGE_FINISH);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                }
            }
        } else {
            Log.d("eigonotomo","AudioPlayerService cancel nextSound"+nowIndex);
            return;
        }
        // After a finish the runnable is still posted, but isPause is set, so loopSound() only
        // prepares item 0 without playing it.
        if ( playingHandler != null ) {
            if ( customPattern != null) {
                playingHandler.post(playingThread);
            } else {
                // A custom pattern starts the next item at once; otherwise it waits nowInterval
                // seconds, for example 2.0 becomes 2000 ms and 0 becomes 10 ms.
                playingHandler.postDelayed(playingThread, (long) (nowInterval * 1000 == 0 ? 10 : nowInterval * 1000) );
                isWaitingNextPlay = true;
            }
        }
        isRepeatModeChanged = false;
    }

    /**
     * Cancels queued runnables before the player is released, so none of them runs against a
     * released player; the foreground notification is removed last.
     */
    private void releaseResource() {
        if ( playingHandler != null ) {
            playingHandler.removeCallbacks(playingThread);
            playingHandler = null;
            playingThread = null;
        }
        if ( playingCustomHandler != null ) {
            playingCustomHandler.removeCallbacks(playingCustomThread);
            playingCustomHandler = null;
            playingThread = null;
        }
        if ( progressTimerHandler != null ) {
            if ( progressTimerThread != null ) {
                progressTimerHandler.removeCallbacks(progressTimerThread);
                progressTimerThread = null;
            }
        }
        progressTimerHandler = null;
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if ( dummyMp != null ) {
            if (dummyMp.isPlaying()) {
                dummyMp.stop();
            }
            dummyMp.reset();
            dummyMp.release();
            dummyMp = null;
        }
        cancelNotification();
    }


    /**
     * Keys for the local broadcasts: every intent uses action ACTION_KEY, MESSAGE_KEY names the
     * kind of message, and values such as positions and indexes travel as strings.
     */
    public static final String MESSAGE_KEY = "messageKey";
    public static final String MESSAGE_SEND_POSITION = "messageSendPosition";
    public static final String VALUE_POSITION = "valuePosition";
    public static final String MESSAGE_SEND_DURATION = "messageSendDuration";
    public static final String VALUE_DURATION = "valueDuration";
    public static final String MESSAGE_NEXT_WORD = "messageNextWord";
    public static final String MESSAGE_DISP_TRAN = "messageDispTran";
    public static final String MESSAGE_DISP_JA = "messageDispJa";
    public static final String MESSAGE_DISP_SEN = "messageDispSen";
    public static final String MESSAGE_DISP_EN = "messageDispEn";
    public static final String MESSAGE_FINISH = "messageFinish";
    public static final String ACTION_KEY = "myActionKey_for_eigonotomo";
    public static final String MESSAGE_SEND_CHANGE_STATE = "messageChangeState";
    public static final String VALUE_NOW_INDEX = "valueNowIndex";
    public static final String VALUE_NOW_PLAY_INDEX = "valueNowPlayIndex";

    /**
     * 再生中のサービスにBindする為のBinder。
     *
     */
    public class ListenPlayerServiceLocalBinder extends Binder {
        /**
         * ListenPlayerServiceのインスタンスを取得する。
         *
         * @return 起動中のインスタンス
         */
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * The bound service is kept in a static field shared by every instance of this receiver;
     * onReceive() starts the current item again through loopSound(true).
     */
    public static class ListenReceiver extends BroadcastReceiver {
        private static AudioPlayerService service;
        public void bindService(AudioPlayerService service) {
            ListenReceiver.service = service;
        }
        public void unbindService() {
            ListenReceiver.service = null;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("eigonotomo","ListenReceiver onReceive: " + intent);
            service.loopSound( true );
        }
    }
    private ListenReceiver receiver;
    private BroadcastReceiver noisyReceiver;

    @Override
    public void onDestroy() {
        // finish() releases the player and notification before the receivers, audio focus, media
        // button receiver and session are given up.
        finish();
        receiver.unbindService();
        unregisterReceiver(receiver);
        if ( noisyReceiver != null ) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
        if ( mSession != null ) {
            mSession.release();
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("eigonotomo","AudioPlayerService onBind: " + intent);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("eigonotomo","AudioPlayerService onRebind: " + intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("eigonotomo","AudioPlayerService onUnbind: " + intent);
        // Returning true makes the system call onRebind() when a client binds again.
        return true;
    }

    private void setupMediaSession() {
        try {
            // Below Lollipop mSession and mController stay null, so handleIntent() calls the
            // service methods directly and the noisy receiver does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;  // nothing to do here

            // From Marshmallow on, the session is built with the MediaButtonReceiver component and
            // a broadcast PendingIntent for media button events.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 0,
                        new Intent(Intent.ACTION_MEDIA_BUTTON, null, getApplicationContext(), MediaButtonReceiver.class), PendingIntent.FLAG_MUTABLE);
                ComponentName myComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
                mSession = new MediaSessionCompat(getApplicationContext(), "jp.co.nordatro.eigonotomo", myComponent, pi);
            } else {
                mSession = new MediaSessionCompat(getApplicationContext(), "eigonotomo");
            }

            mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                    MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);

            mController = new MediaControllerCompat(getApplicationContext(), mSession.getSessionToken());

            // Declares the supported transport actions and reports the state as playing at
            // position 0 with speed 1.
            PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY |
                            PlaybackStateCompat.ACTION_PAUSE |
                            PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                            PlaybackStateCompat.ACTION_STOP |
                            PlaybackStateCompat.ACTION_FAST_FORWARD)
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1, SystemClock.elapsedRealtime())
                    .build();

            mSession.setPlaybackState(state);

            mSession.setCallback(new MediaSessionCompat.Callback() {
                // Play toggles: it resumes when paused and pauses otherwise, so the notification's
                // Play action and a hardware play button both act as play/pause.
                @Override
                public void onPlay() {
                    super.onPlay();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onPlay");
                    if ( isPause ) {
                        resume();
                    } else {
                        pause( true );
                    }
                }

                @Override
                public void onPause() {
                    super.onPause();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onPause");
                    if ( !isPause ) {
                        pause( true );
                    }
                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onSkipToNext");
                    forward();
                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onSkipToPrevious");
                    if ( targetWords == null ) return;
                    BookData data = targetWords.get(getIndex());
                    if (data.getModeType() == ModeType.STANDARD.getCode()) {
                        if ( getCurrentPosition() < 1000 ) {
                            rewind();
                        } else {
                            changeSeek(0);
                        }
                    } else {
                        rewind();
                    }
                }

                @Override
                public void onFastForward() {
                    super.onFastForward();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onFastForward");
                }

                @Override
                public void onRewind() {
                    super.onRewind();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onRewind");
                }

                @Override
                public void onStop() {
                    super.onStop();
                    Log.d("eigonotomo","MediaSessionCompat.Callback onStop");
                    cancelNotification();
                }

                @Override
                public void onSeekTo(long pos) {
                    super.onSeekTo(pos);
                }

                @Override
                public void onSetRating(RatingCompat rating) {
                    super.onSetRating(rating);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in session setup is rethrown, so onCreate() fails with it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Notification actions start this service with an action string, and handleIntent() turns
        // it into a control call.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With a controller, each action goes through the session's transport controls, so
     * notification buttons take the same path as media buttons. Without one, the matching methods
     * are called directly, and there both ACTION_PLAY and ACTION_PAUSE toggle.
     */
    private void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;

        final String action = intent.getAction();
        Log.d("eigonotomo","AudioPlayerService called handleIntent:"+action);
        if ( mController == null ) {
            if (action.equalsIgnoreCase(ACTION_PLAY)) {
                if ( isPause ) {
                    resume();
                } else {
                    pause( true );
                }
            } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                if ( isPause ) {
                    resume();
                } else {
                    pause( true );
                }
            } else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
                // nop
            } else if (action.equalsIgnoreCase(ACTION_REWIND)) {
                // nop
            } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
                // Same rule as onSkipToPrevious(): a STANDARD item past its first 1000 ms is
                // restarted, otherwise the previous item is played.
                BookData data = targetWords.get(getIndex());
                if (data.getModeType() == ModeType.STANDARD.getCode()) {
                    if ( getCurrentPosition() < 1000 ) {
                        rewind();
                    } else {
                        changeSeek(0);
                    }
                } else {
                    rewind();
                }
            } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
                forward();
            } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                cancelNotification();
            }
        } else {
            if (action.equalsIgnoreCase(ACTION_PLAY)) {
                mController.getTransportControls().play();
            } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                mController.getTransportControls().pause();
            } else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
                mController.getTransportControls().fastForward();
            } else if (action.equalsIgnoreCase(ACTION_REWIND)) {
                mController.getTransportControls().rewind();
            } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
                mController.getTransportControls().skipToPrevious();
            } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
                mController.getTransportControls().skipToNext();
            } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                mController.getTransportControls().stop();
            }
        }
    }

    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_REWIND = "action_rewind";
    public static final String ACTION_FAST_FORWARD = "action_fast_foward";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_STOP = "action_stop";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Every action uses request code 1; the PendingIntents stay apart because their intents differ
     * in action, which Intent.filterEquals compares.
     */
    public Notification.Action generateAction(int icon, String title, String intentAction ) {
        Intent intent = new Intent(getApplicationContext(), AudioPlayerService.class);
        intent.setAction(intentAction);
        int flag = 0;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            flag = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, flag);
        return new Notification.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * Builds the media-style notification for ofBookData with Previous, the given action and Next,
     * and posts it with startForeground(), which replaces the one shown before.
     */
    private void buildNotification(Notification.Action action, BookData ofBookData) {
        Notification.MediaStyle style = new Notification.MediaStyle();

        Bitmap renderingBitmap;
        // Scaled covers are cached by book code plus cover version, so a new cover version is
        // decoded and scaled again.
        if ( bookImageMap.containsKey(ofBookData.getBook().getBookCd()+"_"+ofBookData.getBook().getFrontcoverVersion())) {
            renderingBitmap = bookImageMap.get(ofBookData.getBook().getBookCd()+"_"+ofBookData.getBook().getFrontcoverVersion());
        } else {
            String fileName = ImageDownloadLogic.getFrontcoverFileName(AudioPlayerService.this, ofBookData.getBook());
            File file = new File(fileName);
            if ( file.exists() ) {
                renderingBitmap = BitmapFactory.decodeFile(fileName);
            } else {
                // Books without a downloaded cover use the bundled bg_book_large drawable.
                renderingBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bg_book_large);
            }
            if ( renderingBitmap != null ) {
                // The image is scaled to the notification icon width with its aspect ratio kept,
                // then at most the top desiredHeight rows are kept. For example, a 300x400 cover with a
                // 128 px icon gives ratio 1.333 and height 170, cropped to 128.
                float bitmapRatio = (float)renderingBitmap.getHeight()/(float)renderingBitmap.getWidth();
                int desiredHeight = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
                int desiredWidth = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
                int newHeight = (int) (desiredWidth * bitmapRatio);
                renderingBitmap = Bitmap.createScaledBitmap(renderingBitmap, desiredWidth, newHeight, false);

                renderingBitmap = Bitmap.createBitmap(
                        renderingBitmap,
                        0,
                        0,
                        desiredWidth,
                        Math.min(newHeight, desiredHeight),
                        null,
                        true);
                bookImageMap.put(ofBookData.getBook().getBookCd()+"_"+ofBookData.getBook().getFrontcoverVersion(), renderingBitmap);
            }
        }
        // The delete intent sends ACTION_STOP when the notification is swiped away; tapping the
        // notification opens MainActivity with SINGLE_TOP.
        Intent intent = new Intent(getApplicationContext(), AudioPlayerService.class);
        intent.setAction(ACTION_STOP);
        int flag = 0;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            flag = PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, flag);
        Intent activityIntent = new Intent(getApplicationContext(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent activityAction;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            activityAction = PendingIntent.getActivity(getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE );
        } else {
            activityAction = PendingIntent.getActivity(getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT );
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does nothing, so this call
            // is repeated on every build.
            NotificationChannel notificationChannel = new NotificationChannel("eigonotomo", "eigonotomo", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(this, "eigonotomo")
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(renderingBitmap)
                    .setContentTitle( Html.fromHtml( ofBookData.getTrackName() != null && ofBookData.getTrackName().length() != 0 ? ofBookData.getTrackName() : ofBookData.getEnglish()) )
                    .setContentText(ofBookData.getBook().getTitle())
                    .setDeleteIntent(pendingIntent)
                    .setContentIntent(activityAction)
                    .setShowWhen(false)
                    .setStyle(style);
        } else {
            builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(renderingBitmap)
                    .setContentTitle( Html.fromHtml( ofBookData.getTrackName() != null && ofBookData.getTrackName().length() != 0 ? ofBookData.getTrackName() : ofBookData.getEnglish()) )
                    .setContentText(ofBookData.getBook().getTitle())
                    .setDeleteIntent(pendingIntent)
                    .setContentIntent(activityAction)
                    .setShowWhen(false)
                    .setStyle(style);
        }
        builder.addAction(generateAction(android.R.drawable.ic_media_rew, "Previous", ACTION_PREVIOUS));
        builder.addAction(action);
        builder.addAction(generateAction(android.R.drawable.ic_media_ff, "Next", ACTION_NEXT));
        // Indexes 0, 1 and 2 are Previous, the play/pause action and Next in the order added
        // above.
        style.setShowActionsInCompactView(0,1,2);
        Notification notification = builder.build();
        startForeground(1, notification);
    }

    /**
     * Only a permanent loss pauses, through the session's transport controls; transient losses and
     * gains are ignored and playback is not resumed on gain.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            Log.d("eigonotomo","AudioPlayerService onAudioFocusChange:"+focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // 要求なし
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    // 要求なし
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    mSession.getController().getTransportControls().pause();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    /**
     * Removes the foreground notification and leaves foreground mode; the player is not touched.
     */
    private void cancelNotification() {
        stopForeground(true);
    }
}
