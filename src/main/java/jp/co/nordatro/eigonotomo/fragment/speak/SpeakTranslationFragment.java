/*
 * Runs a speaking drill in which the learner sees a Japanese sentence and says its English version
 * aloud, while speech recognition fills in the spoken text and a text-distance score judges it.
 * setPlayingBookDatas must be called before the fragment is shown, because the animation, view and
 * lifecycle code read the list, the index and the mode it sets. For each word,
 * initializeSpeakingView starts listening and a timed word-by-word reveal of the English sentence.
 * judgeScoreAndNextWord then stops everything, shows feedback and diff marks, and schedules
 * doNextWord. In HOME mode there is also a countdown, daily challenge records, analytics and a
 * result screen. Shared flags such as isFinished, isPaused and isJudged let delayed runnables and
 * lifecycle callbacks tell whether they may still act.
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
 * スピーキング-訳を表示して話す-の画面
 */
public class SpeakTranslationFragment extends AbstractCustomFragment {

    /**
     * Chooses between two modes. HOME runs a timed test with a progress counter, daily challenge
     * writes, analytics and a result screen at the end. SPEAK shows the mastery checkbox, has no
     * timer and uses a vertical slide animation.
     */
    public enum CallFrom {
        HOME,
        SPEAK
    };

    /**
     * Only forwarded to the translation test result screen when a HOME run ends or is left early.
     */
    private Integer categoryNo;

    private boolean isRetry;

    /** 再生対象のリスト 選択・シャッフルされたもの */
    private List<BookData> mPlayTargetBookDatas;

    /** 完了結果のリスト */
    private List<BookData> mCompleteDatas;

    /** パーフェクト結果のリスト */
    private List<BookData> mPerfectDatas;

    /** グッド結果のリスト */
    private List<BookData> mGoodDatas;

    /** 現在のインデックス */
    private int mNowIndex;

    /** 現在の音声ボタンを押した回数 */
    private int mNowSoundCount;

    /**
     * Index where the run begins; onCreateView copies it back into mNowIndex, so a recreated view
     * starts again from this word.
     */
    private int mStartIndex;

    /**
     * Must be set through setPlayingBookDatas before onCreateAnimator or onCreateView, since both
     * call equals on it.
     */
    private SpeakTranslationFragment.CallFrom mCallFrom;

    /**
     * Created on a background thread in onCreate, so the pool and both sound ids may still be null
     * or zero shortly after creation; finishFragment releases it.
     */
    private SoundPool soundPool;
    private int correctSoundId;
    /**
     * Last non-zero music stream volume seen by doSpeech; cancelRecognizer writes it back to the
     * stream, and zero means nothing has been saved yet.
     */
    private int mediaVolume;
    private int mistakeSoundId;

    /**
     * Start of the current visible period, set in onResume; onPause turns the elapsed time into
     * whole seconds of study time.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * Keeps the missing-sound dialog to one showing; it is set right after the dialog opens and
     * cleared only by the dialog's positive button, so a later word can show it again.
     */
    private boolean isDispInvalidateMessage = false;

    /**
     * Used only as a Runnable posted to mEnglishDispHandler and never started as a thread; each
     * run reveals one more English word.
     */
    private Thread mEnglishDispThread;
    private Handler mEnglishDispHandler;
    /**
     * Index of the last English word shown in the hidden view; reset to 0 for each new word and
     * kept across pauses so the reveal resumes where it stopped.
     */
    private int mNowEnglishDisplayIndex;
    /**
     * Starts true, so button handlers and the reveal runnable do nothing until
     * initializeSpeakingView's 200 ms delayed runnable clears it; onDetach and finishFragment set
     * it again.
     */
    private boolean isFinished = true;
    /**
     * Set by onPause and cleared by onResume; doNextWord checks it and parks the advance in
     * isNextWordWaiting while the fragment is paused.
     */
    private boolean isPaused = false;
    private boolean isNextWordWaiting = false;
    /**
     * Blocks a second replay tap until the one-time playback reports finish.
     */
    private boolean isSounding = false;
    /**
     * True from judgment until the next word is set up; onResume checks it so recognition is not
     * restarted for a word that is already scored.
     */
    private boolean isJudged = false;

