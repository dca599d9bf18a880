/*
 * Shows the words finished in a word-card session as a scrollable list, with two ways out: closing
 * the screen, or starting a word test on those same words. The caller supplies the data through
 * setBookDatas before the view is built. onCreateView then wires the header, the two footer
 * buttons and the list adapter. Tapping a row starts one-off audio playback of its word through
 * the hosting MainActivity, and both buttons also go through that activity.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.TextUtil;

public class ResultOfWordCardFragment extends AbstractCustomFragment{
    private Integer categoryNo;
    private List<BookData> mOriginalDatas;
    private List<BookData> mCompleteDatas;

    public static ResultOfWordCardFragment newInstance(){
        ResultOfWordCardFragment fragment = new ResultOfWordCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the category and the lists by reference. It must run before onCreateView, because the
     * test button and the list adapter read mCompleteDatas set here, and nothing else assigns it.
     */
    public void setBookDatas(final Integer categoryNo, final List<BookData> originalDatas, final List<BookData> completeDatas){
        this.categoryNo = categoryNo;
        this.mOriginalDatas = originalDatas;
        this.mCompleteDatas = completeDatas;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfWordCardFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfWordCardFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_word_card);
        // ヘッダー部
        initializeViewHeader(getString(R.string.word_card_title), getString(R.string.blank), R.drawable.icon_close, true);

        // フッター部
        final Button finishButton = (Button)getMyView().findViewById(R.id.button_result_of_word_card_do_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().onBackPressed();
            }
        });
        final Button testButton = (Button)getMyView().findViewById(R.id.button_result_of_word_card_do_test);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this screen first, then opens a word test over mCompleteDatas starting at
                // index 0, passing the flags through to showWordTest unchanged.
                getMyActivity().onBackPressed();
                // 単語テスト実施
                getMyActivity().showWordTest(categoryNo, mCompleteDatas, 0, true, false, true, true, true);
            }
        });

        // 本文
        final ListView listView = (ListView)getMyView().findViewById(R.id.listView_result_of_word_card);
        // The list shows only the completed words.
        listView.setAdapter(new ListAdapter(mCompleteDatas));

        return getMyView();
    }

    @Override
    public void onStart(){
        super.onStart();
        // 画面名設定
        getMyActivity().changeScreenName("WordCardResultViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ResultOfWordCardFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    /**
     * Binds one BookData per row. getItemId returns the position itself, so ids follow list order.
     */
    protected class ListAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are inflated only when the ListView has no recycled view to offer. A recycled
            // row still holds the previous word's text and listener, so every field and the click
            // listener below are set again on each call.
            if(convertView == null){
                LayoutInflater layoutInflater = (LayoutInflater)getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.part_of_word_card_result_list, null);
            }

            final BookData bookData = (BookData) getItem(position);
            // getTrackNo() is converted with toString(), so every bound entry needs a non-null
            // track number.
            if (bookData != null) {
                // 各種ウィジェット取得
                final TextView trackNo  =(TextView)convertView.findViewById(R.id.textView_part_of_word_card_result_list_track_no);
                final TextView english = (TextView)convertView.findViewById(R.id.textView_part_of_word_card_result_list_english);
                final TextView japanese = (TextView)convertView.findViewById(R.id.textView_part_of_word_card_result_list_japanese);
                final ImageView sound = (ImageView)convertView.findViewById(R.id.imageButton_part_of_word_card_result_list_sound);

                // テキスト設定
                trackNo.setText(bookData.getTrackNo().toString()); // トラックNo
                // English is parsed as HTML so its markup is rendered, while the Japanese text
                // goes through TextUtil.setRemovalHtmlTagText.
                english.setText(Html.fromHtml(bookData.getEnglish())); // 英語
                TextUtil.setRemovalHtmlTagText(japanese, bookData.getJapanese()); // 日本語

                // 音声再生
                convertView.setOnClickListener(new View.OnClickListener() {
                    // The row's BookData is handed to the activity's one-time playback service.
                    // The finish callback is empty, so nothing on this screen reacts when playback
                    // ends.
                    @Override
                    public void onClick(final View view) {
                        // 音声再生サービス起動
                        getMyActivity().startOneTimeService(bookData, null, new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {
                                // do nothing...
                            }
                        });
                    }
                });
            }

            return convertView;
        }

    }
}
