/*
 * Runs a timed multiple-choice vocabulary quiz over a list of BookData items, one question at a
 * time, starting from a given index. setPlayingBookDatas must be called before the view is
 * created. initializeQuestionArea then fills the screen for mNowIndex and starts a TimeupAsyncTask
 * countdown. Each tap or timeout goes through answerCorrect, answerMistake or answerDoNotKnow into
 * answer, which locks input, reveals the correct choice, logs an analytics event and records the
 * item as completed; the outcome is also written to the item's DailyChallenge and the study
 * counters in a Realm transaction, and next() advances after a delay. When the last item is done,
 * or the back button is used after any answer, the result lists are handed to the word test result
 * screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SoundUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;

/**
 * 単語テスト画面
 */
public class WordTestFragment extends AbstractCustomFragment {
    /**
     * Gate checked by every tap handler. It stays true until 200 ms after a question is shown, and
     * is set true again as soon as one answer is taken or the fragment is detached or finished, so
     * each question accepts only one answer.
     */
    private boolean isFinished = true;
    private boolean isPaused = false;
    /**
     * Set by next() when a question ends while the fragment is paused; onResume then clears it and
     * advances instead of resuming the countdown.
     */
    private boolean isNextWordWaiting = false;
    private SoundPool soundPool;
    private int mistakeSoundId;
    private int correctSoundId;
    private int mStartIndex;
    private int mNowIndex;
    /**
     * Number of speaker taps on the current question. Any tap lowers a correct answer's score, and
     * the count is sent in the analytics event.
     */
    private int mNowSoundCount;
    /**
     * True once the hidden English word was revealed by tapping; this costs 25 points on a correct
     * answer.
     */
    private boolean mNowIsDispEnglish;
    /**
     * Countdown for the current question. It is cancelled on an answer or a pause, and replaced by
     * a new task each time doProgress runs.
     */
    private TimeupAsyncTask timeupTask;
    /**
     * Shuffled for each question. Index 0 always holds the correct choice and indices 1 to 3 the
     * wrong ones, whatever their position on screen.
     */
    private List<Button> answerButtons;
    private List<BookData> mOriginalDatas;
    /**
     * Every answered item in answer order, whatever the result; its size decides whether the back
     * button opens the result screen.
     */
    private List<BookData> mCompleteDatas;
    /**
     * Items answered correctly with a score of 100, meaning no replay and no reveal.
     */
    private List<BookData> mExcellentDatas;
    /**
     * Items answered correctly with a penalty, scoring 75 or 50.
     */
    private List<BookData> mGoodDatas;
    private Integer categoryNo;
    private boolean isRetry;
    private boolean isCustomWordTest;
    private boolean isHiddenChoices;
    private boolean isHiddenEnglish;
    private boolean mIsMovedWordCard;
    /**
     * Local time of the last onResume; onPause turns the span since then into seconds of study
     * time.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * インスタンスを生成する
     */
    public static WordTestFragment newInstance() {
        // The arguments bundle stays empty; the quiz data arrives through setPlayingBookDatas
        // instead.
        WordTestFragment fragment = new WordTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 引数設定
     */
    public void setPlayingBookDatas(Integer categoryNo, List<BookData> playingBookDatas, int startIndex,
                                    boolean isMovedWordCard, boolean isCustomWordTest, boolean isHiddenEnglish,
                                    boolean isHiddenChoices, boolean isRetry) {
        // Must run before onCreateView, because initializeQuestionArea reads mOriginalDatas at
        // mNowIndex right away, so startIndex must be a valid index into playingBookDatas. Fresh
        // result lists are created on every call.
        this.categoryNo = categoryNo;
        this.isRetry = isRetry;
        this.isCustomWordTest = isCustomWordTest;
        this.isHiddenChoices = isHiddenChoices;
        this.isHiddenEnglish = isHiddenEnglish;
        this.mOriginalDatas = playingBookDatas;
        this.mCompleteDatas = new ArrayList<>();
        mExcellentDatas = new ArrayList<>();
        mGoodDatas = new ArrayList<>();
        this.mStartIndex = startIndex;
        // The progress label shows mNowIndex + 1 over the list size, so starting at index 3 of 10
        // items shows "4/10".
        this.mNowIndex = startIndex;
        this.mIsMovedWordCard = isMovedWordCard;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "WordTestFragment called onCreate");
        super.onCreate(savedInstanceState);
        // 引数を取得
        getArguments();
        // SoundPool is built and both effect sounds are loaded on a background thread; the answer
        // handlers pass soundPool and these ids to SoundUtil.sound together with the raw resource
        // ids.
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                // 正解音をメモリに取り込む
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                // 不正解音をメモリに取り込む
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "WordTestFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_word_test);

        // ヘッダー部分初期化
        initializeViewHeader(getString(R.string.word_test_title),
                getString(R.string.dialog_suspend), -1, true);

        Button backToButton = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        // 戻るボタンにリスナーを設定
        backToButton.setOnClickListener(new View.OnClickListener() {
            // Leaving after at least one answer sends the partial lists to the result screen.
            // Items never reached are in mOriginalDatas but absent from mCompleteDatas.
            public void onClick(View v) {
                // 一問でも解いていれば結果画面へ、まだなら前の画面に戻るだけ
                if (mCompleteDatas.size() > 0) {
                    // 前の画面に戻る
                    getMyActivity().onBackPressed();

                    // リトライとカスタム単語テスト以外はもう一画面戻る
                    if (!isRetry && !isCustomWordTest) {
                        // Pops one more screen in the normal flow, so that both this screen and
                        // the one before it are left before the result screen opens; next() uses
                        // the same sequence after the last question.
                        getMyActivity().onBackPressed();
                    }
                    getMyActivity().moveToResultOfWordTest(categoryNo, mOriginalDatas, mCompleteDatas,
                            mExcellentDatas, mGoodDatas, isCustomWordTest, mIsMovedWordCard);
                } else {
                    getMyActivity().onBackPressed();
                }
            }
        });

        // テスト準備をする
        initializeQuestionArea();

        // The loading overlay is hidden 200 ms after the view is built. The null check covers the
        // fragment being detached within that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Activityが存在しない場合は処理を中断
                if (getMyActivity() == null) {
                    return;
                }
                getMyActivity().hiddenLoading();
            }
        }, 200);

        return getMyView();
    }

    /**
     * テスト準備をする
     */
    private void initializeQuestionArea() {
        // 現在の問題を取得
        final BookData data = mOriginalDatas.get(mNowIndex);

        // 英語表示フラグを初期化
        mNowIsDispEnglish = false;

        // Both per-question counters are reset here; they feed the score in answerCorrect and the
        // analytics event.
        mNowSoundCount = 0;

        final TextView progressTextView = (TextView) getMyView().findViewById(R.id.textView_word_test_progress);
        final TextView tapDispTextView = (TextView) getMyView().findViewById(R.id.textView_word_test_tap_for_disp);
        final TextView englishTextView = (TextView) getMyView().findViewById(R.id.textView_word_test_english);
        final ImageView soundImageView = (ImageView) getMyView().findViewById(R.id.imageView_word_test_sound);
        final View answerLayout = getMyView().findViewById(R.id.layout_word_test_answer);
        final Button recognizeButton = (Button) getMyView().findViewById(R.id.button_word_test_recognize);
        final Button answerButton1 = (Button) getMyView().findViewById(R.id.button_word_test_answer1);
        final Button answerButton2 = (Button) getMyView().findViewById(R.id.button_word_test_answer2);
        final Button answerButton3 = (Button) getMyView().findViewById(R.id.button_word_test_answer3);
        final Button answerButton4 = (Button) getMyView().findViewById(R.id.button_word_test_answer4);
        final Button answerButtonDoNotKnow = (Button) getMyView().findViewById(R.id.button_word_test_result_do_not_know);

        // For example, mNowIndex 0 of 20 items shows "1/20".
        progressTextView.setText((mNowIndex + 1) + "/" + mOriginalDatas.size());
        // The word may carry HTML markup, so it is rendered through Html.fromHtml. It starts
        // invisible, and the branch below decides whether it is shown at once.
        englishTextView.setText(Html.fromHtml(data.getEnglish()));
        englishTextView.requestLayout();
        englishTextView.setVisibility(View.INVISIBLE);
        // In hidden-English mode the word appears only after the prompt is tapped, which also sets
        // mNowIsDispEnglish for the score penalty.
        if (isHiddenEnglish) {
            // 英語表示をタップしたら英語を表示する
            tapDispTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // テストを中断しているか既に回答済みの場合は処理しない
                    if (isFinished) {
                        return;
                    }

                    mNowIsDispEnglish = true;
                    tapDispTextView.setVisibility(View.INVISIBLE);
                    englishTextView.setVisibility(View.VISIBLE);
                }
            });
            tapDispTextView.setVisibility(View.VISIBLE);
        } else {
            // はじめから英語を表示する
            tapDispTextView.setVisibility(View.INVISIBLE);
            englishTextView.setVisibility(View.VISIBLE);
        }

        // Each replay is counted before playback starts. One replay or more caps a correct answer
        // at 75 points.
        soundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                mNowSoundCount++;
                // 音声を鳴らす
                getMyActivity().startOneTimeService(data, null,
                        new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {
                                // 無処理
                            }
                        });
            }
        });

        // 認識ボタンを非表示にするか表示にするか
        if (isHiddenChoices) {
            // 認識ボタンをタップしたら選択肢を表示する
            recognizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // テストを中断しているか既に回答済みの場合は処理しない
                    if (isFinished) {
                        return;
                    }

                    answerLayout.setVisibility(View.VISIBLE);
                    recognizeButton.setVisibility(View.INVISIBLE);
                }
            });
            // The choices stay hidden until the recognize button is tapped. answer() shows them in
            // any case once an answer is taken, including on a timeout.
            answerLayout.setVisibility(View.INVISIBLE);
            recognizeButton.setVisibility(View.VISIBLE);
        } else {
            // はじめから選択肢を表示する
            answerLayout.setVisibility(View.VISIBLE);
            recognizeButton.setVisibility(View.INVISIBLE);
        }

        // A new list is built for each question, so the shuffle gives a fresh random layout while
        // the code below can still treat index 0 as the correct choice.
        answerButtons = new ArrayList<>();

        answerButtons.add(answerButton1);
        answerButtons.add(answerButton2);
        answerButtons.add(answerButton3);
        answerButtons.add(answerButton4);
        // 順番はランダムに並べる
        Collections.shuffle(answerButtons);

        // 表示ボタン1は正解
        answerButtons.get(0).setText(Html.fromHtml(data.getEnJaAnswerCorrect()));
        // The views are reused across questions, and answer() and the mistake handlers recolor and
        // fade them, so every button is reset to the plain gray style here.
        answerButtons.get(0).setTextColor(getResources().getColor(R.color.appBlackColor));
        answerButtons.get(0).setBackgroundResource(R.drawable.round_button_large);
        ViewColorUtil.tintReset(answerButtons.get(0));
        ViewColorUtil.tint(answerButtons.get(0), app, R.color.appGrayColor);
        answerButtons.get(0).setAlpha(1f);
        answerButtons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                answerCorrect();
            }
        });

        // 表示ボタン2
        answerButtons.get(1).setText(Html.fromHtml(data.getEnJaAnswer1()));
        answerButtons.get(1).setTextColor(getResources().getColor(R.color.appBlackColor));
        answerButtons.get(1).setBackgroundResource(R.drawable.round_button_large);
        ViewColorUtil.tintReset(answerButtons.get(1));
        ViewColorUtil.tint(answerButtons.get(1), app, R.color.appGrayColor);
        answerButtons.get(1).setAlpha(1f);
        answerButtons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                // answerMistake runs first, and answer() inside it fades buttons 1 to 3 to 0.2
                // alpha. The lines after restore the tapped button to full alpha with red tint and
                // text, so the chosen wrong answer stands out next to the highlighted correct one.
                answerMistake(data.getEnJaAnswer1(), false);
                answerButtons.get(1).setAlpha(1f);
                ViewColorUtil.tint(answerButtons.get(1), app, R.color.appRedColor);
                answerButtons.get(1).setTextColor(getResources().getColor(R.color.appRedColor));
                // The same red styling is applied once more after 20 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answerButtons.get(1).setAlpha(1f);
                        ViewColorUtil.tint(answerButtons.get(1), app, R.color.appRedColor);
                        answerButtons.get(1).setTextColor(getResources().getColor(R.color.appRedColor));
                    }
                }, 20);
            }
        });

        // 表示ボタン3
        answerButtons.get(2).setText(Html.fromHtml(data.getEnJaAnswer2()));
        answerButtons.get(2).setTextColor(getResources().getColor(R.color.appBlackColor));
        answerButtons.get(2).setBackgroundResource(R.drawable.round_button_large);
        ViewColorUtil.tintReset(answerButtons.get(2));
        ViewColorUtil.tint(answerButtons.get(2), app, R.color.appGrayColor);
        answerButtons.get(2).setAlpha(1f);
        answerButtons.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                // Same handling as the second button, for the third choice.
                answerMistake(data.getEnJaAnswer2(), false);
                answerButtons.get(2).setAlpha(1f);
                ViewColorUtil.tint(answerButtons.get(2), app, R.color.appRedColor);
                answerButtons.get(2).setTextColor(getResources().getColor(R.color.appRedColor));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answerButtons.get(2).setAlpha(1f);
                        ViewColorUtil.tint(answerButtons.get(2), app, R.color.appRedColor);
                        answerButtons.get(2).setTextColor(getResources().getColor(R.color.appRedColor));
                    }
                }, 20);
            }
        });

        // 表示ボタン4
        answerButtons.get(3).setText(Html.fromHtml(data.getEnJaAnswer3()));
        answerButtons.get(3).setTextColor(getResources().getColor(R.color.appBlackColor));
        answerButtons.get(3).setBackgroundResource(R.drawable.round_button_large);
        ViewColorUtil.tintReset(answerButtons.get(3));
        ViewColorUtil.tint(answerButtons.get(3), app, R.color.appGrayColor);
        answerButtons.get(3).setAlpha(1f);
        answerButtons.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                // Same handling as the second button, for the fourth choice.
                answerMistake(data.getEnJaAnswer3(), false);
                answerButtons.get(3).setAlpha(1f);
                ViewColorUtil.tint(answerButtons.get(3), app, R.color.appRedColor);
                answerButtons.get(3).setTextColor(getResources().getColor(R.color.appRedColor));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        answerButtons.get(3).setAlpha(1f);
                        ViewColorUtil.tint(answerButtons.get(3), app, R.color.appRedColor);
                        answerButtons.get(3).setTextColor(getResources().getColor(R.color.appRedColor));
                    }
                }, 20);
            }
        });

        // わからない
        answerButtonDoNotKnow.setAlpha(1f);
        // answer() faded this button to 0.2 on the previous question, which is why its alpha is
        // restored just above. Tapping it records the unknown result with no sound.
        answerButtonDoNotKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // テストを中断しているか既に回答済みの場合は処理しない
                if (isFinished) {
                    return;
                }

                answerDoNotKnow();
            }
        });

        // The bar runs on a 0 to 10000 scale and starts full. doProgress(0) starts a new countdown
        // from progress 0; the countdown updates the bar through publish and calls answerMistake
        // as a timeout when it fires.
        final ProgressBar timeBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_word_test_time);
        timeBar.setMax(10000);
        timeBar.setProgress(10000);
        // プログレスバーを進める
        doProgress(0);

        // Answers are accepted only after this 200 ms delay, when the word's audio is also played
        // once; that first playback does not count toward mNowSoundCount. The null check stops the
        // callback after onDetach has cleared the data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 回答の受付を開始
                isFinished = false;
                // 音声を鳴らす
                if (mOriginalDatas == null) {
                    return;
                }

                 getMyActivity().startOneTimeService(mOriginalDatas.get(mNowIndex), null,
                         new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {

                            }
                        });
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pause flag is cleared before next() may be called below, so that call actually
        // advances.
        isPaused = false;
        Log.d("eigonotomo", "WordTestFragment called onResume");
        // この画面に遷移した時刻を覚えておく
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        // If a question ended during the pause, its delayed next() only set the waiting flag, so
        // the advance happens here. Otherwise a countdown cancelled by onPause restarts from the
        // progress it had reached.
        if (isNextWordWaiting) {
            isNextWordWaiting = false;
            // 次の問題
            next();
        } else {
            if (timeupTask != null && timeupTask.isCancelled()) {
                doProgress(timeupTask.getNowProgress());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("eigonotomo", "WordTestFragment called onStart");
        // Reports this screen's name to the activity on every start.
        this.getMyActivity().changeScreenName("WordTestViewController", this.getClass().getSimpleName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // While this is set, any delayed next() that fires defers itself to onResume.
        isPaused = true;
        // After the countdown is stopped below, the time since onResume is recorded as study time
        // against the active book, under a fixed label string; integer division gives whole
        // seconds, so 95,800 ms becomes 95.
        Log.d("eigonotomo", "WordTestFragment called onPause");
        // プログレス停止
        if (timeupTask != null && !timeupTask.isCancelled()) {
            // 一時停止中はプログレスバーを動作させない
            timeupTask.cancel(true);
        }

        // 勉強時間を記録
        recordStudyTime((int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000),
                app.activeBookCd, "\u5358\u8a9e\u30c6\u30b9\u30c8");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("eigonotomo", "WordTestFragment called onStop");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "WordTestFragment called onDetach");
        // Blocks any tap from answering after detach. The lists are nulled below, and next() and
        // the delayed question start check mOriginalDatas for null before using it.
        isFinished = true;
        // オブジェクト削除
        mOriginalDatas = null;
        mCompleteDatas = null;
        mExcellentDatas = null;
        mGoodDatas = null;
        // Cancelled so the countdown cannot fire a timeout on a detached fragment.
        if (timeupTask != null) {
            timeupTask.cancel(true);
            timeupTask = null;
        }
        answerButtons = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finishFragment() {
        Log.d("eigonotomo", "WordTestFragment called finishFragment");
        // Input is closed before the sound pool is released and cleared.
        isFinished = true;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.finishFragment();
    }

    /**
     * Shared by wrong-choice taps (text is the tapped choice, isTimeup false) and the countdown
     * timeout (text null, isTimeup true). The analytics result code is "2" for a wrong choice and
     * "4" for a timeout. The next question follows after 2300 ms, and the result mark is hidden
     * after 500 ms.
     */
    public void answerMistake(final String text, final boolean isTimeup) {
        // 不正解音を鳴らす
        SoundUtil.sound(app, soundPool, mistakeSoundId, R.raw.mistake);
        final BookData data = mOriginalDatas.get(mNowIndex);
        final ImageView resultImageView = (ImageView) getMyView().findViewById(R.id.imageView_word_test_result);
        resultImageView.setImageResource(R.drawable.mark_mistake);
        resultImageView.setVisibility(View.VISIBLE);
        answer(text, isTimeup ? "4" : "2");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 次の問題
                next();
            }
        }, 2300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 大きい結果マークは消す
                VisibilityUtil.invisible(resultImageView);
            }
        }, 500);

        // One Realm transaction updates this item's DailyChallenge for the word test type. The
        // last result moves to second-last, the new result is MISTAKE or TIMEUP, and the pass
        // state is cleared. The StudyTime for app.now and the book's StudyTimeBook each gain one
        // word test.
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, data, TestType.WORD_TEST.getCode());

                // 一問前の結果を保存
                dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                // 間違えだ
                if (isTimeup) {
                    dailyChallenge.setLastResult(TestResult.TIMEUP.getCode());
                } else {
                    dailyChallenge.setLastResult(TestResult.MISTAKE.getCode());
                }
                // 一問やった
                dailyChallenge.setRoundattempted(true);
                dailyChallenge.setCurrentTestPassed(false);
                // クリアじゃないから
                dailyChallenge.setPassed(false);
                dailyChallenge.setPassedDate(null);
                dailyChallenge.setLastChallengeDate(app.now);
                dailyChallenge.setUpdated(DateUtil.getLocalDate());
                // 勉強時間記録
                StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                studyTime.setWordTestCount(studyTime.getWordTestCount() + 1);

                StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, data.getBook().getBookCd(), app.now);
                studyTimeBook.setWordTestCount(studyTimeBook.getWordTestCount() + 1);
            }
        });
    }

    /**
     * Plays no sound and shows no result mark, and sends result code "3" with a null answer text.
     * The revealed correct choice stays on screen for 3000 ms before next(), longer than the 2300
     * ms after a mistake or the 1200 ms after a correct answer.
     */
    private void answerDoNotKnow() {
        final BookData data = mOriginalDatas.get(mNowIndex);
        answer(null, "3");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 次の問題
                next();
            }
        }, 3000);
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 状態を更新
                final DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, data, TestType.WORD_TEST.getCode());

                // 一問前の結果を保存
                dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                // Same bookkeeping as a mistake, but with UNKNOWN as the new result.
                dailyChallenge.setLastResult(TestResult.UNKNOWN.getCode());

                // 一問やった
                dailyChallenge.setRoundattempted(true);
                dailyChallenge.setCurrentTestPassed(false);
                // クリアじゃないから
                dailyChallenge.setPassed(false);
                dailyChallenge.setPassedDate(null);
                dailyChallenge.setLastChallengeDate(app.now);
                dailyChallenge.setUpdated(DateUtil.getLocalDate());
                // 勉強時間記録
                StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                studyTime.setWordTestCount(studyTime.getWordTestCount() + 1);

                StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, data.getBook().getBookCd(), app.now);
                studyTimeBook.setWordTestCount(studyTimeBook.getWordTestCount() + 1);
            }
        });
    }

    /**
     * Common end of every answer path. isFinished is set first so further taps are ignored.
     * timeupTask must be non-null here, which holds after doProgress has run for this question and
     * before answer() has already run for it.
     */
    private void answer(String text, String testResultValue) {
        // 回答済みにする
        isFinished = true;
        // プログレスをやめる
        timeupTask.cancel(true);
        final TextView tapDispTextView = (TextView) getMyView().findViewById(R.id.textView_word_test_tap_for_disp);
        final TextView englishTextView = (TextView) getMyView().findViewById(R.id.textView_word_test_english);
        // Whatever the display mode, the English word and the choices are shown so the solution is
        // visible.
        tapDispTextView.setVisibility(View.INVISIBLE);
        englishTextView.setVisibility(View.VISIBLE);
        final View answerLayout = getMyView().findViewById(R.id.layout_word_test_answer);
        final Button recognizeButton = (Button) getMyView().findViewById(R.id.button_word_test_recognize);
        answerLayout.setVisibility(View.VISIBLE);
        recognizeButton.setVisibility(View.INVISIBLE);

        // ボタン1は正解なので目立たせる
        answerButtons.get(0).setBackgroundResource(R.drawable.round_button_fill_large);
        ViewColorUtil.tint(answerButtons.get(0), app, R.color.appCorrectMessageColor);
        answerButtons.get(0).setTextColor(getResources().getColor(R.color.appWhiteColor));
        // Index 0 is the correct choice after shuffling, so it gets the filled style with the
        // correct-message tint and white text; this styling is applied again once after 20 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                answerButtons.get(0).setBackgroundResource(R.drawable.round_button_fill_large);
                ViewColorUtil.tint(answerButtons.get(0), app, R.color.appCorrectMessageColor);
                answerButtons.get(0).setTextColor(getResources().getColor(R.color.appWhiteColor));
            }
        }, 20);

        // 他のボタンは目立たないようにばしゅっとさせる
        answerButtons.get(1).setAlpha(0.2f);
        answerButtons.get(2).setAlpha(0.2f);
        answerButtons.get(3).setAlpha(0.2f);

        // The do-not-know button is faded as well; initializeQuestionArea restores every alpha for
        // the next question.
        getMyView().findViewById(R.id.button_word_test_result_do_not_know).setAlpha(0.2f);

        // 完了リストに追加
        BookData data = mOriginalDatas.get(mNowIndex);
        // Every answered item is added here whatever the result, so mCompleteDatas.size() counts
        // the answered questions.
        mCompleteDatas.add(data);

        // sendEvent reads timeupTask for the answer time, so it must run before timeupTask is
        // cleared below.
        sendEvent(data, text, testResultValue);
        // タイマーを破棄
        timeupTask = null;
    }

    /**
     * Every value is sent as a string under the event name "word_test_result", with the learner
     * id, book, category, track, result code and chosen text.
     */
    private void sendEvent(final BookData data, final String text, final String testResultValue) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", data.getBook().getBookCd());
        bundle.putString("category_no", String.valueOf(data.getCategory().getCategoryNo()));
        bundle.putString("track_no", String.valueOf(data.getTrackNo()));
        bundle.putString("result", testResultValue);
        bundle.putString("answer", text);
        // Answer time in seconds. For example, if getMaxTimebonus returned 10000 and
        // getNowProgress 6500, seconds is 3.5, sent as "3.50" after two-decimal formatting.
        double seconds = (timeupTask.getMaxTimebonus() - timeupTask.getNowProgress()) / ((double) 1000);
        bundle.putString("answer_time", String.format("%.2f", seconds));
        bundle.putString("used_word_reveal", String.valueOf(mNowIsDispEnglish));
        bundle.putString("used_sound_replay_count", String.valueOf(mNowSoundCount));
        getMyActivity().getMAnalytics().logEvent("word_test_result", bundle);
    }

    /**
     * Sends the correct choice as the answer text with result code "1".
     */
    private void answerCorrect() {
        // 正解音を鳴らす
        SoundUtil.sound(app, soundPool, correctSoundId, R.raw.correct);
        final BookData data = mOriginalDatas.get(mNowIndex);
        // 音声の再生や英語表示を使うと減点する
        int testScore = 100;
        // Scoring starts at 100. Any replay sets it to 75, so several replays cost the same as
        // one, and a reveal subtracts 25. Replay plus reveal gives 50, and either one alone gives
        // 75.
        if (mNowSoundCount > 0) {
            testScore = 75;
        }
        if (mNowIsDispEnglish) {
            testScore -= 25;
        }

        final ImageView resultImageView = (ImageView) getMyView().findViewById(R.id.imageView_word_test_result);
        // Only a score of 100 shows the excellent mark and goes into mExcellentDatas; 75 or 50
        // shows the plain correct mark and goes into mGoodDatas.
        if (testScore == 100) {
            resultImageView.setImageResource(R.drawable.mark_excellent);
            mExcellentDatas.add(data);
        } else {
            resultImageView.setImageResource(R.drawable.mark_correct);
            mGoodDatas.add(data);
        }
        resultImageView.setVisibility(View.VISIBLE);
        answer(data.getEnJaAnswerCorrect(), "1");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 次の問題
                next();
            }
        }, 1200);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 大きい正マークは消す
                VisibilityUtil.invisible(resultImageView);
            }
        }, 500);
        // Copied into a final local so the anonymous transaction class can read it.
        final int score = testScore;
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 状態を更新
                final DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, data, TestType.WORD_TEST.getCode());

                // 減点なしで正解した場合は合格
                if (score == 100) {
                    dailyChallenge.setPassed(true);
                    dailyChallenge.setPassedDate(app.now);
                    dailyChallenge.setCurrentTestPassed(true);
                } else {
                    // A penalized correct answer clears any earlier pass, as a mistake does,
                    // though its last result is still CORRECT.
                    dailyChallenge.setPassed(false);
                    dailyChallenge.setPassedDate(null);
                    dailyChallenge.setCurrentTestPassed(false);
                }

                // 一問前の結果を保存
                dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                dailyChallenge.setLastResult(TestResult.CORRECT.getCode());
                // 一問やった
                dailyChallenge.setRoundattempted(true);
                dailyChallenge.setLastChallengeDate(app.now);
                dailyChallenge.setUpdated(DateUtil.getLocalDate());
                // 勉強時間記録
                StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                studyTime.setWordTestCount(studyTime.getWordTestCount() + 1);

                StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, data.getBook().getBookCd(), app.now);
                studyTimeBook.setWordTestCount(studyTimeBook.getWordTestCount() + 1);
            }
        });
    }

    /**
     * Advances only when not paused; while paused it sets isNextWordWaiting, and onResume calls it
     * again. The null check ends delayed calls that arrive after onDetach.
     */
    private void next() {
        if (mOriginalDatas == null) {
            return;
        }
        if (isPaused) {
            isNextWordWaiting = true;
        } else {
            mNowIndex++;
            Log.d("eigonotomo", "WordTestFragment called next:" + mNowIndex + ", size:" + mOriginalDatas.size());
            // The index reaching the list size means the last question is done. For example, 10
            // items end right after the answer at index 9; the index grows by exactly one per
            // call, so it cannot skip past the size.
            if (mNowIndex == mOriginalDatas.size()) {
                // 前の画面に戻る
                getMyActivity().onBackPressed();

                // リトライとカスタム単語テスト以外はもう一画面戻る
                if (!isRetry && !isCustomWordTest) {
                    getMyActivity().onBackPressed();
                }

                // Same exit path as the back button, now with every item answered.
                getMyActivity().moveToResultOfWordTest(categoryNo, mOriginalDatas, mCompleteDatas,
                        mExcellentDatas, mGoodDatas, isCustomWordTest, mIsMovedWordCard);
            } else {
                // テストの準備
                initializeQuestionArea();
            }
        }
    }

    /**
     * 制限時間のプログレスを開始する
     */
    private void doProgress(int fromProgress) {
        // Each call creates a new task over 10000 units and passes it the progress to start from:
        // 0 for a new question, or the value reached before a pause. The timeup callback treats
        // running out of time as a mistake with no chosen text.
        final ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_word_test_time);
        timeupTask = new TimeupAsyncTask(10000, new TimeupAsyncTask.TimeupCallback() {
            @Override
            public void publish(int value) {
                progressBar.setProgress(value);
            }

            @Override
            public void timeup() {
                answerMistake(null, true);
            }
        });
        timeupTask.setInfrateProgress(fromProgress);
        timeupTask.execute();
    }
}
