/*
 * Base for screens that show, for each category of the active book, how many daily-challenge
 * questions have been passed, as a fraction, a percentage and a ring chart. onCreate loads the
 * book and its categories for the subclass's getModeType from the activity's Realm. The inner
 * ListAdapter then queries the DailyChallenge rows for each category and getTestType every time a
 * row is bound, counts the passed ones and renders them. Tapping a row hands its category number
 * to the subclass's doNextFragment; subclasses also supply the question-count hooks.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;

public abstract class AbstractCoverageOfQuestionFragment extends AbstractCustomFragment {

    /** 本 */
    protected Book book;

    /** 本の分類リスト */
    protected List<BookCategory> bookCategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads happen in onCreate so book and bookCategories exist before any view or adapter
        // uses them; app.activeBookCd must already point at a book. getModeType is called from
        // here, so an implementation must not depend on state a subclass sets after super.onCreate
        // returns.
        Log.d("eigonotomo", "AbstractCoverageOfQuestionFragment called onCreate");
        super.onCreate(savedInstanceState);

        // 引数を取得

        getArguments();

        // 共通部分

        book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);

        bookCategories = DbAccessor.findBookCategoriesByBookCdAndModeType(
                getMyActivity().getMyRealm(),
                app.activeBookCd,
                getModeType().getCode());

        // Dereferences the list directly, so this code needs the category lookup to return a list
        // rather than null.
        Log.d("eigonotomo", "AbstractCoverageOfQuestionFragment BookCategory size:" + bookCategories.size());
    }

    /**
     * Turns the chart into a ring: an 80% hole, start angle 270 so the passed slice begins at the
     * top and runs clockwise, touch rotation off, legend and description hidden. It then installs
     * the two-slice data and animates both axes over 1000 ms.
     */
    private void createPieChart(PieChart piechart, int answerd_question_count, int toral_question_count)
    {
        // 円をくり抜く
        piechart.setDrawHoleEnabled(true);
        piechart.setHoleRadius(80.0f);
        piechart.setHoleColorTransparent(true);

        piechart.setTransparentCircleRadius(55.0f);

        // 円の角度を調整（θ１，θ２）
        piechart.setRotationAngle(270);
        piechart.setRotationEnabled(false);

        // 凡例を隠す
        piechart.getLegend().setEnabled(false);

        // グラフに表示するテキストを消す。
        piechart.setDescription("");

        // データを生成
        PieData data = createPieChartData(answerd_question_count, toral_question_count);

        // Values stay raw counts rather than percentages; the chart draws each slice in proportion
        // to its count.
        piechart.setData(data);
        piechart.setUsePercentValues(false);
        piechart.invalidate();

        // チャートを表示するアニメーション
        piechart.animateXY(1000, 1000);
    }

    /**
     * Builds two slices: index 0 is the passed count, index 1 is the rest. For example, 3 passed
     * out of 10 gives slices of 3 and 7, so the red arc covers 30% of the ring. With no questions,
     * both slices are 0.
     */
    private PieData createPieChartData(int answerd_question_count, int toral_question_count) {
        final ArrayList<Entry> valList = new ArrayList<Entry>();
        final ArrayList<String> xVals = new ArrayList<String>();
        final ArrayList<Integer> colors = new ArrayList<>();

        // Both x labels are blank and values are not drawn, so only the colored arcs appear.
        xVals.add("");
        xVals.add("");

        // Colors are applied to entries by index, so this order (passed, then remaining) must
        // match the order of the colors added below.
        valList.add(new Entry(answerd_question_count, 0));
        valList.add(new Entry(toral_question_count - answerd_question_count, 1));

        final PieDataSet dataSet = new PieDataSet(valList, "Data");

        // No gap between slices and no shift on selection, so the ring stays a continuous circle.
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(0);

        colors.add(getResources().getColor(R.color.appRedColor));
        colors.add(getResources().getColor(R.color.appGraphBgColor));

        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        final PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        return data;
    }

    /**
     * モード取得（抽象）
     *
     * @return モードタイプ
     */
    protected abstract ModeType getModeType();

    /**
     * お試しユーザーの残り問題数取得（抽象）
     *
     * @return 残り問題数
     */
    protected abstract int getRemainingQuestionForFree(StudyTime _studyTime);

    /**
     * テストタイプ取得（抽象）
     * @return テストタイプ
     */
    protected abstract TestType getTestType();

    /**
     * 本リスト用アダプタ
     * <p/>
     *
     */
    public class ListAdapter extends BaseAdapter {
        /** 本の分類リスト */
        List<BookCategory> bookCategories;

        /**
         * コンストラクタ
         *
         * @param bookCategories 本の分類リスト
         */
        public ListAdapter(List<BookCategory> bookCategories) {
            super();
            // Keeps the given list by reference; this field shadows the outer bookCategories, so
            // the adapter shows whatever list it was built with.
            this.bookCategories = bookCategories;
        }

        @Override
        public int getCount() {
            return this.bookCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return this.bookCategories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID, so IDs change if the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, otherwise inflates part_of_coverage_list
            // without a parent. Every text, color, chart and listener below is set again on each
            // bind, so a recycled row does not keep the previous category's data. A null item
            // returns the row as it was.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.part_of_coverage_list, null);
            }

            final BookCategory _bookCategory = (BookCategory)this.getItem(position);

            if (_bookCategory != null) {
                TextView categoryNoView = (TextView)convertView.findViewById(R.id.textView_part_of_coverage_list_category_no);
                TextView categoryNameView = (TextView)convertView.findViewById(R.id.textView_part_of_coverage_list_category_name);
                TextView progressNumeratorView = (TextView)convertView.findViewById(R.id.textView_part_of_coverage_list_progress_numerator);
                TextView progressDenominatorView = (TextView)convertView.findViewById(R.id.textView_part_of_coverage_list_progress_denominator);
                View passedLayout = convertView.findViewById(R.id.layout_part_of_coverage_list_passed);
                TextView progressView = (TextView)convertView.findViewById(R.id.textView_part_of_coverage_list_progress);
                PieChart piechart = (PieChart)convertView.findViewById(R.id.pie_chart_part_of_coverage_list);

                // Runs a Realm query for each row every time it is bound; pass state is counted
                // from these rows and is not stored on the category.
                List<DailyChallenge> _dailyChallenges = DbAccessor.findDailyChallengeByBookCdAndCategoryNoAndType(
                        getMyActivity().getMyRealm(),
                        _bookCategory.getBook().getBookCd(),
                        _bookCategory.getCategoryNo(),
                        getTestType().getCode()
                        );

                // The total is the number of challenge rows, and the answered count is the number
                // whose getPassed is true.
                int _totalQuestionCount = _dailyChallenges.size();
                int _answeredQuestionCount = 0;
                for (DailyChallenge _dailyChallenge : _dailyChallenges) {
                    if (_dailyChallenge.getPassed()) {
                        _answeredQuestionCount++;
                    }
                }

                /**
                 * 分類No
                 */
                categoryNoView.setText(_bookCategory.getCategoryNo().toString());

                /**
                 * 分類名
                 */
                categoryNameView.setText(_bookCategory.getCategoryName());

                /**
                 * 分子＝合格問題数
                 */
                progressNumeratorView.setText(String.valueOf(_answeredQuestionCount));

                /**
                 * 分母＝全問題数
                 */
                progressDenominatorView.setText(String.valueOf(_totalQuestionCount));

                /**
                 * 全問合格アイコン
                 */
                if (_answeredQuestionCount >= _totalQuestionCount) {
                    // The all-passed badge shows once passed reaches total, so a category with no
                    // challenge rows (0 >= 0) also shows it; the percentage text turns white with
                    // the badge and black without it.
                    passedLayout.setVisibility(View.VISIBLE);
                    progressView.setTextColor(getResources().getColor(R.color.appWhiteColor));
                } else {
                    passedLayout.setVisibility(View.INVISIBLE);
                    progressView.setTextColor(getResources().getColor(R.color.appBlackColor));
                }

                /**
                 * 進捗率
                 */
                progressView.setText(_answeredQuestionCount == 0 ? "0%" : String.valueOf(_answeredQuestionCount * 100 / _totalQuestionCount) + "%");

                // The ring uses the same counts as the text. The percentage text just set uses
                // integer division, e.g. 2 of 3 gives 66%, and goes straight to 0% when nothing is
                // passed, which also avoids dividing by a zero total.
                createPieChart(piechart, _answeredQuestionCount, _totalQuestionCount);

                // A fresh listener replaces any left on a recycled row, so the captured category
                // is always this row's.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doNextFragment(_bookCategory.getCategoryNo());
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Receives the tapped row's category number; the subclass decides which screen opens next.
     */
    protected abstract void doNextFragment(Integer target_category_no);

    /**
     * デイリーチャレンジ設定から問題数を取得（抽象）
     *
     * @param _dailyChallengeSetting デイリーチャレンジ設定
     * @return 問題数
     */
    protected abstract int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting _dailyChallengeSetting);

    /**
     * スタディタイム本から問題数を取得（抽象）
     *
     * @param _studyTimeBook スタディタイム本
     * @return 問題数
     */
    protected abstract int getQuestionCountByStudyTimeBook(StudyTimeBook _studyTimeBook);

}
