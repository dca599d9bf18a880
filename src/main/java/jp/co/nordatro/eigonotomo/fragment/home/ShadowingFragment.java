/*
 * Runs a shadowing session over a list of sentences. It shows one sentence at a time, plays its
 * audio through the activity's audio service, and lets the user move to the next sentence or leave
 * early. setPlayingBookDatas must be called before the fragment is created, because onCreate reads
 * the list at the start index to build the per-book settings key. Speed and interval changes go
 * into a cached UserInfo that persists between sessions. Each completed sentence is written to
 * Realm and sent as an analytics event. When the session ends, the activity receives both the full
 * list and the completed list for the result screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.service.AudioControllable;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

/**
 * mNowIndex walks mOriginalDatas from mStartIndex to its end, and each sentence the user confirms
 * with Next is appended to mCompleteDatas.
 */
public class ShadowingFragment extends AbstractCustomFragment {

    /**
     * Playback speed 1.0 is shown as the standard label, and tapping the speed control resets to
     * it.
     */
    private static final float DEFAULT_SPEED = 1.0f;

    private List<BookData> mOriginalDatas;
    /**
     * Holds only the sentences confirmed through next(), in order. A non-empty list decides
     * whether leaving the screen goes to the result screen.
     */
    private List<BookData> mCompleteDatas;
    private int mStartIndex;
    /**
     * Index of the sentence on screen. After the last Next it equals mOriginalDatas.size(), which
     * ends the session.
     */
    private int mNowIndex;
    /**
     * Stays true until the delayed playback start in initializeQuestionArea runs, so the Next
     * button does nothing while a sentence is still loading or after the fragment is finished.
     */
    private boolean isFinished = true;

    /**
     * Counts audio playbacks of the current sentence, reset for each sentence and reported in the
     * analytics event.
     */
    private int mNowSoundCount;

    /** 復習か否か */
    private boolean isRetry;

    /**
     * Set in onPause only when audio was playing, so onResume resumes playback only if the pause
     * was caused by leaving the screen.
     */
    private boolean isNextResumeOnSound = false;

    /**
     * Shared object from app.userInfoLocalCache. Changes made here are saved through app.save().
     */
    private UserInfo mUserInfo;

    /* ---------- 以下解析用項目 ---------- */
    /** このFragmentが開始した時刻(ミリ秒) */
    private long thisModeStartTimeMilliSeconds;

