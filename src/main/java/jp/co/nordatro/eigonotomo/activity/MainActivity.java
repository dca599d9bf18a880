/*
 * Runs the whole app as one screen. Each page is a fragment placed into one of three containers
 * and also pushed onto contentsFragmentStack, whose last entry counts as the active page for back
 * handling and callbacks. A sliding-up panel holds the player fragment for playlist playback
 * through a bound AudioPlayerService, and a second bound service plays single clips. Local
 * broadcasts from the playlist service go to the panel or to the active fragment, depending on
 * isPlayingAudio. The class also syncs the book catalog and per-book user info from Firebase
 * Realtime Database into Realm and the app object, and queues sound downloads one at a time.
 */
package jp.co.nordatro.eigonotomo.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.realm.Realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Activity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ActivityType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.PlayingSlideUpFragment;
import jp.co.nordatro.eigonotomo.fragment.TabMenuFragment;
import jp.co.nordatro.eigonotomo.fragment.calendar.CalendarTopFragment;
import jp.co.nordatro.eigonotomo.fragment.calendar.MemoEditFragment;
import jp.co.nordatro.eigonotomo.fragment.home.BookSelectFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfDialogueTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfPassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfReadingTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfTranslationTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.CoverageOfWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.DailyChallengeCompleteFragment;
import jp.co.nordatro.eigonotomo.fragment.home.DictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.HomeTopFragment;
import jp.co.nordatro.eigonotomo.fragment.home.MyWordBookFragment;
import jp.co.nordatro.eigonotomo.fragment.home.NumSelectFragment;
import jp.co.nordatro.eigonotomo.fragment.home.PassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.PassageWordListFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfDialogueTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfReadingTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfTranslationTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ResultOfWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.StudySettingEditFragment;
import jp.co.nordatro.eigonotomo.fragment.home.StudySettingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialDialogueFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialDictationFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialPassageFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialReadingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialShadowingFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialSubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialWordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.TutorialWordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.home.ValueSelectFragment;
import jp.co.nordatro.eigonotomo.fragment.home.WordCardFragment;
import jp.co.nordatro.eigonotomo.fragment.home.WordTestFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailSettingInfoFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookSearchFragment;
import jp.co.nordatro.eigonotomo.fragment.library.LibraryTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.AboutMeFragment;
import jp.co.nordatro.eigonotomo.fragment.other.AboutSubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.other.CancellationSubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.other.DebugFragment;
import jp.co.nordatro.eigonotomo.fragment.other.FaqFragment;
import jp.co.nordatro.eigonotomo.fragment.other.HowToFragment;
import jp.co.nordatro.eigonotomo.fragment.other.NicknameEditFragment;
import jp.co.nordatro.eigonotomo.fragment.other.NotificationsFragment;
import jp.co.nordatro.eigonotomo.fragment.other.OpinionsFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SettingTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.StudyplusPostFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SubscriptionFragment;
import jp.co.nordatro.eigonotomo.fragment.other.TestLibraryFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakDialogueFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakReadingFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakRecordingFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTopFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTranslationFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.BookTrackListFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.FavoriteListFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.StandardTopFragment;
import jp.co.nordatro.eigonotomo.fragment.word.ListeningPatternEditFragment;
import jp.co.nordatro.eigonotomo.fragment.word.ListeningPatternFragment;
import jp.co.nordatro.eigonotomo.fragment.word.ListeningPatternResetFragment;
import jp.co.nordatro.eigonotomo.fragment.word.MasteredListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.NotMasteredListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.UnPlayListFragment;
import jp.co.nordatro.eigonotomo.fragment.word.WordTopFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.SubscriptionLogic;
import jp.co.nordatro.eigonotomo.logic.ZipDownloadLogic;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.server.db.util.BookFieldCopy;
import jp.co.nordatro.eigonotomo.service.AudioControllable;
import jp.co.nordatro.eigonotomo.service.AudioPlayerService;
import jp.co.nordatro.eigonotomo.service.OneTimeAudioPlayerService;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.EnableUtil;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;
import jp.co.nordatro.eigonotomo.util.HttpPostUtil;
import jp.co.nordatro.eigonotomo.view.slidinguppanel.SlidingUpPanelLayout;
import jp.studyplus.android.sdk.Studyplus;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

/**
 * Fields such as app, myRealm, mDatabase, mStorage and mConfig are not declared here, so they are
 * inherited from AbstractCustomActivity's hierarchy. The app object holds the shared state that
 * this activity reads, updates and saves.
 */
public class MainActivity extends AbstractCustomActivity {

    /**
     * Request code for the POST_NOTIFICATIONS runtime request. onRequestPermissionsResult matches
     * it and shows the notifications screen whether or not the user granted the permission.
     */
    public static int REQUEST_CODE_PERMISSION = 9999;
    /**
     * Passed to the Studyplus library's startAuth; onActivityResult matches it to show the linked
     * or not-linked message.
     */
    public static int REQUEST_CODE_STUDYPLUS = 2001;

