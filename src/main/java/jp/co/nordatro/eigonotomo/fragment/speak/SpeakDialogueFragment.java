/*
 * Runs a spoken-dialogue session over a list of book tracks. Each track's dialogue lines appear
 * one after another: listen lines are played as audio, and speak lines are answered by speech
 * recognition and scored against the sentence. setPlayingBookDatas must supply the targets before
 * the view is built. initializeSpeakingView then resets the line index, and a delayed doDialogue
 * drives the loop. doDisplayQuestionArea and judgeScoreAndNextWord each call back into doDialogue
 * until doNextWord moves to the next track or leaves. In HOME mode answers are timed, stored,
 * logged and written to daily-challenge records; the flags isFinished, isPaused, isNextWordWaiting
 * and isJudged let delayed callbacks and lifecycle methods skip or resume work.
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.DialogueMarker;
import jp.co.nordatro.eigonotomo.enums.DialogueType;
import jp.co.nordatro.eigonotomo.enums.Likeness;
import jp.co.nordatro.eigonotomo.enums.TestResult;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfDialogueTestFragment;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.logic.SpeechRecognitionLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.EnableUtil;
import jp.co.nordatro.eigonotomo.util.SoundUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;
import jp.co.nordatro.eigonotomo.view.SpeechVisualizerView;

/**
 * 口慣らしの対話モードでの音声認識画面
 *
 */
public class SpeakDialogueFragment extends AbstractCustomFragment {

    /**
     * Selects the mode: HOME runs the timed dialogue test that ends on the result screen, while
     * SPEAK is untimed practice with the mastery checkbox and a vertical slide animation.
     */
    public enum CallFrom {
        HOME,
        SPEAK
    }

    /**
     * The handler and the Thread below are only posted as a Runnable to a Handler created on the
     * main thread, so the reveal step runs on the UI thread and the Thread itself is never
     * started.
     */
    private Handler mEnglishDispHandler;
    private Thread mEnglishDispThread;
    private SoundPool soundPool;
    private Integer categoryNo;
    private boolean isRetry;
    /**
     * Ordered tracks for the session; mNowIndex selects the current one through getNowBookData.
     */
    private List<BookData> mPlayTargetBookDatas;
    /**
     * Index of the current track in mPlayTargetBookDatas; doNextWord advances it and onCreateView
     * resets it to mStartIndex.
     */
    private int mNowIndex;
    private int mStartIndex;
    /**
     * Count of words already revealed by doDisplayEnglish, minus one; 0 means only the first word
     * is shown.
     */
    private int mNowEnglishDisplayIndex;
    /**
     * Set once a missing-sound warning has been shown, so later tracks skip the check until the
     * dialog's positive button clears it.
     */
    private boolean isDispInvalidateMessage = false;
    private CallFrom mCallFrom;
    /**
     * Tracks finished in HOME mode, handed with the answer data to the result screen.
     */
    private List<BookData> mCompleteDatas;
    private List<BookData> mGoodDatas;
    private List<BookData> mExcellentDatas;
    /**
     * Number of times the sentence audio was replayed for the current speak line, reported in the
     * per-line analytics event.
     */
    private int mNowSoundCount;
    /**
     * Index of the current line in the track's dialogue list; -1 before the first line, so the
     * first doDialogue increments it to 0.
     */
    private int mNowDialogueIndex;
    /**
     * Every inflated line view of the current track, kept so the Japanese switch can update all of
     * them and so they can be removed when the next track starts.
     */
    private List<View> mSpeakAreaList;
    /**
     * View of the speak line awaiting an answer, or null while a listen line plays or between
     * lines; many handlers return early on null.
     */
    private View mActiveSpeakArea;
    /**
     * Starts true so buttons and delayed callbacks do nothing until the first line opens, and is
     * set true again by finishFragment to stop pending delayed work.
     */
    private boolean isFinished = true;
    private int correctSoundId;
    /**
     * Recognized text confirmed by final results for the current speak line; partial results are
     * shown appended to it.
     */
    private String fixedString;
    private int mistakeSoundId;
    private Handler autoAnswerHandler;
    private Thread autoAnswerThread;
    private AbstractCustomFragment.TimeupAsyncTask timeupTask;
    /**
     * Last non-zero music-stream volume seen before recognition, restored by cancelRecognizer.
     */
    private int mediaVolume;
    private boolean isSpeechTime;
    private SpeechRecognizer mRecognizer;
    private long thisModeStartTimeMilliSeconds;
    private boolean isPaused = false;
    /**
     * Set when a line transition was due while paused; onResume then calls doDialogue instead of
     * restarting recognition.
     */
    private boolean isNextWordWaiting = false;
    /**
     * True once the current speak line has been scored, so onResume does not restart recognition
     * or the timer for it.
     */
    private boolean isJudged = false;
    /**
     * Per-line results of the HOME test, keyed by dialogue; listen lines never get an entry.
     */
    Map<BookDialogue, ResultOfDialogueTestFragment.DialogueResult> mAnswerData;
    /**
     * Guards against overlapping playback when the replay icon is tapped again before the audio
     * finishes.
     */
    private boolean isSounding = false;

