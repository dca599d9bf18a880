/*
 * Shows the word-mode list of entries flagged as mastered, read from Realm through DbAccessor with
 * a BookDataCondition and then passed through filterSubscriptionOnly. onCreateView runs the query
 * and either attaches a TrackListAdapter configured by an anonymous TrackListViewable, or shows
 * the empty-state label. The callbacks let the adapter re-run the query, cycle an entry's status
 * inside a Realm transaction, start playback through the activity and log a Firebase
 * select-content event. Each query rebuilds the nowCondition field, hands it to the activity and
 * exposes it through getNowCondition, so it matches the latest fetch.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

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

/**
 * チェック済一覧
 */
public class MasteredListFragment extends AbstractCustomFragment {

    /**
     * Stays null when the first query returned no rows, which is why noticeChangeListState checks
     * it before use.
     */
    private TrackListAdapter adapter;

    /**
     * Condition of the latest query; each getMyListData call replaces it rather than changing it,
     * and the adapter reads it back through getNowCondition.
     */
    private BookDataCondition nowCondition;

    /**
     * Factory method for this fragment class.
     */
    public static MasteredListFragment newInstance() {
        // Attaches an empty argument bundle; no keys are set here or read in onCreate.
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

        // スーパークラスのViewを生成
        createView(inflater, container, savedInstanceState, R.layout.fragment_word_mastered_list);
        initializeViewHeader(getString(R.string.word_checked_list_title),
                getString(R.string.word_checked_list_back_to), true);

        // データ取得
        final List<BookData> myData = getMyListData();

        // --- View生成設定 ---
        ListView listView = (ListView) getMyView().findViewById(
                R.id.listView_fragment_mastered);

        // 検索データがあれば、ListView表示
        if (0 != myData.size()) {
            // The adapter is created only when the query returned at least one row; the callbacks
            // below decide what it shows and what a tap does.
            adapter = new TrackListAdapter(myData,
                    new TrackListViewable() {

                        // Fixed settings for this list: word mode, custom execution, book image
                        // shown, filter view on, no special first row, refresh on both tap and
                        // status change, and every entry treated as having sound.
                        @Override
                        public ModeType getModeType() {
                            return ModeType.WORD;
                        }

                        @Override
                        public ExecuteType judgeExecuteType() {
                            return ExecuteType.CUSTOM;
                        }

                        @Override
                        public boolean isShowBookImage() {
                            return true;
                        }

                        @Override
                        public boolean isFilterView() {
                            return true;
                        }

                        @Override
                        public boolean isCustomViewPositon0() {
                            return false;
                        }

                        @Override
                        public int getCustomViewPosition0LayoutId() {
                            return 0;
                        }

                        @Override
                        public boolean isOnTabImageRequireDataRefresh() {
                            return true;
                        }

                        @Override
                        public boolean isRefreshListRecordStatusChange() {
                            return true;
                        }

                        @Override
                        public boolean isSoundExists(BookData bookData) {
                            return true;
                        }

                        @Override
                        public String getPlayModeForFirebase() {
                            // Gives the Firebase play-mode label "checked-" followed by the word
                            // mode's code.
                            return "checked" + "-" + ModeType.WORD.getCode();
                        }

                        @Override
                        public void setupCustomViewPostion0(View convertView) {
                            // nothing todo
                        }

                        @Override
                        public boolean isJudgeTargetUserBookData(BookData bookData) {
                            // Only entries with hasMastered set count as targets here, matching
                            // the hasMastered filter used in getMyListData.
                            return bookData.getUserBookData().getHasMastered();
                        }

                        @Override
                        public int getListOnImageId(BookData bookData) {
                            int res;
                            // hasMastered is tested before notMastered, so a record with both
                            // flags set shows the mastered icon, and one with neither set shows
                            // the not-learned icon.
                            if (bookData.getUserBookData().getHasMastered()) {
                                res = R.drawable.icon_checkbox_mastered;
                            } else if (bookData.getUserBookData().getNotMastered()) {
                                res = R.drawable.icon_checkbox_not_mastered;
                            } else {
                                res = R.drawable.icon_checkbox_not_learned;
                            }
                            return res;
                        }

                        @Override
                        public int getListOffImageId(BookData bookData) {
                            int res;
                            // Same mapping as getListOnImageId, so an entry's icon is the same in
                            // the on and off states.
                            if (bookData.getUserBookData().getHasMastered()) {
                                res = R.drawable.icon_checkbox_mastered;
                            } else if (bookData.getUserBookData().getNotMastered()) {
                                res = R.drawable.icon_checkbox_not_mastered;
                            } else {
                                res = R.drawable.icon_checkbox_not_learned;
                            }
                            return res;
                        }

                        @Override
                        public void onTapImage(final BookData unsettledBookData) {
                            // Cycles the status: mastered becomes not mastered, not mastered
                            // becomes mastered, and an entry with neither flag becomes not
                            // mastered. The branch is chosen from the passed object's flags before
                            // any of them change.
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The stored record is looked up from the passed object and
                                    // both are written, so the passed object reports the same
                                    // flags as the stored record after the tap.
                                    BookData originalBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(),
                                            unsettledBookData);
                                    if (unsettledBookData.getUserBookData().getHasMastered()) {
                                        // "checked"を"unchecked"へ
                                        originalBookData.getUserBookData().setHasMastered(false);
                                        originalBookData.getUserBookData().setNotMastered(true);
                                        unsettledBookData.getUserBookData().setHasMastered(false);
                                        unsettledBookData.getUserBookData().setNotMastered(true);

                                    } else if (unsettledBookData.getUserBookData().getNotMastered()) {
                                        // "unchecked"を"checked"へ
                                        originalBookData.getUserBookData().setHasMastered(true);
                                        originalBookData.getUserBookData().setNotMastered(false);
                                        unsettledBookData.getUserBookData().setHasMastered(true);
                                        unsettledBookData.getUserBookData().setNotMastered(false);

                                    } else {
                                        // "not_learned"を"unchecked"へ
                                        originalBookData.getUserBookData().setHasMastered(false);
                                        originalBookData.getUserBookData().setNotMastered(true);
                                        unsettledBookData.getUserBookData().setHasMastered(false);
                                        unsettledBookData.getUserBookData().setNotMastered(true);
                                    }
                                }
                            });
                        }

