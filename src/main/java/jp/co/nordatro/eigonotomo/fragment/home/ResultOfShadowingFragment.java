/*
 * Shows the result of a shadowing session as a list of sentences, each with a pass toggle that is
 * stored in the database, plus buttons to finish or to repeat the session. The caller must hand in
 * both sentence lists through setBookDatas before the view is built: the list adapter reads
 * mCompleteDatas, and the "one more" button restarts shadowing with mOriginalDatas. Both lists
 * live in plain fields, not in the arguments Bundle. onResume stamps a start time and onPause
 * turns the elapsed time into study seconds for the active book. Each row reads, and on tap
 * rewrites, the DailyChallenge record of its sentence for the shadowing test type.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

/**
 * シャドウイング結果画面
 */
public class ResultOfShadowingFragment extends AbstractCustomFragment{

    /**
     * mOriginalDatas is only used to restart shadowing, while mCompleteDatas is what the list
     * shows.
     */
    private List<BookData> mOriginalDatas, mCompleteDatas;

    /**
     * The Bundle stays empty, so the data this screen needs comes only from setBookDatas.
     */
    public static ResultOfShadowingFragment newInstance() {
        ResultOfShadowingFragment fragment = new ResultOfShadowingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the caller's list references as they are, so later changes by the caller show up
     * here; call this before onCreateView runs.
     */
    public void setBookDatas(List<BookData> mOriginalDatas, List<BookData> mCompleteDatas) {
        this.mOriginalDatas = mOriginalDatas;
        this.mCompleteDatas = mCompleteDatas;
    }

    /**
     * Written in onResume and read in onPause, so each pause measures only the time since the
     * latest resume.
     */
    private long thisModeStartTimeMilliSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfShadowingFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfShadowingFragment called onCreateView");

        // シャドーイング結果画面
        createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_shadowing);
        // The header uses a close icon, and its button (button_part_of_header_back_to) gets its
        // listener below.
        initializeViewHeader(getString(R.string.shadowing_title), getString(R.string.blank), R.drawable.icon_close, true);

