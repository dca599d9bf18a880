/*
 * Runs the slide-up player panel: it shows the current book track or word, hooks the play, skip,
 * seek, speed, interval, repeat, shuffle and volume controls to the activity's AudioControllable,
 * and copies playback callbacks back into the views. Callers enter through setPlayingBookDatas,
 * which stores the list, listening pattern and condition and then calls initialize. initialize
 * loads or creates the UserInfo for the current mode, builds the views and listeners, and replays
 * the saved settings through the change* methods, each of which reports the new value through
 * updatedUserInfo. The audio side pushes updates through callBackNextWord, callBackDuration,
 * callBackPosition and the callBackDisp* methods. Listening time is measured with one foreground
 * and one background start timestamp, which onResume, onPause and changeAudioState open and close.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.service.AudioControllable;
import jp.co.nordatro.eigonotomo.util.CompaundEventUtil;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.TextUtil;

/**
 * スライドアップのフラグメント
 */
public class PlayingSlideUpFragment extends AbstractCustomFragment {

    /**
     * Speed applied on first use and when the speed control is tapped. changeSpeed treats exactly
     * 1.0f as the standard speed when it picks the label and style.
     */
    private static final float DEFAULT_SPEED = 1.0f;

    // 現在のユーザー設定
    private UserInfo nowUserInfo;
    // 再生するBookData List
    private List<BookData> mNowPlayingBookDatas;
    // 再生条件
    private BookDataCondition mNowPlayingCondition;
    // 現在の聴くモードタイプ for word用
    private WordModeListeningPattern mNowListeningPattern;
    /**
     * Start of the current foreground listening interval, in milliseconds from
     * DateUtil.getLocalTime. A value of zero or less means no interval is open.
     * recordForegroundTime sets it to -1 after reporting, and changeAudioState opens a new
     * interval only while it is not positive, so an interval already running is never restarted.
     */
    private long thisPlayingAudioStartTimeMilliSeconds;
    /**
     * Background counterpart of the foreground start time, with the same rule: a value of zero or
     * less means closed, and recordBackgroundTime resets it to -1.
     */
    private long thisBackgroundAudioStartTimeMilliSeconds;
    /**
     * True from onPause until onResume. changeAudioState reads it to decide which of the two
     * timestamps to open or close.
     */
    private boolean isBackground;
    /**
     * Copy of app.nowPlayingModeForFirebase taken in initialize. The play listener writes it back
     * before starting the service, so a fresh start uses the mode this panel was built for even if
     * the app-wide value has changed since.
     */
    private String nowPlayingModeForFirebase;
    // Observer of system volume changes registered in setupController.
    private ContentObserver mVolumeObserver;

