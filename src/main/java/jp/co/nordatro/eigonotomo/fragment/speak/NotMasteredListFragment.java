/*
 * Shows a list of word-mode records flagged as not mastered and lets the user toggle each record's
 * mastered state or open the speaking screen from a row. onCreateView runs the database query
 * through getMyListData, which also replaces nowCondition and reports it to the activity. The
 * results go to a TrackListAdapter together with an anonymous callback object. The adapter calls
 * back into that object for icons, tap handling, analytics and the "nothing found" view switch.
 * When the query returns no rows, only the empty-list label is shown and no adapter is created.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

public class NotMasteredListFragment extends AbstractCustomFragment {

    /**
     * Set only when the first query returns at least one row; otherwise it stays null, which is
     * why noticeChangeListState checks it before refreshing.
     */
    private TrackListAdapter adapter;

    //今表示しているリストの条件
    private BookDataCondition nowCondition;

    /**
     * An empty argument Bundle is attached, so the fragment carries no parameters and its list
     * depends only on the query built in getMyListData.
     */
    public static NotMasteredListFragment newInstance() {
        NotMasteredListFragment fragment = new NotMasteredListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "NotMasteredListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater params_inflater, ViewGroup params_container, Bundle savedInstanceState){
        Log.d("eigonotomo", "NotMasteredListFragment called onCreateView");

        // 共通項目の作成
        createView(params_inflater, params_container, savedInstanceState,
                R.layout.fragment_word_not_mastered_list);

        // ヘッダーの初期化
        initializeViewHeader( getString(R.string.speak_uncheck_list_title), getString(R.string.speak_uncheck_list_back_to), true);

        // The query must run before the adapter is built, because it is what assigns nowCondition,
        // which the callback's getNowCondition later returns.
        List<BookData> myData = getMyListData();
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_fragment_not_mastered);

        // ０件以外の場合はリスト表示
        if(myData.size() != 0) {
            // The callback object is how the adapter learns this screen's rules: icons, what a tap
            // does, which rows count as judge targets and how to reload.
            adapter = new TrackListAdapter( myData, new TrackListViewable() {
                @Override
                public boolean isSoundExists(BookData params_BookData) {
                    // Every row is treated as having sound, without checking the record.
                    return true;
                }

                @Override
                public int getListOnImageId(BookData params_BookData) {
                    // hasMastered is checked first, so a record with both flags set shows the
                    // mastered icon; with neither flag set it shows the not-learned icon.
                    if(params_BookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if(params_BookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public int getListOffImageId(BookData params_BookData) {
                    // Same mapping as the on-state icon, so a row looks the same in both states.
                    if(params_BookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if(params_BookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public void onTapImage(final BookData bookData) {
                    // 覚えた状態を切り替える

                    // Transactionで更新
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        // Runs inside the Realm transaction so that writes to the record fetched
                        // from the database are allowed.
                        @Override
                        public void execute(Realm realm) {

                            // 更新するデータをDBから取得し、表示中のデータと合わせて更新する
                            BookData cloneBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);
                            // The branch is chosen by the displayed object's flags, not the
                            // fetched copy. Mastered becomes not mastered, not mastered becomes
                            // mastered, and neither becomes not mastered. Both objects are changed
                            // so the visible row matches the stored data before any reload.
                            if(bookData.getUserBookData().getHasMastered()){
                                // 覚えた状態を「覚えていない」に変更する
                                cloneBookData.getUserBookData().setHasMastered(false);
                                cloneBookData.getUserBookData().setNotMastered(true);
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            }else if(bookData.getUserBookData().getNotMastered()){
                                // 覚えた状態を「覚えた」に変更する
                                cloneBookData.getUserBookData().setHasMastered(true);
                                cloneBookData.getUserBookData().setNotMastered(false);
                                bookData.getUserBookData().setHasMastered(true);
                                bookData.getUserBookData().setNotMastered(false);
                            }else{
                                // 覚えた、覚えていない、のどちらでもない状態の場合は、「覚えていない」に変更する
                                cloneBookData.getUserBookData().setHasMastered(false);
                                cloneBookData.getUserBookData().setNotMastered(true);
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            }
                        }
                    });

                }

                @Override
                public boolean isJudgeTargetUserBookData(BookData params_BookData) {
                    // Rows count as judge targets only while their notMastered flag is true.
                    return params_BookData.getUserBookData().getNotMastered();
                }

                @Override
                public ModeType getModeType() {
                    return ModeType.SPEAK;
                }

                @Override
                public List<BookData> getMyData() {
                    // Re-running the query also rebuilds nowCondition and notifies the activity
                    // again, so each reload keeps the activity's condition current.
                    return getMyListData();
                }

                @Override
                public boolean isRefreshListRecordStatusChange() {
                    return true;
                }

                @Override
                public BookDataCondition getNowCondition() {
                    return nowCondition;
                }

                @Override
                public boolean isShowBookImage() {
                    return true;
                }

                @Override
                public boolean isCustomViewPositon0() {
                    // There is no extra view at position 0, so the empty setup method and layout
                    // id 0 below are never needed.
                    return false;
                }

                @Override
                public void setupCustomViewPostion0(View customView) {

                }

                @Override
                public int getCustomViewPosition0LayoutId() {
                    return 0;
                }

                @Override
                public String getPlayModeForFirebase() {
                    // Built from the fixed prefix and the WORD mode code, e.g. "unchecked-"
                    // followed by that code.
                    return "unchecked-" + ModeType.WORD.getCode();
                }

                @Override
                public void sendAnalyticsEvent() {
                    // ブック番号を取得
                    List list = new ArrayList();
                    // Collects each distinct book code once, in first-seen order, joined by
                    // commas; rows with book codes 3, 5, 3 give "3,5," here.
                    StringBuffer sb = new StringBuffer();
                    for(BookData bookData: adapter.getBookDatas()){
                        if(!list.contains(bookData.getBook().getBookCd())){
                            list.add(bookData.getBook().getBookCd());
                            sb.append(bookData.getBook().getBookCd()).append(",");
                        }
                    }
                    // Cuts off the trailing comma, turning "3,5," into "3,5".
                    String bookCode = sb.substring(0, sb.length()-1);
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, bookCode);
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, bookCode);
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "word_mode_unchecked_play");
                    // Reports a select-content event whose item id and name are both the joined
                    // book codes.
                    getMyActivity().getMAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                }

                @Override
                public boolean isFilterView() {
                    return true;
                }

                // After a tap on the icon, the adapter must reload the data, since a record that
                // becomes mastered no longer meets the not-mastered condition.
                @Override
                public boolean isOnTabImageRequireDataRefresh() {
                    // タップ後のデータリロードが必要
                    return true;
                }

                @Override
                public ExecuteType judgeExecuteType() {
                    // CUSTOM makes the adapter hand row taps to the execute method below instead
                    // of handling them itself.
                    return ExecuteType.CUSTOM;
                }

                // Opens the speaking screen with the full list and the tapped position, so reading
                // starts at that row with SPEAK as the caller.
                @Override
                public void execute(List<BookData> listData, BookDataCondition condition, int position) {
                    // スピーキング画面の起動
                    getMyActivity().showSpeakReading(null, listData, position, SpeakReadingFragment.CallFrom.SPEAK, false);
                }

                @Override
                public void caseNotFoundViewVisibility() {
                    // Lets the adapter switch to the empty label when a reload leaves no rows, for
                    // example after the last record is toggled to mastered.
                    NotMasteredListFragment.this.caseNotFoundViewVisibility();
                }
            });
            listView.setAdapter(adapter);
            // Viewの変更
            caseFoundViewVisibility();
        } else {
            // No rows: the label is shown and adapter stays null.
            caseNotFoundViewVisibility();
        }

        return getMyView();
    }

    /**
     * INVISIBLE rather than GONE, so the hidden label still takes up its place in the layout.
     */
    private void caseFoundViewVisibility() {
        TextView notRegisterLabelView = (TextView) getMyView().findViewById(R.id.textView_fragment_not_mastered_label_un_registed);
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_fragment_not_mastered);
        notRegisterLabelView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of caseFoundViewVisibility; both views are looked up again on each call from the
     * fragment's root view.
     */
    private void caseNotFoundViewVisibility() {
        TextView notRegisterLabelView = (TextView) getMyView().findViewById(R.id.textView_fragment_not_mastered_label_un_registed);
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_fragment_not_mastered);
        notRegisterLabelView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void noticeChangeListState(){
        // アダプタがある場合、リフレッシュ
        if(adapter != null) {
            // Redraws rows from the adapter's current data without querying again.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * リストに表示するデータの取得
     */
    private List<BookData> getMyListData() {
        // 今からデータを取得する条件
        nowCondition = new BookDataCondition();
        // Limits the query to word-mode records flagged not mastered and turns on sorting by play
        // time.
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setNotMastered(true);
        nowCondition.setIsPlayedAtSort(true);
        // 本フラグメントの条件通知
        getMyActivity().noticeChangeCondition(nowCondition);

        //DBからデータ取得
        return DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition);
    }

    /**
     * Sets the screen name each time the fragment becomes visible, passing the class's simple name
     * as the second value.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Screen name
        getMyActivity().changeScreenName("WordModeWordListViewController_unchecked", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        // Only logs; the adapter and nowCondition are kept as they are.
        super.onDetach();
        Log.d("eigonotomo", "NotMasteredListFragment called onDetach");
    }
}
