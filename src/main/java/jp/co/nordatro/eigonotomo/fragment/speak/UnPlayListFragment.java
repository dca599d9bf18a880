/*
 * Shows word-mode entries the user has not yet learned (neither mastered nor marked not mastered)
 * as a track list and opens them in the speak reading screen. getMyListData builds a fresh
 * BookDataCondition, reports it to the activity and queries the realm, and its result decides
 * between the list and the not-found label. A TrackListViewable gives the adapter this screen's
 * rules: a checkbox image per learning state, a tap that cycles that state in a realm transaction,
 * custom execution into the reader, and an analytics event listing the book codes. The adapter and
 * nowCondition are kept as fields so later calls can reach them.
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

public class UnPlayListFragment extends AbstractCustomFragment {
    /**
     * Replaced on every getMyListData call; adapter stays null when the first query finds nothing.
     */
    private BookDataCondition nowCondition;
    private TrackListAdapter adapter;

    public static UnPlayListFragment newInstance() {
        UnPlayListFragment fragment = new UnPlayListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * コンストラクタ
     */
    public UnPlayListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "UnPlayListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * 画面生成メソット
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "UnPlayListFragment called onCreateView");
        // 画面生成
        createView(inflater, container, savedInstanceState, R.layout.fragment_word_un_play_list);

        // ヘッダの設定
        this.initializeViewHeader(getString(R.string.speak_unplay_list_title), getString(R.string.speak_unplay_list_back_to), true);

        // setup list view
        final List<BookData> listData = getMyListData();
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_fragment_un_play);
        // With no data the adapter is never created and only the not-found label is shown.
        if (listData.size() != 0) {
            adapter = new TrackListAdapter(listData, new TrackListViewable() {

                /**
                 * データが存在しない場合の画面構成
                 */
                @Override
                public void caseNotFoundViewVisibility() {
                    // Lets the adapter switch this screen to the not-found layout.
                    UnPlayListFragment.this.caseNotFoundViewVisibility();
                }

                /**
                 * 本の画像を表示するか
                 * @return
                 */
                @Override
                public boolean isShowBookImage() {
                    return true;
                }

                /**
                 * カスタムビューポジション0の場合に出力するViewのセットアップ処理
                 * @param listView
                 */
                @Override
                public void setupCustomViewPostion0(View listView) {
                }

                /**
                 * カスタムViewのポジション0が存在するか
                 * @return
                 */
                @Override
                public boolean isCustomViewPositon0() {
                    // No extra row at position 0; getCustomViewPosition0LayoutId returns 0 to
                    // match.
                    return false;
                }

                /**
                 * カスタムViewポジション0のレイアウトId取得
                 * @return
                 */
                @Override
                public int getCustomViewPosition0LayoutId() {
                    return 0;
                }

                /**
                 * 進捗状態を変えた場合にリストを更新するか
                 * @return
                 */
                @Override
                public boolean isRefreshListRecordStatusChange() {
                    // If the adapter re-fetches through getMyData after a tap, the tapped entry no
                    // longer matches the query, because tapping always leaves one learning flag
                    // set.
                    return true;
                }


                /**
                 * 画像タップ時にデータの再取得が必要か
                 * @return
                 */
                @Override
                public boolean isOnTabImageRequireDataRefresh() {
                    return true;
                }

                /**
                 * セルの左画像を押下
                 * @param d BookData
                 */
                @Override
                public void onTapImage(BookData d) {
                    // 習得済み→未習得、未習得→習得済み、未学習→未習得の順に切り替える
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {

                        @Override
                        public void execute(Realm realm) {
                            // The stored copy is looked up by d and written inside the
                            // transaction; d gets the same values so the row the adapter holds
                            // matches the stored record.
                            BookData bookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), d);

                            // The cycle reads d: mastered becomes not mastered, not mastered
                            // becomes mastered, and unlearned becomes not mastered. Every branch
                            // leaves exactly one flag true, so a tap never returns an entry to
                            // unlearned.
                            if (d.getUserBookData().getHasMastered()) {
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);

                                d.getUserBookData().setHasMastered(false);
                                d.getUserBookData().setNotMastered(true);
                            } else if (d.getUserBookData().getNotMastered()) {
                                bookData.getUserBookData().setHasMastered(true);
                                bookData.getUserBookData().setNotMastered(false);

                                d.getUserBookData().setHasMastered(true);
                                d.getUserBookData().setNotMastered(false);
                            } else {
                                bookData.getUserBookData().setHasMastered(false);
                                bookData.getUserBookData().setNotMastered(true);

                                d.getUserBookData().setHasMastered(false);
                                d.getUserBookData().setNotMastered(true);
                            }
                        }
                    });
                }

                /**
                 * 未学習のデータかを判定
                 * @param d BookData
                 * @return boolean
                 */
                @Override
                public boolean isJudgeTargetUserBookData(BookData d) {
                    // Unlearned means both flags are false, the same pair the query in
                    // getMyListData filters on.
                    return !d.getUserBookData().getHasMastered() && !d.getUserBookData().getNotMastered();
                }

                /**
                 * OFF画像のidを返す
                 * @return
                 */
                @Override
                public int getListOffImageId(BookData d) {
                    // The off and on images use the same mapping, so the checkbox shows the
                    // learning state whichever of the two the adapter asks for.
                    if (d.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if (d.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                /**
                 * ON画像のidを返す
                 * @return
                 */
                @Override
                public int getListOnImageId(BookData d) {
                    if (d.getUserBookData().getHasMastered()) {
                        return R.drawable.icon_checkbox_mastered;
                    } else if (d.getUserBookData().getNotMastered()) {
                        return R.drawable.icon_checkbox_not_mastered;
                    } else {
                        return R.drawable.icon_checkbox_not_learned;
                    }
                }

                /**
                 * 音源が存在するかを確認
                 * @param d BookData
                 * @return
                 */
                @Override
                public boolean isSoundExists(BookData d) {
                    // Reports sound as present for every entry.
                    return true;
                }

                /**
                 * 実行方法の種別を返す
                 */
                @Override
                public ExecuteType judgeExecuteType() {
                    // With CUSTOM, execute below defines what playback does.
                    return ExecuteType.CUSTOM;
                }

                /**
                 * スピーク読み上げ画面を表示
                 * @param trackListData
                 */
                @Override
                public void execute(List<BookData> trackListData, BookDataCondition condition, int selectIndex) {
                    // Opens the speak reader on the given list at selectIndex; the condition
                    // argument is not passed on and the first argument is null.
                    getMyActivity().showSpeakReading(null, trackListData, selectIndex, SpeakReadingFragment.CallFrom.SPEAK, false);
                }

                /**
                 * モード種別を返す
                 * @return
                 */
                @Override
                public ModeType getModeType() {
                    // The mode reported here is SPEAK, while the query and the analytics strings
                    // use the word mode code.
                    return ModeType.SPEAK;
                }


                /**
                 * リスト表示用のデータを取得
                 * @return List<BookData>
                 */
                @Override
                public List<BookData> getMyData() {
                    // Reruns the query, which also replaces nowCondition and notifies the activity
                    // again.
                    return  getMyListData();
                }

                /**
                 * 現在の検索条件を返す
                 * @return BookDataCondition
                 */
                @Override
                public BookDataCondition getNowCondition() {
                    return nowCondition;
                }

                /**
                 * Firebase送信用の再生モード文字列を返す
                 * @return String
                 */
                @Override
                public String getPlayModeForFirebase() {
                    return "unplayed-" + ModeType.WORD.getCode();
                }

                /**
                 * Firebaseイベントを送信
                 */
                @Override
                public void sendAnalyticsEvent() {
                    // Collects distinct book codes from the adapter's current data in first-seen
                    // order, each followed by a comma; for entries from books A, A, B the buffer
                    // holds "A,B," and the substring below drops the trailing comma to give "A,B".
                    List<String> bookCdList = new ArrayList<>();
                    StringBuffer sb = new StringBuffer();
                    for (BookData data : adapter.getBookDatas()) {
                        if (!bookCdList.contains(data.getBook().getBookCd())) {
                            bookCdList.add(data.getBook().getBookCd());
                            sb.append(data.getBook().getBookCd()).append(",");
                        }
                    }

                    // Firebaseイベントログを送信
                    String bookCdString = sb.substring(0, (sb.length() - 1));
                    Bundle params = new Bundle();
                    // The same joined code string is sent as both the item id and the item name.
                    params.putString("item_id", bookCdString);
                    params.putString("item_name", bookCdString);
                    params.putString("content_type", "word_mode_unplayed_play");
                    getMyActivity().getMAnalytics().logEvent("select_content", params);
                }

                /**
                 * フィルターViewを表示するか
                 * @return
                 */
                @Override
                public boolean isFilterView() {
                    return true;
                }
            });
            myListView.setAdapter(adapter);
            caseFoundViewVisibility();
        } else {
            caseNotFoundViewVisibility();
        }

        return getMyView();
    }

    /**
     * データが存在する場合の画面構成
     */
    private void caseFoundViewVisibility() {
        TextView caseNotFoundTextView = (TextView) getMyView().findViewById(R.id.textView_fragment_un_play_label_un_registed);
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_fragment_un_play);
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout, here and in
        // caseNotFoundViewVisibility.
        caseNotFoundTextView.setVisibility(View.INVISIBLE);
        myListView.setVisibility(View.VISIBLE);
    }

    /**
     * データが存在しない場合の画面構成
     */
    private void caseNotFoundViewVisibility() {
        TextView caseNotFoundTextView = (TextView) getMyView().findViewById(R.id.textView_fragment_un_play_label_un_registed);
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_fragment_un_play);
        caseNotFoundTextView.setVisibility(View.VISIBLE);
        myListView.setVisibility(View.INVISIBLE);
    }

    /**
     * リストの状態変更を通知し再描画する
     */
    @Override
    public void noticeChangeListState() {
        // adapter is null when the screen opened with no data, so there is nothing to redraw.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * リスト描画を行うためのデータ一式を取得
     *
     * @return List<BookData>
     */
    private List<BookData> getMyListData() {
        // リアルムから検索
        nowCondition = new BookDataCondition();
        // A new condition is built on every call: the word mode code, both learning flags false
        // (unlearned), sorted by played-at.
        nowCondition.setModeType(ModeType.WORD.getCode());
        nowCondition.setHasMastered(false);
        nowCondition.setNotMastered(false);
        nowCondition.setIsPlayedAtSort(true);

        // 現在の条件を通知
        getMyActivity().noticeChangeCondition(nowCondition);

        // The condition is reported to the activity before the query runs, and nowCondition keeps
        // it for getNowCondition.
        return DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), nowCondition);
    }

    /**
     * start時の処理
     */
    @Override
    public void onStart() {
        // The screen name is set on every start, not only on first creation.
        super.onStart();
        // スクリーンネームを設定
        getMyActivity().changeScreenName("WordModeWordListViewController_unplayed", getClass().getSimpleName());
    }

    /**
     * 画面終了時の処理
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "UnPlayListFragment called onDetach");
    }
}