    /**
     * The argument bundle stays empty. The fragment gets all its playback data later, through
     * setPlayingBookDatas.
     */
    public static PlayingSlideUpFragment newInstance() {
        PlayingSlideUpFragment fragment = new PlayingSlideUpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only logs and calls the superclass. No state is restored from savedInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "PlayingSlideUpFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Inflates the panel layout and makes a tap on the main scroll area collapse the slide-up
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "PlayingSlideUpFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_playing_slide_up);

        getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getMyActivity().collapseLayoutSlideUp();
            }
        });

        // Depends on the layout inflated by createView above, because getMyView is queried for the
        // scroll view that is handed to the activity.
        getMyActivity().noticeCreatedScrollView((ScrollView) getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents));

        return getMyView();
    }

    /**
     * Stores the repeat code in nowUserInfo, reports it, restyles the repeat button and forwards
     * the code to the controller when one exists. OFF gives an outline button with the sub font
     * colour. REPEAT gives a filled button with the repeat label. Any other code, which is
     * TRACK_REPEAT in the cycle set up in setupController, gives a filled button with the second
     * repeat label. nowUserInfo must already be set, so this works only after initialize.
     */
    private void changeRepeatMode(int newRepeat) {
        Button button_fragment_playing_slide_up_repeat = getMyView().findViewById(R.id.button_fragment_playing_slide_up_repeat);

        AudioControllable audioController = getMyActivity().getAudioController();
        nowUserInfo.setRepeatMode(newRepeat);
        getMyActivity().updatedUserInfo(app.nowPlayingModeForFirebase);

        if (newRepeat == RepeatModeType.OFF.getCode()) {
            button_fragment_playing_slide_up_repeat.setBackgroundResource(R.drawable.round_button_small);
            button_fragment_playing_slide_up_repeat.setTextColor(getResources().getColor(R.color.appFontSubColor));
            button_fragment_playing_slide_up_repeat.setText(getString(R.string.playing_slide_up_mode_repeat));
        } else if (newRepeat == RepeatModeType.REPEAT.getCode()) {
            button_fragment_playing_slide_up_repeat.setBackgroundResource(R.drawable.round_button_fill_small);
            button_fragment_playing_slide_up_repeat.setTextColor(getResources().getColor(R.color.appWhiteColor));
            button_fragment_playing_slide_up_repeat.setText(getString(R.string.playing_slide_up_mode_repeat));
        } else {
            button_fragment_playing_slide_up_repeat.setBackgroundResource(R.drawable.round_button_fill_small);
            button_fragment_playing_slide_up_repeat.setTextColor(getResources().getColor(R.color.appWhiteColor));
            button_fragment_playing_slide_up_repeat.setText(getString(R.string.playing_slide_up_mode_repeat1));
        }

        // With no controller, only the stored setting and the button change. Nothing is sent to
        // the audio side.
        if (audioController != null) {
            audioController.changeRepeat(newRepeat);
        }
    }

    /**
     * Stores the shuffle flag, restyles the button and pushes the flag to the controller. modeType
     * is the mode of the book the panel was set up with. In word mode the first and last
     * track-number labels are refreshed whether or not a controller exists, because
     * setupProgressForWord falls back to list order.
     */
    private void changeShuffle(boolean newShuffle, int modeType) {
        Button button_fragment_playing_slide_up_shuffle = getMyView().findViewById(R.id.button_fragment_playing_slide_up_shuffle);

        AudioControllable audioController = getMyActivity().getAudioController();
        nowUserInfo.setIsShuffle(newShuffle);
        getMyActivity().updatedUserInfo(app.nowPlayingModeForFirebase);

        if (newShuffle) {
            button_fragment_playing_slide_up_shuffle.setBackgroundResource(R.drawable.round_button_fill_small);
            button_fragment_playing_slide_up_shuffle.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            button_fragment_playing_slide_up_shuffle.setBackgroundResource(R.drawable.round_button_small);
            button_fragment_playing_slide_up_shuffle.setTextColor(getResources().getColor(R.color.appFontSubColor));
        }

        if (audioController != null) {
            audioController.changeShuffle(nowUserInfo.getIsShuffle());

            // After a shuffle change, playback seeks to 0 and the view is redrawn for the first
            // entry of the controller's play order, as shown by getPlayIndexes().get(0). For
            // example, if the new order begins with index 7, the panel shows
            // mNowPlayingBookDatas.get(7) with progress 0. Only standard mode then redraws the
            // time display, because word-mode bars count items, not milliseconds.
            audioController.changeSeek(0L);
            setupView(mNowPlayingBookDatas.get((Integer) audioController.getPlayIndexes().get(0)), 0);

            if (modeType == ModeType.STANDARD.getCode()) {
                callBackPosition(audioController.getCurrentPosition());
            }
        }

        if (modeType == ModeType.WORD.getCode()) {
            setupProgressForWord();
        }
    }

    /**
     * Maps the speed onto the seek bar as progress = speed × 10 − 5. So 0.5 gives 0, 1.0 gives 5
     * and 2.0 gives 15, which matches the max of 15 and the inverse formula in the speed listener.
     * It then stores and reports the speed, applies it to the controller if present, and switches
     * the label and style between the standard and custom looks.
     */
    private void changeSpeed(float speed) {
        View layout_fragment_playing_slide_speed_control = getMyView().findViewById(R.id.layout_fragment_playing_slide_speed_control);
        TextView textView_fragment_playing_slide_speed_control = getMyView().findViewById(R.id.textView_fragment_playing_slide_speed_control);
        TextView textView_fragment_playing_slide_up_now_speed = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_now_speed);
        SeekBar seekBar_fragment_playing_slide_up_speed = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_speed);
        seekBar_fragment_playing_slide_up_speed.setProgress((int) (speed * 10) - 5);

        nowUserInfo.setSpeed(speed);
        getMyActivity().updatedUserInfo(app.nowPlayingModeForFirebase);

        if (getMyActivity().getAudioController() != null)
            getMyActivity().getAudioController().changeSpeed(speed);
        // The exact comparison with 1.0f decides between the standard label with the off style and
        // the formatted speed with the on style, for example 1.5 shown through format_speed.
        if (speed == 1.0f) {
            textView_fragment_playing_slide_up_now_speed.setText(getString(R.string.label_standard));
            layout_fragment_playing_slide_speed_control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_off_selector));
            textView_fragment_playing_slide_speed_control.setTextColor(getResources().getColor(R.color.appFontSubColor));
        } else {
            textView_fragment_playing_slide_up_now_speed.setText(getString(R.string.format_speed, speed));
            layout_fragment_playing_slide_speed_control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_on_selector));
            textView_fragment_playing_slide_speed_control.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }
    }

    /**
     * Maps the interval onto the seek bar as progress = interval × 10. With the max of 100 set in
     * setupController, that covers 0.0 to 10.0. For example, an interval of 2.5 gives progress 25.
     * It then stores, reports and applies the interval like changeSpeed does.
     */
    private void changeInterval(float interval) {
        View layout_fragment_playing_slide_up_interval_control = getMyView().findViewById(R.id.layout_fragment_playing_slide_up_interval_control);
        TextView textView_fragment_playing_slide_up_interval_control = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_interval_control);
        TextView textView_fragment_playing_slide_up_now_interval = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_now_interval);
        SeekBar seekBar_fragment_playing_slide_up_interval = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_interval);
        seekBar_fragment_playing_slide_up_interval.setProgress((int) (interval * 10));

        nowUserInfo.setInterval(interval);
        getMyActivity().updatedUserInfo(app.nowPlayingModeForFirebase);

        if (getMyActivity().getAudioController() != null)
            getMyActivity().getAudioController().changeInterval(interval);
        // The standard-look test compares against the WORD mode default interval whatever the
        // current mode is. In standard mode the interval layout is hidden by setupView anyway.
        if (interval == ModeType.WORD.getDefaultInterval()) {
            textView_fragment_playing_slide_up_now_interval.setText(getString(R.string.label_standard));
            layout_fragment_playing_slide_up_interval_control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_off_selector));
            textView_fragment_playing_slide_up_interval_control.setTextColor(getResources().getColor(R.color.appFontSubColor));
        } else {
            textView_fragment_playing_slide_up_now_interval.setText(getString(R.string.format_interval, interval));
            layout_fragment_playing_slide_up_interval_control.setBackground(getResources().getDrawable(R.drawable.layout_border_shadowing_control_on_selector));
            textView_fragment_playing_slide_up_interval_control.setTextColor(getResources().getColor(R.color.appWhiteColor));
        }
    }

    /**
     * Returning to the foreground closes any open background interval and reports it. If audio is
     * playing, it then starts a foreground interval. If audio is paused, changeAudioState opens
     * that interval later, when playback resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "PlayingSlideUpFragment called onResume");

        isBackground = false;
        recordBackgroundTime();

        AudioControllable audioController = getMyActivity().getAudioController();
        if (audioController != null && !audioController.isPause()) {
            thisPlayingAudioStartTimeMilliSeconds = DateUtil.getLocalTime();
        }
    }

    /**
     * Mirror of onResume: it closes and reports the foreground interval and starts background
     * timing only while audio is playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "PlayingSlideUpFragment called onPause");

        isBackground = true;
        recordForegroundTime();

        AudioControllable audioController = getMyActivity().getAudioController();
        if (audioController != null && !audioController.isPause()) {
            thisBackgroundAudioStartTimeMilliSeconds = DateUtil.getLocalTime();
        }
    }

    /**
     * Unregisters the volume observer from the same application-context resolver used to register
     * it in setupController. Without this, the observer would keep reacting to system settings
     * changes and updating the seek bar of a destroyed view. The field is nulled so the check in
     * setupController does not unregister it twice.
     */
    @Override
    public void onDestroyView() {
        if (mVolumeObserver != null && getMyActivity() != null) {
            getMyActivity().getApplicationContext().getContentResolver().unregisterContentObserver(mVolumeObserver);
            mVolumeObserver = null;
        }
        super.onDestroyView();
    }

    /**
     * Only logs and calls the superclass. Observer cleanup is done in onDestroyView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "PlayingSlideUpFragment called onDetach");
    }

    /**
     * Reports the open foreground interval when one exists and a list is loaded. The cast applies
     * to the millisecond difference, and integer division by 1000 then truncates, so 95,400 ms is
     * recorded as 95 seconds. The content code and data-type label come from the first book in the
     * list, not the one currently playing. The label is the standard-audio one for standard mode,
     * the home word label for a daily-challenge condition, and the plain word label otherwise.
     */
    private void recordForegroundTime() {
        if (0 < thisPlayingAudioStartTimeMilliSeconds && mNowPlayingBookDatas != null && mNowPlayingBookDatas.size() != 0) {
            int time = (int) (DateUtil.getLocalTime() - thisPlayingAudioStartTimeMilliSeconds) / 1000;

            String contentsCd = mNowPlayingBookDatas.get(0).getBook().getBookCd();
            String dataType = "";

            if (mNowPlayingBookDatas.get(0).getModeType() == ModeType.STANDARD.getCode()) {
                dataType = "書籍音源";
            } else if (mNowPlayingCondition != null && mNowPlayingCondition.getIsDailyChalleng() != null && mNowPlayingCondition.getIsDailyChalleng()) {
                dataType = "単語再生（ホーム）";
            } else {
                dataType = "単語再生";
            }

            recordStudyTime(time, contentsCd, dataType);

            // Closing the interval makes any further call a no-op until changeAudioState or
            // onResume opens a new one, so the same time is never reported twice.
            thisPlayingAudioStartTimeMilliSeconds = -1;
        }
    }

    /**
     * Same calculation as recordForegroundTime for the background interval. Standard and plain
     * word playback get their background labels, while daily-challenge playback reuses the home
     * word label used in the foreground.
     */
    private void recordBackgroundTime() {
        if (0 < thisBackgroundAudioStartTimeMilliSeconds && mNowPlayingBookDatas != null && mNowPlayingBookDatas.size() != 0) {
            int time = (int) (DateUtil.getLocalTime() - thisBackgroundAudioStartTimeMilliSeconds) / 1000;

            String contentsCd = mNowPlayingBookDatas.get(0).getBook().getBookCd();
            String dataType = "";

            if (mNowPlayingBookDatas.get(0).getModeType() == ModeType.STANDARD.getCode()) {
                dataType = "書籍音源（バックグラウンド）";
            } else if (mNowPlayingCondition != null && mNowPlayingCondition.getIsDailyChalleng() != null && mNowPlayingCondition.getIsDailyChalleng()) {
                dataType = "単語再生（ホーム）";
            } else {
                dataType = "単語再生（バックグラウンド）";
            }

            recordStudyTime(time, contentsCd, dataType);

            thisBackgroundAudioStartTimeMilliSeconds = -1;
        }
    }

    /**
     * Entry point for a new playlist. repeat is the index of the starting book in bookDatas. If it
     * is out of range, the fields are still replaced but nothing is redrawn. bookDatas must not be
     * null, because its size is read right away.
     */
    public void setPlayingBookDatas(List<BookData> bookDatas, WordModeListeningPattern listeningPattern, BookDataCondition condition, int repeat) {
        mNowPlayingBookDatas = bookDatas;
        mNowListeningPattern = listeningPattern;
        mNowPlayingCondition = condition;

        if (mNowPlayingBookDatas.size() > repeat)
            initialize(mNowPlayingBookDatas.get(repeat), mNowPlayingBookDatas, repeat);
    }

    /**
     * Builds the panel for a playlist. It picks the UserInfo cached under the current app mode,
     * creating and caching one if none exists, and fills in defaults the first time. It then draws
     * the view and attaches the listeners, and only after that replays the saved interval, speed,
     * shuffle and repeat, so the controls and controller start in the saved state.
     */
    private void initialize(final BookData nowPlayingBookData, List<BookData> mNowPlayingBookDatas, int repeat) {
        nowPlayingModeForFirebase = app.nowPlayingModeForFirebase;
        nowUserInfo = app.userInfoLocalCache.get(app.nowPlayingModeForFirebase);

        if (nowUserInfo == null) {
            nowUserInfo = new UserInfo();
            app.userInfoLocalCache.put(app.nowPlayingModeForFirebase, nowUserInfo);
        }

        // 初回のみ
        if (nowUserInfo.getLastPlayingTrackNo() == null) {
            // The default interval comes from the mode of the starting book, so standard and word
            // playlists can start with different intervals.
            float defaultInterval = ModeType.findByCode(nowPlayingBookData.getModeType()).getDefaultInterval();
            nowUserInfo.setInterval(defaultInterval);
            nowUserInfo.setSpeed(DEFAULT_SPEED);
            nowUserInfo.setIsShuffle(false);
            nowUserInfo.setRepeatMode(RepeatModeType.OFF.getCode());

            getMyActivity().updatedUserInfo(app.nowPlayingModeForFirebase);
        }

        setupView(nowPlayingBookData, repeat);
        setupController(nowPlayingBookData);

        changeInterval(nowUserInfo.getInterval());
        changeSpeed(nowUserInfo.getSpeed());
        // With a controller present, changeShuffle seeks to 0 and redraws the first entry of the
        // play order, which replaces what setupView drew for repeat just above.
        changeShuffle(nowUserInfo.getIsShuffle(), nowPlayingBookData.getModeType());
        changeRepeatMode(nowUserInfo.getRepeatMode());

        // Has to come after setupController, which sets both bar maxima to 0. In word mode the
        // bars count items: a 20-word list gets max 19, and the progress starts at the given
        // index.
        if (nowPlayingBookData.getModeType() == ModeType.WORD.getCode()) {
            SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
            seekBar_fragment_playing_slide_up_playing_progress.setMax(mNowPlayingBookDatas.size() - 1);
            seekBar_fragment_playing_slide_up_playing_progress.setProgress(repeat);

            ProgressBar progressBar_fragment_playing_slide_up_progress_mini = getMyView().findViewById(R.id.progressBar_fragment_playing_slide_up_progress_mini);
            progressBar_fragment_playing_slide_up_progress_mini.setMax(mNowPlayingBookDatas.size() - 1);
            progressBar_fragment_playing_slide_up_progress_mini.setProgress(repeat);
        }
    }

    /**
     * Sets both play icons from the controller state and moves the timing. When audio is paused or
     * there is no controller, the interval for the current side, chosen by isBackground, is closed
     * and reported. While audio is playing, that side's interval is opened if it is not already
     * open. callBackPosition and callBackNextWord call this method, so routine playback updates
     * keep the timing current.
     */
    public void changeAudioState() {
        ImageView imageView_fragment_playing_slide_up_play_mini = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_play_mini);
        ImageView imageView_fragment_playing_slide_up_play = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_play);

        AudioControllable audioController = getMyActivity().getAudioController();

        if (audioController != null) {
            if (audioController.isPause()) {
                imageView_fragment_playing_slide_up_play_mini.setImageResource(R.drawable.button_play);
                imageView_fragment_playing_slide_up_play.setImageResource(R.drawable.button_play);

                if (isBackground) {
                    recordBackgroundTime();
                } else {
                    recordForegroundTime();
                }
            } else {
                imageView_fragment_playing_slide_up_play_mini.setImageResource(R.drawable.button_pause);
                imageView_fragment_playing_slide_up_play.setImageResource(R.drawable.button_pause);

                if (isBackground) {
                    if (thisBackgroundAudioStartTimeMilliSeconds <= 0) {
                        thisBackgroundAudioStartTimeMilliSeconds = DateUtil.getLocalTime();
                    }
                } else {
                    if (thisPlayingAudioStartTimeMilliSeconds <= 0) {
                        thisPlayingAudioStartTimeMilliSeconds = DateUtil.getLocalTime();
                    }
                }
            }
        } else {
            imageView_fragment_playing_slide_up_play_mini.setImageResource(R.drawable.button_play);
            imageView_fragment_playing_slide_up_play.setImageResource(R.drawable.button_play);

            if (isBackground) {
                recordBackgroundTime();
            } else {
                recordForegroundTime();
            }
        }
    }

    /**
     * Called when playback ends. It returns if the view or activity is gone, redraws the first
     * list entry with progress 0, and then refreshes the play state, which closes the timing
     * interval once the controller reports paused or is gone.
     */
    public void callBackFinish() {
        if (getMyView() == null || getMyActivity() == null)
            return;

        Log.d("eigonotomo", "PlayingSlideUpFragment callBackFinish");

        callBackNextWord(0, 0);

        changeAudioState();
    }

    /**
     * number is the progress position to show and index is the position in mNowPlayingBookDatas to
     * display. In word mode, both bars move to number, the first and last track labels are
     * refreshed and the play state is updated. In standard mode, callBackPosition(0) resets the
     * time display to the start of the new track. An empty or missing list makes this a no-op.
     */
    public void callBackNextWord(int number, int index) {
        Log.d("eigonotomo", "PlayingSlideUpFragment callBackNextWord start");

        if (mNowPlayingBookDatas == null || mNowPlayingBookDatas.size() == 0)
            return;

        BookData nowMusicObj = mNowPlayingBookDatas.get(index);
        setupView(nowMusicObj, number);

        if (nowMusicObj.getModeType() == ModeType.WORD.getCode()) {
            SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
            seekBar_fragment_playing_slide_up_playing_progress.setProgress(number);

            setupProgressForWord();

            ProgressBar progressBar_fragment_playing_slide_up_progress_mini = getMyView().findViewById(R.id.progressBar_fragment_playing_slide_up_progress_mini);
            progressBar_fragment_playing_slide_up_progress_mini.setProgress(number);

            changeAudioState();
        } else {
            callBackPosition(0);
        }

        Log.d("eigonotomo", "PlayingSlideUpFragment callBackNextWord end");
    }

    /**
     * ミリ秒単位
     */
    public void callBackDuration(long duration, int index) {
        callBackDuration(duration, mNowPlayingBookDatas.get(index));
    }

    /**
     * ミリ秒単位
     */
    private void callBackDuration(long duration, BookData nowMusicObj) {
        if (duration < 0)
            duration = 0;

        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
            SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
            seekBar_fragment_playing_slide_up_playing_progress.setMax((int) duration);

            ProgressBar progressBar_fragment_playing_slide_up_progress_mini = getMyView().findViewById(R.id.progressBar_fragment_playing_slide_up_progress_mini);
            progressBar_fragment_playing_slide_up_progress_mini.setMax((int) duration);

            TextView textView_fragment_playing_slide_up_playing_now_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_now_time);
            textView_fragment_playing_slide_up_playing_now_time.setText(DateUtil.toTimeMMSS_FromMillSeconds(0));

            TextView textView_fragment_playing_slide_up_playing_remaining_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_remaining_time);
            textView_fragment_playing_slide_up_playing_remaining_time.setText("-" + DateUtil.toTimeMMSS_FromMillSeconds(duration));
        }
    }

    /**
     * Moves both bars to position and shows the elapsed time and the remaining time, where
     * remaining = seek bar max − position. With a max of 185,000 and a position of 60,000, the
     * remaining label is built from 125,000 ms. It ends with changeAudioState, so each position
     * update also refreshes the play icons and timing.
     */
    public void callBackPosition(long position) {
        SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
        seekBar_fragment_playing_slide_up_playing_progress.setProgress((int) position);

        ProgressBar progressBar_fragment_playing_slide_up_progress_mini = getMyView().findViewById(R.id.progressBar_fragment_playing_slide_up_progress_mini);
        progressBar_fragment_playing_slide_up_progress_mini.setProgress((int) position);

        TextView textView_fragment_playing_slide_up_playing_now_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_now_time);
        textView_fragment_playing_slide_up_playing_now_time.setText(DateUtil.toTimeMMSS_FromMillSeconds(position));

        TextView textView_fragment_playing_slide_up_playing_remaining_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_remaining_time);
        textView_fragment_playing_slide_up_playing_remaining_time.setText("-" + DateUtil.toTimeMMSS_FromMillSeconds(seekBar_fragment_playing_slide_up_playing_progress.getMax() - position));

        changeAudioState();
    }

    /**
     * Reveals the English word, which setupView left INVISIBLE. The controller decides when to
     * call this and the other display callbacks during word playback.
     */
    public void callBackDispEnglish() {
        TextView textView_fragment_playing_slide_up_english = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_english);
        textView_fragment_playing_slide_up_english.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the Japanese meaning, which setupView hides for every new word.
     */
    public void callBackDispJapanese() {
        TextView textView_fragment_playing_slide_up_japanese = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_japanese);
        textView_fragment_playing_slide_up_japanese.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the English example sentence. Without a subscription, setupView sets this view to
     * GONE rather than INVISIBLE.
     */
    public void callBackDispSentence() {
        TextView textView_fragment_playing_slide_up_sentence = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_sentence);
        textView_fragment_playing_slide_up_sentence.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the Japanese translation of the example sentence, under the same visibility rule as
     * the English sentence.
     */
    public void callBackDispTranslation() {
        TextView textView_fragment_playing_slide_up_sentenceJa = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_sentenceJa);
        textView_fragment_playing_slide_up_sentenceJa.setVisibility(View.VISIBLE);
    }

    /**
     * Once the panel is fully up, the mini player is hidden. The scroll-down arrow appears only
     * when canScroll finds the content taller than the scroll view.
     */
    public void slideUpFinished() {
        getSlideMiniPlayer().setVisibility(View.GONE);

        Button button_fragment_playing_slide_up_arrowdown = getMyView().findViewById(R.id.button_fragment_playing_slide_up_arrowdown);
        if (canScroll((ScrollView) getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents))) {
            button_fragment_playing_slide_up_arrowdown.setVisibility(View.VISIBLE);
        } else {
            button_fragment_playing_slide_up_arrowdown.setVisibility(View.GONE);
        }
    }


    /**
     * Once the panel is fully down, the mini player is shown. Its two text views are selected,
     * which lets them run a marquee if the layout gives them marquee ellipsizing. The scroll-down
     * arrow is hidden.
     */
    public void slideDownFinished() {
        getSlideMiniPlayer().setVisibility(View.VISIBLE);

        TextView textView_fragment_playing_slide_up_track_name_mini = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_track_name_mini);
        textView_fragment_playing_slide_up_track_name_mini.setSelected(true);
        TextView textView_fragment_playing_slide_up_book_name_mini = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_book_name_mini);
        textView_fragment_playing_slide_up_book_name_mini.setSelected(true);
        Button button_fragment_playing_slide_up_arrowdown = getMyView().findViewById(R.id.button_fragment_playing_slide_up_arrowdown);
        button_fragment_playing_slide_up_arrowdown.setVisibility(View.GONE);
    }

    /**
     * The collapsed mini-player layout, whose visibility the two slide callbacks switch.
     */
    public View getSlideMiniPlayer() {
        return getMyView().findViewById(R.id.layout_fragment_playing_slide_up_mini);
    }

    /**
     * The expanded scroll view, which is the same view onCreateView hands to the activity.
     */
    public View getSlideMainPlayer() {
        return getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents);
    }

    /**
     * Redraws the panel for one book entry. The mini player gets the book image and title in both
     * modes. The mode test reads the mode from getUserBookData(), while other methods read it from
     * the BookData itself. In standard mode the 3-second skip buttons are enabled and the interval
     * row is hidden. In word mode it is the other way round, and all four texts are filled in but
     * start hidden. The target icon is refreshed at the end.
     */
    private void setupView(final BookData nowMusicObj, int repeat) {
        final BookData bookData = nowMusicObj;

        ImageView imageView_fragment_playing_slide_up_book_mini = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_book_mini);
        TextView textView_fragment_playing_slide_up_book_name_mini = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_book_name_mini);
        TextView textView_fragment_playing_slide_up_track_name_mini = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_track_name_mini);

        setBookImage(imageView_fragment_playing_slide_up_book_mini, nowMusicObj.getBook());
        textView_fragment_playing_slide_up_book_name_mini.setText(String.valueOf(bookData.getBook().getTitle()));

        ImageView imageView_fragment_playing_slide_up_forward_3 = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_forward_3);
        Button button_fragment_playing_slide_up_forward_3 = getMyView().findViewById(R.id.button_fragment_playing_slide_up_forward_3);
        ImageView imageView_fragment_playing_slide_up_rewind_3 = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_rewind_3);
        Button button_fragment_playing_slide_up_rewind_3 = getMyView().findViewById(R.id.button_fragment_playing_slide_up_rewind_3);
        View layout_fragment_playing_slide_up_interval = getMyView().findViewById(R.id.layout_fragment_playing_slide_up_interval);

        // 標準モード
        if (nowMusicObj.getUserBookData().getModeType() == ModeType.STANDARD.getCode()) {
            getMyView().findViewById(R.id.layout_fragment_playing_slide_up_view_for_standard).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_fragment_playing_slide_up_view_for_word).setVisibility(View.GONE);

            TextView textView_fragment_playing_slide_up_track_no = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_track_no);
            TextView textView_fragment_playing_slide_up_track_name = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_track_name);
            TextView textView_fragment_playing_slide_up_category = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_category);
            ImageView imageView_fragment_playing_slide_up_book = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_book);

            setBookImage(imageView_fragment_playing_slide_up_book, nowMusicObj.getBook());

            layout_fragment_playing_slide_up_interval.setVisibility(View.GONE);
            imageView_fragment_playing_slide_up_forward_3.setVisibility(View.VISIBLE);
            button_fragment_playing_slide_up_forward_3.setEnabled(true);
            imageView_fragment_playing_slide_up_rewind_3.setVisibility(View.VISIBLE);
            button_fragment_playing_slide_up_rewind_3.setEnabled(true);

            // When the book has at most one standard category, the track number is shown alone and
            // the category label is invisible. Otherwise it is shown as category number, a dash
            // and track number, so category 2, track 5 shows "2-5".
            if (DbAccessor.findBookCategoriesByBookCdForStandard(getMyActivity().getMyRealm(), nowMusicObj.getBook().getBookCd()).size() <= 1) {
                textView_fragment_playing_slide_up_category.setVisibility(View.INVISIBLE);
                textView_fragment_playing_slide_up_track_no.setText(String.valueOf(bookData.getTrackNo()));
            } else {
                textView_fragment_playing_slide_up_category.setVisibility(View.VISIBLE);
                textView_fragment_playing_slide_up_track_no.setText(nowMusicObj.getCategory().getCategoryNo() + "-" + bookData.getTrackNo());
            }
            textView_fragment_playing_slide_up_category.setText(bookData.getCategory().getCategoryName());

            textView_fragment_playing_slide_up_track_name_mini.setText(bookData.getTrackName());
            textView_fragment_playing_slide_up_track_name.setText(bookData.getTrackName());
            textView_fragment_playing_slide_up_track_name.requestLayout();

            textView_fragment_playing_slide_up_track_no.setVisibility(View.VISIBLE);
            textView_fragment_playing_slide_up_track_name.setVisibility(View.VISIBLE);
            // 単語再生モード
        } else {
            getMyView().findViewById(R.id.layout_fragment_playing_slide_up_view_for_standard).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_fragment_playing_slide_up_view_for_word).setVisibility(View.VISIBLE);

            TextView textView_fragment_playing_slide_up_word_no = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_word_no);
            TextView textView_fragment_playing_slide_up_english = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_english);
            TextView textView_fragment_playing_slide_up_japanese = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_japanese);
            TextView textView_fragment_playing_slide_up_sentence = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_sentence);
            TextView textView_fragment_playing_slide_up_sentenceJa = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_sentenceJa);

            // Word mode shows the entry's track number as its word number, and the mini player
            // shows the English text parsed as HTML.
            textView_fragment_playing_slide_up_word_no.setText(String.valueOf(nowMusicObj.getTrackNo()));

            layout_fragment_playing_slide_up_interval.setVisibility(View.VISIBLE);
            imageView_fragment_playing_slide_up_forward_3.setVisibility(View.GONE);
            button_fragment_playing_slide_up_forward_3.setEnabled(false);
            imageView_fragment_playing_slide_up_rewind_3.setVisibility(View.GONE);
            button_fragment_playing_slide_up_rewind_3.setEnabled(false);

            textView_fragment_playing_slide_up_track_name_mini.setText(Html.fromHtml(nowMusicObj.getEnglish()));
            // The English, Japanese and both sentence texts all go through
            // TextUtil.setEmTagHtmlText with the red app colour.
            TextUtil.setEmTagHtmlText(textView_fragment_playing_slide_up_english, nowMusicObj.getEnglish(), getResources().getColor(R.color.appRedColor));
            textView_fragment_playing_slide_up_english.requestLayout();
            TextUtil.setEmTagHtmlText(textView_fragment_playing_slide_up_japanese, nowMusicObj.getJapanese(), getResources().getColor(R.color.appRedColor));
            TextUtil.setEmTagHtmlText(textView_fragment_playing_slide_up_sentence, nowMusicObj.getSentence(), getResources().getColor(R.color.appRedColor));
            TextUtil.setEmTagHtmlText(textView_fragment_playing_slide_up_sentenceJa, nowMusicObj.getSentenceJa(), getResources().getColor(R.color.appRedColor));

            SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
            // In word mode the seek bar position is the repeat argument, which is an item position
            // rather than a time.
            seekBar_fragment_playing_slide_up_playing_progress.setProgress(repeat);

            // 英単語
            textView_fragment_playing_slide_up_english.setVisibility(View.INVISIBLE);
            // The English word always starts INVISIBLE and so does the Japanese meaning. With a
            // subscription, the two sentence views are also INVISIBLE, which keeps their space
            // until callBackDisp* reveals them. Without one, they are GONE, so the layout closes
            // the space they would take.
            if (getMyActivity().getSubscription().getHasSub()) {
                // 日本語
                textView_fragment_playing_slide_up_japanese.setVisibility(View.INVISIBLE);

                // 例文（英）
                textView_fragment_playing_slide_up_sentence.setVisibility(View.INVISIBLE);

                // 例文（日）
                textView_fragment_playing_slide_up_sentenceJa.setVisibility(View.INVISIBLE);
            } else {
                // 日本語
                textView_fragment_playing_slide_up_japanese.setVisibility(View.INVISIBLE);

                // 例文（英）
                textView_fragment_playing_slide_up_sentence.setVisibility(View.GONE);

                // 例文（日）
                textView_fragment_playing_slide_up_sentenceJa.setVisibility(View.GONE);
            }
        }

        changeButtonState(nowMusicObj);
    }

    /**
     * Refreshes the target icon for the book the controller is playing. It does nothing when there
     * is no controller or nothing is playing.
     */
    public void changeButtonState() {
        AudioControllable audioController = getMyActivity().getAudioController();
        if (audioController == null) {
            return;
        }
        BookData nowMusicObj = audioController.getPlayingBookData();
        if (nowMusicObj == null) {
            return;
        }
        changeButtonState(nowMusicObj);
    }

    /**
     * Looks the entry up again through DbAccessor and sets the target icon and its click action
     * from the stored flags. In standard mode the icon toggles the favourite flag. For a
     * daily-challenge condition it toggles the challenge's passed state. Otherwise it steps
     * through the mastered states. Each click writes inside a Realm transaction and then calls
     * this method again, so the icon and the next click action follow the new state.
     */
    public void changeButtonState(final BookData nowMusicObj) {
        final BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), nowMusicObj);

        ImageView imageView_fragment_playing_slide_up_target_icon = getMyView().findViewById(R.id.imageView_fragment_playing_slide_up_target_icon);

        // 標準モード
        if (bookData.getUserBookData().getModeType() == ModeType.STANDARD.getCode()) {
            if (bookData.getUserBookData().getIsFavorite()) {
                imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.icon_favorite_on_large);

                imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                            @Override
                            public void execute(Realm realm) {
                                // Sets the flag both on the record found again through DbAccessor
                                // and on the captured bookData, so both hold the new value when
                                // changeButtonState runs again.
                                UserBookData refUserBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData).getUserBookData();
                                refUserBookData.setIsFavorite(false);
                                bookData.getUserBookData().setIsFavorite(false);

                                changeButtonState(nowMusicObj);
                            }
                        });
                    }
                });
            } else {
                imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.icon_favorite_off_large);

                imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                            @Override
                            public void execute(Realm realm) {
                                UserBookData refUserBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData).getUserBookData();
                                refUserBookData.setIsFavorite(true);
                                bookData.getUserBookData().setIsFavorite(true);

                                changeButtonState(nowMusicObj);
                            }
                        });
                    }
                });
            }
        }
        // 単語モード
        else {
            // The daily-challenge branch needs the condition's flag to be true and a
            // DailyChallenge for this book and the condition's test type, because getPassed is
            // called on the result directly.
            if (mNowPlayingCondition != null && mNowPlayingCondition.getIsDailyChalleng() != null && mNowPlayingCondition.getIsDailyChalleng()) {
                DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, mNowPlayingCondition.getTestType());
                if (dailyChallenge.getPassed()) {
                    imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.image_passed);

                    imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                                @Override
                                public void execute(Realm realm) {
                                    // Unmarking a pass clears the passed flag and date but keeps
                                    // lastChallengeDate. The icon therefore comes back as
                                    // passed_off rather than unquestioned. The activity is told
                                    // the list data changed.
                                    DailyChallenge refDailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, mNowPlayingCondition.getTestType());
                                    refDailyChallenge.setPassed(false);
                                    refDailyChallenge.setPassedDate(null);
                                    refDailyChallenge.setUpdated(DateUtil.getLocalDate());

                                    changeButtonState(nowMusicObj);

                                    getMyActivity().noticeListDataChanged();
                                }
                            });
                        }
                    });
                } else {
                    // An entry that has never been challenged shows the unquestioned image. One
                    // challenged before but not passed shows passed_off. Either way, a click marks
                    // it passed.
                    if (dailyChallenge.getLastChallengeDate() == null) {
                        imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.image_unquestioned);
                    } else {
                        imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.image_passed_off);
                    }


                    imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                                @Override
                                public void execute(Realm realm) {
                                    DailyChallenge refDailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, mNowPlayingCondition.getTestType());
                                    // Marking a pass stamps app.now as both the pass date and the
                                    // last challenge date, so a later unmark lands on passed_off.
                                    refDailyChallenge.setPassed(true);
                                    refDailyChallenge.setPassedDate(app.now);
                                    refDailyChallenge.setLastChallengeDate(app.now);
                                    refDailyChallenge.setUpdated(DateUtil.getLocalDate());

                                    changeButtonState(nowMusicObj);

                                    getMyActivity().noticeListDataChanged();
                                }
                            });
                        }
                    });
                }
            } else {
                // The mastered flags form a cycle driven by clicks. Not learned (both false)
                // becomes not mastered. Not mastered becomes mastered. Mastered goes back to not
                // mastered. So the not-learned state is only reached when neither flag has been
                // set, never by clicking.
                if (bookData.getUserBookData().getHasMastered()) {
                    imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.icon_checkbox_mastered_large);

                    imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                                @Override
                                public void execute(Realm realm) {
                                    BookData refBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);
                                    refBookData.getUserBookData().setHasMastered(false);
                                    refBookData.getUserBookData().setNotMastered(true);
                                    bookData.getUserBookData().setHasMastered(false);
                                    bookData.getUserBookData().setNotMastered(true);

                                    changeButtonState(nowMusicObj);
                                }
                            });
                        }
                    });
                } else if (bookData.getUserBookData().getNotMastered()) {
                    imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.icon_checkbox_not_mastered);

                    imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                                @Override
                                public void execute(Realm realm) {
                                    BookData refBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);
                                    refBookData.getUserBookData().setHasMastered(true);
                                    refBookData.getUserBookData().setNotMastered(false);
                                    bookData.getUserBookData().setHasMastered(true);
                                    bookData.getUserBookData().setNotMastered(false);

                                    changeButtonState(nowMusicObj);
                                }
                            });
                        }
                    });
                } else {
                    imageView_fragment_playing_slide_up_target_icon.setImageResource(R.drawable.icon_checkbox_not_learned);

                    imageView_fragment_playing_slide_up_target_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                                @Override
                                public void execute(Realm realm) {
                                    BookData refBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);
                                    refBookData.getUserBookData().setHasMastered(false);
                                    refBookData.getUserBookData().setNotMastered(true);
                                    bookData.getUserBookData().setHasMastered(false);
                                    bookData.getUserBookData().setNotMastered(true);

                                    changeButtonState(nowMusicObj);
                                }
                            });
                        }
                    });
                }
            }
        }

        // Set after every branch, so the target icon is visible for any mode once a state has been
        // drawn.
        imageView_fragment_playing_slide_up_target_icon.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches every listener for the panel and resets the progress display. nowMusicObj is
     * captured, so each mode check inside a listener uses the mode of the book the panel was
     * initialized with, not the entry playing now. Calling this again replaces the listeners and
     * re-registers the single volume observer.
     */
    private void setupController(final BookData nowMusicObj) {
        Button button_fragment_playing_slide_up_play_mini = getMyView().findViewById(R.id.button_fragment_playing_slide_up_play_mini);
        View button_fragment_playing_slide_up_play = getMyView().findViewById(R.id.button_fragment_playing_slide_up_play);

        View.OnClickListener onClickPlayListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles pause and resume on an existing controller. With no controller, it
                // restores the mode this panel was built for and starts the service with the
                // stored list from index 0. Either way, the icons and timing are refreshed
                // afterwards.
                AudioControllable audioController = getMyActivity().getAudioController();
                if (audioController != null) {
                    if (audioController.isPause()) {
                        audioController.resume();
                    } else {
                        audioController.pause(true);
                    }
                } else {
                    if (nowPlayingModeForFirebase != null) {
                        app.nowPlayingModeForFirebase = nowPlayingModeForFirebase;
                    }
                    getMyActivity().startService(mNowPlayingBookDatas, mNowListeningPattern, mNowPlayingCondition, 0);
                }

                changeAudioState();
            }
        };
        button_fragment_playing_slide_up_play_mini.setOnClickListener(onClickPlayListener);
        button_fragment_playing_slide_up_play.setOnClickListener(onClickPlayListener);

        Button button_fragment_playing_slide_up_close_mini = getMyView().findViewById(R.id.button_fragment_playing_slide_up_close_mini);
        button_fragment_playing_slide_up_close_mini.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing from the mini player stops the sound through the activity before hiding
                // the slide-up layout.
                getMyActivity().finishSound();
                getMyActivity().notDisplayLayoutSlideUp();
            }
        });

        // 早送り押下
        CompaundEventUtil.compaundEvent(
                (Button) getMyView().findViewById(R.id.button_fragment_playing_slide_up_forward)
                , new CompaundEventUtil.CallBack() {
                    // The handler and runnable live in this callback object so that
                    // onLongClickFinish can cancel the repeating tick that onLongClickStart
                    // posted.
                    Handler forwardHandler;
                    Runnable forwardRunnable;

                    // Single, double and triple clicks all do the same thing: skip forward one
                    // entry. In standard mode they also seek to 0 and redraw the position, so the
                    // new track is shown from its start.
                    @Override
                    public void onClick() {
                        Log.d("eigonotomo", "forward");

                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (audioController != null) {
                            audioController.forward();
                            if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                                audioController.changeSeek(0L);
                                callBackPosition(audioController.getCurrentPosition());
                            }
                        }
                    }

                    @Override
                    public void onDoubleClick() {
                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (audioController != null) {
                            audioController.forward();
                            if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                                audioController.changeSeek(0L);
                                callBackPosition(audioController.getCurrentPosition());
                            }
                        }
                    }

                    @Override
                    public void onTripleClick() {
                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (audioController != null) {
                            audioController.forward();
                            if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                                audioController.changeSeek(0L);
                                callBackPosition(audioController.getCurrentPosition());
                            }
                        }
                    }

                    // A long press works only in standard mode. Every 100 ms, the runnable seeks
                    // 500 ms ahead and reposts itself, so playback moves about five times faster
                    // than real time: one second of pressing is about ten ticks, or 5,000 ms
                    // forward.
                    @Override
                    public void onLongClickStart() {
                        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                            forwardHandler = new Handler();
                            forwardHandler.postDelayed(
                                    forwardRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // Returning without reposting ends the tick loop when
                                            // the activity is gone.
                                            if (getMyActivity() == null) {
                                                return;
                                            }

                                            AudioControllable audioController = getMyActivity().getAudioController();
                                            if (audioController != null) {
                                                getMyActivity().getAudioController().changeSeek(getMyActivity().getAudioController().getCurrentPosition() + 500);
                                                callBackPosition(audioController.getCurrentPosition());
                                            }

                                            forwardHandler.postDelayed(forwardRunnable, 100);
                                        }
                                    }
                                    , 100);
                        }
                    }

                    // Removes the pending tick and drops the handler, so a second finish call, or
                    // one with no long press in standard mode, does nothing.
                    @Override
                    public void onLongClickFinish() {
                        if (forwardHandler != null) {
                            forwardHandler.removeCallbacks(forwardRunnable);
                            forwardHandler = null;
                        }
                    }
                }
        );

        // 巻き戻し押下
        CompaundEventUtil.compaundEvent(
                (Button) getMyView().findViewById(R.id.button_fragment_playing_slide_up_rewind)
                , new CompaundEventUtil.CallBack() {
                    Handler rewindHandler;
                    Runnable rewindRunnable;

                    // In standard mode, a single click at position 0 (below 1 ms) goes to the
                    // previous track. Anywhere later in the track, it restarts the current track.
                    // In word mode, the controller's rewindCustom handles it.
                    @Override
                    public void onClick() {
                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                            if (audioController != null) {
                                if (audioController.getCurrentPosition() < 1) {
                                    audioController.rewind();
                                } else {
                                    audioController.changeSeek(0L);
                                    callBackPosition(audioController.getCurrentPosition());
                                }
                            }
                        } else {
                            if (audioController != null) {
                                audioController.rewindCustom();
                            }
                        }
                    }

                    // A double click in standard mode always goes to the previous track and seeks
                    // to its start. In word mode it calls changeCustomIndex(0).
                    @Override
                    public void onDoubleClick() {
                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                            if (audioController != null) {
                                audioController.rewind();
                                audioController.changeSeek(0L);
                                callBackPosition(audioController.getCurrentPosition());
                            }
                        } else {
                            if (audioController != null) {
                                audioController.changeCustomIndex(0);
                            }
                        }
                    }

                    // A triple click in standard mode behaves like the double click. In word mode
                    // it calls the controller's plain rewind instead of the custom index change.
                    @Override
                    public void onTripleClick() {
                        AudioControllable audioController = getMyActivity().getAudioController();
                        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                            if (audioController != null) {
                                audioController.rewind();
                                audioController.changeSeek(0L);
                                callBackPosition(audioController.getCurrentPosition());
                            }
                        } else {
                            if (audioController != null) {
                                audioController.rewind();
                            }
                        }
                    }

                    // Long-press rewind works like fast forward in reverse: every 100 ms it seeks
                    // 500 ms back and reposts, only in standard mode, and it stops when the
                    // activity is gone.
                    @Override
                    public void onLongClickStart() {
                        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                            rewindHandler = new Handler();
                            rewindHandler.postDelayed(
                                    rewindRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            if (getMyActivity() == null) {
                                                return;
                                            }
                                            if (getMyActivity().getAudioController() != null) {
                                                getMyActivity().getAudioController().changeSeek(getMyActivity().getAudioController().getCurrentPosition() - 500);
                                                callBackPosition(getMyActivity().getAudioController().getCurrentPosition());
                                            }
                                            rewindHandler.postDelayed(rewindRunnable, 100);
                                        }
                                    }
                                    , 100);
                        }
                    }

                    // Cancels the repeating rewind tick and drops its handler.
                    @Override
                    public void onLongClickFinish() {
                        if (rewindHandler != null) {
                            rewindHandler.removeCallbacks(rewindRunnable);
                            rewindHandler = null;
                        }
                    }
                }
        );


        final TextView textView_fragment_playing_slide_up_playing_now_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_now_time);
        final TextView textView_fragment_playing_slide_up_playing_remaining_time = getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_remaining_time);
        SeekBar seekBar_fragment_playing_slide_up_playing_progress = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_playing_progress);
        final ProgressBar progressBar_fragment_playing_slide_up_progress_mini = getMyView().findViewById(R.id.progressBar_fragment_playing_slide_up_progress_mini);

        // The main seek bar drives playback only for user drags. In standard mode, progress is a
        // position in milliseconds. In word mode, progress is a position in the play order: the
        // controller changes to it and the panel redraws the entry that getPlayIndexes maps it to.
        // The mini bar follows in both cases.
        seekBar_fragment_playing_slide_up_playing_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, such as those in callBackPosition, are ignored
                // here. Otherwise each display update would seek the controller again.
                if (fromUser == false) {
                    return;
                }
                AudioControllable audioController = getMyActivity().getAudioController();
                if (audioController != null) {
                    if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
                        audioController.changeSeek(progress);
                        callBackPosition((int) audioController.getCurrentPosition());
                    } else {
                        audioController.changeIndex(progress);
                        setupView(mNowPlayingBookDatas.get((Integer) audioController.getPlayIndexes().get(progress)), progress);
                    }
                }

                progressBar_fragment_playing_slide_up_progress_mini.setProgress(progress);
            }
        });

        // Both modes start with a max of 0. Standard mode gets its real max from callBackDuration,
        // and word mode gets it from initialize after this method returns. Standard labels start
        // at a zero time, and word labels start at "0".
        if (nowMusicObj.getModeType() == ModeType.STANDARD.getCode()) {
            seekBar_fragment_playing_slide_up_playing_progress.setMax(0);
            progressBar_fragment_playing_slide_up_progress_mini.setMax(0);

            textView_fragment_playing_slide_up_playing_now_time.setText(DateUtil.toTimeMMSS_FromMillSeconds(0));
            textView_fragment_playing_slide_up_playing_remaining_time.setText("-" + DateUtil.toTimeMMSS_FromMillSeconds(0));
        } else {
            seekBar_fragment_playing_slide_up_playing_progress.setMax(0);
            progressBar_fragment_playing_slide_up_progress_mini.setMax(0);

            textView_fragment_playing_slide_up_playing_now_time.setText(String.valueOf(0));
            textView_fragment_playing_slide_up_playing_remaining_time.setText(String.valueOf(0));
        }

        // 3秒強制進む
        getMyView().findViewById(R.id.button_fragment_playing_slide_up_forward_3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The 3-second skip buttons do nothing without a controller. The controller's
                // forwardSeek and rewindSeek set the step, and the position display is redrawn
                // after each one.
                if (getMyActivity().getAudioController() == null) return;
                getMyActivity().getAudioController().forwardSeek();
                callBackPosition((int) getMyActivity().getAudioController().getCurrentPosition());
            }
        });

        // 3秒強制戻る
        getMyView().findViewById(R.id.button_fragment_playing_slide_up_rewind_3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getMyActivity().getAudioController() == null) return;
                getMyActivity().getAudioController().rewindSeek();
                callBackPosition((int) getMyActivity().getAudioController().getCurrentPosition());
            }
        });

        Button button_fragment_playing_slide_up_repeat = getMyView().findViewById(R.id.button_fragment_playing_slide_up_repeat);
        button_fragment_playing_slide_up_repeat.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Each tap moves the repeat mode through OFF, REPEAT, TRACK_REPEAT and back to
                // OFF. Any code outside the first two goes to OFF.
                int nextRepeatMode = (nowUserInfo.getRepeatMode() == RepeatModeType.OFF.getCode()) ? RepeatModeType.REPEAT.getCode() : (nowUserInfo.getRepeatMode() == RepeatModeType.REPEAT.getCode()) ? RepeatModeType.TRACK_REPEAT.getCode() : RepeatModeType.OFF.getCode();
                changeRepeatMode(nextRepeatMode);
            }
        });

        Button button_fragment_playing_slide_up_shuffle = getMyView().findViewById(R.id.button_fragment_playing_slide_up_shuffle);
        button_fragment_playing_slide_up_shuffle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the stored shuffle flag and passes the mode of the book captured at setup,
                // which decides how changeShuffle refreshes the view.
                changeShuffle(!nowUserInfo.getIsShuffle(), nowMusicObj.getModeType());
            }
        });

        // local ボリューム
        final AudioManager audioManager = (AudioManager) getMyActivity().getSystemService(Context.AUDIO_SERVICE);
        // The volume bar maps directly onto the music stream's own scale, from 0 to the stream's
        // max. User drags set that volume with flags 0, so no system volume UI is shown.
        int nowVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final SeekBar seekBar_fragment_playing_slide_up_volume = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_volume);
        seekBar_fragment_playing_slide_up_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic updates from the observer below are ignored, so they do not set the
                // stream volume again.
                if (fromUser == false) {
                    return;
                }
                // ボリューム調節
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        // ノーマルボリューム
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nowVolume, 0);
        // The max is set before the progress, because a SeekBar clamps progress to its current
        // max.
        seekBar_fragment_playing_slide_up_volume.setMax(maxVolume);
        seekBar_fragment_playing_slide_up_volume.setProgress(nowVolume);

        // system ボリューム
        if (mVolumeObserver != null) {
            getMyActivity().getApplicationContext().getContentResolver().unregisterContentObserver(mVolumeObserver);
        }
        // The new observer watches all of Settings.System and its descendants, and on any change
        // it resyncs the bar from the music stream volume. Its Handler binds to the looper of the
        // thread running setupController, so onChange is delivered there.
        getMyActivity().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeObserver = new ContentObserver(new Handler()) {

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                seekBar_fragment_playing_slide_up_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });

        // The scroll-down arrow starts hidden. slideUpFinished decides whether to show it, and a
        // tap scrolls the content to the bottom.
        final View button_fragment_playing_slide_up_arrowdown = getMyView().findViewById(R.id.button_fragment_playing_slide_up_arrowdown);
        button_fragment_playing_slide_up_arrowdown.setVisibility(View.GONE);

        final ScrollView scrollView_fragment_playing_slide_up_contents = getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents);

        button_fragment_playing_slide_up_arrowdown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollView_fragment_playing_slide_up_contents.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // Tapping the interval control resets it to the WORD default. The slider maps progress to
        // progress / 10 over a max of 100, so 25 becomes an interval of 2.5. Only user drags are
        // applied, so changeInterval's own setProgress does not feed back into itself.
        View layout_fragment_playing_slide_up_interval_control = getMyView().findViewById(R.id.layout_fragment_playing_slide_up_interval_control);
        SeekBar seekBar_fragment_playing_slide_up_interval = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_interval);
        layout_fragment_playing_slide_up_interval_control.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeInterval(ModeType.WORD.getDefaultInterval());
            }
        });
        seekBar_fragment_playing_slide_up_interval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser == false) {
                    return;
                }
                changeInterval((float) progress / 10);
            }
        });
        seekBar_fragment_playing_slide_up_interval.setMax(100);

        // Tapping the speed control resets it to DEFAULT_SPEED. The slider maps progress to
        // (progress + 5) / 10 over a max of 15, so 0 gives 0.5, 5 gives 1.0 and 15 gives 2.0. Only
        // user drags are applied.
        View layout_fragment_playing_slide_speed_control = getMyView().findViewById(R.id.layout_fragment_playing_slide_speed_control);
        SeekBar seekBar_fragment_playing_slide_up_speed = getMyView().findViewById(R.id.seekBar_fragment_playing_slide_up_speed);
        layout_fragment_playing_slide_speed_control.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeSpeed(DEFAULT_SPEED);
            }
        });
        seekBar_fragment_playing_slide_up_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser == false) {
                    return;
                }
                changeSpeed((float) (progress + 5) / 10);
            }
        });
        seekBar_fragment_playing_slide_up_speed.setMax(15);

        Button button_fragment_playing_slide_up_slidedown = getMyView().findViewById(R.id.button_fragment_playing_slide_up_slidedown);
        button_fragment_playing_slide_up_slidedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-down button passes to the activity's back handling instead of
                // collapsing the layout itself.
                getMyActivity().onBackPressed();
            }
        });
    }

    /**
     * Returns true when the first child plus the vertical padding is taller than the scroll view.
     * For example, a view 800 tall with a child 900 tall and no padding can scroll. If there is no
     * child, or before layout when the heights are still 0, it returns false.
     */
    private boolean canScroll(ScrollView scrollView) {
        boolean canScroll = false;

        final View child = scrollView.getChildAt(0);
        if (child != null) {
            int childHeight = child.getHeight();
            if (scrollView.getHeight() < childHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom())
                canScroll = true;
        }
        return canScroll;
    }

    /**
     * Fills the two progress labels with the track numbers at both ends of the word list. With a
     * controller, both ends are taken from the play order, so under shuffle they show the first
     * and last shuffled entries. That requires the play-index list to have at least as many
     * entries as mNowPlayingBookDatas. Without a controller, plain list order is used. The list
     * must not be empty.
     */
    private void setupProgressForWord() {
        TextView textView_fragment_playing_slide_up_playing_now_time = (TextView) getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_now_time);
        TextView textView_fragment_playing_slide_up_playing_remaining_time = (TextView) getMyView().findViewById(R.id.textView_fragment_playing_slide_up_playing_remaining_time);

        AudioControllable audioController = getMyActivity().getAudioController();
        if (audioController != null) {
            textView_fragment_playing_slide_up_playing_now_time.setText(String.valueOf(mNowPlayingBookDatas.get((Integer) audioController.getPlayIndexes().get(0)).getTrackNo()));
            textView_fragment_playing_slide_up_playing_remaining_time.setText(String.valueOf(mNowPlayingBookDatas.get((Integer) audioController.getPlayIndexes().get(mNowPlayingBookDatas.size() - 1)).getTrackNo()));
        } else {
            textView_fragment_playing_slide_up_playing_now_time.setText(String.valueOf(mNowPlayingBookDatas.get(0).getTrackNo()));
            textView_fragment_playing_slide_up_playing_remaining_time.setText(String.valueOf(mNowPlayingBookDatas.get(mNowPlayingBookDatas.size() - 1).getTrackNo()));
        }
    }

    /**
     * Jumps the expanded content back to its top-left without animation.
     */
    public void toScrollTop() {
        ScrollView scrollView_fragment_playing_slide_up_contents = (ScrollView) getMyView().findViewById(R.id.scrollView_fragment_playing_slide_up_contents);
        scrollView_fragment_playing_slide_up_contents.scrollTo(0, 0);
    }
}
