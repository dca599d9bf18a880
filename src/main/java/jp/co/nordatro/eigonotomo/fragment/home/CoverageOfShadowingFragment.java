/*
 * Shows the list of shadowing tracks and starts a shadowing session from a tapped row. The
 * abstract parent calls back here for the ListView, the row layout, the filter-menu labels, row
 * binding and tap handling. The boolean hooks here steer that shared list code: isBookDataBase,
 * isScrollHeader, isUnquestionedTarget and isRefreshListRecordStatusChange. Only the
 * DailyChallenge variants of row binding and selection have bodies, which matches isBookDataBase
 * returning false. A tap gathers consecutive tracks from the tapped one onward, capped by the
 * book's daily shadowing number, and opens the shadowing screen on them. The time between onResume
 * and onPause is recorded as study time.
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

public class CoverageOfShadowingFragment extends AbstractCoverageOfWordFragment {
    /**
     * Attaches an empty argument Bundle, so the fragment always has a non-null arguments object.
     */
    public static CoverageOfShadowingFragment newInstance() {

        CoverageOfShadowingFragment coverageOfShadowingFragment = new CoverageOfShadowingFragment();

        coverageOfShadowingFragment.setArguments(new Bundle());

        return coverageOfShadowingFragment;
    }

    /**
     * Local time in milliseconds set in onResume and used in onPause to compute the seconds spent
     * here.
     */
    private long thisModeStartTimeMilliSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfShadowingFragment called onCreateView");

        /* 基本的な部分 */
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_shadowing);

        /*ヘッダーの設定*/
        initializeViewHeader(getString(R.string.shadowing_title), getString(R.string.blank), R.drawable.icon_close, true);

        /*ListViewの設定*/
        refreshListView(new ArrayList<>());

        return getMyView();
    }

    @Override
    public ListView getListView() {
        // Resolved from the current view on each call, so it must not be called before createView
        // has built that view.
        return (ListView)getMyView().findViewById(R.id.listView_coverage_of_shadowing);
    }

    @Override
    public ModeType getModeType() {
        return ModeType.SHADOWING;
    }

    @Override
    public TestType getTestType(){
        return TestType.SHADOWING;
    }

    @Override
    public String getConditionMenuAllString() {
        return getString(R.string.shadowing_condition_all);
    }

    @Override
    public String getConditionMenuPassedString() {
        return getString(R.string.shadowing_condition_passed);
    }

    @Override
    public String getConditionMenuNotPassedString() {
        return getString(R.string.shadowing_condition_not_passed);
    }

    @Override
    public String getConditionMenuUnquestionedString() {
        // No label for an unquestioned filter, in line with isUnquestionedTarget returning false.
        return getString(R.string.blank);
    }

    @Override
    public String getPlayModeForFirebase() {
        // Key made of the active book code, a hyphen and the shadowing type code, for example book
        // 12 gives "12-" followed by that code.
        return app.activeBookCd + "-" + UserInfoDataType.SHADOWING.getCode();
    }

    @Override
    public boolean isBookDataBase(){
        return false;
    }

    @Override
    public void setListHeaderView(View listViewHeaderView) {

    }

    @Override
    public boolean isScrollHeader() {
        return true;
    }

    @Override
    public boolean isUnquestionedTarget() {
        return false;
    }

    /**
     * Left empty; only the DailyChallenge overload below fills in row views.
     */
    @Override
    public void setListView(View rowView, BookData bookData) {

    }

    @Override
    public void setListView(View rowView, DailyChallenge dailyChallenge) {
        TextView textView_trackNo = (TextView) rowView.findViewById(R.id.textView_part_of_shadowing_list_track_no);
        TextView textView_english = (TextView) rowView.findViewById(R.id.textView_part_of_shadowing_list_english);

        // The track label is category number, hyphen, track number, so category 3 track 7 shows
        // "3-7". The English track name is stored as HTML and rendered with Html.fromHtml.
        textView_trackNo.setText(dailyChallenge.getCategoryNo().toString() + "-" + dailyChallenge.getTrackNo().toString());
        textView_english.setText(Html.fromHtml(dailyChallenge.getBookData().getTrackName()));
    }

    @Override
    public ImageView getRememberImage(View rowView) {
        return (ImageView)rowView.findViewById(R.id.imageButton_part_of_shadowing_list_remember);
    }

    @Override
    public String getTrackName(BookData bookData) {
        // String concatenation turns the Spanned from Html.fromHtml into plain text, so the tags
        // are removed and any styling is dropped; for example track 5 gives "5 " plus the name.
        return bookData.getTrackNo()+" "+ Html.fromHtml(bookData.getTrackName());
    }

    @Override
    public int getListDrawableId() {
        return R.layout.part_of_coverage_shadowing_list;
    }

    @Override
    public boolean isRefreshListRecordStatusChange() {
        return true;
    }

    @Override
    public void selectListItem(View view, final List<DailyChallenge> dailyChallenges, int position) {

        // The setting and today's StudyTimeBook are read for the book of the tapped row, which
        // need not be the active book.
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), dailyChallenges.get(position).getBookCd());

        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), dailyChallenges.get(position).getBookCd(), app.now);

        int endDisplayNum = 0;
        if (studyTimeBook != null) {
            endDisplayNum = studyTimeBook.getShadowingCount();
        }

        // The cap on how many tracks are played is the daily shadowing number from the setting,
        // and this value is what the loop below uses.
        endDisplayNum = dailyChallengeSetting.getShadowingNum();

        List<BookData> shadowingList = new ArrayList<>();

        BookData tempBookData;
        // Walks forward from the tapped row and stops when the cap is reached or the list ends.
        // For example, tapping row 2 of 10 with a cap of 3 collects rows 2, 3 and 4. A cap of 0
        // yields an empty list.
        for (int i = position; i < dailyChallenges.size(); i++) {
            if (shadowingList.size() < endDisplayNum) {
                tempBookData = dailyChallenges.get(i).getBookData();
                shadowingList.add(tempBookData);
            } else {
                break;
            }
        }


        getMyActivity().displayLoading();
        // The loading indicator is shown first, then shadowing opens on the collected tracks,
        // starting at the first one.
        getMyActivity().showShadowing(shadowingList, 0, true);
    }

    @Override
    public void selectListItemForBookDataBase(View view, List<BookData> bookDatas, int position) {

    }

    @Override
    protected String getCategoryName(BookCategory bookCategory){
        // The category label is its number and name separated by a space, for example "2 "
        // followed by the name.
        return bookCategory.getCategoryNo() + " " + bookCategory.getCategoryName();
    }


    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfShadowingViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "CoverageOfShadowingFragment called onResume");

        // The clock restarts on every resume, so each visible stretch is recorded separately at
        // the next pause.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "CoverageOfShadowingFragment called onPause");
        // Elapsed milliseconds are truncated to whole seconds, for example 59,999 ms gives 59.
        // They are filed under the active book with a fixed label string.
        recordStudyTime((int)((DateUtil.getLocalTime()-thisModeStartTimeMilliSeconds)/1000), app.activeBookCd, "\u30b7\u30e3\u30c9\u30fc\u30a4\u30f3\u30b0");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CoverageOfShadowingFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

}
