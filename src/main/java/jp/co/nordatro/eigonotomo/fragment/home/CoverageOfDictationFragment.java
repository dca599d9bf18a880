/*
 * Home-screen list for dictation practice, built from the day's daily challenge entries rather
 * than from book data, since isBookDataBase returns false. It supplies hooks for the shared
 * word-coverage base class: rows are bound through the DailyChallenge overloads, and the BookData
 * ones are left empty. Picking a row collects that entry and the ones after it, up to the book's
 * daily dictation size, and opens the dictation screen with them. As on the dialogue test screen,
 * the time between onResume and onPause is recorded as study time in whole seconds.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCoverageOfWordFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public class CoverageOfDictationFragment extends AbstractCoverageOfWordFragment {

    /**
     * Start of the current visible stretch; set in onResume and read in onPause.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * コンストラクタ
     */
    public CoverageOfDictationFragment() { }

    /**
     * インスタンス生成
     */
    public static CoverageOfDictationFragment newInstance() {
        CoverageOfDictationFragment fragment = new CoverageOfDictationFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", CoverageOfDictationFragment.class.getSimpleName() + " called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_dictation);

        initializeViewHeader(
                getString(R.string.dictation_title), getString(R.string.blank), R.drawable.icon_close, true);

        // Starts the list empty through the daily-challenge refresh, not the book-data refresh the
        // passage screen uses.
        refreshListView(new ArrayList<>());

        return getMyView();
    }

    @Override
    public ListView getListView() {
        return (ListView)getMyView().findViewById(R.id.listView_coverage_of_dictation);
    }

    @Override
    public ModeType getModeType() {
        return ModeType.DICTATION;
    }

    @Override
    public TestType getTestType() {
        return TestType.DICTATION;
    }

    public String getConditionMenuAllString() { return super.getString(R.string.dictation_condition_all); }
    public String getConditionMenuPassedString() { return super.getString(R.string.dictation_condition_passed); }
    public String getConditionMenuNotPassedString() { return super.getString(R.string.dictation_condition_not_passed); }
    public String getConditionMenuUnquestionedString() { return super.getString(R.string.blank); }

    public String getPlayModeForFirebase() {
        // Joins the active book code and the dictation code with a hyphen, so book code 12 becomes
        // "12-" followed by that code.
        return app.activeBookCd + "-" + UserInfoDataType.DICTATION.getCode();
    }

    @Override
    public void setListView(View rowView, BookData bookData) {

    }

    /**
     * The row label is the category and track numbers joined by a hyphen, so category 2, track 5
     * shows "2-5". The track name is shown with its HTML markup rendered.
     */
    public void setListView(View contentView, DailyChallenge dailyChallenge){

        TextView textViewTrackNo = contentView.findViewById(R.id.textView_part_of_shadowing_list_track_no);
        TextView textViewEnglish = contentView.findViewById(R.id.textView_part_of_shadowing_list_english);
        textViewTrackNo.setText(dailyChallenge.getCategoryNo().toString()+"-"+dailyChallenge.getTrackNo().toString());
        textViewEnglish.setText(Html.fromHtml(dailyChallenge.getBookData().getTrackName()));

    }
    public ImageView getRememberImage(View contentView){
        return contentView.findViewById(R.id.imageButton_part_of_shadowing_list_remember);
    }

    public void setListHeaderView(View contentView){
        //今やることがないので空
    }

    /**
     * Html.fromHtml returns styled text whose string form drops the tags, so track 12 named
     * "<b>Hi</b>" becomes "12 Hi".
     */
    public String getTrackName(BookData bookData){
        return bookData.getTrackNo()+" "+Html.fromHtml(bookData.getTrackName());
    }

    public void selectListItemForBookDataBase(View view, List<BookData> bookDataList, int index){
        //今やることがないので空
    }

    /**
     * Builds the session from the tapped entry onward, in list order, and stops at the book's
     * daily dictation size. With 10 entries, index 7 and a size of 5, only entries 7 to 9 are
     * taken, so a session can hold fewer items than the daily size near the end of the list.
     */
    public void selectListItem(View view, List<DailyChallenge> dailyChallengeList, int index){
        DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), dailyChallengeList.get(index).getBookCd());
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), dailyChallengeList.get(index).getBookCd(), app.now);

        // 出題制限
        int limitCount = 0;
        // With no per-book record for today, the count stays 0.
        if(studyTimeBook != null){
            limitCount = studyTimeBook.getDictationCount();
        }
        int dailyCount = setting.getDictationNum();
        List<BookData> bookDictationList = new ArrayList<>();
        int dailyChallengeSize = dailyChallengeList.size();

        for(int i = index; i < dailyChallengeSize; i++) {

            // The loop stops once the list holds dailyCount items, so a size of 0 gives an empty
            // session.
            if(bookDictationList.size() < dailyCount){
                bookDictationList.add(dailyChallengeList.get(i).getBookData());
            }else{
                break;
            }
        }

        getMyActivity().displayLoading();
        // Position 0 of the built list is the tapped entry.
        this.getMyActivity().showDictation(bookDictationList, 0, true);
    }

    /**
     * Returns false, the opposite of the passage screen, which matches the DailyChallenge
     * overloads that hold the code here.
     */
    public boolean isBookDataBase(){
        return false;
    }

    public int getListDrawableId (){
        // Rows use the shadowing row layout, whose view ids the binding and remember-image lookups
        // read.
        return R.layout.part_of_coverage_shadowing_list;
    }

    public boolean isScrollHeader (){
        return true;
    }

    public boolean isUnquestionedTarget() {
        return false;
    }

    public boolean isRefreshListRecordStatusChange() {
        return true;
    }

    protected String getCategoryName(BookCategory category) {
        // Shows the category number, then the name: 3 and "Travel" give "3 Travel". The passage
        // screen shows the name alone.
        return category.getCategoryNo() + " " + category.getCategoryName();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfDictationViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", CoverageOfDictationFragment.class.getSimpleName() + " called onResume");
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", CoverageOfDictationFragment.class.getSimpleName() + " called onPause");

        // 学習時間記録
        long currentTime = DateUtil.getLocalTime();
        // Truncated to whole seconds: 61,999 ms gives 61.
        int learnTime = (int)((currentTime- thisModeStartTimeMilliSeconds)/1000);
        // Recorded under the active book, with a fixed label for this mode.
        recordStudyTime(learnTime, app.activeBookCd, "\u30c7\u30a3\u30af\u30c6\u30fc\u30b7\u30e7\u30f3");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", CoverageOfDictationFragment.class.getSimpleName() + " called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }
}
