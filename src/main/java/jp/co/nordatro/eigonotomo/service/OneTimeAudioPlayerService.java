/*
 * Plays one sound clip for a word or dialogue entry with ExoPlayer, tells listeners in the app
 * about its duration and end through local broadcasts, and shows a media-style foreground
 * notification while it plays. A bound client calls play(), which stores the entry, speed and
 * volume in fields, requests audio focus and calls init(). init() releases any earlier players and
 * builds a fresh ExoPlayer and a silent looping MediaPlayer. playSound() then posts
 * oneTimeSound(true), which resolves the sound file and posts a second runnable that prepares and
 * starts the clip and builds the notification. stop() and onDestroy() release everything, and
 * notification buttons come back through onStartCommand() to the media session.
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
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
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
import java.util.HashMap;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;
import jp.co.nordatro.eigonotomo.receiver.MediaButtonReceiver;
import jp.co.nordatro.eigonotomo.util.SoundUtil;

/**
 * Bound service; clients get the instance through ListenPlayerServiceLocalBinder and drive it with
 * play() and stop().
 */
public class OneTimeAudioPlayerService extends Service {

    /**
     * Rebuilt by every init() and set to null by releaseResource(); the delayed runnable in
     * oneTimeSound() checks it for null before use.
     */
    private SimpleExoPlayer audioPlayer;
    /**
     * Silent looping player that runs from init() until releaseResource().
     */
    private MediaPlayer dummyMp;
    private final IBinder binder = new ListenPlayerServiceLocalBinder();
    private Handler playingHandler;
    private Runnable playingThread;
    private Handler progressTimerHandler;
    private Runnable progressTimerThread;
    /**
     * Re-entry guard for oneTimeSound(); it stays true only while that synchronized method is
     * running.
     */
    private boolean isNowPlaySetting;
    private BookData nowPlayingWord;
    private BookDialogue nowPlayingDialogue;
    /**
     * Volume from play(); init() applies it, but the delayed playback runnable later replaces it
     * with the book's per-mode volume.
     */
    private float nowVolume;
    private float nowSpeed;
    /**
     * Registered in onCreate() and unregistered in onDestroy(); it holds the service in a static
     * field until then.
     */
    private ListenReceiver receiver;
    /**
     * Requested for STREAM_MUSIC on every play() and abandoned only in onDestroy(); focus changes
     * are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            //特に処理はせず（ここに処理を書くと定義を外した時に戻す処理も必要）
        }
    };

    /**
     * Action and extra keys for local broadcasts. MESSAGE_KEY holds MESSAGE_SEND_DURATION with
     * VALUE_DURATION, or MESSAGE_FINISH.
     */
    public static final String ACTION_KEY = "myActionKey_OneTime_for_eigonotomo";
    public static final String MESSAGE_KEY = "messageKey";
    public static final String MESSAGE_SEND_DURATION = "messageSendDuration";
    public static final String VALUE_DURATION = "valueDuration";
    public static final String MESSAGE_SEND_POSITION = "messageSendPosition";
    public static final String VALUE_POSITION = "valuePosition";
    public static final String MESSAGE_FINISH = "messageFinish";
    /**
     * Set to true once a notification with a Pause action has been shown for a clip.
     */
    private boolean isDispPlayIcon;

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new ListenReceiver();
        receiver.bindService(this);
        // The receiver must get the service before it is registered, because onReceive() calls
        // straight into the static service reference.
        registerReceiver(receiver,new IntentFilter());

        // Must run before any notification action arrives, so that handleIntent() can pick its
        // branch from mController.
        setupMediaSession();

