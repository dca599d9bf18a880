/*
 * Shows one book's tracks for word study, where the user filters, marks and plays them. A flag in
 * the arguments picks one of two variants: mastery tracking, or a daily-challenge pass/fail view.
 * newInstance stores the book and the flag, onCreate reads the flag back, and onCreateView checks
 * that the book has word data and that word mode is allowed. The base class then calls the
 * overridden hooks: setupMenu builds the toggle menu and the pattern spinner, changeCondition
 * turns the menus into the shared nowCondition, getMyListData fetches rows for it, and
 * getTrackListAdapter supplies icons, tap handling and playback. isDailyChallenge and
 * activePattern are the state these steps share.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.condition.DailyChallengeCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.WordPlayFilterType;
import jp.co.nordatro.eigonotomo.fragment.AbstractBookTrackListFragment;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SpinnerUtil;

import net.arnx.jsonic.JSON;

/**
 * 本トラック一覧画面(単語モード)
 *
 */
public class BookTrackListFragment extends AbstractBookTrackListFragment {

    /**
     * Bundle key for the daily-challenge flag; newInstance writes it and onCreate reads it back,
     * so the two must use the same key.
     */
    protected static final String ARG_PARAM_DAILYCHALLENGE = "ARG_PARAM_DAILYCHALLENGE";
    /**
     * False unless the arguments say otherwise. It selects which toggle menu is shown, how the
     * condition and list are built, which icons appear, what a tap on an icon changes, and the
     * Firebase key used here.
     */
    private boolean isDailyChallenge;
    /**
     * Listening pattern handed to the playback service in the adapter's execute. refreshMenuView
     * sets it from the saved spinner index, and spinner selections replace it, so it is only
     * meaningful after setupMenu has run.
     */
    private WordModeListeningPattern activePattern;