    /**
     * インスタンスを生成します
     *
     * @return SpeakDialogueFragment
     */
    public static SpeakDialogueFragment newInstance() {
        // The Bundle is empty; session data comes from setPlayingBookDatas instead of arguments.
        SpeakDialogueFragment fragment = new SpeakDialogueFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * 問題のデータをセットします
     *
     * @param categoryNo
     * @param mPlayTargetBookDatas
     */
    public void setPlayingBookDatas(Integer categoryNo, List<BookData> mPlayTargetBookDatas, int startIndex, CallFrom callFrom, boolean isRetry) {
        // Must run before the view is created, since onCreateView and onCreateAnimator read
        // mCallFrom and the target list. It also starts fresh result collections for the session.
        this.categoryNo = categoryNo;
        this.isRetry = isRetry;
        this.mPlayTargetBookDatas = mPlayTargetBookDatas;
        mCompleteDatas = new ArrayList<>();
        mExcellentDatas = new ArrayList<>();
        mGoodDatas = new ArrayList<>();
        mAnswerData = new HashMap<>();
        mStartIndex = startIndex;
        mNowIndex = mStartIndex;
        mCallFrom = callFrom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakDialogueFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();

        // Builds the SoundPool and loads the correct and mistake sounds off the UI thread,
        // allowing up to 20 simultaneous streams on the music stream.
        new Thread(new Runnable() {
            @Override
            public void run() {
                soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
                correctSoundId = soundPool.load(getMyActivity(), R.raw.correct, 0);
                mistakeSoundId = soundPool.load(getMyActivity(), R.raw.mistake, 0);
            }
        }).start();

        mEnglishDispHandler = new Handler();
        // Each run reveals one more word of the hidden sentence unless the session has finished.
        mEnglishDispThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isFinished) return;
                doDisplayEnglish();
            }
        });

        autoAnswerHandler = new Handler();
        // Posted 2 seconds after a non-perfect final result in HOME mode; if no newer partial
        // result or reset cancels it, the line is judged with the text heard so far.
        autoAnswerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                judgeScoreAndNextWord(false);
            }
        });
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        // Only SPEAK mode gets a custom animation. Opening slides the new screen up from
        // mContainerHeight to 0 while the old one leaves upward. Closing reverses both directions,
        // and HOME mode falls through to the default.
        if (mCallFrom.equals(CallFrom.SPEAK)) {
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(),
                            "y", mContainerHeight, 0);
                } else {
                    return ObjectAnimator.ofFloat(getView(),
                            "y", 0, -mContainerHeight);
                }
            } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                if (enter) {
                    return ObjectAnimator.ofFloat(getView(),
                            "y", -mContainerHeight, 0);
                } else {
                    return ObjectAnimator.ofFloat(getView(),
                            "y", 0, mContainerHeight);
                }
            }
        }

        return super.onCreateAnimator(transit, enter, nextAnim);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreating the view restarts the session from the starting track.
        mNowIndex = mStartIndex;

        Log.d("eigonotomo", "SpeakDialogueFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_dialogue);

        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewHeader(getString(R.string.dialogue_test_title), getString(R.string.dialog_suspend), -1, true);
        } else {
            initializeViewHeader(getString(R.string.speak_dialogue_title), getString(R.string.dialog_suspend), -1, true);
        }

        final Button buttonBackTo = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        buttonBackTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In HOME mode with at least one finished track, leaving still shows the result
                // screen for what was done. Otherwise it simply goes back.
                if (isFinished) return;
                if (mCallFrom.equals(CallFrom.HOME) && mCompleteDatas.size() > 0) {
                    getMyActivity().onBackPressed();
                    getMyActivity().moveToResultOfDialogueTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mExcellentDatas, mGoodDatas, mAnswerData);
                } else {
                    getMyActivity().onBackPressed();
                }
            }
        });

        Button resetButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_dialogue_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset discards the pending auto-judge and both the shown and confirmed text,
                // then starts recognition again for the same line.
                if (isFinished) return;

                if (autoAnswerHandler != null) {
                    autoAnswerHandler.removeCallbacks(autoAnswerThread);
                }

                if (mActiveSpeakArea == null) return;

                TextView speakingTextView = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_speaking);
                speakingTextView.setText("");

                TextView speakingDebugText = (TextView) getMyView().findViewById(R.id.textView_part_of_speak_dialogue_speaking_debug);
                speakingDebugText.setText("");
                fixedString = "";

                doSpeech();
            }
        });

        Button skipButton = (Button) getMyView().findViewById(R.id.button_fragment_speak_dialogue_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip scores the line immediately with whatever text has been recognized, so an
                // empty answer counts as a mistake below GOOD.
                if (isFinished) return;

                if (mActiveSpeakArea == null) return;

                judgeScoreAndNextWord(false);
            }
        });

        // The Japanese translation switch exists only for subscribers; its setting is saved on the
        // app object and applied to every line view of the current track.
        if (getMyActivity().getSubscription().getHasSub()) {
            getMyView().findViewById(R.id.layout_fragment_speak_dialogue_japanese_switch).setVisibility(View.VISIBLE);
            final Switch japaneseSwitch = (Switch) getMyView().findViewById(R.id.switch_fragment_speak_dialogue_japanese);
            japaneseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    app.isDispJapaneseForDialogue = isChecked;
                    app.save();
                    if (mSpeakAreaList == null) return;
                    if (app.isDispJapaneseForDialogue) {
                        for (View speakArea : mSpeakAreaList) {
                            speakArea.findViewById(R.id.textView_part_of_speak_dialogue_japanese).setVisibility(View.VISIBLE);
                        }
                    } else {
                        for (View speakArea : mSpeakAreaList) {
                            speakArea.findViewById(R.id.textView_part_of_speak_dialogue_japanese).setVisibility(View.GONE);
                        }
                    }
                    SwitchUtil.tintForSwitch(japaneseSwitch, app);
                }
            });
            japaneseSwitch.setChecked(app.isDispJapaneseForDialogue);
            SwitchUtil.tintForSwitch(japaneseSwitch, app);
        } else {
            getMyView().findViewById(R.id.layout_fragment_speak_dialogue_japanese_switch).setVisibility(View.GONE);
        }

        final Switch englishSwitch = (Switch) getMyView().findViewById(R.id.switch_fragment_speak_dialogue_english);
        // The English switch affects only the active speak line. Judged lines always reveal their
        // English, so they need no update.
        englishSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                app.isDispSentenceForDialogue = isChecked;
                app.save();
                SwitchUtil.tintForSwitch(englishSwitch, app);
                if (mActiveSpeakArea == null) return;
                TextView displayText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_english);
                TextView hiddenText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_english_hidden);
                if (app.isDispSentenceForDialogue) {
                    displayText.setVisibility(View.VISIBLE);
                    hiddenText.setVisibility(View.INVISIBLE);
                } else {
                    displayText.setVisibility(View.INVISIBLE);
                    hiddenText.setVisibility(View.VISIBLE);
                }
            }
        });
        englishSwitch.setChecked(app.isDispSentenceForDialogue);
        SwitchUtil.tintForSwitch(englishSwitch, app);

        initializeSpeakingView();

        /**
         * ローディングを閉じる処理を差し込む
         */
        Handler handler = new Handler();
        // Hides the loading overlay after 200 ms; the null check covers a fragment detached before
        // the delay ends.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (getMyActivity() == null) return;
                getMyActivity().hiddenLoading();
            }
        }, 200L);

        return getMyView();
    }

    /**
     * 発話が終わりました
     *
     * @param isTimeup タイムアップならtrue
     */
    private void judgeScoreAndNextWord(boolean isTimeup) {
        // Marks the line judged before anything else so onResume will not restart recognition for
        // it.
        isJudged = true;

        // Stops the auto-judge, audio playback, recognizer, word reveal and timer first, so none
        // of them can change the answer text or trigger a second judgement while scoring.
        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
        }

        getMyActivity().finishOneTimeSound();
        cancelRecognizer();

        stopEnglishDisp();

        if (timeupTask != null) timeupTask.cancel(true);

        // The full English sentence is always revealed after judging, whatever the English switch
        // says.
        TextView displayText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_english);
        TextView hiddenText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_english_hidden);
        displayText.setVisibility(View.VISIBLE);
        hiddenText.setVisibility(View.INVISIBLE);

        // Disables the whole screen except the checkbox, back button and both switches until the
        // next line opens.
        EnableUtil.setEnable(getMyView(), false);
        getMyView().findViewById(R.id.imageView_fragment_speak_dialogue_checkbox).setEnabled(true);
        getMyView().findViewById(R.id.button_part_of_header_back_to).setEnabled(true);
        getMyView().findViewById(R.id.switch_fragment_speak_dialogue_japanese).setEnabled(true);
        getMyView().findViewById(R.id.switch_fragment_speak_dialogue_english).setEnabled(true);

        TextView speakingTextView = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_speaking);
        speakingTextView.setVisibility(View.VISIBLE);

        String speakingText = speakingTextView.getText().toString();
        // A score at or above GOOD counts as correct and shows the likeness label chosen from the
        // score; anything lower shows the mistake mark. Both marks fade after 1 second.
        int judgeScore = LevenshteinDistanceLogic.judgeForDialogue(getNowDialogue(), speakingText);
        if (Likeness.GOOD.getScore() <= judgeScore) {
            TextView correctText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_result_correct);
            correctText.setText(Likeness.judgeLikenessByScore(judgeScore).getStringId());
            VisibilityUtil.visible(mActiveSpeakArea.findViewById(R.id.imageView_part_of_speak_dialogue_result_correct), 10);
            VisibilityUtil.visible(mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_result_correct), 10);
            SoundUtil.sound(app, soundPool, correctSoundId, R.raw.correct);

            Handler textSpeakHandler = new Handler();
            textSpeakHandler.postDelayed(new Runnable() {
                public void run() {
                    if (isFinished) return;
                    /**
                     * 消えるアニメーション
                     */
                    VisibilityUtil.invisible(mActiveSpeakArea.findViewById(R.id.imageView_part_of_speak_dialogue_result_correct));
                    VisibilityUtil.invisible(mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_result_correct));
                }
            }, 1000L);

            if (mCallFrom.equals(CallFrom.HOME)) {
                // The stored result's third value is true only when the score also reaches
                // PERFECT.
                mAnswerData.put(getNowDialogue(), new ResultOfDialogueTestFragment.DialogueResult(true, speakingTextView.getText().toString(), Likeness.PERFECT.getScore() <= judgeScore ? true : false));
                // Result code 1 is logged for a correct answer, even one reached at time-up.
                sendEventForOneDialogue(getNowBookData(), speakingText, judgeScore, 1);
            }

        } else {
            VisibilityUtil.visible(mActiveSpeakArea.findViewById(R.id.imageView_part_of_speak_dialogue_result_mistake), 10);
            SoundUtil.sound(app, soundPool, mistakeSoundId, R.raw.mistake);

            Handler textSpeakHandler = new Handler();
            textSpeakHandler.postDelayed(new Runnable() {
                public void run() {

                    if (isFinished) return;

                    /**
                     * 消えるアニメーション
                     */
                    VisibilityUtil.invisible(mActiveSpeakArea.findViewById(R.id.imageView_part_of_speak_dialogue_result_mistake));
                }
            }, 1000L);

            if (mCallFrom.equals(CallFrom.HOME)) {
                mAnswerData.put(getNowDialogue(), new ResultOfDialogueTestFragment.DialogueResult(false, speakingTextView.getText().toString(), false));
                // A wrong answer logs result 4 when the timer ran out and 2 otherwise.
                sendEventForOneDialogue(getNowBookData(), speakingText, judgeScore, isTimeup ? 4 : 2);
            }
        }

        // 正答率が100%ではない場合
        if (judgeScore < Likeness.PERFECT.getScore()) {
            LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(getNowDialogue().getSentence(), speakingTextView.getText().toString());
            LevenshteinDistanceLogic.diffTextMarkee(displayText, getNowDialogue().getSentence(), result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
            LevenshteinDistanceLogic.diffTextMarkee(speakingTextView, speakingTextView.getText().toString(), result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));
        }

        Handler handler = new Handler();
        // Waits 3 seconds so the user can see the result before the next line opens.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isFinished) return;
                doDialogue();
            }
        }, 3000L);

        // Cleared only after sendEventForOneDialogue has read the timer's values for the answer
        // time.
        timeupTask = null;
    }

    /**
     * 音声認識スタートの画面を作ります
     */
    private void initializeSpeakingView() {
        mNowDialogueIndex = -1;

        TextView trackNoView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_dialogue_track_no);
        if (mCallFrom.equals(CallFrom.HOME)) {
            // HOME shows only category and track numbers; SPEAK also appends the track name.
            trackNoView.setText(Html.fromHtml(getNowBookData().getCategory().getCategoryNo().toString() + "-" + getNowBookData().getTrackNo().toString()));
        } else {
            trackNoView.setText(Html.fromHtml(getNowBookData().getCategory().getCategoryNo().toString() + "-" + getNowBookData().getTrackNo().toString() + " " + getNowBookData().getTrackName()));
        }

        /**
         * 話者リストがすでに作成済み（次の問題への移動の場合）は、いったん削除する
         */
        if (mSpeakAreaList != null) {
            // Views from the previous track are removed so each track starts on an empty dialogue
            // area.
            for (View speakView : mSpeakAreaList) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_fragment_speak_dialogue_area)).removeView(speakView);
            }
            mSpeakAreaList = null;
        }
        mSpeakAreaList = new ArrayList<>();

        /**
         * サウンド抜けがあるかどうかチェックします
         */
        if (getNowBookData() != null && getNowBookData().getDialogues() != null && !isDispInvalidateMessage) {
            for (BookDialogue dialogue : getNowBookData().getDialogues()) {
                if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), dialogue) == null) {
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
                    break;
                }
            }
        }

        /**
         * 最初のスクリプトを開きます
         */
        Handler sentenceViewHandler = new Handler();
        // The 500 ms delay lets the new layout settle before isFinished is cleared and the first
        // line opens, so button taps are ignored until then.
        sentenceViewHandler.postDelayed(new Runnable() {
            public void run() {
                isFinished = false;
                doDialogue();
            }
        }, 500);

        if (mCallFrom.equals(CallFrom.HOME)) {
            initializeViewForDailyChallenge();
        } else {
            initializeViewForSpeaking();
        }
    }

    /**
     * デイリーチャレンジのビューを作る
     */
    private void initializeViewForDailyChallenge() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_dialogue_checkbox)).setVisibility(View.GONE);

        // Progress reads as one-based position over total, for example "2/5" for the second of
        // five tracks.
        TextView progressView = (TextView) getMyView().findViewById(R.id.textView_fragment_speak_dialogue_progress);
        progressView.setText((mNowIndex + 1) + "/" + mPlayTargetBookDatas.size());
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 口慣らしのビューを作る
     */
    private void initializeViewForSpeaking() {
        ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_dialogue_checkbox)).setVisibility(View.VISIBLE);
        ((TextView) getMyView().findViewById(R.id.textView_fragment_speak_dialogue_progress)).setVisibility(View.INVISIBLE);
        getMyView().findViewById(R.id.progressBar_fragment_speak_dialogue_time).setVisibility(View.GONE);

        // Runs in a Realm transaction, writing both the database record and the listed object so
        // they stay in step. A track marked neither mastered nor not-mastered becomes
        // not-mastered, and the played date is set to local time.
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());

                // is_has_masteredとis_not_masteredの両方がなければis_not_masteredをセットする
                if (!getNowBookData().getUserBookData().getHasMastered() && !getNowBookData().getUserBookData().getNotMastered()) {
                    bookData.getUserBookData().setHasMastered(false);
                    bookData.getUserBookData().setNotMastered(true);
                    getNowBookData().getUserBookData().setHasMastered(false);
                    getNowBookData().getUserBookData().setNotMastered(true);
                }

                // 直近再生日をセット
                bookData.getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));
                getNowBookData().getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));

                refreshStatus();
            }
        });
    }

    /**
     * ステータスの再描写
     */
    private void refreshStatus() {
        // Shows one of three checkbox states. A tap on mastered or on the unlearned state sets
        // not-mastered, and a tap on not-mastered sets mastered. Each tap re-runs this method
        // inside the transaction to rebind the listener.
        ImageView checkboxIcon = ((ImageButton) getMyView().findViewById(R.id.imageView_fragment_speak_dialogue_checkbox));
        if (getNowBookData().getUserBookData().getHasMastered()) {
            checkboxIcon.setImageResource(R.drawable.icon_checkbox_mastered_large);
            checkboxIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());

                            bookData.getUserBookData().setHasMastered(false);
                            bookData.getUserBookData().setNotMastered(true);
                            getNowBookData().getUserBookData().setHasMastered(false);
                            getNowBookData().getUserBookData().setNotMastered(true);

                            refreshStatus();
                        }
                    });
                }
            });
        } else if (getNowBookData().getUserBookData().getNotMastered()) {
            checkboxIcon.setImageResource(R.drawable.icon_checkbox_not_mastered);
            checkboxIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());

                            bookData.getUserBookData().setHasMastered(true);
                            bookData.getUserBookData().setNotMastered(false);
                            getNowBookData().getUserBookData().setHasMastered(true);
                            getNowBookData().getUserBookData().setNotMastered(false);

                            refreshStatus();
                        }
                    });
                }
            });
        } else {
            checkboxIcon.setImageResource(R.drawable.icon_checkbox_not_learned);
            checkboxIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), getNowBookData());

                            bookData.getUserBookData().setHasMastered(false);
                            bookData.getUserBookData().setNotMastered(true);
                            getNowBookData().getUserBookData().setHasMastered(false);
                            getNowBookData().getUserBookData().setNotMastered(true);

                            refreshStatus();
                        }
                    });
                }
            });
        }
        // Tells the activity that list data changed so other screens can show the new status.
        getMyActivity().noticeListDataChanged();
    }


    /**
     * 対話文を流します
     */
    private void doDialogue() {

        // While paused, the transition is deferred and onResume calls this again.
        if (isPaused) {
            isNextWordWaiting = true;
            return;
        }
        isSounding = false;

        // No line awaits an answer until doDisplayAnswerArea sets a new active area.
        mActiveSpeakArea = null;
        isJudged = false;

        EnableUtil.setEnable(getMyView(), false);
        getMyView().findViewById(R.id.imageView_fragment_speak_dialogue_checkbox).setEnabled(true);
        getMyView().findViewById(R.id.button_part_of_header_back_to).setEnabled(true);
        getMyView().findViewById(R.id.switch_fragment_speak_dialogue_english).setEnabled(true);
        getMyView().findViewById(R.id.switch_fragment_speak_dialogue_japanese).setEnabled(true);

        ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_fragment_speak_dialogue_time);
        // Resets the time bar to full at 10000 while a listen line plays; speak lines set their
        // own maximum.
        progressBar.setMax(10000);
        progressBar.setProgress(10000);

        // With the index on the last line the track is over. A track with no lines also ends here
        // at once, since size 0 minus 1 is at most -1. HOME mode records the outcome before moving
        // on.
        if ((getNowBookData().getDialogues().size() - 1) <= mNowDialogueIndex) {
            if (mCallFrom.equals(CallFrom.HOME)) {
                doFinishAnswer();
            }
            doNextWord();
            return;
        }
        mNowDialogueIndex++;
        // LISTEN lines are played as audio; every other type waits for a spoken answer.
        if (getNowDialogue().getDialogueType() == DialogueType.LISTEN.getCode()) {
            doDisplayQuestionArea();
        } else {
            doDisplayAnswerArea();
        }

        /**
         * 確実にスクロールするようにする
         */
        Handler scrollHandler = new Handler();
        // Scrolls to the bottom after 500 ms, once the new line view has been laid out.
        scrollHandler.postDelayed(new Runnable() {
            public void run() {
                if (isFinished) return;

                ScrollView scrollView = ((ScrollView) getMyView().findViewById(R.id.layout_fragment_speak_dialogue_scrolll));
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 500);
    }

    /**
     * 全問回答が終わった場合
     */
    private void doFinishAnswer() {

        // 回答済みデータからミスがあるかどうかを判断する
        boolean isMistake = false;
        // Only lines with a stored result that is not correct count as mistakes, so unanswered and
        // listen lines are ignored.
        for (BookDialogue dialogue : getNowBookData().getDialogues()) {
            ResultOfDialogueTestFragment.DialogueResult dialogueResult = mAnswerData.get(dialogue);
            if (dialogueResult == null || dialogueResult.isCorrect) {
                continue;
            }
            isMistake = true;
        }

        if (isMistake) {

            // A mistake records MISTAKE, shifting the previous result into the second-last slot,
            // and clears the passed state and passed date. In both branches the round is marked
            // attempted and the day's study counts rise by one.
            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.DIALOGUE.getCode());

                    dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                    dailyChallenge.setLastResult(TestResult.MISTAKE.getCode());
                    dailyChallenge.setLastChallengeDate(app.now);
                    dailyChallenge.setUpdated(DateUtil.getLocalDate());
                    dailyChallenge.setCurrentTestPassed(false);
                    dailyChallenge.setPassed(false);
                    dailyChallenge.setPassedDate(null);
                    dailyChallenge.setRoundattempted(true);

                    StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                    studyTime.setDialogueCount(studyTime.getDialogueCount() + 1);
                    StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                    studyTimeBook.setDialogueCount(studyTimeBook.getDialogueCount() + 1);
                }
            });
            // Total result code 2 marks a failed track and 1 a passed one.
            sendEventForTotal(getNowBookData(), 2);
        } else {
            // A pass records CORRECT, sets passed with today's date and moves the previous result
            // into the second-last slot.
            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, getNowBookData(), TestType.DIALOGUE.getCode());

                    dailyChallenge.setPassed(true);
                    dailyChallenge.setPassedDate(app.now);
                    dailyChallenge.setCurrentTestPassed(true);

                    dailyChallenge.setSecondLastResult(dailyChallenge.getLastResult());
                    dailyChallenge.setLastResult(TestResult.CORRECT.getCode());
                    dailyChallenge.setLastChallengeDate(app.now);
                    dailyChallenge.setRoundattempted(true);
                    dailyChallenge.setUpdated(DateUtil.getLocalDate());

                    StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                    studyTime.setDialogueCount(studyTime.getDialogueCount() + 1);
                    StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, getNowBookData().getBook().getBookCd(), app.now);
                    studyTimeBook.setDialogueCount(studyTimeBook.getDialogueCount() + 1);
                }
            });
            sendEventForTotal(getNowBookData(), 1);
            // the result screen counts passed dialogues over completed ones
            mGoodDatas.add(getNowBookData());
        }

        // Every finished track is counted as complete, whether passed or not.
        mCompleteDatas.add(getNowBookData());
    }

    /**
     * 問題表示
     */
    private void doDisplayQuestionArea() {
        // The listen layout depends on the line's speaker marker.
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View speakView = inflater.inflate(DialogueMarker.findByValue(getNowDialogue().getDialogueMarker()).getListenLayout(), null);
        mSpeakAreaList.add(speakView);
        ((ViewGroup) getMyView().findViewById(R.id.layout_fragment_speak_dialogue_area)).addView(speakView);

        TextView japaneseText = (TextView) speakView.findViewById(R.id.textView_part_of_speak_dialogue_japanese);
        japaneseText.setText(Html.fromHtml(getNowDialogue().getSentenceJa()));
        // Japanese shows only when the setting is on and the user is subscribed.
        if (app.isDispJapaneseForDialogue && getMyActivity().getSubscription().getHasSub()) {
            japaneseText.setVisibility(View.VISIBLE);
        } else {
            japaneseText.setVisibility(View.GONE);
        }

        TextView englishText = (TextView) speakView.findViewById(R.id.textView_part_of_speak_dialogue_english);
        englishText.setText(Html.fromHtml(getNowDialogue().getSentence()));

        /**
         * 発話を入れ込みます
         */
        Handler speakHandler = new Handler();
        // Plays the line's audio after 200 ms. When playback ends the next line opens, unless the
        // screen is paused, in which case onResume continues.
        speakHandler.postDelayed(new Runnable() {
            public void run() {
                if (isFinished) return;
                getMyActivity().startOneTimeService(getNowBookData(), getNowDialogue(), new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {

                        isSounding = false;
                        if (isPaused) {
                            isNextWordWaiting = true;
                            return;
                        }

                        doDialogue();
                    }
                });
            }
        }, 200L);
    }

    /**
     * 回答行を表示します
     */
    private void doDisplayAnswerArea() {
        // Clears the replay count and confirmed text for the new speak line.
        mNowSoundCount = 0;
        String masks = "";
        fixedString = "";
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View speakView = inflater.inflate(DialogueMarker.findByValue(getNowDialogue().getDialogueMarker()).getSpeakLayout(), null);
        mSpeakAreaList.add(speakView);
        ((ViewGroup) getMyView().findViewById(R.id.layout_fragment_speak_dialogue_area)).addView(speakView);

        // From here on the reset, skip and recognition callbacks work on this view.
        mActiveSpeakArea = speakView;

        TextView japaneseText = (TextView) speakView.findViewById(R.id.textView_part_of_speak_dialogue_japanese);
        japaneseText.setText(getNowDialogue().getSentenceJa());
        if (app.isDispJapaneseForDialogue && getMyActivity().getSubscription().getHasSub()) {
            japaneseText.setVisibility(View.VISIBLE);
        } else {
            japaneseText.setVisibility(View.GONE);
        }

        TextView englishText = (TextView) speakView.findViewById(R.id.textView_part_of_speak_dialogue_english);
        englishText.setText(Html.fromHtml(getNowDialogue().getSentence()));

        TextView englishHiddenText = (TextView) speakView.findViewById(R.id.textView_part_of_speak_dialogue_english_hidden);
        mNowEnglishDisplayIndex = 0;

        // Builds the hidden version by replacing every non-space character with an underscore, for
        // example "Hi there" becomes "__ _____".
        for (char mask : getNowDialogue().getSentence().toCharArray()) {
            if (String.valueOf(mask).equals(" ")) {
                masks += " ";
            } else {
                masks += "_";
            }
        }
        englishHiddenText.setText(masks);

        if (app.isDispSentenceForDialogue) {
            englishText.setVisibility(View.VISIBLE);
            englishHiddenText.setVisibility(View.INVISIBLE);
        } else {
            englishText.setVisibility(View.INVISIBLE);
            englishHiddenText.setVisibility(View.VISIBLE);
        }

        ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_fragment_speak_dialogue_time);
        // The time limit is two seconds per word plus five seconds: "How are you today" has 4
        // words, so (4 + 4 + 5) * 1000 = 13000 ms.
        int wordCount = getNowDialogue().getSentence().split(" ").length;
        int timebonus = (wordCount + wordCount + 5) * 1000;
        progressBar.setMax(timebonus);
        progressBar.setProgress(timebonus);
        doProgress(timebonus, 0);

        /**
         * 認識の方を開始します
         */
        Handler speakHandler = new Handler();
        // Starts recognition after 200 ms and only then enables the controls.
        speakHandler.postDelayed(new Runnable() {
            public void run() {
                if (isFinished) return;
                doSpeech();
                EnableUtil.setEnable(getMyView(), true);
            }
        }, 200L);

        /**
         * 英文を逐次表示します
         */
        mEnglishDispHandler.postDelayed(mEnglishDispThread, 2500L);

        Button iconButton = (Button) speakView.findViewById(R.id.button_part_of_speak_dialogue_icon_speak);
        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops recognition before replaying the sentence, increments the replay count and
                // restarts recognition when playback ends, unless paused.
                if (isSounding) return;
                isSounding = true;
                cancelRecognizer();

                /**
                 * 英文の音声を再生し直します
                 */
                mNowSoundCount++;
                getMyActivity().startOneTimeService(getNowBookData(), getNowDialogue(), new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {

                        isSounding = false;
                        if (isPaused) return;

                        doSpeech();
                    }
                });
            }
        });
    }

    /**
     * 英文の表示
     */
    private void doDisplayEnglish() {
        if (mActiveSpeakArea == null) return;
        String target = getNowDialogue().getSentence();
        if (target == null) return;
        String separate = "";
        for (int i = 0; i < target.split(" ").length; i++) {
            if (i != 0) {
                separate += " ";
            }
            if (i <= mNowEnglishDisplayIndex) {
                separate += target.split(" ")[i];
            } else {
                String hyphen = "";
                for (char mask : target.split(" ")[i].toCharArray()) {
                    hyphen += "_";
                }
                separate += hyphen;
            }
        }

        TextView hiddenText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_english_hidden);
        hiddenText.setText(separate);

        if (mNowEnglishDisplayIndex < (target.split(" ").length - 1)) {
            mNowEnglishDisplayIndex++;

            nextEnglishDisp();
        }
    }

    /**
     * 次の英語を表示します
     */
    private void nextEnglishDisp() {
        // Replaces any queued reveal step with one 1.2 seconds later; it is skipped after the
        // session ends, with no active line or once the handler is cleared.
        if (isFinished) return;
        if (mActiveSpeakArea == null) return;
        if (mEnglishDispHandler == null) return;
        mEnglishDispHandler.removeCallbacks(mEnglishDispThread);
        mEnglishDispHandler.postDelayed(mEnglishDispThread, 1200L);
    }

    /**
     * 表示を停止します
     */
    private void stopEnglishDisp() {
        if (mEnglishDispHandler != null) {
            mEnglishDispHandler.removeCallbacks(mEnglishDispThread);
        }
    }

    /**
     * 音声認識スタート
     */
    private void doSpeech() {
        /**
         * 現在のメディア音量を保持します
         */
        AudioManager audioManager = (AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE);
        // A volume of 0 is not stored, so a muted stream does not overwrite the level
        // cancelRecognizer restores.
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume != 0) {
            mediaVolume = volume;
        }

        // The callback supplies the activity, the current line's expected sentence and replacement
        // words, and receives recognizer events. The saved media volume is passed in as well.
        SpeechRecognitionLogic.startSpeech(new SpeechRecognitionLogic.SpeechCallback() {
            @Override
            public Activity getActivity() {
                return getMyActivity();
            }

            @Override
            public void cancelRecognizer() {
                SpeakDialogueFragment.this.cancelRecognizer();
            }

            @Override
            public boolean isFinished() {
                return isFinished;
            }

            @Override
            public int judgeScore(String result) {
                return LevenshteinDistanceLogic.likeness(getNowDialogue().getSentence(), result);
            }

            @Override
            public String getReplaceFrom() {
                return getNowDialogue().getReplaceFrom();
            }

            @Override
            public String getReplaceTo() {
                return getNowDialogue().getReplaceTo();
            }

            @Override
            public void onStart(SpeechRecognizer recognizer) {

                // The recognizer is kept so cancelRecognizer can cancel and destroy it.
                mRecognizer = recognizer;

                getMyView().findViewById(R.id.visualizer_fragment_speak_dialogue).setVisibility(View.VISIBLE);
                isSpeechTime = true;
            }

            @Override
            public void onRmsChanged(float rmsdB) {

                ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_dialogue)).receive(rmsdB);
            }

            @Override
            public void onRestartableError() {

                // Recoverable errors restart recognition 2 ms later so listening continues.
                if (isSpeechTime) {
                    /**
                     * 再実行
                     */
                    Handler speakHandler = new Handler();
                    speakHandler.postDelayed(new Runnable() {
                        public void run() {
                            doSpeech();
                        }
                    }, 2);
                }
            }

            @Override
            public void onError() {
                getMyView().findViewById(R.id.visualizer_fragment_speak_dialogue).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPartialResults(String partialText) {

                // New speech cancels a pending auto-judge in HOME mode.
                if (autoAnswerHandler != null) {
                    autoAnswerHandler.removeCallbacks(autoAnswerThread);
                }

                TextView speakingTextView = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_speaking);

                // Shows the confirmed text plus the current partial text, with the first letter
                // capitalized only when the total exceeds 2 characters: "hello" becomes "Hello"
                // but "hi" stays as is.
                String text = fixedString;
                if (fixedString.length() != 0) {
                    text += " ";
                }
                text += partialText;

                if (text.length() > 2) {
                    text = text.substring(0, 1).toUpperCase() + text.substring(1);
                }

                speakingTextView.setText(text);
            }

            @Override
            public void onResults(String oneResult, String allResult) {

                /**
                 * デバッグ情報を出す
                 */
                if (app.isDispSpeakDebug) {
                    // When the debug setting is on, all recognition candidates are shown under the
                    // line.
                    TextView speakingDebugText = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_speaking_debug);
                    speakingDebugText.setVisibility(View.VISIBLE);
                    speakingDebugText.setText(allResult);
                }

                // Each final result is appended to the confirmed text, so an answer can be built
                // over several recognition rounds.
                if (fixedString.length() != 0) {
                    fixedString += " ";
                }
                fixedString += oneResult;
                if (fixedString.length() > 2) {
                    fixedString = fixedString.substring(0, 1).toUpperCase() + fixedString.substring(1);
                }
                TextView speakingTextView = (TextView) mActiveSpeakArea.findViewById(R.id.textView_part_of_speak_dialogue_speaking);
                speakingTextView.setText(fixedString);
                speakingTextView.setVisibility(View.VISIBLE);

                // A PERFECT match ends the line at once. Otherwise recognition restarts to collect
                // more words, and HOME mode also schedules an auto-judge 2 seconds later.
                int isCorrect = LevenshteinDistanceLogic.judgeForDialogue(getNowDialogue(), speakingTextView.getText().toString());
                if (Likeness.PERFECT.getScore() <= isCorrect) {
                    judgeScoreAndNextWord(false);
                } else {
                    /**
                     * 再実行
                     */
                    if (isSpeechTime) {

                        Handler speakHandler = new Handler();
                        speakHandler.postDelayed(new Runnable() {
                            public void run() {
                                doSpeech();
                            }
                        }, 2);
                    }

                    if (mCallFrom.equals(CallFrom.HOME)) {
                        autoAnswerHandler.postDelayed(autoAnswerThread, 2 * 1000);
                    }
                }
            }
        }, mediaVolume);
    }

    /**
     * 次の問題へ
     */
    private void doNextWord() {
        // After the last track HOME leaves and opens the result screen with the collected data;
        // SPEAK just leaves. Otherwise the next track is set up from scratch.
        if ((mPlayTargetBookDatas.size() - 1) <= mNowIndex) {
            if (mCallFrom.equals(CallFrom.HOME)) {
                getMyActivity().onBackPressed();
                getMyActivity().moveToResultOfDialogueTest(categoryNo, mPlayTargetBookDatas, mCompleteDatas, mExcellentDatas, mGoodDatas, mAnswerData);
            } else {
                getMyActivity().onBackPressed();
            }
        } else {
            mNowIndex++;
            initializeSpeakingView();
        }
    }

    /**
     * 対話単元に対し、一回取り組みました
     *
     * @param bookData
     * @param result
     */
    private void sendEventForTotal(BookData bookData, int result) {
        // イベントログ送信
        Bundle bundle = new Bundle();
        // Logs one analytics event per finished HOME track, identified by user, book, category and
        // track number, with the result code.
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", bookData.getBook().getBookCd());
        bundle.putInt("category_no", bookData.getCategory().getCategoryNo());
        bundle.putInt("track_no", bookData.getTrackNo());
        bundle.putInt("result", result);
        getMyActivity().getMAnalytics().logEvent("dialogue_total_result", bundle);
    }

    private void sendEventForOneDialogue(BookData bookData, String answer, int score, int result) {
        // イベントログ送信
        Bundle bundle = new Bundle();
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", bookData.getBook().getBookCd());
        bundle.putInt("category_no", bookData.getCategory().getCategoryNo());
        bundle.putInt("track_no", bookData.getTrackNo());
        bundle.putInt("result", result);
        bundle.putString("answer", answer);
        bundle.putDouble("score", (double) score);
        // Answer time is the timer's maximum minus its current progress in seconds, for example
        // (13000 - 7000) / 1000.0 = 6.0.
        bundle.putDouble("answer_time", (double) (timeupTask.getMaxTimebonus() - timeupTask.getNowProgress()) / 1000.0);
        // The same event also carries the answer text, its score and the replay count, for each
        // judged HOME line.
        bundle.putInt("used_sound_replay_count", mNowSoundCount);
        getMyActivity().getMAnalytics().logEvent("dialogue_speak_result", bundle);
    }

    /**
     * プログレスを進めます
     *
     * @param timebonus
     * @param progress
     */
    private void doProgress(int timebonus, int progress) {
        // Only HOME answers are timed, so timeupTask stays null in SPEAK mode.
        if (!mCallFrom.equals(CallFrom.HOME)) return;

        final ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_fragment_speak_dialogue_time);

        // The task updates the time bar as it runs and judges the line as timed out when it ends.
        timeupTask = new AbstractCustomFragment.TimeupAsyncTask(timebonus, new AbstractCustomFragment.TimeupAsyncTask.TimeupCallback() {
            @Override
            public void publish(int result) {
                progressBar.setProgress(result);
            }

            @Override
            public void timeup() {
                /**
                 * タイムアップ
                 */
                judgeScoreAndNextWord(true);
            }
        });
        // A non-zero starting progress resumes a timer cancelled by onPause instead of starting it
        // over.
        timeupTask.setInfrateProgress(progress);
        timeupTask.execute();
    }

    /**
     * 自身が所持している再生対象のデータを返します
     *
     * @return
     */
    private BookData getNowBookData() {
        // Throws if mNowIndex is outside the target list.
        return mPlayTargetBookDatas.get(mNowIndex);
    }

    /**
     * 自身が所持している対話単位のデータを返します
     *
     * @return
     */
    private BookDialogue getNowDialogue() {
        // Returns null when the index is past the last line.
        if (getNowBookData().getDialogues().size() <= mNowDialogueIndex) return null;
        return getNowBookData().getDialogues().get(mNowDialogueIndex);
    }

    /**
     * 音声認識のキャンセル
     */
    private void cancelRecognizer() {
        // Cancels and destroys the recognizer, hides the visualizer and restores the saved music
        // volume; the early return skips the restore only when the fragment has no activity.
        if (mRecognizer != null) {
            mRecognizer.cancel();
            mRecognizer.destroy();
            mRecognizer = null;
        }
        if (getMyView() != null) {
            ((SpeechVisualizerView) getMyView().findViewById(R.id.visualizer_fragment_speak_dialogue)).setVisibility(View.INVISIBLE);
        }
        if (mediaVolume != 0) {
            if (getMyActivity() == null) return;
            ((AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        Log.d("eigonotomo", "SpeakDialogueFragment called onResume");

        // Study time for this visible period is measured from here until onPause.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        // Resumes either a deferred line transition or, for an unjudged speak line, recognition
        // and word reveal. A timer cancelled by onPause restarts from its saved progress.
        if (isNextWordWaiting) {
            isNextWordWaiting = false;
            doDialogue();
        } else if (mActiveSpeakArea != null && !isJudged) {
            if (timeupTask != null && timeupTask.isCancelled()) {
                doProgress(timeupTask.getMaxTimebonus(), timeupTask.getNowProgress());
                nextEnglishDisp();
                doSpeech();
            } else {
                nextEnglishDisp();
                doSpeech();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pauses any other audio the activity is playing before this screen takes over.
        getMyActivity().pauseAudio();
        getMyActivity().changeScreenName("SpeakDialogueViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        // Drops view references and stops the timer so no later callback uses a detached layout.
        this.mSpeakAreaList = null;
        this.mActiveSpeakArea = null;
        mEnglishDispHandler = null;
        if (timeupTask != null) {
            timeupTask.cancel(true);
            timeupTask = null;
        }

        super.onDetach();
        Log.d("eigonotomo", "SpeakDialogueFragment called onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag makes audio-finish callbacks and doDialogue defer work until onResume.
        isPaused = true;
        Log.d("eigonotomo", "SpeakDialogueFragment called onPause");

        // Stops recognition, playback, the auto-judge, the timer and the word reveal so nothing
        // keeps running while the screen is hidden.
        cancelRecognizer();
        getMyActivity().finishOneTimeSound();
        if (autoAnswerHandler != null) {
            autoAnswerHandler.removeCallbacks(autoAnswerThread);
        }
        if (timeupTask != null && !timeupTask.isCancelled()) {
            timeupTask.cancel(true);
        }

        stopEnglishDisp();

        // Records the visible seconds against the first target's book, labeled by mode.
        recordStudyTime(
                (int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000),
                mPlayTargetBookDatas.get(0).getBook().getBookCd(),
                mCallFrom.equals(CallFrom.HOME) ? "対話テスト" : "対話モード");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("eigonotomo", "SpeakDialogueFragment called onStop");
    }

    @Override
    public void finishFragment() {
        // Setting isFinished first makes every pending delayed runnable that checks it return
        // without acting.
        this.isFinished = true;
        // Releases the SoundPool and clears the auto-judge handler and recognizer before the
        // superclass finishes the fragment.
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

        mEnglishDispHandler = null;
        mEnglishDispThread = null;

        stopEnglishDisp();

        super.finishFragment();
    }
}
