/*
 * Lists the words linked to one passage and plays a word when its row is tapped. setData must
 * supply the passage's BookData before onCreateView. onCreateView builds a relation key from the
 * passage's category number and track number and queries the activity's Realm through DbAccessor
 * for matching BookData in the same book. The results feed a plain BaseAdapter whose rows show the
 * track number and the English and Japanese text with HTML tags removed. finishFragment clears the
 * target reference.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.RealmResults;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.TextUtil;

/**
 * パッセージ取り出し単語リストFragment
 */
public class PassageWordListFragment extends AbstractCustomFragment {

    /**
     * The passage whose words are listed. It is set by setData, read once in onCreateView and set
     * to null in finishFragment.
     */
    private BookData targetBookData;

    /**
     * インスタンスを生成して返す
     * @return PassageWordListFragmentインスタンス
     */
    public static PassageWordListFragment newInstance() {
        PassageWordListFragment fragment = new PassageWordListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * データセット
     * @param targetBookData 対象BookData
     */
    public void setData(BookData targetBookData) {
        this.targetBookData = targetBookData;
    }

    /**
     * ~ on creation ~
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "PassageWordListFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("eigonotomo", "PassageWordListFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_passage_word_list);

        // The header gets a title and a back label. This overload takes no icon argument.
        initializeViewHeader(getString(R.string.passage_word_list_navi),
                getString(R.string.passage_word_list_backto), true);

        // The key is the passage's category number and track number joined by a hyphen, so
        // category 2, track 7 gives "2-7". The search is limited to the passage's book code.
        RealmResults<BookData> bookDatas = DbAccessor.findBookDatasByBookCdAndWordPassageModeRelationKey(
                getMyActivity().getMyRealm(), targetBookData.getBook().getBookCd(),
                targetBookData.getCategory().getCategoryNo() + "-" + targetBookData.getTrackNo());

        ((ListView) getMyView().findViewById(R.id.listView_passage_word_list)).setAdapter(
                new ListAdapter(bookDatas));

        return getMyView();
    }

    /**
     * onStart時にスクリーン名を設定
     */
    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("PassageWordListViewController", getClass().getSimpleName());
    }

    /**
     * Fragmentが切り離される時に呼ばれるメソッド
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "PassageWordListFragment called onDetach");
    }

    /**
     * Fragmentを閉じる時に呼ばれるメソッド
     */
    @Override
    public void finishFragment() {
        targetBookData = null;
        super.finishFragment();
    }

    /**
     * Adapter
     */
    protected class ListAdapter extends BaseAdapter {

        /**
         * The RealmResults from onCreateView are held here directly as a List, with no copy made
         * in this class.
         */
        List<BookData> bookDatas;

        public ListAdapter(List<BookData> bookDatas) {
            this.bookDatas = bookDatas;
        }

        @Override
        public int getCount() {
            return bookDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return bookDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused and inflated only when none is given.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getMyActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.part_of_passage_word_list, null);
            }

            TextView trackNoText = (TextView) convertView.findViewById(
                    R.id.textView_part_of_passage_word_list_track_no);
            TextView englishText = (TextView) convertView.findViewById(
                    R.id.textView_part_of_passage_word_list_english);
            TextView japaneseText = (TextView) convertView.findViewById(
                    R.id.textView_part_of_passage_word_list_japanese);

            final BookData bookData = (BookData) getItem(position);

            // The row's texts and listener are set only for a non-null item. Otherwise the row
            // keeps whatever its views already held.
            if (bookData != null) {
                // Only the track number is shown here, unlike the category-track form in the word
                // book list.
                trackNoText.setText(String.valueOf(bookData.getTrackNo()));
                TextUtil.setRemovalHtmlTagText(englishText, bookData.getEnglish());
                TextUtil.setRemovalHtmlTagText(japaneseText, bookData.getJapanese());
                // The listener is set again on each bind and captures this row's bookData, so a
                // recycled row never plays the word it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays just the tapped word. The empty finish callback means nothing
                        // happens when playback ends.
                        getMyActivity().startOneTimeService(bookData, null,
                                new MainActivity.OneTimeServiceFinishCallback() {
                                            @Override
                                            public void finish() {
                                            }
                                        });
                    }
                });
            }

            return convertView;
        }
    }
}