                        @Override
                        public void execute(List<BookData> targetBookDatas, BookDataCondition nowCondition, int positon) {

                            // Playback uses listening pattern number 1 for the first entry's book
                            // and the activity's subscription flag, so targetBookDatas must hold
                            // at least one element. Here nowCondition is the parameter, which
                            // shadows the fragment's field.
                            getMyActivity().startService(targetBookDatas,
                                    DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
                                            getMyActivity().getMyRealm(),
                                            targetBookDatas.get(0).getBook(),
                                            getMyActivity().getSubscription().getHasSub(), 1),
                                    nowCondition,
                                    positon);
                        }

                        @Override
                        public void caseNotFoundViewVisibility() {
                            // The qualified call reaches the fragment's private method; an
                            // unqualified call would resolve to this callback and recurse.
                            MasteredListFragment.this.caseNotFoundViewVisibility();
                        }

                        @Override
                        public List<BookData> getMyData() {
                            // Re-runs the whole query, which also replaces the nowCondition field
                            // and notifies the activity again.
                            return getMyListData();
                        }

                        @Override
                        public BookDataCondition getNowCondition() {
                            return nowCondition;
                        }

                        @Override
                        public void sendAnalyticsEvent() {

                            // Collects each distinct book code once, in first-seen order. For
                            // example, entries with codes b1, b1 and b2 build "b1,b2,", which the
                            // cut below turns into "b1,b2".
                            List<String> bookCdList = new ArrayList<>();
                            StringBuffer mLabel = new StringBuffer();

                            for (BookData bookData : adapter.getBookDatas()) {
                                if (!bookCdList.contains(bookData.getBook().getBookCd())) {
                                    bookCdList.add(bookData.getBook().getBookCd());
                                    mLabel.append(bookData.getBook().getBookCd()).append(",");
                                }
                            }

                            String durationLabel = mLabel.substring(0, mLabel.length() - 1);

                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, durationLabel);
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, durationLabel);
                            // The same label fills both item id and item name; this content type
                            // separates plays from this list from those logged by the unchecked
                            // list.
                            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "word_mode_checked_play");
                                getMyActivity().getMAnalytics().logEvent(
                                        FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        }
                    });

            listView.setAdapter(adapter);

            caseFoundViewVisibility();
        } else {
            // With no rows the adapter is never created, so later list-state notices do nothing.
            caseNotFoundViewVisibility();
        }

        return getMyView();
    }

    /**
     * 検索対象の表示
     */
    private void caseFoundViewVisibility() {
        TextView unsettledLable = (TextView) getMyView()
                .findViewById(R.id.textView_fragment_mastered_label_un_registed);

        ListView listView = (ListView) getMyView().findViewById(
                R.id.listView_fragment_mastered);

        // INVISIBLE keeps the label's layout space, so the label and the list swap places without
        // moving other views.
        unsettledLable.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 検索対象未存在時の表示
     */
    private void caseNotFoundViewVisibility() {
        TextView unsettledLable = (TextView) getMyView()
                .findViewById(R.id.textView_fragment_mastered_label_un_registed);

        ListView listView = (ListView) getMyView().findViewById(
                R.id.listView_fragment_mastered);

        // Shows the empty-state label and hides the list; the adapter callback also calls this
        // when it asks for the not-found view.
        unsettledLable.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    /***
     * リスト状態変更通知
     */
    @Override
    public void noticeChangeListState() {
        // Guards the empty-result case, in which onCreateView never built an adapter.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * チェック済みのリスト表示データ取得
     *
     * @return List<BookData>
     */
    private List<BookData> getMyListData() {
        // Builds a fresh condition on each call: word mode, mastered entries only, with played-at
        // sorting on.
        nowCondition = new BookDataCondition();
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setHasMastered(true);
        nowCondition.setIsPlayedAtSort(true);

        // 本データ設定変更
        getMyActivity().noticeChangeCondition(this.nowCondition);

        // The activity is told about the new condition before the search runs, and the Realm
        // result is narrowed by filterSubscriptionOnly before it is returned.
        return filterSubscriptionOnly(
                DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), this.nowCondition));
    }

    // Activity処理完了後に呼ばれるメソッド
    @Override
    public void onStart() {
        super.onStart();

        // Reports the screen as "WordModeWordListViewController_checked" together with this
        // class's simple name each time the fragment starts.
        getMyActivity().changeScreenName("WordModeWordListViewController"
                + "_checked",
                this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "MasteredListFragment called onDetach");
    }

}