    /**
     * HOME-only countdown; pause and judgment cancel it, and onResume builds a new one from the
     * cancelled task's remaining progress.
     */
    private TimeupAsyncTask timeupTask;

    /**
     * Used only as a Runnable. In HOME mode it is posted 2 s after a non-perfect final result, and
     * any partial result removes it, so two seconds without new speech submits the current text.
     */
    private Thread autoAnswerThread;
    private Handler autoAnswerHandler;

    /**
     * Recognizer handed over by SpeechRecognitionLogic in onStart; cancelRecognizer cancels,
     * destroys and clears it.
     */
    private SpeechRecognizer mRecognizer;

    /**
     * Text of all final recognition results for the current word, joined by spaces across
     * recognizer restarts; partial results are only shown after it and not stored.
     */
    private String fixedString;

    /**
     * The arguments bundle is left empty; the word list and mode come through setPlayingBookDatas
     * instead.
     */
    public static SpeakTranslationFragment newInstance() {
        SpeakTranslationFragment fragment = new SpeakTranslationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the given list by reference and indexes into it, and starts fresh completed, perfect
     * and good lists each time it is called.
     */
    public void setPlayingBookDatas(Integer categoryNo, List<BookData> test, int startIndex, SpeakTranslationFragment.CallFrom callFrom, boolean isRetry) {
        this.categoryNo = categoryNo;
        this.isRetry = isRetry;
        mPlayTargetBookDatas = test;
        mCompleteDatas = new ArrayList<>();
        mPerfectDatas = new ArrayList<>();
        mGoodDatas = new ArrayList<>();
        mStartIndex = startIndex;
        mNowIndex = startIndex;
        mCallFrom = callFrom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakTranslationFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();

        // SoundPool loading runs off the UI thread; judgeScoreAndNextWord also passes the raw
        // resource ids to SoundUtil alongside the pool ids.
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();

        // A Handler created here binds to the looper of the thread running onCreate, so the posted
        // reveal and auto-answer runnables run on the UI thread and may touch views.
        mEnglishDispHandler = new Handler();
        mEnglishDispThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Drops a reveal that was already queued when the fragment finished.
                if (isFinished) return;
                doDisplayEnglish();
            }
        });

        autoAnswerHandler = new Handler();
        // Auto-answer judges as a normal answer, not as a timeup.
        autoAnswerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                judgeScoreAndNextWord(false);
            }
        });
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // In SPEAK mode, opening slides the new screen up from below (y from container height to
        // 0) while the old one leaves upward; closing reverses both directions. HOME uses the
        // superclass animation.
        if (mCallFrom.equals(CallFrom.SPEAK)) {
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(), "y", mContainerHeight, 0f);
                } else {
                    return ObjectAnimator.ofFloat(getView(), "y", 0f, -mContainerHeight);
                }
            } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(), "y", -mContainerHeight, 0f);
                } else {
                    return ObjectAnimator.ofFloat(getView(), "y", 0f, mContainerHeight);
                }
            }
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting here means a view recreated after a config change starts from the first word
        // of the run, not the current one.
        mNowIndex = mStartIndex;
        Log.d("eigonotomo", "SpeakTranslationFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_translation);
        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewHeader(getString(R.string.translation_test_title), getString(R.string.dialog_suspend), -1, true);
        } else {
            initializeViewHeader(getString(R.string.speak_translation_title), getString(R.string.dialog_suspend), -1, true);
        }
        ((Button) getMyView().findViewById(R.id.button_part_of_header_back_to)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isFinished) return;
                if (mCallFrom.equals(CallFrom.HOME) && mCompleteDatas.size() > 0) {
                    getMyActivity().onBackPressed();
                    getMyActivity().moveToResultOfTranslationTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mPerfectDatas, mGoodDatas);
                } else {
                    getMyActivity().onBackPressed();
                }
            }
        });

        ((Button) getMyView().findViewById(R.id.button_fragment_speak_translation_icon_speak)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) return;
                if(isSounding) return;
                isSounding = true;
                cancelRecognizer();
                mNowSoundCount++;
                getMyActivity().startOneTimeService(mPlayTargetBookDatas.get(mNowIndex), null, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                        isSounding = false;
                        if (isPaused) return;
                        doSpeech();
                    }
                });
            }
        });

        ((Button) getMyView().findViewById(R.id.button_fragment_speak_translation_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) return;
                if(autoAnswerHandler != null) autoAnswerHandler.removeCallbacks(autoAnswerThread);
                ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking)).setText("");
                ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_debug)).setText("");
                getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_label).setVisibility(View.VISIBLE);
                fixedString = "";
                doSpeech();
            }
        });

        ((Button) getMyView().findViewById(R.id.button_fragment_speak_translation_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) return;
                judgeScoreAndNextWord(false);
            }
        });


        // Sets up the word at mStartIndex and starts listening and the reveal.
        initializeSpeakingView();

        // Hides the loading overlay 200 ms later; the activity check covers a fragment that was
        // detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) return;
                getMyActivity().hiddenLoading();
            }
        }, 200);

        return getMyView();
    }

    /**
     * Ends the current word. It stops the auto-answer, playback, recognizer, reveal and timer,
     * disables controls except the checkbox and back button, reveals the English sentence and
     * scores the shown text. It then shows feedback, writes records in HOME mode, marks
     * differences and schedules the next word.
     */
    private void judgeScoreAndNextWord(final boolean isTimeup) {
        // Set first so an onResume during the 3 s feedback pause does not restart listening for
        // this word.
        isJudged = true;
        if(autoAnswerHandler != null) autoAnswerHandler.removeCallbacks(autoAnswerThread);
        getMyActivity().finishOneTimeSound();
        cancelRecognizer();

        stopEnglishDisp();

        // The timer is cancelled here but only nulled at the end, because sendEvent below reads
        // its remaining time.
        if (timeupTask != null) {
            timeupTask.cancel(true);
        }

        // Everything is disabled, then the checkbox and back button are re-enabled so the learner
        // can still mark mastery or leave during feedback.
        EnableUtil.setEnable(getMyView(), false);
        getMyView().findViewById(R.id.imageView_fragment_speak_translation_checkbox).setEnabled(true);
        getMyView().findViewById(R.id.button_part_of_header_back_to).setEnabled(true);

        final TextView text = (TextView)getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking);
        text.setVisibility(View.VISIBLE);
        // English
        getMyView().findViewById(R.id.textView_fragment_speak_translation_english).setVisibility(View.VISIBLE);
        getMyView().findViewById(R.id.textView_fragment_speak_translation_english_hidden).setVisibility(View.INVISIBLE);

        // 採点
        int score = LevenshteinDistanceLogic.judgeForReading(getNowBookData(), text.getText().toString());
        // A score at or above the GOOD threshold counts as correct; among correct answers, PERFECT
        // or above goes to the perfect list and the rest to the good list.
        if (Likeness.GOOD.getScore() <= score) {
            ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_result_correct)).setText(Likeness.judgeLikenessByScore(score).getStringId());
            VisibilityUtil.visible(getMyView().findViewById(R.id.imageView_fragment_speak_translation_result_correct), 10);
            VisibilityUtil.visible(getMyView().findViewById(R.id.textView_fragment_speak_translation_result_correct), 10);

            SoundUtil.sound(app, soundPool, correctSoundId, R.raw.correct);

            // Hides the correct mark after 1 s unless the fragment has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished) return;
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.imageView_fragment_speak_translation_result_correct));
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.textView_fragment_speak_translation_result_correct));
                }
            }, 1000);

            // In HOME mode one Realm transaction marks the daily challenge for this word and the
            // translation test as passed. It shifts the previous last result into second-last and
            // adds one speaking count to both the day's and the book's study time.
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DailyChallenge challenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.TRANSLATION.getCode());
                        challenge.setCurrentTestPassed(true);
                        challenge.setPassed(true);
                        challenge.setPassedDate(app.now);
                        challenge.setSecondLastResult(challenge.getLastResult());
                        challenge.setLastResult(TestResult.CORRECT.getCode());
                        challenge.setLastChallengeDate(app.now);
                        challenge.setRoundattempted(true);

                        challenge.setUpdated(DateUtil.getLocalDate());
                        challenge.setSentenceInserted(text.getText().toString());

                        StudyTime time = DbAccessor.createStudyTime(realm, app.now);
                        time.setSpeakingMomentCount(time.getSpeakingMomentCount() + 1);

                        StudyTimeBook book = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                        book.setSpeakingMomentCount(book.getSpeakingMomentCount() + 1);
                    }
                });
                if (Likeness.PERFECT.getScore() <= score) {
                    mPerfectDatas.add(getNowBookData());
                } else {
                    mGoodDatas.add(getNowBookData());
                }
                // Logs result code 1 for a correct answer.
                sendEvent(getNowBookData(), text.getText().toString(), score, 1);
            }
        } else {
            VisibilityUtil.visible(getMyView().findViewById(R.id.imageView_fragment_speak_translation_result_mistake), 10);

            SoundUtil.sound(app, soundPool, mistakeSoundId, R.raw.mistake);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinished) return;
                    VisibilityUtil.invisible(getMyView().findViewById(R.id.imageView_fragment_speak_translation_result_mistake));
                }
            }, 1000);

            // The mistake path clears the passed flags and date and stores TIMEUP or MISTAKE as
            // the last result, depending on how judgment was triggered.
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DailyChallenge challenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.TRANSLATION.getCode());
                        challenge.setSecondLastResult(challenge.getLastResult());
                        if (isTimeup) {
                            challenge.setLastResult(TestResult.TIMEUP.getCode());
                        } else {
                            challenge.setLastResult(TestResult.MISTAKE.getCode());
                        }
                        challenge.setLastChallengeDate(app.now);

                        challenge.setUpdated(DateUtil.getLocalDate());
                        challenge.setSentenceInserted(text.getText().toString());

                        challenge.setCurrentTestPassed(false);
                        challenge.setPassed(false);
                        challenge.setPassedDate(null);
                        challenge.setRoundattempted(true);

                        StudyTime time = DbAccessor.createStudyTime(realm, app.now);
                        time.setSpeakingMomentCount(time.getSpeakingMomentCount() + 1);

                        StudyTimeBook book = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                        book.setSpeakingMomentCount(book.getSpeakingMomentCount() + 1);
                    }
                });
                // Logs result code 2 for a spoken or skipped mistake and 4 for a timeup.
                sendEvent(getNowBookData(), text.getText().toString(), score, !isTimeup ? 2 : 4);
            }
        }

        // Every judged word is added whatever the mode or score, so the list size counts answered
        // words; the back button uses that size.
        mCompleteDatas.add(getNowBookData());

        // Below PERFECT, the words to insert are coloured in the correct English sentence and the
        // words to delete are coloured in the spoken text.
        if (score < Likeness.PERFECT.getScore()) {
            LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(getNowBookData().getSentence(), text.getText().toString());
            LevenshteinDistanceLogic.diffTextMarkee((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_english), getNowBookData().getSentence(), result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
            LevenshteinDistanceLogic.diffTextMarkee(text, text.getText().toString(), result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));
        }

        // Moves on after 3 s unless finished; doNextWord itself waits if the fragment is paused by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinished) return;
                doNextWord();
            }
        }, 1000 * 3);

        timeupTask = null;
    }

    /**
     * Prepares the word at mNowIndex. It resets per-word state, shows the Japanese and the
     * category-track label, and masks the English. It then enables controls, warns about a missing
     * sound file, and schedules listening and the first reveal.
     */
    private void initializeSpeakingView() {

        // モードリセット
        isSounding = false;
        isJudged = false;
        mNowSoundCount = 0;
        fixedString = "";

        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_category)).setText(
                Html.fromHtml(getNowBookData().getCategory().getCategoryNo().toString() + "-" + getNowBookData().getTrackNo().toString()));

        // Japanese
        TextView japaneseView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_japanese);
        japaneseView.setVisibility(View.VISIBLE);
        japaneseView.setText(Html.fromHtml(mPlayTargetBookDatas.get(mNowIndex).getSentenceJa()));

        // English
        TextView EnglishView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_english);
        EnglishView.setText(Html.fromHtml(mPlayTargetBookDatas.get(mNowIndex).getSentence()));
        EnglishView.setVisibility(View.INVISIBLE);

        TextView hiddenView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_english_hidden);
        mNowEnglishDisplayIndex = 0;
        String disp = "";
        for (char c : mPlayTargetBookDatas.get(mNowIndex).getSentence().toCharArray()) {
            if (String.valueOf(c).equals(" ")) {
                disp += " ";
            } else {
                disp += "_";
            }
        }
        hiddenView.setText(disp);
        hiddenView.setVisibility(View.VISIBLE);

        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking)).setText("");
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_debug)).setText("");
        getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_label).setVisibility(View.VISIBLE);

        EnableUtil.setEnable(getMyView(), true);

        // 音声未DL
        if (getNowBookData() != null && !isDispInvalidateMessage && ExtSoundDownloadLogic.getSoundFile(getMyActivity(), getNowBookData()) == null) {
            getMyActivity().showOneButtonMessageDialog(
                    getString(R.string.reading_test_not_exist_sound_title),
                    getString(R.string.reading_test_not_exist_sound_message),
                    getString(R.string.reading_test_not_exist_sound_message_positive),
                    new AbstractCustomActivity.MessageDialogCallback() {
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

        // isFinished is cleared only here, so for the first 200 ms of each word the buttons and
        // any pending reveal are ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinished = false;
                doSpeech();
            }
        }, 200);
        // The first word appears 2500 ms after setup; each following word appears 1200 ms after
        // the previous one through nextEnglishDisp.
        mEnglishDispHandler.postDelayed(mEnglishDispThread, 1200 * 2 + 100);

        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewForDailyChallenge();
        } else {
            initializeViewForSpeaking();
        }
    }

    /**
     * HOME layout: hides the checkbox, shows "current/total" such as "3/10", and starts a
     * countdown from zero progress.
     */
    private void initializeViewForDailyChallenge() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_translation_checkbox)).setVisibility(View.GONE);
        TextView progressView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_progress);
        progressView.setText((mNowIndex + 1) + "/" + mPlayTargetBookDatas.size());
        progressView.setVisibility(View.VISIBLE);

        ProgressBar bar = (ProgressBar)getMyView().findViewById(R.id.progressBar_fragment_speak_translation_time);
        int length = mPlayTargetBookDatas.get(mNowIndex).getSentence().split(" ").length;
        // The limit is two seconds per space-separated token plus five; for example a 4-word
        // sentence gives (4 + 4 + 5) * 1000 = 13000 ms.
        int maxTime = (length + length + 5) * 1000;
        bar.setMax(maxTime);
        bar.setProgress(maxTime);
        doProgress(maxTime, 0);
    }

    /**
     * SPEAK layout: shows the checkbox and hides the counter and timer; doProgress is not called
     * here, so no timeupTask exists in this mode.
     */
    private void initializeViewForSpeaking() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_translation_checkbox)).setVisibility(View.VISIBLE);
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_progress)).setVisibility(View.GONE);
        getMyView().findViewById(R.id.progressBar_fragment_speak_translation_time).setVisibility(View.GONE);

        // A word that is neither mastered nor not mastered becomes not mastered once it is played.
        // Both the stored copy and the in-memory object get the flags and playedAt, so the list
        // and this screen agree, and the checkbox is redrawn inside the transaction.
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookData data = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());

                if (!getNowBookData().getUserBookData().getHasMastered() && !getNowBookData().getUserBookData().getNotMastered()) {
                    data.getUserBookData().setHasMastered(false);
                    data.getUserBookData().setNotMastered(true);

                    getNowBookData().getUserBookData().setHasMastered(false);
                    getNowBookData().getUserBookData().setNotMastered(true);
                }

                data.getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));
                getNowBookData().getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));

                refreshStatus();
            }
        });
    }

    /**
     * Draws the checkbox for the current flags and sets its tap action: mastered switches to not
     * mastered, not mastered switches to mastered, and neither switches to not mastered. Each tap
     * writes the stored copy and the in-memory object, then redraws. The activity is told the list
     * data changed on every redraw.
     */
    private void refreshStatus() {
        ImageButton checkbox = (ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_translation_checkbox);

        if (getNowBookData().getUserBookData().getHasMastered()) {
            checkbox.setImageResource(R.drawable.icon_checkbox_mastered_large);
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData data = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            data.getUserBookData().setHasMastered(false);
                            data.getUserBookData().setNotMastered(true);

                            getNowBookData().getUserBookData().setHasMastered(false);
                            getNowBookData().getUserBookData().setNotMastered(true);
                            refreshStatus();
                        }
                    });
                }
            });
        } else if (getNowBookData().getUserBookData().getNotMastered()) {
            checkbox.setImageResource(R.drawable.icon_checkbox_not_mastered);
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData data = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            data.getUserBookData().setHasMastered(true);
                            data.getUserBookData().setNotMastered(false);

                            getNowBookData().getUserBookData().setHasMastered(true);
                            getNowBookData().getUserBookData().setNotMastered(false);
                            refreshStatus();
                        }
                    });
                }
            });
        } else {
            checkbox.setImageResource(R.drawable.icon_checkbox_not_learned);
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData data = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());
                            data.getUserBookData().setHasMastered(false);
                            data.getUserBookData().setNotMastered(true);

                            getNowBookData().getUserBookData().setHasMastered(false);
                            getNowBookData().getUserBookData().setNotMastered(true);
                            refreshStatus();
                        }
                    });
                }
            });
        }
        getMyActivity().noticeListDataChanged();
    }

    private void doDisplayEnglish() {
        if (getNowBookData() == null) return;
        String sentence = getNowBookData().getSentence();
        if (sentence == null) return;
        String disp = "";
        for (int i = 0; i < sentence.split(" ").length; i++) {
            if (i != 0) {
                disp += " ";
            }
            if (i <= mNowEnglishDisplayIndex) {
                disp += sentence.split(" ")[i];
            } else {
                for (char c : sentence.split(" ")[i].toCharArray()) {
                    disp += "_";
                }
            }
        }
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_english_hidden)).setText(disp);
        // Once the last word is shown, nothing more is scheduled, so the reveal ends on its own.
        if (mNowEnglishDisplayIndex < sentence.split(" ").length - 1) {
            mNowEnglishDisplayIndex++;

            nextEnglishDisp();
        }
    }

    /**
     * Removing first keeps at most one reveal queued; nothing is queued after finish or after
     * onDetach has nulled the handler.
     */
    private void nextEnglishDisp() {
        if (isFinished) return;
        if (mEnglishDispHandler == null) return;
        mEnglishDispHandler.removeCallbacks(mEnglishDispThread);
        mEnglishDispHandler.postDelayed(mEnglishDispThread, 1200 * 1);
    }

    /**
     * Only removes the queued reveal and keeps the index, so nextEnglishDisp later continues from
     * the same word.
     */
    private void stopEnglishDisp() {
        if (mEnglishDispHandler == null) return;
        mEnglishDispHandler.removeCallbacks(mEnglishDispThread);
    }

    /**
     * Starts one listening session through SpeechRecognitionLogic and routes its callbacks into
     * this fragment's views and scoring. Before that it saves the current music volume if it is
     * non-zero, so cancelRecognizer can restore it.
     */
    private void doSpeech() {
        int current = ((AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        if(current != 0) mediaVolume = current;
        SpeechRecognitionLogic.startSpeech(new SpeechRecognitionLogic.SpeechCallback() {
            @Override
            public Activity getActivity() {
                return getMyActivity();
            }

            @Override
            public void cancelRecognizer() {
                SpeakTranslationFragment.this.cancelRecognizer();
            }

            @Override
            public boolean isFinished() {
                return isFinished;
            }

            @Override
            public int judgeScore(String speaking) {
                return LevenshteinDistanceLogic.judgeForReading(getNowBookData(), speaking);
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
                mRecognizer = recognizer;
                ((SpeechVisualizerView)getMyView().findViewById(R.id.visualizer_fragment_speak_translation)).setVisibility(View.VISIBLE);
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                ((SpeechVisualizerView)getMyView().findViewById(R.id.visualizer_fragment_speak_translation)).receive(rmsdB);
            }

            // Listening is restarted 2 ms after an error that the logic reports as restartable.
            @Override
            public void onRestartableError() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doSpeech();
                    }
                }, 2);
            }

            @Override
            public void onError() {
                ((SpeechVisualizerView)getMyView().findViewById(R.id.visualizer_fragment_speak_translation)).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPartialResults(String strInfo) {
                if(autoAnswerHandler != null) autoAnswerHandler.removeCallbacks(autoAnswerThread);
                getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_label).setVisibility(View.GONE);
                TextView textView = ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking));
                String disp = fixedString;
                if(fixedString.length() != 0) {
                    disp += " ";
                }
                disp += strInfo;
                if(disp.length() > 2) {
                    disp = disp.substring(0, 1).toUpperCase() + disp.substring(1);
                }
                textView.setText(disp);
                textView.setVisibility(View.VISIBLE);
            }

            // Appends the final result to fixedString and scores the whole text. A PERFECT score
            // judges at once; otherwise listening restarts after 2 ms, and in HOME mode the
            // auto-answer is queued 2 s ahead.
            @Override
            public void onResults(String resultText, String debugText) {
                getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_label).setVisibility(View.GONE);

                // The raw recognizer text is shown only when the app-wide speak debug flag is on.
                if (app.isDispSpeakDebug) {
                    TextView debugView = ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking_debug));
                    debugView.setVisibility(View.VISIBLE);
                    debugView.setText(debugText);
                }

                if (fixedString.length() != 0) fixedString += " ";
                fixedString += resultText;
                // Texts of two characters or fewer are left as they are, so "hi" is not
                // capitalised.
                if (fixedString.length() > 2) {
                    fixedString = fixedString.substring(0, 1).toUpperCase() + fixedString.substring(1);
                }

                TextView textView = ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_translation_speaking));
                textView.setText(fixedString);
                textView.setVisibility(View.VISIBLE);

                int score = LevenshteinDistanceLogic.judgeForReading(getNowBookData(), textView.getText().toString());
                if (Likeness.PERFECT.getScore() <= score) {
                    judgeScoreAndNextWord(false);
                } else {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doSpeech();
                        }
                    }, 2);

                    if (mCallFrom.equals(CallFrom.HOME)) {
                        autoAnswerHandler.postDelayed(autoAnswerThread, 1000 * 2);
                    }
                }
            }
        }, mediaVolume);
    }

    /**
     * Moves to the next word or ends the run. If paused, it defers to onResume through
     * isNextWordWaiting. Past the last index it pops this screen, and HOME mode then opens the
     * translation test results; otherwise it sets up the next word.
     */
    private void doNextWord() {
        if (isPaused) {
            isNextWordWaiting = true;
            return;
        }
        mNowIndex++;
        if (mPlayTargetBookDatas.size() <= mNowIndex) {
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().onBackPressed();
                getMyActivity().moveToResultOfTranslationTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mPerfectDatas, mGoodDatas);
            } else {
                getMyActivity().onBackPressed();
            }
        } else {
            initializeSpeakingView();
        }
    }

    /**
     * Logs a "speaking_result" analytics event for the current word, with the given result code
     * and the number of replay taps. answer_time is (max time - current progress) / 1000; for
     * example 13000 and 9000 give 4.0. It is called only from HOME paths, where doProgress has
     * created timeupTask.
     */
    private void sendEvent(BookData bookData, String input, int score, int type) {
        Bundle params = new Bundle();
        params.putString("user_id", app.uid);
        params.putString("book_cd", bookData.getBook().getBookCd());
        params.putInt("category_no", bookData.getCategory().getCategoryNo());
        params.putInt("track_no", bookData.getTrackNo());
        params.putInt("type", 5);
        params.putInt("result", type);
        params.putString("answer", input);
        params.putDouble("score", score);
        params.putDouble("answer_time", (timeupTask.getMaxTimebonus() - timeupTask.getNowProgress()) / 1000.0);
        params.putInt("used_sound_replay_count", mNowSoundCount);
        getMyActivity().getMAnalytics().logEvent("speaking_result", params);
    }

    /**
     * HOME only. It builds a countdown of the given duration whose updates move the progress bar
     * and whose timeup judges with isTimeup true. The initial value goes to setInfrateProgress, so
     * on resume the new task starts from the cancelled task's progress.
     */
    private void doProgress(int duration, int initial) {
        if (!mCallFrom.equals(CallFrom.HOME)) return;
        final ProgressBar progressBar = (ProgressBar)getMyView().findViewById(R.id.progressBar_fragment_speak_translation_time);
        timeupTask = new TimeupAsyncTask(duration, new TimeupAsyncTask.TimeupCallback() {
            @Override
            public void publish(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void timeup() {
                judgeScoreAndNextWord(true);
            }
        });

        timeupTask.setInfrateProgress(initial);
        timeupTask.execute();
    }

    /**
     * Throws if mNowIndex is past the end of the list, so callers rely on doNextWord not setting
     * up a word beyond it.
     */
    private BookData getNowBookData() {
        return mPlayTargetBookDatas.get(mNowIndex);
    }

    /**
     * Cancels, destroys and forgets the active recognizer, hides the visualizer and writes the
     * saved volume back to the music stream. The view and activity checks let it run from
     * finishFragment or onPause after detaching has begun.
     */
    private void cancelRecognizer() {
        if(mRecognizer != null) {
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
        if(getMyView() != null) {
            ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_translation)).setVisibility(View.INVISIBLE);
        }
        if(mediaVolume != 0 && getMyActivity() != null) {
            ((AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
        }
    }

    /**
     * Resumes in one of three ways. A parked advance runs doNextWord. A timer cancelled by onPause
     * is rebuilt from its progress, with listening and the reveal restarted. An unjudged word only
     * restarts listening and the reveal, which covers SPEAK mode without a timer. A judged word
     * waits for the 3 s runnable already queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        Log.d("eigonotomo", "SpeakTranslationFragment called onResume");
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
        if (isNextWordWaiting) {
            isNextWordWaiting = false;
            doNextWord();
        } else if (timeupTask != null && timeupTask.isCancelled()) {
            doProgress(timeupTask.getMaxTimebonus(), timeupTask.getNowProgress());

            doSpeech();

            nextEnglishDisp();
        } else if (!isJudged) {
            doSpeech();

            nextEnglishDisp();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pauses other app audio before the drill and sets the analytics screen name.
        getMyActivity().pauseAudio();
        getMyActivity().changeScreenName("SpeakTranslationViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        // Set before anything else so pending delayed runnables see it and return; with the
        // handler null, nextEnglishDisp and stopEnglishDisp do nothing.
        isFinished = true;
        mEnglishDispHandler = null;
        if (timeupTask != null) {
            timeupTask.cancel(true);
            timeupTask = null;
        }
        super.onDetach();
        Log.d("eigonotomo", "SpeakTranslationFragment called onDetach");
    }

    @Override
    public void onPause() {
        // Stops listening, playback, the auto-answer, the countdown and the reveal, so nothing
        // runs while the screen is hidden.
        super.onPause();
        isPaused = true;
        Log.d("eigonotomo", "SpeakTranslationFragment called onPause");

        cancelRecognizer();
        getMyActivity().finishOneTimeSound();
        if(autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
        }
        if (timeupTask != null && !timeupTask.isCancelled()) {
            timeupTask.cancel(true);
        }
        stopEnglishDisp();

        // Records whole seconds since the last onResume against the first word's book, labelled
        // with the test or mode name depending on the mode.
        recordStudyTime((int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000), mPlayTargetBookDatas.get(0).getBook().getBookCd(), (mCallFrom.equals(CallFrom.HOME) ? "英訳テスト" : "英訳モード"));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("eigonotomo", "SpeakTranslationFragment called onStop");
    }

    /**
     * Marks the fragment finished and releases the sound pool, the recognizer and both handlers.
     * The handler fields are nulled so later guarded removeCallbacks calls do nothing.
     */
    @Override
    public void finishFragment() {
        isFinished = true;

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
            autoAnswerHandler = null;
            autoAnswerThread = null;
        }

        cancelRecognizer();
        stopEnglishDisp();
        mEnglishDispHandler = null;
        mEnglishDispThread = null;

        super.finishFragment();
    }

}