    /**
     * Created in onCreate on the main thread, so work posted through getHandler runs on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Set to true inside the catalog transaction after every server book has been copied, and
     * never reset in this class.
     */
    private boolean isDownloadedBookInfo = false;
    /**
     * Guard that keeps downloadBookInfo from starting a second catalog fetch. It is set before the
     * Firebase read and cleared in onSuccess or onCancelled.
     */
    private boolean executingDownloadBookInfo = false;
    /**
     * True while a cover download started by downloadBookInfo is running. finishDownloadFrontCover
     * clears it so that the next catalog sync can start another.
     */
    private boolean executingDownloadBookCover = false;
    private TabMenuFragment tabmenuFragment;
    /**
     * Mirrors every fragment added through the create helpers, in push order. getActiveFragment
     * reads the last entry, and finishFragment and clearStack remove entries from the end. The
     * broadcast loops notify every entry, not just the top.
     */
    private Deque<AbstractCustomFragment> contentsFragmentStack;
    private SlidingUpPanelLayout mSliding;
    private PlayingSlideUpFragment playingSlideUpFragment;
    private View mLayoutContentsRoot;
    /**
     * Searched by book code in nowDownloadBook and emptied when a sound download finishes.
     */
    private List<JudgeEndOfDownloadResult> downloadingData;
    /**
     * Holds the listener registered by setKeyboardListener so that deleteKeyboardListener can
     * remove that exact instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Connection for the single-clip service. Playback starts only when the binder arrives, so
     * startOneTimeService must set the nowOneTime fields before it calls bindService.
     */
    private ServiceConnection oneTimeConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("eigonotomo", "MainActivity onServiceDisconnected: " + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, so myOneTimeService stays null and nothing
            // plays.
            if (service instanceof OneTimeAudioPlayerService.ListenPlayerServiceLocalBinder) {
                Log.d("eigonotomo", "MainActivity onServiceConnected");
                myOneTimeService = ((OneTimeAudioPlayerService.ListenPlayerServiceLocalBinder) service).getService();
                myOneTimeService.play(nowOneTimePlayingBookData, nowOneTimePlayingBookDialogue, 1.0F, nowOneTimeSpeed);
            }
        }
    };
    private BroadcastReceiver oneTimeReceiver;
    private OneTimeAudioPlayerService myOneTimeService;
    /**
     * The clip, dialogue and speed captured by startOneTimeService, read once in
     * onServiceConnected.
     */
    private BookData nowOneTimePlayingBookData;
    private BookDialogue nowOneTimePlayingBookDialogue;
    private float nowOneTimeSpeed;
    /**
     * Called once when the current clip ends or is replaced; finishOneTimeSound clears it before
     * calling it.
     */
    private OneTimeServiceFinishCallback oneTimeServiceFinishCallback;

    /**
     * Receiver for playlist broadcasts. A non-null value also marks that the playlist service is
     * bound, and finishSound relies on this before it unbinds.
     */
    private BroadcastReceiver receiver;
    /**
     * Connection for the playlist service. When it connects, it starts playback with the list,
     * pattern, condition and start index saved by the start methods, plus the repeat, shuffle,
     * speed and interval of the cached UserInfo.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("eigonotomo", "MainActivity onServiceDisconnected: " + name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("eigonotomo", "MainActivity onServiceConnected");
            if (service instanceof AudioPlayerService.ListenPlayerServiceLocalBinder) {
                Log.d("eigonotomo", "MainActivity onServiceConnected:AudioPlayerService.ListenPlayerServiceLocalBinder");
                Log.d("eigonotomo", "MainActivity onServiceConnected:" + app.nowPlayingModeForFirebase);
                // The cache is keyed by app.nowPlayingModeForFirebase and must hold an entry for
                // that key, because the play call below reads the entry's fields directly.
                UserInfo userInfo = app.userInfoLocalCache.get(app.nowPlayingModeForFirebase);
                myService = ((AudioPlayerService.ListenPlayerServiceLocalBinder) service).getService();
                myService.play(nowPlayingCondition
                        , nowPlayingBookDatas
                        , nowListeningPattern
                        , nowPlayingBookIndex
                        , userInfo.getRepeatMode()
                        , userInfo.getIsShuffle()
                        , 1.0F
                        , userInfo.getSpeed()
                        , userInfo.getInterval()
                );
            }
        }
    };
    private AudioPlayerService myService;

    /**
     * The condition, pattern, list and index of the current playlist session. The index is moved
     * forward by messageNextWord broadcasts and is used to find the current item in
     * noticeStopBookSound.
     */
    private BookDataCondition nowPlayingCondition;
    private WordModeListeningPattern nowListeningPattern;
    private int nowPlayingBookIndex;
    /**
     * True for a session started through startService, which shows the panel. It is false for
     * daily-challenge playback and after finishSound, and then broadcasts go to the active
     * fragment instead of the player panel.
     */
    private boolean isPlayingAudio;
    private List<BookData> nowPlayingBookDatas;

    private Thread nextPlayingDataBackgroundLoad;
    private List<BookData> nextPlayingData;
    private boolean nextPlayingDataAlive;
    /**
     * The mode key for which the panel was last expanded. finishSound resets it to null.
     */
    private String nowPlayModeForFirebase;
    /**
     * When it is non-null and the panel reaches ANCHORED, this state is applied once and then
     * cleared.
     */
    private SlidingUpPanelLayout.PanelState nextPanelState;

    public void noticeChangeCondition(BookDataCondition condition) {
    }

    /**
     * Delegates to the tab fragment, which onCreate creates, so calls before onCreate finishes
     * would find it null.
     */
    public TabMenuType getActiveTabMenu() {
        return tabmenuFragment.getActiveTabMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the base Activity restores no saved
        // fragments. The screen is always rebuilt from the fresh home stack that
        // contentsFragmentStack tracks.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        this.mHandler = new Handler();
        this.downloadingData = new ArrayList<>();

        // The deque must exist before moveToHomeTop, because createFragment pushes onto it. That
        // call also fetches the server time, logs in or refreshes the user, and pulls the next
        // queued download.
        contentsFragmentStack = new ArrayDeque<>();
        moveToHomeTop();

        // tabmenu:下の常設メニュー
        tabmenuFragment = TabMenuFragment.newInstance(TabMenuType.HOME);
        // The tab fragment is added after moveToHomeTop. During that first call
        // changeActiveTabMenu sees a null tabmenuFragment and does nothing, so HOME is selected
        // through newInstance instead.
        getFragmentManager().beginTransaction().add(R.id.layout_tabmenu, tabmenuFragment).commit();

        // slide up player
        playingSlideUpFragment = PlayingSlideUpFragment.newInstance();

        // The player fragment goes into the panel's own container. It is not pushed onto
        // contentsFragmentStack, so back presses never pop it.
        getFragmentManager().beginTransaction().add(R.id.layout_part_of_slide_panel, playingSlideUpFragment).commit();
        mLayoutContentsRoot = findViewById(R.id.layout_contents_root);
        this.mSliding = (SlidingUpPanelLayout) findViewById(R.id.layout_sliding);
        mSliding.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("eigonotomo", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("eigonotomo", "onPanelStateChanged " + newState + "," + previousState);
                // Starting to drag up from a collapsed state hides the tab bar at once. A drag
                // that starts from EXPANDED is excluded, so pulling the open player down does not
                // hide the bar.
                if (newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING) && !previousState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    hiddenTabMenu(); //　タブメニューを非表示にする
                    playingSlideUpFragment.slideUpFinished();
                }

                if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) { // 拡張している時はタブメニューを非表示にする
                    hiddenTabMenu();
                    playingSlideUpFragment.slideUpFinished();
                    // Reports the player screen to analytics only now that the panel is fully
                    // open; customScreenName checks EXPANDED itself.
                    customScreenName();
                }

                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) { // 畳んだ時はタブメニューを表示させてリストを更新する
                    showTabMenu();
                    playingSlideUpFragment.slideDownFinished();
                    // Each stacked fragment reloads its list after the player closes, because play
                    // state may have changed while the panel covered the list.
                    for (AbstractCustomFragment f : contentsFragmentStack) {
                        f.noticeChangeListState();
                    }
                    if (activeScreenName != null) {
                        changeScreenName(activeScreenName, "MainActivity");
                    }
                }

                // ANCHORED is never left as a resting state. Any pending nextPanelState is applied
                // first, but the delayed call below runs in either case, so 40 ms later the panel
                // is set to EXPANDED.
                if (newState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)) { // anchore状態からexpandedへ
                    if (nextPanelState != null) {
                        mSliding.setPanelState(nextPanelState);
                        nextPanelState = null;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    }, 40);
                }

            }
        });

        mSliding.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_height));
        mSliding.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height));

        mSliding.setNestedScrollingEnabled(true);

        // The panel starts hidden and is only given height and enabled by showLayoutSlideUp when
        // playback starts.
        mSliding.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN); //　プレイヤーは再生時のみ表示

        // After the catalog sync, the active fragment's onResume is called again so that it can
        // show the newly stored books. The callback never runs when app.uid is null or a sync is
        // already running.
        downloadBookInfo(
                false,
                new BookDownloadFinishCallBack() {
                    @Override
                    public void callback(List<Book> books) {
                        if (getActiveFragment() != null) {
                            getActiveFragment().onResume();
                        }
                    }
                }
        );

        // テストユーザーのチェック
        judgeTestUser();
        // ローカルキャッシュのセット
        userInfoLocalCache();
        // sound download
        downloadSounds();

        inductionReview();

        // When a notification permission request has just been launched, the notifications screen
        // waits for onRequestPermissionsResult. Otherwise it is shown right away.
        if (isRequestNotificationPermission() == false) {
            showNotification();
        }
    }

    /**
     * Shows the notifications modal at most once while the saved isDispNoticeDialog flag stays
     * true. Both the startup path and the permission result path end here.
     */
    private void showNotification() {
        if (app.isDispNoticeDialog == false) {
            showOtherNotifications(); // 通知を出す
            app.isDispNoticeDialog = true;
            app.save();
        }
    }

    /**
     * Returns true only when it has just launched the system request. Below API 33, with the
     * permission granted, or when the rationale flag is set, it returns false and requests
     * nothing, so the caller can go straight to the notifications screen.
     */
    private boolean isRequestNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT < 33) {
            // not necessary to ask
            return false;
        }
        // permission を取得していなかったら、ダイアログを表示する
        int isAllowState = PermissionChecker.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        // 2回目以降に表示される「今後表示しない」がチェック必要かの判定
        boolean shouldShow = this.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);
        if (isAllowState == PermissionChecker.PERMISSION_GRANTED) {
            // 許可済み
            return false;
        } else {
            if (shouldShow) { // 2回目以降
                // 「今後表示しない」がチェック済みの場合何もしない
                return false;
            } else { // 1回目リクエスト
                // リクエストを表示
                this.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_PERMISSION);
                return true;
            }
        }
    }

    /**
     * Called by fragments that own a ScrollView inside the player panel. While the panel is
     * EXPANDED, it may be dragged only when that view is scrolled to the top (scrollY 0), so
     * scrolling the content does not drag the panel down. In every other panel state, touch stays
     * enabled.
     */
    public void noticeCreatedScrollView(ScrollView view) {
        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = view.getScrollY();
                int scrollX = view.getScrollX();

                if (mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    if (scrollY == 0) {
                        mSliding.setTouchEnabled(true);
                    } else {
                        mSliding.setTouchEnabled(false);
                    }
                } else {
                    mSliding.setTouchEnabled(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the remote config for a required upgrade each time the activity resumes. The
        // check returns early when offline or when there is no user id.
        checkUpgrade();
    }

    @Override
    public void onBackPressed() {
        if (mSliding != null) {
            // With the player open, back only collapses it. Pages are popped only when the panel
            // is in any other state or is missing.
            if (mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                collapseLayoutSlideUp();
            } else {
                finishFragment();
            }
        } else {
            finishFragment();
        }
    }

    /**
     * Stops any single clip first, so audio from the page being left does not keep playing. With
     * only one page left, the press goes to the platform's default back handling; otherwise the
     * top page is finished and onResume is called directly on the new top so that it can refresh.
     */
    public void finishFragment() {
        finishOneTimeSound();
        if (contentsFragmentStack.size() == 1) {
            super.onBackPressed();
        } else {
            contentsFragmentStack.pollLast().finishFragment();
            getActiveFragment().onResume();
        }
    }

    public void disableAll() {
        EnableUtil.setEnable((ViewGroup) findViewById(R.id.container), false);
    }

    public void enableAll() {
        EnableUtil.setEnable((ViewGroup) findViewById(R.id.container), true);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void afterUserDataGetting() { // ユーザーデータが取得できた後のコールバック
        checkSubscriptionAndRestore();
    }

    /**
     * The saved isCheckedSubscription flag is set before any work, so the restore and offline
     * check run at most once while the flag stays true. synchronized keeps two callers from
     * passing the check together.
     */
    synchronized public void checkSubscriptionAndRestore() {
        if (app.isCheckedSubscription) {
            return;
        }
        app.isCheckedSubscription = true;
        app.save();
        SubscriptionLogic subscriptionLogic = new SubscriptionLogic(MainActivity.this, new SubscriptionLogic.Callback() {
            @Override
            public void onError() {
            }

            @Override
            public void foundPurchaseList(List<Purchase> purchases) {
                // A restore happens only when online, when user data is loaded, when the server
                // record says the user is not subscribed, and when the store returned at least one
                // purchase. Each purchase is sent for validation separately.
                if (isOnline() == false) {
                    return;
                }
                if (getUserData() != null) {
                    if (getUserData().getIs_subscribed() == false) { // ユーザーにこのアプリでの決済情報が無い場合
                        if (purchases.size() > 0) {
                            // resultをfirebase functionに送る
                            for (Purchase purchase : purchases) {
                                Log.d("eigonotomo", "SubscriptionLogic execute restore!!");
                                callFirebaseFunctionForValidateReceipt(purchase.getOriginalJson(), purchase.getSignature(), "0", "1", new HttpPostUtil.HttpPostUtilCallback() {
                                    @Override
                                    public void onError() {
                                    }

                                    @Override
                                    public void onFinish(int code, String headers, String e, String result) {
                                        if (result == null) {
                                            return;
                                        }
                                        SubscriptionLogic.ValidateReceiptResponse response = JSON.decode(result, SubscriptionLogic.ValidateReceiptResponse.class);
                                        // Only an "OK" status turns on the local subscription. Any
                                        // other status, or a null body, leaves the state
                                        // unchanged.
                                        if (response.s != null && response.s.equals("OK")) {
                                            Log.d("eigonotomo", "SubscriptionLogic execute restore SUCCESS!!");

                                            getMyRealm().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    DbAccessor.getSubscription(realm).setHasSub(true);
                                                }
                                            });

                                            refreshSusbscription();
                                            if (getActiveFragment() != null) {
                                                getActiveFragment().onResume();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Purchase purchase) {
            }

            @Override
            public void foundSku(ProductDetails skuDetails) {
            }
        }, true);

        // チェックロジック
        if (getSubscription().getHasSub()) {
            if (app.offlineCount >= 5) {
                showOneButtonMessageDialog(
                        getString(R.string.subscription_offline_start_error_title),
                        getString(R.string.subscription_offline_start_error_message),
                        getString(R.string.subscription_offline_start_error_positive),
                        new MessageDialogCallback() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void neutral() {
                            }

                            @Override
                            public void negative() {
                            }
                        }
                );
                // The revocation happens at once, not when the dialog button is pressed; the
                // dialog callbacks are empty.
                getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbAccessor.getSubscription(realm).setHasSub(false);
                    }
                });
                app.isAdmob = true;
                app.save();
                refreshSusbscription();
                if (getActiveFragment() != null) {
                    getActiveFragment().onResume();
                }
            }
        }

    }

    public void judageMaintenanceOrConnectError(int code, String result, String currentHeaderDate, MessageDialogCallback okCallback, boolean isError) {
        // A parsable RFC 1123 Date header from the response replaces app.nowTime, whatever the
        // rest of the response holds.
        if (currentHeaderDate != null && currentHeaderDate.length() != 0) {
            Date serverNowTime = DateUtil.toDate_RFC1123(currentHeaderDate, app);
            if (serverNowTime != null) {
                Log.d("eigonotomo", "ServerDate convert, from:" + currentHeaderDate + ". to:" + DateUtil.toString_YYYYMMDDHHMMSS(serverNowTime, app));
                app.nowTime = serverNowTime;
                app.save();
            }
        }
        // An empty body counts as no maintenance, so negative is the normal "carry on" path and
        // positive the maintenance path.
        if (result == null || result.length() == 0) {
            okCallback.negative();
            return;
        }
        final Map<String, String> maintenanceAndMessage = JSON.decode(result, new TypeReference<Map<String, String>>() {
        });
        // The decoded map needs a "maintenance" key. The comparison ignores case, so "False" or
        // "false" both lead to negative, and any other value leads to maintenance.
        if ((maintenanceAndMessage.get("maintenance")).toUpperCase().equals("FALSE")) {
            okCallback.negative();
        } else {
            // When isError is true, the server's title and message are shown and positive fires
            // only after OK is pressed. When it is false, positive fires at once with no dialog.
            if (isError) {
                showOneButtonMessageDialog(maintenanceAndMessage.get("title"), maintenanceAndMessage.get("message"), getString(R.string.dialog_positive), new MessageDialogCallback() {
                    @Override
                    public void positive() {
                        okCallback.positive();
                    }

                    @Override
                    public void neutral() {
                    }

                    @Override
                    public void negative() {
                    }
                });
            } else {
                okCallback.positive();
            }
        }
    }

    public boolean isDownloadedBookInfo() {
        return this.isDownloadedBookInfo;
    }

    public void changeActiveTabMenu(TabMenuType type) {
        if (tabmenuFragment != null) {
            tabmenuFragment.changeActiveTabMenu(type);
        }
    }

    public void moveToHomeTop() {
        // The server time is fetched before the home page is built, so app.now can be updated
        // early. The result arrives asynchronously, so the page may first render with the older
        // value.
        readServerTime(); // まずはじめに時間を取得しに行く
        // The home tab always starts from an empty stack, and every earlier page is finished
        // first.
        clearStack();
        createFragment(HomeTopFragment.newInstance());
        changeActiveTabMenu(TabMenuType.HOME);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            // Logs in when there is no uid or no user data; otherwise the user is refreshed from
            // Firestore, with false passed to that call.
            login();
        } else {
            refreshUserFromFireStore(false);
        }

        // sound download
        downloadSounds();
    }

    public void moveToStudySetting() {
        createFragment(StudySettingFragment.newInstance());
    }

    public void moveToStudySettingEdit(TestType type) {
        StudySettingEditFragment fragment = StudySettingEditFragment.newInstance();
        fragment.setTestType(type);
        createFragment(fragment);
    }

    public void showBookSelect(List<Book> recentBooks, BookSelectFragment.Callback callback) {
        BookSelectFragment fragment = BookSelectFragment.newInstance();
        fragment.setRecentBooks(recentBooks, callback);
        // The book picker goes into the first dialog container with the open transition, on top of
        // whatever the contents container shows.
        createDialogFragmentWithAnimation(fragment);
    }

    public void showNumSelect(int min, int max, NumSelectFragment.Callback callback) {
        NumSelectFragment fragment = NumSelectFragment.newInstance();
        fragment.setData(min, max, callback);
        // The number and value pickers use the second dialog container, so a picker opened from a
        // first-container page does not replace that page.
        createDialogFragmentWithAnimation2(fragment);
    }

    public void showValueSelect(List<String> values, ValueSelectFragment.Callback callback) {
        ValueSelectFragment fragment = ValueSelectFragment.newInstance();
        fragment.setData(values, callback);
        createDialogFragmentWithAnimation2(fragment);
    }

    public void moveToCoverageOfWordCard() {
        // Coverage screens open in the first dialog container, and the word card and word test
        // screens replace them there. Both screens remain on contentsFragmentStack.
        createDialogFragmentWithAnimation(CoverageOfWordCardFragment.newInstance());
    }

    public void showWordCard(Integer countOfCourse, List<BookData> bookDatas, int startIndex, boolean useKeepState) {
        WordCardFragment wordCardFragment = WordCardFragment.newInstance();
        wordCardFragment.setPlayingBookDatas(countOfCourse, bookDatas, startIndex, useKeepState);
        createDialogFragmentWithAnimation(wordCardFragment);
    }

    public void moveToResultOfWordCard(Integer countOfCourse, List<BookData> firstWordCards, List<BookData> secondWordCards) {
        ResultOfWordCardFragment fragment = ResultOfWordCardFragment.newInstance();
        fragment.setBookDatas(countOfCourse, firstWordCards, secondWordCards);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToCoverageOfWordTest() {
        createDialogFragmentWithAnimation(CoverageOfWordTestFragment.newInstance());
    }

    public void showWordTest(Integer countOfCourse, List<BookData> bookDatas, int startIndex, boolean useKeepState, boolean isRepeat, boolean isWordFirst, boolean isWorkBookOnly, boolean isResume) {
        WordTestFragment wordTestFragment = WordTestFragment.newInstance();
        wordTestFragment.setPlayingBookDatas(countOfCourse, bookDatas, startIndex, useKeepState, isRepeat, isWordFirst, isWorkBookOnly, isResume);
        createDialogFragmentWithAnimation(wordTestFragment);
    }

    public void moveToResultOfWordTest(Integer countOfCourse, List<BookData> goodBookDatas, List<BookData> mehBookDatas, List<BookData> badBookDatas, List<BookData> noAnswerBookDatas, boolean isRepeat, boolean isWorkbookOnly) {
        ResultOfWordTestFragment fragment = ResultOfWordTestFragment.newInstance();
        fragment.setBookDatas(countOfCourse, goodBookDatas, mehBookDatas, badBookDatas, noAnswerBookDatas, isRepeat, isWorkbookOnly);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToMyWordBook() {
        createDialogFragmentWithAnimation(MyWordBookFragment.newInstance());
    }

    public void moveToCoverageOfShadowing() {
        createDialogFragmentWithAnimation(CoverageOfShadowingFragment.newInstance());
    }

    public void showShadowing(List<BookData> bookDatas, int startIndex, boolean useKeepState) {
        ShadowingFragment shadowingFragment = ShadowingFragment.newInstance();
        shadowingFragment.setPlayingBookDatas(bookDatas, startIndex, useKeepState);
        // Shadowing and dictation screens and their results use the second dialog container. Their
        // coverage page stays visible in the first container, and back returns to it.
        createDialogFragmentWithAnimation2(shadowingFragment);
    }

    public void moveToResultOfShadowing(List<BookData> goodBookDatas, List<BookData> noAnswerBookDatas) {
        ResultOfShadowingFragment fragment = ResultOfShadowingFragment.newInstance();
        fragment.setBookDatas(goodBookDatas, noAnswerBookDatas);
        createDialogFragmentWithAnimation2(fragment);
    }

    public void moveToCoverageOfDictation() {
        createDialogFragmentWithAnimation(CoverageOfDictationFragment.newInstance());
    }

    public void showDictation(List<BookData> bookDatas, int startIndex, boolean useKeepState) {
        DictationFragment fragment = DictationFragment.newInstance();
        fragment.setPlayingBookDatas(bookDatas, startIndex, useKeepState);
        createDialogFragmentWithAnimation2(fragment);
    }

    public void moveToResultOfDictation(List<BookData> perfectBookDatas, List<BookData> lostWordBookDatas, List<BookData> notSureWordBookDatas, List<BookData> differentOrderWordBookDatas) {
        ResultOfDictationFragment fragment = ResultOfDictationFragment.newInstance();
        fragment.setBookDatas(perfectBookDatas, lostWordBookDatas, notSureWordBookDatas, differentOrderWordBookDatas);
        createDialogFragmentWithAnimation2(fragment);
    }

    public void moveToCoverageOfReadingTest() {
        createDialogFragmentWithAnimation(CoverageOfReadingTestFragment.newInstance());
    }

    public void moveToResultOfReadingTest(Integer countOfCourse, List<BookData> perfectBookDatas, List<BookData> lostWordBookDatas, List<BookData> notSureWordBookDatas, List<BookData> differentOrderWordBookDatas) {
        ResultOfReadingTestFragment fragment = ResultOfReadingTestFragment.newInstance();
        fragment.setBookDatas(countOfCourse, perfectBookDatas, lostWordBookDatas, notSureWordBookDatas, differentOrderWordBookDatas);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToCoverageOfTranslationTest() {
        createDialogFragmentWithAnimation(CoverageOfTranslationTestFragment.newInstance());
    }

    public void moveToResultOfTranslationTest(Integer countOfCourse, List<BookData> perfectBookDatas, List<BookData> lostWordBookDatas, List<BookData> notSureWordBookDatas, List<BookData> differentOrderWordBookDatas) {
        ResultOfTranslationTestFragment fragment = ResultOfTranslationTestFragment.newInstance();
        fragment.setBookDatas(countOfCourse, perfectBookDatas, lostWordBookDatas, notSureWordBookDatas, differentOrderWordBookDatas);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToCoverageOfDialogueTest() {
        createDialogFragmentWithAnimation(CoverageOfDialogueTestFragment.newInstance());
    }

    public void moveToResultOfDialogueTest(Integer countOfCourse, List<BookData> goodBookDatas, List<BookData> mehBookDatas, List<BookData> badBookDatas, List<BookData> noAnswerBookDatas, Map<BookDialogue, ResultOfDialogueTestFragment.DialogueResult> answers) {
        ResultOfDialogueTestFragment fragment = ResultOfDialogueTestFragment.newInstance();
        fragment.setBookDatas(countOfCourse, goodBookDatas, mehBookDatas, badBookDatas, noAnswerBookDatas, answers);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToCoverageOfPassage() {
        createDialogFragmentWithAnimation(CoverageOfPassageFragment.newInstance());
    }

    public void moveToPassage(List<BookData> bookDatas, int startIndex) {
        PassageFragment fragment = PassageFragment.newInstance();
        // Passage screens are always opened with useKeepState false.
        fragment.setPlayingBookDatas(bookDatas, startIndex, false);
        createDialogFragmentWithAnimation(fragment);
    }

    public void moveToPassageWordList(BookData bookData) {
        PassageWordListFragment fragment = PassageWordListFragment.newInstance();
        fragment.setData(bookData);
        createDialogFragmentWithAnimation2(fragment);
    }

    public void showTutorialWordTest() {
        // Tutorials use the first dialog container without a transition animation.
        createFragmentModal(TutorialWordTestFragment.newInstance());
    }

    public void showTutorialWordCard() {
        createFragmentModal(TutorialWordCardFragment.newInstance());
    }

    public void showTutorialReading(TutorialReadingFragment.NextTo nextTo) {
        TutorialReadingFragment tmp = TutorialReadingFragment.newInstance();
        tmp.setNextTo(nextTo);
        createFragmentModal(tmp);
    }

    public void showTutorialSubscription() {
        createFragmentModal(TutorialSubscriptionFragment.newInstance());
    }

    public void showTutorialShadowing() {
        createFragmentModal(TutorialShadowingFragment.newInstance());
    }

    public void showTutorialDictation() {
        createFragmentModal(TutorialDictationFragment.newInstance());
    }

    public void showTutorialDialogue() {
        createFragmentModal(TutorialDialogueFragment.newInstance());
    }

    public void showTutorialPassage() {
        createFragmentModal(TutorialPassageFragment.newInstance());
    }

    public void moveToStandardModeTop() {
        // Switching tabs finishes every page and starts a fresh stack with the tab's top page.
        // Unlike moveToHomeTop, this does not re-read the server time.
        clearStack();
        createFragment(StandardTopFragment.newInstance());
        changeActiveTabMenu(TabMenuType.STANDARD);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            login();
        } else {
            refreshUserFromFireStore(false);
        }
        // sound download
        downloadSounds();
    }

    public void moveToStandardFavoriteList() {
        createFragment(FavoriteListFragment.newInstance());
    }

    public void moveToStandardBookTrackList(Book book) {
        createFragment(BookTrackListFragment.newInstance(book));
    }

    public void moveToStandardBookTrackListFromLibrary(Book book) {
        // Builds a two-page stack: the tab top, then the book's track list. Back from the track
        // list leads to the Standard top rather than to the library page that opened it.
        clearStack();
        createFragment(StandardTopFragment.newInstance());
        createFragment(BookTrackListFragment.newInstance(book));
        changeActiveTabMenu(TabMenuType.STANDARD);
    }

    /**
     * Word mode
     */
    public void moveToWordModeTop() {
        clearStack();
        createFragment(WordTopFragment.newInstance());
        changeActiveTabMenu(TabMenuType.WORD);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            login();
        } else {
            refreshUserFromFireStore(false);
        }

        // sound download
        downloadSounds();
    }

    public void moveToWordMasteredList() {
        createFragment(MasteredListFragment.newInstance());
    }

    public void moveToWordNotMasteredList() {
        createFragment(NotMasteredListFragment.newInstance());
    }

    public void moveToWordUnPlayList() {
        createFragment(UnPlayListFragment.newInstance());
    }

    public void moveToWordBookTrackList(Book book, boolean isAfterPlay) {
        // Fully qualified because the imported BookTrackListFragment is the Standard-mode one.
        createFragment(jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.newInstance(book, isAfterPlay));
    }

    public void moveToWordBookTrackListFromLibrary(Book book) {
        clearStack();
        createFragment(WordTopFragment.newInstance());
        createFragment(jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.newInstance(book, false));
        changeActiveTabMenu(TabMenuType.WORD);
    }

    /**
     * speak
     */
    public void moveToSpeakModeTop() {
        clearStack();
        createFragment(SpeakTopFragment.newInstance());
        changeActiveTabMenu(TabMenuType.SPEAK);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            login();
        } else {
            refreshUserFromFireStore(false);
        }
        // sound download
        downloadSounds();
    }

    public void moveToSpeakMasteredList() {
        // The speak package has its own list fragments with the same simple names as the imported
        // word-mode ones, so they are fully qualified here.
        createFragment(jp.co.nordatro.eigonotomo.fragment.speak.MasteredListFragment.newInstance());
    }

    public void moveToSpeakNotMasteredList() {
        createFragment(jp.co.nordatro.eigonotomo.fragment.speak.NotMasteredListFragment.newInstance());
    }

    public void moveToSpeakUnPlayList() {
        createFragment(jp.co.nordatro.eigonotomo.fragment.speak.UnPlayListFragment.newInstance());
    }

    public void moveToSpeakBookTrackList(Book book) {
        createFragment(jp.co.nordatro.eigonotomo.fragment.speak.BookTrackListFragment.newInstance(book));
    }

    public void showListeningPattern(Book book, int count, String pattern) {
        ListeningPatternFragment fragment = ListeningPatternFragment.newInstance();
        fragment.setActiveData(book, count, pattern);
        createDialogFragmentWithAnimation(fragment);
    }

    public void showListeningPatternEdit(WordModeListeningPattern listeningPattern) {
        ListeningPatternEditFragment fragment = ListeningPatternEditFragment.newInstance();
        fragment.setActiveListeningPattern(listeningPattern);
        createDialogFragmentWithAnimation(fragment);
    }

    public void showListeningPatternReset(WordModeListeningPattern pattern) {
        ListeningPatternResetFragment fragment = ListeningPatternResetFragment.newInstance();
        fragment.setData(pattern);
        // The reset confirmation uses the second dialog container without animation, above the
        // pattern editor in the first container.
        createFragmentModalDialog(fragment);
    }

    public void moveToSpeakBookTrackListFromLibrary(Book book) {
        clearStack();
        createFragment(SpeakTopFragment.newInstance());
        createFragment(jp.co.nordatro.eigonotomo.fragment.speak.BookTrackListFragment.newInstance(book));
        changeActiveTabMenu(TabMenuType.SPEAK);
    }

    public void showSpeakReading(Integer countOfCourse, List<BookData> bookDatas, int startIndex, SpeakReadingFragment.CallFrom callFrom, boolean useKeepState) {
        SpeakReadingFragment fragment = SpeakReadingFragment.newInstance();
        fragment.setPlayingBookDatas(countOfCourse, bookDatas, startIndex, callFrom, useKeepState);
        createDialogFragmentWithAnimation(fragment);
    }

    public void showSpeakTranslation(Integer countOfCourse, List<BookData> bookDatas, int startIndex, SpeakTranslationFragment.CallFrom callFrom, boolean useKeepState) {
        SpeakTranslationFragment fragment = SpeakTranslationFragment.newInstance();
        fragment.setPlayingBookDatas(countOfCourse, bookDatas, startIndex, callFrom, useKeepState);
        createDialogFragmentWithAnimation(fragment);
    }

    public void showSpeakRecording(Integer countOfCourse, List<BookData> bookDatas, BookDataCondition condition, int startIndex) {
        // The course count is not passed on; the recording fragment receives the list, condition
        // and index through its factory.
        SpeakRecordingFragment fragment = SpeakRecordingFragment.newInstance(bookDatas, condition, startIndex);
        createDialogFragmentWithAnimation(fragment);
    }

    public void showSpeakDialogue(Integer countOfCourse, List<BookData> bookDatas, int startIndex, SpeakDialogueFragment.CallFrom callFrom, boolean useKeepState) {
        SpeakDialogueFragment fragment = SpeakDialogueFragment.newInstance();
        fragment.setPlayingBookDatas(countOfCourse, bookDatas, startIndex, callFrom, useKeepState);
        createDialogFragmentWithAnimation(fragment);
    }

    /**
     * daily challenge
     */
    public void showDailyChallengeComplete(Book book) {
        DailyChallengeCompleteFragment fragment = DailyChallengeCompleteFragment.newInstance();
        fragment.setCompleteBook(book);
        createFragmentModal(fragment);
    }

    /**
     * Calendar mode
     */
    public void moveToCalendarTop(Date targetDate) {
        CalendarTopFragment fragment = CalendarTopFragment.newInstance();
        fragment.setMemoTargetDate(targetDate);
        // The calendar is pushed as a modal on the current stack rather than clearing it, and the
        // tab menu is left unchanged.
        createFragmentModal(fragment);
    }

    public void moveToCalendarMemoEdit(String activeFragmentFlag) {
        createFragmentModalDialog(MemoEditFragment.newInstance(activeFragmentFlag));
    }

    /**
     * Library
     */
    public void moveToLibraryTop() {
        moveToLibraryTop(false);
    }

    /**
     * Pushes the library page onto the current stack without clearing it or changing the active
     * tab. It still logs in or refreshes the user and pulls a queued download.
     */
    public void moveToLibraryTop(boolean premiumSearch) {
        LibraryTopFragment fragment = LibraryTopFragment.newInstance();
        fragment.setIsPremiumSearch(premiumSearch);
        createFragment(fragment);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            login();
        } else {
            refreshUserFromFireStore(false);
        }
        downloadSounds();
    }

    public void moveToLibraryBookSearch() {
        createFragment(BookSearchFragment.newInstance());
    }

    public void moveToLibraryBookDetail(String bookCd, BookDetailFragment.CallFrom callFrom) {
        // Looks the book up in the activity's Realm by code before building the page.
        createFragment(BookDetailFragment.newInstance(DbAccessor.findBookByBookCd(getMyRealm(), bookCd), callFrom));
    }

    public void moveToLibraryBookDetail(Book book, BookDetailFragment.CallFrom callFrom) {
        createFragment(BookDetailFragment.newInstance(book, callFrom));
    }

    public void moveToLibraryBookDetailSettingInfo(Book book) {
        createFragment(BookDetailSettingInfoFragment.newInstance(book));
    }

    public void moveToOtherSettingTop() {
        clearStack();
        createFragment(SettingTopFragment.newInstance());
        changeActiveTabMenu(TabMenuType.OTHER);

        // 未ログインならログインし、ログイン済みならユーザー情報を更新する
        if (app.uid == null || getUserData() == null) {
            login();
        } else {
            refreshUserFromFireStore(false);
        }

        // sound download
        downloadSounds();
    }

    public void moveToOtherAbountMe() {
        createFragment(AboutMeFragment.newInstance());
    }

    public void moveToOtherAboutSubscription() {
        // Goes into the same contents container as createFragment.
        createFragmentOutSidePanel(AboutSubscriptionFragment.newInstance());
    }

    public void moveToOtherFaq() {
        createFragmentOutSidePanel(FaqFragment.newInstance());
    }

    public void moveToOtherHowTo() {
        createFragmentOutSidePanel(HowToFragment.newInstance());
    }

    public void moveToOtherDebug() {
        createFragment(DebugFragment.newInstance());
    }

    public void moveToOtherTestLibrary() {
        createFragment(TestLibraryFragment.newInstance());
    }

    public void showOtherNotifications() {
        createFragmentModal(NotificationsFragment.newInstance());
    }

    public void moveToOtherOpinions(OpinionsFragment.CallFrom callFrom) {
        createFragment(OpinionsFragment.newInstance(callFrom));
    }

    public void moveToSubscription() {
        createFragment(SubscriptionFragment.newInstance());
    }

    public void showSubscription() {
        // The same subscription page can be pushed as a normal page or, here, as a modal in the
        // first dialog container.
        createFragmentModal(SubscriptionFragment.newInstance());
    }

    public void moveToCancellationSubscription() {
        createFragment(CancellationSubscriptionFragment.newInstance());
    }

    public void moveToNicknameEdit() {
        createFragment(NicknameEditFragment.newInstance());
    }

    public void showStudyplusPost() {
        createFragmentModalDialog(StudyplusPostFragment.newInstance());
    }

    private void clearStack() {
        // Pops from the newest page to the oldest and finishes each one. Any Throwable from a page
        // is printed and swallowed, so one failing page cannot stop the clearing. An empty deque
        // returns on the first null poll.
        do {
            AbstractCustomFragment fragment = contentsFragmentStack.pollLast();
            if (fragment == null) {
                return;
            }
            try {
                fragment.finishFragment();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        } while (contentsFragmentStack.size() != 0);
    }

    public AbstractCustomFragment getActiveFragment() {
        // ArrayDeque.getLast throws NoSuchElementException on an empty deque, so callers rely on
        // the stack holding at least one page.
        return contentsFragmentStack.getLast();
    }

    private void createFragment(AbstractCustomFragment fragment) {
        // Each helper replaces only the fragment in its own container and adds the change to the
        // FragmentManager back stack. commitAllowingStateLoss lets it run after state is saved
        // without throwing. The fragment is pushed onto contentsFragmentStack even though the
        // commit itself is asynchronous.
        getFragmentManager().beginTransaction()
                .replace(R.id.contents, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    private void createFragmentOutSidePanel(AbstractCustomFragment fragment) {
        // Behaves the same as createFragment and uses the same contents container.
        getFragmentManager().beginTransaction()
                .replace(R.id.contents, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    private void createFragmentModal(AbstractCustomFragment fragment) {
        // Differs from createDialogFragmentWithAnimation only by the missing open transition.
        getFragmentManager().beginTransaction()
                .replace(R.id.layout_contents_dialog, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    private void createFragmentModalDialog(AbstractCustomFragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.layout_contents_dialog2, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    private void createDialogFragmentWithAnimation(AbstractCustomFragment fragment) {
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.layout_contents_dialog, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    private void createDialogFragmentWithAnimation2(AbstractCustomFragment fragment) {
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.layout_contents_dialog2, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        contentsFragmentStack.offerLast(fragment);
    }

    @Override
    public void noticeDataDownloadFinished() {
        // Hops to the UI thread, since download logic may report from a worker thread. Every
        // stacked page is told to reload, not only the visible one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AbstractCustomFragment f : contentsFragmentStack) {
                    f.noticeChangeListState();
                }
            }
        });
    }

    public void noticeListDataChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also refreshes the player panel's buttons, because list changes such as
                // favourites can affect what the player shows.
                if (playingSlideUpFragment != null) {
                    playingSlideUpFragment.changeButtonState();
                }
                for (AbstractCustomFragment f : contentsFragmentStack) {
                    f.noticeChangeListState();
                }
            }
        });
    }

    public final void setKeyboardListener() {
        final ViewGroup activityRootView = (ViewGroup) findViewById(R.id.container);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened;
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(r);
                // The keyboard height is estimated as the root view height minus the visible
                // frame. For example, root 2000 px with visible 1300 px gives 700 > 500, so open;
                // visible 1800 px gives 200, so closed.
                int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                Log.d("eigonotomo", "MainActivity setKeyboardListener r.height:" + r.height());
                Log.d("eigonotomo", "MainActivity setKeyboardListener activityRootView.getRootView().getHeight():" + activityRootView.getRootView().getHeight());
                boolean isOpen = heightDiff > 500;
                // Only changes are broadcast, and wasOpened starts false, so a first layout with
                // the keyboard closed sends nothing.
                if (isOpen == wasOpened) {
                    return;
                }
                wasOpened = isOpen;
                for (AbstractCustomFragment f : contentsFragmentStack) {
                    f.noticeKeyboardStateChange(wasOpened);
                }
            }
        };
        // Only the latest listener is kept in the field, so deleteKeyboardListener can remove only
        // the one from the most recent call.
        keyboardLayoutListener = onGlobalLayoutListener;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public final void deleteKeyboardListener() {
        final ViewGroup activityRootView = (ViewGroup) findViewById(R.id.container);
        if (keyboardLayoutListener != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
    }

    public void noticeOfflineError() {
        showOneButtonMessageDialog(
                getString(R.string.offline_message_title),
                getString(R.string.offline_message_description),
                getString(R.string.dialog_positive),
                new MessageDialogCallback() {
                    @Override
                    public void positive() {
                        // Pressing OK makes every stacked page reload its list, which lets them
                        // retry after the offline failure.
                        noticeDataDownloadFinished(); // リストを再度読み込ませる
                    }

                    @Override
                    public void neutral() {
                    }

                    @Override
                    public void negative() {
                    }
                }
        );
    }

    public void displayLoading() {
        findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
    }

    public void hiddenLoading() {
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
    }

    public void pauseAudio() {
        // Works only while the playlist service is bound; before connection or after finishSound,
        // the controller is null and nothing happens.
        if (getAudioController() != null) {
            getAudioController().pause(true);
        }
    }

    public void noticeStopBookSound(String bookCd, Integer mode) {
        // 対象のbookCdが再生中の場合は、音声と画面の非表示を行う
        if (nowPlayingBookDatas != null && nowPlayingBookDatas.get(nowPlayingBookIndex) != null && nowPlayingBookDatas.get(nowPlayingBookIndex).getBook().getBookCd().equals(bookCd)) {
            // A null mode stops any playback of that book. Otherwise the current item's mode type
            // must equal the given mode; for example, mode 2 stops only when the current item's
            // mode type is 2.
            if (mode == null) {
                finishSound();
                notDisplayLayoutSlideUp();
            } else {
                if (nowPlayingBookDatas.get(nowPlayingBookIndex).getModeType().intValue() == mode) {
                    finishSound();
                    notDisplayLayoutSlideUp();
                }
            }
        }
    }

    public void showLayoutSlideUp() {
        Log.d("eigonotomo", "MainActivity called showLayoutSlideUp");
        // Restores the panel height and shadow that notDisplayLayoutSlideUp set to zero;
        // displayLayoutSlideUp does the same.
        mSliding.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_height));
        mSliding.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height));
        mSliding.setEnabled(true);
    }

    public void displayLayoutSlideUp() {
        Log.d("eigonotomo", "MainActivity called displayLayoutSlideUp");
        mSliding.setPanelHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_height));
        mSliding.setShadowHeight(getResources().getDimensionPixelSize(R.dimen.sliding_panel_shadow_height));
        mSliding.setEnabled(true);
    }

    public void notDisplayLayoutSlideUp() {
        Log.d("eigonotomo", "MainActivity called notDisplayLayoutSlideUp");
        mSliding.setEnabled(false);
        // A zero height with touch disabled hides the panel fully without changing its recorded
        // state.
        mSliding.setPanelHeight(0);
        mSliding.setShadowHeight(0);
    }

    /**
     * Only an EXPANDED panel is collapsed. If one second later the panel is neither COLLAPSED nor
     * HIDDEN, it is shown again, expanded and scrolled to the top.
     */
    public void collapseLayoutSlideUp() {
        if (mSliding != null && mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // The no-argument Handler binds to the calling thread's looper. Callers here are on the
        // main thread, including the local broadcast receiver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED) && !mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    showLayoutSlideUp();
                    mSliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    playingSlideUpFragment.toScrollTop();
                }
            }
        }, 1000);
    }

    public void startServiceForDailyChallege(List<BookData> bookDatas, int startIndex) {
        // Ends any running session first, so only one binding and one receiver are ever held for
        // the playlist service.
        finishSound();

        Log.d("eigonotomo", "MainActivity startServiceForDailyChallege");
        this.nowPlayingBookDatas = bookDatas;
        this.nowPlayingBookIndex = startIndex;
        // Null condition and pattern go to the service's play call. With isPlayingAudio false,
        // every broadcast goes to the active fragment and the panel is never shown.
        this.nowPlayingCondition = null;
        this.nowListeningPattern = null;

        isPlayingAudio = false;
        nowPlayModeForFirebase = app.nowPlayingModeForFirebase;

        // From API 26, a service started from the app for background playback has to be started
        // with startForegroundService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(MainActivity.this, AudioPlayerService.class));
        } else {
            startService(new Intent(MainActivity.this, AudioPlayerService.class));
        }
        // bindService only connects. Playback begins in connection.onServiceConnected, which reads
        // the fields assigned above.
        bindService(new Intent(MainActivity.this, AudioPlayerService.class), connection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("myActionKey_for_eigonotomo");
        receiver = createReceiver();
        // LocalBroadcastManager keeps these messages inside the process and delivers them on the
        // main thread.
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(receiver, filter);
    }

    public void startService(List<BookData> bookDatas, WordModeListeningPattern listeningPattern, BookDataCondition condition, int startIndex) {
        // Releases the previous binding and receiver before the fields are overwritten, so a new
        // session never leaks the old one.
        finishSound();
        Log.d("eigonotomo", "MainActivity startService");
        Log.d("eigonotomo", "MainActivity startService customSetting:" + listeningPattern);

        final List<BookData> controlBookData = new ArrayList<>();
        this.nowListeningPattern = listeningPattern;
        this.nowPlayingBookDatas = bookDatas;
        this.nowPlayingBookIndex = startIndex;
        this.nowPlayingCondition = condition;

        // The panel fragment gets the same list and start index as the service, so its position
        // matches the index carried in later broadcasts.
        playingSlideUpFragment.setPlayingBookDatas(bookDatas, listeningPattern, condition, startIndex);

        isPlayingAudio = true;
        showLayoutSlideUp();

        // finishSound has just set nowPlayModeForFirebase to null, so the first test is always
        // true here. Each call expands the panel, scrolls the player to the top and records the
        // current mode key.
        if (nowPlayModeForFirebase == null || !app.nowPlayingModeForFirebase.equals(nowPlayModeForFirebase)) { // playingModeが変わった時　または最初に再生が始まった時
            mSliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            playingSlideUpFragment.toScrollTop();
            nowPlayModeForFirebase = app.nowPlayingModeForFirebase;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(this, AudioPlayerService.class));
        } else {
            startService(new Intent(this, AudioPlayerService.class));
        }
        bindService(new Intent(this, AudioPlayerService.class), connection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("myActionKey_for_eigonotomo");
        receiver = createReceiver();
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(receiver, filter);
    }

    public AudioControllable getAudioController() {
        // Returns null when no playlist service is connected; callers check for null before using
        // it.
        return myService;
    }

    private BroadcastReceiver createReceiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Every message carries its type under "messageKey", and its numbers as strings.
                // Integer.valueOf and Long.valueOf throw NumberFormatException if a value is not
                // numeric.
                String key = bundle.getString("messageKey");
                Log.d("eigonotomo", "BroadcastReceiver receive key:" + key);
                if (key.equals("messageFinish")) {
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_FINISH");

                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackFinish();
                        for (AbstractCustomFragment f : contentsFragmentStack) {
                            f.noticeChangeListState();
                        }
                    } else {
                        // When the panel is not in use, the finish goes to the active fragment,
                        // for example a daily-challenge screen.
                        getActiveFragment().noticeAudioOneTimeFinish();
                    }

                    // Collapse first, then release the service 500 ms later, so the panel can
                    // animate down before notDisplayLayoutSlideUp sets its height to zero.
                    collapseLayoutSlideUp();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishSound();
                            notDisplayLayoutSlideUp();
                        }
                    }, 500);

                } else if (key.equals("messageNextWord")) {
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD");
                    // nowPlayIndex indexes nowPlayingBookDatas and becomes the session's current
                    // index. nowIndex is only passed through to the player fragment.
                    int nowIndex = Integer.valueOf(bundle.getString("valueNowIndex")).intValue();
                    int nowPlayIndex = Integer.valueOf(bundle.getString("valueNowPlayIndex")).intValue();
                    nowPlayingBookIndex = nowPlayIndex;
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD nowIndex:" + nowIndex);
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD nowPlayIndex:" + nowPlayIndex);

                    final BookData nowBookData = nowPlayingBookDatas.get(nowPlayIndex);
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD 1");

                    if (isPlayingAudio) {
                        // Runs synchronously on the main-thread Realm: it stamps the book's play
                        // time and marks an unplayed item (neither mastered nor not-mastered) as
                        // not-mastered. It also records a listening activity for today.
                        myRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                Date currentDate = DateUtil.getCurrentDate((CustomApplication) getApplication());

                                BookData findBookData = DbAccessor.findBookDataByBookData(realm, nowBookData);
                                findBookData.getUserBook().setPlayedAt(new Date(DateUtil.getLocalTime()));

                                if ((findBookData.getUserBookData().getHasMastered() == false) && (findBookData.getUserBookData().getNotMastered() == false)) { // 未再生のデータを再生中
                                    findBookData.getUserBookData().setNotMastered(true);
                                    // The in-memory item in nowPlayingBookDatas is updated too, so
                                    // screens holding that list see the new flag without
                                    // re-querying.
                                    nowBookData.getUserBookData().setNotMastered(true);
                                }
                                ActivityType activityType = ActivityType.WORD_LISTENING;
                                // Standard-mode items count as STANDARD_LISTENING and every other
                                // mode as WORD_LISTENING. There is one Activity per date and type:
                                // an existing record is reused and a new one is created only when
                                // none is found.
                                if (ModeType.findByCode(findBookData.getModeType().intValue()).getCode() == ModeType.STANDARD.getCode()) {
                                    activityType = ActivityType.STANDARD_LISTENING;
                                }
                                Activity activity = DbAccessor.getActivityByDateAndType(realm, currentDate, activityType.getCode());
                                if (activity == null) {
                                    activity = realm.createObject(Activity.class);
                                }
                                activity.setActivityDate(currentDate);
                                activity.setActivityType(activityType.getCode());
                            }
                        });
                        Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD 2");

                        // The Firebase write runs on a new thread. It needs a UserInfo cached
                        // under app.nowPlayingModeForFirebase, and it stores the current item's
                        // category and track as the last played position.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // 直前に再生したものを保持する
                                        UserInfo nowUserInfo = app.userInfoLocalCache.get(app.nowPlayingModeForFirebase);
                                        nowUserInfo.setLastPlayingCategoryNo(nowBookData.getCategory().getCategoryNo());
                                        nowUserInfo.setLastPlayingTrackNo(nowBookData.getTrackNo());
                                        updatedUserInfo(app.nowPlayingModeForFirebase);
                                    }
                                }
                        ).start();
                        Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD 3");
                        playingSlideUpFragment.callBackNextWord(nowIndex, nowPlayIndex);
                        // Lists behind an open player are not refreshed; the COLLAPSED handler
                        // refreshes them when the panel closes.
                        if (mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED) == false) { // 表示されていない状態のみ更新する
                            for (AbstractCustomFragment f : contentsFragmentStack) {
                                f.noticeChangeListState();
                            }
                        }

                        // analytics
                        if (nowBookData.getModeType().intValue() == ModeType.STANDARD.getCode()) {
                            // The content id joins book code, category number and track number
                            // with hyphens; for example, book "X", category 2 and track 5 give
                            // "X-2-5".
                            String contentId = nowBookData.getBook().getBookCd() + "-" + nowBookData.getCategory().getCategoryNo() + "-" + nowBookData.getTrackNo();
                            final Bundle analyticsBundle = new Bundle();
                            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
                            analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentId);
                            analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "simple_mode_track_play");
                            getMAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, analyticsBundle);
                        }
                    } else {
                        getActiveFragment().noticeAudioNextWord(nowPlayIndex);
                    }
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_NEXT_WORD 4");
                } else if (key.equals("messageSendDuration")) {
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_SEND_DURATION");
                    long duration = Long.valueOf(bundle.getString("valueDuration")).longValue();
                    int nowIndex = Integer.valueOf(bundle.getString("valueNowIndex")).intValue();
                    int nowPlayIndex = Integer.valueOf(bundle.getString("valueNowPlayIndex")).intValue();
                    // Duration and position updates go to the player panel during a session, and
                    // otherwise to the active fragment, like the finish and next-word messages.
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackDuration(duration, nowPlayIndex);
                    } else {
                        getActiveFragment().noticeAudioDuration(duration, nowPlayIndex);
                    }
                } else if (key.equals("messageSendPosition")) {
                    long position = Long.valueOf(bundle.getString("valuePosition")).longValue();
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackPosition(position);
                    } else {
                        getActiveFragment().noticeAudioNowPosition(position);
                    }
                } else if (key.equals("messageChangeState")) {
                    // State changes and the four display toggles apply only to the player panel;
                    // without a session they are dropped.
                    if (isPlayingAudio) {
                        playingSlideUpFragment.changeAudioState();
                        if (mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED) == false) { // 表示されていない状態のみ更新する
                            for (AbstractCustomFragment f : contentsFragmentStack) {
                                f.noticeChangeListState();
                            }
                        }
                    }
                } else if (key.equals("messageDispEn")) {
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackDispEnglish();
                    }
                } else if (key.equals("messageDispJa")) {
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackDispJapanese();
                    }
                } else if (key.equals("messageDispSen")) {
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackDispSentence();
                    }
                } else if (key.equals("messageDispTran")) {
                    if (isPlayingAudio) {
                        playingSlideUpFragment.callBackDispTranslation();
                    }
                }
            }
        };
        return broadcastReceiver;
    }

    public void showTabMenu() {
        Log.d("eigonotomo", "MainActivity called showTabMenu");
        findViewById(R.id.layout_tabmenu).setVisibility(View.VISIBLE);
    }

    public void hiddenTabMenu() {
        Log.d("eigonotomo", "MainActivity called hiddenTabMenu");
        // GONE also frees the tab bar's space, so the content area can use it while the player is
        // dragged or open.
        findViewById(R.id.layout_tabmenu).setVisibility(View.GONE);
    }

    /**
     * The flag is cleared first so routing goes to the active screen from here on. While a
     * receiver is registered, the service is unbound and the receiver unregistered; the service
     * is also stopped if it is already connected. Clearing
     * nowPlayModeForFirebase makes the next startService expand the panel again.
     */
    public void finishSound() {
        isPlayingAudio = false;
        if (receiver != null) {
            if (myService != null) {
                myService.stop();
            }
            // unbindService needs a bound connection. The non-null receiver is the marker that a
            // bind is outstanding, because the start methods set both together.
            unbindService(connection);
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(receiver);
            receiver = null;
            myService = null;
        }
        if (playingSlideUpFragment != null) {
            // The panel is told about the finish even when no session was running, so its display
            // is reset in every case.
            playingSlideUpFragment.callBackFinish();
        }
        nowPlayModeForFirebase = null;
    }

    /**
     * 1回のみの音声再生
     */
    public void startOneTimeService(BookData bookData, BookDialogue bookDialogue, OneTimeServiceFinishCallback serviceFinishCallback) {
        // Plays at normal speed, 1.0.
        startOneTimeService(bookData, bookDialogue, 1.0F, serviceFinishCallback);
    }

    public void startOneTimeService(BookData bookData, BookDialogue bookDialogue, float times, OneTimeServiceFinishCallback serviceFinishCallback) {
        // Stopping the previous clip fires its finish callback. The new callback is stored only
        // after that, so it is not fired by the replacement itself.
        finishOneTimeSound();
        this.oneTimeServiceFinishCallback = serviceFinishCallback;

        Log.d("eigonotomo", "MainActivity startOneTimeService");
        this.nowOneTimePlayingBookData = bookData;
        this.nowOneTimePlayingBookDialogue = bookDialogue;
        this.nowOneTimeSpeed = times;

        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(new Intent(MainActivity.this, OneTimeAudioPlayerService.class));
        } else {
            startService(new Intent(MainActivity.this, OneTimeAudioPlayerService.class));
        }
        // As with the playlist service, playback starts in oneTimeConnection once the binder
        // arrives. This receiver listens on a separate action, so single-clip messages never reach
        // the playlist receiver.
        bindService(new Intent(MainActivity.this, OneTimeAudioPlayerService.class), oneTimeConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("myActionKey_OneTime_for_eigonotomo");
        oneTimeReceiver = createOneTimeReceiver();
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(oneTimeReceiver, filter);
    }

    private BroadcastReceiver createOneTimeReceiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                String key = bundle.getString("messageKey");
                // Only the finish message is handled; it releases the service and fires the stored
                // callback.
                if (key.equals("messageFinish")) {
                    Log.d("eigonotomo", "BroadcastReceiver receive MESSAGE_FINISH");
                    finishOneTimeSound();
                }
            }
        };
        return broadcastReceiver;
    }

    public void finishOneTimeSound() {
        if (oneTimeReceiver != null) {
            if (myOneTimeService != null) {
                myOneTimeService.stop();
            }
            // Guarded by oneTimeReceiver in the same way finishSound is guarded by receiver, so
            // unbind runs only while a bind is outstanding.
            unbindService(oneTimeConnection);
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(oneTimeReceiver);
            oneTimeReceiver = null;
            myOneTimeService = null;
        }
        if (oneTimeServiceFinishCallback != null) {
            // The field is cleared before the callback runs. A callback that starts another clip
            // therefore stores its new callback safely, and the old one never fires twice.
            OneTimeServiceFinishCallback finishCallback = oneTimeServiceFinishCallback;
            oneTimeServiceFinishCallback = null;
            finishCallback.finish();
        }
    }

    /**
     * synchronized and executingDownloadBookInfo together let only one catalog fetch run at a
     * time. A second call while one is running returns without calling its callback.
     */
    public synchronized void downloadBookInfo(boolean useTesting, BookDownloadFinishCallBack callback) {
        if (app.uid == null) {
            return;
        }
        if (executingDownloadBookInfo) { // すでにダウンロード中の時はダウンロードをしない
            return;
        }
        executingDownloadBookInfo = true;

        String url;
        // The testing flag picks the "contents/testing-20" node and otherwise
        // "contents/public-20".
        if (useTesting) {
            url = "contents/testing-20";
        } else {
            url = "contents/public-20";
        }
        DatabaseReference myRef = mDatabase.getReference(url);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // Firebase delivers onDataChange on the main thread. The check stops work when the
                // activity's Realm is already closed, for example after the activity was destroyed
                // during the read.
                if (myRealm.isClosed()) { return; } // 以下処理にRealmへアクセスすることがあるので、ClosedだったらRealmアクセスをしない

                final List<String> addedBookInfos = new ArrayList<>();
                final List<String> downloadFrontcoverBookCds = new ArrayList<>();
                final List<String> bookCds = new ArrayList<>();

                // Evaluated here as a plain boolean before the asynchronous transaction, because
                // that transaction runs on a background thread with its own Realm. A null hasSub
                // counts as not non-subscribed, so no caps are applied.
                boolean isNonSubcription = getSubscription() != null && getSubscription().getHasSub() != null && getSubscription().getHasSub() == false;

                myRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(final Realm realm) {
                        try {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                jp.co.nordatro.eigonotomo.server.db.entity.Book serverBook = snapshot.getValue(jp.co.nordatro.eigonotomo.server.db.entity.Book.class);
                                Book localDBBook = DbAccessor.findBookByBookCd(realm, serverBook.getBookCd());
                                if (localDBBook == null) {
                                    // A new book is created with its code as primary key, and its
                                    // local contents version is set to the server's. An existing
                                    // book is only overwritten field by field, so its local
                                    // version is kept for later comparison.
                                    localDBBook = realm.createObject(Book.class, serverBook.getBookCd());
                                    BookFieldCopy.copyToLocal(serverBook, localDBBook, realm);

                                    // 新規ダウンロードの場合はコンテンツバージョンをローカルとサーバと合わせる
                                    localDBBook.setLocalContentsVersion(serverBook.getContentsVersion());
                                } else {
                                    BookFieldCopy.copyToLocal(serverBook, localDBBook, realm);
                                }

                                // non subscriptionの場合だけ
                                if (isNonSubcription) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, serverBook.getBookCd());
                                    // For non-subscribers, the daily challenge word count is
                                    // capped at the book's free maximum. For example, a free
                                    // maximum of 10 turns a setting of 20 into 10 and leaves a
                                    // setting of 5 unchanged.
                                    if (serverBook.getMaxQuestionsWordTestForFree() != null && setting != null && setting.getWordNum() != null && serverBook.getMaxQuestionsWordTestForFree().intValue() < setting.getWordNum().intValue()) {
                                        setting.setWordNum(serverBook.getMaxQuestionsWordTestForFree());
                                    }
                                }

                                // While app.isBookUpdateAfter_v2_4 is false, every book with a
                                // daily challenge setting has its defaults re-applied. The flag is
                                // then set once after the loop, so this happens in a single sync
                                // only.
                                if (!app.isBookUpdateAfter_v2_4) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, serverBook.getBookCd());
                                    if (setting != null) {
                                        DbAccessor.setDefaultSettings(realm, localDBBook, setting);
                                    }
                                }

                                // The key "bookCd-frontcoverVersion" makes sure the same cover is
                                // queued only once in this sync. Books without a cover version are
                                // never queued.
                                if (serverBook.getFrontcoverVersion() != null && addedBookInfos.contains(localDBBook.getBookCd() + "-" + serverBook.getFrontcoverVersion()) == false) {
                                    downloadFrontcoverBookCds.add(localDBBook.getBookCd());
                                    addedBookInfos.add(localDBBook.getBookCd() + "-" + serverBook.getFrontcoverVersion()); // 2回、同時にダウンロードしようとはしない
                                }

                                bookCds.add(localDBBook.getBookCd());
                            }

                            if (!app.isBookUpdateAfter_v2_4) {
                                app.isBookUpdateAfter_v2_4 = true;
                                app.save();
                            }

                            // ダウンロードが実行された
                            isDownloadedBookInfo = true;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            if (!realm.isClosed()) {
                                realm.cancelTransaction();
                            }
                            throw new RuntimeException(e);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The lists were filled on the background thread. Here the books are
                        // fetched again by code through the main-thread Realm, because Realm
                        // objects cannot be shared between threads.
                        if (myRealm == null || myRealm.isClosed()) {
                            return; // MainActivityのRealmがCloseされている場合は何もしない
                        }
                        if (downloadFrontcoverBookCds.size() != 0) {
                            List<Book> downloadFrontCoverBooks = new ArrayList<>();
                            for (String bookCd : downloadFrontcoverBookCds) {
                                downloadFrontCoverBooks.add(DbAccessor.findBookByBookCd(myRealm, bookCd));
                            }
                            // If a cover download is already running, no new one is started for
                            // the covers queued in this sync.
                            if (executingDownloadBookCover == false) {
                                executingDownloadBookCover = true;
                                ImageDownloadLogic.downloadFrontCover(MainActivity.this, mStorage, downloadFrontCoverBooks, 0);
                            }
                        }
                        if (callback != null) {
                            List<Book> books = new ArrayList<>();
                            for (String bookCd : bookCds) {
                                books.add(DbAccessor.findBookByBookCd(myRealm, bookCd));
                            }
                            callback.callback(books);
                        }
                        // Cleared only after the callback has run, so a callback that starts
                        // another sync is still refused.
                        executingDownloadBookInfo = false;
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("eigonotomo", "FirebaseDatabase(DB) onFaild:" + databaseError.getMessage());
                executingDownloadBookInfo = false;
            }
        });
    }

    public void judgeTestUser() {
        if (app.uid == null) {
            return;
        }
        // Reset first, so the user is not treated as a tester while the read is pending or after
        // it fails. The node's value is cast to a map from uid to Boolean.
        app.isTestUser = false;
        DatabaseReference myRef = mDatabase.getReference("testuser");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Boolean> values = (Map<String, Boolean>) dataSnapshot.getValue();
                if (values.containsKey(app.uid) && (boolean) values.get(app.uid)) {
                    app.isTestUser = true;
                } else {
                    app.isTestUser = false;
                }
                app.save();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("eigonotomo", "FirebaseDatabase(TEST) onFaild:" + databaseError.getMessage());
            }
        });
    }

    public void userInfoLocalCache() {
        if (app.uid == null) {
            return;
        }
        String path = "userinfo/" + app.uid + "/bookinfo";
        DatabaseReference myRef = mDatabase.getReference(path);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child under "userinfo/<uid>/bookinfo" is cached under its own key.
                // updatedUserInfo writes entries back under that same key, and the playlist
                // connection reads the entry for app.nowPlayingModeForFirebase.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserInfo userInfo = snapshot.getValue(UserInfo.class);
                    app.userInfoLocalCache.put(snapshot.getKey(), userInfo);
                }
                app.save();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("eigonotomo", "FirebaseDatabase(USER-INFO) onFaild:" + databaseError.getMessage());
            }
        });
    }

    public void readServerTime() {
        callFirebaseFunctionForServerTime(new HttpGetUtil.HttpGetUtilCallback() {
            @Override
            public void onFinish(int code, String headers, String e, String result) {
                // A null body leaves app.now unchanged. On error, the local current date is used
                // only when no time was ever set, so an earlier server time is kept.
                if (result != null) {
                    Log.d("eigonotomo", "FirebaseFunction onFinish:" + result);
                    app.now = DateUtil.toDate_YYYYMMDDHHMMSS_API(result, app);
                }
            }

            @Override
            public void onError(int code, String e) {
                Log.d("eigonotomo", "FirebaseFunction onError");
                if (app.now == null) {
                    app.now = DateUtil.getCurrentDate(app);
                }
            }
        });
    }

    synchronized public void downloadSounds() {
        if (app.hasMoreDownloadTarget == null || app.hasMoreDownloadTarget.size() <= 0) {
            return;
        }
        // The target is removed before the download is tried. A target skipped below, for example
        // while offline, is not put back in the queue.
        JudgeEndOfDownloadResult target = app.hasMoreDownloadTarget.get(0);
        app.hasMoreDownloadTarget.remove(target);

        downloadSounds(target);
    }

    synchronized public void downloadSounds(final JudgeEndOfDownloadResult target) {
        Log.d("eigonotomo", "downloadSounds");
        if (app.uid == null) {
            return;
        }
        if (isOnline() == false) {
            return;
        }
        // Only targets that judgeEndOfDownload found incomplete are downloaded. The subscription
        // flag passed to ZipDownloadLogic determines which packages it may fetch.
        if (target.isNeedDownload == false) {
            return;
        }
        ZipDownloadLogic.download(this, target.book, null, getMStorage(), getSubscription().getHasSub());
    }

    public void finishDownloadSounds(Book book) {
        // Marks the download as finished and tells every page to reload, then starts the next
        // queued target. This drains the queue one book at a time.
        app.executingDownloadSound = false;
        app.save();
        downloadingData.clear();

        noticeDataDownloadFinished();
        downloadSounds();
    }

    public void finishDownloadFrontCover() {
        executingDownloadBookCover = false;
    }

    public void donwloadFrontCover() {
    }

    public void downloadContents() {
    }

    public String getFileSizeString(int bytes) {
        // Decimal megabytes with two decimals, using the default locale, so the separator may be a
        // comma. For example, 12,345,678 bytes gives "12.35".
        String sized = String.format("%.2f", ((double) bytes / 1000.0 / 1000.0));
        return sized;
    }

    public String judgeDownloadTimeByFileSize(int bytes) {
        // Megabytes are truncated, then estimated at 10 MB per minute. 9,999,999 bytes gives 9, so
        // "1分未満" (under a minute); 25,000,000 gives 25, so "2分".
        int sized = (int) ((double) bytes / 1000 / 1000);
        if (sized < 10) {
            return "1分未満";
        }
        int downloadTime = sized / 10;
        return downloadTime + "分";
    }

    public JudgeEndOfDownloadResult nowDownloadBook(Book book) {
        // Linear search by book code; returns null when that book is not in downloadingData.
        for (JudgeEndOfDownloadResult tmp : downloadingData) {
            if (tmp.book.getBookCd().equals(book.getBookCd())) {
                return tmp;
            }
        }
        return null;
    }

    public void canExecutingFunction(final Book book, ExtSoundDownloadLogic.DownloadMode mode, final ExecutingFunctionCallback callback) {
        final JudgeEndOfDownloadResult result = judgeEndOfDownload(book, mode);
        // When nothing is missing, the feature runs at once. Otherwise the user confirms a
        // download showing the zip size, and OK starts the download before doDownload is called.
        if (!result.isNeedDownload) {
            callback.doExecute();
            return;
        }
        showMessageDialog(
                getString(R.string.contents_download_title),
                getString(R.string.contents_download_message, this.getFileSizeString(book.getContentsZipFileBytes().intValue())),
                getString(R.string.contents_download_message_positive),
                getString(R.string.contents_download_message_negative),
                new MessageDialogCallback() {
                    @Override
                    public void positive() {
                        downloadSounds(result);
                        callback.doDownload();
                    }

                    @Override
                    public void neutral() {
                    }

                    @Override
                    public void negative() {
                        callback.doDownloadCancel();
                    }
                }
        );
    }

    /**
     * Callbacks for canExecutingFunction. doExecute means the data is ready; doDownload and
     * doDownloadCancel follow the user's choice in the dialog.
     */
    public interface ExecutingFunctionCallback {
        void doDownload(); //　OKを押して、ダウンロードを任せる

        void doDownloadCancel();

        void doExecute();

        void otherDownloading(); //　他の書籍がダウンロード中の時

    }

    /**
     * Each helper can only set isNeedDownload to true, so the result is true if any checked kind
     * of data is missing. Modes without a case return false.
     */
    public JudgeEndOfDownloadResult judgeEndOfDownload(Book book, ExtSoundDownloadLogic.DownloadMode mode) {
        JudgeEndOfDownloadResult rtn = new JudgeEndOfDownloadResult();
        rtn.book = book;
        rtn.mode = mode;
        rtn.isNeedDownload = false;

        switch (mode) {
            case LIBRARY:
                judgeEndOfDownloadForStandard(book, rtn);
                judgeEndOfDownloadForWordEnglish(book, rtn);
                // LIBRARY always checks standard and English word sounds. Japanese word and
                // sentence sounds are added only for subscription books when the user holds a
                // subscription; for example, a non-subscriber missing only English word sounds
                // still gets true.
                if (BookLogic.isSubscribeBook(book) && getSubscription().getHasSub()) { // サブスクの書籍の場合、かつ　サブスクが入っている場合だけ
                    judgeEndOfDownloadForWordJapaneseOrSentence(book, rtn);
                }
                break;
            case STANDARD:
                judgeEndOfDownloadForStandard(book, rtn);
                break;
            case WORD:
                judgeEndOfDownloadForWordEnglish(book, rtn);
                break;
            case WORD_SUBSCRIBE:
                if (BookLogic.isSubscribeBook(book)) {
                    judgeEndOfDownloadForWordJapaneseOrSentence(book, rtn);
                }
                break;
            case SPEAKING:
                // Speaking, shadowing and dictation also check word-sentence sounds when the book
                // copies its audio from word mode. SPEAKING adds dialogue sounds for books with a
                // dialogue mode, which SPEAKING_TEST does not.
                if (book.getSpeakingCopySoundFromWordmode()) {
                    judgeEndOfDownloadForWordSentence(book, rtn);
                }
                judgeEndOfDownloadForSpeaking(book, rtn);

                if (BookLogic.hasFunctionDialogueMode(book)) {
                    judgeEndOfDownloadForDialogue(book, rtn);
                }
                break;
            case SHADOWING:
                if (book.getShadowingCopySoundFromWordmode()) {
                    judgeEndOfDownloadForWordSentence(book, rtn);
                }
                judgeEndOfDownloadForShadowing(book, rtn);
                break;
            case DICTATION:
                if (book.getDictationCopySoundFromWordmode()) {
                    judgeEndOfDownloadForWordSentence(book, rtn);
                }
                judgeEndOfDownloadForDictation(book, rtn);
                break;
            case SPEAKING_TEST:
                if (book.getSpeakingCopySoundFromWordmode()) {
                    judgeEndOfDownloadForWordSentence(book, rtn);
                }
                judgeEndOfDownloadForSpeaking(book, rtn);
                break;
            case DIALOGUE_TEST:
                judgeEndOfDownloadForDialogue(book, rtn);
                break;
        }
        return rtn;
    }

    private void judgeEndOfDownloadForStandard(Book book, JudgeEndOfDownloadResult rtn) {
        // Each helper is true when the DbAccessor query returns at least one row of that kind
        // still waiting for download for this book.
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForStandardByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForWordEnglish(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForWordEnglishByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForWordJapaneseOrSentence(Book book, JudgeEndOfDownloadResult result) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForWordJapaneseByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            result.isNeedDownload = true;
        }
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForWordSentenceByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            result.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForWordSentence(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForWordSentenceByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForSpeaking(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForSpeakingByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForShadowing(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForShadowingByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForDictation(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForDictationByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    private void judgeEndOfDownloadForDialogue(Book book, JudgeEndOfDownloadResult rtn) {
        if (getMyRealm().copyFromRealm(DbAccessor.getBookDatasWithStillDownloadForDialogueByBookCd(getMyRealm(), book.getBookCd())).size() != 0) {
            rtn.isNeedDownload = true;
        }
    }

    /**
     * An inner class, so each instance is tied to this activity. It carries the book, the mode
     * checked and whether a download is needed to downloadSounds and nowDownloadBook.
     */
    public class JudgeEndOfDownloadResult {
        public Book book;
        public ExtSoundDownloadLogic.DownloadMode mode;
        public boolean isNeedDownload;
    }

    public void updatedUserInfo(final String bookcd) {
        // The app object is saved even without a user id. With a uid, the cached entry for the key
        // overwrites that child in Firebase; if no entry exists, null is written, which removes
        // the child.
        app.save();
        if (app.uid == null) {
            return;
        }
        UserInfo userInfo = app.userInfoLocalCache.get(bookcd);
        DatabaseReference myRef = mDatabase.getReference("userinfo/" + app.uid + "/bookinfo");
        myRef.child(bookcd).setValue(userInfo);
    }

    public void checkUpgrade() {
        if (app.uid == null) {
            return;
        }
        if (isOnline() == false) {
            return;
        }
        long cacheExpiration = 3600; // 1 hour in seconds
        // Remote config is fetched with a one-hour cache and activated before reading. An upgrade
        // is required when android_required_version is greater than the installed version; for
        // example, required 120 against installed 118 shows the prompt.
        mConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            mConfig.activateFetched();

                            // アップグレード
                            long required_version = mConfig.getLong("android_required_version");
                            if (required_version > getAppVersion()) {
                                showOneButtonMessageDialog(
                                        mConfig.getString("android_update_title"),
                                        mConfig.getString("android_update_message").replaceAll("\\\\n", getString(R.string.br)),
                                        getString(R.string.upgrade_positive),
                                        new MessageDialogCallback() {
                                            @Override
                                            public void positive() {
                                                // Opens the store address from remote config and
                                                // closes this activity, so the app cannot be used
                                                // past the prompt this way.
                                                Uri uri = Uri.parse(mConfig.getString("android_store_url"));
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                                MainActivity.this.finish();
                                            }

                                            @Override
                                            public void neutral() {
                                            }

                                            @Override
                                            public void negative() {
                                            }
                                        }
                                );
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("eigonotomo", "FirebaseRemoteConfig fetch:onFailure:" + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    public interface SubscriptionPriceCallback {
        void onError();

        void onGetPrice(String amount);
    }

    /**
     * Fails fast through onError with no user id or when offline. Otherwise it returns the monthly
     * price string from remote config as fetched, without parsing it.
     */
    public void checkSubscriptionPrice(final SubscriptionPriceCallback priceCallback) {
        if (app.uid == null) {
            priceCallback.onError();
            return;
        }
        if (isOnline() == false) {
            priceCallback.onError();
            return;
        }
        long cacheExpiration = 3600; // 1 hour in seconds
        mConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            mConfig.activateFetched();
                            // サブスクの金額
                            priceCallback.onGetPrice(mConfig.getString("android_subscription_monthly_price"));
                            return;

                        } else {
                            priceCallback.onError();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("eigonotomo", "FirebaseRemoteConfig fetch:onFailure:" + e.getMessage());
                        e.printStackTrace();
                        priceCallback.onError();
                        return;
                    }
                });
    }

    public void inductionReview() {
        // A negative threshold turns prompting off. The prompt is due once loginCount reaches
        // nextReviewInductionLoginCount.
        if (this.app.nextReviewInductionLoginCount < 0) {
            return;
        }
        if (isOnline() == false) {
            return;
        }

        if (this.app.nextReviewInductionLoginCount <= this.app.loginCount) {
            Log.d("eigonotomo", "showInductionReviewDialog");
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> task = manager.requestReviewFlow();
            task.addOnCompleteListener(task1 -> {
                if (task1.isSuccessful()) {
                    Log.d("eigonotomo", "showInductionReviewDialog task.isSuccessful");
                    ReviewInfo reviewInfo = task1.getResult();
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);

                    flow.addOnCompleteListener(tasks -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        Log.d("eigonotomo", "showInductionReviewDialog addOnCompleteListener");
                        if (tasks.isSuccessful() && tasks.isComplete()) {
                            Log.d("eigonotomo", "showInductionReviewDialog addOnCompleteListener tasks.isSuccessful() && tasks.isComplete()");
                        } else {
                            Log.d("eigonotomo", "showInductionReviewDialog addOnCompleteListener not tasks.isSuccessful() && tasks.isComplete()");
                        }

                        // The counter moves on after the flow whether or not it succeeded.
                        // Starting from reviewCount 0, the next thresholds are loginCount+7 twice,
                        // and then -1 at the third prompt, so the flow is requested at three
                        // thresholds in total.
                        if (app.reviewCount < 2) { // 最大で２回だけリクエストする
                            app.reviewCount++;
                            app.nextReviewInductionLoginCount = app.loginCount + 7;
                        } else {
                            app.nextReviewInductionLoginCount = -1;
                        }
                        app.save();
                    });

                } else {
                    Log.d("eigonotomo", "showInductionReviewDialog not task.isSuccessful");
                    if (app.reviewCount < 2) { // 最大で2回だけリクエストする
                        app.reviewCount++;
                        app.nextReviewInductionLoginCount = app.loginCount + 7;
                    } else {
                        app.nextReviewInductionLoginCount = -1;
                    }
                    app.save();
                }
            });
        }
    }

    private void showInductionReviewDialog() { // これは使わない
        boolean isOffline = app.isOffline;
    }

    public void callFirebaseFunctionForCheckPassword(String bookCd, String pass, HttpGetUtil.HttpGetUtilCallback callback) {
        // The password is percent-encoded with Uri.encode before it is added as a query value.
        new HttpGetUtil().getTask(app.URL_FIREBASE_FUNCTIONS + "/checkBookPassword?bookcd=" + bookCd + "&pass=" + Uri.encode(pass), callback).execute(new String[0]);
    }

    public void callFirebaseFunctionForServerTime(HttpGetUtil.HttpGetUtilCallback callback) {
        new HttpGetUtil().getTask(app.URL_FIREBASE_FUNCTIONS + "/serverTimeJST", callback).execute(new String[0]);
    }

    public void callFirebaseFunctionForValidateReceipt(String receipt, String signature, String price, String currency, HttpPostUtil.HttpPostUtilCallback callback) {
        new HttpPostUtil().getTask(
                app.URL_FIREBASE_FUNCTIONS + "/validateReceiptAndroid",
                app.uid,
                price.replace("¥", "").replace(",", "").replace("￥", ""),
                currency,
                receipt,
                signature,
                callback
        ).execute(new String[0]);
    }

    public void callFirebaseFunctionForLogging(String message, HttpGetUtil.HttpGetUtilCallback callback) {
        // Any Throwable from building or starting the request is swallowed, so logging can never
        // disrupt the caller.
        try {
            new HttpGetUtil().getTask(app.URL_FIREBASE_FUNCTIONS + "/debugLogger?log_level=error&message=" + message, callback).execute(new String[0]);
        } catch (Throwable ignore) {
        }
    }

    public void selectedBook(final String bookCd, Realm transaction) {
        // The active book is saved before the Realm update. A caller already inside a transaction
        // passes its Realm, because Realm does not allow a nested transaction on the same
        // instance; otherwise a synchronous transaction is opened here.
        app.activeBookCd = bookCd;
        app.save();

        // selectedBookに対するsettingsを設定する　→ DailyChallengeのBookDataに対する作成等
        if (transaction != null) {
            updateRealmSelectedBook(bookCd, transaction);
        } else {
            getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    updateRealmSelectedBook(bookCd, realm);
                }
            });
        }
    }

    /**
     * For each feature the book has, daily challenges are created for every row of that mode, but
     * only when the challenge count differs from the row count. Reading test and speaking test
     * both use SPEAK rows, with READING and TRANSLATION test types. The setting is created last.
     */
    private void updateRealmSelectedBook(String bookCd, Realm realm) {
        Book book = DbAccessor.findBookByBookCd(realm, bookCd);
        // Points the home data at the selected book before the daily challenges are checked.
        DbAccessor.createHomeData(realm).setBook(book);

        if (BookLogic.isWording(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.WORD.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.WORD_TEST.getCode());
            // When the counts differ, createDailyChallenge is called for every row, not only for
            // the missing ones. For example, 30 word rows against 28 challenges gives 30 calls.
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.WORD_TEST.getCode());
                }
            }
        }

        if (BookLogic.hasFunctionDictation(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.DICTATION.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.DICTATION.getCode());
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.DICTATION.getCode());
                }
            }
        }

        if (BookLogic.hasFunctionShadowing(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.SHADOWING.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.SHADOWING.getCode());
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.SHADOWING.getCode());
                }
            }
        }

        if (BookLogic.hasFunctionReadingTest(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.SPEAK.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.READING.getCode());
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.READING.getCode());
                }
            }
        }
        if (BookLogic.hasFunctionSpeakingTest(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.SPEAK.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.TRANSLATION.getCode());
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.TRANSLATION.getCode());
                }
            }
        }

        if (BookLogic.hasFunctionDialogueTest(book)) {
            List<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndModeType(realm, bookCd, ModeType.DIALOGUE.getCode());
            List<DailyChallenge> dailyChallenges = DbAccessor.findDailyChallengeByBookCdNotNullBookData(realm, bookCd, TestType.DIALOGUE.getCode());
            if (bookDatas.size() != dailyChallenges.size()) {
                for (BookData bookData : bookDatas) {
                    DbAccessor.createDailyChallenge(realm, bookData, TestType.DIALOGUE.getCode());
                }
            }
        }

        DbAccessor.createDailyChallengeSetting(realm, book);
    }

    public void doStudyPlusPostProcess(StudyPlusPostProcessCallback okCallback, boolean force) {
        // Without force, an existing link skips the dialog and calls hasAuthenticated at once.
        // With force, the link dialog always appears.
        if (!force && Studyplus.getInstance().isAuthenticated(this)) { // すでに連携されている
            okCallback.hasAuthenticated();
        } else {
            showMessageDialog(
                    getString(R.string.studyplus_relate_title),
                    getString(R.string.studyplus_relate_message),
                    getString(R.string.studyplus_relate_positive),
                    getString(R.string.studyplus_relate_negative),
                    new MessageDialogCallback() {
                        @Override
                        public void positive() {
                            try {
                                // The result of startAuth comes back in onActivityResult. A
                                // missing app or an ActivityNotFoundException both fall through to
                                // the same not-linked message.
                                if (isInstalledStudyplus()) { // 紐付け処理を行う
                                    Studyplus.getInstance().startAuth(MainActivity.this, REQUEST_CODE_STUDYPLUS); // 処理終了後はonActivityResultが呼ばれる
                                    return;
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            // studyplusがインストールされていない場合も同じ処理にする
                            showOneButtonMessageDialog(
                                    getString(R.string.studyplus_relate_ng_title),
                                    getString(R.string.studyplus_relate_ng_message),
                                    getString(R.string.dialog_close),
                                    new MessageDialogCallback() {
                                        @Override
                                        public void positive() {
                                        }

                                        @Override
                                        public void neutral() {
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }
                            );
                        }

                        @Override
                        public void neutral() {
                        }

                        @Override
                        public void negative() {
                        }
                    }
            );
        }
    }

    private boolean isInstalledStudyplus() {
        // Checks the package name from resources against the installed applications. From API 30,
        // that list is subject to the platform's package visibility rules.
        final List<ApplicationInfo> list = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        final String packageName = getString(R.string.studyplus_package_name);
        for (ApplicationInfo appInfo : list) {
            if (appInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public interface OneTimeServiceFinishCallback {
        void finish();
    }

    public interface StudyPlusPostProcessCallback {
        void hasAuthenticated();
    }

    public interface BookDownloadFinishCallBack {
        void callback(List<Book> books);
    }

    public boolean permitRecordAudio() {
        Log.d("eigonotomo", "permitRecordAudio");
        // Returns true only when the microphone permission is already granted. Otherwise it starts
        // a request, with request code 1001, directly or from the explanation dialog, and returns
        // false. The grant result is not handled here beyond super.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) { // すで許可済み
            return true;
        }
        Log.d("eigonotomo", "permitRecordAudio not granted");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) { // true:拒否した場合
            Log.d("eigonotomo", "permitRecordAudio shouldShowRequestPermissionRationale");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.setTitle("パーミッションの追加説明")
                    .setMessage("このアプリでスピーキングの機能を使用するにはマイク使用の権限が必要です。")
                    .setPositiveButton("設定する", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
                        }
                    }).create();
            dialog.show();
            return false;
        } else { // 未だかつて許可申請したことがない　or　「今後許可しない」へのチェックあり
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
        }
        return false;
    }

    @Override
    public boolean customScreenName() {
        // Reports the player screen only when the panel is EXPANDED and the playlist is not empty.
        // The name comes from the first item's mode: Standard or Word player.
        if (playingSlideUpFragment != null && mSliding != null && mSliding.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            if (nowPlayingBookDatas == null || nowPlayingBookDatas.size() == 0) { return false;}
            boolean isStandardPlay = nowPlayingBookDatas.get(0).getModeType().intValue() == ModeType.STANDARD.getCode();
            String screenName = isStandardPlay ? "StandardModePlayerViewController" : "WordModePlayerViewController";
            getMAnalytics().setCurrentScreen(this, screenName, "MainActivity");
            app.tracker.setScreenName(screenName);
            app.tracker.send(new HitBuilders.ScreenViewBuilder().build());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("eigonotomo", "onConfigurationChanged" + newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The notifications screen follows the permission prompt whether it was granted or denied,
        // through the same once-only flag as at startup.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            showNotification();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("eigonotomo", "MainActivity.onActivityResult:"+requestCode+","+resultCode);
        if (requestCode == REQUEST_CODE_STUDYPLUS) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // On success, the auth result is handed to the Studyplus library before the linked
                // message is shown. Any other result shows the failure message, and other request
                // codes go to super.
                Studyplus.getInstance().setAuthResult(this, data);
                showOneButtonMessageDialog(
                        getString(R.string.studyplus_relate_ok_title),
                        getString(R.string.studyplus_relate_ok_message),
                        getString(R.string.dialog_close),
                        new MessageDialogCallback() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void neutral() {
                            }

                            @Override
                            public void negative() {
                            }
                        }
                );
            } else {
                showOneButtonMessageDialog(
                        getString(R.string.studyplus_relate_ng2_title),
                        getString(R.string.studyplus_relate_ng2_message),
                        getString(R.string.dialog_close),
                        new MessageDialogCallback() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void neutral() {
                            }

                            @Override
                            public void negative() {
                            }
                        }
                );
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        Log.d("eigonotomo", "MainActivity.onDestroy");
        // The services are released while connection and the receivers are still set, because
        // unbindService and unregisterReceiver need them. Only then are the fields set to null.
        finishSound();
        finishOneTimeSound();

        myService = null;
        connection = null;
        receiver = null;
        myOneTimeService = null;
        oneTimeConnection = null;
        oneTimeReceiver = null;
        super.onDestroy();
    }
}
