/*
 * Runs a dictation drill: it plays each sentence's audio, lets the learner type what they hear,
 * and scores the typed text against the sentence with an edit-distance check. It walks the list
 * given to setPlayingBookDatas, starting at the given index. onCreate prepares the sound effects
 * and two delayed hint runnables, and onCreateView wires the header and the slow-speed toggle.
 * initializeQuestionArea then sets up each question's listeners and timers, and a correct answer
 * goes through doAnswer to next, which saves progress in Realm and either loads the following
 * question or opens the results screen. The isFinished flag, shared by the input listeners and
 * hint timers, stays true until 200 ms after a question is shown and again once it is answered or
 * the fragment ends, so input in those gaps is ignored.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.Likeness;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SoundUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;

/**
 * Screen for one dictation session; its state lives in fields that are reset per question by
 * initializeQuestionArea and per session by setPlayingBookDatas.
 */
public class DictationFragment extends AbstractCustomFragment {

    /**
     * 倍速
     */
    private static final float DEFAULT_SPEED = 1.0F;
    /**
     * Playback rate used for taps on the sound icon while the slow toggle is on; 0.8 plays at 80%
     * of normal speed.
     */
    private static final float SLOWLY_SPEED = 0.8F;

    /**
     * The arguments bundle is empty; question data comes only through setPlayingBookDatas, which
     * must run before the view is created because onCreateView reads the current item at once.
     */
    public static DictationFragment newInstance() {
        DictationFragment fragment = new DictationFragment();

        // 引数設定
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taps on the sound icon for the current question, reset to zero for each question; the third
     * tap reveals the slow toggle.
     */
    private int soundCount;

    /**
     * This and the next two counters are reset per question and reported in the analytics events.
     */
    private int mNowSoundCount;
    private int mNowWrongCount;
    private int mNowHintDispCount;

    private int mStartIndex;
    /**
     * Position of the current question in mOriginalDatas; it starts at mStartIndex and only next
     * advances it.
     */
    private int mNowIndex;

    /**
     * Chooses whether finishing pops one screen or two before the results screen is opened.
     */
    private boolean isRetry;

    private List<BookData> mOriginalDatas;
    /**
     * Items answered correctly, in order; it is passed to the results screen and also decides
     * whether the back button goes there.
     */
    private List<BookData> mCompleteDatas;

    private int correctSoundId;
    private int mistakeSoundId;

    private SoundPool soundPool;

    /**
     * Set in onResume and read in onPause to measure the time spent on this screen.
     */
    private long thisModeStartTimeMilliSeconds;
    /**
     * Start of the current question, used for the answer_time sent with each analytics event.
     */
    private long thisWordStartTimeMilliSeconds;
    /**
     * Created on the main thread in onCreate; hintThread1 and hintThread2 are only posted to it as
     * Runnables and never started, so their bodies run on the main thread.
     */
    private Handler hintHandler;
    private Thread hintThread1;
    private Thread hintThread2;
    private boolean isSlowly;
    /**
     * Starts true so that no listener acts before the first question's 200 ms activation delay has
     * passed.
     */
    private boolean isFinished = true;

    /**
     * Must be called before the view is built; startIndex has to be a valid index of
     * originalDatas, or the first get in initializeQuestionArea fails.
     */
    public void setPlayingBookDatas(List<BookData> originalDatas, int startIndex, boolean isRetry) {
        this.isRetry = isRetry;
        this.mOriginalDatas = originalDatas;
        this.mCompleteDatas = new ArrayList<BookData>();
        this.mStartIndex = startIndex;
        this.mNowIndex = mStartIndex;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("eigonotomo", "DictationFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();

        // Loads the two effect sounds off the main thread into a pool of up to 20 streams on the
        // music stream; doAnswer plays them by the ids stored here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();

        this.hintHandler = new Handler();
        // Runs 2 seconds after a hint tap: it hides the shown answer again, returns focus to the
        // input, and brings back the sound icon and the slow toggle that the hint tap hid.
        this.hintThread1= new Thread(new Runnable() {
            @Override
            public void run() {

                if (isFinished) {
                    return;
                }
                if (getMyView() == null) {
                    // 画面がfinishしている。
                    return;
                }

                EditText editText = (EditText)getMyView().findViewById(R.id.textView_dictation_edit);
                TextView hintEnglish = (TextView)getMyView().findViewById(R.id.textView_dictation_english);
                View layoutSlowly = getMyView().findViewById(R.id.layout_dictation_slowly);
                ImageView soundImage = (ImageView)getMyView().findViewById(R.id.imageView_dictation_sound);

                // カーソル位置
                int selectionStart = editText.getSelectionStart();

                // 答えのマーカーを消して非表示
                hintEnglish.setText(hintEnglish.getText().toString());
                // The line above rewrites the answer text as a plain string, which drops the
                // insert-color spans laid on it by the hint tap.
                hintEnglish.setVisibility(View.INVISIBLE);

                // 解答入力はそのまま表示、フォーカス
                editText.setText(editText.getText().toString());
                editText.requestFocus();
                // setText moves the cursor, so the position saved before it is restored here,
                // letting the learner keep typing where they were.
                editText.setSelection(selectionStart);

                // ゆっくりボタン表示
                layoutSlowly.setVisibility(View.VISIBLE);

                // 音声OK
                soundImage.setVisibility(View.VISIBLE);
            }
        });

        // Runs 4 seconds after a hint tap and re-enables the hint button, which the tap dimmed and
        // disabled, so a hint can be shown at most once per 4 seconds.
        hintThread2= new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFinished) {
                    return;
                }
                if (getMyView() == null) {
                    // 画面がfinishしている。
                    return;
                }

                ImageView hintImage = (ImageView)getMyView().findViewById(R.id.imageView_dictation_hint);

                hintImage.setAlpha(1.0F);
                hintImage.setEnabled(true);
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "DictationFragment called onCreateView");
        super.createView(inflater, container, savedInstanceState, R.layout.fragment_dictation);
        // Looked up here, before initializeQuestionArea hides it, so the toggle listener below can
        // be attached.
        View layoutSlowly = getMyView().findViewById(R.id.layout_dictation_slowly);

        //共通化：ヘッダークラス＞ここから
        String titlestr = getString(R.string.dictation_title);

        //部品クリック（戻るボタン）イベント
        String msg = getString(R.string.dialog_suspend);
        super.initializeViewHeader(titlestr, msg, -1, true);
        //部品クリック（戻るボタン）イベント＞ここまで
        Button backToButton = (Button) this.getMyView().findViewById(R.id.button_part_of_header_back_to);
        backToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving after at least one correct answer goes to the results screen with the
                // partial progress; otherwise it is a plain back.
                if (mCompleteDatas.size() > 0) {
                    getMyActivity().onBackPressed();
                    if (!isRetry) {
                        // もう一回の場合は、遷移先もなかみ画面なので、もうbackする必要はない。
                        getMyActivity().onBackPressed();
                    }
                    // Same call and argument order as at the end of next: full list, completed
                    // list, an empty list, completed list again.
                    getMyActivity().moveToResultOfDictation(
                            mOriginalDatas,
                            mCompleteDatas,
                            new ArrayList<BookData>(),
                            mCompleteDatas);
                } else {
                    getMyActivity().onBackPressed();
                }

                return;
            }
        });
        //共通化：ヘッダークラス＞ここまで

        initializeQuestionArea();

        //ゆっくりレイアウト
        layoutSlowly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the toggle changes only later taps on the sound icon; the automatic
                // first play of each question always uses the default speed.
                if (isFinished) {
                    return;
                }
                isSlowly = !isSlowly;

                setupSlowlyLayout();
            }
        });

        // Paints the initial off state; isSlowly is not reset between questions, so the choice
        // carries over to the next sentence.
        setupSlowlyLayout();

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }
                // Hides the loading indicator 200 ms after the view is built, skipped when the
                // fragment is no longer attached to an activity.
                getMyActivity().hiddenLoading();
            }
        }, 200);

        return getMyView();
    }

    /**
     * Swaps background and text color of the slow toggle to match isSlowly; it changes looks only,
     * not the playback speed.
     */
    private void setupSlowlyLayout() {
        View layoutSlowly = getMyView().findViewById(R.id.layout_dictation_slowly);
        TextView txSlowly = (TextView)getMyView().findViewById(R.id.textView_dictation_slowly);

        if (isSlowly) {
            layoutSlowly.setBackground(getResources().getDrawable(R.drawable.bg_button_slowly_on));
            txSlowly.setTextColor(getResources().getColor(R.color.appWhiteColor));

        } else {
            layoutSlowly.setBackground(getResources().getDrawable(R.drawable.bg_button_slowly_off));
            txSlowly.setTextColor(getResources().getColor(R.color.appFontSubColor));
        }
    }

    /**
     * Sets up the question at mNowIndex: resets counters and fields, replaces every listener so
     * each closes over this question's data, and schedules the activation and hint timers.
     */
    private void initializeQuestionArea() {
        if (hintHandler != null) {
            // Drops hint callbacks still pending from the previous question, the 4-second one too,
            // so they cannot hide or enable parts of the new one.
            hintHandler.removeCallbacksAndMessages(null);
        }
        mNowSoundCount = 0;
        mNowHintDispCount = 0;
        mNowWrongCount = 0;
        // 同じ単語が出る場合があるので、たとえ同じデータでも問題開始時刻は変える。
        this.thisWordStartTimeMilliSeconds = DateUtil.getLocalTime();

        // データ取得
        final BookData data = mOriginalDatas.get(mNowIndex);

        // 進捗表示
        TextView textViewDictationProgress = (TextView)this.getMyView().findViewById(R.id.textView_dictation_progress);
        final EditText editText = (EditText)getMyView().findViewById(R.id.textView_dictation_edit);
        final TextView hintEnglish = (TextView)getMyView().findViewById(R.id.textView_dictation_english);

        // Shows a 1-based position, so index 2 of a 10-item list reads "3/10".
        textViewDictationProgress.setText((mNowIndex + 1) + "/" + mOriginalDatas.size());
        editText.setText("");
        // Allows wrapping across up to five lines, so long sentences stay visible while typing.
        editText.setHorizontallyScrolling(false);
        editText.setLines(5);
        editText.setMaxLines(5);
        // The sentence is rendered as HTML and kept hidden; it is shown only during a hint.
        hintEnglish.setText(Html.fromHtml(data.getSentence()));
        hintEnglish.setVisibility(View.INVISIBLE);

        final View slowlyLayout = getMyView().findViewById(R.id.layout_dictation_slowly);
        // Hidden until the third tap on the sound icon, or until the 2-second hint timer brings it
        // back.
        slowlyLayout.setVisibility(View.INVISIBLE);

        this.soundCount = 0;
        ImageView soundImage = (ImageView)getMyView().findViewById(R.id.imageView_dictation_sound);
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                soundCount++;
                mNowSoundCount++;

                // soundCount goes 1, 2, 3 on successive taps, so the toggle appears on the third
                // tap and stays for the rest of this question.
                if (soundCount >= 3) {
                    slowlyLayout.setVisibility(View.VISIBLE);
                }
                // Replays the current sentence at the speed the toggle selects; the callback does
                // nothing on finish.
                getMyActivity().startOneTimeService(data, null, isSlowly ? SLOWLY_SPEED : DEFAULT_SPEED, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                        return;
                    }
                });
            }
        });
        soundImage.setVisibility(View.VISIBLE);

        final ImageView hintImage = (ImageView)getMyView().findViewById(R.id.imageView_dictation_hint);
        // The hint starts dimmed and disabled; the 4-second timer at the end of this method
        // enables it.
        hintImage.setAlpha(0.5F);
        hintImage.setEnabled(false);

        // Final copy so the hint listener can hide the sound icon.
        final ImageView soundImage2 = soundImage;
        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                // Counted per tap and reported in both analytics events.
                mNowHintDispCount++;

                // カーソル位置
                int selectionStart = editText.getSelectionStart();

                // 答え全文表示
                hintEnglish.setVisibility(View.VISIBLE);
                hintImage.setAlpha(0.5F);
                hintImage.setEnabled(false);

                // 音声ボタン非表示
                soundImage2.setVisibility(View.INVISIBLE);

                // スローリーボタン非表示
                slowlyLayout.setVisibility(View.INVISIBLE);

                // Compares the correct sentence with the typed text; insertWordIndex marks words
                // the learner left out, deleteWordIndex marks words they typed that are not in the
                // sentence.
                LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(data.getSentence(), editText.getText().toString());

                // 答えは挿入部分
                LevenshteinDistanceLogic.diffTextMarkee(
                        hintEnglish,
                        data.getSentence(),
                        result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));

                // 解答入力者は削除部分
                LevenshteinDistanceLogic.diffTextMarkee(
                        editText,
                        editText.getText().toString(),
                        result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));

                // Marking rewrites the input text, so focus and the saved cursor are restored
                // afterward.
                editText.requestFocus();
                editText.setSelection(selectionStart);

                // 2秒後に答えを非表示、4秒後にヒントボタンを活性化
                hintHandler.postDelayed(hintThread1, 2000);
                // finishFragment removes these two runnables by reference, and the next question's
                // setup clears everything pending on this handler.
                hintHandler.postDelayed(hintThread2, 4000);
            }
        });

        View resetButton = getMyView().findViewById(R.id.button_dictation_do_reset);
        // Only empties the input; counters and timers of the question are left unchanged.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                editText.setText("");
            }
        });

        View answerButton = getMyView().findViewById(R.id.button_dictation_do_answer);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }
                doAnswer();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("eigonotomo", "DictationFragment called onEditorAction:" + actionId + "," + event);

                // Done, Next and Go from the keyboard all submit the answer; any other action is
                // left to the default handling by returning false.
                if (actionId == EditorInfo.IME_ACTION_DONE // チェック
                        || actionId == EditorInfo.IME_ACTION_NEXT // Spell
                        || actionId == EditorInfo.IME_ACTION_GO) {// dictation

                    // OK。Enter押下。
                } else {
                    // その以外は何もしない。
                    return false;
                }

                // While inactive, the action is still consumed, so the keyboard does nothing, but
                // no answer is judged.
                if (isFinished) {
                    return true;
                }
                doAnswer();
                editText.requestFocus();
                return true;
            }
        });

        (new Handler()).postDelayed(new Runnable() {
            // After 200 ms the question becomes active: input is accepted, the input gets focus,
            // the keyboard is requested and the sentence is played once.
            @Override
            public void run() {

                // 利用可能のフラグON
                isFinished = false;

                // フォーカス
                editText.requestFocus();

                // キーボード表示
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinished) {
                            return;
                        }
                        // The keyboard is requested in a runnable posted to the input, after focus
                        // has been set, and is skipped if the question already ended.
                        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                    }
                });
                // The automatic play uses the overload without a speed and is not counted in
                // soundCount or mNowSoundCount.
                getMyActivity().startOneTimeService(data, null, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                    }
                });

            }
        }, 200);

        // Enables the hint 4 seconds after the question appears; if the learner moves on sooner,
        // the next setup removes this pending callback.
        hintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinished) {
                    return;
                }
                // ヒントボタン表示
                hintImage.setAlpha(1.0F);
                hintImage.setEnabled(true);
            }
        }, 4000);
    }

    /**
     * Judges the typed text for the current question: anything below the PERFECT score counts as
     * wrong and the question stays open; a perfect score locks input and moves on after one
     * second.
     */
    private void doAnswer() {

        BookData data = mOriginalDatas.get(mNowIndex);
        final ImageView resultImage = (ImageView)getMyView().findViewById(R.id.imageView_dictation_result);
        final EditText editText = (EditText)getMyView().findViewById(R.id.textView_dictation_edit);

        // 正解の判定を行う。
        int score = LevenshteinDistanceLogic.judgeForReading(data, editText.getText().toString());
        if (score < Likeness.PERFECT.getScore()) {
            // ×を表示
            SoundUtil.sound(app, soundPool, mistakeSoundId, R.raw.mistake);
            // The wrong mark is shown for one second; input stays active, so the learner can edit
            // and answer again at once.
            resultImage.setImageResource(R.drawable.mark_mistake);
            resultImage.setVisibility(View.VISIBLE);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    VisibilityUtil.invisible(resultImage);
                }
            }, 1000);

            // ３回以上とか、２回以上とか、いったん考えない。

            mNowWrongCount++;

            // The counter is raised before sending, so the first wrong attempt is reported with
            // wrong_attempts of 1.
            sendEventForWrong(data, editText.getText().toString(), score);

            return;

        } else {

            // Set before the one-second delay so taps and Enter during the correct mark cannot
            // answer twice or open a hint.
            isFinished = true;

            SoundUtil.sound(app, soundPool, correctSoundId, R.raw.correct);
            resultImage.setImageResource(R.drawable.mark_correct);
            resultImage.setVisibility(View.VISIBLE);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    VisibilityUtil.invisible(resultImage);
                    // onDetach clears the list, so a detach during the one-second delay skips
                    // next.
                    if (mOriginalDatas == null) {
                        return;
                    }
                    next();
                }
            }, 1000);
            // Sent before next runs, so the counters still hold this question's values.
            sendEventForCorrect(data);

        }
    }

    /**
     * Records the current item as passed in Realm, adds it to the completed list, then either ends
     * the session or sets up the following question.
     */
    private void next() {

        final BookData bookData = mOriginalDatas.get(mNowIndex);

        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // 正解のことなので、該当の問題をクリア済みに。
                DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, bookData, TestType.DICTATION.getCode());
                // The lookup result is used without a null check, so a DailyChallenge row for this
                // item and the dictation type has to exist.
                dailyChallenge.setPassed(true);
                dailyChallenge.setPassedDate(app.now);
                dailyChallenge.setLastChallengeDate(app.now);
                dailyChallenge.setUpdated(DateUtil.getLocalDate());
                dailyChallenge.setRoundattempted(true);

                // 学習回数を設定
                StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                // Adds one dictation to the day's StudyTime for app.now and to the per-book
                // StudyTimeBook for the item's book.
                studyTime.setDictationCount(studyTime.getDictationCount() + 1);

                StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(
                        realm,
                        bookData.getBook().getBookCd(),
                        app.now);
                studyTimeBook.setDictationCount(studyTimeBook.getDictationCount() + 1);
            }
        });

        mCompleteDatas.add(bookData);

        mNowIndex++;

        Log.d("eigonotomo", "DictationFragment called next:" + mNowIndex + ", size:" + mOriginalDatas.size());
        // With 10 items and a start index of 7, questions 8 to 10 are asked; after the third
        // correct answer mNowIndex reaches 10 and the results open.
        if (mNowIndex == mOriginalDatas.size()) {
            getMyActivity().onBackPressed();
            // A retry pops one screen, a first run pops two, before the results screen is opened.
            if(!isRetry)
                getMyActivity().onBackPressed();

            getMyActivity().moveToResultOfDictation(
                    mOriginalDatas,
                    mCompleteDatas,
                    new ArrayList<BookData>(),
                    mCompleteDatas);
            return;
        } else {
            initializeQuestionArea();
        }
    }

    /**
     * 正解のケースのアナリティクスイベント情報送信
     * @param data
     */
    private void sendEventForCorrect(BookData data) {
        // Logs a dictation_result event with result 1 and this question's counters for the learner
        // and item.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", data.getBook().getBookCd());
        bundle.putInt("category_no", data.getCategory().getCategoryNo());
        bundle.putInt("track_no", data.getTrackNo());
        bundle.putInt("result", 1);
        // Elapsed milliseconds over 1000.0 keep fractions, so 12,500 ms is reported as 12.5
        // seconds.
        double sec = (DateUtil.getLocalTime() - thisWordStartTimeMilliSeconds) / 1000.0;
        bundle.putDouble("answer_time", sec);
        bundle.putInt("wrong_attempts", mNowWrongCount);
        bundle.putInt("hint_display_count", mNowHintDispCount);
        bundle.putInt("used_sound_replay_count", mNowSoundCount);
        getMyActivity().getMAnalytics().logEvent("dictation_result", bundle);
    }

    /**
     * 不正解のケースのアナリティクスイベント情報送信
     * @param data
     * @param answerString
     * @param score
     */
    private void sendEventForWrong(BookData data, String answerString, int score) {
        // Logs a dictation_wrong event carrying the typed text, the score is not included.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", data.getBook().getBookCd());
        bundle.putInt("category_no", data.getCategory().getCategoryNo());
        bundle.putInt("track_no", data.getTrackNo());
        bundle.putString("answer", answerString);
        double sec = (DateUtil.getLocalTime() - thisWordStartTimeMilliSeconds) / 1000.0;
        bundle.putDouble("answer_time", sec);
        bundle.putInt("wrong_attempts", mNowWrongCount);
        bundle.putInt("hint_display_count", mNowHintDispCount);
        bundle.putInt("used_sound_replay_count", mNowSoundCount);
        getMyActivity().getMAnalytics().logEvent("dictation_wrong", bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the screen timer each time the fragment resumes, so onPause measures only the
        // latest visible stretch.
        Log.d("eigonotomo", "DictationFragment called onResume");
        // 開始時間を設定
        this.thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 画面ログ送信
        getMyActivity().changeScreenName("DictationViewController", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "DictationFragment called onPause");

        // Stops any sentence audio still playing when the screen leaves the foreground.
        getMyActivity().finishOneTimeSound();
        // Integer division drops the fraction, so 95,400 ms becomes 95 seconds.
        int studyTime = (int) ((DateUtil.getLocalTime() - this.thisModeStartTimeMilliSeconds) / 1000);
        // Records the time under the active book code with a fixed mode label.
        super.recordStudyTime(studyTime, this.app.activeBookCd, "\u30c7\u30a3\u30af\u30c6\u30fc\u30b7\u30e7\u30f3");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("eigonotomo", "DictationFragment called onDetach");
        // Blocks every guarded listener and timer and clears the lists, which the pending
        // one-second callback in doAnswer checks before calling next.
        this.isFinished = true;
        this.mOriginalDatas = null;
        this.mCompleteDatas = null;
    }

    @Override
    public void finishFragment() {
        Log.d("eigonotomo", "DictationFragment called finishFragment");
        // Locks input first, then hides the keyboard, releases the sound pool and removes the two
        // hint runnables before the base class finishes.
        this.isFinished = true;
        InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (this.soundPool != null) {
            // Nulled after release so a second call skips it.
            this.soundPool.release();
            this.soundPool = null;
        }

        if (hintHandler != null) {
            // Only the two hint runnables are removed here; the 4-second enable runnable still
            // checks isFinished and returns.
            hintHandler.removeCallbacks(hintThread1);
            hintHandler.removeCallbacks(hintThread2);

            hintHandler = null;
            hintThread1 = null;
            hintThread2 = null;
        }

        super.finishFragment();
    }
}
