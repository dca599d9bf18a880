/*
 * Shows one book's title, author and image above a list of its tracks for the mode that a subclass
 * returns from getModeType. The list is narrowed by a category spinner, by "from" and "to" track
 * spinners, and by filter toggles that setupMenu builds. setupContentsView builds the screen and
 * restores the last selections from the UserInfo kept in app.userInfoLocalCache under
 * getPlayModeForFirebase. It then calls displayListByChangeCondition, which has the subclass's
 * changeCondition set nowCondition, stores that condition back into the cache, tells the activity,
 * and queries Realm through DbAccessor for the rows the list adapter shows. setFromTo must fill
 * activeTracks and create the two track spinner adapters before selectedFromSpinner or
 * selectedToSpinner run, since both walk activeTracks and call setData on those adapters;
 * isLoadComplete keeps these handlers from reloading the list while restoration runs.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.StandardPlayFilterType;
import jp.co.nordatro.eigonotomo.enums.WordPlayFilterType;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;

import net.arnx.jsonic.JSON;

/**
 * 本詳細の音声（Track）一覧に表示するFragmentの抽象クラス
 *
 */
public abstract class AbstractBookTrackListFragment extends AbstractCustomFragment {

    /**
     * 対象Book(Book形式がJSON文字列)が指定されていないと動作しない
     */
    protected final static String ARG_PARAM_BOOK = "ARG_PARAM_BOOK";

    /**
     * Decoded from the ARG_PARAM_BOOK JSON in onCreate; almost every method reads it, so the
     * fragment needs that argument to work.
     */
    protected Book mBook;

    /**
     * Categories of this book for the current mode, loaded in setupContentsView; the same list
     * backs the category spinner and the loop that restores the cached category.
     */
    protected List<BookCategory> activeCategories;

    /**
     * Tracks of the category in nowFilterCategory, or of the whole book and mode when it is null,
     * reloaded by setFromTo; the from/to spinners, their restore loops and the resume button all
     * search this list, so its order decides which tracks lie between a "from" and a "to".
     */
    protected List<BookData> activeTracks;

    /**
     * Rebuilt on every setCategories call; position p above 0 maps to element p-1 of the list it
     * was given.
     */
    protected CategorySpinnerAdapter  categorySpinnerAdapter;

    /**
     * Rebuilt by setFromTo on activeTracks; selectedToSpinner later swaps its data for a shorter
     * list ending at the chosen "to" track.
     */
    protected TrackSpinnerAdapter fromSpinnerAdapter;

    /**
     * Rebuilt by setFromTo on activeTracks; selectedFromSpinner later swaps its data for a shorter
     * list starting at the chosen "from" track.
     */
    protected TrackSpinnerAdapter toSpinnerAdapter;

    /**
     * Never assigned in this class: displayListByChangeCondition and getMyListData read it right
     * after changeCondition, so the subclass must set it there.
     */
    protected BookDataCondition nowCondition;

    /**
     * While false, selectedFromSpinner and selectedToSpinner only adjust the spinners and the
     * category listener ignores events, so the setSelection calls made during restoration do not
     * each reload the list; setupContentsView sets it true as its last step.
     */
    protected boolean isLoadComplete = false;

    /**
     * Category number last passed to setFromTo, null meaning all categories; the category listener
     * compares against it to ignore a selection that does not change anything.
     */
    private Integer nowFilterCategory;

