/*
 * Shows the word-mode entries marked as mastered in a TrackListAdapter configured by an anonymous
 * TrackListViewable. getMyListData builds a new BookDataCondition, stores it in nowCondition,
 * reports it to the activity and queries Realm; the adapter calls it again through getMyData.
 * onTapImage cycles an entry's mastered state in Realm and on the in-memory item. The custom
 * execute path opens speak reading with the listed entries. When the first query finds nothing, no
 * adapter is built and the not-registered label replaces the list.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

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

@SuppressWarnings("FieldCanBeLocal")
public class MasteredListFragment extends AbstractCustomFragment {
    /**
     * Built only when the first query returns data. It stays null otherwise, which
     * noticeChangeListState checks.
     */
    private TrackListAdapter adapter;
    /**
     * Replaced on every getMyListData call and given to the adapter through getNowCondition.
     */
    private BookDataCondition nowCondition;
    public static MasteredListFragment newInstance() {
        MasteredListFragment fragment = new MasteredListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "MasteredListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "MasteredListFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_mastered_list);
        initializeViewHeader(getString(R.string.speak_checked_list_title),
                getString(R.string.speak_checked_list_back_to), true);
        // Also sets nowCondition before the adapter is created.
        List<BookData> bookDataList = getMyListData();

        ListView listFragmentMastered = getMyView().findViewById(R.id.listView_fragment_mastered);
        // With no entries the adapter is never created and only the label is shown.
        if (bookDataList.size() != 0) {
            adapter = new TrackListAdapter(bookDataList, new TrackListViewable() {
                @Override
                public void onTapImage(BookData bookData) {
                    // Updates the stored record inside a transaction and copies the same values
                    // onto the tapped item, so the item shows the new state without a reload.
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Finds the stored record matching the tapped item. The branch below
                            // is chosen from the tapped item's flags, not from the stored ones.
                            BookData userBookData = DbAccessor.findBookDataByBookData(
                                    getMyActivity().getMyRealm(), bookData
                            );
                            // The cycle runs from mastered to not mastered, from not mastered to
                            // mastered, and from neither flag set to not mastered. For example, a
                            // mastered word tapped once gets hasMastered false and notMastered
                            // true.
                            if (bookData.getUserBookData().getHasMastered()) {
                                userBookData.getUserBookData().setHasMastered(false);
                                userBookData.getUserBookData().setNotMastered(true);

                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            } else if (bookData.getUserBookData().getNotMastered()) {
                                userBookData.getUserBookData().setHasMastered(true);
                                userBookData.getUserBookData().setNotMastered(false);

                                bookData.getUserBookData().setHasMastered(true);
                                bookData.getUserBookData().setNotMastered(false);
                            } else {
                                userBookData.getUserBookData().setHasMastered(false);
                                userBookData.getUserBookData().setNotMastered(true);

                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            }
                        }
                    });
                }

                @Override
                public boolean isJudgeTargetUserBookData(BookData bookData) {
                    // Only entries that are still mastered count as judge targets.
                    return bookData.getUserBookData().getHasMastered();
                }

                @Override
                public boolean isSoundExists(BookData bookData) {
                    return true;
                }

                @Override
                public int getListOnImageId(BookData bookData) {
                    // Returns the same three icons as getListOffImageId, so the image is the same
                    // in the on and off states.
                    if (bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if (bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public int getListOffImageId(BookData bookData) {
                    if (bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if (bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public boolean isShowBookImage() {
                    return true;
                }

                @Override
                public ModeType getModeType() {
                    return ModeType.SPEAK;
                }

                // No custom view at position 0, which is consistent with the layout id 0 returned
                // below.
                @Override
                public boolean isCustomViewPositon0() {
                    return false;
                }

                @Override
                public void setupCustomViewPostion0(View view) {

                }

                @Override
                public int getCustomViewPosition0LayoutId() {
                    return 0;
                }

                @Override
                public boolean isFilterView() {
                    return true;
                }


                @Override
                public boolean isRefreshListRecordStatusChange() {
                    return true;
                }

                @Override
                public void caseNotFoundViewVisibility() {
                    MasteredListFragment.this.caseNotFoundViewVisibility();
                }

                @Override
                public List<BookData> getMyData() {
                    return getMyListData();
                }

                @Override
                public BookDataCondition getNowCondition() {
                    return nowCondition;
                }

                @Override
                public boolean isOnTabImageRequireDataRefresh() {
                    return true;
                }

                @Override
                public String getPlayModeForFirebase() {
                    // Builds "checked-" followed by the WORD mode code.
                    return "checked" + "-" + ModeType.WORD.getCode();
                }

                @Override
                public void sendAnalyticsEvent() {
                    // Collects distinct book codes in first-seen order, each followed by a comma.
                    // For example, entries from books A, B, A give "A,B,", and the substring drops
                    // the last comma to give "A,B".
                    List<String> bookIds = new ArrayList<>();
                    StringBuffer contentIds = new StringBuffer();
                    for(BookData bookData : adapter.getBookDatas()) {
                        if (!bookIds.contains(bookData.getBook().getBookCd())) {
                            bookIds.add(bookData.getBook().getBookCd());
                            contentIds.append(bookData.getBook().getBookCd()).append(",");
                        }
                    }
                    String contentIdString = contentIds.substring(0, contentIds.length() - 1);
                    Bundle params = new Bundle();
                    params.putString("item_id", contentIdString);
                    params.putString("item_name", contentIdString);
                    params.putString("content_type", "word_mode_checked_play");
                    getMyActivity().getMAnalytics().logEvent("select_content", params);
                }

                @Override
                public ExecuteType judgeExecuteType() {
                    // Returns CUSTOM, paired with the execute override below.
                    return ExecuteType.CUSTOM;
                }

                @Override
                public void execute(List<BookData> bookDatas, BookDataCondition nowCondition, int position) {
                    // Passes the entry list and the tapped position with a null first argument and
                    // CallFrom.SPEAK; the condition is not passed on.
                    getMyActivity().showSpeakReading(null, bookDatas, position, SpeakReadingFragment.CallFrom.SPEAK, false);
                }
            });
            listFragmentMastered.setAdapter(adapter);
            this.caseFoundViewVisibility();
        } else {
            this.caseNotFoundViewVisibility();
        }
        return getMyView();
    }
    /**
     * Shows the list and hides the label. INVISIBLE keeps the space of the hidden view in the
     * layout.
     */
    private void caseFoundViewVisibility() {
        TextView unRegistedTV = (TextView) getMyView().findViewById(R.id.textView_fragment_mastered_label_un_registed);
        ListView listFragmentMastered = getMyView().findViewById(R.id.listView_fragment_mastered);
        unRegistedTV.setVisibility(View.INVISIBLE);
        listFragmentMastered.setVisibility(View.VISIBLE);
    }
    /**
     * Shows the label and hides the list; the adapter callback of the same name calls this as
     * well.
     */
    private void caseNotFoundViewVisibility() {
        TextView unRegistedTV = (TextView) getMyView().findViewById(R.id.textView_fragment_mastered_label_un_registed);
        ListView listFragmentMastered = getMyView().findViewById(R.id.listView_fragment_mastered);
        unRegistedTV.setVisibility(View.VISIBLE);
        listFragmentMastered.setVisibility(View.INVISIBLE);
    }

    @Override
    public void noticeChangeListState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects word-mode entries with hasMastered set and the played-at sort flag on. The activity
     * is told of the condition before the query runs.
     */
    private List<BookData> getMyListData() {
        nowCondition = new BookDataCondition();
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setHasMastered(true);
        nowCondition.setIsPlayedAtSort(true);
        getMyActivity().noticeChangeCondition(nowCondition);
        return DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen name ends in "checked" to separate this list from the other word-mode lists.
        getMyActivity().changeScreenName("WordModeWordListViewController_" + "checked", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "MasteredListFragment called onDetach");
    }
}
