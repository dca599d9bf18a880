/*
 * Lists the current book's categories for word-card study. When Do is tapped, it computes the
 * question target and opens the word-card screen. It relies on the base class for the view,
 * bookCategories, book and judgeQuestionTarget. It supplies word-card counts from today's
 * StudyTimeBook and the book's DailyChallengeSetting. There is no per-day free allowance in this
 * class: the remainder hook returns -1, and no StudyTime row is read.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCoverageOfQuestionFragment;

public class CoverageOfWordCardFragment extends AbstractCoverageOfQuestionFragment {
    /**
     * Attaches an empty argument Bundle, so getArguments() in onCreate returns a Bundle.
     */
    public static CoverageOfWordCardFragment newInstance() {

        CoverageOfWordCardFragment coverageOfWordCardFragment = new CoverageOfWordCardFragment();

        Bundle args = new Bundle();
        coverageOfWordCardFragment.setArguments(args);

        return coverageOfWordCardFragment;
    }


    public CoverageOfWordCardFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfWordCardFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfWordCardFragment called onCreateView");

        /* 基本的な部分 */
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_word_card);

        /*ヘッダーの設定*/
        initializeViewHeader(getString(R.string.word_card_title),
                getString(R.string.blank), R.drawable.icon_close, true);

        //Doボタンタップ時の処理を設定
        Button doButton = (Button) getMyView().findViewById(R.id.button_coverage_of_word_cord_do);
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null spot book code requests the normal selection over the whole book.
                doNextFragment(null);
            }
        });

        /*リストの更新と表示*/
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_coverage_of_word_card);
        // The adapter is set here and again in onResume, so the list is shown at creation and
        // rebuilt when the screen returns.
        myListView.setAdapter(new ListAdapter(bookCategories));

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfWordCardViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        /*リストの更新と表示*/
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_coverage_of_word_card);
        // Rebuilding the adapter on resume lets the rows reflect any changes made while another
        // screen was in front.
        myListView.setAdapter(new ListAdapter(bookCategories));
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CoverageOfWordCardFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    protected int getQuestionCountByStudyTimeBook(StudyTimeBook studyTimeBook) {
        // Today's word-card count for the book, or 0 when no row exists for today.
        return studyTimeBook == null ? 0 : studyTimeBook.getWordCardCount();
    }

    @Override
    protected int getRemainingQuestionForFree(StudyTime studyTime) {
        // Returns -1 for any input, including the null that doNextFragment passes.
        return -1;
    }

    @Override
    protected int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting dailyChallengeSetting) {
        // The setting is dereferenced directly, so the book must have a DailyChallengeSetting row.
        return dailyChallengeSetting.getWordCardNum();
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.WORD;
    }

    @Override
    protected TestType getTestType() {
        return TestType.WORD_TEST;
    }

    @Override
    protected void doNextFragment(Integer spotBookCd) {
        // Only the book-level rows are read here, because the free remainder does not depend on
        // StudyTime for word cards.
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), book.getBookCd(), app.now);
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), book.getBookCd());

        getMyActivity().displayLoading();
        // The loading indicator is shown first, then the word-card screen opens on the computed
        // target at index 0.
        getMyActivity().showWordCard(spotBookCd,
                judgeQuestionTarget(spotBookCd,
                        book,
                        getQuestionCountByStudyTimeBook(studyTimeBook),
                        getRemainingQuestionForFree(null),
                        getQuestionCountByDailyChallengeSetting(dailyChallengeSetting),
                        getModeType(),
                        getTestType()
                ), 0, false);
    }

}
