/*
 * Runs a read-aloud exercise one sentence at a time. Each sentence is shown, its audio can be
 * replayed on demand, and speech recognition collects what the user says. The spoken text is
 * scored against the sentence with LevenshteinDistanceLogic, feedback is shown, and the fragment
 * moves to the next sentence three seconds later. setPlayingBookDatas must run before the fragment
 * is attached, because the animator, the view setup and every handler read mCallFrom and the
 * sentence list. In HOME mode a countdown timer and a two-second auto answer apply, and results go
 * to the DailyChallenge and StudyTime records, to analytics and to a results screen. SPEAK mode
 * instead offers a mastered/not-mastered toggle. The flags isFinished, isPaused, isNextWordWaiting
 * and isWordJudged let delayed runnables and the pause/resume callbacks agree on whether listening
 * or advancing may go on.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.Likeness;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.logic.SpeechRecognitionLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.EnableUtil;
import jp.co.nordatro.eigonotomo.util.SoundUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;
import jp.co.nordatro.eigonotomo.view.SpeechVisualizerView;

/**
 * 音読モードのフラグメント
 */
public class SpeakReadingFragment extends AbstractCustomFragment {
    /**
     * Makes the missing-sound dialog appear only once: it is set true when the dialog is shown.
     * The dialog's positive button sets it back to false, so a later sentence without sound can
     * show the dialog again.
     */
    private boolean isDispInvalidateMessage = false;
    /**
     * Created and filled on a separate thread in onCreate, so the two sound ids below are assigned
     * there rather than on the main thread; finishFragment releases it.
     */
    private SoundPool soundPool;
    private int correctSoundId;
    private int mistakeSoundId;

    /**
     * Starts true, so every button handler returns early until the delayed runnable in
     * initializeSpeakingView clears it 200 ms after a sentence is shown. onDetach and
     * finishFragment set it true again, which makes pending delayed runnables return without
     * touching the view.
     */
    private boolean isFinished = true;
    /**
     * Set in onPause and cleared in onResume. doNextWord checks it to defer advancing, and the
     * audio-finished callback checks it so that listening does not restart in the background.
     */
    private boolean isPaused = false; // ポーズ処理
    /**
     * Set when doNextWord is reached while paused; onResume clears it and performs the deferred
     * advance.
     */
    private boolean isNextWordWaiting = false;
    /**
     * True from the moment a sentence is judged until initializeSpeakingView prepares the next
     * one. onResume restarts listening only while it is false, so a judged sentence that is
     * waiting to advance is not listened to again.
     */
    private boolean isWordJudged = false;
    /**
     * Stamped in onResume; onPause records the elapsed seconds since this stamp as study time.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * HOME is the timed reading test and SPEAK is practice. The value selects the title, the slide
     * animation, the countdown, the auto answer, what is saved to Realm and where the back button
     * leads.
     */
    public enum CallFrom {
        HOME,
        SPEAK
    }

    private CallFrom mCallFrom;
    /**
     * Index the fragment restarts from each time its view is created.
     */
    private int mStartIndex;
    /**
     * Position in mPlayTargetBookDatas of the sentence now shown; getNowBookData reads it.
     */
    private int mNowIndex;
    private List<BookData> mPlayTargetBookDatas;
    /**
     * Every judged sentence is added here, correct or not, in both modes; in HOME mode a non-empty
     * list makes the back button open the results screen.
     */
    private List<BookData> mCompleteDatas;
    /**
     * Filled only in HOME mode: sentences scoring at least PERFECT go to mPerfectDatas, and those
     * scoring at least GOOD but below PERFECT go to mGoodDatas.
     */
    private List<BookData> mPerfectDatas;
    private List<BookData> mGoodDatas;
    private Integer categoryNo;

    /**
     * Received from SpeechRecognitionLogic through the onStart callback; cancelRecognizer cancels
     * it, destroys it and clears the field.
     */
    private SpeechRecognizer mRecognizer;
    /**
     * Wrapped in a Thread but only ever posted to autoAnswerHandler, so its run judges the current
     * text as a non-timeup answer on the handler's thread.
     */
    private Thread autoAnswerThread;

