/*
 * Serves as the shared base for the app's screen fragments: it binds to the hosting MainActivity
 * and its CustomApplication on attach, inflates the screen layout, sets up a common header, and
 * offers helpers that read and write Realm data for daily goals, study time and book deletion.
 * Nested BaseAdapters render track lists, tab-top book lists and library rows, and call back into
 * the owning screen through the TrackListViewable, TabTopListViewable and LibraryListViewable
 * interfaces. Library rows send their add/open/update button through expiry, subscription and
 * password checks before a size-confirmed zip download starts. Helpers need onAttach to have run,
 * and header setup needs createView first; several dialog and network callbacks check for a null
 * activity because they can fire after onDetach. TimeupAsyncTask counts down a time bonus on a
 * background thread and reports progress and time-up on the UI thread.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.Subscription;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ZipDownloadLogic;
import jp.co.nordatro.eigonotomo.service.AudioControllable;
import jp.co.nordatro.eigonotomo.util.BooleanUtil;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;

/*
** 各ページの親となるフラグメント
 */
public abstract class AbstractCustomFragment extends Fragment {

    /**
     * Contract between TrackListAdapter and the screen that owns a track list. The adapter asks it
     * which mode and row layout to use, whether row 0 is a custom header, which icon a row shows,
     * whether sound exists for a row, and what to do on taps. judgeExecuteType decides whether a
     * play tap goes to the activity's startService or to execute. getNowCondition and
     * getPlayModeForFirebase supply the condition and play-mode tag that go with the list.
     */
    public interface TrackListViewable {
        ExecuteType judgeExecuteType();

        void execute(List<BookData> bookDatas, BookDataCondition bookDataCondition, int selectedIndex);

        BookDataCondition getNowCondition();

        String getPlayModeForFirebase();

        ModeType getModeType();

        void onTapImage(BookData bookData);

        List<BookData> getMyData();

        boolean isOnTabImageRequireDataRefresh();

        boolean isRefreshListRecordStatusChange();

        boolean isShowBookImage();

        int getCustomViewPosition0LayoutId();

        void setupCustomViewPostion0(View view);

        void sendAnalyticsEvent();

        boolean isCustomViewPositon0();

        int getListOnImageId(BookData bookData);

        int getListOffImageId(BookData bookData);

        boolean isJudgeTargetUserBookData(BookData bookData);

        boolean isSoundExists(BookData bookData);

        boolean isFilterView();

        void caseNotFoundViewVisibility();

        /**
         * START_SOUND makes TrackListAdapter.startSound hand the list to
         * MainActivity.startService; CUSTOM hands it to the screen's own execute instead.
         */
        enum ExecuteType {
            START_SOUND,
            CUSTOM
        }
    }

    /**
     * Implemented by screens that use TabTopListAdapter. isDisable and isLock decide which of the
     * two overlay badges a book row shows, and onListTap receives the tapped book.
     */
    public interface TabTopListViewable {
        void onListTap(Book book);

        boolean isDisable(Book book);

        boolean isLock(Book book);
    }

    /**
     * Implemented by screens that use LibraryListAdapter. When a library row is tapped,
     * getCallFrom is passed with the book to moveToLibraryBookDetail.
     */
    public interface LibraryListViewable {
        BookDetailFragment.CallFrom getCallFrom();
    }

    /**
     * Application object taken from the host activity in onAttach. The helpers below read and
     * update shared state on it, such as activeBookCd, now, playingBookCds, bookImageMap and
     * downloadingContentBookCds.
     */
    protected CustomApplication app;
    /**
     * Host activity, set in onAttach and cleared in onDetach. After detach getMyActivity returns
     * null, so delayed callbacks must check for that.
     */
    private MainActivity mActivity;
    /**
     * Root view inflated by createView and cleared in onDetach; initializeViewHeader and
     * subclasses look up child views through it.
     */
    private View mView;
    /**
     * Size of the parent container captured in createView. Both values are 0 if the container had
     * not been laid out yet when the view was inflated.
     */
    protected int mContainerWidth;
    protected int mContainerHeight;

    /**
     * Default for subclasses that expose a parameter string; the base returns null.
     */
    public String getMyParamData() {
        return null;
    }

    /**
     * Audio notification hooks with empty default bodies; subclasses that show playback progress
     * override the ones they need.
     */
    public void noticeAudioDuration(long duration, int index) {
    }

    public void noticeAudioNextWord(int index) {
    }

    public void noticeAudioNowPosition(long position) {
    }

    public void noticeAudioOneTimeFinish() {
    }

    public void noticeChangeListState() {
    }

    /**
     * Must be called, normally through createView, before initializeViewHeader or any getMyView
     * lookup, because those dereference the stored view.
     */
    protected void setMyView(View aView) {
        mView = aView;
    }

    protected View getMyView() {
        return mView;
    }

    public MainActivity getMyActivity() {
        return mActivity;
    }


    /**
     * Convenience overload that always uses the black left arrow as the back icon.
     */
    public void initializeViewHeader(String headerTitleText, String backToLabel, boolean canBackTo) {
        this.initializeViewHeader(headerTitleText, backToLabel, R.drawable.arrow_black_left, canBackTo);
    }

