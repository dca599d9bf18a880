/*
 * Drives a pronunciation practice screen: the user steps through a list of BookData items, hears
 * the model audio, records their own voice to a single file and plays it back. The items, filter
 * condition and start index arrive JSON-encoded from newInstance and are decoded in onCreate.
 * onCreateView wires the buttons and builds a Runnable that, every 100 ms while recording, updates
 * the elapsed time and feeds the visualizer from the recorder's amplitude. Each action calls
 * doing() to grey out conflicting controls and ended() on completion or failure to restore them.
 * mRecorder and mPlayer are non-null only while a recording or playback is live, and the timer,
 * soundDb and onStop read that as state.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.EnableUtil;
import jp.co.nordatro.eigonotomo.view.SpeechVisualizerView;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

public class SpeakRecordingFragment extends AbstractCustomFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM_PLAY_TARGET_BOOK_DATAS = "ARG_PARAM_PLAY_TARGET_BOOK_DATAS";
    private static final String ARG_PARAM_CONDITION = "ARG_PARAM_CONDITION";
    private static final String ARG_PARAM_START_INDEX = "ARG_PARAM_START_INDEX";

    /** 再生対象のBOOK_DATA(List<BookData>) */
    private List<BookData> mPlayTargetBookDatas;
    /** BOOK_DATAの絞込み条件(BookDataCondition) */
    private BookDataCondition mCondition;
    /** 再生開始インデックス */
    private int mStartIndex;
    /** 現在のインデックス */
    private int mNowIndex;


    /**
     * Non-null only between a successful start in doRecord and stopRecord; updateTimerThread and
     * soundDb treat null as "not recording".
     */
    private MediaRecorder mRecorder = null;

    /**
     * Built in onCreateView because it captures that view's timer text and visualizer; doRecord
     * posts it to mHandler to start the loop.
     */
    private Runnable updateTimerThread;
    private Handler mHandler = new Handler();
    /**
     * Uptime in milliseconds at the moment recording started, the zero point for the on-screen
     * timer.
     */
    private long startHTime;

    /**
     * Non-null only while the user's recording is playing; stopPlay and onStop release it and set
     * it back to null.
     */
    private MediaPlayer mPlayer = null; // プレビュー用

    /**
     * Computed once when the class loads and shared by every instance, so each new recording
     * replaces the previous one and playback always reads the latest take.
     */
    static final String filePath = Environment.getExternalStorageDirectory() + "/eigonotomo_recording.wav"; // ファイルパス

    /**
     * Serializes the list and condition to JSON strings so they can travel in the argument Bundle
     * and survive the fragment being re-created.
     */
    public static SpeakRecordingFragment newInstance(List<BookData> playTargetBookDatas, BookDataCondition condition, int startIndex) {
        SpeakRecordingFragment fragment = new SpeakRecordingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_PLAY_TARGET_BOOK_DATAS, JSON.encode(playTargetBookDatas));
        args.putString(ARG_PARAM_CONDITION, JSON.encode(condition));
        args.putInt(ARG_PARAM_START_INDEX, startIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public SpeakRecordingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakRecordingFragment called onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The anonymous TypeReference subclass keeps the List<BookData> element type at run
            // time, so the decoder builds BookData objects instead of generic maps.
            mPlayTargetBookDatas = JSON.decode(getArguments().getString(ARG_PARAM_PLAY_TARGET_BOOK_DATAS), new TypeReference<List<BookData>>() {});
            mCondition = JSON.decode(getArguments().getString(ARG_PARAM_CONDITION), BookDataCondition.class);
            // Both indexes start at the requested position; mStartIndex stays fixed while
            // mNowIndex moves with the rewind and forward buttons.
            mNowIndex = mStartIndex = getArguments().getInt(ARG_PARAM_START_INDEX);
        }

        // 正解、間違いSE読み込み
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sounds are loaded on a worker thread so the UI thread does not wait on file
                // decoding; onStop releases the pool if it exists.
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();

    }

    private  int correctSoundId = 0;
    private  int mistakeSoundId = 0;

    private  SoundPool soundPool;

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // On open, the entering screen slides up from one container height below to 0 and the
        // leaving one slides up off the top. On close, the motion is reversed.
        if(transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN){// 画面起動
            if(enter){
                return ObjectAnimator.ofFloat(getView(), "y", mContainerHeight, 0);
            }else {
                return ObjectAnimator.ofFloat(getView(), "y", 0, -mContainerHeight);
            }
        }else if(transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE){// 画面終了
            if(enter){
                return ObjectAnimator.ofFloat(getView(), "y", -mContainerHeight, 0);
            }else {
                return ObjectAnimator.ofFloat(getView(), "y", 0, mContainerHeight);
            }
        }else {
            // Any other transition type falls back to the default animation.
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every view creation, so returning to this fragment shows the start item again
        // rather than the last one viewed.
        mNowIndex = mStartIndex;

        Log.d("eigonotomo", "SpeakRecordingFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_recording);

        initializeViewHeader(getString(R.string.speak_recording_title), getString(R.string.blank), false);

        // 閉じるボタン
        final Button closeButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_recording_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().onBackPressed();
            }
        });

        // 巻き戻しボタン
        final ImageButton rewindButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_rewind);
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: stepping back from index 0 in a list of 3 lands on index 2.
                mNowIndex--;
                if(mNowIndex < 0){
                    mNowIndex = mPlayTargetBookDatas.size() - 1;
                }
                initializeRecordingView();
            }
        });

        // 早送りボタン
        final ImageButton forwardButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNowIndex++;
                // Wraps around: stepping forward from index 2 in a list of 3 lands on index 0.
                if(mPlayTargetBookDatas.size() <= mNowIndex){
                    mNowIndex = 0;
                }
                initializeRecordingView();
            }
        });


        // スピーカーボタン
        final ImageButton speakButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_icon_speak);
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the other controls while the item's audio plays; the finish callback calls
                // ended() to unlock them.
                doing();
                getMyActivity().startOneTimeService(mPlayTargetBookDatas.get(mNowIndex), null, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                        ended();
                    }
                });
            }
        });

        // レコード録音開始ボタン
        final ImageButton recordStartButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_start);

        // レコード録音終了ボタン
        final ImageButton recordStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_end);

        // レコード録音再生ボタン
        final ImageButton recordPlayButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_play);

        // レコード録音再生終了ボタン
        final ImageButton recordPlayStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_stop);

        // 録音する
        recordStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the start button for the stop button so the same spot can end the
                // recording.
                recordStartButton.setVisibility(View.INVISIBLE);
                recordStopButton.setVisibility(View.VISIBLE);
                doing();
                doRecord();
            }
        });

        // 録音停止
        recordStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ended() follows so the start button, disabled by doing(), becomes usable again
                // and the button visibilities are reset.
                stopRecord();
                ended();
            }
        });

        // 再生する
        recordPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps play for its stop button; doing() leaves the stop buttons enabled so
                // playback can be cut short.
                recordPlayButton.setVisibility(View.INVISIBLE);
                recordPlayStopButton.setVisibility(View.VISIBLE);
                doing();
                playRecord();
            }
        });

        // 再生を停止する
        recordPlayStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlay();
            }
        });

        // Fills the texts for the current item; this must come after the listeners are set up but
        // needs the inflated view from createView.
        initializeRecordingView();

        // パーミッション
        verifyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        verifyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");

        //タイマー用のテキストビュー取得
        final TextView timerText=(TextView)getMyView().findViewById(R.id.textView_fragment_speak_recording_now_time);
        final SpeechVisualizerView vizualizer = (SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_recording);
        // Each tick either ends the loop or reschedules itself. A null recorder, or isFinished set
        // by onDetach, hides the visualizer and does not repost, so stopRecord or detaching stops
        // the updates.
        updateTimerThread = new Runnable() {
            public void run() {
                if (mRecorder == null) {
                    vizualizer.setVisibility(View.INVISIBLE);
                } else if(isFinished){

                    vizualizer.setVisibility(View.INVISIBLE);
                } else {
                    vizualizer.setVisibility(View.VISIBLE);

                    // Example: 125300 ms gives 125 s, so mins is 2 and secs is 5, shown as
                    // "02:05".
                    long timeInMilliseconds = SystemClock.uptimeMillis() - startHTime;
                    int secs = (int) (timeInMilliseconds / 1000);
                    int mins = secs / 60;
                    secs = secs % 60;
                    //////タイマー処理
                    if(timerText!=null) {
                        timerText.setText(String.format("%02d", mins)+":"+ String.format("%02d", secs));
                    }

                    float db = soundDb();
                    Log.d("eigonotomo", "SpeakRecordingFragment updateTimerThread volume:" + db);
                    // soundDb returns negative infinity when the integer amplitude quotient is 0,
                    // so any amplitude under 600 is clamped here to 0 before it reaches the
                    // visualizer.
                    if(db < 0){
                        db = 0;
                    }
                    vizualizer.receive(db);

                    // Repeats roughly ten times a second while recording continues.
                    mHandler.postDelayed(this, 100);
                    return;

                }

            }
        };


        return getMyView();

    }

    /**
     * Resets the screen for mNowIndex: shows that item's track number and HTML-formatted English
     * and Japanese texts, puts the start and play buttons back in view, zeroes the timer and hides
     * the visualizer.
     */
    private void initializeRecordingView(){

        final TextView trackNoText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_recording_track_no);
        trackNoText.setText(mPlayTargetBookDatas.get(mNowIndex).getTrackNo().toString());

        final TextView englishText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_recording_english);
        englishText.setText(Html.fromHtml(mPlayTargetBookDatas.get(mNowIndex).getEnglish()));

        final TextView japaneseText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_recording_japanese);
        japaneseText.setText(Html.fromHtml(mPlayTargetBookDatas.get(mNowIndex).getJapanese()));


        // レコード録音開始ボタン
        final ImageButton recordStartButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_start);
        final ImageButton recordStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_end);
        recordStartButton.setVisibility(View.VISIBLE);
        recordStopButton.setVisibility(View.INVISIBLE);

        final ImageButton recordPlayButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_play);
        final ImageButton recordPlayStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_stop);
        recordPlayButton.setVisibility(View.VISIBLE);
        recordPlayStopButton.setVisibility(View.INVISIBLE);
        // Play stays greyed out until ended() runs after a recording or other action finishes.
        EnableUtil.disabledWithGrayedOut(recordPlayButton);

        final TextView timerText=(TextView)getMyView().findViewById(R.id.textView_fragment_speak_recording_now_time);
        timerText.setText("00:00");

        final SpeechVisualizerView vizualizer = (SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_recording);
        vizualizer.setVisibility(View.INVISIBLE);

    }

    private void doRecord() {
        // The old take is removed first so a failed start cannot leave a stale file to be played
        // back.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        try {
            // The recorder calls follow the order MediaRecorder requires: source, output format,
            // encoder, output file, prepare, start. A different order throws
            // IllegalStateException.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);   // 録音ソース
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);                      // フォーマット
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mRecorder.setOutputFile(filePath);
            mRecorder.prepare();
            mRecorder.start();
            // Set after start() so the timer measures from when the microphone is actually live.
            startHTime = SystemClock.uptimeMillis();
            mHandler.post(updateTimerThread);


        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built recorder is released and nulled so the timer and
            // soundDb see "not recording", and ended() restores the controls.
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            ended();
        }
    }

    private void stopRecord() {
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a very short take. That exception, or a NullPointerException when
            // mRecorder is null, is caught here, and the finally block still releases any
            // recorder.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mRecorder != null) {
                mRecorder.reset();
                mRecorder.release();
                // Nulling the field is what ends the updateTimerThread loop on its next tick.
                mRecorder = null;
            }
        }
    }

    private void playRecord() {
        try {
            mPlayer = new MediaPlayer();
            // Reads the same shared file that doRecord writes.
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();

            // 再生終了
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Releases the player that failed to load the file and re-enables the controls so the
            // screen is not left locked.
            mPlayer.release();
            mPlayer = null;
            ended();
        }
    }

    private void stopPlay() {
        try {
            // Safe to call when nothing is playing; ended() runs in every case, so the controls
            // are always restored.
            if (mPlayer != null) {
                mPlayer.stop();              // 再生終了
                mPlayer.release();
                mPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
        ended();
    }

    /**
     * Greys out navigation, speak, record start and play, but not the two stop buttons, so the
     * action in progress can still be stopped.
     */
    private void doing(){
        final ImageButton rewindButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_rewind);
        final ImageButton forwardButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_forward);
        final ImageButton speakButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_icon_speak);
        final ImageButton recordStartButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_start);
        final ImageButton recordStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_end);
        final ImageButton recordPlayButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_play);
        final ImageButton recordPlayStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_stop);
        EnableUtil.disabledWithGrayedOut(rewindButton);
        EnableUtil.disabledWithGrayedOut(forwardButton);
        EnableUtil.disabledWithGrayedOut(speakButton);
        EnableUtil.disabledWithGrayedOut(recordStartButton);
        EnableUtil.disabledWithGrayedOut(recordPlayButton);
    }

    /**
     * Re-enables all seven buttons and shows the start and play buttons in place of their stop
     * counterparts, undoing both doing() and the swaps made when recording or playback began.
     */
    private void ended(){

        final ImageButton rewindButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_rewind);
        final ImageButton forwardButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_forward);
        final ImageButton speakButton = (ImageButton) getMyView().findViewById(R.id.button_fragment_speak_recording_icon_speak);
        final ImageButton recordStartButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_start);
        final ImageButton recordStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_end);
        final ImageButton recordPlayButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_play);
        final ImageButton recordPlayStopButton = (ImageButton) getMyView().findViewById(R.id.imageButton_fragment_speak_recording_record_stop);
        EnableUtil.enableWithNotGrayedOut(rewindButton);
        EnableUtil.enableWithNotGrayedOut(forwardButton);
        EnableUtil.enableWithNotGrayedOut(speakButton);
        EnableUtil.enableWithNotGrayedOut(recordStartButton);
        EnableUtil.enableWithNotGrayedOut(recordStopButton);
        EnableUtil.enableWithNotGrayedOut(recordPlayButton);
        EnableUtil.enableWithNotGrayedOut(recordPlayStopButton);

        recordStartButton.setVisibility(View.VISIBLE);
        recordStopButton.setVisibility(View.INVISIBLE);
        recordPlayButton.setVisibility(View.VISIBLE);
        recordPlayStopButton.setVisibility(View.INVISIBLE);

    }


    /**
     * 音の大きさを取得する。
     * @return 音の大きさ(dB)
     */
    public float soundDb(){

        if(mRecorder == null){
            return 0.0f;
        }else {
            // getMaxAmplitude returns the peak since the last call, and the division by 600 is
            // integer division. Example: 6000 / 600 = 10, log10 gives 1, times 20 is 20 dB. 60000
            // gives 40 dB, while 1199 gives 1 and so 0 dB.
            return (float) Math.log10(mRecorder.getMaxAmplitude() / 600) * 20.0f;
        }
    }

    /* 音の大きさを取得する。*/
    public int getAmplitude() {
        if (mRecorder != null){
            // Reading the peak also resets the recorder's stored maximum, which affects the next
            // value soundDb sees.
            return   mRecorder.getMaxAmplitude();
        }
        else
            return 0;
    }

    /**
     * Static, so the smoothed value carries over between instances of this fragment.
     */
    private static float mEMA = 0.0f;
    private static  final  float EMA_FILTER = 0.6f;

    public float getAmplitudeEMA() {
        float amp = getAmplitude();
        // Each call mixes 60% of the new amplitude with 40% of the previous value. Starting from 0
        // with amplitude 1000 it gives 600, and a second 1000 gives 840.
        mEMA = EMA_FILTER * amp + (1.0f - EMA_FILTER) * mEMA;
        return mEMA;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the slide-up layout and the tab menu while this screen is shown; onStop brings
        // them back.
        getMyActivity().notDisplayLayoutSlideUp();
        getMyActivity().hiddenTabMenu();
        getMyActivity().changeScreenName("SpeakRecordingViewController", getClass().getSimpleName());

    }

    private boolean isFinished = false;

    @Override
    public void onDetach() {
        // Tells a pending updateTimerThread tick to stop rescheduling after the fragment leaves
        // its activity.
        isFinished = true;
        super.onDetach();
        Log.d("eigonotomo", "SpeakRecordingFragment called onDetach");
    }

    @Override
    public void onStop() {
        super.onStop();
        getMyActivity().showTabMenu();
        // The slide-up layout is shown again only when the activity still has an audio controller.
        if(getMyActivity().getAudioController() != null){
            getMyActivity().displayLayoutSlideUp();
        }

        // 音声再生解放
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
        }

        if (mRecorder != null) {
            // 録音停止でmRecorderが解放される前に音量を取得する
            mRecorder.getMaxAmplitude();
            Math.log10(getAmplitudeEMA() / 0.1);
            // Stops and releases the recorder, which also ends the timer loop; any recording in
            // progress is cut off when the screen stops.
            stopRecord();
        }
        if (mPlayer != null) {
            // Playback in progress is stopped and released directly here, without ended(), because
            // the screen is going away.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        Log.d("eigonotomo", "SpeakRecordingFragment called onStop");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();


    }
}