    /**
     * Number of audio replays for the current sentence; reset per sentence and reported as
     * used_sound_replay_count.
     */
    private int mNowSoundCount;
    /**
     * Last non-zero music stream volume seen by doSpeech; it is passed to startSpeech and restored
     * by cancelRecognizer.
     */
    private int mediaVolume;
    /**
     * Final recognition results for the current sentence, joined with single spaces; partial
     * results are displayed appended after it.
     */
    private String fixedString;
    /**
     * Countdown for HOME mode only; doProgress returns before creating it in SPEAK mode. It is
     * cleared at the end of judgeScoreAndNextWord.
     */
    private AbstractCustomFragment.TimeupAsyncTask timeupTask;
    private Handler autoAnswerHandler;
    /**
     * True while the sentence audio is playing, so a second tap of the speak button is ignored
     * until the playback callback clears it.
     */
    private boolean isSounding = false;
    private boolean isRetry;

    /**
     * 音読モードのフラグメントを取得
     *
     * @return
     */
    public static SpeakReadingFragment newInstance() {
        // The arguments bundle stays empty; the sentences and the mode arrive through
        // setPlayingBookDatas instead.
        SpeakReadingFragment fragment = new SpeakReadingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 再生するレッスンをセットする
     *
     * @param playTargetBookDatas
     */
    public void setPlayingBookDatas(Integer categoryNo, List<BookData> playTargetBookDatas, int startIndex, CallFrom from, boolean isRetry) {
        // Replaces the sentence list and starts fresh result lists, so calling this again begins a
        // new run. For example, a startIndex of 2 makes the third sentence the first one shown.
        this.categoryNo = categoryNo;
        this.isRetry = isRetry;
        mPlayTargetBookDatas = playTargetBookDatas;
        mCompleteDatas = new ArrayList<BookData>();
        mPerfectDatas = new ArrayList<BookData>();
        mGoodDatas = new ArrayList<BookData>();
        mStartIndex = startIndex;
        mNowIndex = startIndex;
        mCallFrom = from;
    }

   

    /**
     * オブジェクト生成時
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakReadingFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();

        // Prepares the correct and mistake effects in a pool of up to 20 streams, played on the
        // music stream.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 正解音・不正解音の準備
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();

        // Created in onCreate, so runnables posted to it run on the main thread. reset,
        // onPartialResults, judgeScoreAndNextWord, onPause and finishFragment all remove the
        // pending auto answer from it.
        autoAnswerHandler = new Handler();
        autoAnswerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                judgeScoreAndNextWord(false);
            }
        });
    }

    /**
     * Only SPEAK mode gets a custom vertical slide. On open, the entering view rises from
     * mContainerHeight to 0 while the leaving view moves up to -mContainerHeight; on close, both
     * directions are reversed. HOME mode falls through to the default animator.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (mCallFrom.equals(CallFrom.SPEAK)) {
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(), "y", mContainerHeight, 0f);
                } else {
                    return ObjectAnimator.ofFloat(getView(), "y", 0f, -mContainerHeight);
                }
            }
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(), "y", -mContainerHeight, 0f);
                } else {
                    return ObjectAnimator.ofFloat(getView(), "y", 0f, mContainerHeight);
                }
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * 描画時
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting here makes a view recreated from the back stack start again at mStartIndex
        // instead of where the previous view stopped.
        mNowIndex = mStartIndex;
        Log.d("eigonotomo", "SpeakReadingFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_reading);

        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewHeader(getString(R.string.reading_test_title), getString(R.string.dialog_suspend), -1, true);
        } else {
            initializeViewHeader(getString(R.string.speak_reading_title), getString(R.string.dialog_suspend), -1, true);
        }
        Button backButton = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while isFinished. In HOME mode with at least one judged sentence, it
                // pops this fragment and opens the reading test results with the partial lists;
                // otherwise it only pops.
                if (isFinished) {
                    return;
                }  else if(mCallFrom.equals(CallFrom.HOME) && mCompleteDatas.size() > 0) {
                    getMyActivity().onBackPressed();
                    getMyActivity().moveToResultOfReadingTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mPerfectDatas, mGoodDatas);
                } else {
                    getMyActivity().onBackPressed();
                }
            }
        });

        Button speakButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_reading_icon_speak);
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the sentence audio. Recognition is cancelled first, and once playback
                // finishes listening restarts, unless the fragment was paused meanwhile.
                if (isFinished) {
                    return;
                }

                if (isSounding) {
                    return;
                }

                isSounding = true;

                cancelRecognizer();
                mNowSoundCount++;
                getMyActivity().startOneTimeService(mPlayTargetBookDatas.get(mNowIndex), null, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                        isSounding = false;
                        if (isPaused) {
                            return;
                        }
                        doSpeech();
                    }
                });
            }
        });
        Button resetButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_reading_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                // Drops the pending auto answer and clears both the displayed and the accumulated
                // text, then listens again from scratch; the countdown keeps running.
                if (autoAnswerHandler != null) {
                    autoAnswerHandler.removeCallbacks(autoAnswerThread);
                }
                ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking)).setText("");
                ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_debug)).setText("");
                getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_label).setVisibility(View.VISIBLE);
                fixedString = "";
                doSpeech();
            }
        });
        Button skipButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_reading_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                // Judges whatever text is displayed right now, as a normal answer rather than a
                // timeup.
                judgeScoreAndNextWord(false);
            }
        });

        initializeSpeakingView();

        // for animation hack
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after the view is built and returns without acting if the fragment
                // has already lost its activity.
                if (getMyActivity() == null) {
                    return;
                }
                getMyActivity().hiddenLoading();
            }
        }, 200);

        return getMyView();
    }

    /**
     * 次の単語を読むための準備
     */
    private void initializeSpeakingView() {
        isSounding = false;
        isWordJudged = false;
        // インスタンス準備
        mNowSoundCount = 0;

        // Per-sentence state is reset before the views are filled. The header reads category
        // number, a dash, track number, a space and the track name, e.g. category 3 and track 12
        // give "3-12 " followed by the name.
        fixedString = "";

        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_category)).setText(Html.fromHtml(getNowBookData().getCategory().getCategoryNo().toString() + "-" + getNowBookData().getTrackNo().toString() + " " + getNowBookData().getTrackName()));
        TextView jaView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_japanese);
        // The Japanese translation is shown only when the activity's subscription reports
        // getHasSub; otherwise its view is removed from the layout.
        if (getMyActivity().getSubscription().getHasSub()) {
            jaView.setVisibility(View.VISIBLE);
            jaView.setText(Html.fromHtml(getNowBookData().getSentenceJa()));
        } else {
            jaView.setVisibility(View.GONE);
        }

        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_english)).setText(Html.fromHtml(getNowBookData().getSentence()));
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking)).setText("");
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_debug)).setText("");
        getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_label).setVisibility(View.VISIBLE);

        // Turns back on the views that judgeScoreAndNextWord disabled for the previous sentence.
        EnableUtil.setEnable(getMyView(), true);

        if (getNowBookData() != null && !isDispInvalidateMessage) {
            // 音声ファイルが無い場合はメッセージを一度だけ表示する
            if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), getNowBookData()) == null) {
                // ExtSoundDownloadLogic returned no sound file for this sentence, so the user is
                // told once, and the guard flag is set after the dialog is requested.
                getMyActivity().showOneButtonMessageDialog(getString(R.string.reading_test_not_exist_sound_title), getString(R.string.reading_test_not_exist_sound_message), getString(R.string.reading_test_not_exist_sound_message_positive), new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        isDispInvalidateMessage = false;
                    }

                    @Override
                    public void negative() {
                    }

                    @Override
                    public void neutral() {
                    }
                });
                isDispInvalidateMessage = true;
            }
        }

        // この時点で待機状態の処理をしても、アニメーションが重複しすぎて辛いので遅延処理させる
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only now do the buttons become active and listening begin, 200 ms after the view
                // was refreshed.
                isFinished = false;
                doSpeech();
            }
        }, 200);

        // HOME gets the progress counter and countdown; SPEAK gets the mastery checkbox and
        // records the play time.
        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewForDailyChallenge();
        } else {
            initializeViewForSpeaking();
        }
    }

    /**
     * デイリーチャレンジ用のViewの初期化処理
     */
    private void initializeViewForDailyChallenge() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_reading_checkbox)).setVisibility(View.GONE);
        TextView progressText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_progress);
        // Shown one-based, e.g. index 0 of 10 sentences reads "1/10".
        progressText.setText((mNowIndex + 1) + "/" + mPlayTargetBookDatas.size());
        progressText.setVisibility(View.VISIBLE);
        ProgressBar timeProgressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_fragment_speak_reading_time);
        int wordLength = mPlayTargetBookDatas.get(mNowIndex).getSentence().split(" ").length;
        int maxTime = ((wordLength + wordLength) + 5) * 1000;
        timeProgressBar.setMax(maxTime);
        timeProgressBar.setProgress(maxTime);
        doProgress(maxTime, 0);
    }

    /**
     * スピーキングモード用の初期化処理
     */
    private void initializeViewForSpeaking() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_reading_checkbox)).setVisibility(View.VISIBLE);
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_progress)).setVisibility(View.GONE);
        getMyView().findViewById(R.id.progressBar_fragment_speak_reading_time).setVisibility(View.GONE);
        // Runs inside one Realm transaction. It updates both the record fetched through DbAccessor
        // and the list's own object, so the flags shown here match what is stored.
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                // 既にボックスのデータがない場合は、フラグを立てる
                if (!getNowBookData().getUserBookData().getHasMastered() && !getNowBookData().getUserBookData().getNotMastered()) {
                    // A sentence with neither flag set is treated as not mastered as soon as it is
                    // practised.
                    bookData.getUserBookData().setHasMastered(false);
                    bookData.getUserBookData().setNotMastered(true);
                    getNowBookData().getUserBookData().setHasMastered(false);
                    getNowBookData().getUserBookData().setNotMastered(true);
                }
                bookData.getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));
                getNowBookData().getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));
                // Called inside the transaction so the checkbox reflects the flags just written.
                refreshStatus();
            }
        });
    }

    /**
     * ステータスのリフレッシュ
     */
    private void refreshStatus() {
        ImageView markImage = (ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_reading_checkbox);
        // Picks the icon from the stored flags and rebinds the tap action each time. Mastered
        // toggles to not mastered, not mastered toggles to mastered, and the neither state goes to
        // not mastered. Each tap writes both objects in a transaction and calls this method again
        // to redraw.
        if (getNowBookData().getUserBookData().getHasMastered()) {
            markImage.setImageResource(R.drawable.icon_checkbox_mastered_large);
            markImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            bookData.getUserBookData().setHasMastered(false); // マスター済み
                            bookData.getUserBookData().setNotMastered(true); // 未習
                            getNowBookData().getUserBookData().setHasMastered(false); // マスター済み
                            getNowBookData().getUserBookData().setNotMastered(true); // 未習
                            refreshStatus();
                        }
                    });
                }
            });
        } else if (getNowBookData().getUserBookData().getNotMastered()) {
            markImage.setImageResource(R.drawable.icon_checkbox_not_mastered);
            markImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            bookData.getUserBookData().setHasMastered(true); // マスター済み
                            bookData.getUserBookData().setNotMastered(false); // 未習
                            getNowBookData().getUserBookData().setHasMastered(true); // マスター済み
                            getNowBookData().getUserBookData().setNotMastered(false); // 未習
                            refreshStatus();
                        }
                    });
                }
            });
        } else {
            markImage.setImageResource(R.drawable.icon_checkbox_not_learned);
            markImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            bookData.getUserBookData().setHasMastered(false); // マスター済み
                            bookData.getUserBookData().setNotMastered(true); // 未習
                            getNowBookData().getUserBookData().setHasMastered(false); // マスター済み
                            getNowBookData().getUserBookData().setNotMastered(true); // 未習
                            refreshStatus();
                        }
                    });
                }
            });
        }
        // Tells the activity that the mastery flags may have changed so that its lists can
        // refresh.
        getMyActivity().noticeListDataChanged();
    }

    /**
     * 音声認識を実行
     */
    private void doSpeech() {
        // 音声認識処理のアクティビティを呼び出す
        if(getMyActivity() == null) { return; }

        // Returns early if detached. A zero reading does not overwrite mediaVolume, so
        // cancelRecognizer restores the last audible level rather than silence.
        AudioManager manager = (AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE);
        int nowVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (nowVolume != 0) {
            mediaVolume = nowVolume;
        }
        // Hands SpeechRecognitionLogic everything it needs: the activity, the finished flag, a
        // scorer that uses the reading judge, the sentence's replace pair, and the view updates
        // for each recognition event.
        SpeechRecognitionLogic.startSpeech(new SpeechRecognitionLogic.SpeechCallback() {
            @Override
            public Activity getActivity() {
                return getMyActivity();
            }

            @Override
            public void cancelRecognizer() {
                SpeakReadingFragment.this.cancelRecognizer();
            }

            @Override
            public boolean isFinished() {
                return isFinished;
            }

            @Override
            public int judgeScore(String result) {
                return LevenshteinDistanceLogic.judgeForReading(getNowBookData(), result);
            }

            @Override
            public String getReplaceFrom() {
                return getNowBookData().getReplaceFrom();
            }

            @Override
            public String getReplaceTo() {
                return getNowBookData().getReplaceTo();
            }

            @Override
            public void onStart(SpeechRecognizer recognizer) {
                // Kept so that cancelRecognizer can stop this recognizer later.
                mRecognizer = recognizer;
                ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_reading)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onRmsChanged(float rmsDb) {
                ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_reading)).receive(rmsDb);
            }

            @Override
            public void onRestartableError() {
                // A recoverable recognizer error simply restarts listening after 2 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doSpeech();
                    }
                }, 2);
            }

            @Override
            public void onError() {
                // 再実行不能のエラーの場合
                ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_reading)).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPartialResults(String speaking) {
                // New speech cancels the pending auto answer, so the two-second auto answer only
                // fires after two seconds without any new partial result.
                if (autoAnswerHandler != null) {
                    autoAnswerHandler.removeCallbacks(autoAnswerThread);
                }
                getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_label).setVisibility(View.GONE);
                TextView speakingText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking);
                String forView = fixedString;
                if (fixedString.length() != 0) {
                    forView += " ";
                }
                forView += speaking;
                if (forView.length() > 2) {
                    forView = forView.substring(0, 1).toUpperCase() + forView.substring(1);
                }
                speakingText.setText(forView);
                speakingText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResults(String result, String debugInfo) {
                getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_label).setVisibility(View.GONE);
                // デバッグ表示が有効な時のみdebug表示
                if (app.isDispSpeakDebug) {
                    TextView speakingDebugText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking_debug);
                    speakingDebugText.setVisibility(View.VISIBLE);
                    speakingDebugText.setText(debugInfo);
                }

                // Final results are appended permanently to fixedString, with the same spacing and
                // capitalisation rule as the partial display; e.g. "ok" stays lowercase.
                if (fixedString.length() != 0) {
                    fixedString += " ";
                }
                fixedString += result;
                if (fixedString.length() > 2) {
                    fixedString = fixedString.substring(0, 1).toUpperCase() + fixedString.substring(1);
                }

                TextView speakingText = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking);
                speakingText.setText(fixedString);
                speakingText.setVisibility(View.VISIBLE);

                // The score covers the whole accumulated text, not just the latest result, so a
                // sentence spoken in several pieces can still reach PERFECT.
                int score = LevenshteinDistanceLogic.judgeForReading(getNowBookData(), speakingText.getText().toString());

                // パーフェクトだった時だけ、即レスポンス
                if (Likeness.PERFECT.getScore() <= score) {
                    // A PERFECT score ends the sentence at once; anything lower keeps listening.
                    judgeScoreAndNextWord(false);
                } else {
                    // Listening restarts after 2 ms so the user can keep adding words.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doSpeech();
                        }
                    }, 2);

                    if (mCallFrom.equals(CallFrom.HOME)) {
                        // In HOME mode, two seconds without new partial results submits the
                        // current text automatically.
                        autoAnswerHandler.postDelayed(autoAnswerThread, 2000);
                    }
                }
            }
        }, mediaVolume);
    }

    /**
     * スコアを判定して、次の単語に
     */
    private void judgeScoreAndNextWord(final boolean isTimeup) {
        // The order matters here: marking the sentence judged, cancelling the auto answer,
        // stopping playback, recognition and the countdown all come first, so that no other
        // callback can judge this sentence again.
        isWordJudged = true;

        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
        }

        // 音声再生中のキューを終わらせる
        getMyActivity().finishOneTimeSound();

        cancelRecognizer();

        if (timeupTask != null) {
            timeupTask.cancel(true);
        }

        // All controls are disabled during feedback except the mastery checkbox and the back
        // button.
        EnableUtil.setEnable(getMyView(), false);
        getMyView().findViewById(R.id.imageView_fragment_speak_reading_checkbox).setEnabled(true);
        getMyView().findViewById(R.id.button_part_of_header_back_to).setEnabled(true);

        final TextView text = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_speaking);
        text.setVisibility(View.VISIBLE);
        int score = LevenshteinDistanceLogic.judgeForReading(getNowBookData(), text.getText().toString());
        // A score of at least GOOD counts as correct, and the label text comes from the likeness
        // level that matches the score. Both feedback views are hidden after one second unless the
        // run has finished.
        if (Likeness.GOOD.getScore() <= score) {
            ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_result_correct)).setText(Likeness.judgeLikenessByScore(score).getStringId());
            VisibilityUtil.visible(getMyView().findViewById(R.id.imageView_fragment_speak_reading_result_correct), 10);
            VisibilityUtil.visible(getMyView().findViewById(R.id.textView_fragment_speak_reading_result_correct), 10);

            SoundUtil.sound(app, soundPool, correctSoundId, R.raw.correct);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished) {
                        return;
                    }
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.imageView_fragment_speak_reading_result_correct));
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.textView_fragment_speak_reading_result_correct));
                }
            }, 1000);

            // In HOME mode a pass is saved to the sentence's reading DailyChallenge: it is marked
            // passed, the previous result moves to second-last, and the spoken text is kept. The
            // day's reading test counters are also raised, in total and for this book.
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Realmに保存
                        DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.READING.getCode());
                        dailyChallenge.setCurrentTestPassed(true);
                        dailyChallenge.setPassed(true);
                        dailyChallenge.setPassedDate(app.now);
                        dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                        dailyChallenge.setLastResult(TestResult.CORRECT.getCode());
                        dailyChallenge.setLastChallengeDate(app.now);
                        dailyChallenge.setRoundattempted(true);
                        dailyChallenge.setUpdated(DateUtil.getLocalDate());
                        dailyChallenge.setSentenceInserted(text.getText().toString());

                        // 学習時間の計算
                        StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                        studyTime.setReadingTestCount(studyTime.getReadingTestCount() + 1);

                        StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                        studyTimeBook.setReadingTestCount(studyTimeBook.getReadingTestCount() + 1);
                    }
                });

                // Scores at or above PERFECT go to the perfect list; the rest of the correct
                // scores go to the good list.
                if (Likeness.PERFECT.getScore() <= score) {
                    mPerfectDatas.add(getNowBookData());
                } else {
                    mGoodDatas.add(getNowBookData());
                }

                // Result code 1 marks a correct answer in the analytics event.
                sendEvent(getNowBookData(), text.getText().toString(), score, 1);
            }

        } else {
            // Below GOOD, only the mistake mark is shown, and it is hidden after one second.
            VisibilityUtil.visible(getMyView().findViewById(R.id.imageView_fragment_speak_reading_result_mistake), 10);

            SoundUtil.sound(app, soundPool, mistakeSoundId, R.raw.mistake);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished) {
                        return;
                    }
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.imageView_fragment_speak_reading_result_mistake));
                }
            }, 1000);

            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Realmに保存
                        DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.READING.getCode());

                        // A failure also clears the passed state and passed date while raising the
                        // same study counters as a pass.
                        dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                        // Timeups are stored as TIMEUP rather than MISTAKE, so the two can be told
                        // apart later.
                        if (isTimeup) {
                            dailyChallenge.setLastResult(TestResult.TIMEUP.getCode());
                        } else {
                            dailyChallenge.setLastResult(TestResult.MISTAKE.getCode());
                        }
                        dailyChallenge.setLastChallengeDate(app.now);
                        dailyChallenge.setUpdated(DateUtil.getLocalDate());
                        dailyChallenge.setSentenceInserted(text.getText().toString());
                        dailyChallenge.setCurrentTestPassed(false);
                        dailyChallenge.setPassed(false);
                        dailyChallenge.setPassedDate(null);
                        dailyChallenge.setRoundattempted(true);

                        // 学習時間の計算
                        StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                        studyTime.setReadingTestCount(studyTime.getReadingTestCount() + 1);

                        StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                        studyTimeBook.setReadingTestCount(studyTimeBook.getReadingTestCount() + 1);
                    }
                });

                // Result code 4 is sent for a timeup and 2 for a mistake.
                sendEvent(getNowBookData(), text.getText().toString(), score, isTimeup ? 4 : 2);
            }

        }

        // Added after both branches, so every judged sentence counts as completed in both modes.
        mCompleteDatas.add(getNowBookData());

        // Any score below PERFECT highlights the differences. insertWordIndex marks words in the
        // expected sentence, and deleteWordIndex marks words in the spoken text, each in its own
        // color.
        if (score < Likeness.PERFECT.getScore()) {
            // 編集距離を出す
            LevenshteinDistanceLogic.EditDistanceDiffResult diffResult = LevenshteinDistanceLogic.editDistanceDiff(getNowBookData().getSentence(), text.getText().toString());
            LevenshteinDistanceLogic.diffTextMarkee((TextView) getMyView().findViewById(R.id.textView_fragment_speak_reading_english), getNowBookData().getSentence(), diffResult.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
            // User's spoken result
            LevenshteinDistanceLogic.diffTextMarkee(text, text.getText().toString(), diffResult.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));
        }

        // 3秒後に次の単語へ
        new Handler().postDelayed(new Runnable() {
            // Advances three seconds after judging, unless the run finished in the meantime.
            @Override
            public void run() {
                if (isFinished) {
                    return;
                }
                doNextWord();
            }
        }, 3000);

        // Clearing it means that onResume will not restart a countdown for a sentence that has
        // already been judged.
        timeupTask = null;
    }

    /**
     * 次の単語の処理へ
     */
    private void doNextWord() {
        // While paused, advancing is only recorded; onResume performs it later.
        if (isPaused) {
            isNextWordWaiting = true;
            return;
        }

        mNowIndex++;
        // After the last sentence, HOME mode pops the fragment and opens the results screen, while
        // SPEAK mode only pops. Otherwise the next sentence is shown.
        if (mPlayTargetBookDatas.size() <= mNowIndex) {
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().onBackPressed();
                getMyActivity().moveToResultOfReadingTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mPerfectDatas, mGoodDatas);
            } else {
                getMyActivity().onBackPressed();
            }
        } else {
            initializeSpeakingView();
        }
    }

    /**
     * イベントを送る
     *
     * @param bookData
     * @param answer
     * @param score
     * @param result
     */
    private void sendEvent(BookData bookData, String answer, int score, int result) {
        // Only called in HOME mode, where timeupTask is set. answer_time is (getMaxTimebonus() -
        // getNowProgress()) / 1000.0; for example, 11000 and 4000 give 7.0. The type is always 7.
        Bundle properties = new Bundle();
        properties.putString("user_id", app.uid);
        properties.putString("book_cd", bookData.getBook().getBookCd());
        properties.putInt("category_no", bookData.getCategory().getCategoryNo());
        properties.putInt("track_no", bookData.getTrackNo());
        properties.putInt("type", 7);
        properties.putInt("result", result); // 1:correct 2:mistake 4:timeup
        properties.putString("answer", answer);
        properties.putDouble("score", score);
        properties.putDouble("answer_time", (timeupTask.getMaxTimebonus() - timeupTask.getNowProgress()) / 1000.0);
        properties.putInt("used_sound_replay_count", mNowSoundCount);
        getMyActivity().getMAnalytics().logEvent("speaking_result", properties);
    }

    /**
     * プログレスバーのカウントダウン
     *
     * @param maxTime
     */
    private void doProgress(final int maxTime, final int startProgress) {
        // The countdown exists only in HOME mode.
        if (!mCallFrom.equals(CallFrom.HOME)) {
            return;
        }

        final ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_fragment_speak_reading_time);
        // publish moves the bar, and timeup empties it and judges the current text as a timeup.
        timeupTask = new AbstractCustomFragment.TimeupAsyncTask(maxTime, new AbstractCustomFragment.TimeupAsyncTask.TimeupCallback() {
            @Override
            public void publish(int now) {
                progressBar.setProgress(now);
            }

            @Override
            public void timeup() {
                progressBar.setProgress(0);
                judgeScoreAndNextWord(true);
            }
        });
        // Zero for a fresh sentence; onResume passes the saved progress so that a countdown
        // interrupted by onPause continues.
        timeupTask.setInfrateProgress(startProgress);
        timeupTask.execute();
    }

    /**
     * 出題されている・順番来ている問題を表すBookDataを取得
     *
     * @return
     */
    private BookData getNowBookData() {
        // Throws if mNowIndex is outside the list; doNextWord checks the bounds before showing the
        // next sentence.
        return mPlayTargetBookDatas.get(mNowIndex);
    }

    /**
     * 音声認識のキャンセル処理
     */
    private void cancelRecognizer() {
        // Can be called repeatedly: once the recognizer is cleared, later calls only hide the
        // visualizer and restore the volume.
        if (mRecognizer != null) {
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }

        if (getMyView() != null) {
            ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_reading)).setVisibility(View.INVISIBLE);
        }

        // 音量の復旧
        if (mediaVolume != 0) {
            // Sets the music stream back to the last non-zero level that doSpeech recorded.
            if (getMyActivity() != null) {
                AudioManager manager = (AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE);
                manager.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
            }
        }
    }

    /**
     * レジューム時
     */
    @Override
    public void onResume() {
        super.onResume();

        // Cleared before the branches below so that doNextWord does not defer again.
        isPaused = false;

        Log.d("eigonotomo", "SpeakReadingFragment called onResume");
        // Starts the study-time interval that onPause closes.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        // 次が始まるとき
        if (isNextWordWaiting) {
            // An advance that was deferred during the pause happens now.
            isNextWordWaiting = false;
            doNextWord();
            // プログレスバーが残っているとき
        } else if (timeupTask != null && timeupTask.isCancelled()) {
            // A countdown that onPause cancelled resumes from its saved progress, and listening
            // restarts.
            doProgress(timeupTask.getMaxTimebonus(), timeupTask.getNowProgress());
            doSpeech();
        } else if (!isWordJudged) {
            // Otherwise listening restarts only if the current sentence has not been judged yet.
            doSpeech();
        }
    }

    /**
     * スタート時
     */
    @Override
    public void onStart() {
        super.onStart();
        // Background audio in the activity is paused while this fragment is in use.
        getMyActivity().pauseAudio();
        getMyActivity().changeScreenName("SpeakReadingViewController", getClass().getSimpleName());
    }

    /**
     * デタッチ時
     */
    @Override
    public void onDetach() {
        // Marks the run finished so pending delayed runnables return, and stops the countdown so
        // timeup cannot fire after detaching.
        isFinished = true;
        if (timeupTask != null) {
            timeupTask.cancel(true);
            timeupTask = null;
        }
        super.onDetach();
        Log.d("eigonotomo", "SpeakReadingFragment called onDetach");
    }

    /**
     * 非表示時（ホームボタンなど含む）
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops recognition, sentence playback, the auto answer and the countdown, so
        // nothing judges or advances in the background.
        isPaused = true;

        Log.d("eigonotomo", "SpeakReadingFragment called onPause");
        cancelRecognizer();

        // 音声再生中のキューを終わらせる
        getMyActivity().finishOneTimeSound();
        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
        }
        if (timeupTask != null && !timeupTask.isCancelled()) {
            timeupTask.cancel(true);
        }
        // Records the seconds since onResume against the book of the first sentence, labelled by
        // mode.
        recordStudyTime((int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000), mPlayTargetBookDatas.get(0).getBook().getBookCd(), mCallFrom.equals(CallFrom.HOME) ? "音読テスト" : "音読モード");
    }

    /**
     * 停止設定
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("eigonotomo", "SpeakReadingFragment called onStop");
    }

    @Override
    public void finishFragment() {
        // Clearing the handler and runnable makes the later null checks skip them, and the sound
        // pool is released before recognition is cancelled.
        isFinished = true;
        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
            autoAnswerHandler = null;
            autoAnswerThread = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        cancelRecognizer();
        super.finishFragment();
    }

}