    /*
        ** ヘッダーを初期化
        ** @param headerTitleText ヘッダーのタイトル, backToLabel 戻る先ラベル, backToImageResourceId 戻る先アイコン画像, canBackTo 戻るを有効化するか
     */
    public void initializeViewHeader(String headerTitleText, String backToLabel, int backToImageResourceId, boolean canBackTo) {
        // Relies on the inflated layout containing the shared header part. If a layout lacks these
        // ids, findViewById returns null and the calls that follow fail.
        TextView headerTitle = (TextView) this.getMyView().findViewById(R.id.textView_part_of_header_title);
        headerTitle.setText(headerTitleText);

        if (canBackTo) {
            this.getMyView().findViewById(R.id.layout_part_of_header_back_to).setVisibility(View.VISIBLE);

            // A null or empty label hides the text, so only the icon remains.
            if (backToLabel != null && backToLabel.isEmpty() == false) {
                ((TextView) this.getMyView().findViewById(R.id.textView_part_of_header_back_to)).setVisibility(View.VISIBLE);
                ((TextView) this.getMyView().findViewById(R.id.textView_part_of_header_back_to)).setText(backToLabel);
            } else {
                ((TextView) this.getMyView().findViewById(R.id.textView_part_of_header_back_to)).setVisibility(View.GONE);
            }

            // Any negative resource id hides the back icon, so passing -1 gives a text-only back
            // label.
            if (backToImageResourceId < 0) {
                ((ImageView) this.getMyView().findViewById(R.id.imageView_part_of_header_back_to)).setVisibility(View.GONE);
            } else {
                ((ImageView) this.getMyView().findViewById(R.id.imageView_part_of_header_back_to)).setVisibility(View.VISIBLE);
                ((ImageView) this.getMyView().findViewById(R.id.imageView_part_of_header_back_to)).setImageResource(backToImageResourceId);
            }

            Button backToButton = this.getMyView().findViewById(R.id.button_part_of_header_back_to);
            // The back button delegates to the activity's onBackPressed, so the activity handles
            // navigation back.
            backToButton.setOnClickListener(new Button.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    AbstractCustomFragment.this.getMyActivity().onBackPressed();
                                                }
                                            }
            );
        } else {
            // When going back is disabled, the whole back area is hidden and no click listener is
            // attached.
            this.getMyView().findViewById(R.id.layout_part_of_header_back_to).setVisibility(View.GONE);
        }
    }

    /*
    ** 画面の生成時の処理
    ** @param layoutInflater インフレーター, viewGroup 親ビュー, savedInstanceState, viewId 自身のレイアウトID
     */
    public void createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState, int viewId) {
        // コンテントビューを設定
        this.setMyView(layoutInflater.inflate(viewId, viewGroup, false));

        // Read right after inflating, so these are the container's current layout size, which is
        // still 0 before its first layout pass.
        this.mContainerWidth = viewGroup.getWidth();
        this.mContainerHeight = viewGroup.getHeight();
    }

    /*
    * 画面が表示される直前
    * @param transit, enter, nextAnim
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = super.onCreateAnimator(transit, enter, nextAnim);

        return animator;
    }

    /*
    * 画面表示時の処理
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
    * フラグメントのアタッチ
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be MainActivity. Any other activity causes a
        // ClassCastException with the activity's toString as the message, so attaching this
        // fragment anywhere else fails at once.
        try {
            this.mActivity = (MainActivity) activity;
            this.app = (CustomApplication) this.mActivity.getApplication();
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onDetach() {
        // After both references are dropped, getMyActivity and getMyView return null. The dialog
        // and network callbacks below guard on that.
        super.onDetach();

        this.mActivity = null;
        this.mView = null;
    }

    public void finishFragment() {
        // Hides the activity's loading indicator, then pops the top back stack entry. Any
        // Throwable is printed and swallowed, including the NullPointerException thrown when the
        // fragment is already detached, so callers never see a failure.
        try {
            this.getMyActivity().hiddenLoading();

            if (this.getFragmentManager() != null) {
                this.getFragmentManager().popBackStack();
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /*
    ** MainActivityに変更の必要性をリクエストをする
     */
    public void changeCustomPattern() {
        // Stops sound playback through the activity, then hides its slide-up layout.
        this.getMyActivity().finishSound();
        this.getMyActivity().notDisplayLayoutSlideUp();
    }

    /**
     * 今日が目標設定ありか否かを取得
     * @param dailyChallengeSetting
     * @return 今日が目標設定ありか否か
     */
    protected boolean isTodayGoalSetting(final DailyChallengeSetting dailyChallengeSetting) {
        // DateUtil.getDecrementWeek turns today's weekday, taken from app.now, into the bit number
        // that isWeekdayGoalSetting tests.
        return isWeekdayGoalSetting(dailyChallengeSetting, DateUtil.getDecrementWeek(DateUtil.getDayOfWeek(this.app.now)));
    }

    /**
     * 曜日毎に目標設定ありか否かを取得
     * @param dailyChallengeSetting
     * @param weekNo 曜日番号
     * @return DailyChallengeSettingのdaysのweekNo番目のbitが1ならtrue
     */
    protected boolean isWeekdayGoalSetting(final DailyChallengeSetting dailyChallengeSetting, int weekNo) {

        // days is a weekday bitmask. Example: days = 5 (binary 101) with weekNo 2 gives 5 & 4 = 4,
        // so true; with weekNo 1 it gives 5 & 2 = 0, so false.
        if (((dailyChallengeSetting.getDays() & (1 << weekNo)) != 0) == true) {
            return true;
        }

        return false;
    }

    /**
     * 曜日毎に目標設定する
     * @param weekNo
     * @param setGoal trueなら目標設定、falseなら目標解除
     */
    protected void setWeekGoalSetting(final int weekNo, final boolean setGoal) {
        // Updates the setting for app.activeBookCd inside a synchronous Realm transaction, so the
        // change is committed by the time this returns.
        this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                DailyChallengeSetting dailyChallengeSetting =
                        DbAccessor.findDailyChallengeSettingByBookCd(realm, AbstractCustomFragment.this.app.activeBookCd);

                // Sets or clears one bit. Example: days 5 with setGoal true and weekNo 1 gives 5 |
                // 2 = 7; with setGoal false and weekNo 0, 7 & ~1 = 6. Setting a bit that is
                // already set, or clearing one that is already clear, leaves days unchanged.
                if (setGoal == true) {
                    dailyChallengeSetting.setDays(dailyChallengeSetting.getDays() | (1 << weekNo));
                } else {
                    dailyChallengeSetting.setDays(dailyChallengeSetting.getDays() & ~(1 << weekNo));
                }
            }
        });
    }

    /*
    ** 目標を達成しているか判定する
    ** @param studyTimeBook
    ** @return 達成していればtrue, それ以外はfalse
     */
    protected boolean judgeIsComplete(final StudyTimeBook studyTimeBook) {
        // The goal setting is read for app.activeBookCd, not for the book that studyTimeBook
        // belongs to. The test types, by contrast, come from studyTimeBook's own book.
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), AbstractCustomFragment.this.app.activeBookCd);
        // 学習日の曜日に目標設定があるか
        boolean isDailyGoalSetting = ((1 << DateUtil.getDecrementWeek(DateUtil.getDayOfWeek(studyTimeBook.getDate()))) & dailyChallengeSetting.getDays()) != 0;

        // A study day whose weekday bit is not set in days never counts as complete, whatever its
        // counts are.
        if (isDailyGoalSetting == false) {
            return false;
        }

        Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), studyTimeBook.getBookCd());
        // Only test types the book offers are checked, and each only when its goal flag is on. A
        // type the book lacks is skipped even if its goal is enabled, and if no type qualifies, a
        // goal day counts as complete.
        List<TestType> testTypes = this.judgeTestTypeByBook(book);

        // Each block below fails fast: the first enabled type whose count is below its target
        // makes the result false. Example: wordNum 20 with a wordTestCount of 15 returns false
        // here.
        if (testTypes.contains(TestType.WORD_TEST) && dailyChallengeSetting.getDoWord() == true) {
            // 学習目標設定あり、単語の場合
            if (studyTimeBook.getWordTestCount() < dailyChallengeSetting.getWordNum()) {
                return false;
            }
        }

        if (testTypes.contains(TestType.WORD_CARD) && dailyChallengeSetting.getDoWordCard() == true) {

            // 学習目標設定あり、単語カードの場合
            if (studyTimeBook.getWordCardCount() < dailyChallengeSetting.getWordCardNum()) {
                return false;
            }
        }

        if (testTypes.contains(TestType.DICTATION) && dailyChallengeSetting.getDoDictation() == true) {
            // 学習目標設定あり、ディクテーションの場合
            if (studyTimeBook.getDictationCount() < dailyChallengeSetting.getDictationNum()) {
                return false;
            }
        }

        if (testTypes.contains(TestType.READING) && dailyChallengeSetting.getDoReading() == true) {
            // 学習目標設定あり、リーディングの場合
            if (studyTimeBook.getReadingTestCount() < dailyChallengeSetting.getReadingNum()) {
                return false;
            }
        }

        if (testTypes.contains(TestType.SHADOWING) && dailyChallengeSetting.getDoShadowing() == true) {
            // 学習目標設定あり、シャドーイングの場合
            if (studyTimeBook.getShadowingCount() < dailyChallengeSetting.getShadowingNum()) {
                return false;
            }
        }

        // TRANSLATION is measured by the speaking-moment count against speakingNum, and is checked
        // only when the doSpeaking flag is on.
        if (testTypes.contains(TestType.TRANSLATION) && dailyChallengeSetting.getDoSpeaking() == true) {
            // 学習目標設定あり、スピーキングの場合
            if (studyTimeBook.getSpeakingMomentCount() < dailyChallengeSetting.getSpeakingNum()) {
                return false;
            }
        }

        if (testTypes.contains(TestType.DIALOGUE) && dailyChallengeSetting.getDoDialogue() == true) {
            // 学習目標設定あり、ダイアログの場合
            if (studyTimeBook.getDialogueCount() < dailyChallengeSetting.getDialogueNum()) {
                return false;
            }
        }

        // Reached only when every enabled goal that applies to this book has been met.
        return true;
    }

    /**
     * 学習時間を記録
     * @param nowStudyTimeSecond 加算する学習時間(秒)
     * @param bookCd 学習時間を記録する本
     * @param bookName イベントに送る名前
     */
    protected void recordStudyTime(final int nowStudyTimeSecond, final String bookCd, final String bookName) {
        // The Realm write runs on a background thread through executeTransactionAsync. The
        // analytics event and the app counter below run at once and do not wait for it to commit.
        this.getMyActivity().getMyRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // StudyTime更新
                StudyTime studyTime =
                        DbAccessor.createStudyTime(realm, AbstractCustomFragment.this.app.now);

                // Adds the seconds to the StudyTime total for the day of app.now.
                studyTime.setTime(studyTime.getTime() + nowStudyTimeSecond);

                // StudyTimeBook更新
                StudyTimeBook studyTimeBook =
                        DbAccessor.createStudyTimeBook(realm, bookCd, AbstractCustomFragment.this.app.now);

                // The same seconds are added to the per-book record for bookCd on that day.
                studyTimeBook.setTime(studyTimeBook.getTime() + nowStudyTimeSecond);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });

        // Logs a function_usage event with the book name, the book code, the seconds as a double,
        // and the subscription state as 1 or 0 through BooleanUtil.toInt.
        Bundle params = new Bundle();
        params.putString("name", bookName);
        params.putString("book_cd", bookCd);
        params.putDouble("time", nowStudyTimeSecond);
        params.putInt("subscribed", BooleanUtil.toInt(AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub()));
        AbstractCustomFragment.this.getMyActivity().getMAnalytics().logEvent("function_usage", params);

        // Also keeps a running total on the application object and persists it with app.save.
        this.app.studySeconds += nowStudyTimeSecond;
        this.app.save();
    }

    /**
     * 学習中の本と日付を記録
     * @param bookCd
     */
    protected void playing(final String bookCd) {
        // playingBookCds maps a book code to the list of day strings on which it was played. The
        // first call for a book creates its empty list.
        if (this.app.playingBookCds.containsKey(bookCd) == false) {
            this.app.playingBookCds.put(bookCd, new ArrayList<String>());
        }

        // Adds today's YYYYMMDD string at most once per book, so repeated plays on the same day
        // leave the list unchanged.
        if (this.app.playingBookCds.get(bookCd).contains(DateUtil.toString_YYYYMMDD(this.app.now, this.app)) == false) {
            this.app.playingBookCds.get(bookCd).add(DateUtil.toString_YYYYMMDD(this.app.now, this.app));
        }
    }

    /**
     * 無料会員の学習制限ダイアログを表示する
     * @param functionNameForLogEvent イベントに送る機能名
     */
    protected void limitStudy(final String functionNameForLogEvent) {
        // Shows the free-member limit dialog. Only the positive button acts: it logs the billing
        // guidance event with the active book and then opens the subscription screen.
        this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.home_top_un_subscribe_limit_title),
                AbstractCustomFragment.this.getString(R.string.home_top_un_subscribe_limit_message),
                AbstractCustomFragment.this.getString(R.string.home_top_un_subscribe_limit_message_positive),
                AbstractCustomFragment.this.getString(R.string.home_top_un_subscribe_limit_message_negative),
                new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        // The dialog can be answered after the fragment has been detached, when
                        // getMyActivity is null; returning here avoids using the missing activity.
                        if (AbstractCustomFragment.this.getMyActivity() == null) {
                            return;
                        }

                        // gtag:課金誘導遷移
                        AbstractCustomFragment.this.billingGuidanceTransition(functionNameForLogEvent, AbstractCustomFragment.this.app.activeBookCd);

                        AbstractCustomFragment.this.getMyActivity().showSubscription();
                    }

                    @Override
                    public void negative() {

                    }

                    @Override
                    public void neutral() {

                    }
                }
        );
    }

    /*
    * 課金誘導遷移イベントを発火
    * @param from, bookcd
     */
    protected void billingGuidanceTransition(final String from, final String bookCd) {
        // Logs billing_guidance_transition, with the screen or function name in from and the book
        // code in book_cd.
        Bundle params = new Bundle();
        params.putString("from", from);
        params.putString("book_cd", bookCd);
        AbstractCustomFragment.this.getMyActivity().getMAnalytics().logEvent("billing_guidance_transition", params);
    }


    /*
    ** 対象本にあるテスト種別を判定して取得
    ** @param book 判定対象の本
    ** @return 含まれるテスト種別
     */
    protected List<TestType> judgeTestTypeByBook(final Book book) {
        // Builds a new list on each call, in a fixed order: word card, word test, shadowing,
        // dictation, reading, translation, dialogue.
        List<TestType> testTypes = new ArrayList<>();

        // Books for which BookLogic.isSubscribeBook is false get an empty list, which makes
        // judgeIsComplete skip every per-type check.
        if (BookLogic.isSubscribeBook(book) == false) {
            return testTypes;
        }

        // Each availability check takes the user's subscription state, so the same book can give
        // different types for subscribed and free users.
        Subscription subscription = this.getMyActivity().getSubscription();

        if (BookLogic.canUseWordCard(book, subscription.getHasSub())) {
            testTypes.add(TestType.WORD_CARD);
        }

        if (BookLogic.canUseWordTest(book, subscription.getHasSub())) {
            testTypes.add(TestType.WORD_TEST);
        }

        if (BookLogic.canUseShadowing(book, subscription.getHasSub())) {
            testTypes.add(TestType.SHADOWING);
        }

        if (BookLogic.canUseDictation(book, subscription.getHasSub())) {
            testTypes.add(TestType.DICTATION);
        }

        if (BookLogic.canUseReadingTest(book, subscription.getHasSub())) {
            testTypes.add(TestType.READING);
        }

        if (BookLogic.canUseSpeakingTest(book, subscription.getHasSub())) {
            testTypes.add(TestType.TRANSLATION);
        }

        if (BookLogic.canUseDialogueTest(book, subscription.getHasSub())) {
            testTypes.add(TestType.DIALOGUE);
        }

        return testTypes;
    }

    /*
    ** 特定の権限の許可を依頼する
    ** @param permission 権限種別
     */
    protected void verifyPermissions(final String permission) {
        // Requests the single permission only when it is not yet granted, using request code 0.
        // The result goes to the activity's permission callback, not to this fragment.
        if (ContextCompat.checkSelfPermission(this.getMyActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this.getMyActivity(),
                    new String[]{
                            permission
                    },
                    0
            );
        }
    }


    /*
    ** キーボードの状態の変化を通知
    ** @param isOpen キーボードが開いているか
     */
    public void noticeKeyboardStateChange(final boolean isOpen) {
        // The default only logs the new keyboard state; subclasses override it to react.
        Log.d("eigonotomo", "AbstractCustomFragment " + "noticeKeyboardStateChange:" + isOpen);

    }

    // region adapter
    /*
    ** 購読のみをフィルター
     */
    protected List<BookData> filterSubscriptionOnly(final List<BookData> datas) {
        // Hides subscription-only books from free users.
        Subscription subscription = this.getMyActivity().getSubscription();

        // 購読済みであれば非表示フィルタを行わない
        if (subscription.getHasSub()) {
            // Subscribers get the same list instance back. Free users get a new list without the
            // rows whose book is subscription-only.
            return datas;
        }

        List<BookData> filteredDatas = new ArrayList<>();

        for (BookData data : datas) {
            if (BookLogic.isSubscripbeOnly(data.getBook()) == false) {
                filteredDatas.add(data);
            }
        }

        return filteredDatas;
    }

    /*
    ** 確認ダイアログを表示して本を削除
     */
    protected void deleteBook(final String bookCd, final AbstractCustomActivity.MessageDialogCallback callback) {
        // Asks for confirmation, then deletes the book's sounds and data. Each button is forwarded
        // to the caller's callback, and positive is forwarded only after the deletion has run.
        this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message_title),
                AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message_description),
                AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message_caption_book),
                AbstractCustomFragment.this.getString(R.string.cancel),
                new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        // If the fragment was detached before the answer, neither the deletion nor
                        // callback.positive runs.
                        if (AbstractCustomFragment.this.getMyActivity() == null) {
                            return;
                        }

                        AbstractCustomFragment.this.deleteBook(bookCd);
                        callback.positive();
                    }

                    @Override
                    public void negative() {
                        callback.negative();
                    }

                    @Override
                    public void neutral() {
                        callback.neutral();
                    }
                }
        );
    }

    /*
    ** 別のメッセージの確認ダイアログを表示して本を削除
     */
    protected void deleteBookOtherMsg(final String bookCd, final AbstractCustomActivity.MessageDialogCallback callback) {
        // Same flow as the dialog version of deleteBook, but with the second title and description
        // strings.
        this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message2_title),
                AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message2_description),
                AbstractCustomFragment.this.getString(R.string.book_track_list_trush_message_caption_book),
                AbstractCustomFragment.this.getString(R.string.cancel),
                new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        if (AbstractCustomFragment.this.getMyActivity() == null) {
                            return;
                        }

                        AbstractCustomFragment.this.deleteBook(bookCd);
                        callback.positive();
                    }

                    @Override
                    public void negative() {
                        callback.negative();
                    }

                    @Override
                    public void neutral() {
                        callback.neutral();
                    }
                }
        );
    }

    /*
    ** 本の音声とデータを削除
     */
    protected void deleteBook(final String bookCd) {
        // Sound for this book is stopped first, so no player is using the files that are about to
        // be deleted.
        this.getMyActivity().noticeStopBookSound(bookCd, null);

        // The sound folders and the book's BookData, BookCategory and BookSentence rows are all
        // deleted inside one synchronous transaction. The Book row itself is kept.
        this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
            // executeTransaction passes the activity's own Realm to execute, so the queries made
            // through getMyRealm below run inside this same write transaction. The folder
            // deletions run on the calling thread while that transaction is open.
            @Override
            public void execute(Realm realm) {
                // 音声ファイルを削除
                ExtSoundDownloadLogic.deleteSoundStandardDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundWordDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundShadowingDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundDictationDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundSpeakDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundDialogueDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundKFileDir(AbstractCustomFragment.this.getMyActivity(), bookCd);
                ExtSoundDownloadLogic.deleteSoundDir(AbstractCustomFragment.this.getMyActivity(), ModeType.PASSAGE.getCode(), bookCd);

                // 本のデータを削除
                DbAccessor.findBookDatasByBookCd(AbstractCustomFragment.this.getMyActivity().getMyRealm(), bookCd).deleteAllFromRealm();
                DbAccessor.findBookCategoriesByBookCd(AbstractCustomFragment.this.getMyActivity().getMyRealm(), bookCd).deleteAllFromRealm();
                DbAccessor.findBookSentenceByBookCd(AbstractCustomFragment.this.getMyActivity().getMyRealm(), bookCd).deleteAllFromRealm();
            }
        });

        // 選択中の本なら選択を解除
        if (this.app.activeBookCd != null && this.app.activeBookCd.equals(bookCd)) {
            // Deleting the selected book clears the selection and persists the change through
            // app.save.
            this.app.activeBookCd = null;
            this.app.save();
        }
    }

    /**
     * Adapter for a track list whose behaviour comes from a TrackListViewable. Rows can be hidden
     * without being removed: their indexes go into deletedBookDataIndexes, getCount and getItem
     * skip them, and startSound removes them for real before playing. When isCustomViewPositon0 is
     * true, row 0 is a custom header view.
     */
    public class TrackListAdapter extends BaseAdapter {
        /**
         * Unmanaged copies of the Realm rows, so rows can be removed from this list without
         * touching the database.
         */
        List<BookData> bookDatas;
        /**
         * Set to true by startSound and reset to false by changeData.
         */
        boolean isPlaying = false;
        TrackListViewable listViewable;
        /**
         * Header view created once and then returned on every later request for position 0.
         */
        View customPosition0;
        // デフォルトは許可
        private boolean canOperation = true;
        // 削除したデータリスト
        List<Integer> deletedBookDataIndexes;

        public TrackListAdapter(List<BookData> aBookDatas, TrackListViewable aListViewable) {
            // copyFromRealm detaches the rows from Realm. deletedBookDataIndexes holds, in
            // ascending order, the indexes into bookDatas of rows that are hidden but not yet
            // removed.
            this.bookDatas = AbstractCustomFragment.this.getMyActivity().getMyRealm().copyFromRealm(aBookDatas);
            this.listViewable = aListViewable;
            this.deletedBookDataIndexes = new ArrayList<>();
        }

        /**
         * Replaces the data with fresh copies, forgets the hidden rows and the playing state, then
         * redraws.
         */
        public void changeData(List<BookData> aBookDatas) {
            Log.d("eigonotomo","BookTrackListFragment called changeData");

            this.isPlaying = false;
            this.bookDatas = AbstractCustomFragment.this.getMyActivity().getMyRealm().copyFromRealm(aBookDatas);
            this.deletedBookDataIndexes = new ArrayList<>();
            this.notifyDataSetChanged();
        }

        public List<BookData> getBookDatas() {
            return this.bookDatas;
        }

        @Override
        public int getCount() {

            // The header adds one row and each hidden index takes one away. Example: 10 rows, a
            // header and 2 hidden rows give 10 + 1 - 2 = 9.
            if (this.listViewable.isCustomViewPositon0()) {
                return this.bookDatas.size() + 1 - this.deletedBookDataIndexes.size();
            }
            else {
                return this.bookDatas.size() - this.deletedBookDataIndexes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Maps a visible position to an index in bookDatas by stepping over hidden rows. This
            // relies on deletedBookDataIndexes being sorted in ascending order, which the tap
            // handlers in iconRefresh keep true.
            int index = position;

            if (this.listViewable.isCustomViewPositon0()) {
                for(int deletedValue: this.deletedBookDataIndexes) {
                    // With a header, hidden index d sits at visible slot d + 1. Example: hidden
                    // [0] and position 1: 0 + 1 <= 1 makes index 2, which returns bookDatas[1],
                    // the first row that is not hidden.
                    if(deletedValue +1 <= index) {
                        index++;
                    }
                }

                if (index == 0) {
                    // 位置0はカスタムビュー
                    return null;
                }
                return this.bookDatas.get(index - 1);
            }
            else {
                for(int deletedValue: this.deletedBookDataIndexes) {
                    // Without a header, each hidden index at or below the running index pushes it
                    // one step further. Example: hidden [1, 3] and position 2: 1 <= 2 gives 3,
                    // then 3 <= 3 gives 4, so bookDatas[4] is returned.
                    if(deletedValue <= index) {
                        index++;
                    }
                }

                return this.bookDatas.get(index);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header row. getViewTypeCount reports 2 types in that case, so the
            // ListView recycles header rows and track rows separately.
            if (this.listViewable.isCustomViewPositon0() && position == 0) {
                return 1;
            }

            return 0;
        }

        @Override
        public int getViewTypeCount() {
            if (this.listViewable.isCustomViewPositon0()) {
                return 2;
            }

            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TrackListAdapter self = this;

            if (getItemViewType(position) == 1) {
                // The header is set up once through setupCustomViewPostion0 and the same view is
                // returned afterwards, so state the screen puts on it survives scrolling.
                if (this.customPosition0 != null) {
                    return this.customPosition0;
                }
                else {
                    View view = convertView;
                    if (view == null) {
                        LayoutInflater inflater = (LayoutInflater) AbstractCustomFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        view = inflater.inflate(this.listViewable.getCustomViewPosition0LayoutId(), null);
                    }
                    this.customPosition0 = view;
                    this.listViewable.setupCustomViewPostion0(view);

                    return view;
                }

            }


            ViewHolder holder;
            // Track rows keep their child views in a ViewHolder stored as the view's tag, so
            // recycled views skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) AbstractCustomFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // STANDARD mode uses the standard row layout and every other mode uses the word
                // layout; both layouts must contain all the ids read into the holder.
                convertView = inflater.inflate((this.listViewable.getModeType().getCode() == ModeType.STANDARD.getCode() ? R.layout.part_of_track_list_for_standard : R.layout.part_of_track_list_for_word), parent, false);

                holder = new ViewHolder();
                holder.layoutBookImage = convertView.findViewById(R.id.layout_part_of_track_list_book_image);
                holder.bookImage = convertView.findViewById(R.id.imageView_part_of_track_list_book_image);
                holder.trackNoText = convertView.findViewById(R.id.textView_part_of_track_list_track_no);
                holder.trackNameText = convertView.findViewById(R.id.textView_part_of_track_list_track_name);
                holder.targetIconImage = convertView.findViewById(R.id.imageView_part_of_track_list_icon_target);
                holder.nowPlayingImage = convertView.findViewById(R.id.imageView_part_of_track_list_icon_now_playing);
                holder.targetIconBtn = (Button) convertView.findViewById(R.id.button_part_of_track_list_icon_target);
                holder.playBtn = (Button) convertView.findViewById(R.id.button_part_of_track_list_play);
                holder.downloadAnim = convertView.findViewById(R.id.progressBar_part_of_track_list_target_animator);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BookData bookData = (BookData) this.getItem(position);

            // The header position gives null, and rows without user data are returned as recycled,
            // without being rebound.
            if (bookData == null) return convertView;

            if (bookData.getUserBookData() == null) return convertView;

            // 書籍イメージを表示する場合
            if (this.listViewable.isShowBookImage()) {
                // The cover comes from setBookImage, which caches decoded bitmaps on the
                // application.
                holder.layoutBookImage.setVisibility(View.VISIBLE);

                AbstractCustomFragment.this.setBookImage(holder.bookImage, bookData.getBook());
            } else {
                holder.layoutBookImage.setVisibility(View.GONE);
            }


            // Word rows of books that use category track numbers show the category and the track,
            // so category 2, track 15 shows as "2-15"; all other rows show just "15".
            if (bookData.getBook().getUseCategoryTrackNum() != null && bookData.getBook().getUseCategoryTrackNum() == true && bookData.getModeType().intValue() == ModeType.WORD.getCode()) {
                holder.trackNoText.setText(bookData.getCategory().getCategoryNo() + "-" + bookData.getTrackNo());
            } else {
                holder.trackNoText.setText(String.valueOf(bookData.getTrackNo()));
            }

            // モードによって表示名を変える
            if (this.listViewable.getModeType().getCode() == ModeType.WORD.getCode()) {
                // Word mode shows the English text and other modes show the track name. Both are
                // parsed as HTML, so markup in the data is rendered.
                holder.trackNameText.setText(Html.fromHtml(String.valueOf(bookData.getEnglish())));
            } else {
                holder.trackNameText.setText(Html.fromHtml(String.valueOf(bookData.getTrackName())));
            }

            // 学習中戻り、再生中
            if (AbstractCustomFragment.this.app.nowPlayingModeForFirebase != null && AbstractCustomFragment.this.app.nowPlayingModeForFirebase.equals(this.listViewable.getPlayModeForFirebase())) {
                // The now-playing icon is considered only when the app's current play mode matches
                // this list's mode tag. On the row being played, it replaces the track number.
                AudioControllable audioController = AbstractCustomFragment.this.getMyActivity().getAudioController();

                if (audioController != null && audioController.isDispPlayIcon()) {
                    BookData playingBookData = audioController.getPlayingBookData();

                    // A row counts as the one playing when the book code, mode type, category
                    // number and track number all match the controller's playing data.
                    if (playingBookData != null
                            && playingBookData.getBook().getBookCd().equals(bookData.getBook().getBookCd())
                            && playingBookData.getModeType().equals(bookData.getModeType())
                            && playingBookData.getCategory().getCategoryNo().equals(bookData.getCategory().getCategoryNo())
                            && playingBookData.getTrackNo().equals(bookData.getTrackNo())
                    ) {
                        holder.nowPlayingImage.setVisibility(View.VISIBLE);
                        holder.trackNoText.setVisibility(View.GONE);
                    } else {
                        holder.nowPlayingImage.setVisibility(View.GONE);
                        holder.trackNoText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.nowPlayingImage.setVisibility(View.GONE);
                    holder.trackNoText.setVisibility(View.VISIBLE);
                }
            }

            // Download state is read from the database row, because bookDatas holds detached
            // copies that do not reflect later changes.
            BookData dbBookData = DbAccessor.findBookDataByBookData(AbstractCustomFragment.this.getMyActivity().getMyRealm(), bookData);

            // The row counts as playable when the database row and its user data exist, the first
            // download check passes, and the screen confirms that sound exists for it.
            if (dbBookData != null && dbBookData.getUserBookData() != null && ExtSoundDownloadLogic.getIsDownloadedByBookData(dbBookData, false) == true && this.listViewable.isSoundExists(dbBookData)) {
                holder.downloadAnim.setVisibility(View.INVISIBLE);
                holder.targetIconBtn.setVisibility(View.VISIBLE);
                holder.targetIconImage.setVisibility(View.VISIBLE);

                // The second check repeats the first with the subscription state. When it fails,
                // the row is drawn in the line colour with the download icon, and its target icon
                // does nothing when tapped.
                if (ExtSoundDownloadLogic.getIsDownloadedByBookData(dbBookData, AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub()) == true) {
                    holder.trackNameText.setTextColor(getResources().getColor(R.color.appBlackColor));
                    holder.trackNoText.setTextColor(getResources().getColor(R.color.appGrayColor));

                    iconRefresh(bookData, holder);
                } else { // サブスクリプション加入後ダウンロードした音声のアイコン
                    holder.targetIconImage.setImageResource(R.drawable.icon_download);
                    holder.trackNameText.setTextColor(getResources().getColor(R.color.appLineColor));
                    holder.trackNoText.setTextColor(getResources().getColor(R.color.appLineColor));
                    holder.targetIconBtn.setOnClickListener(null);
                }
            } else {
                // For a row that is not downloaded, the row is greyed and shows the download icon,
                // and both listeners are cleared. The play listener set below then replaces the
                // cleared one.
                holder.downloadAnim.setVisibility(View.INVISIBLE);
                holder.targetIconBtn.setVisibility(View.VISIBLE);
                holder.targetIconImage.setVisibility(View.VISIBLE);
                holder.targetIconImage.setImageResource(R.drawable.icon_download);
                holder.targetIconBtn.setOnClickListener(null);
                holder.playBtn.setOnClickListener(null);
                holder.trackNameText.setTextColor(getResources().getColor(R.color.appLineColor));
                holder.trackNoText.setTextColor(getResources().getColor(R.color.appLineColor));
            }

            // Created in getView, which runs on the UI thread, so the delayed re-enable also runs
            // on that thread.
            Handler mainHandler = new Handler();
            holder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // canOperation belongs to the adapter and is shared by all its rows, so one
                    // play tap blocks every play button for 500 ms.
                    if (self.canOperation == false) {
                        // 操作不可の場合
                        return;
                    }

                    // 操作不可
                    self.canOperation = false;

                    // Subtracting the header gives the visible track position. Because startSound
                    // first removes the hidden rows, that position is also the index in the
                    // compacted bookDatas.
                    int executePosition = position;

                    if (self.listViewable.isCustomViewPositon0()) {
                        executePosition -= 1;
                    }

                    startSound(executePosition);

                    // After 500 ms, play taps are accepted again. Example: taps at 0 ms and 300 ms
                    // play once, and a tap at 600 ms plays again.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // このHandlerを作成したスレッドではなく、mainLooperが持つスレッド上、MainThread上で処理されます。
                            // すなわちUIスレッド上で処理されるため、Viewの部品を弄ることが出来るようになります。
                            self.canOperation = true;
                        }
                    }, 500); // 遅延時間(ミリ秒)
                }
            });


            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when rows are hidden or removed.
            return position;
        }

        /**
         * Sets the target icon and its tap behaviour for one row. It is called from getView for
         * downloaded rows, and again from its own tap handler when the list is not refreshed.
         */
        private void iconRefresh(BookData aBookData, final ViewHolder holder) {

            // 表示しているかつタップしたBookDataをリフレッシュ
            final BookData bookData;

            // When the screen wants list-wide refreshes, the row is reloaded from the database so
            // the icon shows the stored state; otherwise the detached copy is used.
            if (this.listViewable.isRefreshListRecordStatusChange()) {
                bookData = DbAccessor.findBookDataByBookData(AbstractCustomFragment.this.getMyActivity().getMyRealm(), aBookData);
            }
            else {
                bookData = aBookData;
            }
            if (bookData == null) return;
            if (bookData.getUserBookData() == null) return;

            // isJudgeTargetUserBookData chooses the on or off image; both branches attach the same
            // tap handling.
            if (this.listViewable.isJudgeTargetUserBookData(bookData)) {
                holder.targetIconImage.setImageResource(this.listViewable.getListOnImageId(bookData));

                final BookData tapedBookData = bookData;
                holder.targetIconBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // onTapImage lets the screen change the record first. The adapter then
                        // redraws either the whole list or just this icon.
                        TrackListAdapter.this.listViewable.onTapImage(tapedBookData);

                        if (TrackListAdapter.this.listViewable.isRefreshListRecordStatusChange()) {
                            if (TrackListAdapter.this.listViewable.isFilterView()) {
                                // In a filter view the tapped row no longer belongs in the list,
                                // so its index is hidden. aBookData is the adapter's own element,
                                // so indexOf finds it, and sorting keeps the ascending order that
                                // getItem depends on.
                                TrackListAdapter.this.deletedBookDataIndexes.add(TrackListAdapter.this.bookDatas.indexOf(aBookData));
                                Collections.sort(TrackListAdapter.this.deletedBookDataIndexes);
                            }

                            // notifyDataSetChanged redraws this list, and noticeListDataChanged
                            // lets the activity react to the change.
                            TrackListAdapter.this.notifyDataSetChanged();
                            AbstractCustomFragment.this.getMyActivity().noticeListDataChanged();
                        }
                        else {
                            // Without a list refresh, the icon is redrawn in place. It changes
                            // only if onTapImage changed what isJudgeTargetUserBookData reads from
                            // the detached copy.
                            iconRefresh(tapedBookData, holder);
                        }
                    }
                });
            } else {
                holder.targetIconImage.setImageResource(this.listViewable.getListOffImageId(bookData));

                final BookData tapedBookData = bookData;
                holder.targetIconBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackListAdapter.this.listViewable.onTapImage(tapedBookData);

                        if (TrackListAdapter.this.listViewable.isRefreshListRecordStatusChange()) {
                            if (TrackListAdapter.this.listViewable.isFilterView()) {
                                TrackListAdapter.this.deletedBookDataIndexes.add(TrackListAdapter.this.bookDatas.indexOf(aBookData));
                                Collections.sort(TrackListAdapter.this.deletedBookDataIndexes);
                            }

                            TrackListAdapter.this.notifyDataSetChanged();
                            AbstractCustomFragment.this.getMyActivity().noticeListDataChanged();
                        }
                        else {
                            iconRefresh(tapedBookData, holder);
                        }
                    }
                });
            }
        }

        public void startSound(int selectedTrackNo) {
            // Stores this list's play-mode tag on the app; getView compares against it to decide
            // whether to show the now-playing icon.
            AbstractCustomFragment.this.app.nowPlayingModeForFirebase = this.listViewable.getPlayModeForFirebase();

            if (this.isPlaying == false) {
                this.isPlaying = true;
            }

            // 削除済みのデータをリストから除く
            for(int i = this.deletedBookDataIndexes.size() -1; i >= 0; i--) {
                // Hidden rows are removed from the highest index down, so the lower indexes stay
                // valid. With [1, 3], removing 1 first would shift the row at 3 down to 2.
                // intValue selects remove(int index) rather than remove(Object).
                this.bookDatas.remove(this.deletedBookDataIndexes.get(i).intValue());
            }
            // After compaction nothing is hidden, so visible positions and list indexes coincide.
            this.deletedBookDataIndexes = new ArrayList<>();
            this.notifyDataSetChanged();


            // 学習記録保存
            if (this.bookDatas.size() != 0) {
                // Records today's play for the book of the first row; an empty list records
                // nothing.
                AbstractCustomFragment.this.playing(this.bookDatas.get(0).getBook().getBookCd());
            }

            // The whole compacted list goes along with the selected index and the current
            // condition, either to the activity's startService or to the screen's own execute.
            if (this.listViewable.judgeExecuteType().equals(TrackListViewable.ExecuteType.START_SOUND)) {
                AbstractCustomFragment.this.getMyActivity().startService(this.bookDatas, null, this.listViewable.getNowCondition(), selectedTrackNo);
            } else {
                this.listViewable.execute(this.bookDatas, this.listViewable.getNowCondition(), selectedTrackNo);
            }
        }
    }
    // endregion

    // region tab top book list
    public class TabTopListAdapter extends BaseAdapter {
        /**
         * Adapter over a list of books for a tab top screen; the list is used as given, not
         * copied.
         */
        List<Book> books;
        TabTopListViewable listViewable;

        public TabTopListAdapter(List<Book> aBooks, TabTopListViewable aListViewable) {
            this.books = aBooks;
            this.listViewable = aListViewable;
        }

        @Override
        public int getCount() {
            return this.books.size();
        }

        @Override
        public Object getItem(int position) {
            return this.books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view         = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)AbstractCustomFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout params of the row's root element are
                // not applied.
                view                    = inflater.inflate(R.layout.part_of_tabtop_list, null);
            }

            final Book book = (Book) getItem(position);

            if (book == null) return view;

            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_part_of_tabtop_list_book);
            ImageView lockImage = (ImageView) view.findViewById(R.id.imageView_part_of_tabtop_icon_menu_sub_lock);
            ImageView disableImage = (ImageView) view.findViewById(R.id.imageView_part_of_tabtop_icon_menu_disabled);
            TextView title      = (TextView) view.findViewById(R.id.textView_part_of_tabtop_title);

            AbstractCustomFragment.this.setBookImage(imageView, book);

            title.setText(book.getTitle());

            // Both badges are reset before the checks, because a recycled view keeps the
            // visibility it had for the book it showed before.
            disableImage.setVisibility(View.GONE);
            lockImage.setVisibility(View.GONE);

            if (this.listViewable.isDisable(book)) {
                disableImage.setVisibility(View.VISIBLE);
            }

            if (this.listViewable.isLock(book)) {
                lockImage.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each bind, so it captures this row's book.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TabTopListAdapter.this.listViewable.onListTap(book);
                }
            });

            return view;
        }
    }

    /**
     * Child views of a track row, cached as the row's tag by TrackListAdapter.getView.
     */
    static class ViewHolder {
        View layoutBookImage;
        ImageView bookImage;
        TextView trackNoText;
        TextView trackNameText;
        ImageView targetIconImage;
        ImageView nowPlayingImage;
        Button playBtn;
        Button targetIconBtn;
        ProgressBar downloadAnim;
    }
    // endregion

    // region - ダミートラックリストアダプター
    protected class DummyTrackListAdapter extends BaseAdapter {
        /**
         * A raw-typed list; only its size matters, since every row is an unbound standard track
         * row.
         */
        List datas;

        public DummyTrackListAdapter(List aDatas) {
            this.datas = aDatas;
        }

        @Override
        public int getCount() {
            return this.datas.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view         = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)AbstractCustomFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Every row is a blank standard track row with nothing bound, so the list shows
                // one empty row per element.
                view                    = inflater.inflate(R.layout.part_of_track_list_for_standard, null);
            }

            return view;
        }
    }
    //endregion


    // region - ライブラリー画面のリストアダプター
    public class LibraryListAdapter extends BaseAdapter {
        /**
         * Adapter for library rows. Each row shows badges, mode icons and a download button whose
         * state and action are decided by setupContentsDownloadBtn.
         */
        List<Book> books;
        LibraryListViewable listViewable;
        /**
         * Passed unchanged to setupContentsDownloadBtn.
         */
        boolean isTest;

        public LibraryListAdapter(List<Book> aBooks, boolean aIsTest, LibraryListViewable aListViewable) {
            this.books = aBooks;
            this.listViewable = aListViewable;
            this.isTest = aIsTest;
        }

        @Override
        public int getCount() {
            return this.books.size();
        }

        @Override
        public Object getItem(int position) {
            return this.books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view         = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)AbstractCustomFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view                    = inflater.inflate(R.layout.part_of_library_list, null);
            }

            final Book book = (Book) getItem(position);

            if (book == null) return view;

            View iconPremium = view.findViewById(R.id.imageView_part_of_library_list_icon_book_store_premium);
            View iconSubOnly = view.findViewById(R.id.imageView_part_of_library_list_icon_book_store_subscription_only);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_part_of_library_list_book);
            TextView title = (TextView) view.findViewById(R.id.textView_part_of_library_list_book_title);
            ImageView imageStandard = (ImageView) view.findViewById(R.id.imageView_part_of_library_list_icon_mode_standard);
            ImageView imageWord = (ImageView) view.findViewById(R.id.imageView_part_of_library_list_icon_mode_word);
            ImageView imageSpeak  = (ImageView) view.findViewById(R.id.imageView_part_of_library_list_icon_mode_speaking);
            Button addBtn = (Button) view.findViewById(R.id.button_part_of_library_list_add);
            TextView addBtnText = (TextView) view.findViewById(R.id.textView_part_of_library_list_add);
            ImageView addBtnImage = (ImageView) view.findViewById(R.id.imageView_part_of_library_list_add);
            ProgressBar animator = (ProgressBar) view.findViewById(R.id.progressBar_part_of_library_list_add_animator);
            View iconLockRequirePassword = view.findViewById(R.id.layout_part_of_library_list_lock_require_password);

            // プレミアム本アイコンの制御
            if (BookLogic.isPremiumBook(book)) {
                // The premium badge follows BookLogic.isPremiumBook on every bind, so recycled
                // rows never keep a previous book's badge.
                iconPremium.setVisibility(View.VISIBLE);
            }
            else {
                iconPremium.setVisibility(View.GONE);
            }

            // 非対応本でない
            if (BookLogic.isInvalidData(book) == false) {
                // サブスク用アイコンの制御
                if (BookLogic.isSubscripbeOnly(book)) {
                    // The subscription-only badge is shown only for books that BookLogic does not
                    // mark as invalid.
                    iconSubOnly.setVisibility(View.VISIBLE);
                }
                else {
                    iconSubOnly.setVisibility(View.GONE);
                }
            }
            else {
                // Invalid books never show the subscription-only badge.
                iconSubOnly.setVisibility(View.GONE);
            }

            AbstractCustomFragment.this.setBookImage(imageView, book);

            title.setText(book.getTitle());

            // Each mode icon is tinted red and shown when the book has that mode, and hidden
            // otherwise. Example: a book with listening and word modes but neither speaking nor
            // dialogue shows two icons.
            imageStandard.setImageResource(R.drawable.tabmenu_reading);
            if (BookLogic.hasFunctionListeningMode(book)) {
                imageStandard.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
                imageStandard.setVisibility(View.VISIBLE);
            } else {
                imageStandard.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
                imageStandard.setVisibility(View.GONE);
            }

            imageWord.setImageResource(R.drawable.tabmenu_word);
            if (BookLogic.hasFunctionWordMode(book)) {
                imageWord.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
                imageWord.setVisibility(View.VISIBLE);
            } else {
                imageWord.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
                imageWord.setVisibility(View.GONE);
            }

            imageSpeak.setImageResource(R.drawable.tabmenu_speaking);
            // The speaking icon covers both speaking books and books that have a dialogue mode.
            if (BookLogic.isSpeaking(book) || BookLogic.hasFunctionDialogueMode(book)) {
                imageSpeak.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
                imageSpeak.setVisibility(View.VISIBLE);
            } else {
                imageSpeak.setColorFilter(ContextCompat.getColor(AbstractCustomFragment.this.getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
                imageSpeak.setVisibility(View.GONE);
            }

            // Tapping anywhere on the row opens the book detail, tagged with where the list was
            // called from.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbstractCustomFragment.this.getMyActivity().moveToLibraryBookDetail(book, LibraryListAdapter.this.listViewable.getCallFrom());
                }
            });

            // INVISIBLE keeps the lock icon's space, so rows line up whether or not the book needs
            // a password.
            if (book.getHasPassword() != null && book.getHasPassword() == true) {
                iconLockRequirePassword.setVisibility(View.VISIBLE);
            }
            else {
                iconLockRequirePassword.setVisibility(View.INVISIBLE);
            }

            // アドボタンの表示
            AbstractCustomFragment.this.setupContentsDownloadBtn(addBtn, addBtnText, addBtnImage, animator, book, view, this.isTest);

            return view;
        }
    }

    /**
     * Callback that carries the server-side Book entity, a different type from the local Book used
     * elsewhere in this class.
     */
    public interface ServerBookCallBack {
        public void callback(jp.co.nordatro.eigonotomo.server.db.entity.Book book);
    }

    /*
    ** ダウンロードボタンの初期化
     */
    protected void setupContentsDownloadBtn(final Button addBtn, final TextView addBtnText, final ImageView addBtnImage, final ProgressBar downloadAnim, final Book book, final View rowView, boolean isTest) {
        // ダウンロードキューにある
        if (AbstractCustomFragment.this.app.downloadingContentBookCds.contains(book.getBookCd())) {
            // Books in the app's download queue show only the progress spinner and get no button
            // action, so a second download cannot be started from this row.
            downloadAnim.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.INVISIBLE);
            addBtn.setOnClickListener(null);
            addBtnText.setVisibility(View.INVISIBLE);
            addBtnImage.setVisibility(View.INVISIBLE);
        } else {
            downloadAnim.setVisibility(View.INVISIBLE);
            addBtn.setVisibility(View.VISIBLE);
            addBtnText.setVisibility(View.VISIBLE);
            addBtnImage.setVisibility(View.VISIBLE);

            // モードにデータが存在する
            boolean existsForStandard = false;
            // For each mode the book supports, exactly one of its pair becomes true: the exists
            // flag when local rows are present, the isNotExist flag when there are none. Modes the
            // book does not support leave both flags false.
            boolean isNotExistForStandard = false;
            boolean existsForWord = false;
            boolean isNotExistForWord = false;
            boolean existsForShadowing = false;
            boolean isNotExistForShadowing = false;
            boolean existsForDictation = false;
            boolean isNotExistForDictation = false;
            boolean existsForSpeaking = false;
            boolean isNotExistForSpeaking = false;
            boolean existsForDialogue = false;
            boolean isNotExistForDialogue = false;
            // データが存在する
            List<BookData> standardDatas = DbAccessor.findBookDatasByBookCdForStandard(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());
            // All six lists are fetched on every bind. The Open handler below also uses
            // standardDatas and wordDatas as they were when the row was bound.
            List<BookData> wordDatas = DbAccessor.findBookDatasByBookCdForWord(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());
            List<BookData> shadowingDatas = DbAccessor.findBookDatasByBookCdForShadowing(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());
            List<BookData> dictationDatas = DbAccessor.findBookDatasByBookCdForDictation(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());
            List<BookData> speakingDatas = DbAccessor.findBookDatasByBookCdForSpeaking(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());
            List<BookData> dialogueDatas = DbAccessor.findBookDatasByBookCdForDialogue(AbstractCustomFragment.this.getMyActivity().getMyRealm(), book.getBookCd());

            if (BookLogic.hasFunctionListeningMode(book)) {
                if (standardDatas.size() == 0) {
                    isNotExistForStandard = true;
                }
                else {
                    existsForStandard = true;
                }
            }

            if (BookLogic.hasFunctionWordMode(book)) {
                if (wordDatas.size() == 0) {
                    isNotExistForWord = true;
                }
                else {
                    existsForWord = true;
                }
            }

            if (BookLogic.hasFunctionShadowing(book)) {
                if (shadowingDatas.size() == 0) {
                    isNotExistForShadowing = true;
                }
                else {
                    existsForShadowing = true;
                }
            }


            if (BookLogic.hasFunctionDictation(book)) {
                if (dictationDatas.size() == 0) {
                    isNotExistForDictation = true;
                }
                else {
                    existsForDictation = true;
                }
            }

            // Speaking is checked with isSpeaking rather than a hasFunction check, the same test
            // the speaking icon uses.
            if (BookLogic.isSpeaking(book)) {
                if (speakingDatas.size() == 0) {
                    isNotExistForSpeaking = true;
                }
                else {
                    existsForSpeaking = true;
                }
            }

            if (BookLogic.hasFunctionDialogueMode(book)) {
                if (dialogueDatas.size() == 0) {
                    isNotExistForDialogue = true;
                }
                else {
                    existsForDialogue = true;
                }
            }

            // isNotExists is true when some supported mode has no data yet; isExists is true when
            // some supported mode has data. Example: listening with 12 rows and word with 0 rows
            // makes both true, which leads to Update.
            boolean isNotExists = isNotExistForStandard || isNotExistForWord || isNotExistForShadowing || isNotExistForDictation || isNotExistForSpeaking || isNotExistForDialogue;
            boolean isExists = existsForStandard || existsForWord || existsForShadowing || existsForDictation || existsForSpeaking || existsForDialogue;

            // A book whose end date has passed shows the end label on the shaded row background
            // and gets no action, whatever has been downloaded.
            if (book.getEndDate() != null && book.getEndDate().before(AbstractCustomFragment.this.app.nowTime)) {
                addBtnImage.setBackground(null);
                addBtnText.setText(AbstractCustomFragment.this.getString(R.string.library_top_button_end));
                addBtnText.setTextColor(getResources().getColor(R.color.appDarkGrayColor));
                addBtnText.setTypeface(null, Typeface.BOLD);
                addBtn.setOnClickListener(null);

                // rowView may be null, in which case only the button is updated.
                if (rowView != null) {
                    rowView.setBackgroundColor(getResources().getColor(R.color.appBookBgColor));
                }
            } else {
                addBtnText.setTypeface(null, Typeface.NORMAL);
                if (rowView != null) {
                    rowView.setBackgroundColor(getResources().getColor(R.color.appWhiteColor));
                }

                // データが存在しないモードがある。データが存在するモードがない: アドボタン追加リクエスト : 「追加」
                if (isNotExists == true && isExists == false) {
                    // Here no supported mode has local rows. The tap still checks expiry,
                    // subscription and password, in that order, before downloading.
                    addBtnImage.setBackgroundResource(R.drawable.bg_button_add_book);
                    addBtnText.setText(AbstractCustomFragment.this.getString(R.string.library_top_button_add));
                    addBtnText.setTextColor(getResources().getColor(R.color.appRedColor));
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Expiry is checked again at tap time against app.nowTime.
                            if (book.getEndDate() != null && book.getEndDate().before(AbstractCustomFragment.this.app.nowTime)) {
                                AbstractCustomFragment.this.getMyActivity().showOneButtonMessageDialog(
                                        AbstractCustomFragment.this.getString(R.string.book_download_expired_title),
                                        AbstractCustomFragment.this.getString(R.string.book_download_expired_message),
                                        AbstractCustomFragment.this.getString(R.string.book_download_expired_caption),
                                        new AbstractCustomActivity.MessageDialogCallback() {
                                            @Override
                                            public void positive() {

                                            }

                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void neutral() {

                                            }
                                        });

                                return;
                            }

                            // Free users who tap a subscription-only book get a dialog that offers
                            // the subscription screen instead of the download.
                            if (BookLogic.isSubscripbeOnly(book) && AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub() == false) {
                                AbstractCustomFragment.this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_title),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_positive),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_negative),
                                        new AbstractCustomActivity.MessageDialogCallback() {
                                            @Override
                                            public void positive() {
                                                // Guards against the dialog being answered after the
                                                // fragment has detached.
                                                if (AbstractCustomFragment.this.getMyActivity() == null) {
                                                    return;
                                                }

                                                AbstractCustomFragment.this.getMyActivity().moveToSubscription();
                                            }

                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void neutral() {

                                            }
                                        }
                                );
                                return;
                            }

                            // パスワードあり
                            // ダウンロード本
                            if (book.getHasPassword() != null && book.getHasPassword() == true) {
                                // Books with a password need the server to accept the entered
                                // password before the size confirmation and the download.
                                String title;
                                // A null or empty per-book title or message falls back to the
                                // default strings.
                                if (book.getDlPasswordTitle() == null || book.getDlPasswordTitle().length() == 0) {
                                    title = AbstractCustomFragment.this.getString(R.string.library_lock_dialog_default_title);
                                } else {
                                    title = book.getDlPasswordTitle();
                                }

                                String message;
                                if (book.getDlPasswordMessage() == null || book.getDlPasswordMessage().length() == 0) {
                                    message = AbstractCustomFragment.this.getString(R.string.library_lock_dialog_default_message);
                                } else {
                                    message = book.getDlPasswordMessage();
                                }

                                AbstractCustomFragment.this.getMyActivity().showPasswordDialog(
                                        title,
                                        message,
                                        AbstractCustomFragment.this.getString(R.string.library_lock_dialog_positive_caption),
                                        AbstractCustomFragment.this.getString(R.string.library_lock_dialog_negative_caption),
                                        new AbstractCustomActivity.PasswordDialogCallback() {
                                            @Override
                                            public void inputPassword(final String password) {
                                                // Chooses the rejection message before the request
                                                // is sent, using the alternate text when
                                                // showYearAlert is true, so it is ready inside the
                                                // callback.
                                                final String message2;
                                                // 警告版
                                                if (book.getShowYearAlert() != null && book.getShowYearAlert() == true) {
                                                    message2 = AbstractCustomFragment.this.getString(R.string.library_lock_dialog_ng_message2);
                                                } else {
                                                    // 通常版
                                                    message2 = AbstractCustomFragment.this.getString(R.string.library_lock_dialog_ng_message);
                                                }

                                                final String message
                                                        = message2;

                                                // The loading indicator is shown during the check
                                                // and hidden in both onFinish and onError.
                                                AbstractCustomFragment.this.getMyActivity().displayLoading();
                                                AbstractCustomFragment.this.getMyActivity().callFirebaseFunctionForCheckPassword(book.getBookCd(), password, new HttpGetUtil.HttpGetUtilCallback() {
                                                            @Override
                                                            public void onFinish(int i, String s, String s1, String s2) {
                                                                if (AbstractCustomFragment.this.getMyActivity() == null) {
                                                                    return;
                                                                }

                                                                AbstractCustomFragment.this.getMyActivity().hiddenLoading();


                                                                // The fourth callback value is taken as the verdict.
                                                                // Text starting with TRUE in any letter case, such
                                                                // as "true", goes on to the download confirmation;
                                                                // anything else, including null, shows the rejection
                                                                // dialog.
                                                                if (s2 != null && s2.toUpperCase().startsWith("TRUE")) {
                                                                    AbstractCustomFragment.this.doDownloadBeforeFileSizeCheck(addBtn, addBtnText, addBtnImage, downloadAnim, book);
                                                                } else {
                                                                    AbstractCustomFragment.this.getMyActivity().showOneButtonMessageDialog(
                                                                            AbstractCustomFragment.this.getString(R.string.library_lock_dialog_ng_title),
                                                                            message,
                                                                            AbstractCustomFragment.this.getString(R.string.library_lock_dialog_ng_caption),
                                                                            new AbstractCustomActivity.MessageDialogCallback() {
                                                                                @Override
                                                                                public void positive() {

                                                                                }

                                                                                @Override
                                                                                public void negative() {

                                                                                }

                                                                                @Override
                                                                                public void neutral() {

                                                                                }
                                                                            });
                                                                }

                                                                // A non-200 status is also logged to the server, in
                                                                // addition to either outcome above, even when the
                                                                // password was accepted.
                                                                if (i != HttpsURLConnection.HTTP_OK) {
                                                                    AbstractCustomFragment.this.getMyActivity().callFirebaseFunctionForLogging("checkBookPassword warning, " + s2, new HttpGetUtil.HttpGetUtilCallback() {
                                                                        @Override
                                                                        public void onFinish(int i, String s, String s1, String s2) {

                                                                        }

                                                                        @Override
                                                                        public void onError(int code, String message) {

                                                                        }
                                                                    });
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(int i, String s) {
                                                                if (AbstractCustomFragment.this.getMyActivity() == null) {
                                                                    return;
                                                                }

                                                                AbstractCustomFragment.this.getMyActivity().hiddenLoading();

                                                                // The error dialog includes the code i, and the
                                                                // error text s is then logged to the server.
                                                                AbstractCustomFragment.this.getMyActivity().showOneButtonMessageDialog(
                                                                        AbstractCustomFragment.this.getString(R.string.library_lock_dialog_error_title),
                                                                        AbstractCustomFragment.this.getString(R.string.library_lock_dialog_error_message, i),
                                                                        AbstractCustomFragment.this.getString(R.string.library_lock_dialog_ng_caption),
                                                                        new AbstractCustomActivity.MessageDialogCallback() {
                                                                            @Override
                                                                            public void positive() {

                                                                            }

                                                                            @Override
                                                                            public void negative() {

                                                                            }

                                                                            @Override
                                                                            public void neutral() {

                                                                            }
                                                                        });

                                                                AbstractCustomFragment.this.getMyActivity().callFirebaseFunctionForLogging("checkBookPassword error, " + s, new HttpGetUtil.HttpGetUtilCallback() {
                                                                    @Override
                                                                    public void onFinish(int i, String s, String s1, String s2) {

                                                                    }

                                                                    @Override
                                                                    public void onError(int code, String message) {

                                                                    }
                                                                });
                                                            }
                                                        }

                                                );

                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                                // Password-protected books stop here; their download starts only
                                // from the password callback.
                                return;
                            }

                            // Books that are unexpired, allowed and have no password go straight
                            // to the size confirmation.
                            AbstractCustomFragment.this.doDownloadBeforeFileSizeCheck(addBtn, addBtnText, addBtnImage, downloadAnim, book);
                        }
                    });
                } else if (book.getLocalContentsVersion() >= book.getContentsVersion() && isNotExists == false) {
                    addBtnImage.setBackgroundResource(R.drawable.bg_button_open_book);
                    addBtnText.setText(AbstractCustomFragment.this.getString(R.string.library_top_button_open));
                    addBtnText.setTextColor(getResources().getColor(R.color.appGrayColor));
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Free users are stopped for subscription-only books even after the
                            // book has been downloaded.
                            if (BookLogic.isSubscripbeOnly(book) && AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub() == false) {
                                AbstractCustomFragment.this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_title),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_positive),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_negative),
                                        new AbstractCustomActivity.MessageDialogCallback() {
                                            @Override
                                            public void positive() {
                                                if (AbstractCustomFragment.this.getMyActivity() == null) {
                                                    return;
                                                }

                                                AbstractCustomFragment.this.getMyActivity().moveToSubscription();
                                            }

                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void neutral() {

                                            }
                                        }
                                );
                                return;
                            }

                            // OTHERタブから
                            if (AbstractCustomFragment.this.getMyActivity().getActiveTabMenu().getCode() == TabMenuType.OTHER.getCode()) {
                                // From the other tab, the listening list is tried first and then
                                // the word list, each only when that mode had data when the row
                                // was bound.
                                if (BookLogic.hasFunctionListeningMode(book) && standardDatas.size() != 0) {
                                    AbstractCustomFragment.this.getMyActivity().moveToStandardBookTrackListFromLibrary(book);
                                } else if (BookLogic.hasFunctionWordMode(book) && wordDatas.size() != 0) {
                                    AbstractCustomFragment.this.getMyActivity().moveToWordBookTrackListFromLibrary(book);
                                } else if (AbstractCustomFragment.this.getMyActivity().getActiveTabMenu().getCode() == TabMenuType.SPEAK.getCode() && BookLogic.isSpeaking(book)) {
                                    AbstractCustomFragment.this.getMyActivity().moveToSpeakBookTrackListFromLibrary(book);
                                } else {
                                    AbstractCustomFragment.this.getMyActivity().moveToHomeTop();
                                }
                            }
                            // それ以外のタブの場合
                            else {
                                // From the home tab, the book becomes the selected book and the
                                // home top is shown.
                                if (AbstractCustomFragment.this.getMyActivity().getActiveTabMenu().getCode() == TabMenuType.HOME.getCode()) {
                                    AbstractCustomFragment.this.getMyActivity().selectedBook(book.getBookCd(), null);
                                    AbstractCustomFragment.this.getMyActivity().moveToHomeTop();
                                } else if (AbstractCustomFragment.this.getMyActivity().getActiveTabMenu().getCode() == TabMenuType.SPEAK.getCode() && BookLogic.isSpeaking(book)) {
                                    // From the speak tab, speaking books open their speaking track
                                    // list.
                                    AbstractCustomFragment.this.getMyActivity().moveToSpeakBookTrackListFromLibrary(book);
                                } else if (AbstractCustomFragment.this.getMyActivity().getActiveTabMenu().getCode() == TabMenuType.WORD.getCode() && BookLogic.hasFunctionWordMode(book) && wordDatas.size() != 0) {
                                    AbstractCustomFragment.this.getMyActivity().moveToWordBookTrackListFromLibrary(book);
                                } else {
                                    // Fallback for the remaining tabs: the listening list when it
                                    // has data, otherwise the word list.
                                    if (BookLogic.hasFunctionListeningMode(book) && standardDatas.size() != 0) {
                                        AbstractCustomFragment.this.getMyActivity().moveToStandardBookTrackListFromLibrary(book);
                                    } else {
                                        AbstractCustomFragment.this.getMyActivity().moveToWordBookTrackListFromLibrary(book);
                                    }
                                }
                            }
                        }
                    });
                }
                // それ以外 : 「更新」
                else {
                    // Update applies when some supported modes have data and others do not, or
                    // when no supported mode lacks data but the local contents version is below
                    // the server's.
                    addBtnImage.setBackgroundResource(R.drawable.bg_button_add_book);
                    addBtnText.setText(AbstractCustomFragment.this.getString(R.string.library_top_button_update));
                    addBtnText.setTextColor(getResources().getColor(R.color.appRedColor));
                    addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (BookLogic.isSubscripbeOnly(book) && AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub() == false) {
                                AbstractCustomFragment.this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_title),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_positive),
                                        AbstractCustomFragment.this.getString(R.string.librarty_lock_subscription_only_message_negative),
                                        new AbstractCustomActivity.MessageDialogCallback() {
                                            @Override
                                            public void positive() {

                                                if (AbstractCustomFragment.this.getMyActivity() == null) {
                                                    return;
                                                }
                                                AbstractCustomFragment.this.getMyActivity().moveToSubscription();
                                            }

                                            @Override
                                            public void negative() {

                                            }

                                            @Override
                                            public void neutral() {

                                            }
                                        }
                                );
                                return;
                            }

                            // An update uses the same size confirmation and download as Add.
                            AbstractCustomFragment.this.doDownloadBeforeFileSizeCheck(addBtn, addBtnText, addBtnImage, downloadAnim, book);
                        }
                    });
                }
            }
        }


    }

    /**
     * Asks the user to confirm the download size. On yes, it switches the row to its spinner and
     * starts the zip download for the book's modes.
     */
    private void doDownloadBeforeFileSizeCheck(final Button addBtn, final TextView addBtnText, final ImageView addBtnImage, final ProgressBar downloadAnim, final Book book) {
        // Needs the device to be online and a user id on the app; otherwise only the offline error
        // is shown.
        if (!AbstractCustomFragment.this.getMyActivity().isOnline() || AbstractCustomFragment.this.app.uid == null) {
            AbstractCustomFragment.this.getMyActivity().noticeOfflineError();
            return;
        }

        // The size shown comes from contentsZipFileBytes, formatted by the activity.
        AbstractCustomFragment.this.getMyActivity().showMessageDialog(AbstractCustomFragment.this.getString(R.string.contents_download_title),
                AbstractCustomFragment.this.getString(R.string.contents_download_message, AbstractCustomFragment.this.getMyActivity().getFileSizeString(book.getContentsZipFileBytes().intValue())),
                AbstractCustomFragment.this.getString(R.string.contents_download_message_positive),
                AbstractCustomFragment.this.getString(R.string.library_top_book_download_negative),
                new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        if (AbstractCustomFragment.this.getMyActivity() == null) {
                            return;
                        }

                        // The button is replaced by the spinner and its listener is cleared, so it
                        // cannot be tapped twice. Later rebinds show the spinner again while the
                        // book is in app.downloadingContentBookCds.
                        downloadAnim.setVisibility(View.VISIBLE);
                        addBtn.setVisibility(View.INVISIBLE);
                        addBtn.setOnClickListener(null);
                        addBtnText.setVisibility(View.INVISIBLE);
                        addBtnImage.setVisibility(View.INVISIBLE);

                        // BookLogic.getModeTypes gives the modes of the book, which
                        // ZipDownloadLogic.download fetches.
                        List<ModeType> modeTypes = BookLogic.getModeTypes(book);

                        Bundle params = new Bundle();
                        // Logs a standard Firebase select_content event with the book code, the
                        // short title and the content type book_download.
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, book.getBookCd());
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, book.getShortTitle());
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "book_download");
                        AbstractCustomFragment.this.getMyActivity().getMAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                        // The download receives the subscription state along with the mode list
                        // and the activity's storage.
                        ZipDownloadLogic.download(AbstractCustomFragment.this.getMyActivity(), book, modeTypes, AbstractCustomFragment.this.getMyActivity().getMStorage(), AbstractCustomFragment.this.getMyActivity().getSubscription().getHasSub());
                    }

                    @Override
                    public void negative() {

                    }

                    @Override
                    public void neutral() {

                    }
                }
        );
    }
    // endregion

    // region - private functions
    /**
     * 間違えた問題、未出題の問題、出題済みの問題の順に出題対象を取得
     * 本指定で取得する場合は、categoryNoを指定しない。
     * 章指定の場合は、categoryNoを指定する。
     * @param categoryNo 章指定の場合の章番号
     * @param book 出題対象書籍
     * @param doReviewNum 復習する件数
     * @return 出題対象問題群
     */
    protected List<BookData> judgeQuestionTarget(final Integer categoryNo, final Book book, int reviewContinueCount, int doReviewNum, int unit, ModeType judgeModeType, TestType judgeTestType) {
        // Fills one unit of review questions from three tiers, each used only while the list is
        // still short: mistakes first, then questions never asked, then questions already passed.
        // A null categoryNo means the whole book; otherwise only that category. unit must be
        // non-zero, because the remainder below divides by it.
        List<BookData> bookDatas = new ArrayList<>();

        // 単位ごとの残り件数
        int remainCount = unit - reviewContinueCount % unit;

        // 加入している、または指定件数が0以下か残り件数以上なら残り件数を使う
        if (this.getMyActivity().getSubscription().getHasSub() == true || doReviewNum <= 0 || doReviewNum >= remainCount) {
            // remainCount is what is left of the current unit. Example: unit 10 and
            // reviewContinueCount 23 give 10 - 3 = 7. A free user asking for 5 gets 5, asking for
            // 0 or 9 gets 7, and a subscriber always gets 7. At a count of 20 the remainder is 0,
            // so a full 10 is used.
            doReviewNum = remainCount;
        }

        List<DailyChallenge> dailyChallengeList;
        // The same scope, whole book or one category, is used for all three tiers.
        if (categoryNo == null) {
            // 本指定の場合
            dailyChallengeList = DbAccessor.findDailyChallengeForMistakeChallenge(this.getMyActivity().getMyRealm(),
                    book.getBookCd(), judgeTestType.getCode());
        }
        else {
            // 章指定の場合
            dailyChallengeList = DbAccessor.findDailyChallengeForMistakeChallengeByCategoryNo(this.getMyActivity().getMyRealm(),
                    book.getBookCd(), categoryNo, judgeTestType.getCode());
        }

        // 間違えた問題を出す
        for (DailyChallenge dailyChallenge : dailyChallengeList) {
            // Each tier stops as soon as the list reaches doReviewNum, so a tier with 12 entries
            // and a target of 7 contributes only 7.
            if (bookDatas.size() == doReviewNum) {
                break;
            }

            bookDatas.add(DbAccessor.findBookDataByDailyChallenge(this.getMyActivity().getMyRealm(),
                    dailyChallenge,
                    judgeModeType.getCode()));
        }

        // 設問不足の場合、未出題の問題を出題する
        if (bookDatas.size() < doReviewNum) {
            // Questions never asked top up the list only when the mistakes were not enough.
            if (categoryNo == null) {
                dailyChallengeList = DbAccessor.findDailyChallengeForUnquestioned(this.getMyActivity().getMyRealm(),
                        book.getBookCd(), judgeTestType.getCode());
            }
            else {
                // 章指定の場合
                dailyChallengeList = DbAccessor.findDailyChallengeForUnquestionedByCategoryNo(this.getMyActivity().getMyRealm(),
                        book.getBookCd(), categoryNo, judgeTestType.getCode());
            }

            for (DailyChallenge dailyChallenge : dailyChallengeList) {
                if (bookDatas.size() == doReviewNum) {
                    break;
                }

                bookDatas.add(DbAccessor.findBookDataByDailyChallenge(this.getMyActivity().getMyRealm(),
                        dailyChallenge,
                        judgeModeType.getCode()));
            }
        }

        // 設問不足の場合、すでに通過した問題を出題する
        if (bookDatas.size() < doReviewNum) {
            // Passed questions are the last source. If all three tiers together fall short, fewer
            // than doReviewNum questions are returned.
            if (categoryNo == null) {
                dailyChallengeList = DbAccessor.findDailyChallengeForPassed(this.getMyActivity().getMyRealm(),
                        book.getBookCd(), judgeTestType.getCode());
            }
            else {
                // 章指定の場合
                dailyChallengeList = DbAccessor.findDailyChallengeForPassedByCategoryNo(this.getMyActivity().getMyRealm(),
                        book.getBookCd(), categoryNo, judgeTestType.getCode());
            }

            for (DailyChallenge dailyChallenge : dailyChallengeList) {
                if (bookDatas.size() == doReviewNum) {
                    break;
                }

                bookDatas.add(DbAccessor.findBookDataByDailyChallenge(this.getMyActivity().getMyRealm(),
                        dailyChallenge,
                        judgeModeType.getCode()));
            }
        }

        // ランダムにしてしまう
        Collections.shuffle(bookDatas);

        // The list is shuffled before it is returned, so the tier order does not show in the
        // question order.
        return bookDatas;
    }

    /**
     * Works out an anchored adaptive banner size from the banner's width in dp.
     */
    protected AdSize getAdSize(View bannerView) {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getMyActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Uses the width the banner view has been laid out with.
        float adWidthPixels = bannerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A banner that has not been laid out yet has width 0, so the full screen width is
            // used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp and truncated. Example: 1080 px at density 2.625 gives 411.4,
        // so 411.
        int adWidth = (int) (adWidthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        Log.d("eigonotomo", "getAdSize" + adWidth);

        // The size is chosen for the current orientation, so it needs to be recomputed if the
        // orientation changes.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getMyActivity(), adWidth);
    }

    /**
     * Spinner positions are one ahead of list indexes, so the first category is at position 1.
     * Example: with categories numbered 3, 5 and 7, categoryNo 5 selects position 2. If nothing
     * matches, the selection is left unchanged; the change is made without animation.
     */
    protected void selectCategory(Spinner categorySpinner, List<BookCategory> bookCategories, int categoryNo) {
        int position = 1;

        for (BookCategory bookCategory: bookCategories) {
            if (bookCategory.getCategoryNo() != categoryNo) {
                position++;
                continue;
            }

            // スピナーの位置を変更
            categorySpinner.setSelection(position, false);
            break;
        }
    }

    /**
     * Uses the same offset as selectCategory, but a row must match both the category number and
     * the track number; the first matching row wins.
     */
    protected void selectTrack(Spinner categorySpinner, List<BookData> bookDatas, int categoryNo, int trackNo) {
        int position = 1;

        for (BookData bookData: bookDatas) {
            if (bookData.getCategory().getCategoryNo() != categoryNo || bookData.getTrackNo() != trackNo) {
                position++;
                continue;
            }

            // スピナーの位置を変更
            categorySpinner.setSelection(position, false);
            break;
        }
    }

    /*
    ** 本の画像をセット
     */
    protected void setBookImage(ImageView imageView, Book book) {
        // Returns without changes when there is no book or activity, or when the activity's Realm
        // is missing or closed, so the image view keeps whatever it showed.
        if (book == null || this.getMyActivity() == null || this.getMyActivity().getMyRealm() == null || this.getMyActivity().getMyRealm().isClosed()) {
            return;
        }

        // Decoded covers are cached on the application under the book code plus the front cover
        // version, such as "B01_3". A new version produces a new key, so an outdated bitmap is not
        // reused.
        if (AbstractCustomFragment.this.app.bookImageMap.containsKey(book.getBookCd() + "_" + book.getFrontcoverVersion())) {
            imageView.setImageBitmap(AbstractCustomFragment.this.app.bookImageMap.get(book.getBookCd() + "_" + book.getFrontcoverVersion()));
        } else {
            Context context = this.getMyActivity();

            if (context == null) {
                imageView.setImageResource(R.drawable.bg_book_large);
                Log.d("eigonotomo", "Context is null");
            } else {
                // The cover path comes from ImageDownloadLogic. A file that has not been
                // downloaded yet gives the placeholder and is not cached, so later binds check for
                // it again.
                String frontFileName = ImageDownloadLogic.getFrontcoverFileName(context, book);

                File imageFile = new File(frontFileName);

                if (imageFile.exists() == true) {
                    // Decoded once, then served from the cache on later binds.
                    AbstractCustomFragment.this.app.bookImageMap.put(book.getBookCd() + "_" + book.getFrontcoverVersion(), BitmapFactory.decodeFile(frontFileName));
                    imageView.setImageBitmap(AbstractCustomFragment.this.app.bookImageMap.get(book.getBookCd() + "_" + book.getFrontcoverVersion()));
                } else {
                    imageView.setImageResource(R.drawable.bg_book_large);
                }
            }
        }
    }
    // endregion - private functions

    // region - asynctask

    public static class TimeupAsyncTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Pause between progress updates, in milliseconds.
         */
        private static final int INTERVAL = 50;// ミリ秒
        private TimeupCallback callback;
        /**
         * Start time taken in onPreExecute, on the UI thread.
         */
        private long startTimeMillis;
        private int progress;
        /**
         * Amount subtracted from the remaining time, set by setInfrateProgress; it stays 0 until
         * then.
         */
        private int inflateProgress;
        private int timebonusMilliSeconds;

        /**
         * timebonusMilliSeconds is the full length of the countdown; progress stays 0 until the
         * first tick.
         */
        public TimeupAsyncTask(int timebonusMilliSeconds, TimeupCallback aCallback) {
            this.timebonusMilliSeconds = timebonusMilliSeconds;
            this.callback = aCallback;
            this.progress = 0;
        }

        public int getNowProgress() {
            return this.progress;
        }

        /**
         * Makes the countdown continue from nowMilliSeconds remaining. Example: a bonus of 10000
         * and now of 6000 give an offset of 4000. Zero or negative values are ignored.
         */
        public void setInfrateProgress(int nowMilliSeconds) {
            if (nowMilliSeconds <= 0) {
                return;
            }

            this.inflateProgress = this.timebonusMilliSeconds - nowMilliSeconds;
        }

        @Override
        protected void onPreExecute() {
            // The countdown is measured from here, so time between construction and execute is not
            // counted.
            this.startTimeMillis = DateUtil.getLocalTime();

        }

        /*
        ** ここでインターバルとプログレスの更新を行う
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                do {
                    // 外部でキャンセルされていたらここで処理を終了
                    if (this.isCancelled()) {
                        return null;
                    }

                    // Remaining time is bonus minus elapsed minus offset. Example: bonus 10000,
                    // elapsed 1000 and offset 4000 give 5000.
                    this.progress = this.timebonusMilliSeconds - (int) (DateUtil.getLocalTime() - this.startTimeMillis) - this.inflateProgress;

                    this.publishProgress(this.progress);
                    // The loop ends after the first value of 0 or less is published, so at most
                    // one such value is sent. If the sleep is interrupted, the task ends without a
                    // time-up.
                    Thread.sleep(INTERVAL);
                } while (this.progress > 0);

            } catch (InterruptedException e) {
            }
            return null;
        }

        /*
        ** このメソッドは非同期処理で更新を行うためのメソッド
        ** このメソッド内部でViewの更新を行う
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Every value, including the final value of 0 or less, is passed to publish on the UI
            // thread.
            this.callback.publish(values[0]);

            // timeup fires only for a value of 0 or less, and only if the task has not been
            // cancelled by then, so it runs at most once.
            if (this.isCancelled() || values[0] > 0) {
                return;
            }

            this.callback.timeup();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        public int getMaxTimebonus() {
            return this.timebonusMilliSeconds;
        }

        /*
        ** このメソッドは非同期処理がキャンセルされた場合のみ呼び出される
         */
        @Override
        protected void onCancelled() {
        }

        /**
         * publish receives the remaining milliseconds on every tick; timeup is called once when
         * the countdown reaches zero.
         */
        public interface TimeupCallback {
            void publish(int progress);

            void timeup();
        }
    }
    //endregion
}
