/*
 * Lists word-mode tracks that are marked neither mastered nor not-mastered, ordered by play time,
 * and lets the user play them or tap a checkbox icon to mark them. getMyListData builds the search
 * condition, stores it in nowCondition, reports it to the activity and returns the
 * subscription-filtered Realm results. onCreateView calls it once, and the adapter calls it again
 * through getMyData. The adapter receives an anonymous TrackListViewable whose callbacks supply
 * icons, the mark toggle, playback start and an analytics event; when the first query is empty no
 * adapter is built and only the not-registered message is shown.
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

public class UnPlayListFragment extends AbstractCustomFragment {

    /**
     * Stays null when the first query returned no rows, so every use outside onCreateView has to
     * check for null, as noticeChangeListState does.
     */
    private TrackListAdapter adapter;
    /**
     * Replaced on every getMyListData call, so getNowCondition hands the adapter the condition of
     * the latest search rather than of the first one.
     */
    private BookDataCondition nowCondition;

    public static UnPlayListFragment newInstance() {
        UnPlayListFragment fragment = new UnPlayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "UnPlayListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b) {
        Log.d("eigonotomo", "UnPlayListFragment called onCreateView");
        // 初期化処理
        createView(li, vg, b, R.layout.fragment_word_un_play_list);
        // ヘッダー情報の設定
        initializeViewHeader(getString(R.string.word_unplay_list_title), getString(R.string.word_unplay_list_back_to), true);
        // 教材トラック一覧情報
        List<BookData> data = getMyListData();
        // 教材トラック一覧情報 レイアウト
        ListView listView = (ListView)getMyView().findViewById(R.id.listView_fragment_un_play);

        // An empty result skips building the adapter entirely; the list view then has no adapter
        // and only the message is made visible.
        if(data.size() != 0) {
            adapter = new TrackListAdapter(data, new TrackListViewable() {
                @Override
                public void caseNotFoundViewVisibility() {
                    UnPlayListFragment.this.caseNotFoundViewVisibility();
                }

                @Override
                public int getListOnImageId(BookData bookData) {
                    // Mastered wins over not-mastered when both flags are set; a row with neither
                    // flag gets the not-learned icon, and that is the only state this screen's
                    // query selects.
                    if(bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if(bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public int getListOffImageId(BookData bookData) {
                    // Same mapping as getListOnImageId, so the icon does not differ between the on
                    // and off states.
                    if(bookData.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if(bookData.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                @Override
                public void onTapImage(final BookData bookData) {
                    // Cycles the mark in one Realm transaction: mastered becomes not-mastered,
                    // not-mastered becomes mastered, and an unmarked track becomes not-mastered,
                    // so the first tap on a row here always yields not-mastered.
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The stored record is fetched through the tapped item, and the branch
                            // below is chosen from the tapped item's flags, not from bd's.
                            BookData bd = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);

                            // 「覚えたページへ」「おぼえていないページ」の切り換え
                            if(bookData.getUserBookData().getHasMastered()) {
                                bd.getUserBookData().setHasMastered(false);
                                bd.getUserBookData().setNotMastered(true);

                                // The tapped instance gets the same values as the stored record,
                                // keeping the object the list holds in step with Realm.
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            } else if(bookData.getUserBookData().getNotMastered()) {
                                bd.getUserBookData().setHasMastered(true);
                                bd.getUserBookData().setNotMastered(false);

                                bookData.getUserBookData().setHasMastered(true);
                                bookData.getUserBookData().setNotMastered(false);
                            } else {
                                bd.getUserBookData().setHasMastered(false);
                                bd.getUserBookData().setNotMastered(true);

                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);
                            }
                        }
                    });
                }

                @Override
                public boolean isJudgeTargetUserBookData(BookData bookData) {
                    // 未再生では、覚えたページでも、おぼえていないページでもないものだけが対象。
                    return !bookData.getUserBookData().getHasMastered() && !bookData.getUserBookData().getNotMastered();
                }

                @Override
                public boolean isOnTabImageRequireDataRefresh() {
                    return true;
                }

                @Override
                public ModeType getModeType() {
                    return ModeType.WORD;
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
                public int getCustomViewPosition0LayoutId() {
                    return 0;
                }

                @Override
                public boolean isCustomViewPositon0() {
                    return false;
                }

                @Override
                public void setupCustomViewPostion0(View l) {

                }

                // Requeries through getMyListData, which also replaces nowCondition and reports it
                // to the activity again.
                @Override
                public List<BookData> getMyData() {
                    return getMyListData();
                }

                @Override
                public BookDataCondition getNowCondition() {
                    return nowCondition;
                }

                // Reports a sound for every row without looking at the data.
                @Override
                public boolean isSoundExists(BookData bookData) {
                    return true;
                }

                @Override
                public void sendAnalyticsEvent() {
                    // WORD_MODE_UNPLAYED_PLAY
                    List<String> wordModeUnPlayBookCds = new ArrayList<>();
                    StringBuffer wordModeUnPlayBookCdsSb = new StringBuffer();
                    // Collects each book code once, in row order; for rows with book codes A, B, A
                    // the buffer becomes "A,B,".
                    for(BookData bookData : adapter.getBookDatas()) {
                        if(!wordModeUnPlayBookCds.contains(bookData.getBook().getBookCd())) {
                            wordModeUnPlayBookCds.add(bookData.getBook().getBookCd());
                            wordModeUnPlayBookCdsSb.append(bookData.getBook().getBookCd()).append(",");
                        }
                    }
                    // Drops the trailing comma, so "A,B," becomes "A,B"; this requires at least
                    // one row, since the last character is removed without checking the length.
                    String target = wordModeUnPlayBookCdsSb.substring(0, wordModeUnPlayBookCdsSb.length()-1);
                    Bundle unPlayBundle = new Bundle();
                    unPlayBundle.putString(FirebaseAnalytics.Param.ITEM_ID, target);
                    unPlayBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, target);
                    // The same joined codes go into both ITEM_ID and ITEM_NAME, with a fixed
                    // content type, under the SELECT_CONTENT event.
                    unPlayBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "word_mode_unplayed_play");
                    getMyActivity().getMAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, unPlayBundle);
                }

                @Override
                public ExecuteType judgeExecuteType() {
                    return ExecuteType.CUSTOM;
                }

                @Override
                public void execute(List<BookData> data, BookDataCondition nowCondition, int trackNoIdx) {
                    // Only the first row's book picks the listening pattern, together with the
                    // user's subscription flag and pattern number 1, so data must hold at least
                    // one entry.
                    getMyActivity().startService(data,
                            DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(getMyActivity().getMyRealm(), data.get(0).getBook(), getMyActivity().getSubscription().getHasSub().booleanValue(), 1),
                            nowCondition, trackNoIdx);
                }

                @Override
                public String getPlayModeForFirebase() {
                    return "unplayed-" + ModeType.WORD.getCode();
                }

                @Override
                public boolean isRefreshListRecordStatusChange() {
                    return true;
                }
            });
            listView.setAdapter(adapter);

            // 対象データが存在していた場合、画面初期化。
            caseFoundViewVisibility();
        } else {
            // 未登録メッセージを表示する。
            caseNotFoundViewVisibility();
        }
        return getMyView();
    }

    // 未登録メッセージを非表示にして、教材トラック一覧情報を可視状態にする。
    private void caseFoundViewVisibility() {
        // 教材トラック一覧情報 レイアウト
        TextView noMasteredTextView = (TextView)getMyView().findViewById(R.id.textView_fragment_un_play_label_un_registed);
        ListView listView = (ListView)getMyView().findViewById(R.id.listView_fragment_un_play);
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so the list and
        // the message swap without other views moving.
        noMasteredTextView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    // 未登録メッセージを可視化して、教材トラック一覧情報を非表示にする。
    private void caseNotFoundViewVisibility() {
        // 教材トラック一覧情報 レイアウト
        TextView noMasteredTextView = (TextView)getMyView().findViewById(R.id.textView_fragment_un_play_label_un_registed);
        ListView listView = (ListView)getMyView().findViewById(R.id.listView_fragment_un_play);
        noMasteredTextView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void noticeChangeListState() {
        // Null when the screen opened with no matching tracks; in that case there is nothing to
        // redraw.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects word-mode records with both mastered flags false, sorted by play time, then drops
     * entries the subscription filter excludes.
     */
    private List<BookData> getMyListData() {
        nowCondition = new BookDataCondition();
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setHasMastered(false);
        nowCondition.setNotMastered(false);
        nowCondition.setIsPlayedAtSort(true);
        // Every call reports the new condition to the activity, including the calls the adapter
        // makes through getMyData.
        getMyActivity().noticeChangeCondition(nowCondition);

        List<BookData> data = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition);
        // データを契約ユーザー・非契約ユーザーでフィルタリング
        data = filterSubscriptionOnly(data);
        return data;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the screen under a fixed label together with this class's simple name each
        // time the fragment starts.
        getMyActivity().changeScreenName("WordModeWordListViewController_unplayed", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "UnPlayListFragment called onDetach");
    }
}
