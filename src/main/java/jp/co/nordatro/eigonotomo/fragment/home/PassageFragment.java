/*
 * Shows one book track's passage as tappable English and Japanese paragraphs kept in step with
 * audio playback, with controls for play and pause, track skipping, seeking, repeat mode, speed,
 * font size, language display, red-sheet masking, highlighting and auto-scroll. The caller must
 * pass the track list through setPlayingBookDatas before onCreate, which loads or creates the
 * per-book UserInfo settings and fills in defaults. onCreateView builds the controls with
 * initializeControl and the text with initializeView, then starts playback through the activity
 * 200 ms later. Audio callbacks then drive the seek bar, time labels, active-sentence highlight,
 * sentence repeat and auto-scroll. Every settings change writes into mUserInfo, reruns
 * initializeControl to redraw all controls, and calls refreshSentence when the text itself must be
 * rebuilt.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookSentence;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.RepeatModeType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.service.AudioControllable;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.TextUtil;

public class PassageFragment extends AbstractCustomFragment {

    /**
     * Tracks that can be played, in order; mNowIndex and mStartIndex index into this list, and it
     * is nulled in finishFragment.
     */
    private List<BookData> mOriginalDatas;

    private List<BookData> mCompleteDatas;

    /**
     * Index of the track now shown; it starts at mStartIndex and is replaced by each
     * noticeAudioNextWord callback, so every later lookup of the active track goes through it.
     */
    private int mNowIndex;

    private int mStartIndex;

    private static final int DEFAULT_FONT_SIZE = 3;

    /**
     * Stored from setPlayingBookDatas; nothing in this class branches on it.
     */
    private boolean isRetry;

    private int mNowSoundCount;

    /**
     * Starts true, becomes false once the delayed playback start in onCreateView runs, and is set
     * back to true in onDetach and finishFragment.
     */
    private boolean isFinished = true;

    private UserInfo mUserInfo;

    /**
     * Gate for sentence repeat in noticeAudioNowPosition: it is cleared before each programmatic
     * seek and set again 200 ms later by releaseIsControllable, so the position reports that
     * follow a jump do not trigger a repeat seek.
     */
    private boolean isControllable;

    /**
     * Sentence under the playhead, or null before the first sentence starts; the clickable spans
     * read it each time they draw, so changing it and invalidating the views is enough to move the
     * highlight.
     */
    private BookSentence nowActiveBookSentence;

    private Toast toast;

    private static final float DEFAULT_SPEED = 1f;

    /**
     * Length of the current track in milliseconds as last reported by noticeAudioDuration; zero
     * means no length is known yet, and startAutoScroll creates no animation while it is zero.
     */
    private long activeDuration;

    /**
     * Running scroll animation, or null; stopAutoScroll cancels and clears it before any new one
     * is created, so at most one animation drives the ScrollView.
     */
    private ObjectAnimator autoScrollAnimator;

    private Handler autoScrollHandler;

    /**
     * Posted on autoScrollHandler one second after the user lifts a finger from the passage, so
     * auto-scroll resumes from wherever the user left the view.
     */
    private Runnable autoScrollThread;

    /**
     * Set when opening the word list paused audio that was playing; it records that playback was
     * running before the switch.
     */
    private boolean isNextResumeOnSound = false;

    /**
     * Time captured in onResume; onPause subtracts it from the current time to get the study time
     * it records.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * Must be called before the fragment is created, since onCreate and onCreateView read
     * mOriginalDatas at mStartIndex; it also resets the current index to the start index and
     * begins an empty completed list.
     */
    public void setPlayingBookDatas(List<BookData> mOriginalDatas, int mStartIndex, boolean isRetry) {
        this.isRetry = isRetry;
        this.mOriginalDatas = mOriginalDatas;
        this.mCompleteDatas = new ArrayList<>();
        this.mStartIndex = mStartIndex;
        this.mNowIndex = mStartIndex;
    }

    /**
     * Creates the fragment with an empty arguments bundle; the track list is not passed through
     * the bundle but set separately with setPlayingBookDatas.
     */
    public static PassageFragment newInstance() {
        PassageFragment fragment = new PassageFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Settings key is the start track's book code joined by a hyphen to the passage mode code,
        // so every track of one book shares one UserInfo record in this mode.
        app.nowPlayingModeForFirebase = mOriginalDatas.get(mStartIndex).getBook().getBookCd() + "-" + UserInfoDataType.PASSAGE.getCode();

        // Reuses the cached settings object when there is one, otherwise creates it and stores it
        // in the cache at once, so the defaults filled in below land in the shared cached object.
        mUserInfo = app.userInfoLocalCache.get(app.nowPlayingModeForFirebase);
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
            app.userInfoLocalCache.put(app.nowPlayingModeForFirebase, mUserInfo);
        }

        if (mUserInfo.getInterval() == null) {
            mUserInfo.setInterval(ModeType.PASSAGE.getDefaultInterval());
        }

        if (mUserInfo.getSpeed() == null) {
            mUserInfo.setSpeed(DEFAULT_SPEED);
        }

        if (mUserInfo.getRepeatMode() == null) {
            mUserInfo.setRepeatMode(RepeatModeType.OFF.getCode());
        }

        // Shuffle is forced off on every entry regardless of the stored value; the other settings
        // only get a default when they are null.
        mUserInfo.setIsShuffle(false);

        if (mUserInfo.getPassageIsHighLight() == null) {
            mUserInfo.setPassageIsHighLight(true);
        }

        if (mUserInfo.getPassageHiddenEnglish() == null) {
            mUserInfo.setPassageHiddenEnglish(false);
        }
        if (mUserInfo.getPassageHiddenJapanese() == null) {
            mUserInfo.setPassageHiddenJapanese(false);
        }

        if (mUserInfo.getPassageHiddenRedEnglish() == null) {
            mUserInfo.setPassageHiddenRedEnglish(false);
        }
        if (mUserInfo.getPassageHiddenRedJapanese() == null) {
            mUserInfo.setPassageHiddenRedJapanese(false);
        }

        if (mUserInfo.getPassageFontSize() == null) {
            mUserInfo.setPassageFontSize(DEFAULT_FONT_SIZE);
        }

        if (mUserInfo.getPassageAutoScroll() == null) {
            mUserInfo.setPassageAutoScroll(false);
        }

        // Persists the cache after defaults are filled so the next visit finds complete settings.
        app.save();

        // Handler and Runnable are made here rather than in startAutoScroll so that stopAutoScroll
        // can remove the same pending Runnable that the touch listener posted.
        autoScrollHandler = new Handler();
        autoScrollThread = new Runnable() {

            @Override
            public void run() {
                startAutoScroll(false);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "PassageFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_passage);
        ImageView back = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_close);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getMyActivity().onBackPressed();
            }
        });

        initializeControl();
        initializeView(mOriginalDatas.get(mStartIndex));

        final ImageView play = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_play);

        Handler handler = new Handler();
        // Starts playback 200 ms after the view is built; if the fragment has left its activity by
        // then the run returns early, and otherwise it opens the controls and shows the current
        // auto-scroll state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }
                getMyActivity().hiddenLoading();
                isFinished = false;
                isControllable = true;
                getMyActivity().startServiceForDailyChallege(mOriginalDatas, mNowIndex);
                play.setImageResource(R.drawable.button_n_pause);

                toastAutoScroll();
            }
        }, 200);

        return getMyView();
    }

    /**
     * Tells the user whether auto-scroll is on or off, using the stored setting rather than the
     * button image.
     */
    private void toastAutoScroll() {
        if (mUserInfo.getPassageAutoScroll()) {
            showToast(R.string.passage_auto_scroll_on);
        } else {
            showToast(R.string.passage_auto_scroll_off);
        }
    }

    /**
     * Keeps a single toast field so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private void showToast(int msgId) {
        if(toast != null) {
            toast.cancel(); // 前回のトーストが残っている場合はキャンセル
        }
        toast = Toast.makeText(getMyActivity(), msgId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Binds every control and redraws its state from mUserInfo. Settings handlers call it again
     * after each change, which replaces the listeners and re-applies images, colours and enabled
     * states in one pass; it also sets the seek bar progress values, which is why each seek bar
     * listener ignores changes that are not from the user.
     */
    private void initializeControl() {
        Button startPauseButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_play);
        final ImageView playImage = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_play);
        // Toggles pause and resume on the existing controller and starts or stops auto-scroll to
        // match; when there is no controller, playback is started fresh from the current track
        // index.
        startPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) {
                    if (mAudioControllable.isPause()) {
                        playImage.setImageResource(R.drawable.button_n_pause);
                        mAudioControllable.resume();
                        startAutoScroll(false);
                    } else {
                        playImage.setImageResource(R.drawable.button_n_play);
                        mAudioControllable.pause(true);
                        stopAutoScroll();
                    }
                } else {
                    //stop状態になってるので
                    getMyActivity().startServiceForDailyChallege(mOriginalDatas, mNowIndex);
                    playImage.setImageResource(R.drawable.button_n_pause);
                }
            }
        });


        // Play button image follows the controller state: pause icon only while a controller
        // exists and is playing, play icon otherwise.
        final AudioControllable audioControllable = getMyActivity().getAudioController();
        if (audioControllable != null) {
            if (audioControllable.isPause()) {
                playImage.setImageResource(R.drawable.button_n_play);
            } else {
                playImage.setImageResource(R.drawable.button_n_pause);
            }
        } else {
            playImage.setImageResource(R.drawable.button_n_play);
        }

        Button forwardButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_forward);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last track, forward does nothing; with 5 tracks and mNowIndex 4, 5 - 1 <=
                // 4 holds and the click returns.
                if (mOriginalDatas.size() - 1 <= mNowIndex) {
                    return;
                }

                isControllable = false;
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) mAudioControllable.forward();
                releaseIsControllable();
            }
        });


        Button rewindButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_rewind);
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first track, rewind seeks to the start of the track instead and does not
                // resume playback if it is paused.
                if (mNowIndex <= 0) {
                    seekFirst(false);
                    return;
                }
                isControllable = false;
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) mAudioControllable.rewind();
                releaseIsControllable();
            }
        });

        Button forward3Button = (Button) getMyView().findViewById(R.id.button_fragment_passage_forward_3);
        forward3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isControllable = false;
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) mAudioControllable.forwardSeek();
                releaseIsControllable();

                // While paused, the UI is pushed to the new position right away so the seek bar,
                // times and highlight match the jump.
                AudioControllable audioControllable = getMyActivity().getAudioController();
                if (audioControllable != null && audioControllable.isPause()) {
                    noticeAudioNowPosition(audioControllable.getCurrentPosition(), false);
                }
            }
        });

        Button rewind3Button = (Button) getMyView().findViewById(R.id.button_fragment_fragment_passage_rewind_3);
        rewind3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isControllable = false;
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) mAudioControllable.rewindSeek();
                releaseIsControllable();

                AudioControllable audioControllable = getMyActivity().getAudioController();
                if (audioControllable != null && audioControllable.isPause()) {
                    noticeAudioNowPosition(audioControllable.getCurrentPosition(), false);
                }
            }
        });

        SeekBar seekBar = (SeekBar) getMyView().findViewById(R.id.seekBar_fragment_passage_playing_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 変更しているとき
                if (!fromUser) return;
                // Only drags by the user seek the audio; progress is in milliseconds because
                // noticeAudioDuration sets the bar's maximum to the track length.
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                if (mAudioControllable != null) {
                    isControllable = false;
                    mAudioControllable.changeSeek(progress);
                    releaseIsControllable();

                    if (mAudioControllable.isPause()) {
                        noticeAudioNowPosition(mAudioControllable.getCurrentPosition(), false);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // つかんだとき
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 離した
            }
        });

        Button repeatButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_repeat);
        final ImageView repeatImage = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_repeat);
        // Repeat icon follows the stored mode code; a code that matches none of the four modes
        // leaves the image as it was.
        if (mUserInfo.getRepeatMode() == RepeatModeType.OFF.getCode()) {
            repeatImage.setImageResource(R.drawable.button_n_repeat_off);
        } else if (mUserInfo.getRepeatMode() == RepeatModeType.REPEAT.getCode()) {
            repeatImage.setImageResource(R.drawable.button_n_repeat);
        } else if (mUserInfo.getRepeatMode() == RepeatModeType.TRACK_REPEAT.getCode()) {
            repeatImage.setImageResource(R.drawable.button_n_repeat_track);
        } else if (mUserInfo.getRepeatMode() == RepeatModeType.SENTENCE_REPEAT.getCode()) {
            repeatImage.setImageResource(R.drawable.button_n_repeat_paragraph);
        }

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeat mode cannot be changed while audio plays with auto-scroll on;
                // checkActiveAutoScroll shows a toast and the click is dropped.
                if (checkActiveAutoScroll()) {
                    return;
                }

                // Cycles OFF, SENTENCE_REPEAT, TRACK_REPEAT, REPEAT and back to OFF, then redraws
                // the icon and sends the new mode to the controller if one exists.
                if (mUserInfo.getRepeatMode() == RepeatModeType.OFF.getCode()) {
                    mUserInfo.setRepeatMode(RepeatModeType.SENTENCE_REPEAT.getCode());
                } else if (mUserInfo.getRepeatMode() == RepeatModeType.SENTENCE_REPEAT.getCode()) {
                    mUserInfo.setRepeatMode(RepeatModeType.TRACK_REPEAT.getCode());
                } else if (mUserInfo.getRepeatMode() == RepeatModeType.TRACK_REPEAT.getCode()) {
                    mUserInfo.setRepeatMode(RepeatModeType.REPEAT.getCode());
                } else if (mUserInfo.getRepeatMode() == RepeatModeType.REPEAT.getCode()) {
                    mUserInfo.setRepeatMode(RepeatModeType.OFF.getCode());
                }
                initializeControl();

                if (getMyActivity().getAudioController() != null) {
                    getMyActivity().getAudioController().changeRepeat(mUserInfo.getRepeatMode());
                }
            }
        });

        final Button enRedSheetButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_en_red_sheet);
        final Button jaRedSheetButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_ja_red_sheet);

        // Three toggles pick the language display: English only hides Japanese, both shows both,
        // Japanese only hides English. Each block checks its own pair of hidden flags, so only the
        // toggle matching the stored pair is shown checked.
        final ToggleButton toggleButtonEn = (ToggleButton) getMyView().findViewById(R.id.toggleButton_fragment_passage_english_only);
        final TextView textViewEn = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_english_only);

        // In English-only mode the Japanese red-sheet button is disabled and dimmed to 0.6 alpha
        // because there is no Japanese text to mask.
        if (!mUserInfo.getPassageHiddenEnglish() && mUserInfo.getPassageHiddenJapanese()) {
            toggleButtonEn.setChecked(true);
            textViewEn.setTextColor(getResources().getColor(R.color.appWhiteColor));

            //英語のみの場合は、日本語シート無効
            enRedSheetButton.setEnabled(true);
            enRedSheetButton.setAlpha(1f);
            jaRedSheetButton.setEnabled(false);
            jaRedSheetButton.setAlpha(0.6f);

        } else {
            toggleButtonEn.setChecked(false);
            textViewEn.setTextColor(getResources().getColor(R.color.appRedColor));
        }

        toggleButtonEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before onClick runs, so when the click is
                // blocked by auto-scroll the flip is undone here.
                if (checkActiveAutoScroll()) {
                    toggleButtonEn.setChecked(!toggleButtonEn.isChecked());
                    return;
                }

                // Selecting this mode writes both hidden flags, redraws the controls so the other
                // two toggles uncheck, and rebuilds the text.
                if (toggleButtonEn.isChecked()) {
                    mUserInfo.setPassageHiddenEnglish(false);
                    mUserInfo.setPassageHiddenJapanese(true);
                    initializeControl();

                    refreshSentence();
                } else {
                    // Clicking the mode that is already selected would uncheck it and leave no
                    // mode chosen, so it is checked again and its label kept white.
                    toggleButtonEn.setChecked(true);
                    textViewEn.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        final ToggleButton toggleButtonEnAndJa = (ToggleButton) getMyView().findViewById(R.id.toggleButton_fragment_passage_english_and_japanese);
        final TextView textViewEnAndJa = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_english_and_japanese);
        // Both languages shown, so both red-sheet buttons are enabled at full opacity.
        if (!mUserInfo.getPassageHiddenEnglish() && !mUserInfo.getPassageHiddenJapanese()) {
            toggleButtonEnAndJa.setChecked(true);
            textViewEnAndJa.setTextColor(getResources().getColor(R.color.appWhiteColor));

            enRedSheetButton.setEnabled(true);
            enRedSheetButton.setAlpha(1f);
            jaRedSheetButton.setEnabled(true);
            jaRedSheetButton.setAlpha(1f);
        } else {
            toggleButtonEnAndJa.setChecked(false);
            textViewEnAndJa.setTextColor(getResources().getColor(R.color.appRedColor));
        }

        toggleButtonEnAndJa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActiveAutoScroll()) {
                    toggleButtonEnAndJa.setChecked(!toggleButtonEnAndJa.isChecked());
                    return;
                }

                if (toggleButtonEnAndJa.isChecked()) {
                    mUserInfo.setPassageHiddenEnglish(false);
                    mUserInfo.setPassageHiddenJapanese(false);
                    initializeControl();

                    refreshSentence();
                } else {
                    toggleButtonEnAndJa.setChecked(true);
                    textViewEnAndJa.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        final ToggleButton toggleButtonJa = (ToggleButton) getMyView().findViewById(R.id.toggleButton_fragment_passage_japanese_only);
        final TextView textViewJa = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_japanese_only);

        //日本語のみの場合は、英語シート無効
        if (mUserInfo.getPassageHiddenEnglish() && !mUserInfo.getPassageHiddenJapanese()) {
            toggleButtonJa.setChecked(true);
            textViewJa.setTextColor(getResources().getColor(R.color.appWhiteColor));

            enRedSheetButton.setEnabled(false);
            enRedSheetButton.setAlpha(0.6f);
            jaRedSheetButton.setEnabled(true);
            jaRedSheetButton.setAlpha(1f);
        } else {
            toggleButtonJa.setChecked(false);
            textViewJa.setTextColor(getResources().getColor(R.color.appRedColor));
        }

        toggleButtonJa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActiveAutoScroll()) {
                    toggleButtonJa.setChecked(!toggleButtonJa.isChecked());
                    return;
                }

                if (toggleButtonJa.isChecked()) {
                    mUserInfo.setPassageHiddenEnglish(true);
                    mUserInfo.setPassageHiddenJapanese(false);
                    initializeControl();

                    refreshSentence();
                } else {
                    toggleButtonJa.setChecked(true);
                    textViewJa.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        final ImageView highlightButton = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_highlight);
        if (mUserInfo.getPassageIsHighLight()) {
            highlightButton.setImageResource(R.drawable.button_highlight_on);
        } else {
            highlightButton.setImageResource(R.drawable.button_highlight_off);
        }

        // Highlight is not blocked during auto-scroll; flipping it rebuilds the text so spans pick
        // up the new setting.
        highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setPassageIsHighLight(!mUserInfo.getPassageIsHighLight());
                initializeControl();

                refreshSentence();
            }
        });

        // Red-sheet buttons use the filled background and white text when their mask is on, and
        // the outline background with the sub font colour when it is off.
        if (mUserInfo.getPassageHiddenRedEnglish()) {
            enRedSheetButton.setBackgroundResource(R.drawable.bg_button_n_round_small_on);
            enRedSheetButton.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            enRedSheetButton.setBackgroundResource(R.drawable.bg_button_n_round_small);
            enRedSheetButton.setTextColor(getResources().getColor(R.color.appFontSubColor));
        }
        // Toggles masking of the English emphasised text and rebuilds the passage through
        // refreshSentence.
        enRedSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setPassageHiddenRedEnglish(!mUserInfo.getPassageHiddenRedEnglish());
                initializeControl();
                refreshSentence();
            }
        });

        if (mUserInfo.getPassageHiddenRedJapanese()) {
            jaRedSheetButton.setBackgroundResource(R.drawable.bg_button_n_round_small_on);
            jaRedSheetButton.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            jaRedSheetButton.setBackgroundResource(R.drawable.bg_button_n_round_small);
            jaRedSheetButton.setTextColor(getResources().getColor(R.color.appFontSubColor));
        }
        jaRedSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setPassageHiddenRedJapanese(!mUserInfo.getPassageHiddenRedJapanese());
                initializeControl();
                refreshSentence();
            }
        });

        final Button autoScroll = (Button) getMyView().findViewById(R.id.button_fragment_passage_auto_scroll);

        if (mUserInfo.getPassageAutoScroll()) {
            autoScroll.setBackgroundResource(R.drawable.icon_auto_scroll_on);
        } else {
            autoScroll.setBackgroundResource(R.drawable.icon_auto_scroll);
        }
        // Flips auto-scroll, updates its icon and toast, then calls startAutoScroll, which either
        // stops scrolling when turned off or starts it from the current position with no delay
        // when turned on and playing.
        autoScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setPassageAutoScroll(!mUserInfo.getPassageAutoScroll());

                if (mUserInfo.getPassageAutoScroll()) {
                    autoScroll.setBackgroundResource(R.drawable.icon_auto_scroll_on);
                } else {
                    autoScroll.setBackgroundResource(R.drawable.icon_auto_scroll);
                }

                toastAutoScroll();

                startAutoScroll(false);
            }
        });

        //スピード変更
        initializeSpeedChangeDialog();

        //フォントサイズ変更
        initializeFontChangeDialog();
    }


    /**
     * Auto-scroll and repeat are kept apart: when auto-scroll is on, repeat is forced to OFF, the
     * controls redraw, and the controller is told.
     */
    private void disableAutoScrollRepeatMode() {

        if (mUserInfo.getPassageAutoScroll()) {
            mUserInfo.setRepeatMode(RepeatModeType.OFF.getCode());
            initializeControl();
            if (getMyActivity().getAudioController() != null) {
                getMyActivity().getAudioController().changeRepeat(mUserInfo.getRepeatMode());
            }
        }
    }

    /**
     * Binds the speed panel. The seek bar has 16 steps from 0 to 15 and speed is (progress + 5) /
     * 10, giving 0.5x at 0, 1.0x at 5 and 2.0x at 15.
     */
    private void initializeSpeedChangeDialog() {
        final View layoutChangeSpeed = getMyView().findViewById(R.id.layout_fragment_passage_speed_change);
        final TextView textViewSpeed = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_speed);
        final TextView textViewSpeedChangeSpeed = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_speedchange_speed);


        textViewSpeed.setText(getString(R.string.format_speed, mUserInfo.getSpeed()));
        textViewSpeedChangeSpeed.setText(getString(R.string.format_speed, mUserInfo.getSpeed()));

        Button speedButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_speed);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The speed panel cannot be opened while audio plays with auto-scroll on, since
                // the scroll animation's length is based on the current speed.
                if (checkActiveAutoScroll()) {
                    return;
                }

                layoutChangeSpeed.setVisibility(View.VISIBLE);
            }
        });

        getMyView().findViewById(R.id.imageView_fragment_passage_speed_change_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutChangeSpeed.setVisibility(View.GONE);
            }
        });

        // Reset sets speed back to 1.0 and sends it to the controller when one exists.
        getMyView().findViewById(R.id.button_fragment_passage_speed_change_init).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setSpeed(DEFAULT_SPEED);
                initializeControl();

                if (getMyActivity().getAudioController() != null)
                    getMyActivity().getAudioController().changeSpeed(mUserInfo.getSpeed());
            }
        });

        SeekBar seekBarSpeed = (SeekBar) getMyView().findViewById(R.id.seekBar_fragment_passage_speed);

        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 変更しているとき
                if (!fromUser) return;

                // Example: progress 10 gives (10 + 5) / 10 = 1.5x; initializeControl then rewrites
                // both speed labels and sets the bar's progress again, which comes back here with
                // fromUser false and returns.
                mUserInfo.setSpeed((progress + 5) / 10f);
                initializeControl();

                if (getMyActivity().getAudioController() != null)
                    getMyActivity().getAudioController().changeSpeed(mUserInfo.getSpeed());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // つかんだとき
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 離した
            }
        });

        // The maximum is set before the progress so that a value above the default maximum is not
        // clamped; speed 2.0 gives (int) 20 - 5 = 15.
        seekBarSpeed.setMax(15);
        seekBarSpeed.setProgress((int) (mUserInfo.getSpeed() * 10) - 5);

    }

    /**
     * Binds the font size panel. The seek bar runs 0 to 4 and the stored size is progress + 1, so
     * sizes run 1 to 5 with 3 as the default.
     */
    private void initializeFontChangeDialog() {

        final View layoutChangeFontsize = getMyView().findViewById(R.id.layout_fragment_passage_fontsize_change);
        Button fontsizeButton = (Button) getMyView().findViewById(R.id.button_fragment_passage_fontsize);
        fontsizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkActiveAutoScroll()) {
                    return;
                }

                layoutChangeFontsize.setVisibility(View.VISIBLE);
            }
        });

        getMyView().findViewById(R.id.imageView_fragment_passage_fontsize_change_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutChangeFontsize.setVisibility(View.GONE);
            }
        });

        // Reset returns to size 3, which getPassageFontSize maps to an offset of 0, and rebuilds
        // the text at that size.
        getMyView().findViewById(R.id.button_fragment_passage_fontsize_change_init).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserInfo.setPassageFontSize(DEFAULT_FONT_SIZE);
                initializeControl();
                refreshSentence();
            }
        });

        SeekBar seekBarFontsize = (SeekBar) getMyView().findViewById(R.id.seekBar_fragment_passage_fontsize);

        seekBarFontsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 変更しているとき
                if (!fromUser) return;

                // Example: progress 4 stores size 5, which adds 2.4 sp to every text size when
                // dispSentence rebuilds the passage.
                mUserInfo.setPassageFontSize(progress + 1);
                initializeControl();
                refreshSentence();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // つかんだとき
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 離した
            }
        });

        seekBarFontsize.setMax(4);
        seekBarFontsize.setProgress(mUserInfo.getPassageFontSize() - 1);

    }

    /**
     * Rebuilds the passage for the current position by forcing noticeAudioNowPosition; with no
     * controller nothing is redrawn, so setting changes show only once audio exists.
     */
    private void refreshSentence() {
        AudioControllable audioControllable = getMyActivity().getAudioController();
        if (audioControllable != null) {
            noticeAudioNowPosition(audioControllable.getCurrentPosition(), true);
        }
    }

    /**
     * Shows a new track: cancels any running scroll, returns the ScrollView to the top, binds
     * favourite and word-list buttons for this track, then builds the text.
     */
    private void initializeView(final BookData activeBookData) {

        stopAutoScroll();

        final ScrollView scrollView = (ScrollView) getMyView().findViewById(R.id.scrollView_fragment_passage);
        scrollView.scrollTo(0, 0);

        final UserBookData userBookData = DbAccessor.findUserBookDataByBookData(getMyActivity().getMyRealm(), activeBookData);
        final ImageView favorite = (ImageView) getMyView().findViewById(R.id.imageView_fragment_passage_favorite);
        // The favourite icon is set from the record read here; this method runs again for each new
        // track, so the icon reflects that track's state.
        if (userBookData.getIsFavorite()) {
            favorite.setImageResource(R.drawable.icon_favorite_on_large);
        } else {
            favorite.setImageResource(R.drawable.icon_favorite_off_large);
        }
        // Flips the icon from the value held in userBookData, then toggles the stored flag inside
        // a Realm transaction on a record looked up again through the transaction's Realm.
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userBookData.getIsFavorite()) {
                    favorite.setImageResource(R.drawable.icon_favorite_on_large);
                } else {
                    favorite.setImageResource(R.drawable.icon_favorite_off_large);
                }

                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        UserBookData data = DbAccessor.findUserBookDataByBookData(realm, activeBookData);
                        data.setIsFavorite(!data.getIsFavorite());
                    }
                });
            }
        });

        View wordListBtn = getMyView().findViewById(R.id.button_fragment_passage_word_list);
        wordListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioControllable mAudioControllable = getMyActivity().getAudioController();
                // Playing audio is paused before the word list opens and the flag records it;
                // audio that was already paused is left alone and the flag is not set.
                if (mAudioControllable != null && !mAudioControllable.isPause()) {
                    isNextResumeOnSound = true;
                    mAudioControllable.pause(false);
                    initializeControl();
                }
                stopAutoScroll();
                getMyActivity().moveToPassageWordList(activeBookData);
            }
        });

        dispSentence(activeBookData);

    }

    /**
     * Finds the sentence under the playhead. Start times are multiplied by 1000 to compare with
     * the position in milliseconds; the loop keeps the last sentence that has started and stops at
     * the first that has not, so it expects sentences in ascending start order. Example: starts 0,
     * 3.5 and 7 seconds with position 5000 gives the second sentence.
     */
    private BookSentence judgeActiveBookSentence(final BookData activeBookData, long nowPosition) {
        BookSentence prevSentence = null;
        List<BookSentence> sentences = DbAccessor.findBookSentenceByBookData(getMyActivity().getMyRealm(), activeBookData);
        for (BookSentence bookSentence : sentences) {
            if (nowPosition < bookSentence.getStartTime() * 1000) {
                break;
            }
            prevSentence = bookSentence;
        }
        // Null when the position is before the first sentence or the track has no sentences.
        return prevSentence;
    }

    /**
     * Rebuilds the titles and every paragraph view from scratch for the given track, applying the
     * current language, red-sheet, highlight and font settings.
     */
    private void dispSentence(final BookData activeBookData) {

        final TextView textViewEnTitle = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_title_en);
        textViewEnTitle.setText(activeBookData.getTrackName());
        textViewEnTitle.setTextSize(getEnTitleSize());
        // The English title is hidden only when English is hidden and a Japanese title exists, so
        // a track without a Japanese title still shows a heading.
        if (mUserInfo.getPassageHiddenEnglish() && activeBookData.getJapanese() != null && activeBookData.getJapanese().length() != 0) {
            textViewEnTitle.setVisibility(View.GONE);
        } else {
            textViewEnTitle.setVisibility(View.VISIBLE);
        }
        // Tapping either title seeks to the start of the track and resumes if paused.
        textViewEnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekFirst(true);
            }
        });


        final TextView textViewJaTitle = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_title_ja);
        textViewJaTitle.setText(activeBookData.getJapanese());
        textViewJaTitle.setTextSize(getJaTitleSize());
        textViewJaTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekFirst(true);
            }
        });
        // The Japanese title is hidden when Japanese is hidden or the title is null or empty.
        if (mUserInfo.getPassageHiddenJapanese() || activeBookData.getJapanese() == null || activeBookData.getJapanese().length() == 0) {
            textViewJaTitle.setVisibility(View.GONE);
        } else {
            textViewJaTitle.setVisibility(View.VISIBLE);
        }

        final ViewGroup sentenceFrame = (ViewGroup) getMyView().findViewById(R.id.layout_fragment_passage_sentence_area);
        // All paragraph views are removed first because this method runs again on every forced
        // refresh.
        sentenceFrame.removeAllViews();

        LinearLayout.LayoutParams sentenceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sentenceParams.setMargins(0, 20, 0, 20);

        List<BookSentence> bookSentences = DbAccessor.findBookSentenceByBookData(getMyActivity().getMyRealm(), activeBookData);

        // Groups sentences by paragraph number. The list keeps paragraphs in the order they first
        // appear in the query result, since the HashMap holds the sentences but has no order of
        // its own.
        List<Integer> paraNos = new ArrayList<>();
        Map<Integer, List<BookSentence>> paraSentences = new HashMap<>();
        for (BookSentence morpheme : bookSentences) {
            if (!paraNos.contains(morpheme.getParagraphNo())) {
                paraNos.add(morpheme.getParagraphNo());
            }
            if (!paraSentences.containsKey(morpheme.getParagraphNo())) {
                paraSentences.put(morpheme.getParagraphNo(), new ArrayList<BookSentence>());
            }
            paraSentences.get(morpheme.getParagraphNo()).add(morpheme);
        }


        //課題文
        for (Integer paraNo : paraNos) {

            // One English and one Japanese builder per paragraph; each sentence is appended
            // followed by a space, and a clickable span covers exactly the sentence text.
            SpannableStringBuilder sbEn = new SpannableStringBuilder();
            SpannableStringBuilder sbJa = new SpannableStringBuilder();

            // Offsets track where the next sentence starts in each builder. Example: a 3-character
            // sentence spans 0 to 3, a space is appended, and the next sentence starts at 3 + 1 =
            // 4.
            int onClickableEnCharCount = 0;
            int onClickableJaCharCount = 0;
            for (final BookSentence bookSentence : paraSentences.get(paraNo)) {
                Spanned spEn;
                Spanned spJa;
                int clearColor = getResources().getColor(R.color.clear);

                // With the English red sheet on, the sentence is parsed with a tag handler given
                // the clear colour; otherwise emphasised parts are rewritten using the red colour.
                // Both paths pass through the sup tag conversion before HTML parsing.
                if (mUserInfo.getPassageHiddenRedEnglish()) {
                    String clearRedSheetSentence = TextUtil.strongTagToClearTag(bookSentence.getSentence());
                    clearRedSheetSentence = TextUtil.supTagToSmall(clearRedSheetSentence);
                    spEn = Html.fromHtml(clearRedSheetSentence, null, new TextUtil.CustomClearTagHandler(clearColor));
                } else {
                    String strongColorRedSheetSentence = TextUtil.strongTagToColor(bookSentence.getSentence(), getResources().getColor(R.color.appRedColor));
                    strongColorRedSheetSentence = TextUtil.supTagToSmall(strongColorRedSheetSentence);
                    spEn = Html.fromHtml(strongColorRedSheetSentence);
                }

                // The Japanese sentence goes through the same two paths, chosen by the Japanese
                // red-sheet flag.
                String sentenceJa = bookSentence.getSentenceJa();
                if (mUserInfo.getPassageHiddenRedJapanese()) {
                    String clearRedSheetSentence = TextUtil.strongTagToClearTag(sentenceJa);
                    clearRedSheetSentence = TextUtil.supTagToSmall(clearRedSheetSentence);
                    spJa = Html.fromHtml(clearRedSheetSentence, null, new TextUtil.CustomClearTagHandler(clearColor));
                } else {
                    String strongColorRedSheetSentence = TextUtil.strongTagToColor(sentenceJa, getResources().getColor(R.color.appRedColor));
                    strongColorRedSheetSentence = TextUtil.supTagToSmall(strongColorRedSheetSentence);
                    spJa = Html.fromHtml(strongColorRedSheetSentence);
                }

                sbEn.append(spEn);
                sbJa.append(spJa);

                Log.d("eigonotomo", "PassageFragment sentence:" + bookSentence.getSentence());
                Log.d("eigonotomo", "PassageFragment sentenceJa:" + bookSentence.getSentenceJa());

                // Tapping a sentence seeks audio to its start. updateDrawState does not call the
                // parent method, so the text gets no link colour or underline, only the highlight
                // background when this sentence is the active one.
                ClickableSpan clickableSpanEn = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        changeActiveBookSentence(activeBookData, bookSentence);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (isHighlight(nowActiveBookSentence, bookSentence)) {
                            ds.bgColor = getResources().getColor(R.color.appHighlightColor);
                        }
                    }
                };
                // Span length is taken from the parsed text, not the raw HTML, so tags do not
                // shift the offsets.
                sbEn.setSpan(clickableSpanEn, onClickableEnCharCount, onClickableEnCharCount + spEn.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan clickableSpanJa = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        changeActiveBookSentence(activeBookData, bookSentence);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if(isHighlight(nowActiveBookSentence, bookSentence)) {
                            ds.bgColor = getResources().getColor(R.color.appHighlightColor);
                        }
                    }
                };
                sbJa.setSpan(clickableSpanJa, onClickableJaCharCount, onClickableJaCharCount + spJa.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                onClickableEnCharCount += spEn.toString().length();
                onClickableJaCharCount += spJa.toString().length();

                sbEn.append(" ");
                sbJa.append(" ");

                onClickableEnCharCount++;
                onClickableJaCharCount++;
            }
            // Each language's paragraph view is added only when that language is not hidden; both
            // share the same layout params with 20-pixel top and bottom margins.
            if (!mUserInfo.getPassageHiddenEnglish()) {
                final TextView textViewEnContents = new TextView(getMyActivity());
                textViewEnContents.setText(sbEn);
                textViewEnContents.setLineSpacing(0, 1.2f);
                textViewEnContents.setTextColor(getResources().getColor(R.color.appFontColor));
                textViewEnContents.setTextSize(getEnContentsSize());
                textViewEnContents.setLayoutParams(sentenceParams);
                // LinkMovementMethod makes the clickable spans respond to taps, and the clear
                // highlight colour stops the tap itself from tinting the text so only the
                // active-sentence background shows.
                textViewEnContents.setMovementMethod(LinkMovementMethod.getInstance());
                textViewEnContents.setHighlightColor(getResources().getColor(R.color.clear));
                sentenceFrame.addView(textViewEnContents);
            }
            if (!mUserInfo.getPassageHiddenJapanese()) {
                final TextView textViewJaContents = new TextView(getMyActivity());
                textViewJaContents.setText(sbJa);
                textViewJaContents.setLineSpacing(0, 1.2f);
                textViewJaContents.setTextColor(getResources().getColor(R.color.appFontColor));
                textViewJaContents.setTextSize(getJaContentsSize());
                textViewJaContents.setLayoutParams(sentenceParams);
                textViewJaContents.setMovementMethod(LinkMovementMethod.getInstance());
                textViewJaContents.setHighlightColor(getResources().getColor(R.color.clear));
                sentenceFrame.addView(textViewJaContents);
            }
        }
    }

    /**
     * Moves the highlight without rebuilding text: invalidating each paragraph view redraws its
     * spans, which read nowActiveBookSentence again.
     */
    private void refreshHighLight() {
        ViewGroup sentenceFrame = (ViewGroup) getMyView().findViewById(R.id.layout_fragment_passage_sentence_area);
        for (int i = 0; i < sentenceFrame.getChildCount(); i++) {
            View child = sentenceFrame.getChildAt(i);
            child.invalidate();
        }
    }

    /**
     * Seeks to zero. If paused and playAfterSeek is true it resumes, redraws controls and starts
     * auto-scroll with its initial delay; if paused otherwise it only moves the display to 0; if
     * playing, position updates come from the audio side.
     */
    private void seekFirst(boolean playAfterSeek) {
        AudioControllable mAudioControllable = getMyActivity().getAudioController();
        if (mAudioControllable != null) {
            isControllable = false;
            mAudioControllable.changeSeek(0L);
            if (mAudioControllable.isPause()) {
                if (playAfterSeek) {
                    mAudioControllable.resume();
                    initializeControl();
                    startAutoScroll(true);
                } else {
                    noticeAudioNowPosition(0);
                }
            }
            releaseIsControllable();
        }
    }

    /**
     * Cancels the animation and any pending restart; safe to call repeatedly and after either has
     * been cleared.
     */
    private void stopAutoScroll() {
        if (autoScrollAnimator != null) {
            autoScrollAnimator.cancel();
            autoScrollAnimator = null;
        }

        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollThread);
        }
    }

    /**
     * Starts or restarts the scroll animation. It always cancels the previous one, then does
     * nothing more when auto-scroll is off, there is no controller, audio is paused, or no track
     * length is known. init adds a start delay used at the start of a track.
     */
    private void startAutoScroll(boolean init) {
        stopAutoScroll();

        if (!mUserInfo.getPassageAutoScroll()) {
            return;
        }

        //オートスクロールが有効の場合は、裏で動き続けないように
        disableAutoScrollRepeatMode();

        final ScrollView scrollView = (ScrollView) getMyView().findViewById(R.id.scrollView_fragment_passage);
        // Scroll distance is the content height minus the visible height, that is, how far the
        // view can still move.
        int h = scrollView.getMeasuredHeight();
        final int totalHeight = scrollView.getChildAt(0).getHeight();
        int height = totalHeight - h;

        AudioControllable mAudioControllable = getMyActivity().getAudioController();
        if (mAudioControllable == null || mAudioControllable.isPause()) {
            return;
        }

        if (this.activeDuration != 0) {

            //スクロール時間は再生時間から20秒を引き、再生速度で割ったもの（scrollHeightはログ出力のみ）
            int scrollHeight = (int) Math.ceil((double) (1000 * height) / ((activeDuration - 20000) / mUserInfo.getSpeed()) / 10);
            // Example: an 80,000 ms track at 1.0x scrolls over 60,000 ms; at 2.0x over 30,000 ms;
            // a track shorter than 20 seconds gives a negative value that Math.max turns into 0.
            long scrollTime = Math.max(0L, (long) ((activeDuration - 20000) / mUserInfo.getSpeed()));

            Log.d("eigonotomo", "PassageFragment scrollHeight:" + scrollHeight);
            Log.d("eigonotomo", "PassageFragment scrollTime:" + scrollTime);
            Log.d("eigonotomo", "PassageFragment height:" + height);
            Log.d("eigonotomo", "PassageFragment measuredHeight:" + h);
            Log.d("eigonotomo", "PassageFragment totalHeight:" + totalHeight);
            Log.d("eigonotomo", "PassageFragment activeDuration:" + activeDuration);
            Log.d("eigonotomo", "PassageFragment mUserInfo.getSpeed():" + mUserInfo.getSpeed());

            // With a single value the animator runs from the current scrollY to the current
            // position plus the full distance, so a restart after the user moved the view still
            // covers the full distance, starting from where the user left it.
            autoScrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollY",
                    height + scrollView.getScrollY()
            );
            // Example: at 2.0x the first-scroll delay is 10000 / 2 = 5000 ms; restarts use no
            // delay.
            autoScrollAnimator.setStartDelay(init ? (int) (10000 / mUserInfo.getSpeed()) : 0);
            autoScrollAnimator.setInterpolator(new LinearInterpolator());

            autoScrollAnimator.setDuration(scrollTime);
            autoScrollAnimator.start();

            // Touching or dragging stops the animation and lifting the finger restarts it after
            // one second; returning false lets the ScrollView still handle the touch itself.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            stopAutoScroll();
                            break;
                        case MotionEvent.ACTION_UP:
                            autoScrollHandler.postDelayed(autoScrollThread, 1000);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            stopAutoScroll();
                            break;
                    }
                    return false;
                }
            });
        }

    }

    /**
     * True when audio is playing with auto-scroll on, after showing a toast; callers use it to
     * block speed, font size, repeat and language changes in that state.
     */
    private boolean checkActiveAutoScroll() {

        AudioControllable mAudioControllable = getMyActivity().getAudioController();
        if (mAudioControllable != null && !mAudioControllable.isPause() && mUserInfo.getPassageAutoScroll()) {
            showToast(R.string.passage_auto_scroll);
            return true;
        }

        return false;
    }


    /**
     * Text sizes are sp values built from a fixed base plus the font-size offset; example: size 5
     * gives 22 + 2.4 = 24.4 sp for the English title.
     */
    private float getEnTitleSize() {
        return getPassageFontSize() + 22;
    }

    private float getJaTitleSize() {
        return getPassageFontSize() + 18;
    }

    private float getEnContentsSize() {
        return getPassageFontSize() + 18;
    }

    private float getJaContentsSize() {
        return getPassageFontSize() + 15;
    }

    /**
     * Maps stored sizes 1 to 5 to offsets -2, -1, 0, 1.2 and 2.4; any other value falls through to
     * 0, the same as the default size 3.
     */
    private float getPassageFontSize() {

        switch (mUserInfo.getPassageFontSize()) {
            case 1:
                return -2;
            case 2:
                return -1;
            case 3:
                return 0;
            case 4:
                return 1.2f;
            case 5:
                return 2.4f;

        }
        return 0;
    }

    /**
     * Highlight needs the setting on, an active sentence, and a match on paragraph and sentence
     * numbers; unlike compare it does not check category or track numbers.
     */
    private boolean isHighlight(BookSentence mActiveBookSentence, BookSentence bookSentence) {
        return    mUserInfo.getPassageIsHighLight()
                && mActiveBookSentence != null
                && bookSentence.getParagraphNo().intValue() == mActiveBookSentence.getParagraphNo().intValue()
                && bookSentence.getSentenceNo().intValue() == mActiveBookSentence.getSentenceNo().intValue();
    }

    /**
     * Seeks to the sentence start, converting seconds to milliseconds, and resumes with controls
     * redrawn and auto-scroll restarted if audio was paused; returns early once the fragment has
     * no activity.
     */
    private void changeActiveBookSentence(final BookData activeBookData, final BookSentence bookSentence) {

        if (getMyActivity() == null) {
            return;
        }

        AudioControllable mAudioControllable = getMyActivity().getAudioController();
        if (mAudioControllable != null) {
            isControllable = false;
            mAudioControllable.changeSeek((long) (bookSentence.getStartTime() * 1000));

            if (mAudioControllable.isPause()) {
                mAudioControllable.resume();
                initializeControl();
                startAutoScroll(false);
            }
            releaseIsControllable();
        }
    }

    /**
     * Called when playback moves to another track: the active sentence is cleared so the new view
     * starts with no highlight, and the whole view is rebuilt for the new index.
     */
    @Override
    public void noticeAudioNextWord(int mNowIndex) {
        this.mNowIndex = mNowIndex;
        nowActiveBookSentence = null;
        isControllable = false;
        initializeView(mOriginalDatas.get(mNowIndex));
        releaseIsControllable();
    }

    /**
     * Called when playback ends: the display is reset to position 0, the controls are redrawn, and
     * the fragment finishes.
     */
    @Override
    public void noticeAudioOneTimeFinish() {
        this.isControllable = false;
        noticeAudioNowPosition(0);
        initializeControl();
        releaseIsControllable();

        getMyActivity().finishFragment();
    }

    @Override
    public void noticeAudioDuration(long duration, int listenCount) {

        // A negative length is treated as 0, which also leaves auto-scroll off because
        // activeDuration stays 0.
        if (duration < 0) {
            duration = 0;
        }

        this.activeDuration = duration;
        SeekBar seekBarAl = (SeekBar) getMyView().findViewById(R.id.seekBar_fragment_passage_playing_progress);
        seekBarAl.setProgress(0);
        // The seek bar maximum is the track length in milliseconds, so progress values are
        // positions in milliseconds throughout.
        seekBarAl.setMax((int) duration);

        final TextView textViewPlayingNowTime = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_playing_now_time);
        textViewPlayingNowTime.setText(DateUtil.toTimeMMSS_FromMillSeconds(0));

        final TextView textViewRemainingTime = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_playing_remaining_time);
        textViewRemainingTime.setText("-" + DateUtil.toTimeMMSS_FromMillSeconds(duration));
        // init is true so the scroll waits the speed-scaled initial delay at the start of each
        // track.
        startAutoScroll(true);
    }

    @Override
    public void noticeAudioNowPosition(long position) {
        noticeAudioNowPosition(position, false);
    }

    /**
     * Updates the seek bar, elapsed time and remaining time, then works out the active sentence.
     * force rebuilds the whole passage; otherwise only the highlight is redrawn when the sentence
     * changes.
     */
    private void noticeAudioNowPosition(long position, boolean force) {
        final SeekBar seekBarMp3 = (SeekBar) getMyView().findViewById(R.id.seekBar_fragment_passage_playing_progress);
        seekBarMp3.setProgress((int) position);

        final TextView textViewPlayingNowTime = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_playing_now_time);
        textViewPlayingNowTime.setText(DateUtil.toTimeMMSS_FromMillSeconds(position));

        TextView textViewRemainingTime = (TextView) getMyView().findViewById(R.id.textView_fragment_passage_playing_remaining_time);
        int total = seekBarMp3.getMax();
        // Remaining time is the seek bar maximum minus the position; example: 80,000 - 30,000
        // shows 50,000 ms.
        textViewRemainingTime.setText("-" + DateUtil.toTimeMMSS_FromMillSeconds(total - position));

        BookData activeBookData = mOriginalDatas.get(mNowIndex);
        BookSentence currentSentence = judgeActiveBookSentence(activeBookData, position);

        // Sentence repeat: when not forced, not inside a programmatic seek, and a sentence is
        // active, leaving that sentence or coming within 300 ms of the track end seeks back to its
        // start. Example: active sentence 3.5 to 7 s, a report at 7,100 ms finds the next sentence
        // and jumps to 3,500 ms.
        if (mUserInfo.getRepeatMode() == RepeatModeType.SENTENCE_REPEAT.getCode()
                && !force
                && isControllable
                && nowActiveBookSentence != null && (
                !compare(nowActiveBookSentence, currentSentence) || activeDuration - position < 300
        )) {
            changeActiveBookSentence(mOriginalDatas.get(mNowIndex), nowActiveBookSentence);
        } else {
            // Without force, nothing is redrawn while the playhead stays in the same sentence, so
            // frequent position reports cost only the lookup.
            if (force || (!compare(nowActiveBookSentence, currentSentence))) {
                nowActiveBookSentence = currentSentence;

                if (force) {
                    dispSentence(activeBookData);
                } else {
                    refreshHighLight();
                }
            }
            nowActiveBookSentence = currentSentence;
        }
    }

    /**
     * Equal when both are the same object or both null; otherwise requires both non-null and equal
     * category, track, paragraph and sentence numbers.
     */
    private boolean compare(BookSentence BookSentence1, BookSentence BookSentence2) {
        if (BookSentence1 == BookSentence2) return true;
        if(BookSentence1 == null || BookSentence2 == null) return false;
        if(BookSentence1.getParentCategoryNo().intValue() != BookSentence2.getParentCategoryNo().intValue())  return false;
        if(BookSentence1.getParentTrackNo().intValue() != BookSentence2.getParentTrackNo().intValue())  return false;
        if(BookSentence1.getParagraphNo().intValue() != BookSentence2.getParagraphNo().intValue())  return false;
        if(BookSentence1.getSentenceNo().intValue() != BookSentence2.getSentenceNo().intValue())  return false;

        return true;
    }

    /**
     * Re-opens sentence repeat 200 ms after a programmatic change; each call posts its own delayed
     * Runnable on a new Handler.
     */
    private void releaseIsControllable() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isControllable = true;
            }
        }, 200);
    }

    /**
     * Restarts the study-time clock each time the fragment becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "PassageFragment called onResume");

        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("ShadowingViewController", getClass().getSimpleName());
    }

    /**
     * Records whole seconds since onResume; example: 95,400 ms becomes 95 through integer
     * division.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "PassageFragment called onPause");

        final long duration = DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds;
        recordStudyTime((int) (duration / 1000), app.activeBookCd, "英文再生");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "PassageFragment called onDetach");

        isFinished = true;
    }

    /**
     * Clears the track lists and toast, cancels scrolling before dropping the handler and Runnable
     * that stopAutoScroll needs, then stops the sound and runs the base finish.
     */
    @Override
    public void finishFragment() {

        isFinished = true;
        mOriginalDatas = null;
        mCompleteDatas = null;
        toast = null;

        stopAutoScroll();
        autoScrollHandler = null;
        autoScrollThread = null;

        getMyActivity().finishSound();

        super.finishFragment();
    }
}