    /**
     * Created on the first refreshListView through getTrackListAdapter and then reused through
     * changeData; onResume and noticeChangeListState only act once it exists.
     */
    private TrackListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mBook stays null, and the later methods that read it have no book to
        // work on.
        if (getArguments() != null) {
            // パラメータは必須とする(mBookがない場合は異常系)
            String jsonBook = getArguments().getString(ARG_PARAM_BOOK);
            // JSONIC maps the JSON string onto a new Book instance.
            mBook = JSON.decode(jsonBook, Book.class);
        }
    }

    /**
     * Clears isLoadComplete, inflates the layout through createView, drops the old list adapter
     * and binds an empty list so the ListView has an adapter before any track data is loaded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        isLoadComplete = false;

        createView(inflater, container, savedInstanceState, R.layout.fragment_book_track_list);

        // Dropping the adapter makes the next refreshListView build a new one through
        // getTrackListAdapter for the new view, instead of calling changeData on the one made for
        // an earlier view.
        adapter = null;

        refreshListView(new ArrayList<BookData>());

        return getMyView();
    }

    /**
     * Fragmentで描画するViewを実装する
     *
     * @param view  コンテンツViewの親View
     */
    protected void setupContentsView( View view ) {

        // Set again here so the restore steps below, which fire spinner handlers, do not reload
        // the list until the method ends.
        isLoadComplete = false;
        // タイトルと著者
        TextView bookTitle = (TextView) view.findViewById(R.id.textView_book_track_list_book_title);
        TextView bookAuthor = (TextView) view.findViewById(R.id.textView_book_track_list_book_author);

        // 画像
        ImageView bookImage = (ImageView) view.findViewById(R.id.imageView_book_track_list_book);
        bookTitle.setText(mBook.getTitle());
        bookAuthor.setText(mBook.getAuthor());
        setBookImage(bookImage, mBook);

        // ゴミ箱ボタンをタップした時の動作をセット
        ImageButton trushButton = (ImageButton) view.findViewById(R.id.imageButton_book_track_list_trush);
        // The button's handler depends on whether the book came preinstalled: a preinstalled book
        // gets a confirmation dialog here, and any other book goes to the two-argument deleteBook
        // with a callback whose positive answer only leaves the screen.
        trushButton.setOnClickListener(new View.OnClickListener() {

            // 本の削除フローとして、確認Dialog→削除→コールバック→画面を戻るという流れで処理する
            @Override
            public void onClick(View v) {

                if( mBook.getPreInstalled() ) {
                    // 最初から購入済みの本->キャンセルで閉じるパターン
                    getMyActivity().showMessageDialog(
                            getString(R.string.book_track_list_trush_message_title),
                            getString(R.string.book_track_list_trush_message_description_for_pre),
                            getString(R.string.book_track_list_trush_message_caption_book),
                            getString(R.string.cancel),
                            new AbstractCustomActivity.MessageDialogCallback() {

                                @Override
                                public void positive() {

                                    // The dialog can be answered after the fragment has left its
                                    // activity; returning then skips both the delete and the back
                                    // navigation, which need the activity.
                                    if (getMyActivity() == null) {
                                        return;
                                    }
                                    deleteBook(mBook.getBookCd());
                                    getMyActivity().onBackPressed();
                                }

                                @Override
                                public void negative() {
                                }

                                @Override
                                public void neutral() {
                                }
                            }
                    );
                }else{
                    // Deletion and any confirmation for a non-preinstalled book are left to
                    // deleteBook; this callback's only job is to go back once it reports a
                    // positive result.
                    deleteBook(mBook.getBookCd(), new AbstractCustomActivity.MessageDialogCallback() {

                        @Override
                        public void positive() {
                            getMyActivity().onBackPressed();
                        }

                        @Override
                        public void negative() {
                        }

                        @Override
                        public void neutral() {
                        }
                    });
                }
            }
        });

        // The three spinners are looked up once here and reused by the listeners and the restore
        // steps below.
        Spinner categorySpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_category);
        Spinner fromSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_from);
        Spinner toSpinner = (Spinner) view.findViewById(R.id.spinner_book_track_list_to);

        // 既存のリスナーを一旦解除する
        categorySpinner.setOnItemSelectedListener(null);
        fromSpinner.setOnItemSelectedListener(null);
        toSpinner.setOnItemSelectedListener(null);

        // The from/to listeners are attached before the restore steps so each restored selection
        // also narrows the opposite spinner; while isLoadComplete is false they do not refresh the
        // list.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view1, int position, long id) {

                // The outer content view is passed rather than view1, which is only the selected
                // row, because selectedFromSpinner finds both spinners by id inside it.
                AbstractBookTrackListFragment.this.selectedFromSpinner(view);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view1, int position, long id) {

                // Same as the from listener: the content view is passed so both spinners can be
                // found by id.
                AbstractBookTrackListFragment.this.selectedToSpinner(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // カテゴリ一覧
        activeCategories = DbAccessor.findBookCategoriesByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), getModeType().getCode());
        Log.d("eigonotomo", "BookTrackListFragment activeCategories count:"+activeCategories.size());

        // カテゴリが1つ以下の場合はカテゴリスピナーを非表示にする
        if ( activeCategories.size() <= 1 ){
            view.findViewById(R.id.layout_book_track_list_category_spinner).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.layout_book_track_list_category_spinner).setVisibility(View.VISIBLE);
        }

        // カテゴリスピナーの構築
        setCategories(activeCategories, view);

        // メニュー部設定
        setupMenu(view);

        // 前回再生ボタンは初期状態では非表示
        ImageButton lastTrackButton = (ImageButton) view.findViewById(R.id.imageButton_book_track_list_playback);
        lastTrackButton.setVisibility(View.INVISIBLE);

        // The cache key joins the book code and the mode code, so a book code B1 in mode code 2
        // reads the entry B1-2; each mode of each book keeps its own selections.
        if(app.userInfoLocalCache.containsKey(getPlayModeForFirebase())) {

            UserInfo userInfo = app.userInfoLocalCache.get(getPlayModeForFirebase());

            // カテゴリが選択されていたらそのカテゴリを選択する
            if( userInfo.getPlayCategoryNo() != null ) {

                // Counting starts at 1 because spinner position 0 is the placeholder row; a match
                // on the third category selects position 3. The loop does not stop at a match, so
                // with duplicate numbers the last one wins.
                int index = 1;
                Spinner categorySpinnerTemp = (Spinner) view.findViewById(R.id.spinner_book_track_list_category);

                for (BookCategory category : activeCategories) {
                    if (category.getCategoryNo().intValue() == userInfo.getPlayCategoryNo().intValue()) {
                        categorySpinnerTemp.setSelection(index, false);
                    }
                    index++;
                }

                // Loads activeTracks and new from/to adapters for the restored category before the
                // from/to restore loops search them.
                setFromTo(userInfo.getPlayCategoryNo(), view);

                Log.d("eigonotomo", "BookTrackListFragment selected previous category");

            }else{

                // No stored category: load tracks from all categories into the from/to spinners.
                setFromTo(null, view);

            }

            // A track is matched on both category number and track number, because activeTracks
            // spans several categories when no category filter is set; position again starts at 1
            // to skip the placeholder.
            if( userInfo.getPlayFromTrackNo() != null ) {

                int index = 1;
                Spinner fromSpinnerTemp = (Spinner) view.findViewById(R.id.spinner_book_track_list_from);

                for (BookData track : activeTracks) {
                    if (track.getCategory().getCategoryNo().intValue() == userInfo.getPlayFromCategoryNo().intValue() && track.getTrackNo().intValue() == userInfo.getPlayFromTrackNo().intValue()) {
                        fromSpinnerTemp.setSelection(index, false);
                    }
                    index++;
                }

                Log.d("eigonotomo", "BookTrackListFragment selected previous from track");

            }

            // Restores the "to" track the same way as the "from" track, against the same
            // activeTracks order.
            if( userInfo.getPlayToTrackNo() != null ) {

                int index = 1;
                Spinner toSpinnerTemp = (Spinner) view.findViewById(R.id.spinner_book_track_list_to);

                for (BookData track : activeTracks) {
                    if (track.getCategory().getCategoryNo().intValue() == userInfo.getPlayToCategoryNo().intValue() && track.getTrackNo().intValue() == userInfo.getPlayToTrackNo().intValue() ) {
                        toSpinnerTemp.setSelection(index, false);
                    }
                    index++;
                }

                Log.d("eigonotomo", "BookTrackListFragment selected previous to track");

            }

            // The stored filter code is replayed by clicking the matching toggle, so the handlers
            // that setupMenu installed apply the same state as a user tap; STANDARD mode decodes
            // it as StandardPlayFilterType and every other mode as WordPlayFilterType, and an
            // unlisted value clicks nothing.
            if (userInfo.getPlayFilter() != null) {

                if (getModeType().getCode() == ModeType.STANDARD.getCode()) {

                    switch (StandardPlayFilterType.findByCode(userInfo.getPlayFilter())) {
                        case ALL:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_all).performClick();
                            break;
                        case FAVORITE:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_favorite).performClick();
                            break;
                        case NOT_FAVORITE:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_unfavorite).performClick();
                            break;
                        default:
                            ;
                    }
                } else {

                    switch (WordPlayFilterType.findByCode(userInfo.getPlayFilter())) {
                        case ALL:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_word_all).performClick();
                            break;
                        case UN_PLAY:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_unplay).performClick();
                            break;
                        case NOT_MASTERED:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_not_mastered).performClick();
                            break;
                        case MASTERED:
                            view.findViewById(R.id.toggleButton_book_track_list_menu_mastered).performClick();
                            break;
                        default:
                            ;
                    }
                }

            }

        }else{

            // With no cache entry for this book and mode, an empty UserInfo is stored so later
            // reads of this key find an object.
            app.userInfoLocalCache.put(getPlayModeForFirebase(), new UserInfo());

        }

        // Covers the case where no earlier step filled activeTracks: loading all categories here
        // gives the from/to spinners adapters before the handler calls below use them.
        if (activeTracks == null) {

            Log.d("eigonotomo", "BookTrackListFragment activeTracks == null");

            setFromTo(null, view);
        }

        // Running both handlers once narrows each spinner's list to fit the other's restored
        // selection; with isLoadComplete still false, neither reloads the list.
        selectedFromSpinner(view);
        selectedToSpinner(view);

        // 絞り込み中かどうかはchangeCondition()で判断している
        displayListByChangeCondition(view);

        // The category listener is attached only after restoration, and it acts only once
        // isLoadComplete is true, so programmatic selections made above are not treated as user
        // choices.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view1, int position, long id) {

                // Selections that arrive before loading finishes are ignored entirely.
                if( isLoadComplete ) {

                    // 選択中のカテゴリから変わっていなければ何もしない
                    if( position == 0 && nowFilterCategory == null ) {
                        return;
                    }else if( position != 0 && nowFilterCategory != null && categorySpinnerAdapter.getItem(position).getCategoryNo().intValue() == nowFilterCategory.intValue() ){
                        return;
                    }

                    // Position 0 is the placeholder, meaning all categories; any other position is
                    // mapped to its BookCategory through categorySpinnerAdapter.getItem.
                    if( position == 0 ) {

                        Log.d("eigonotomo", "BookTrackListFragment categorySpinner.setOnItemSelectedListener position == 0");

                        setFromTo(null, view);

                    }else{

                        Log.d("eigonotomo", "BookTrackListFragment categorySpinner.setOnItemSelectedListener position != 0");

                        // setFromTo with a category number reloads activeTracks for that category
                        // and resets both track spinners to the placeholder; only a switch to all
                        // categories tries to keep the earlier from/to.
                        setFromTo(categorySpinnerAdapter.getItem(position).getCategoryNo(), view);

                    }
                    // The list is reloaded after the spinners are rebuilt so changeCondition reads
                    // the new spinner state.
                    displayListByChangeCondition(view);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        ListView listView = (ListView)getMyView().findViewById(R.id.listView_book_track_list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.d("eigonotomo", "BookTrackListFragment onScrollStateChanged: " + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("eigonotomo", "BookTrackListFragment onScroll firstVisibleItem: " + firstVisibleItem + ",visibleItemCount: " + visibleItemCount + ",totalItemCount: " + totalItemCount);

                // In WORD mode, once the first visible row is past row 0, the activity is told to
                // stop this book's STANDARD sound, unless nowPlayingModeForFirebase starts with
                // "favorite".
                if( firstVisibleItem > 0 && getModeType().getCode() == ModeType.WORD.getCode() && (app.nowPlayingModeForFirebase == null || !app.nowPlayingModeForFirebase.startsWith("favorite")) ){
                    getMyActivity().noticeStopBookSound(mBook.getBookCd(), ModeType.STANDARD.getCode());
                }
            }
        });

        // From here on spinner changes reload the list.
        isLoadComplete = true;
    }

    /**
     * 本のデータのみを全削除する
     * 本に紐づく音声ファイルもすべて削除される
     */
    private void deleteBookDataOnly() {

            // The word, speak and dialogue sound folders are deleted first, then the BookData and
            // BookCategory rows of those three modes inside one Realm transaction; rows of
            // STANDARD mode and the Book itself are not touched here.
            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Wordデータも全削除
                    ExtSoundDownloadLogic.deleteSoundWordDir(getMyActivity(), mBook.getBookCd());
                    // Speakデータも全削除
                    ExtSoundDownloadLogic.deleteSoundSpeakDir(getMyActivity(), mBook.getBookCd());
                    // 対話データも全削除
                    ExtSoundDownloadLogic.deleteSoundDialogueDir(getMyActivity(), mBook.getBookCd());

                    // WordTrackを削除
                    DbAccessor.findBookDatasByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.WORD.getCode()).deleteAllFromRealm();
                    // SpeakTrackを削除
                    DbAccessor.findBookDatasByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.SPEAK.getCode()).deleteAllFromRealm();
                    // 対話Trackを削除
                    DbAccessor.findBookDatasByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.DIALOGUE.getCode()).deleteAllFromRealm();

                    DbAccessor.findBookCategoriesByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.WORD.getCode()).deleteAllFromRealm();
                    DbAccessor.findBookCategoriesByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.SPEAK.getCode()).deleteAllFromRealm();
                    DbAccessor.findBookCategoriesByBookCdAndModeType(getMyActivity().getMyRealm(), mBook.getBookCd(), ModeType.DIALOGUE.getCode()).deleteAllFromRealm();
                }
            });
    }

    @Override
    public String getMyParamData() {
        // The book code identifies this fragment's parameter data.
        return mBook.getBookCd();
    }

    /**
     *
     * カテゴリスピナーを設定する
     *
     * @param categories    カテゴリ
     * @param view          画面View
     */
    public void setCategories(List<BookCategory> categories, View view) {

        Log.d("eigonotomo", "BookTrackListFragment called setCategories");

        Spinner categorySpinner = (Spinner)view.findViewById(R.id.spinner_book_track_list_category);

        // A new adapter is built on each call over the given list itself, so position p above 0
        // shows categories.get(p-1) and an empty list leaves just the placeholder row.
        categorySpinnerAdapter = new CategorySpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, categories);
        categorySpinner.setAdapter(categorySpinnerAdapter);
    }

    /**
     *
     * 開始終了スピナーを設定する
     *
     * @param nowFilterCategory   現在表示しているカテゴリ
     */
    public void setFromTo(Integer nowFilterCategory, View view) {

        Log.d("eigonotomo", "BookTrackListFragment called setFromTo");

        // Stored so the category listener can tell whether a new selection differs from the one
        // already shown.
        this.nowFilterCategory = nowFilterCategory ;

        Spinner fromSpinner = ( Spinner )view.findViewById( R.id.spinner_book_track_list_from );
        Spinner toSpinner = ( Spinner ) view.findViewById( R.id.spinner_book_track_list_to );

        BookData lastFrom = null;
        BookData lastTo = null;

        // Earlier from/to choices are remembered only when switching to all categories; for a
        // specific category both spinners start again at the placeholder.
        if( nowFilterCategory == null ) {

            // Position 0 is the placeholder, whose getItem returns null, so only real tracks are
            // remembered.
            if( fromSpinner.getSelectedItemPosition() != 0 && fromSpinner.getSelectedItem() != null ) {
                lastFrom = (BookData)fromSpinner.getSelectedItem();
            }
            if( toSpinner.getSelectedItemPosition() != 0 && toSpinner.getSelectedItem() != null ) {
                lastTo = (BookData)toSpinner.getSelectedItem();
            }
            Log.d("eigonotomo", "BookTrackListFragment called setFromTo resetting: from:"+lastFrom+",to:"+lastTo);
        }

        // The query is always limited to this book and mode, and to one category only when
        // nowFilterCategory is set.
        BookDataCondition cond = new BookDataCondition();
        cond.setBookCd( mBook.getBookCd());
        cond.setModeType(getModeType().getCode());
        if( nowFilterCategory != null ) {
            cond.setCategoryNo(nowFilterCategory);
        }
        activeTracks = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), cond);

        // Both adapters start on the same activeTracks list; the selection handlers later swap in
        // separate lists through setData.
        fromSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, true);
        toSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, false);

        fromSpinner.setAdapter(fromSpinnerAdapter);
        toSpinner.setAdapter(toSpinnerAdapter);

        // A remembered track is matched with equals and selected at i + 1 to skip the placeholder;
        // a track equal to activeTracks.get(4) selects position 5, and one not found leaves the
        // placeholder selected.
        if( lastFrom != null ) {
            for( int i = 0 ; i < activeTracks.size() ; i++ ) {
                if( lastFrom.equals(activeTracks.get(i))) {
                    fromSpinner.setSelection(i + 1);
                }
            }
        }
        if( lastTo != null ) {
            for( int i = 0 ; i < activeTracks.size() ; i++ ) {
                if( lastTo.equals(activeTracks.get(i))) {
                    toSpinner.setSelection(i + 1);
                }
            }
        }
    }

    /**
     *
     * fromのスピナーが変更され他際の処理
     *
     * @param view  画面View
     */
    private void selectedFromSpinner( View view ) {

        Spinner fromSpinner = ( Spinner )view.findViewById( R.id.spinner_book_track_list_from );
        Spinner toSpinner = ( Spinner ) view.findViewById( R.id.spinner_book_track_list_to );

        // The current "to" track is read before the "to" list is replaced so it can be selected
        // again in the new list.
        BookData lastSelectedTo = (BookData)toSpinner.getSelectedItem();

        // With a "from" chosen, the "to" list becomes activeTracks from the first track matching
        // that category and track number through the end; with tracks T1 to T5 and from T3 it
        // holds T3, T4 and T5, so no "to" can come before "from". With no match the list is empty.
        if( fromSpinner.getSelectedItemPosition() != 0 ) {

            BookData from = (BookData)fromSpinner.getSelectedItem();

            List<BookData> trackList = new ArrayList<>();

            boolean start = false;
            for (BookData track : activeTracks) {
                if( start == false ) {
                    if( (track.getCategory().getCategoryNo().intValue() == from.getCategory().getCategoryNo().intValue()) && (track.getTrackNo().intValue() == from.getTrackNo().intValue())) {
                        start = true;
                    }else {
                        continue;
                    }
                }
                trackList.add(track);
            }

            toSpinnerAdapter.setData(trackList);

        }else{
            // The placeholder "from" means no lower bound, so every track of activeTracks is
            // offered as "to".
            toSpinnerAdapter.setData(activeTracks);
        }

        // 前回のto選択を復元する
        if( lastSelectedTo != null ) {
            int index = 1;
            for (BookData track : toSpinnerAdapter.bookDatas) {
                if (track.getCategory().getCategoryNo().intValue() == lastSelectedTo.getCategory().getCategoryNo().intValue() && track.getTrackNo().intValue() == lastSelectedTo.getTrackNo().intValue()) {
                    toSpinner.setSelection(index, false);
                }
                index++;
            }
        }

        // The list reloads only after loading finished; during restoration this handler only
        // adjusts the spinners.
        if( isLoadComplete ) {
            displayListByChangeCondition( view );
        }

    }

    /**
     *
     * toのスピナーが変更され他際の処理
     *
     * @param view  画面View
     */
    private void selectedToSpinner( View view ) {

        Spinner fromSpinner = ( Spinner )view.findViewById( R.id.spinner_book_track_list_from );
        Spinner toSpinner = ( Spinner ) view.findViewById( R.id.spinner_book_track_list_to );

        BookData lastSelectedFrom = (BookData)fromSpinner.getSelectedItem();

        // With a "to" chosen, the "from" list becomes activeTracks from the start through the
        // matching track inclusive; with tracks T1 to T5 and to T3 it holds T1, T2 and T3. With no
        // match the whole list is kept.
        if( toSpinner.getSelectedItemPosition() != 0 ) {

            BookData to = (BookData)toSpinner.getSelectedItem();

            List<BookData> trackList = new ArrayList<>();
            for (BookData track : activeTracks) {
                trackList.add(track);
                if( ( track.getCategory().getCategoryNo().intValue() == to.getCategory().getCategoryNo().intValue() ) && ( track.getTrackNo().intValue() == to.getTrackNo().intValue() ) ) {
                    break;
                }
            }

            fromSpinnerAdapter.setData(trackList);

        }else{
            // The placeholder "to" means no upper bound, so every track of activeTracks is offered
            // as "from".
            fromSpinnerAdapter.setData(activeTracks);
        }

        // 前回のfrom選択を復元する
        if( lastSelectedFrom != null ) {
            // The earlier "from" is found again in the new list by category and track number,
            // counting from 1 past the placeholder.
            int index = 1;
            for (BookData track : fromSpinnerAdapter.bookDatas) {
                if (track.getCategory().getCategoryNo().intValue() == lastSelectedFrom.getCategory().getCategoryNo().intValue() && track.getTrackNo().intValue() == lastSelectedFrom.getTrackNo().intValue()) {
                    fromSpinner.setSelection(index, false);
                }
                index++;
            }
        }

        // As with the "from" handler, the list reloads only once loading has finished.
        if( isLoadComplete ){
            displayListByChangeCondition( view );
        }

    }

    /**
     *
     * リスト表示の更新
     *
     * @param view  画面View
     */
    protected void displayListByChangeCondition(View view) {

        Log.d("eigonotomo", "BookTrackListFragment called displayListByChangeCondition");

        // changeCondition returns whether a filter narrows the list, and nowCondition must be set by
        // the time the lines below read it.
        boolean isNarrowed = changeCondition(view);

        // Another path may have left no entry for this key, so one is created and stored here
        // before it is written to below.
        UserInfo userInfo = app.userInfoLocalCache.get(getPlayModeForFirebase());
        if( userInfo == null ) {
            userInfo = new UserInfo();
            app.userInfoLocalCache.put(getPlayModeForFirebase(), userInfo);
        }

        // 前回再生したTrackから再生するボタン
        final ImageButton lastTrackButton = (ImageButton) view.findViewById(R.id.imageButton_book_track_list_playback);

        // The resume button appears only in STANDARD or WORD mode, when no filter narrows the list
        // and a last-played category is cached. The track number is then read without a null check.
        if ( !isNarrowed && userInfo.getLastPlayingCategoryNo() != null && (getModeType().getCode() == ModeType.STANDARD.getCode() || getModeType().getCode() == ModeType.WORD.getCode() ) ) {

            // The same button shows a track icon in STANDARD mode and a word icon in WORD mode.
            if( getModeType().getCode() == ModeType.STANDARD.getCode() ) {
                lastTrackButton.setImageResource(R.drawable.button_play_last_track);
            }else{
                lastTrackButton.setImageResource(R.drawable.button_play_last_word);
            }
            lastTrackButton.setVisibility(View.VISIBLE);

            // The anonymous listener below needs a final reference to the UserInfo.
            final UserInfo userInfoTemp = userInfo;
            lastTrackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position counts rows of activeTracks up to the matching track: a match
                    // on the third track gives 2, and no match gives activeTracks.size(); the
                    // adapter's startSound receives that number.
                    int position = 0;
                    for( BookData track: activeTracks) {
                        if (track.getCategory().getCategoryNo().intValue() == userInfoTemp.getLastPlayingCategoryNo().intValue() && track.getTrackNo().intValue() == userInfoTemp.getLastPlayingTrackNo().intValue()) {
                            break;
                        }
                        position++;
                    }

                    adapter.startSound(position);
                }
            });
        }else{
            lastTrackButton.setVisibility(View.INVISIBLE);
        }

        // The current condition is copied into the cached UserInfo, which setupContentsView reads
        // to restore the category, from/to and filter next time; the activity is then told which
        // key changed.
        userInfo.setPlayCategoryNo(nowCondition.getCategoryNo());
        userInfo.setPlayFromCategoryNo(nowCondition.getCategoryNoFrom());
        userInfo.setPlayFromTrackNo(nowCondition.getTrackNoFrom());
        userInfo.setPlayToCategoryNo(nowCondition.getCategoryNoTo());
        userInfo.setPlayToTrackNo(nowCondition.getTrackNoTo());
        userInfo.setPlayFilter(nowCondition.getFilterType());
        getMyActivity().updatedUserInfo(getPlayModeForFirebase());

        // The list is reloaded from nowCondition only after the cache and resume button are
        // updated.
        List<BookData> trackList = getMyListData();

        refreshListView( trackList );
    }

    /**
     * 現在の条件でTrack一覧を取得する
     *
     * @return Track一覧
     */
    protected List<BookData> getMyListData() {
        List<BookData> trackList;
        // The activity hears of the new condition before the query runs.
        getMyActivity().noticeChangeCondition(nowCondition);
        trackList = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition);
        return trackList;
    }
    /**
     *  リストを再表示する
     *
     * @param trackList リスト
     */
    private void refreshListView(List<BookData> trackList) {

        Log.d("eigonotomo", "BookTrackListFragment called refreshListView");

        // Clearing the adapter before setting it again makes the ListView rebind even when the
        // same adapter instance is reused after changeData.
        ListView listView = (ListView)getMyView().findViewById(R.id.listView_book_track_list);
        listView.setAdapter(null);

        // リストアダプタを生成
        if (adapter == null) {
            // First call after onCreateView: the subclass builds the adapter; later calls only
            // replace its data.
            adapter = getTrackListAdapter(trackList);
        } else {
            adapter.changeData(trackList);
        }
        listView.setAdapter(adapter);
    }

    /**
     * 詳細ページ内のtrack名を整形する
     * @param bookData
     * @return
     */
    protected abstract String getTrackName(BookData bookData);
    /**
     * 詳細ページ内のcategory名を整形する
     * @param categoryNo
     * @return
     */
    protected abstract String getCategoryName(BookCategory categoryNo);

    protected abstract String getCategoryNameForDropDown(BookCategory categoryNo);

    /**
     * Unchecks the toggle and tints its check image with the red app color.
     */
    protected void toggleAndImageUnCheck(ToggleButton toggleButton, ImageView checkImage) {
            toggleButton.setChecked(false);
            checkImage.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
    }

    /**
     * Checks the toggle and tints its check image with the white app color, the reverse of
     * toggleAndImageUnCheck.
     */
    protected void toggleAndImageChecked(ToggleButton toggleButton, ImageView checkImage) {

        toggleButton.setChecked(true);
        checkImage.setColorFilter(getActivity().getResources().getColor(R.color.appWhiteColor));

    }

    /**
     * Called once per new view, on the first refreshListView, with the rows to show.
     */
    protected abstract AbstractCustomFragment.TrackListAdapter getTrackListAdapter(List<BookData> bookDatas);

    /**
     * Builds the filter toggles that the cached filter is later replayed through by performClick.
     */
    protected abstract void setupMenu( View view );

    /**
     * Must set nowCondition from the current view state and return true when a filter narrows the
     * list, which hides the resume button.
     */
    protected abstract boolean changeCondition( View view );

    /**
     * Drives the category and track queries, the filter type, the icons and the cache key.
     */
    protected abstract ModeType getModeType();

    /**
     * Empty by default; onResume calls it with the adapter's customPosition0 view so a subclass
     * can redraw its menu.
     */
    protected void refreshMenuView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "BookTrackListFragment called onResume");

        // Runs only when an adapter exists and it has a customPosition0 view.
        if ( adapter != null && adapter.customPosition0 != null ) {
            refreshMenuView(adapter.customPosition0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("eigonotomo", "BookTrackListFragment called onDetach");

    }

    /**
     * Joins book code and mode code with a hyphen; used as the key into app.userInfoLocalCache and
     * passed to updatedUserInfo.
     */
    protected String getPlayModeForFirebase() {
        return mBook.getBookCd()+"-"+getModeType().getCode();
    }

    /**
     * Redraws rows from the adapter's current data without querying again; does nothing before the
     * first adapter exists.
     */
    @Override
    public void noticeChangeListState() {
        if( adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows BookCategory rows after a placeholder row at position 0, so every position maps to
     * categories.get(position - 1).
     */
    public class CategorySpinnerAdapter extends ArrayAdapter {
        private Context context;
        private  List<BookCategory> categories;

        public CategorySpinnerAdapter(Context context, int resource, List<BookCategory> data) {
            super(context, resource, data);

            this.context = context;
            this.categories = data;
        }
        // 先頭の未選択行を含めた件数を取得
        @Override
        public int getCount() {
            // One extra row for the placeholder: an empty category list still shows one row.
            return this.categories.size()+1;
        }
        // リストビューに表示するデータを取得
        @Override
        public BookCategory getItem(int position) {

            // The placeholder has no category, so callers must check position 0 before using the
            // result.
            if( position == 0 ) {
                return null;
            }
            return (BookCategory) categories.get(position-1);
        }
        // アイテムIDを取得
        @Override
        public long getItemId(int position) {
            // The id is just the position, placeholder included.
            return (position);
        }
        // リストビューを描画する。
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new TextView is built on every call; convertView is not reused.
            TextView textView = null;
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));
            textView.setEllipsize(TextUtils.TruncateAt.END);

            if( position == 0 ) {
                textView.setText(getString(R.string.book_track_list_hint_category));
                textView.setTextColor(getResources().getColor(R.color.appGrayColor));
                textView.setPadding(10, 0, 10, 0);
            }else{
                // The closed spinner uses getCategoryName, while the dropdown list uses
                // getCategoryNameForDropDown.
                textView.setText(getCategoryName((BookCategory) categories.get(position - 1)));
                textView.setTextColor(getResources().getColor(R.color.appRedColor));
                textView.setPadding(10, 0, 10, 0);
            }

            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView textView = null;

            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));

            if( position == 0 ) {
                // In the dropdown the placeholder reads as a no-choice label instead of the gray
                // hint shown when closed.
                textView.setText(getString(R.string.label_not_choice));
                textView.setPadding(25,25,25,25);
            }else{
                textView.setText(getCategoryNameForDropDown((BookCategory) categories.get(position - 1)));
                textView.setPadding(25,25,25,25);
            }

            return textView;
        }
    }

    /**
     * Shows BookData rows after a placeholder at position 0; isFrom picks the "from" or "to" hint,
     * and setData lets the selection handlers swap the list shown.
     */
    public class TrackSpinnerAdapter extends ArrayAdapter {
        private Context context;
        private List<BookData> bookDatas;
        private boolean isFrom;

        // adapterのコンストラクタ
        public TrackSpinnerAdapter(Context context, int resource, List<BookData> data, boolean isFrom) {
            super(context, resource, data);

            this.context = context;
            this.bookDatas = data;
            this.isFrom = isFrom;
        }
        // 先頭の未選択行を含めた件数を取得
        @Override
        public int getCount() {
            // One extra row for the placeholder, counted on the list last given to setData.
            return bookDatas.size()+1;
        }
        //リストビューに表示するデータを取得
        @Override
        public BookData getItem(int position) {

            // Position 0 gives null, which the selection handlers avoid by checking
            // getSelectedItemPosition first.
            if( position == 0 ) {
                return null;
            }

            return (BookData) bookDatas.get(position-1);
        }

        /**
         * Only the reference is replaced; the spinner reads the new list through the overridden
         * getCount and getItem.
         */
        public void setData(List<BookData> data) {
            this.bookDatas = data;
        }
        // アイテムIDを取得
        @Override
        public long getItemId(int position) {
            return (position);
        }
        //リストビューを描画する。
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = null;

            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));

            if( position == 0 ) {
                if( isFrom ) {
                    textView.setText(getString(R.string.book_track_list_hint_from));
                }else {
                    textView.setText(getString(R.string.book_track_list_hint_to));
                }
                textView.setTextColor(getResources().getColor(R.color.appGrayColor));
                textView.setPadding(10,0,10,0);
            }else{
                // The track name passes through Html.fromHtml, so getTrackName may return HTML
                // markup.
                textView.setText(Html.fromHtml(getTrackName((BookData) bookDatas.get(position - 1))));
                textView.setTextColor(getResources().getColor(R.color.appRedColor));
                textView.setPadding(10,0,10,0);
            }
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            TextView textView = null;

            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));

            if( position == 0 ) {
                textView.setText(getString(R.string.label_not_choice));
                textView.setPadding(25,25,25,25);
            }else{
                textView.setText(Html.fromHtml(getTrackName((BookData) bookDatas.get(position - 1))));
                textView.setPadding(25,25,25,25);
            }
            return textView;
        }

    }

}
