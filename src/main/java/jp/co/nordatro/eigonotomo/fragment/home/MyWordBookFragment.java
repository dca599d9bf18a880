/*
 * Shows the user's word book as a list of DailyChallenge rows by supplying word-specific layouts,
 * filter-menu labels and row binding to the list code inherited from
 * AbstractCoverageOfWordFragment. onCreateView builds the view, the header and the list through
 * inherited helpers, and the overrides below give that code the list view, the row layout, the
 * mode and test types, and how each row is filled. Two header toggles hide the English or the
 * Japanese text in every row. Their state is mirrored into app flags and saved. Tapping a row
 * plays its content and, while a language is hidden, lets the user reveal or re-hide that row's
 * text. The time between onResume and onPause is recorded as study time.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCoverageOfWordFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.TextUtil;

/**
 * マイ単語帳リストFragment
 */
public class MyWordBookFragment extends AbstractCoverageOfWordFragment {

    /**
     * Header toggle for hiding English. It is assigned in setListHeaderView, read by setListView
     * and selectListItem when rows are bound or tapped, and set to null in onDetach.
     */
    ToggleButton hiddenEnglish;

    ToggleButton hiddenJapanese;

    /**
     * Wall-clock start in milliseconds from DateUtil.getLocalTime. It is set on every onResume, so
     * each resume and pause pair is measured separately.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * インスタンスを生成して返す
     * @return MyWordBookFragmentインスタンス
     */
    public static MyWordBookFragment newInstance() {
        // No arguments are put in the Bundle, so every instance starts the same and its toggle
        // state comes from the app flags.
        MyWordBookFragment fragment = new MyWordBookFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ~ on creation ~
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("eigonotomo", "MyWordBookFragment called onCreateView");

        // createView must run first, because every later step reaches the layout through
        // getMyView.
        createView(inflater, container, savedInstanceState, R.layout.fragment_my_word_book);

        initializeViewHeader(getString(R.string.my_word_book_title), getString(R.string.blank),
                R.drawable.icon_close, true);

        // The header is set up before the list is displayed, because binding and tapping rows read
        // hiddenEnglish and hiddenJapanese, which are assigned in setListHeaderView.
        setupListHeader(getMyView());

        displayListByChangeCondition(getMyView());

        return getMyView();
    }

    /**
     * ~ view and data ~
     */

    /**
     * リスト要素取得
     * @return リスト
     */
    @Override
    public ListView getListView() {
        return (ListView) getMyView().findViewById(R.id.listView_my_word_book);
    }

    /**
     * リスト用のモードタイプを取得
     * @return タイプ
     */
    @Override
    public ModeType getModeType() {
        return ModeType.WORD;
    }

    /**
     * リスト用のテストタイプを取得
     * @return テストタイプ
     */
    @Override
    public TestType getTestType() {
        return TestType.WORD_TEST;
    }

    /**
     * リスト絞り込みメニューの全件表示の文言取得
     * @return 文言
     */
    @Override
    public String getConditionMenuAllString() {
        return getString(R.string.my_word_book_condition_all);
    }

    /**
     * リスト絞り込みメニューの合格済み表示の文言取得
     * @return 文言
     */
    @Override
    public String getConditionMenuPassedString() {
        return getString(R.string.my_word_book_condition_passed);
    }

    /**
     * リスト絞り込みメニューの未合格表示の文言取得
     * @return 文言
     */
    @Override
    public String getConditionMenuNotPassedString() {
        return getString(R.string.my_word_book_condition_not_passed);
    }

    /**
     * リスト絞り込みメニューの未出題表示の文言取得
     * @return 文言
     */
    @Override
    public String getConditionMenuUnquestionedString() {
        return getString(R.string.my_word_book_condition_unquestioned);
    }

    /**
     * Firebase出力用の文字列取得
     * @return 文字列
     */
    @Override
    public String getPlayModeForFirebase() {
        // Joins the active book code and the MY_WORD_LIST code with a hyphen, so a book code of 12
        // gives 12 followed by a hyphen and that code.
        return app.activeBookCd + "-" + UserInfoDataType.MY_WORD_LIST.getCode();
    }

