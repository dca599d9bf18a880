/*
 * Shows the track list of one book in standard mode. newInstance passes the Book as JSON text
 * under ARG_PARAM_BOOK, and the methods here then read it as mBook. onCreateView first lets the
 * base class build the view and sets the header. It then checks that the book has standard-mode
 * data and that listening mode is allowed, and shows a dialog when either check fails. setupMenu
 * makes the all, favourite and not-favourite toggles behave as a group where exactly one stays on.
 * changeCondition turns the spinners and toggles into nowCondition, which the adapter from
 * getTrackListAdapter reads back through getNowCondition and isFilterView.
 */
package jp.co.nordatro.eigonotomo.fragment.standard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.StandardPlayFilterType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.fragment.AbstractBookTrackListFragment;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;

import net.arnx.jsonic.JSON;

/**
 * １冊分の音声リストを表示するフラグメント
 */
public class BookTrackListFragment extends AbstractBookTrackListFragment {

    // 引数のタグ
    private static final String ARG_PARAM_BOOK = "ARG_PARAM_BOOK";

    // 初期化
    public static BookTrackListFragment newInstance(Book book) {
        BookTrackListFragment fragment = new BookTrackListFragment();
        Bundle args = new Bundle();
        // Bookは複雑なので、JSON文字列にして渡す
        args.putString(ARG_PARAM_BOOK, JSON.encode(book));
        // Only the encoded book goes into the arguments; no other state is handed over.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookTrackListFragment(Standard) called onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The value returned by the base onCreateView is ignored; this method returns getMyView()
        // at its end instead.
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("eigonotomo", "BookTrackListFragment(Standard) called onCreateView");

        // ヘッダコントロール設定
        // 表示中のタブがHomeかどうかで戻り先の表示を切り替える
        if (getMyActivity().getActiveTabMenu().equals(TabMenuType.HOME)) {
            // The title text is blank, and only the back label changes: it reads "home" when the
            // HOME tab is active and "standard" for any other tab.
            initializeViewHeader(getString(R.string.blank),
                    getString(R.string.book_track_list_back_to_home), true);
        } else {
            initializeViewHeader(getString(R.string.blank),
                    getString(R.string.book_track_list_back_to_standard), true);
        }

        // 初期表示時の表示チェック（本に該当データの件数チェック）
        List<BookData> dataList = DbAccessor.findBookDatasByBookCdForStandard(
                getMyActivity().getMyRealm(), mBook.getBookCd());
        // If the book has no standard-mode data, there is nothing to list, so a one-button dialog
        // is shown instead. The listening-mode check and the download step are then skipped
        // entirely.
        if (dataList.size() == 0) {
            // 該当データ無いの場合
            // Message表示
            getMyActivity().showOneButtonMessageDialog(
                    getString(R.string.book_track_list_inconsistent_title),
                    getString(R.string.book_track_list_inconsistent_message),
                    getString(R.string.book_track_list_inconsistent_message_positive),
                    new AbstractCustomActivity.MessageDialogCallback() {
                        @Override
                        public void positive() {
                            // OKボタン押下
                            if (getMyActivity() == null) {
                                // The dialog can be answered after the fragment has lost its
                                // activity, so the move to the library top is skipped in that
                                // case.
                                return;
                            }
                            // ライブラリのトップ画面に遷移する
                            getMyActivity().moveToLibraryTop();
                        }

                        @Override
                        public void neutral() {
                            // 何もしない
                        }

                        @Override
                        public void negative() {
                            // 何もしない
                        }
                    });
        } else {
            // リスニングモードのロック判定
            if (BookLogic.canUseListeningMode(mBook, getMyActivity().getSubscription().getHasSub())) {
                // 音声ファイルのあるデータがあるので、音声ファイルのダウンロード処理
                getMyActivity().canExecutingFunction(mBook,
                        ExtSoundDownloadLogic.DownloadMode.STANDARD,
                        new MainActivity.ExecutingFunctionCallback() {
                            // All four callbacks are empty, so what this call achieves here is
                            // only what canExecutingFunction does itself for this book in STANDARD
                            // download mode.
                            @Override
                            public void doExecute() {
                                // 再生実行時に、何もしない

                            }

                            @Override
                            public void otherDownloading() {
                                // 別のダウンロードが処理中のため、何もしない

                            }

                            @Override
                            public void doDownload() {
                                // 何もしない

                            }

                            @Override
                            public void doDownloadCancel() {
                                // ダウンロードをキャンセルした場合、何もしない

                            }
                        });
            } else {
                // プレミアムサービスに遷移して、サービス料の支払い
                getMyActivity().showMessageDialog(
                        getString(R.string.standard_top_premium_function_title),
                        getString(R.string.standard_top_premium_function_message),
                        getString(R.string.standard_top_premium_function_message_positive),
                        getString(R.string.standard_top_premium_function_message_negative),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            // The order matters here: the guidance is recorded with this book's
                            // code first, then the screen goes back to the shelf, and only then
                            // does the subscription screen open.
                            @Override
                            public void positive() {
                                // Same guard as above; the dialog may outlive the activity.
                                if (getMyActivity() == null) {
                                    return;
                                }
                                // ガイダンス遷移
                                billingGuidanceTransition("listening_lock_book", mBook.getBookCd());
                                // スタンダードモードの本棚画面に戻る
                                getMyActivity().onBackPressed();
                                // サブスクリプション画面に遷移
                                getMyActivity().moveToSubscription();
                            }

                            @Override
                            public void negative() {
                                // Declining the offer only goes back to the standard shelf;
                                // nothing else is opened.
                                if (getMyActivity() == null) {
                                    return;
                                }
                                // スタンダードモードの本棚画面に戻る
                                getMyActivity().onBackPressed();
                            }

                            @Override
                            public void neutral() {
                                // 何もしない
                            }
                        });
            }
        }

