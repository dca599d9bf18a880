/*
 * Home-screen list of a book's passages, built from book data (isBookDataBase returns true) and
 * bound through the BookData overloads; the DailyChallenge overloads are left empty. Tapping a row
 * reports the book as playing, shows the loading indicator and hands the whole list, with the
 * tapped index, to the activity's passage screen. Unlike the dictation and dialogue screens, its
 * resume and pause handlers only log and record no study time.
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
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCoverageOfWordFragment;

public class CoverageOfPassageFragment extends AbstractCoverageOfWordFragment {

    /**
     * コンストラクタ
     */
    public CoverageOfPassageFragment() { }

    /**
     * インスタンス生成
     */
    public static CoverageOfPassageFragment newInstance() {
        CoverageOfPassageFragment fragment = new CoverageOfPassageFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", CoverageOfPassageFragment.class.getSimpleName() + " called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_passage);

        initializeViewHeader(
                getString(R.string.book_detail_description_label_passage), getString(R.string.blank), R.drawable.icon_close, true);

        // Starts empty through the book-data refresh, matching isBookDataBase returning true.
        refreshListViewForBookDataBase(new ArrayList<>());

        return getMyView();
    }

    @Override
    public ListView getListView() {
        return (ListView)getMyView().findViewById(R.id.listView_coverage_of_passage);
    }

    @Override
    public ModeType getModeType() {
        return ModeType.PASSAGE;
    }

    @Override
    public TestType getTestType() {
        return TestType.PASSAGE;
    }

    public String getConditionMenuAllString() { return getString(R.string.dictation_condition_all); }
    public String getConditionMenuPassedString() { return getString(R.string.dictation_condition_passed); }
    public String getConditionMenuNotPassedString() { return getString(R.string.dictation_condition_not_passed); }
    public String getConditionMenuUnquestionedString() { return getString(R.string.blank); }

    public String getPlayModeForFirebase() {
        // The book code and the passage code, joined by a hyphen.
        return app.activeBookCd + "-" + UserInfoDataType.PASSAGE.getCode();
    }

    @Override
    public void setListView(View rowView, DailyChallenge dailyChallenge) {

    }

    /**
     * Shows the track number and the track name with its HTML markup rendered, using the passage
     * row layout's ids.
     */
    public void setListView(View contentView, BookData bookData){

        TextView textViewTrackNo = contentView.findViewById(R.id.textView_part_of_passage_list_track_no);
        TextView textViewEnglish = contentView.findViewById(R.id.textView_part_of_passage_list_track_name);
        textViewTrackNo.setText(bookData.getTrackNo().toString());
        textViewEnglish.setText(Html.fromHtml(bookData.getTrackName()));
    }

    public void setListHeaderView(View contentView){
        //今やることがないので空
    }

    public ImageView getRememberImage(View contentView){
        return contentView.findViewById(R.id.imageButton_part_of_passage_list_remember);
    }

    public String getTrackName(BookData bookData){
        // String concatenation turns the styled text back into plain text, so track 4 named
        // "<i>Rain</i>" reads "4 Rain".
        return bookData.getTrackNo()+" "+Html.fromHtml(bookData.getTrackName());
    }

    /**
     * The book code comes from the first entry, so all entries are taken to share one book. An
     * empty list skips this report but still navigates.
     */
    public void selectListItemForBookDataBase(View view, List<BookData> bookDataList, int index){
        if (bookDataList.size() != 0) {
            playing(bookDataList.get(0).getBook().getBookCd());
        }
        getMyActivity().displayLoading();
        // The full list and the tapped index are passed together, so the passage screen receives
        // every passage, not only the tapped one.
        this.getMyActivity().moveToPassage(bookDataList, index);
    }

    public boolean isBookDataBase(){
        return true;
    }

    public int getListDrawableId (){
        // The passage row layout, whose ids setListView and getRememberImage read.
        return R.layout.part_of_coverage_passage_list;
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
        // Name only, without the category number the dictation screen adds.
        return category.getCategoryName();
    }

    public void selectListItem(View contentView, List<DailyChallenge> dailyChallengeList, int index){
        //今やることがないので空
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's name to the activity each time it starts.
        getMyActivity().changeScreenName("CoverageOfPassageViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause only log here; no start time is kept.
        Log.d("eigonotomo", CoverageOfPassageFragment.class.getSimpleName() + " called onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", CoverageOfPassageFragment.class.getSimpleName() + " called onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", CoverageOfPassageFragment.class.getSimpleName() + " called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }
}