    /**
     * 本とデイリーチャレンジ有無を受け取るインスタンスを生成する。
     * @param book 本
     * @param isDailyChallenge デイリーチャレンジの場合 true
     * @return BookTrackListFragment
     */
    public static BookTrackListFragment newInstance(Book book, boolean isDailyChallenge) {
        // The book is encoded to a JSON string under the literal key "ARG_PARAM_BOOK"; the
        // daily-challenge flag goes under this class's constant.
        BookTrackListFragment fragment = new BookTrackListFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PARAM_BOOK", JSON.encode(book));
        args.putBoolean(ARG_PARAM_DAILYCHALLENGE, isDailyChallenge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookTrackListFragment(Word) called onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, the field keeps its default of false. When the key is
            // missing, getBoolean's fallback also gives false, so the ordinary word-mode variant
            // is the default.
            isDailyChallenge = getArguments().getBoolean(ARG_PARAM_DAILYCHALLENGE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first; this method then adds the header and runs the
        // availability checks before returning that view.
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("eigonotomo", "BookTrackListFragment(Word) called onCreateView");
        // ヘッダの初期化
        if (getMyActivity().getActiveTabMenu().equals(TabMenuType.HOME)) {
            // The back label depends on the tab that is active, so the header reads as a return to
            // home when opened from the home tab and as a return to word mode otherwise.
            initializeViewHeader(getString(R.string.blank), getString(R.string.book_track_list_back_to_home), true);
        } else {
            initializeViewHeader(getString(R.string.blank), getString(R.string.book_track_list_back_to_word), true);
        }


        // トラック一覧リストデータが０の場合
        if (
               DbAccessor.findBookDatasByBookCdForWord(getMyActivity().getMyRealm(), mBook.getBookCd()).size() == 0
        ) {
            // No word-mode track data exists for this book code, so a single-button dialog is
            // shown whose button sends the user back to the library top. The view is still
            // returned below, with no list data behind it.
            this.getMyActivity().showOneButtonMessageDialog(
                    getString(R.string.book_track_list_inconsistent_title),
                    getString(R.string.book_track_list_inconsistent_message),
                    getString(R.string.book_track_list_inconsistent_message_positive),
                    new AbstractCustomActivity.MessageDialogCallback() {
                        @Override
                        public void positive() {
                            // The dialog button can be pressed after the fragment has lost its
                            // activity; returning early avoids calling into a null activity.
                            if (getMyActivity() == null) {
                                return;
                            }
                            getMyActivity().moveToLibraryTop();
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
        else if (
                BookLogic.canUseWordMode(mBook, getMyActivity().getSubscription().getHasSub())
        ){

            // 機能の実行可否を確認する
            if (getMyActivity().getSubscription().getHasSub() == true && mBook.getPreInstalled() == false) {
                // Subscribers opening a book that is not preinstalled are checked with the
                // subscription download mode. All four callbacks are empty, so this fragment takes
                // no further action on the outcome.
                getMyActivity().canExecutingFunction(mBook, ExtSoundDownloadLogic.DownloadMode.WORD_SUBSCRIBE, new MainActivity.ExecutingFunctionCallback() {
                    @Override
                    public void doExecute() {

                    }

                    @Override
                    public void doDownload() {

                    }

                    @Override
                    public void otherDownloading() {

                    }

                    @Override
                    public void doDownloadCancel() {

                    }
                });
            } else {
                // Reached for non-subscribers and for preinstalled books. It uses the plain word
                // download mode, again with empty callbacks.
                getMyActivity().canExecutingFunction(mBook, ExtSoundDownloadLogic.DownloadMode.WORD, new MainActivity.ExecutingFunctionCallback() {
                    @Override
                    public void doExecute() {
                    }
                    @Override
                    public void doDownload() {
                    }
                    @Override
                    public void otherDownloading() {
                    }
                    @Override
                    public void doDownloadCancel() {
                    }
                });
            }
        }
        else {
            // Word mode is locked for this book and subscription state, so a two-button premium
            // dialog is shown. Positive records the billing guidance and goes to the subscription
            // screen; negative only leaves this screen.
            getMyActivity().showMessageDialog(
                    getString(R.string.word_top_premium_function_title),
                    getString(R.string.word_top_premium_function_message),
                    getString(R.string.word_top_premium_function_message_positive),
                    getString(R.string.word_top_premium_function_message_negative),
                    new AbstractCustomActivity.MessageDialogCallback() {
                        @Override
                        public void positive() {
                            if (getMyActivity() == null) {
                                return;
                            }
                            // The guidance call carries a fixed tag and the book code. The screen
                            // is then popped with onBackPressed before moving to the subscription
                            // screen, so this locked list is not left behind in the flow.
                            billingGuidanceTransition("wordmode_lock_book",mBook.getBookCd());
                            getMyActivity().onBackPressed();
                            getMyActivity().moveToSubscription();
                        }
                        @Override
                        public void negative() {
                            if (getMyActivity() == null) {
                                return;
                            }
                            getMyActivity().onBackPressed();
                        }

                        @Override
                        public void neutral() {

                        }
                    }
            );
        }
        // Returned in all three branches: empty data, allowed word mode, and locked word mode.
        return getMyView();
    }

    /**
     * トラック一覧のリストデータを取得する。
     * @return トラック一覧のリストデータ
     */
    @Override
    protected List<BookData> getMyListData() {
        // Outside daily challenge the base class query is used unchanged. The same happens in
        // daily challenge before any condition exists, for example on the first load before
        // changeCondition has run.
        if (!isDailyChallenge) {
            return super.getMyListData();
        } else {
            if (nowCondition == null) {
                return super.getMyListData();
            } else {
                // The activity is told about the condition before the daily-challenge query is
                // built from it.
                getMyActivity().noticeChangeCondition(nowCondition);

                // Only the book, test type, category and track range, and pass/last-date fields
                // are copied. Flags such as the mastery booleans and the filter type play no part
                // in the daily-challenge query. Example: with the Passed toggle, isPassed true
                // carries over, and only challenges with passed true come back.
                DailyChallengeCondition dailyChallengeCondition = new DailyChallengeCondition();
                dailyChallengeCondition.setBookCd(nowCondition.getBookCd());
                dailyChallengeCondition.setTestType(nowCondition.getTestType());
                dailyChallengeCondition.setCategoryNo(nowCondition.getCategoryNo());
                dailyChallengeCondition.setCategoryNoFrom(nowCondition.getCategoryNoFrom());
                dailyChallengeCondition.setCategoryNoTo(nowCondition.getCategoryNoTo());
                dailyChallengeCondition.setTrackNoFrom(nowCondition.getTrackNoFrom());
                dailyChallengeCondition.setTrackNoTo(nowCondition.getTrackNoTo());
                dailyChallengeCondition.setPassed(nowCondition.getIsPassed());
                dailyChallengeCondition.setIsNullLastChallengeDate(nowCondition.getIsNullLastChallengeDate());
                List<DailyChallenge> dailyChallenges = DbAccessor.searchDailyChallengeByCondition(getMyActivity().getMyRealm(), dailyChallengeCondition);
                List<BookData> listData =  new ArrayList<>();
                // Each matching DailyChallenge adds its BookData, so the list keeps the query's
                // order and holds one entry per challenge row.
                for (DailyChallenge dailyChallenge: dailyChallenges) {
                    listData.add(dailyChallenge.getBookData());
                }
                return listData;
            }
        }
    }

    @Override
    protected String getPlayModeForFirebase() {
        if (isDailyChallenge) {
            // The daily-challenge key is bookCd, mode code and word-test code joined by hyphens.
            // The extra test-type part keeps its cached UserInfo in refreshMenuView apart from the
            // ordinary list of the same book, whose key comes from the base class.
            return mBook.getBookCd() + "-" + getModeType().getCode() + "-" + TestType.WORD_TEST.getCode();
        } else {
            return super.getPlayModeForFirebase();
        }
    }

    /**
     * メニューのセットアップを行う。
     * @param view
     */
    @Override
    protected void setupMenu(View view) {
        // メニュー部Viewをリフレッシュする。
        refreshMenuView(view);
        // トグル型のメニューをセットアップする。
        if (!isDailyChallenge) {
            // setupMenu refreshes the pattern spinner first, then wires only the toggle menu that
            // matches the variant; the other layouts are hidden inside each setup method.
            setupToggleMenu(view);
        } else {
            setupToggleMenuForDailyChallenge(view);
        }
    }

    /**
     * トグル型のメニューをセットアップする。
     */
    private void setupToggleMenu(View v) {
        // 検定レイアウトを非表示にする。
        v.findViewById(R.id.layout_book_track_list_menu_for_standard).setVisibility(View.GONE);
        // 単語レイアウトを表示にする。
        v.findViewById(R.id.layout_book_track_list_menu_for_word).setVisibility(View.VISIBLE);
        // The daily-challenge layout is hidden so only the four mastery toggles are visible. The
        // toggles act like radio buttons: each listener unchecks the other three when its own
        // toggle becomes checked.
        v.findViewById(R.id.layout_book_track_list_menu_for_word_daily_challenge).setVisibility(View.GONE);

        // 単語全てメニューを表示する。
        final ToggleButton allMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_all);
        // マスター済みメニューを表示する。
        final ToggleButton masteredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_mastered);
        // 未マスターメニューを表示する。
        final ToggleButton notMastredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_not_mastered);
        // 未再生メニューを表示する。
        final ToggleButton unPlayMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_unplay);
        final TextView allMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_all);
        final ImageView mastredIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_mastered);
        final ImageView notMastredIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_not_mastered);
        final ImageView unPlayIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_unplay);
        // 全て選択時の振る舞い
        allMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ToggleButton flips its checked state before onClick runs, so isChecked here is
                // the new state. True means All was just turned on by this tap.
                if (allMenu.isChecked()) {
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);

                    // ページがロード済みの場合
                    if (isLoadComplete) {
                        // トラック一覧を取得して表示する。
                        displayListByChangeCondition(v);
                    }
                } else {
                    // The tap turned All off. Checking it again means one toggle stays selected
                    // and a selected toggle cannot be cleared by tapping it.
                    allMenu.setChecked(true);
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });
        // マスター済み選択時の振る舞い
        masteredMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mastered was just turned on. All is cleared, its label goes red to show it is
                // unselected, and the other two filters lose their check and icon.
                if (masteredMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);
                    // ページがロード済みの場合
                    if (isLoadComplete) {
                        // トラック一覧を取得して表示する。
                        displayListByChangeCondition(v);
                    }
                } else {
                    // The tap unchecked an already selected Mastered; it is put back, so Mastered
                    // stays selected until another toggle is chosen.
                    toggleAndImageChecked(masteredMenu, mastredIcon);
                }
            }
        });
        // 未マスター選択時の振る舞い
        notMastredMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notMastredMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);
                    // ページがロード済みの場合
                    if (isLoadComplete) {
                        // トラック一覧を取得して表示する。
                        displayListByChangeCondition(v);
                    }
                } else {
                    // Same restore for Not mastered; as with the other toggles, a tap can only
                    // move the selection, never leave all four unchecked.
                    toggleAndImageChecked(notMastredMenu, notMastredIcon);
                }
            }
        });
        // 未再生選択時の振る舞い
        final View.OnClickListener unPlayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unplayed follows the same pattern; its listener is held in a variable before
                // being attached to the toggle.
                if (unPlayMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(unPlayMenu, unPlayIcon);
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
                    // ページがロード済みの場合
                    if (isLoadComplete) {
                        // トラック一覧を取得して表示する。
                        displayListByChangeCondition(v);
                    }
                } else {
                    toggleAndImageChecked(unPlayMenu, unPlayIcon);
                }
            }
        };
        unPlayMenu.setOnClickListener(unPlayListener);

        // 表示時の振る舞い
        allMenu.setChecked(true);
        // Initial state is All selected (white label) with the three filters cleared. setChecked
        // does not fire onClick, so no list reload happens here.
        allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        toggleAndImageUnCheck(masteredMenu, mastredIcon);
        toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
        toggleAndImageUnCheck(unPlayMenu, unPlayIcon);
    }

    /**
     * Daily-challenge counterpart of setupToggleMenu. The standard and word layouts are hidden,
     * and four toggles act as radio buttons: All, Passed, Not passed, Unquestioned. The selection
     * is shown by label colour, white for the selected toggle and red for the rest, instead of by
     * icons.
     */
    private void setupToggleMenuForDailyChallenge(View v) {
        // 検定メニューを非表示にする。
        v.findViewById(R.id.layout_book_track_list_menu_for_standard).setVisibility(View.GONE);
        // 単語メニューを非表示にする。
        v.findViewById(R.id.layout_book_track_list_menu_for_word).setVisibility(View.GONE);
        // 単語メニュー(デイリーチャレンジ版)を表示する。
        v.findViewById(R.id.layout_book_track_list_menu_for_word_daily_challenge).setVisibility(View.VISIBLE);

        final ToggleButton allMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_all_for_daily_challenge);
        final ToggleButton passedMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_passed_for_daily_challenge);
        final ToggleButton notPassedMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_not_passed_for_daily_challenge);
        final ToggleButton unquestionedMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_unquestioned_for_daily_challenge);

        final TextView allMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_all_for_daily_challenge);
        final TextView passedMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_passed_for_daily_challenge);
        final TextView notPassedMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_not_passed_for_daily_challenge);
        final TextView unquestionedMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_unquestioned_for_daily_challenge);

        allMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All was just turned on. The other three are unchecked and their labels turn red;
                // the list reloads only after the page has loaded.
                if (allMenu.isChecked()) {
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    passedMenu.setChecked(false);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    notPassedMenu.setChecked(false);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    unquestionedMenu.setChecked(false);
                    unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));

                    // ページがロード済みの場合
                    if (isLoadComplete) {
                        // トラック一覧を取得して表示する。
                        displayListByChangeCondition(v);
                    }
                } else {
                    // A tap on the already selected All would leave nothing selected, so it is
                    // checked and coloured white again.
                    allMenu.setChecked(true);
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        passedMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passed was just selected. Every other toggle is cleared and reddened, and its
                // own label turns white.
                if (passedMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    passedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    notPassedMenu.setChecked(false);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    unquestionedMenu.setChecked(false);
                    unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    if (isLoadComplete) {
                        displayListByChangeCondition(v);
                    }
                } else {
                    // Re-checks Passed when the tap tried to clear it, so exactly one toggle stays
                    // selected.
                    passedMenu.setChecked(true);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        notPassedMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notPassedMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    passedMenu.setChecked(false);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    unquestionedMenu.setChecked(false);
                    unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    if (isLoadComplete) {
                        displayListByChangeCondition(v);
                    }
                } else {
                    notPassedMenu.setChecked(true);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        final View.OnClickListener unquestionedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unquestioned follows the same pattern; with Not passed, it differs only in the
                // last-challenge-date condition written later.
                if (unquestionedMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    passedMenu.setChecked(false);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    notPassedMenu.setChecked(false);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    unquestionedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    if (isLoadComplete){
                        displayListByChangeCondition(v);
                    }
                } else {
                    unquestionedMenu.setChecked(true);
                    unquestionedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        };
        unquestionedMenu.setOnClickListener(unquestionedListener);

        // 表示時の振る舞い
        allMenu.setChecked(true);
        // Initial state: All is selected with a white label, and the other three are unchecked
        // with red labels. No onClick fires, so nothing reloads yet.
        allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));

        passedMenu.setChecked(false);
        passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));

        notPassedMenu.setChecked(false);
        notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));

        unquestionedMenu.setChecked(false);
        unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
    }

    /**
     * メニュー部Viewのリフレッシュを行う。
     * @param view メニュー部View
     */
    @Override
    protected void refreshMenuView(View view) {
        // Rebuilds the pattern spinner and picks activePattern. The saved selection lives in a
        // UserInfo in the app's cache, keyed by getPlayModeForFirebase, so the daily and ordinary
        // variants of one book keep separate selections.
        Log.d("eigonotomo", "BookTrackListFragment(Word) called refreshMenuView");
        // 表示対象のユーザ情報エンティティを取得する。
        UserInfo info = app.userInfoLocalCache.get(getPlayModeForFirebase());
        // First visit for this key: an empty UserInfo is created and stored, so later calls with
        // the same key reuse and update the same object.
        if (info == null) {
            info = new UserInfo();
            app.userInfoLocalCache.put(getPlayModeForFirebase(), info);
        }
        final UserInfo userInfo = info;
        // A missing index is treated as 0, the first pattern.
        if (userInfo.getWordModeSelectedIndex() == null) {
            userInfo.setWordModeSelectedIndex(Integer.valueOf(0));
        }
        // 新しいスピナーAdapterを生成する。
        final Spinner modeSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_mode);
        // The old listener is detached before the adapter and selection are replaced, so the
        // rebuild does not trigger it.
        modeSpinner.setOnItemSelectedListener(null);
        List<WordModeListeningPattern> wordModeListeningPatterns = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribe(
                getMyActivity().getMyRealm(),
                mBook,
                getMyActivity().getSubscription().getHasSub()
        );

        // No patterns exist yet for this book and subscription state, so defaults are created in a
        // write transaction and the list is queried again.
        if (wordModeListeningPatterns.size() == 0){
            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The book is looked up again through the realm passed to the transaction
                    // instead of using mBook, and the pattern set depends on whether the user
                    // subscribes.
                    DbAccessor.createWordModeListPattern(realm, DbAccessor.findBookByBookCd(realm, mBook.getBookCd()), getMyActivity().getSubscription().getHasSub());
                }
            });
            wordModeListeningPatterns = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribe(
                    getMyActivity().getMyRealm(),
                    mBook,
                    getMyActivity().getSubscription().getHasSub()
            );
        }
        //選択中のパターンにアクションが存在しない場合は先頭のパターンに戻す。

        if (wordModeListeningPatterns.get(userInfo.getWordModeSelectedIndex()).getActions().size() == 0){
            // The saved pattern has no actions, so the selection returns to the first pattern and
            // changeCustomPattern is called to apply the change.
            userInfo.setWordModeSelectedIndex(0);
            changeCustomPattern();
        }

        // Each pattern becomes one spinner item in list order. Item position n therefore maps to
        // pattern number n + 1, the number used in the lookups below.
        ArrayAdapter<String> listeningAdapter = SpinnerUtil.createSimpleAdapterSmallText(getMyActivity());

        for (WordModeListeningPattern wordModeListeningPattern: wordModeListeningPatterns) {
            listeningAdapter.add(wordModeListeningPattern.getPatternName());
        }

        // The edit entry is appended last, so its position equals the number of patterns; with
        // three patterns it sits at position 3.
        listeningAdapter.add(getString(R.string.book_track_list_mode_menu_edit));
        modeSpinner.setAdapter(listeningAdapter);
        modeSpinner.setSelection(userInfo.getWordModeSelectedIndex().intValue());
        // Looked up by pattern number, not by list index. Example: saved index 0 gives pattern
        // number 1.
        activePattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                getMyActivity().getMyRealm(),
                mBook,
                getMyActivity().getSubscription().getHasSub(),
                userInfo.getWordModeSelectedIndex().intValue() + 1
        );

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("eigonotomo", "BookTrackListFragment(Word) called modeSpinner.setOnItemSelectedListener");
                // The edit entry is recognised by its text. It opens the pattern editor for the
                // currently saved index, then sets the spinner back to that index so the edit item
                // does not stay selected.
                if (modeSpinner.getSelectedItem().toString().equals(getString(R.string.book_track_list_mode_menu_edit))) {
                    getMyActivity().showListeningPattern(mBook,  userInfo.getWordModeSelectedIndex(), getPlayModeForFirebase());
                    modeSpinner.setSelection(userInfo.getWordModeSelectedIndex().intValue());
                } else {
                    // Any other item maps position to pattern number position + 1 and makes that
                    // pattern the one used for playback.
                    activePattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                            getMyActivity().getMyRealm(),
                            mBook,
                            getMyActivity().getSubscription().getHasSub(),
                            modeSpinner.getSelectedItemPosition() + 1
                    );

                    // A pattern with no actions cannot be played, so the editor opens for that
                    // position and the saved index is left unchanged.
                    if (activePattern.getActions().size() == 0){
                        getMyActivity().showListeningPattern(mBook,  modeSpinner.getSelectedItemPosition(), getPlayModeForFirebase());
                        return;
                    }

                    // The index is saved and changeCustomPattern is called only when the position
                    // really changed. Re-selecting the same item, as after the edit-entry reset
                    // above, does nothing more.
                    if (userInfo.getWordModeSelectedIndex().intValue() != modeSpinner.getSelectedItemPosition()) {
                        userInfo.setWordModeSelectedIndex(Integer.valueOf(modeSpinner.getSelectedItemPosition()));
                        changeCustomPattern();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



    }

    /**
     * 再生検索条件の変更及び検索条件の作成を行う。
     * @param view
     * @return true: 絞り込み条件あり false: 絞り込み条件なし
     */
    @Override
    protected boolean changeCondition(View view) {
        // Builds a fresh nowCondition from the three range spinners and the visible toggle menu.
        // It returns true when anything narrows the list. Position 0 of each spinner means no
        // restriction. Example: category item 2 with both range spinners at 0 and All checked sets
        // the category and returns true; all spinners at 0 with All checked returns false.
        boolean isRangeAvailable = false;
        // 検索条件エンティティを新しく生成する。
        nowCondition = new BookDataCondition();
        // 再生範囲メニューを取得する。
        final Spinner categorySpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_category);
        final Spinner fromSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_from);
        final Spinner toSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_to);
        // Every condition is tied to this book and to word mode. Sorting by played state is
        // switched off.
        nowCondition.setBookCd(mBook.getBookCd());
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setIsPlayedAtSort(false);
        // カテゴリー選択チェック
        if (categorySpinner.getSelectedItemPosition() != 0 && categorySpinnerAdapter != null) {
            // The adapter can be null before the category list is built; that case is skipped just
            // like position 0.
            nowCondition.setCategoryNo(categorySpinnerAdapter.getItem(categorySpinner.getSelectedItemPosition()).getCategoryNo());
            isRangeAvailable = true;
        }
        // fromスピナーが選択されている場合
        if (fromSpinner.getSelectedItemPosition() != 0 && fromSpinnerAdapter != null) {
            // The start of the range holds both the category and the track number of the chosen
            // track, so ranges can span categories.
            nowCondition.setCategoryNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            nowCondition.setTrackNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo());
            isRangeAvailable = true;
        }
        // toスピナーが選択されている場合
        if (toSpinner.getSelectedItemPosition() != 0 && toSpinnerAdapter != null) {
            // The end of the range is built the same way from the "to" spinner; it does not depend
            // on the "from" spinner being set.
            nowCondition.setCategoryNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            nowCondition.setTrackNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo());
            isRangeAvailable = true;
        }
        // フィルター条件をデフォルトにする。
        nowCondition.setFilterType(WordPlayFilterType.ALL.getCode());
        // トグル型のメニュー条件を取得して設定する。
        if (isDailyChallenge) {
            // The filter type was set to ALL just above, and the toggle writer may replace it. If
            // the toggle narrows the list, true is returned at once; otherwise the range result
            // decides.
            if (writeConditionToggleMenuForDailyChallenge(nowCondition, view)) return true;
        } else {
            if (writeConditionToggleMenu(nowCondition, view)) return true;
        }

        return isRangeAvailable;
    }

    /**
     * Writes the mastery flags and filter type for the checked toggle. Checks run in order
     * Mastered, Not mastered, Unplayed, so if several were checked the last would win; the menu
     * keeps only one checked. With All checked nothing is written and false is returned.
     */
    private boolean writeConditionToggleMenu(BookDataCondition nowCondition, View view) {
        boolean isRangeAvailable;
        // 再生条件を取得する。
        // 全て
        final ToggleButton allMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_word_all);
        // マスター済み
        final ToggleButton masteredMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_mastered);
        // 未マスター
        final ToggleButton notMastredMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_not_mastered);
        // 未再生
        final ToggleButton unPlayMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_unplay);
        // マスター済み選択されている場合
        if (masteredMenu.isChecked()) {
            // Mastered maps to hasMastered true with the MASTERED filter type.
            nowCondition.setHasMastered(true);
            nowCondition.setFilterType(WordPlayFilterType.MASTERED.getCode());
            isRangeAvailable = true;
        } else {
            isRangeAvailable = false;
        }
        // 未マスター選択されている場合
        if (notMastredMenu.isChecked()) {
            // Not mastered maps to notMastered true with the NOT_MASTERED filter type.
            nowCondition.setNotMastered(true);
            nowCondition.setFilterType(WordPlayFilterType.NOT_MASTERED.getCode());
            isRangeAvailable = true;
        }
        // 未プレイ選択されている場合
        if (unPlayMenu.isChecked()) {
            // Unplayed means neither flag is set, so both are written as false alongside the
            // UN_PLAY filter type.
            nowCondition.setHasMastered(false);
            nowCondition.setNotMastered(false);
            nowCondition.setFilterType(WordPlayFilterType.UN_PLAY.getCode());
            isRangeAvailable = true;
        }
        return isRangeAvailable;
    }

    /**
     * Resets isPassed, marks the condition as daily challenge and fixes the filter type and test
     * type. It then adds pass/date criteria for the checked toggle: Passed gives isPassed true;
     * Not passed gives isPassed false with a last challenge date present; Unquestioned gives
     * isPassed false with no last challenge date. With All, both stay unset.
     */
    private boolean writeConditionToggleMenuForDailyChallenge(BookDataCondition nowCondition, View view) {
        boolean isRangeAvailable;
        // 再生条件を取得する。
        // 全て
        final ToggleButton allMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_word_all_for_daily_challenge);
        // 合格済み
        final ToggleButton passedMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_word_passed_for_daily_challenge);
        // 不合格
        final ToggleButton notPassedMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_word_not_passed_for_daily_challenge);
        // 未出題
        final ToggleButton unquestionedMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_word_unquestioned_for_daily_challenge);

        // ここでいったん検索条件をリセットする
        nowCondition.setIsPassed(null);
        // These fields are written on every call, whichever toggle is checked, so isFilterView can
        // tell the daily variant apart by getIsDailyChalleng.
        nowCondition.setIsDailyChalleng(true);
        nowCondition.setFilterType(WordPlayFilterType.DAILY_CHALLENGE.getCode());
        nowCondition.setTestType(TestType.WORD_TEST.getCode());

        // 合格済み選択されている場合
        if (passedMenu.isChecked()) {
            nowCondition.setIsPassed(true);
            isRangeAvailable = true;
        } else {
            isRangeAvailable = false;
        }

        // 不合格選択されている場合
        if (notPassedMenu.isChecked()) {
            // Failed and unquestioned rows both have passed false; they differ only in whether a
            // last challenge date exists.
            nowCondition.setIsPassed(false);
            nowCondition.setIsNullLastChallengeDate(false);
            isRangeAvailable = true;
        }

        // 未出題選択されている場合
        if (unquestionedMenu.isChecked()) {
            // Unquestioned means never challenged: not passed and no last challenge date.
            nowCondition.setIsPassed(false);
            nowCondition.setIsNullLastChallengeDate(true);
            isRangeAvailable = true;
        }
        return isRangeAvailable;
    }

    @Override
    protected ModeType getModeType() {
        // Word mode is fixed for this fragment, and the base class and the daily-challenge
        // Firebase key use it.
        return ModeType.WORD;
    }

    @Override
    protected String getCategoryName(BookCategory bookCategory) {
        // Both the header and drop-down category labels use the plain category name.
        return bookCategory.getCategoryName();
    }

    @Override
    protected String getCategoryNameForDropDown(BookCategory bookCategory) {
        return bookCategory.getCategoryName();
    }

    @Override
    protected String getTrackName(BookData bookData) {
        // Joins the track number and the English text, converted from HTML to text. Example: track
        // 12 with "<b>apple</b>" gives "12 apple"; the markup is dropped because the Spanned
        // result is turned into a plain string.
        return bookData.getTrackNo() + " " + Html.fromHtml(bookData.getEnglish());
    }

    /**
     * 各トラックViewに与えるアダプターを取得する。
     * @param listData
     * @return
     */
    @Override
    protected AbstractCustomFragment.TrackListAdapter getTrackListAdapter(List<BookData> listData) {
        // Supplies per-row behaviour to the shared track list adapter: icon choice, tap handling,
        // playback and filter state, each branching on isDailyChallenge where the variants differ.
        return new AbstractCustomFragment.TrackListAdapter(listData, new AbstractCustomFragment.TrackListViewable() {

            @Override
            public int getListOnImageId(BookData bookData) {
                if (isDailyChallenge) {
                    // Daily challenge has three icons: unquestioned (not passed and never
                    // challenged), passed, and failed.
                    DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.WORD_TEST.getCode());
                    if (!dailyChallenge.getPassed() && dailyChallenge.getLastChallengeDate() == null) {
                        return R.drawable.image_unquestioned;
                    } else {
                        if (dailyChallenge.getPassed()) {
                            return R.drawable.image_passed;
                        } else {
                            return R.drawable.image_passed_off;
                        }
                    }
                } else {
                    // Mastered is checked before not mastered, so a row with both flags set shows
                    // the mastered icon. A row with neither set shows the not-learned icon.
                    if (bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if (bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }
            }

            @Override
            public int getListOffImageId(BookData bookData) {
                // Returns the same icons as getListOnImageId for every case, so a row's icon does
                // not change between on and off states.
                if (isDailyChallenge) {
                    DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.WORD_TEST.getCode());
                    if (!dailyChallenge.getPassed() && dailyChallenge.getLastChallengeDate() == null) {
                        return R.drawable.image_unquestioned;
                    } else {
                        if (dailyChallenge.getPassed()) {
                            return R.drawable.image_passed;
                        } else {
                            return R.drawable.image_passed_off;
                        }
                    }
                } else {
                    if (bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;

                    } else if (bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;

                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }
            }

            @Override
            public void onTapImage(final BookData bookData) {
                // マスター状態を更新する。
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (isDailyChallenge) {
                            DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.WORD_TEST.getCode());
                            // From unquestioned, a tap marks the row passed with the app's current
                            // time as its passed date.
                            if (dailyChallenge.getLastChallengeDate() == null && dailyChallenge.getPassed() == false) {
                                dailyChallenge.setPassed(true);
                                dailyChallenge.setPassedDate(app.now);
                                dailyChallenge.setUpdated(DateUtil.getLocalDate());
                            } else {
                                // From passed, a tap marks it failed. Clearing the passed date and
                                // setting a last challenge date is what separates failed from
                                // unquestioned.
                                if (dailyChallenge.getPassed()) {
                                    dailyChallenge.setPassed(false);
                                    dailyChallenge.setPassedDate(null);
                                    dailyChallenge.setLastChallengeDate(app.now);
                                    dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                } else {
                                    // From failed, a tap resets it to unquestioned by clearing
                                    // both dates.
                                    dailyChallenge.setPassed(false);
                                    dailyChallenge.setPassedDate(null);
                                    dailyChallenge.setLastChallengeDate(null);
                                    dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                }
                            }
                        } else {
                            // The row is fetched again from the realm and written there. The same
                            // change is also applied to the adapter's own bookData, so its later
                            // icon lookup sees the new state.
                            BookData localBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);
                            // Mastered rows go to not mastered.
                            if (bookData.getUserBookData().getHasMastered()) {
                                localBookData.getUserBookData().setHasMastered(false);
                                localBookData.getUserBookData().setNotMastered(true);
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            } else if (bookData.getUserBookData().getNotMastered()) {
                                localBookData.getUserBookData().setHasMastered(true);
                                localBookData.getUserBookData().setNotMastered(false);
                                bookData.getUserBookData().setHasMastered(true);
                                bookData.getUserBookData().setNotMastered(false);
                            } else {
                                // A not-learned row becomes not mastered, the first step into the
                                // mastery cycle.
                                localBookData.getUserBookData().setHasMastered(false);
                                localBookData.getUserBookData().setNotMastered(true);
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            }
                        }
                    }
                });
            }

            @Override
            public ModeType getModeType() {
                return ModeType.WORD;
            }

            @Override
            public boolean isFilterView() {
                // For daily challenge, the list counts as filtered when either pass criterion is
                // set, for example Passed sets isPassed true. Otherwise any filter type other than
                // ALL counts as filtered.
                if (nowCondition.getIsDailyChalleng() != null && nowCondition.getIsDailyChalleng()) {
                    if (nowCondition.getIsPassed() == null && nowCondition.getIsNullLastChallengeDate() == null) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return nowCondition.getFilterType().intValue() == WordPlayFilterType.ALL.getCode() ? false : true;
                }
            }

            @Override
            public void sendAnalyticsEvent() {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", mBook.getBookCd());
                bundle.putString("item_name", mBook.getShortTitle());
                bundle.putString("content_type", "word_mode_play");
                // Sends a select_content event naming this book and word-mode play.
                getMyActivity().getMAnalytics().logEvent("select_content", bundle);
            }

            @Override
            public ExecuteType judgeExecuteType() {
                // CUSTOM execution routes playback to execute below rather than to a built-in
                // player path.
                return ExecuteType.CUSTOM;
            }

            @Override
            public void execute(List<BookData> bookDatas, BookDataCondition condition, int startIndex) {
                Log.d("eigonotomo", "WordTrack execute startIndex:" + startIndex);
                // Playback gets the rows, the chosen listening pattern, the condition and the
                // start position, so activePattern must already be set by refreshMenuView.
                getMyActivity().startService(bookDatas, activePattern, condition, startIndex);
            }

            @Override
            public List<BookData> getMyData() {
                // Uses getMyListData, so in daily challenge the adapter receives the same
                // challenge-derived rows as the list.
                return getMyListData();
            }

            @Override
            public BookDataCondition getNowCondition() {
                return nowCondition;
            }

            @Override
            public boolean isSoundExists(BookData bookData) {
                // Every word track is treated as having sound.
                return true;
            }

            @Override
            public boolean isCustomViewPositon0() {
                // Position 0 of the list shows a custom header row instead of a track.
                return true;
            }

            @Override
            public int getCustomViewPosition0LayoutId() {
                // That header uses this layout and is filled in by setupContentsView.
                return R.layout.part_of_book_track;
            }

            @Override
            public void setupCustomViewPostion0(View view) {
                setupContentsView(view);
            }

            @Override
            public void caseNotFoundViewVisibility() {

            }

            @Override
            public String getPlayModeForFirebase() {
                // This key is book code and word mode only, without the test-type part that the
                // fragment's own daily-challenge key adds.
                return mBook.getBookCd() + "-" + ModeType.WORD.getCode();
            }

            @Override
            public boolean isRefreshListRecordStatusChange() {
                // Only the ordinary word list refreshes its rows after a status change; the
                // daily-challenge list does not.
                return !isDailyChallenge;
            }

            @Override
            public boolean isOnTabImageRequireDataRefresh() {
                // A tap on a row's image does not request a data refresh.
                return false;
            }

            @Override
            public boolean isJudgeTargetUserBookData(BookData bookData) {
                // Every row is checked against its user book data.
                return true;
            }

            @Override
            public boolean isShowBookImage() {
                // Rows do not show the book image.
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen to analytics under a fixed controller name plus this class's simple
        // name.
        getMyActivity().changeScreenName("WordModeBookViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only logs after the base detach; any later dialog callback sees a null activity and
        // returns through the guards above.
        Log.d("eigonotomo", "BookTrackListFragment(Word) called onDetach");
    }


}
