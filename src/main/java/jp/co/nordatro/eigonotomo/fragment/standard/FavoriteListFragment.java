/*
 * Shows the standard-mode favourites as a list, or a not-registered message when the query returns
 * nothing. getMyListData() builds the query condition, stores it in nowCondition, reports it to
 * the activity and runs the search, and the adapter's callbacks call it again when they need fresh
 * rows. The anonymous TrackListViewable supplies TrackListAdapter with the screen's behaviour:
 * toggling the favourite flag on image tap, which rows count as targets, icons and analytics.
 * caseFoundViewVisibility() and caseNotFoundViewVisibility() switch between the list and the
 * message.
 */
package jp.co.nordatro.eigonotomo.fragment.standard;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * お気に入り一覧画面
 */
public class FavoriteListFragment extends AbstractCustomFragment {
    /**
     * Rebuilt on every getMyListData() call, so getNowCondition() hands the adapter the condition
     * from the latest query.
     */
    private BookDataCondition nowCondition;
    /**
     * Stays null when the first query returned no rows, because no adapter is built in that case.
     */
    private TrackListAdapter adapter;

    public static FavoriteListFragment newInstance() {
        FavoriteListFragment fragment = new FavoriteListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "FavoriteListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "FavoriteListFragment called onCreateView");
        super.createView(inflater, container, savedInstanceState, R.layout.fragment_standard_favorite_list);

        super.initializeViewHeader(getString(R.string.favorite_list_title), getString(R.string.favorite_list_back_to), true);  // ヘッダーの設定

        // リスト表示の設定
        List<BookData> dataList = getMyListData();
        ListView listView = getMyView().findViewById(R.id.listView_fragment_favorite);
        // An empty result skips building the adapter and shows only the message.
        if(dataList.size() != 0) {
            // 1件以上ある（表示メイン）
            adapter = new TrackListAdapter(dataList, new TrackListViewable() {
                @Override public void caseNotFoundViewVisibility() {
                    // Lets the adapter switch this screen to the empty-message state, for example
                    // after the last favourite is removed.
                    FavoriteListFragment.this.caseNotFoundViewVisibility();
                }
                @Override public List<BookData> getMyData() {
                    // Runs the query again and replaces nowCondition, so the adapter gets current
                    // favourites rather than the list captured in onCreateView.
                    return getMyListData();
                }
                @Override public boolean isRefreshListRecordStatusChange() {
                    return true;
                }
                @Override public void execute(List<BookData> dataList, BookDataCondition previousCondition, int oldFragmentId) { }
                @Override public String getPlayModeForFirebase() { return "favorite" + "-" + ModeType.STANDARD.getCode(); }
                @Override public boolean isSoundExists(BookData myData) { return true; }
                @Override public boolean isOnTabImageRequireDataRefresh() { return true; }
                @Override public void onTapImage(BookData myData) {
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override public void execute(Realm realm) {
                            // The new value is read once and written both to the record found
                            // through DbAccessor and to the in-memory myData, so the two agree
                            // inside one transaction. Example: a favourite row becomes false in
                            // both places.
                            boolean newValue = !myData.getUserBookData().getIsFavorite() ;
                            DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), myData).getUserBookData().setIsFavorite(newValue);
                            myData.getUserBookData().setIsFavorite(newValue);
                        }
                    });
                }
                @Override public boolean isJudgeTargetUserBookData(BookData myData) {
                    // A row counts as a target only while its favourite flag is true, so a row
                    // toggled off stops matching.
                    return myData.getUserBookData().getIsFavorite();
                }
                @Override public boolean isCustomViewPositon0() { return false; }
                @Override public int getCustomViewPosition0LayoutId() { return 0; }
                @Override public void setupCustomViewPostion0(View customViewPostion0) { }
                @Override public boolean isFilterView() { return true; }
                @Override public ExecuteType judgeExecuteType() { return ExecuteType.START_SOUND; }
                @Override public boolean isShowBookImage() { return true; }
                @Override public ModeType getModeType() { return ModeType.STANDARD; }
                @Override public BookDataCondition getNowCondition() { return nowCondition; }
                @Override public int getListOnImageId(BookData myData) { return R.drawable.icon_favorite_on_large; }
                @Override public int getListOffImageId(BookData myData) { return R.drawable.icon_favorite_off_large; }
                @Override public void sendAnalyticsEvent() {
                    // Collects each distinct book code once, in adapter order, into a
                    // comma-separated string. Example: rows from books A, A, B give "A,B,".
                    List<String> bookCdList = new ArrayList<>();
                    StringBuffer itemId = new StringBuffer();
                    for(BookData bookData : adapter.getBookDatas()) {
                        if(!bookCdList.contains(bookData.getBook().getBookCd())) {
                            bookCdList.add(bookData.getBook().getBookCd());
                            itemId.append(bookData.getBook().getBookCd()).append(",");
                        }
                    }
                    // Drops the trailing comma, turning "A,B," into "A,B".
                    String formattedItemId = itemId.substring(0, itemId.length() - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", formattedItemId);
                    bundle.putString("item_name", formattedItemId);
                    bundle.putString("content_type", "simple_mode_favarite_play");
                    getMyActivity().getMAnalytics().logEvent("select_content", bundle);
                }
            });
            listView.setAdapter(adapter);
            caseFoundViewVisibility();
        } else {
            // 0件 - メッセージを表示する
            caseNotFoundViewVisibility();
        }

        return getMyView();
    }

    private void caseFoundViewVisibility() {
        TextView messageView = getMyView().findViewById(R.id.textView_fragment_favorite_label_un_registed);
        ListView listView = getMyView().findViewById(R.id.listView_fragment_favorite);
        messageView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the list but keeps its layout space.
     */
    private void caseNotFoundViewVisibility() {
        TextView messageView = getMyView().findViewById(R.id.textView_fragment_favorite_label_un_registed);
        ListView listView = getMyView().findViewById(R.id.listView_fragment_favorite);
        messageView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * The null check covers screens that opened with no favourites and so have no adapter.
     */
    @Override public void noticeChangeListState() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<BookData> getMyListData() {
        // The condition asks for standard-mode data with the favourite flag set and the played-at
        // sort enabled.
        nowCondition = new BookDataCondition();
        nowCondition.setModeType(ModeType.STANDARD.getCode());
        nowCondition.setIsFavorite(true);
        nowCondition.setIsPlayedAtSort(true);
        // The activity is told about the condition before the search, and the search result then
        // goes through filterSubscriptionOnly().
        getMyActivity().noticeChangeCondition(nowCondition);
        return filterSubscriptionOnly(DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition));
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("StandardModeTrackListViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "FavoriteListFragment called onDetach");
    }
}