        // Both dialogs are shown without stopping the return; the view is handed back whether or
        // not a dialog is open.
        return getMyView();
    }

    /**
     * 各モード個別で追加したいメニューを設定する
     * コンテンツ一覧画面でのみです
     *
     * @param view メニューとして追加するViewオブジェクト
     */
    @Override
    protected void setupMenu(View view) {
        // スピナーは一旦非表示にする
        view.findViewById(R.id.layout_book_track_list_mode_spinner).setVisibility(View.GONE);
        // 対象のレイアウトのみ表示にする
        view.findViewById(R.id.layout_book_track_list_menu_for_standard).setVisibility(View.VISIBLE);
        // Only the standard menu block stays visible; the word and daily-challenge blocks are
        // hidden, along with the mode spinner.
        view.findViewById(R.id.layout_book_track_list_menu_for_word).setVisibility(View.GONE);
        view.findViewById(R.id.layout_book_track_list_menu_for_word_daily_challenge).setVisibility(View.GONE);

        // 3つのトグルボタンを取得する
        final ToggleButton allMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_all);
        // The three toggles are captured as finals so that each listener below can change the
        // other two.
        final ToggleButton favoriteMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_favorite);
        final ToggleButton unFavoriteMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_unfavorite);

        // 表示切替時の見た目を動的に切り替えるため、文字とアイコンのビューを取得する
        final TextView allMenuText = (TextView) view.findViewById(R.id.textView_book_track_list_menu_all);
        // The all toggle is marked by its text color, while the two favourite toggles are marked
        // by their icons, through toggleAndImageChecked and toggleAndImageUnCheck.
        final ImageView favoriteIcon = (ImageView) view.findViewById(R.id.imageView_book_track_list_menu_favorite);
        final ImageView unFavoriteIcon = (ImageView) view.findViewById(R.id.imageView_book_track_list_menu_unfavorite);

        // イベントを設定、すべて表示時は他のトグルを無効にする
        allMenu.setOnClickListener(new View.OnClickListener() {

            // isChecked() already holds the state after the tap. Turning "all" on clears the other
            // two toggles. Turning it off is undone at once, so "all" can only be left by choosing
            // one of the favourite filters.
            @Override
            public void onClick(View button) {

                // ビューの状態が変化後の状態として取得できるため
                if (allMenu.isChecked()) {
                    // 文字の色を白にする
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));

                    // すべて表示がONなのでその他のトグルはOFFへ戻し
                    toggleAndImageUnCheck(favoriteMenu, favoriteIcon);
                    // The list is rebuilt only when the data has finished loading, so a tap during
                    // loading changes the toggles but not the list.
                    toggleAndImageUnCheck(unFavoriteMenu, unFavoriteIcon);
                    // 本リストを再表示させます
                    if (isLoadComplete) {
                        // データロードが終了していない（グルグル処理中）の場合は当処理に入らない
                        displayListByChangeCondition(view);
                    }
                } else {
                    // すべて表示を取り消しにすると最低でもどれかトグルとなるので
                    // もとに戻す
                    allMenu.setChecked(true);
                    // 文字の色も白にし
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });
        // お気に入り表示時は
        favoriteMenu.setOnClickListener(new View.OnClickListener() {
            // Choosing favourite unchecks "all", whose text turns red, and also unchecks
            // not-favourite. Tapping favourite while it is already on would turn it off, so the
            // else branch checks it again. This keeps one of the three toggles on at all times.
            @Override
            public void onClick(View button) {
                // ビューの状態が変化後の状態として取得できるため
                if (favoriteMenu.isChecked()) {

                    // すべて表示がOFFなので、文字の色もアクティブカラーに変更する
                    allMenu.setChecked(false);
                    // Red text marks "all" as inactive, and white text marks it as active.
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));

                    // お気に入り以外のトグルボタンは未チェックにします
                    // 他のトグルの背景も初期化  
                    toggleAndImageUnCheck(unFavoriteMenu, unFavoriteIcon);
                    // 押されたトグルを選択された状態に設定します
                    toggleAndImageChecked(favoriteMenu, favoriteIcon);
                    // 本リストを再表示させます
                    if (isLoadComplete) {
                        // データロードが終了していない（グルグル処理中）の場合は当処理に入らない
                        displayListByChangeCondition(view);
                    }

                } else {
                    // 押されたトグルを選択状態に戻します
                    toggleAndImageChecked(favoriteMenu, favoriteIcon);
                }
            }
        });

        // Mirrors the favourite listener: choosing not-favourite clears "all" and favourite, and a
        // second tap on it is undone.
        unFavoriteMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View button) {
                // ビューの状態が変化後の状態として取得できるため
                if (unFavoriteMenu.isChecked()) {

                    // すべて表示がOFFなので、文字の色もアクティブカラーに変更する
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));

                    // お気に入り未設定以外のトグルボタンは未チェックにします
                    // 他のトグルの背景も初期化
                    toggleAndImageUnCheck(favoriteMenu, favoriteIcon);
                    // 押されたトグルを選択された状態に設定します
                    toggleAndImageChecked(unFavoriteMenu, unFavoriteIcon);
                    // 本リストを再表示させます
                    if (isLoadComplete) {
                        // データロードが終了していない（グルグル処理中）の場合は当処理に入らない
                        displayListByChangeCondition(view);
                    }

                } else {
                    // 押されたトグルを選択状態に戻します
                    toggleAndImageChecked(unFavoriteMenu, unFavoriteIcon);
                }
            }
        });

        // 初期値はすべて表示をONとし、その他のトグルはOFFにします
        allMenu.setChecked(true);
        // The initial state sets no listeners off: "all" on with white text, and both favourite
        // filters off.
        allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        toggleAndImageUnCheck(favoriteMenu, favoriteIcon);
        toggleAndImageUnCheck(unFavoriteMenu, unFavoriteIcon);
    }

    // 画面のメニュー状態に従って一覧のリストを変更するための再表示処理
    @Override
    protected boolean changeCondition(View view) {

        // まずは本リスト表示のため再利用できる条件を新規で設定します
        this.nowCondition = new BookDataCondition();

        // 抽出条件を構成する各スピナーを取得します
        Spinner unitSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_category);
        // For each spinner, position 0 means no limit; any other position picks an item from the
        // matching adapter, and a null adapter is treated as no limit.
        Spinner fromSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_from);
        Spinner toSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_to);

        // 3つのトグルボタンを取得します
        ToggleButton allMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_all);
        // The toggles are looked up again from the view rather than reused from setupMenu, so this
        // method works on whatever view it is handed.
        ToggleButton favoriteMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_favorite);
        ToggleButton unFavoriteMenu = (ToggleButton) view.findViewById(R.id.toggleButton_book_track_list_menu_unfavorite);

        // 新規発行した条件にBookは必ず条件にする
        nowCondition.setBookCd(mBook.getBookCd());
        // 新規発行した条件にSTANDARDモードは必ず条件にする
        nowCondition.setModeType(ModeType.STANDARD.getCode());
        // 本リストの時点では必ずfalseを格納します
        nowCondition.setIsPlayedAtSort(false);


        // まずは基本のフラグを立てます
        boolean isChangeAble = false;

        // UNITリストの判定を行う
        if (unitSpinner.getSelectedItemPosition() != 0 && categorySpinnerAdapter != null) {

            // UNITを選択しているのでアダプタからIDを取り出します
            nowCondition.setCategoryNo(
                    categorySpinnerAdapter.getItem(unitSpinner.getSelectedItemPosition()).getCategoryNo());

            // UNITが条件になっているので変更可能フラグを変えます
            isChangeAble = true;
        }

        // FROM
        if (fromSpinner.getSelectedItemPosition() != 0 && fromSpinnerAdapter != null) {

            // FROMの条件ではBookCategoryとTrackNoが必要なので
            // カテゴリを先に格納
            nowCondition.setCategoryNoFrom(
                    fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            // 次にFROMのトラック番号を格納
            nowCondition.setTrackNoFrom(
                    fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo());


            // FROMが条件になっているので変更可能フラグを変えます
            isChangeAble = true;
        }

        // TO
        if (toSpinner.getSelectedItemPosition() != 0 && toSpinnerAdapter != null) {

            // TOの条件ではBookCategoryとTrackNoが必要なので
            // カテゴリを先に格納
            nowCondition.setCategoryNoTo(
                    toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            // 次にTOのトラック番号を格納
            nowCondition.setTrackNoTo(
                    toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo());

            // TOが条件になっているので変更可能フラグを変えます
            isChangeAble = true;
        }

        // お気に入りフィルタの判定を行う
        // 初期値には、ALLをコードにします
        nowCondition.setFilterType(StandardPlayFilterType.ALL.getCode());
        // This marks the condition as changed. If both favourite toggles were somehow on, the
        // not-favourite block below runs last and wins, leaving isFavorite false and the filter
        // set to NOT_FAVORITE.
        if (favoriteMenu.isChecked()) {
            // お気に入り状態を選択しているのでtrueにセットします
            nowCondition.setIsFavorite(true);
            // お気に入りが条件になっているので変更可能フラグを変えます
            isChangeAble = true;
            // フィルタタイプも格納
            nowCondition.setFilterType(StandardPlayFilterType.FAVORITE.getCode());
        }

        // Sets isFavorite false explicitly. When "all" is on, neither block runs, so isFavorite
        // stays unset and the filter stays ALL.
        if (unFavoriteMenu.isChecked()) {
            // お気に入り状態を選択していないのでfalseにセットします
            nowCondition.setIsFavorite(false);
            // お気に入り未設定が条件になっているので変更可能フラグを変えます
            isChangeAble = true;
            // フィルタタイプも格納
            nowCondition.setFilterType(StandardPlayFilterType.NOT_FAVORITE.getCode());
        }

        // The result is true only when some user-chosen limit exists. For example, with every
        // spinner at 0 and "all" on, it returns false, even though the book, mode and sort fields
        // are always set.
        return isChangeAble;
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.STANDARD;
    }

    @Override
    protected String getCategoryName(final BookCategory bookCategory) {
        // The list header and the drop-down both use the plain category name.
        return bookCategory.getCategoryName();
    }

    @Override
    protected String getCategoryNameForDropDown(final BookCategory bookCategory) {
        return bookCategory.getCategoryName();
    }

    @Override
    protected String getTrackName(final BookData bookData) {
        // The track number and name are joined by one space; for example, number 3 with name
        // "Intro" gives "3 Intro".
        return bookData.getTrackNo() + " " + bookData.getTrackName();
    }

    @Override
    protected TrackListAdapter getTrackListAdapter(List<BookData> bookDataList) {
        // The adapter gets this anonymous listener for taps, the custom first row, filter state
        // and analytics; several methods read this fragment's current fields on each call rather
        // than copies.
        return new AbstractCustomFragment.TrackListAdapter(bookDataList, new TrackListViewable() {
            @Override
            public void onTapImage(final BookData bookData) {
                // BookCardを特定して、お気に入り設定をON⇔OFFする
                // ステータス変更はDB保持のビーンズに対して行われる
                BookTrackListFragment.this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    // Inside one Realm transaction, the new flag is worked out from the adapter's
                    // item. The stored record is then fetched again and changed. The adapter's own
                    // item is also changed, so the icon updates at once without a list refresh
                    // (see isOnTabImageRequireDataRefresh).
                    @Override
                    public void execute(final Realm realm) {
                        // ステータスを変更する
                        final boolean newFlag = !bookData.getUserBookData().getIsFavorite();
                        // クエリで一回読み直して変更しないとリスト更新時に値が0に戻ってしまう
                        DbAccessor.findBookDataByBookData(BookTrackListFragment.this.getMyActivity().getMyRealm(),
                                bookData).getUserBookData().setIsFavorite(newFlag);
                        // 同時にリストアダプターにも変更を与えておく
                        // ※ステータス変更が即時的にリスト表示と合致するようにする
                        bookData.getUserBookData().setIsFavorite(newFlag);
                    }
                });
            }

            // This is a no-op in standard mode; playback is chosen through judgeExecuteType
            // instead.
            @Override
            public void execute(final List<BookData> bookDataList, BookDataCondition condition, int offsetPosition) {

            }

            @Override
            public boolean isShowBookImage() {
                return false;
            }

            // Position 0 of the list is a custom row built from part_of_book_track, and
            // setupContentsView fills it with the book's information.
            @Override
            public int getCustomViewPosition0LayoutId() {
                return R.layout.part_of_book_track;
            }

            @Override
            public void setupCustomViewPostion0(View view) {
                // 先頭のカスタムビューに本の情報を設定する
                setupContentsView(view);
            }

            @Override
            public List<BookData> getMyData() {
                return BookTrackListFragment.this.getMyListData();
            }

            @Override
            public BookDataCondition getNowCondition() {
                return BookTrackListFragment.this.nowCondition;
            }

            @Override
            public boolean isCustomViewPositon0() {
                return true;
            }

            // A track counts as "on" when its user data marks it as a favourite, which picks the
            // large favourite on or off icon below.
            @Override
            public boolean isJudgeTargetUserBookData(final BookData bookData) {
                return bookData.getUserBookData().getIsFavorite();
            }

            @Override
            public int getListOnImageId(final BookData bookData) {
                return R.drawable.icon_favorite_on_large;
            }

            @Override
            public int getListOffImageId(final BookData bookData) {
                return R.drawable.icon_favorite_off_large;
            }

            @Override
            public String getPlayModeForFirebase() {
                // The play-mode label is the book code, a hyphen, and the STANDARD mode code.
                return mBook.getBookCd() + "-" + ModeType.STANDARD.getCode();
            }

            @Override
            public ModeType getModeType() {
                return ModeType.STANDARD;
            }

            @Override
            public boolean isOnTabImageRequireDataRefresh() {
                // 画像をクリックした際に、リスト内のデータのリフレッシュを行わない
                return false;
            }

            @Override
            public boolean isFilterView() {
                // This relies on nowCondition and its filter type being set, as changeCondition
                // does. Any filter other than ALL, meaning FAVORITE or NOT_FAVORITE, counts as a
                // filtered view.
                return BookTrackListFragment.this.nowCondition.getFilterType().intValue() != StandardPlayFilterType.ALL.getCode();
            }

            @Override
            public void caseNotFoundViewVisibility() {
                // 何もしない
            }

            // The analytics event is logged as select_content, with the book code as the id, its
            // short title as the name, and a fixed content type.
            @Override
            public void sendAnalyticsEvent() {
                Bundle params = new Bundle();
                params.putString("item_id", mBook.getBookCd());
                params.putString("item_name", mBook.getShortTitle());
                params.putString("content_type", "simple_mode_play");
                BookTrackListFragment.this.getMyActivity().getMAnalytics().logEvent("select_content", params);
            }

            @Override
            public ExecuteType judgeExecuteType() {
                // Every tap on a row starts sound playback in standard mode.
                return ExecuteType.START_SOUND;
            }

            @Override
            public boolean isRefreshListRecordStatusChange() {
                return true;
            }

            @Override
            public boolean isSoundExists(final BookData bookData) {
                // スタンダードモードは常に音声ファイルがある
                return true;
            }
        });
    }

    // 各動作イベントの設定
    @Override
    public void onStart() {
        // The screen name is reported on each start, so returning to this fragment reports it
        // again.
        super.onStart();
        // 画面名を送信
        getMyActivity().changeScreenName("StandardModeBookViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookTrackListFragment(Standard) called onDetach");
    }

}
