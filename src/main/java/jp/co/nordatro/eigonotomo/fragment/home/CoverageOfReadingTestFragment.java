/*
 * Lists the current book's categories for the read-aloud speaking test. When the Do button is
 * tapped, it works out which questions to ask and opens the speak-reading screen from home. The
 * base class supplies the shared view, the bookCategories list, the book and judgeQuestionTarget.
 * This subclass feeds that method reading-test counts from today's StudyTime and StudyTimeBook
 * rows and from the book's DailyChallengeSetting. The time between onResume and onPause is
 * recorded as study time for the active book, so the start timestamp set on resume must come
 * before any pause.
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
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakReadingFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public class CoverageOfReadingTestFragment extends AbstractCoverageOfQuestionFragment {
    /**
     * Attaches an empty argument Bundle, so getArguments() in onCreate returns that Bundle and not
     * null.
     */
    public static CoverageOfReadingTestFragment newInstance() {

        CoverageOfReadingTestFragment coverageOfReadingTestFragment = new CoverageOfReadingTestFragment();

        Bundle args = new Bundle();
        coverageOfReadingTestFragment.setArguments(args);

        return coverageOfReadingTestFragment;
    }

    /**
     * Local time in milliseconds taken in onResume; onPause subtracts it from the current time to
     * get the seconds spent on this screen.
     */
    private long thisModeStartTimeMilliSeconds;

    public CoverageOfReadingTestFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfReadingTestFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfReadingTestFragment called onCreateView");

        /* 基本的な部分 */
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_reading_test);

        /*ヘッダーの設定*/
        initializeViewHeader(getString(R.string.reading_test_title),
                getString(R.string.blank), R.drawable.icon_close, true);

        //Doボタンタップ時の処理を設定
        Button doButton = (Button) getMyView().findViewById(R.id.button_coverage_of_reading_test_do);
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null as the spot book code asks for the normal selection over the whole
                // book, not a single spotted book.
                doNextFragment(null);
            }
        });
        // Microphone permission is requested when the view is built, before the user can start the
        // speaking test.
        getMyActivity().permitRecordAudio();
        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfReadingTestViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "CoverageOfReadingTestFragment called onResume");

        // The clock restarts on every resume, so each visible stretch is measured on its own and
        // recorded at the next pause.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        /*リストの更新と表示*/
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_coverage_of_reading_test);
        // A fresh adapter over bookCategories is set on every resume; in this class it is the only
        // place the list gets an adapter.
        myListView.setAdapter(new ListAdapter(bookCategories));
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "CoverageOfReadingTestFragment called onPause");
        // Elapsed milliseconds are divided by 1000 and truncated to whole seconds, for example
        // 125,900 ms gives 125. The time is filed under the active book with a fixed label string.
        recordStudyTime((int)((DateUtil.getLocalTime()-thisModeStartTimeMilliSeconds)/1000), app.activeBookCd, "\u97f3\u8aad\u30c6\u30b9\u30c8");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CoverageOfReadingTestFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    protected int getQuestionCountByStudyTimeBook(StudyTimeBook studyTimeBook) {
        // Today's reading-test count for the book, or 0 when no row exists for today.
        return studyTimeBook == null ? 0 : studyTimeBook.getReadingTestCount();
    }

    @Override
    protected int getRemainingQuestionForFree(StudyTime studyTime) {
        // Free-plan allowance left today is the limit minus today's reading tests, for example a
        // limit of 5 with 3 done leaves 2. When there is no row for today, the full limit is
        // returned.
        return studyTime == null ? TestType.READING.getLimitCount() : TestType.READING.getLimitCount() - studyTime.getReadingTestCount();
    }

    @Override
    protected int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting dailyChallengeSetting) {
        // The setting is dereferenced directly, so the book must have a DailyChallengeSetting row.
        return dailyChallengeSetting.getReadingNum();
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.SPEAK;
    }

    @Override
    protected TestType getTestType() {
        return TestType.READING;
    }

    @Override
    protected void doNextFragment(Integer spotBookCd) {
        // Today's overall StudyTime is read first because it decides whether a non-subscriber may
        // go on.
        StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
        // Blocks only when there is no subscription, a row for today exists and the reading count
        // has reached the limit. For example, with a limit of 5 a count of 5 blocks while 4
        // proceeds.
        if (!getMyActivity().getSubscription().getHasSub() && studyTime != null && TestType.READING.getLimitCount() <= studyTime.getReadingTestCount()) {
            limitStudy("home_speaking_test");
        } else {
            StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), book.getBookCd(), app.now);
            DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), book.getBookCd());
            // The loading indicator is shown before the computed question target is handed to the
            // speak-reading screen, starting at index 0 and marked as opened from home.
            getMyActivity().displayLoading();
            getMyActivity().showSpeakReading(spotBookCd,
                    judgeQuestionTarget(spotBookCd,
                            book,
                            getQuestionCountByStudyTimeBook(studyTimeBook),
                            getRemainingQuestionForFree(studyTime),
                            getQuestionCountByDailyChallengeSetting(dailyChallengeSetting),
                            getModeType(),
                            getTestType()
                    ), 0, SpeakReadingFragment.CallFrom.HOME, false);
        }

    }

}