    /**
     * リストヘッダーにViewを設定
     * @param listHeaderView リストヘッダーView
     */
    @Override
    public void setListHeaderView(View listHeaderView) {

        hiddenEnglish = (ToggleButton) listHeaderView.findViewById(
                R.id.toggleButton_my_word_book_header_hidden_english);
        hiddenJapanese = (ToggleButton) listHeaderView.findViewById(
                R.id.toggleButton_my_word_book_header_hidden_japanese);
        final TextView hiddenEnglishText = (TextView) listHeaderView.findViewById(
                R.id.textView_my_word_book_header_hidden_english);
        final TextView hiddenJapaneseText = (TextView) listHeaderView.findViewById(
                R.id.textView_my_word_book_header_hidden_japanese);

        // Restores the saved toggle state: a checked toggle gets a white label and an unchecked
        // one a gray label.
        if (app.isMyWordBookHiddenEnglish) {
            hiddenEnglish.setChecked(true);
            hiddenEnglishText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            hiddenEnglish.setChecked(false);
            hiddenEnglishText.setTextColor(getResources().getColor(R.color.appGrayColor));
        }

        if (app.isMyWordBookHiddenJapanese) {
            hiddenJapanese.setChecked(true);
            hiddenJapaneseText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        } else {
            hiddenJapanese.setChecked(false);
            hiddenJapaneseText.setTextColor(getResources().getColor(R.color.appGrayColor));
        }

        hiddenEnglish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checking English unchecks Japanese, so clicking never leaves both languages
                // hidden. Unchecking English leaves Japanese as it was.
                if (hiddenEnglish.isChecked()) {
                    hiddenJapanese.setChecked(false);
                    hiddenEnglishText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    hiddenJapaneseText.setTextColor(getResources().getColor(R.color.appGrayColor));
                } else {
                    hiddenEnglishText.setTextColor(getResources().getColor(R.color.appGrayColor));
                }

                // Both flags are copied and saved on every click, because this click may also have
                // changed the other toggle. notifyDataSetChanged then rebinds the rows so that
                // setListView applies the new visibility.
                app.isMyWordBookHiddenEnglish = hiddenEnglish.isChecked();
                app.isMyWordBookHiddenJapanese = hiddenJapanese.isChecked();
                app.save();

                adapter.notifyDataSetChanged();
            }
        });

        hiddenJapanese.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirrors the English listener: checking Japanese unchecks English and swaps the
                // label colors.
                if (hiddenJapanese.isChecked()) {
                    hiddenEnglish.setChecked(false);
                    hiddenEnglishText.setTextColor(getResources().getColor(R.color.appGrayColor));
                    hiddenJapaneseText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                } else {
                    hiddenJapaneseText.setTextColor(getResources().getColor(R.color.appGrayColor));
                }

                app.isMyWordBookHiddenEnglish = hiddenEnglish.isChecked();
                app.isMyWordBookHiddenJapanese = hiddenJapanese.isChecked();
                app.save();

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * リスト要素にデータを設定
     * @param view リスト要素のView
     * @param dailyChallenge リスト要素に対応するDailyChallenge
     */
    @Override
    public void setListView(View view, DailyChallenge dailyChallenge) {

        TextView trackNoText = (TextView) view.findViewById(
                R.id.textView_part_of_my_word_book_list_track_no);
        TextView englishText = (TextView) view.findViewById(
                R.id.textView_part_of_my_word_book_list_english);
        TextView japaneseText = (TextView) view.findViewById(
                R.id.textView_part_of_my_word_book_list_japanese);

        // A null Boolean counts as false. A book that uses category track numbers shows category
        // 3, track 12 as "3-12"; any other book shows "12".
        if (dailyChallenge.getBookData().getBook().getUseCategoryTrackNum() != null &&
                dailyChallenge.getBookData().getBook().getUseCategoryTrackNum()) {
            trackNoText.setText(dailyChallenge.getCategoryNo() + "-" + dailyChallenge.getTrackNo());
        } else {
            trackNoText.setText(String.valueOf(dailyChallenge.getTrackNo()));
        }
        // The English text is rendered as HTML, while the Japanese text has its tags stripped by
        // TextUtil.
        englishText.setText(Html.fromHtml(dailyChallenge.getBookData().getEnglish()));
        TextUtil.setRemovalHtmlTagText(japaneseText, dailyChallenge.getBookData().getJapanese());

        // INVISIBLE keeps the text's space in the layout, so a row keeps its height whether its
        // text is shown or hidden.
        if (hiddenEnglish.isChecked()) {
            englishText.setVisibility(View.INVISIBLE);
        } else {
            englishText.setVisibility(View.VISIBLE);
        }

        if (hiddenJapanese.isChecked()) {
            japaneseText.setVisibility(View.INVISIBLE);
        } else {
            japaneseText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * リスト要素の覚えたボタン画像を取得
     * @param view リスト要素のView
     * @return 覚えたボタン画像
     */
    @Override
    public ImageView getRememberImage(View view) {
        return (ImageView) view.findViewById(R.id.imageButton_part_of_my_word_book_list_remember);
    }

    /**
     * 複数要素表示リストのそれぞれの要素クリック時のアクション
     * @param view View
     * @param dailyChallenges DailyChallengeのリスト
     * @param position リスト要素の番号
     */
    @Override
    public void selectListItem(View view, List<DailyChallenge> dailyChallenges, int position) {

        // コンテンツの再生
        getMyActivity().startOneTimeService(dailyChallenges.get(position).getBookData(), null,
                new MainActivity.OneTimeServiceFinishCallback() {
                    // The finish callback is empty, so nothing happens here when playback ends.
                    @Override
                    public void finish() {
                    }
                });

        // These are the text views of the tapped row only, so a reveal affects just that row.
        TextView englishText = (TextView) view.findViewById(
                R.id.textView_part_of_my_word_book_list_english);
        TextView japaneseText = (TextView) view.findViewById(
                R.id.textView_part_of_my_word_book_list_japanese);

        // The tap toggles the English text only while the header hides English. The next
        // notifyDataSetChanged rebinds the rows and hides the text again through setListView.
        if (hiddenEnglish.isChecked()) {
            if (englishText.getVisibility() == View.INVISIBLE) {
                englishText.setVisibility(View.VISIBLE);
            } else {
                englishText.setVisibility(View.INVISIBLE);
            }
        }

        if (hiddenJapanese.isChecked()) {
            if (japaneseText.getVisibility() == View.INVISIBLE) {
                japaneseText.setVisibility(View.VISIBLE);
            } else {
                japaneseText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /* トラック名を取得 */
    @Override
    public String getTrackName(BookData bookData) {
        // The Spanned from Html.fromHtml is turned into plain text by the string concatenation, so
        // track 5 with "<b>go</b>" gives "5 go".
        return bookData.getTrackNo() + " " + Html.fromHtml(bookData.getEnglish());
    }

    /**
     * ~ ~ lifecycle ~ ~
     */

    /**
     * onStart時にスクリーン名を設定
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reports a fixed screen name together with the class's simple name to the activity.
        getMyActivity().changeScreenName("MyWordBookViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "MyWordBookFragment called onResume");
        // The timer restarts on every resume, so time spent in the background is not counted.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "MyWordBookFragment called onPause");
        // Integer division truncates, so an elapsed time of 90,500 ms records 90 seconds.
        int thisModePlayedTimeSeconds = (int) ((DateUtil.getLocalTime() -
                thisModeStartTimeMilliSeconds) / 1000);
        // The seconds are recorded against the active book with a fixed label string.
        recordStudyTime(thisModePlayedTimeSeconds, app.activeBookCd, "\u30de\u30a4\u5358\u8a9e\u5e33");
    }

    /**
     * Fragmentが切り離される時に呼ばれるメソッド
     */
    @Override
    public void onDetach() {

        // The toggle references are cleared on detach. A view that is built again gets new ones
        // from setListHeaderView.
        hiddenEnglish = null;
        hiddenJapanese = null;

        super.onDetach();

        Log.d("eigonotomo", "MyWordBookFragment called onDetach");
    }

    /**
     * Fragmentを閉じる時に呼ばれるメソッド
     */
    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    /**
     * リスト要素のレイアウトIDを取得
     * @return レイアウトID
     */
    @Override
    public int getListDrawableId() {
        return R.layout.part_of_my_word_book_list;
    }

    /**
     * リスト要素作成時にbookDataか否かを判別
     * @return BookDataならtrue
     */
    @Override
    public boolean isBookDataBase() {
        // Returning false makes the rows DailyChallenge-based, which is why the BookData overloads
        // below are left empty.
        return false;
    }

    @Override
    public void selectListItemForBookDataBase(View view, List<BookData> bookDatas, int position) {
    }

    @Override
    public void setListView(View view, BookData bookData) {
    }

    @Override
    public boolean isUnquestionedTarget() {
        return true;
    }

    @Override
    public boolean isScrollHeader() {
        return false;
    }

    @Override
    public boolean isRefreshListRecordStatusChange() {
        return false;
    }
}
