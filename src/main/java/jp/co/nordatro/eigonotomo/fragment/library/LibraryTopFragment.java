/*
 * Drives the library top screen: a list of books from the local Realm database that the user
 * narrows with a row of category toggles and a premium-only check. onCreateView builds the ad slot
 * and restores the toggle and check states from the fields activeContentType and isPremiumSearch.
 * It then wires the click handlers and starts a maintenance-status request. Nothing in
 * onCreateView fills the list directly, so it first appears when that request's callbacks or a
 * user tap call refreshListView, which re-queries the database and installs a new adapter. The
 * onCall flag is set in onCreate and cleared in onStop, and it decides whether late network
 * results may still show notices or refresh the list; finishFragment cancels the request if it is
 * still pending.
 */
package jp.co.nordatro.eigonotomo.fragment.library;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.SearchCategory;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;

/**
 * Relies on AbstractCustomFragment for createView, getMyView, getMyActivity and the app object
 * used throughout, so every view lookup here goes through getMyView after createView has run.
 */
public class LibraryTopFragment extends AbstractCustomFragment {

    /**
     * Adapter built by the most recent refreshListView; it stays null until the first refresh,
     * which is why noticeChangeListState checks it before notifying.
     */
    private LibraryListAdapter adapter;

    /**
     * Currently selected category, where null stands for the "all" toggle and makes
     * refreshListView use the unfiltered query. Because it is a field, a view rebuilt for the same
     * fragment instance re-checks the same toggle.
     */
    private SearchCategory activeContentType;
    /**
     * Pending maintenance-check request: assigned in onCreateView, set back to null by either
     * callback, and cancelled by finishFragment only while it is still non-null.
     */
    private HttpGetUtil.HttpGetUtilAsyncTask task;

    /**
     * True from onCreate until onStop. When false, a late maintenance result skips the offline
     * notice and the refresh on the positive dialog button; the same flag is also handed to
     * judageMaintenanceOrConnectError.
     */
    private boolean onCall;
    /**
     * When true, refreshListView keeps only books that BookLogic.isPremiumBook accepts; it may be
     * set through setIsPremiumSearch before the view exists, and the check icon is drawn from it.
     */
    private boolean isPremiumSearch = false;