    /**
     * The arguments bundle is empty. The sentence data is passed afterwards through
     * setPlayingBookDatas, not through arguments.
     */
    public static ShadowingFragment newInstance() {
        ShadowingFragment f = new ShadowingFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    /**
     * Resets the completed list and places both the start and current index at startIndex. For
     * example, startIndex 3 with 10 sentences shows progress "4/10" first.
     */
    public void setPlayingBookDatas(final List<BookData> originalDatas, final int startIndex, final boolean isRetry) {
        this.isRetry = isRetry;
        this.mOriginalDatas = originalDatas;
        this.mCompleteDatas = new ArrayList<BookData>();
        this.mStartIndex = startIndex;
        this.mNowIndex = startIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo","ShadowingFragment called onCreate");

        super.onCreate(savedInstanceState);

        getArguments();

        // The settings key joins the book code of the starting sentence with the shadowing code
        // and a hyphen, so each book keeps its own shadowing speed and interval.
        app.nowPlayingModeForFirebase
                = mOriginalDatas.get(mStartIndex).getBook().getBookCd() + "-" + UserInfoDataType.SHADOWING.getCode();

        // On the first visit for this key, a fresh UserInfo is created and cached, so later
        // lookups return the same object.
        if ((mUserInfo = app.userInfoLocalCache.get(app.nowPlayingModeForFirebase)) == null) {
            mUserInfo = new UserInfo();
            app.userInfoLocalCache.put(app.nowPlayingModeForFirebase, mUserInfo);
        }

        // Only missing values get defaults, so a speed or interval saved earlier is kept.
        if (mUserInfo.getInterval() == null) {
            mUserInfo.setInterval(ModeType.SHADOWING.getDefaultInterval());
        }
        if (mUserInfo.getSpeed() == null) {
            mUserInfo.setSpeed(DEFAULT_SPEED);
        }
        // Repeat mode and shuffle are overwritten on every creation, whatever was stored, so each
        // sentence repeats and playback stays in list order.
        mUserInfo.setRepeatMode(RepeatModeType.TRACK_REPEAT.getCode());
        mUserInfo.setIsShuffle(false);
        app.save();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo","ShadowingFragment called onCreateView");

        createView(inflater, container,savedInstanceState,R.layout.fragment_shadowing);

        initializeViewHeader(getString(R.string.shadowing_title),getString(R.string.dialog_suspend),-1, true);

        Button btnReturn = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With at least one sentence completed, the back stack is popped once for a retry
               // or twice otherwise, and then the result screen opens. With none completed, it
               // only goes back one screen.
               if (mCompleteDatas.size() > 0) {
                    getMyActivity().onBackPressed();
                    if (!isRetry) {
                        getMyActivity().onBackPressed();
                    }
                    getMyActivity().moveToResultOfShadowing(mOriginalDatas, mCompleteDatas);
                } else {
                    getMyActivity().onBackPressed();
                }
            }
        });

        initializeQuestionArea();

        // 日本語字幕表示
        final Switch japaneseDispSwitch = (Switch) getMyView().findViewById(R.id.switch_shadowing_disp_japanese);
        final TextView japaneseLabel = (TextView) getMyView().findViewById(R.id.textView_shadowing_japanese_label);
        final TextView japaneseText = (TextView) getMyView().findViewById(R.id.textView_shadowing_japanese);

        japaneseDispSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning a switch on shows the subtitle text and hides its placeholder label, and
                // turning it off does the reverse. Both subtitles start hidden because the
                // switches are set to off below.
                if (japaneseDispSwitch.isChecked()) {
                    japaneseLabel.setVisibility(View.INVISIBLE);
                    japaneseText.setVisibility(View.VISIBLE);
                } else {
                    japaneseLabel.setVisibility(View.VISIBLE);
                    japaneseText.setVisibility(View.INVISIBLE);
                }
                SwitchUtil.tintForSwitch(japaneseDispSwitch, app);
            }
        });
        // テロップ状態を何も表示しない状態にする。(スイッチがオフのため。)
        japaneseDispSwitch.setChecked(false);

        SwitchUtil.tintForSwitch(japaneseDispSwitch, this.app);

        // 英語字幕表示
        final Switch englishDispSwitch = (Switch) getMyView().findViewById(R.id.switch_shadowing_disp_english);
        final TextView englishLabel = (TextView) getMyView().findViewById(R.id.textView_shadowing_english_label);
        final TextView englishText = (TextView) getMyView().findViewById(R.id.textView_shadowing_english);

        englishDispSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (englishDispSwitch.isChecked()) {
                    englishLabel.setVisibility(View.INVISIBLE);
                    englishText.setVisibility(View.VISIBLE);
                } else {
                    englishLabel.setVisibility(View.VISIBLE);
                    englishText.setVisibility(View.INVISIBLE);
                }

                SwitchUtil.tintForSwitch(englishDispSwitch, app);
            }
        });
        // テロップ状態を何も表示しない状態にする。(スイッチがオフのため。)
        englishDispSwitch.setChecked(false);

        SwitchUtil.tintForSwitch(englishDispSwitch, this.app);

        // 次へボタン
        Button btnNext =  (Button) getMyView().findViewById(R.id.button_shadowing_do_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until playback for the current sentence has started, so a sentence
                // cannot be skipped before its audio begins.
                if (isFinished) {
                    return;
                }
                next();
            }
        });

        // 再生ボタン
        final ImageButton play = (ImageButton) getMyView().findViewById(R.id.imageButton_shadowing_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioControllable audio = getMyActivity().getAudioController();

                // When no audio controller exists, such as after playback was stopped, a tap
                // restarts the service at the current sentence instead of toggling pause.
                if (audio != null) {
                    // 再生中だったら一時停止 一時停止中だったら再開
                    if (audio.isPause()) {
                        play.setImageResource(R.drawable.button_pause);
                        audio.resume();
                    } else {
                        play.setImageResource(R.drawable.button_play);
                        audio.pause(true);
                    }
                } else {
                    getMyActivity().startServiceForDailyChallege(mOriginalDatas, mNowIndex);
                    play.setImageResource(R.drawable.button_pause);
                }
            }
        });

        // 3秒送りボタン
        ImageButton forwardButton =  (ImageButton) getMyView().findViewById(R.id.imageButton_shadowing_forward_3);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeking needs a running controller, so without one the button does nothing.
                if (getMyActivity().getAudioController() != null) {
                    getMyActivity().getAudioController().forwardSeek();
                }
            }
        });

        // 3秒戻しボタン
        ImageButton rewindButton =  (ImageButton) getMyView().findViewById(R.id.imageButton_shadowing_rewind_3);
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMyActivity().getAudioController() != null) {
                    getMyActivity().getAudioController().rewindSeek();
                }
            }
        });

        // インターバルコントロ―ル
        getMyView().findViewById(R.id.layout_shadowing_interval_control)
                   .setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Tapping the interval area resets it to the shadowing mode's default
                           // interval.
                           changeInterval(ModeType.SHADOWING.getDefaultInterval());
                       }
                   });

        // インターバルシークバー
        SeekBar intervalSeekBar = (SeekBar) getMyView().findViewById(R.id.seekBar_shadowing_interval);
        intervalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // changeInterval calls setProgress, which fires this listener again with fromUser
                // false. Returning here prevents that loop.
                if (!fromUser) {
                    return;
                }
                // Progress runs 0 to 100 in tenths, so the interval covers 0.0 to 10.0. For
                // example, progress 25 gives 2.5.
                changeInterval(((float) progress) / 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        intervalSeekBar.setMax(100);
        // Applies the stored interval to the seek bar, label and audio controller when the view
        // opens.
        changeInterval(mUserInfo.getInterval());


        // スピードコントロ―ル
        getMyView().findViewById(R.id.layout_shadowing_speed_control)
                   .setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           changeSpeed(DEFAULT_SPEED);
                       }
                   });

        // スピードシークバー
        SeekBar speedSeekBar = (SeekBar) getMyView().findViewById(R.id.seekBar_shadowing_speed);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Progress 0 to 10 shifted by 5, then divided by 10, gives speeds 0.5 to 1.5. For
                // example, progress 3 gives 0.8, and progress 5 gives exactly 1.0f, the standard
                // speed.
                changeSpeed(((float) progress + 5) / 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        speedSeekBar.setMax(10);
        // Applies the stored speed to the seek bar, label and controller. changeSpeed reverses the
        // mapping above, so 1.0 gives progress 5.
        changeSpeed(mUserInfo.getSpeed());

        // Hides the loading indicator after a short delay. The null check skips this if the
        // fragment has already left its activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }
                getMyActivity().hiddenLoading();
            }
        }, 200L);

        return getMyView();
    }

    /**
     * Prepares the sentence at mNowIndex and resets the per-sentence state before playback starts.
     * Both onCreateView and next() call it, so mNowIndex must point inside mOriginalDatas.
     */
    private void initializeQuestionArea() {
        isFinished = true;
        mNowSoundCount = 0;
        isNextResumeOnSound = false;

        final BookData data = mOriginalDatas.get(mNowIndex);

        TextView progress = (TextView) getMyView().findViewById(R.id.textView_shadowing_progress);
        TextView japanese = (TextView) getMyView().findViewById(R.id.textView_shadowing_japanese);
        TextView english = (TextView) getMyView().findViewById(R.id.textView_shadowing_english);

        // Progress is shown one-based. For example, index 0 of 5 sentences reads "1/5".
        progress.setText(((mNowIndex + 1) + "/" + mOriginalDatas.size()));
        japanese.setText(Html.fromHtml(data.getSentenceJa()));
        english.setText(Html.fromHtml(data.getSentence()));



        final ImageButton play = (ImageButton) getMyView().findViewById(R.id.imageButton_shadowing_play);

        // 少し遅らせて再生を開始する
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }
                // Next is enabled only here, once the service has been started for the current
                // sentence, and only if the fragment is still attached.
                isFinished = false;
                getMyActivity().startServiceForDailyChallege(mOriginalDatas, mNowIndex);
                play.setImageResource(R.drawable.button_pause);
            }
        }, 200L);
    }

    /**
     * Finishes the current sentence: stops its sound, records it in Realm and analytics, then
     * either shows the following sentence or ends the session.
     */
    private void next() {
        getMyActivity().finishSound();

        final BookData bookData = mOriginalDatas.get(mNowIndex);

        // Updates all three records in one transaction, so they either all change or none do.
        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Marks this sentence's shadowing challenge as attempted and stamps it with the
                // app's current date and local update time.
                DailyChallenge dc = DbAccessor.findDailyChallengeByBookData(realm, bookData, TestType.SHADOWING.getCode());

                dc.setLastChallengeDate(app.now);
                dc.setUpdated(DateUtil.getLocalDate());
                dc.setRoundattempted(true);

                // Adds one shadowing count to the daily study record for app.now and to the
                // per-book record for this sentence's book.
                StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                studyTime.setShadowingCount(studyTime.getShadowingCount() + 1);

                StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, bookData.getBook().getBookCd(), app.now);
                studyTimeBook.setShadowingCount(studyTimeBook.getShadowingCount() + 1);
            }

        });

        // The sentence counts as completed before the index moves, so the result screen includes
        // the last sentence too.
        mCompleteDatas.add(bookData);
        sendEvent(bookData);

        mNowIndex++;

        Log.d("eigonotomo","ShadowingFragment called next:" + mNowIndex +", size:" + mOriginalDatas.size());
        // Past the last sentence, navigation follows the same rules as the back button with
        // completed sentences: one or two pops depending on isRetry, then the result screen.
        if (mNowIndex == mOriginalDatas.size()) {
            getMyActivity().onBackPressed();
            if (!isRetry) {
                getMyActivity().onBackPressed();
            }
            getMyActivity().moveToResultOfShadowing(mOriginalDatas, mCompleteDatas);
        } else {
            initializeQuestionArea();
        }
    }

    /**
     * Called each time the audio finishes one play. The total is read by sendEvent when the user
     * moves on.
     */
    @Override
    public void noticeAudioOneTimeFinish() {
        mNowSoundCount ++;
    }

    /**
     * Sends one shadowing_result event per completed sentence with the user id, book code,
     * category number, track number and how many times its audio played.
     */
    private void sendEvent(BookData bookData) {

        Bundle bundle = new Bundle();
        bundle.putString("user_id", app.uid);
        bundle.putString("book_cd", bookData.getBook().getBookCd());
        bundle.putInt("category_no", bookData.getCategory().getCategoryNo());
        bundle.putInt("track_no", bookData.getTrackNo());
        bundle.putInt("play_sound_count", mNowSoundCount);

        getMyActivity().getMAnalytics().logEvent("shadowing_result", bundle);
    }

    /**
     * 音声スピードを変更する
     * @param speed
     */
    private void changeSpeed(final float speed) {

        View control = getMyView().findViewById(R.id.layout_shadowing_speed_control);
        TextView controlText = (TextView) getMyView().findViewById(R.id.textView_shadowing_now_speed_control);
        TextView nowSpeedText = (TextView) getMyView().findViewById(R.id.textView_shadowing_now_speed);
        SeekBar sBar = (SeekBar) getMyView().findViewById(R.id.seekBar_shadowing_speed);

        // Converts speed back to seek bar progress. For example, 0.8 gives progress 3 and 1.5
        // gives progress 10.
        sBar.setProgress((int)(speed * 10) - 5);

        // 各項目のデータを変更・保持し、DB保存
        mUserInfo.setSpeed(speed);
        app.save();

        // Changes are saved even without a running controller. The speed is applied to playback
        // only when a controller exists.
        if (getMyActivity().getAudioController() != null) {
            getMyActivity().getAudioController().changeSpeed(speed);
        }

        // Exact comparison with 1.0f. This holds for values from the seek bar, because progress 5
        // yields exactly 1.0f.
        if (speed == 1.0f) {
            nowSpeedText.setText(getString(R.string.label_standard));
            control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_off_selector));
            controlText.setTextColor(getResources().getColor(R.color.appFontSubColor));
        } else {
            nowSpeedText.setText(getString(R.string.format_speed, speed));
            control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_on_selector));
            controlText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }
    }

    /**
     * 音声間隔を変更する
     * @param interval
     */
    private void changeInterval(final float interval) {

        View control = getMyView().findViewById(R.id.layout_shadowing_interval_control);
        TextView controlText = (TextView) getMyView().findViewById(R.id.textView_shadowing_now_interval_control);
        TextView nowIntervalText = (TextView) getMyView().findViewById(R.id.textView_shadowing_now_interval);
        SeekBar sBar = (SeekBar) getMyView().findViewById(R.id.seekBar_shadowing_interval);

        // Interval in seconds times ten becomes progress. For example, 2.5 becomes 25.
        sBar.setProgress((int)(interval * 10));

        // 各項目のデータを変更・保持し、DB保存
        mUserInfo.setInterval(interval);
        app.save();

        if (getMyActivity().getAudioController() != null) {
            getMyActivity().getAudioController().changeInterval(interval);
        }

        // The standard label and off style are used only when the interval exactly matches the
        // mode's default.
        if (interval == ModeType.SHADOWING.getDefaultInterval()) {
            nowIntervalText.setText(getString(R.string.label_standard));
            control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_off_selector));
            controlText.setTextColor(getResources().getColor(R.color.appFontSubColor));
        } else {
            nowIntervalText.setText(getString(R.string.format_interval, interval));
            control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_on_selector));
            controlText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo","ShadowingFragment called onResume");

        // このFragmentが開始した時刻
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        // Resumes only when onPause paused playing audio, and clears the flag so a later resume
        // does not restart audio the user paused.
        if (isNextResumeOnSound) {
            // ポーズを解除
            isNextResumeOnSound = false;

            AudioControllable audio = getMyActivity().getAudioController();
            if (audio != null) {
                audio.resume();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("ShadowingViewController", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("eigonotomo","ShadowingFragment called onPause");

        // Audio the user already paused stays paused and leaves the flag unset, so it will not be
        // resumed on return.
        AudioControllable audio = getMyActivity().getAudioController();
        // 再生中だったら一時停止
        if (audio != null && !audio.isPause()) {
            isNextResumeOnSound = true;
            audio.pause(false);
        }

        // このFragmentが終了した時刻
        long thisModeEndTimeMilliSeconds = DateUtil.getLocalTime();

        // 学習時間(単位：秒）
        int studyingTime = (int) ((thisModeEndTimeMilliSeconds - thisModeStartTimeMilliSeconds) / 1000);

        // 学習時間（秒）を記録
        recordStudyTime(studyingTime, app.activeBookCd, "\u30b7\u30e3\u30c9\u30fc\u30a4\u30f3\u30b0");
    }

    /**
     * Blocks further Next taps once the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo","ShadowingFragment called onDetach");

        isFinished = true;
    }

    /**
     * Blocks Next and stops the sound before the base class finishes the fragment.
     */
    @Override
    public void finishFragment() {
        isFinished = true;
        getMyActivity().finishSound();
        super.finishFragment();
    }
}