        // Cache of scaled notification cover images, kept for the service's lifetime and keyed by
        // book code plus cover version.
        bookImageMap = new HashMap<String, Bitmap>();

    }

    /**
     * 再生準備
     *
     * @param data        音声再生対象の単語データ
     * @param reviewWord  音声再生対象の会話データ(nullでない場合はこちらを再生)
     * @param volume      音声再生時のボリューム
     * @param speed       再生スピード
     */
    public void play(BookData data
            , BookDialogue reviewWord
            , float volume, float speed) {

        //音声リソースを設定する
        nowPlayingWord = data;
        // These fields must be set before init() and playSound(), because the playback runnable
        // reads them later on the main looper instead of taking parameters.
        nowPlayingDialogue = reviewWord;
        nowVolume = volume;
        nowSpeed = speed;

        //音声再生のフォーカス
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The result of the focus request is ignored, so playback starts even if focus is denied.
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        //リソース初期化
        init();

        //音声再生開始
        playSound();
    }

    /**
     * 音声を一度再生
     */
    private synchronized void oneTimeSound(final boolean isDispPlayIcon) {

        //すでに再生処理が実行されたかチェック
        if (isNowPlaySetting) {
            // A call that arrives while another is still running returns at once and does nothing.
            return;
        }

        // Any exception is only printed, and the finally block clears the guard, so a failed
        // attempt does not block later calls.
        try {

            Log.d("eigonotomo", "OneTimeAudioPlayerService execute loopSound start");

            //再生処理実行中に設定
            isNowPlaySetting = true;

            //再生スレッドを停止
            if (playingHandler != null) {
                // Removes any play runnable that is still pending, so the same clip is not started
                // twice.
                playingHandler.removeCallbacks(playingThread);
            }

            //SEを読み込む
            final File soundFile;
            // A dialogue entry wins over the word entry. The word entry is still needed below for
            // volume and for the notification.
            if (nowPlayingDialogue != null) {
                soundFile = ExtSoundDownloadLogic.getSoundFile(this, nowPlayingDialogue);
            } else {
                soundFile = ExtSoundDownloadLogic.getSoundFile(this, nowPlayingWord);
            }

            //取得できた場合のみ再生
            if (soundFile != null) {

                // The Handler binds to the calling thread's looper, so preparing the player is
                // deferred by 2 ms on that thread. stop() can run in that gap, which is why the
                // runnable checks audioPlayer for null first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (audioPlayer == null) {
                            return;
                        }

                        Log.d("eigonotomo", "OneTimeAudioPlayerService execute loopSound 1");

                        //ソースを作成
                        final DataSpec dataSpec = new DataSpec(Uri.fromFile(soundFile));
                        // The factory below hands out this same instance, so the player opens it
                        // again when it loads the clip.
                        final FileDataSource fileDataSource = new FileDataSource();
                        try {
                            // The source is opened only so that getUri() returns the file URI. If
                            // opening fails, the error is just printed.
                            fileDataSource.open(dataSpec);
                        } catch (FileDataSource.FileDataSourceException e) {
                            e.printStackTrace();
                        }

                        // A factory that returns the one existing source instead of creating new
                        // ones.
                        DataSource.Factory factory = new DataSource.Factory() {
                            @Override
                            public DataSource createDataSource() {
                                return fileDataSource;
                            }
                        };

                        Log.d("eigonotomo", "OneTimeAudioPlayerService execute loopSound 2");

                        // The URI is read while the source is still open; closing it first would
                        // clear the URI that getUri() returns.
                        ExtractorMediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(),
                                factory, new DefaultExtractorsFactory(), null, null);
                        try {
                            fileDataSource.close();
                        } catch (FileDataSource.FileDataSourceException e) {
                            e.printStackTrace();
                        }

                        //設定
                        audioPlayer.prepare(mediaSource);

                        //再生速度
                        audioPlayer.setPlaybackParameters(new PlaybackParameters(nowSpeed, 1.0f));

                        //音量変更
                        Float valume = null;

                        // Picks the book's volume for the entry's mode: STANDARD uses S, WORD uses
                        // E, and any other mode uses R. This overrides the volume passed to
                        // play().
                        if (nowPlayingWord.getModeType() == ModeType.STANDARD.getCode()) {
                            valume = nowPlayingWord.getBook().getSoundVolumeS();
                        } else if (nowPlayingWord.getModeType() == ModeType.WORD.getCode()) {
                            valume = nowPlayingWord.getBook().getSoundVolumeE();
                        } else {
                            valume = nowPlayingWord.getBook().getSoundVolumeR();
                        }
                        // A missing per-book volume means full volume; for example, WORD mode with
                        // getSoundVolumeE() returning null plays at 1.0.
                        if (valume == null) {
                            valume = 1.0f;
                        }
                        audioPlayer.setVolume(valume);

                        //再生開始
                        audioPlayer.setPlayWhenReady(true);

                        Log.d("eigonotomo", "OneTimeAudioPlayerService execute loopSound 4");

                        // The captured parameter (always true from the shown callers) chooses
                        // whether the notification is shown; the outer field is the one being set.
                        if (isDispPlayIcon) {
                            buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE), nowPlayingWord);
                            OneTimeAudioPlayerService.this.isDispPlayIcon = true;
                        }

                        Log.d("eigonotomo", "AudioPlayerService execute loopSound end");

                    }
                }, 2);

            } else {

                //音声再生の終了を通知
                Intent intent = new Intent();
                // With no sound file, the finish broadcast is sent at once, so listeners waiting
                // for the end are not left hanging.
                intent.setAction(ACTION_KEY);
                intent.putExtra(MESSAGE_KEY, MESSAGE_FINISH);
                LocalBroadcastManager.getInstance(OneTimeAudioPlayerService.this).sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared as soon as the runnable is posted, so the guard does not cover the delayed
            // playback step.
            isNowPlaySetting = false;
        }
    }

    /**
     * Releases the player and the notification but keeps the receiver, media session and audio
     * focus; onDestroy() drops those.
     */
    public void stop() {
        //終了
        finish();
    }

    /**
     * Shared by stop() and onDestroy().
     */
    private void finish() {

        //リソースの破棄
        releaseResource();
    }

    /**
     * 初期化
     */
    private void init() {

        //一旦破棄
        releaseResource();

        //プレーヤ初期化
        audioPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());

        //再生速度
        audioPlayer.setPlaybackParameters(new PlaybackParameters(nowSpeed, 1.0f));

        //音量設定
        audioPlayer.setVolume(nowVolume);

        //リスナ追加
        audioPlayer.addListener(new Player.EventListener() {
            // Sends the clip length in milliseconds as a string each time the player reports new
            // tracks, which happens after prepare().
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("eigonotomo", "OneTimeAudioPlayerService ExoPlayer onTracksChanged");

                Intent intent = new Intent();
                intent.setAction(ACTION_KEY);
                intent.putExtra(MESSAGE_KEY, MESSAGE_SEND_DURATION);
                intent.putExtra(VALUE_DURATION, String.valueOf(audioPlayer.getDuration()));
                LocalBroadcastManager.getInstance(OneTimeAudioPlayerService.this).sendBroadcast(intent);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("eigonotomo", "OneTimeAudioPlayerService ExoPlayer onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("eigonotomo", "OneTimeAudioPlayerService ExoPlayer onPlayerStateChanged:" + playbackState + "," + playWhenReady);

                // Only the ended state is broadcast. Errors are just logged below, so an error
                // sends no finish message.
                if (Player.STATE_ENDED == playbackState) {

                    //音声再生の終了を通知
                    Intent intent = new Intent();
                    intent.setAction(ACTION_KEY);
                    intent.putExtra(MESSAGE_KEY, MESSAGE_FINISH);
                    LocalBroadcastManager.getInstance(OneTimeAudioPlayerService.this).sendBroadcast(intent);
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Log.d("eigonotomo", "OneTimeAudioPlayerService ExoPlayer onPlayerError:" + e.getMessage());

                e.printStackTrace();
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("eigonotomo", "OneTimeAudioPlayerService ExoPlayer onPlaybackParametersChanged");
            }
        });

        //ダミー音声準備
        try {

            // Because releaseResource() ran first, at most one silent player exists at a time.
            dummyMp = new MediaPlayer();
            // The file name comes from SoundUtil and is opened from the app's assets.
            final AssetFileDescriptor tmpassetFile = getAssets().openFd(SoundUtil.getDummyFileNm());
            dummyMp.reset();
            dummyMp.setDataSource(tmpassetFile.getFileDescriptor(), tmpassetFile.getStartOffset(), tmpassetFile.getLength());
            // The descriptor is closed as soon as the data source is set; the completion listener
            // closes it again and catches any error.
            tmpassetFile.close();
            // Looping at zero volume keeps this player running silently until releaseResource()
            // stops it.
            dummyMp.setLooping(true);
            dummyMp.setVolume(0, 0);

            dummyMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        tmpassetFile.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // If any step here fails, the error is printed and the ExoPlayer set up above is still
            // used.
            dummyMp.prepare();
            dummyMp.start();

        } catch (Throwable e) {
            e.printStackTrace();
        }

        //タイマ生成
        progressTimerHandler = new Handler();
    }

    /**
     * 再生開始
     */
    private void playSound() {

        //すでに再生中の場合は停止
        if (playingHandler != null) {
            // Cancels a play runnable left over from an earlier play() call before a new one is
            // scheduled.
            playingHandler.removeCallbacks(playingThread);
            playingHandler = null;
            playingThread = null;
        }

        // The new Handler runs on the calling thread's looper, so oneTimeSound() runs there after
        // this call returns.
        playingHandler = new Handler();

        // Always passes true, so each playback started by play() shows the notification.
        playingThread = new Runnable() {
            public void run() {

                //音声再生を開始
                oneTimeSound(true);
            }
        };

        //再生開始後に最速で一度だけ処理が実行される
        playingHandler.post(playingThread);
    }

    /**
     * リソースの破棄
     */
    private void releaseResource() {

        // Cancelling the pending runnable first stops a queued oneTimeSound() from running after
        // release.
        if (playingHandler != null) {
            playingHandler.removeCallbacks(playingThread);
            playingHandler = null;
            playingThread = null;
        }

        // Both the handler and the runnable must be set before anything is removed; otherwise the
        // handler is left as it is.
        if (progressTimerHandler != null && progressTimerThread != null) {
            progressTimerHandler.removeCallbacks(progressTimerThread);
            progressTimerHandler = null;
            progressTimerThread = null;
        }

        // Setting the field to null is what makes an already-posted playback runnable return
        // without touching a released player.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }

        // isPlaying() is checked before stop(), and the player is reset before it is released.
        if (dummyMp != null) {
            if (dummyMp.isPlaying()) {
                dummyMp.stop();
            }
            dummyMp.reset();
            dummyMp.release();
            dummyMp = null;
        }

        // Removes the foreground notification whenever playback resources are released, including
        // from init() before a new clip.
        cancelNotification();
    }

    /**
     * Order: playback resources first, then the receiver's static reference and registration,
     * audio focus, media session and finally the foreground state.
     */
    @Override
    public void onDestroy() {
        finish();
        receiver.unbindService();
        unregisterReceiver(receiver);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        if (mSession != null) {
            mSession.release();
        }

        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("eigonotomo", "AudioPlayerService onBind: " + intent);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("eigonotomo", "AudioPlayerService onRebind: " + intent);
        // Called when the service is re-bound to the activity.
    }

    /**
     * Returning true makes the system call onRebind() when a client binds again later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("eigonotomo", "AudioPlayerService onUnbind: " + intent);
        return true;
    }

    /**
     * Gives bound clients in the same process direct access to this service instance.
     */
    public class ListenPlayerServiceLocalBinder extends Binder {

        public OneTimeAudioPlayerService getService() {
            return OneTimeAudioPlayerService.this;
        }
    }


    /**
     * Receives through the service set by bindService() and starts one playback on it with the
     * notification enabled.
     */
    public static class ListenReceiver extends BroadcastReceiver{

        /**
         * Static, so every ListenReceiver instance shares the most recently bound service.
         */
        private static OneTimeAudioPlayerService service;

        public ListenReceiver() {}

        /**
         * Must be called before the receiver can get a broadcast, because onReceive() uses the
         * reference without checking it.
         */
        public void bindService(OneTimeAudioPlayerService service) {
            this.service = service;
        }

        public void unbindService() {

            this.service = null;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("eigonotomo", "ListenReceiver onReceive: " + intent);
            // Runs through the same guard as playSound(), so it does nothing while another call to
            // oneTimeSound() is in progress.
            service.oneTimeSound(true);
        }
    }

    /**
     * Null below API 21, because setupMediaSession() returns before creating it.
     */
    private MediaSessionCompat mSession;

    /**
     * Stays null whenever mSession is not created, which sends handleIntent() to its reduced
     * branch.
     */
    private MediaControllerCompat mController;

    private static final int NOTIFICATION_ID = 1002;

    /**
     * Intent actions used by the notification buttons and the delete intent. They are matched
     * ignoring case in handleIntent().
     */
    public static final String ACTION_PLAY = "action_play";
    public static final String ACTION_PAUSE = "action_pause";
    public static final String ACTION_REWIND = "action_rewind";
    public static final String ACTION_FAST_FORWARD = "action_fast_foward";
    public static final String ACTION_NEXT = "action_next";
    public static final String ACTION_PREVIOUS = "action_previous";
    public static final String ACTION_STOP = "action_stop";

    /**
     * Stores scaled covers only; a missing or undecodable cover is never cached, so it is loaded
     * again each time.
     */
    private Map<String, Bitmap> bookImageMap;

    /**
     * Builds the session that notification actions are routed through. From API 23 on, it is
     * linked to MediaButtonReceiver with a broadcast PendingIntent for media buttons.
     */
    private void setupMediaSession() {

        try {
            // Available on api 21+
            if (Build.VERSION.SDK_INT < 21) {

                // Leaves both mSession and mController null on older devices.
                return;

            } else {

                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
                    ComponentName componentName = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
                    mSession = new MediaSessionCompat(getApplicationContext(), "jp.co.nordatro.eigonotomo", componentName, pendingIntent);

                } else {
                    mSession = new MediaSessionCompat(getApplicationContext(), "simple player session");
                }
            }

            // The controller points at this service's own session, so the transport controls
            // called in handleIntent() land in the callback below.
            mController = new MediaControllerCompat(getApplicationContext(), mSession.getSessionToken());

            // Most callbacks only log. onStop() is the only one that changes anything.
            mSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPlay() {
                    super.onPlay();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onPlay");
                }

                @Override
                public void onPause() {
                    super.onPause();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onPause");
                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onSkipToNext");
                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onSkipToPrevious");
                }

                @Override
                public void onFastForward() {
                    super.onFastForward();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onFastForward");
                }

                @Override
                public void onRewind() {
                    super.onRewind();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onRewind");
                }

                @Override
                public void onStop() {
                    super.onStop();
                    Log.d("eigonotomo", "MediaSessionCompat.Callback onStop");
                    // Removing the foreground notification is the only effect of a stop; the
                    // player keeps its state.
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
            // Rethrown as unchecked, so a session failure makes onCreate() fail instead of leaving
            // a half-built service.
            throw new RuntimeException(e);
        }
    }

    /**
     * Notification buttons and the delete intent start this service with an action, which
     * handleIntent() routes.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        // A plain start without an action is ignored.
        if (intent == null || intent.getAction() == null) return;

        String action = intent.getAction();
        Log.d("eigonotomo", "AudioPlayerService called handleIntent:" + action);

        // Without a session, only ACTION_STOP does anything: it removes the notification directly.
        // Every other action is accepted and does nothing.
        if (mController == null) {
            if (action.equalsIgnoreCase(ACTION_PLAY)) {
            } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            } else if (action.equalsIgnoreCase(ACTION_FAST_FORWARD)) {
            } else if (action.equalsIgnoreCase(ACTION_REWIND)) {
            } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
            } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
            } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                cancelNotification();
            }

        } else {
            // Each action is turned into a transport control call, which reaches the session
            // callback; only stop has an effect beyond logging.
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

    /**
     * Makes a notification button that starts this service with the given action.
     */
    public Notification.Action generateAction(int icon, String title, String intentAction) {
        Intent intent = new Intent(getApplicationContext(), OneTimeAudioPlayerService.class);
        intent.setAction(intentAction);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        // All buttons share request code 1, but their intents differ by action, so each gets its
        // own PendingIntent instead of replacing the others.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, flags);
        return new Notification.Action.Builder(icon, title, pendingIntent).build();
    }


    /**
     * Builds the notification with cover art, title, book name and three buttons, and puts the
     * service in the foreground.
     */
    private void buildNotification(Notification.Action action, BookData bookdata) {

        final Notification.MediaStyle style = new Notification.MediaStyle();

        Bitmap bitmap = null;
        // The key includes the cover version, so a new cover version misses the cache and is
        // loaded again.
        if (bookImageMap.containsKey(bookdata.getBook().getBookCd() + "_" + bookdata.getBook().getFrontcoverVersion())) {
            bitmap = bookImageMap.get(bookdata.getBook().getBookCd() + "_" + bookdata.getBook().getFrontcoverVersion());

        } else {

            // Uses the downloaded cover file if it exists; otherwise the bundled default book
            // image is used.
            String frontcoverFileName = ImageDownloadLogic.getFrontcoverFileName(OneTimeAudioPlayerService.this, bookdata.getBook());
            File file = new File(frontcoverFileName);

            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(frontcoverFileName);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_book_large);
            }

            if (bitmap != null) {

                float w = bitmap.getWidth();
                float h = bitmap.getHeight();

                // Height-to-width ratio, used to scale the cover to the icon width while keeping
                // its shape.
                float r = h / w;

                Resources res = getResources();
                int outHigh = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
                int outWidth = (int) res.getDimension(android.R.dimen.notification_large_icon_width);

                // Example: a 600x900 cover with a 64x64 px icon gives r = 1.5, so it is scaled to
                // 64x96 and then cropped to the top 64x64.
                int croppedWidth = outWidth;
                int croppedHeight = (int)(croppedWidth * r);

                Bitmap croppedBitmap = Bitmap.createScaledBitmap(bitmap, croppedWidth, croppedHeight, false);

                //縦長のものを基準の縦横比に変換する
                if(croppedHeight > outHigh){
                    // The height given here works out to outHigh, so the cover is cut from the
                    // top; a cover that is not taller than the icon is left as it is.
                    croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedWidth, croppedHeight - (croppedHeight - outHigh), null, true);
                }

                bitmap = croppedBitmap;
                // Caches the scaled image, not the original decode.
                bookImageMap.put(bookdata.getBook().getBookCd() + "_" + bookdata.getBook().getFrontcoverVersion(), bitmap);

            }
        }

        Intent intent = new Intent(getApplicationContext(), OneTimeAudioPlayerService.class);
        intent.setAction(ACTION_STOP);
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        // Used as the delete intent, so swiping the notification away sends ACTION_STOP back to
        // this service.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, flags);

        //通知をタッチした時のactivity起動
        Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
        // SINGLE_TOP reuses MainActivity if it is already on top, instead of starting another
        // copy.
        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent2 = null;
        if (Build.VERSION.SDK_INT >= 23) {
            // One-shot, so tapping the notification opens the activity only once for this
            // PendingIntent.
            pendingIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent2 = PendingIntent.getActivity(getApplicationContext(), 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = null;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 on, a notification needs a channel. Creating the channel again with the same
        // ID on each build is allowed, so this runs every time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channel_id = "eigonotomo";

            // 独自チャネルIDを設定(Android8 OS以降)
            NotificationChannel channel = new NotificationChannel(channel_id, "eigonotomo", NotificationManager.IMPORTANCE_LOW);

            // バッジを表示しないようにする
            channel.setShowBadge(false);

            // Low importance with no badge, so the notification appears quietly.
            notificationManager.createNotificationChannel(channel);

            // Notification.Builder を使って通知の生成
            builder = new Notification.Builder(this, channel_id)
                    .setSmallIcon(R.drawable.logo)//アプリアイコンバー(左上)
                    .setLargeIcon(bitmap)
                    .setContentTitle(Html.fromHtml(bookdata.getTrackName() != null && bookdata.getTrackName().length() != 0 ? bookdata.getTrackName() : bookdata.getEnglish()))
                    .setContentText(bookdata.getBook().getTitle())//ブック名

                    .setDeleteIntent(pendingIntent)
                    .setContentIntent(pendingIntent2)
                    .setShowWhen(false)
                    .setStyle(style);
        } else {

            builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.logo)

                    .setLargeIcon(bitmap)
                    .setContentTitle(Html.fromHtml(bookdata.getTrackName() != null && bookdata.getTrackName().length() != 0 ? bookdata.getTrackName() : bookdata.getEnglish()))
                    .setContentText(bookdata.getBook().getTitle())//ブック名

                    .setDeleteIntent(pendingIntent)
                    .setContentIntent(pendingIntent2)
                    .setShowWhen(false)
                    .setStyle(style);
        }

        // The buttons are added in order at indexes 0 to 2: Previous, the action passed in, and
        // Next. The compact view below shows all three.
        builder.addAction(generateAction(android.R.drawable.ic_media_rew, "Previous", ACTION_PREVIOUS));
        builder.addAction(action);
        builder.addAction(generateAction(android.R.drawable.ic_media_ff, "Next", ACTION_NEXT));

        style.setShowActionsInCompactView(0, 1, 2);

        // Foreground with ID 1; releaseResource() and ACTION_STOP remove it through
        // cancelNotification().
        startForeground(1, builder.build());
    }

    /**
     * Removes the notification together with the foreground state.
     */
    private void cancelNotification() {
        stopForeground(true);
    }
}