        //「終了」ボタンコンポーネント
        Button doFinishBtn = (Button) getMyView().findViewById(R.id.button_result_of_shadowing_do_finish);
        // 「終了」ボタンのクリックイベントを登録
        doFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling onBackPressed twice leaves this result screen and then the screen
                // beneath it, so the user goes back two levels rather than one.
                getMyActivity().onBackPressed();
                getMyActivity().onBackPressed();
            }
        });

        //「閉じる」ボタンコンポーネント
        Button closeBtn = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        // 「閉じる」ボタンのクリックイベントを登録
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same two-step back as the finish button, so closing and finishing lead to the
                // same place.
                getMyActivity().onBackPressed();
                getMyActivity().onBackPressed();
            }
        });

        //「もう一度」ボタンコンポーネント
        Button doOneMoreBtn = (Button) getMyView().findViewById(R.id.button_result_of_shadowing_do_one_more);
        // 「もう一度」ボタンのクリックイベントを登録
        doOneMoreBtn.setOnClickListener(new View.OnClickListener() {

            // Only one back press here: this result screen is removed first, and then shadowing
            // starts again from index 0 over the full original list.
            @Override
            public void onClick(View v) {

                //自分を戻る
                getMyActivity().onBackPressed();
                //シャドーイング画面を表示する
                getMyActivity().showShadowing(mOriginalDatas, 0, true);
            }
        });

        //カスタムリストViewコンポーネント
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_result_of_shadowing);
        // リストアダプターを生成します。
        ListAdapter adapter = new ListAdapter(mCompleteDatas);
        // リストにリストアダプターをセットします。
        listView.setAdapter(adapter);

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tracker変更
        getMyActivity().changeScreenName("ShadowingResultViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "ResultOfShadowingFragment called onResume");

        // Resetting the stamp on every resume keeps time spent in the background out of the
        // recorded study time.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("eigonotomo", "ResultOfShadowingFragment called onPause");

        // Integer division truncates, so for example 2,999 ms since resume gives 2 seconds and
        // anything under 1,000 ms gives 0.
        int seconds = (int)((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000);
        // The seconds are credited to the currently active book under the shadowing label.
        recordStudyTime(seconds, app.activeBookCd, "シャドーイング");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ResultOfShadowingFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    /**
     * シャドーイングアダプター
     */
    protected class ListAdapter extends BaseAdapter {

        // 表示する問題リスト
        List<BookData> bookDatas;

        /**
         * コンストラクター
         *
         * @param bookDatas
         */
        public ListAdapter(List<BookData> bookDatas) {
            this.bookDatas = bookDatas;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getItem and getView are never reached with it.
            return bookDatas == null ? 0 : bookDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return bookDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are only stable while the list does not
            // change.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null) {
                // すでに作成したビューがある場合はそれを利用します。
                view = convertView;
            } else {
                // ビューを作成します。
                LayoutInflater inflater =
                        (LayoutInflater)getMyActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                        );
                // Inflated with no parent; a recycled convertView keeps its old contents until the
                // fields below overwrite them.
                view = inflater.inflate(
                        R.layout.part_of_shadowing_result_list, null
                );
            }

            // 問題リストの1問
            final BookData bookData = (BookData) getItem(position);

            // はずれをカバー
            if (bookData != null) {

                // 部品のレイアウトリソース
                TextView trackNoText = (TextView) view.findViewById(R.id.textView_part_of_shadowing_result_list_track_no);
                TextView englishText = (TextView) view.findViewById(R.id.textView_part_of_shadowing_result_list_english);
                // 合格ボタン
                final ImageView rememberBtn = (ImageView) view.findViewById(R.id.imageButton_part_of_shadowing_result_list_remember);

                //トラック番号
                trackNoText.setText(bookData.getCategory().getCategoryNo().toString() + "-" + bookData.getTrackNo().toString());
                //英文
                Spanned spannedText = Html.fromHtml(bookData.getSentence());
                // The stored sentence is parsed as HTML, so any markup in it shows as styling
                // rather than as tags.
                englishText.setText(spannedText);

                // デイリーチャレンジ
                DailyChallenge oneChallenge = DbAccessor.findDailyChallengeByBookData(
                        getMyActivity().getMyRealm(),
                        bookData,
                        TestType.SHADOWING.getCode()
                );

                // The record is used without a null check, so every listed sentence must already
                // have a shadowing DailyChallenge.
                if (oneChallenge.getPassed()) {
                    //合格
                    rememberBtn.setImageResource(R.drawable.image_passed);
                } else {
                    //不合格
                    rememberBtn.setImageResource(R.drawable.image_passed_off);
                }

                //合格ボタンのクリックイベントを登録
                rememberBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The record is fetched again through the transaction's own realm so that
                        // the write happens inside it. The passed flag is flipped: clearing it
                        // also nulls the passed date, setting it stamps app.now, and either way
                        // the update date is refreshed and the icon is switched to match.
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // デイリーチャレンジ
                                DailyChallenge oneChallenge = DbAccessor.findDailyChallengeByBookData(
                                        realm,
                                        bookData,
                                        TestType.SHADOWING.getCode()
                                );
                                if (oneChallenge.getPassed()) {
                                    //不合格
                                    oneChallenge.setPassed(false);
                                    oneChallenge.setPassedDate(null);
                                    oneChallenge.setUpdated(DateUtil.getLocalDate());
                                    //不合格
                                    rememberBtn.setImageResource(R.drawable.image_passed_off);
                                } else {
                                    //合格
                                    oneChallenge.setPassed(true);
                                    oneChallenge.setPassedDate(app.now);
                                    oneChallenge.setUpdated(DateUtil.getLocalDate());
                                    //合格
                                    rememberBtn.setImageResource(R.drawable.image_passed);
                                }
                            }
                        });

                    }
                });



                //行のクリックイベントを登録
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Tapping a row passes its sentence to startOneTimeService; the finish
                        // callback is empty, so nothing on this screen changes when it ends.
                        getMyActivity().startOneTimeService(bookData, null, new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {

                            }
                        });
                    }
                });
            }
            return view;
        }
    }
}