    /**
     * Creates the fragment with an empty argument bundle; no values travel through it, so a caller
     * sets the premium filter with setIsPremiumSearch instead.
     */
    public static LibraryTopFragment newInstance() {
        LibraryTopFragment fragment = new LibraryTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the flag; the screen reflects it when onCreateView draws the check icon and when
     * refreshListView next runs, and this setter does not refresh anything itself.
     */
    public void setIsPremiumSearch(boolean isPremiumSearch) {

        this.isPremiumSearch = isPremiumSearch;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "LibraryTopFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();
        // Marks the fragment as active so maintenance-check results may show the offline notice
        // and refresh the list; onStop clears it and onStart does not set it again.
        onCall = true;
    }

    /**
     * Builds the screen in a fixed order: inflate, ad slot, header, initial toggle states, click
     * handlers, then the upgrade check, book info download and maintenance request. The toggles
     * are final locals because every click handler captures all ten of them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "LibraryTopFragment called onCreateView");

        // 画面ID(setContentView)
        createView(inflater, container, savedInstanceState, R.layout.fragment_library_top);

        // With ads enabled the container is made visible and filled later; otherwise it is set to
        // GONE so it takes no space in the layout.
        if (app.isAdmob) {
            // AdMob広告枠
            final ViewGroup adViewContainer = (ViewGroup) getMyView().findViewById(R.id.layout_library_top_adView);

            adViewContainer.setVisibility(View.VISIBLE);
            // The banner is created in a posted Runnable, so it runs after onCreateView returns
            // and the container is already in the view hierarchy when getAdSize measures from it.
            // The activity null check stops the work if the fragment lost its activity before the
            // Runnable ran.
            adViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (getMyActivity() == null) {
                        return;
                    }
                    AdView adView = new AdView(getMyActivity());
                    adView.setAdSize(getAdSize(adViewContainer));
                    adView.setAdUnitId(getString(R.string.banner_ad_unit_id_library));
                    adViewContainer.addView(adView);
                    // A fresh default request is built each time the view is created, so every
                    // rebuilt view loads its own banner into a new AdView.
                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                }
            });
        } else {
            getMyView().findViewById(R.id.layout_library_top_adView).setVisibility(View.GONE);
        }

        // ************************************************************************************************
        // 画面、データ(メンバ)を初期化
        // ************************************************************************************************

        final ToggleButton allMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_all);
        final ToggleButton eikenMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_eiken);
        final ToggleButton toeicMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_toeic);
        final ToggleButton toeflMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_toefl);
        final ToggleButton ieltsMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_ielts);
        final ToggleButton teapMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_teap);
        final ToggleButton hschoolMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_hschool);
        final ToggleButton jhschoolMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_jhschool);
        final ToggleButton pschoolMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_pschool);
        final ToggleButton otherMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_library_top_menu_other);
        Button searchButton = (Button) getMyView().findViewById(R.id.button_library_top_search);

        // ヘッダー初期化
        initializeViewHeader(getString(R.string.library_top_title), getString(R.string.blank), R.drawable.icon_close, true);

        // 画面表示時に表示するコンテンツタイプ
        if (activeContentType == null) {
            // The "all" toggle is checked only when no category is selected. Each block below
            // checks just the toggle whose SearchCategory code equals activeContentType's code, so
            // a fresh fragment shows only "all" selected and a rebuilt view shows the previously
            // picked category.
            allMenu.setChecked(true);
            allMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            allMenu.setChecked(false);
            allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // 英検
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.EIKEN.getCode()) {
            // Checked toggles get white text and unchecked ones light gray; the click handlers
            // below keep this same color pairing whenever they change the selection.
            eikenMenu.setChecked(true);
            eikenMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            eikenMenu.setChecked(false);
            eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // TOEIC
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.TOEIC.getCode()) {
            toeicMenu.setChecked(true);
            toeicMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            toeicMenu.setChecked(false);
            toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // TOEFL
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.TOEFL.getCode()) {
            toeflMenu.setChecked(true);
            toeflMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            toeflMenu.setChecked(false);
            toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // IELTS
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.IELTS.getCode()) {
            ieltsMenu.setChecked(true);
            ieltsMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            ieltsMenu.setChecked(false);
            ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // TEAP
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.TEAP.getCode()) {
            teapMenu.setChecked(true);
            teapMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            teapMenu.setChecked(false);
            teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // 高校
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.HIGH_SCHOOL.getCode()) {
            hschoolMenu.setChecked(true);
            hschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            hschoolMenu.setChecked(false);
            hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // 中学校
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.J_HIGH_SCHOOL.getCode()) {
            jhschoolMenu.setChecked(true);
            jhschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            jhschoolMenu.setChecked(false);
            jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // 小学
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.PRIMARY_SCHOOL.getCode()) {
            pschoolMenu.setChecked(true);
            pschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            pschoolMenu.setChecked(false);
            pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // その他
        if (activeContentType != null && activeContentType.getCode() == SearchCategory.OTHER.getCode()) {
            otherMenu.setChecked(true);
            otherMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            otherMenu.setChecked(false);
            otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
        }

        // ************************************************************************************************
        // 以降、イベントハンドル
        // ************************************************************************************************

        // 本棚画面 メニュー切替(すべて)
        allMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A ToggleButton flips its own checked state before onClick runs, so isChecked
                // being true means "all" was just selected. In that case every category toggle is
                // cleared and greyed, the filter is reset to null and the list reloaded. Example:
                // with TOEIC active, tapping "all" unchecks and greys TOEIC and then lists every
                // book.
                if (allMenu.isChecked()) {
                    allMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // すべて以外のメニューの表示を非表示にする
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 すべて以外をグレーにする
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(すべて)
                    activeContentType = null;
                    refreshListView();
                } else {
                    // Tapping the already selected "all" has just unchecked it, so it is
                    // re-checked and no refresh happens; together with the other handlers this
                    // keeps exactly one toggle in the row selected, like a radio group.
                    allMenu.setChecked(true);
                    allMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(英検)
        eikenMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as "all": selecting EIKEN clears and greys the other nine toggles,
                // including "all", then stores EIKEN and reloads the list for that category.
                if (eikenMenu.isChecked()) {
                    eikenMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // 英検以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 英検以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(英検)
                    activeContentType = SearchCategory.EIKEN;
                    refreshListView();
                } else {
                    // EIKEN was tapped while already active, so only its check and white text are
                    // restored and the list stays as it is.
                    eikenMenu.setChecked(true);
                    eikenMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(TOEIC)
        toeicMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining handlers differ only in which toggle they keep and which
                // SearchCategory they store. Adding a category therefore needs a new initial-state
                // block above, a new handler, and an extra uncheck-and-grey pair in every existing
                // handler.
                if (toeicMenu.isChecked()) {
                    toeicMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // TOEIC以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 TOEIC以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(TOEIC)
                    activeContentType = SearchCategory.TOEIC;
                    refreshListView();
                } else {
                    toeicMenu.setChecked(true);
                    toeicMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(TOEFL)
        toeflMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TOEFL handler: the selection and activeContentType are updated before
                // refreshListView, so the reload already queries with the TOEFL code.
                if (toeflMenu.isChecked()) {
                    toeflMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // TOEFL以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 TOEFL以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(TOEFL)
                    activeContentType = SearchCategory.TOEFL;
                    refreshListView();
                } else {
                    toeflMenu.setChecked(true);
                    toeflMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(IELTS)
        ieltsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IELTS handler; a tap on the already active IELTS toggle goes to the else branch,
                // which only restores its check and white text.
                if (ieltsMenu.isChecked()) {
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // IELTS以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 IELTS以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(IELTS)
                    activeContentType = SearchCategory.IELTS;
                    refreshListView();
                } else {
                    ieltsMenu.setChecked(true);
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(TEAP)
        teapMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TEAP handler; the premium-only check is left untouched, so switching category
                // keeps whatever premium filter was in effect.
                if (teapMenu.isChecked()) {
                    teapMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // TEAP以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 TEAP以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(TEAP)
                    activeContentType = SearchCategory.TEAP;
                    refreshListView();
                } else {
                    teapMenu.setChecked(true);
                    teapMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(高校受験)
        hschoolMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HIGH_SCHOOL handler; its lists of toggles to clear and grey leave out only
                // hschoolMenu itself, nine toggles each.
                if (hschoolMenu.isChecked()) {
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // 高校受験以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 高校受験以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(高校受験)
                    activeContentType = SearchCategory.HIGH_SCHOOL;
                    // The category is stored before this call because refreshListView reads
                    // activeContentType to choose the category query.
                    refreshListView();
                } else {
                    hschoolMenu.setChecked(true);
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(中学受験)
        jhschoolMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // J_HIGH_SCHOOL handler, using the same radio-style selection and reload as the
                // others.
                if (jhschoolMenu.isChecked()) {
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // 中学受験以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 中学受験以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(中学受験)
                    activeContentType = SearchCategory.J_HIGH_SCHOOL;
                    refreshListView();
                } else {
                    jhschoolMenu.setChecked(true);
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(小学)
        pschoolMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PRIMARY_SCHOOL handler, with the same selection and reload steps.
                if (pschoolMenu.isChecked()) {
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // 小学以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    otherMenu.setChecked(false);
                    // 文字色 小学以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    otherMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(小学)
                    activeContentType = SearchCategory.PRIMARY_SCHOOL;
                    refreshListView();
                } else {
                    pschoolMenu.setChecked(true);
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 メニュー切替(その他)
        otherMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OTHER handler, the last of the category toggles; it clears every toggle from
                // "all" through the primary-school one.
                if (otherMenu.isChecked()) {
                    otherMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // その他以外のメニューの表示を非表示にする
                    allMenu.setChecked(false);
                    eikenMenu.setChecked(false);
                    toeicMenu.setChecked(false);
                    toeflMenu.setChecked(false);
                    ieltsMenu.setChecked(false);
                    teapMenu.setChecked(false);
                    hschoolMenu.setChecked(false);
                    jhschoolMenu.setChecked(false);
                    pschoolMenu.setChecked(false);
                    // 文字色 その他以外をグレーにする
                    allMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    eikenMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeicMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    toeflMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    ieltsMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    teapMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    hschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    jhschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    pschoolMenu.setTextColor(getResources().getColor(R.color.appLightGrayColor));
                    // 表示コンテンツタイプ指定(その他)
                    activeContentType = SearchCategory.OTHER;
                    refreshListView();
                } else {
                    otherMenu.setChecked(true);
                    otherMenu.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // 本棚画面 書籍を検索ボタン
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation to the book search screen is handed to the hosting activity; this
                // fragment does not pass its current filters along.
                getMyActivity().moveToLibraryBookSearch();
            }
        });


        // The check icon mirrors isPremiumSearch, which may come from setIsPremiumSearch before
        // the view existed or from an earlier view of this same fragment instance.
        final ImageView premiumSearch =
            (ImageView) getMyView().findViewById(R.id.imageView_library_top_icon_check_premium);

        // 有料コンテンツ絞り込みのチェック表示
        if (isPremiumSearch) {
            premiumSearch.setImageResource(R.drawable.icon_check_on);
        } else {
            premiumSearch.setImageResource(R.drawable.icon_check_off);
        }

        // The whole check layout, not just the icon, serves as the tap target for the premium
        // filter.
        getMyView().findViewById(R.id.layout_library_top_icon_check_premium)
            .setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View view) {

                    // Each tap flips the filter, redraws the icon to match and reloads the list.
                    // Example: with 8 books in the chosen category of which 3 are premium, the
                    // first tap shows 3 and a second tap shows all 8 again.
                    isPremiumSearch = !isPremiumSearch;

                    if (isPremiumSearch){
                        premiumSearch.setImageResource(R.drawable.icon_check_on);
                    } else {
                        premiumSearch.setImageResource(R.drawable.icon_check_off);
                    }

                    // 画面リフレッシュ
                    refreshListView();

                }
            });
      
        

        // アップグレードチェック
        getMyActivity().checkUpgrade();

        // 書籍情報を更新
        getMyActivity().downloadBookInfo(false, null);

        // メンテナンス状態の確認
        task = new HttpGetUtil().getTask(app.URL_API + getString(R.string.url_maintenance), new HttpGetUtil.HttpGetUtilCallback() {
            @Override
            public void onFinish(int what, String from, String json, String errorMessage) {

                // The task field is cleared first so finishFragment will not cancel a request that
                // has already reported. The activity null check then drops the result if the
                // fragment has been detached.
                task = null;
                if (getMyActivity() == null) {
                    return;
                }

                // The activity is given what, errorMessage, json and onCall. The positive button
                // refreshes the list only while onCall is true and then leaves the screen with
                // onBackPressed. The negative button just fills the list, and the neutral button
                // does nothing.
                getMyActivity().judageMaintenanceOrConnectError(what, errorMessage, json, new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        if (onCall) {
                            refreshListView();
                        }
                        getMyActivity().onBackPressed();
                    }

                    @Override
                    public void negative() {
                        refreshListView();
                    }

                    @Override
                    public void neutral() {

                    }
                }, onCall);
            }

            @Override
            public void onError(int what, String from) {
                task = null;
                if (getMyActivity() == null) {
                    return;
                }

                // The offline notice is shown only while the fragment is still active, but
                // onBackPressed closes the screen either way.
                if (onCall) {
                    // 通信エラーメッセージ
                    getMyActivity().noticeOfflineError();
                }
                getMyActivity().onBackPressed();
            }
        });
        // The request's callbacks arrive later, so the view below is returned before the list has
        // been filled.
        task.execute();

        // 各アクティビティの onCreateView で View を生成したものを都度返す
        return getMyView();
    }

    /**
     * Rebuilds the list from scratch. It queries the database for all books when activeContentType
     * is null or for that category's code otherwise, passing app.nowTime in both cases. It then
     * copies the results through the premium filter into a new list and creates a new adapter over
     * that list.
     */
    private void refreshListView() {

        List<Book> libraryList;

        // 表示コンテンツタイプをデータベースから取得する
        if (activeContentType == null) {

            // すべて
            libraryList = DbAccessor.getAllBooksForLibrary(getMyActivity().getMyRealm(), app.nowTime);
        } else {

            // 指定したコンテントタイプ
            libraryList = DbAccessor.findBooksByBookContentTypeForLibraryByCategory(
                getMyActivity().getMyRealm(),
                activeContentType.getCode(),
                app.nowTime
            );
        }

        // With the premium filter off, the new list holds every queried book; with it on, it holds
        // only books that BookLogic.isPremiumBook accepts, in the same order the query returned
        // them.
        List<Book> libraryListForSearch = new ArrayList<>();
        if (isPremiumSearch) {

            for (Book bookInLibrary : libraryList) {
                if (BookLogic.isPremiumBook(bookInLibrary)){
                    libraryListForSearch.add(bookInLibrary);
                }
            }
        } else {
            libraryListForSearch.addAll(libraryList);
        }
        ListView libraryListView = (ListView) getMyView().findViewById(R.id.listView_library_top);
        // The old adapter is detached before the new one is created. The false flag and a
        // LibraryListViewable returning LIBRARY_TOP are passed in so that book details opened from
        // these rows receive this screen as their caller.
        libraryListView.setAdapter(null);

        adapter = new LibraryListAdapter(libraryListForSearch, false, new LibraryListViewable() {

            @Override
            public BookDetailFragment.CallFrom getCallFrom() {
                return BookDetailFragment.CallFrom.LIBRARY_TOP;
            }
        });
        libraryListView.setAdapter(adapter);

        // ************************************************************************************************
        // 本棚画面 0件の場合にセットする「お知らせ」を表示・非表示
        // ************************************************************************************************
        if (libraryListForSearch.size() == 0) {
            // The not-found message appears whenever the filtered list is empty, including a
            // category that has books but none premium while the premium check is on.
            getMyView().findViewById(R.id.textView_library_top_not_found_data).setVisibility(View.VISIBLE);
        } else {
            getMyView().findViewById(R.id.textView_library_top_not_found_data).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "LibraryTopFragment called onDetach");
    }

    @Override
    public void noticeChangeListState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishFragment() {
        // A maintenance request that has not yet reported is cancelled and forgotten before the
        // base class finishes the fragment, so it is not left running behind a closed screen.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        super.finishFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        // レイアウト ボトムのスライドアップの非表示
        getMyActivity().notDisplayLayoutSlideUp();

        getMyActivity().hiddenTabMenu();

        getMyActivity().changeScreenName("BookStoreViewController", getClass().getSimpleName());

        Log.d("eigonotomo", "LibraryTopFragment called onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        // The tab menu always comes back, but the slide-up layout returns only when the activity
        // has an audio controller.
        getMyActivity().showTabMenu();

        // オーディオコントローラがある場合はスライドアップを表示
        if (getMyActivity().getAudioController() != null) {
            getMyActivity().displayLayoutSlideUp();
        }

        // After this, a maintenance result that arrives late will not show the offline notice or
        // refresh on the positive button, and onCall stays false until a new onCreate.
        onCall = false;

        Log.d("eigonotomo", "LibraryTopFragment called onStop");
    }
}
