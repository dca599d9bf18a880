/*
 * Lists the current book's categories for the translation speaking test. When Do is tapped, it
 * computes the question target and opens the speak-translation screen from home. The base class
 * provides the view, bookCategories, book and judgeQuestionTarget. This subclass supplies counts
 * from the speaking-moment fields of today's StudyTime and StudyTimeBook and from the speaking
 * number of the book's DailyChallengeSetting. Microphone permission is requested when the view is
 * built. The time between onResume and onPause is recorded as study time for the active book.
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
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTranslationFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public class CoverageOfTranslationTestFragment extends AbstractCoverageOfQuestionFragment {
    /**
     * Attaches an empty argument Bundle, so getArguments() in onCreate returns a Bundle.
     */
    public static CoverageOfTranslationTestFragment newInstance() {

        CoverageOfTranslationTestFragment coverageOfTranslationTestFragment = new CoverageOfTranslationTestFragment();

        Bundle args = new Bundle();
        coverageOfTranslationTestFragment.setArguments(args);

        return coverageOfTranslationTestFragment;
    }

    /**
     * Local time in milliseconds set in onResume; onPause turns the difference into whole seconds
     * of study time.
     */
    private long thisModeStartTimeMilliSeconds;

    public CoverageOfTranslationTestFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfTranslationTestFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfTranslationTestFragment called onCreateView");

        /* 基本的な部分 */
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_translation_test);

        /*ヘッダーの設定*/
        initializeViewHeader(getString(R.string.translation_test_title),
                getString(R.string.blank), R.drawable.icon_close, true);

        //Doボタンタップ時の処理を設定
        Button doButton = (Button) getMyView().findViewById(R.id.button_coverage_of_translation_test_do);
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null spot book code requests the normal selection over the whole book.
                doNextFragment(null);
            }
        });

        /*リストの更新と表示*/
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_coverage_of_translation_test);
        // The adapter is set both here and in onResume, so the list is filled as soon as the view
        // exists and rebuilt whenever the screen comes back.
        myListView.setAdapter(new ListAdapter(bookCategories));

        /*録音パーミッション申請*/
        getMyActivity().permitRecordAudio();

        return getMyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfTranslationTestViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "CoverageOfTranslationTestFragment called onResume");

        // The clock restarts on every resume, so each visible stretch is recorded on its own.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        /*リストの更新と表示*/
        ListView myListView = (ListView) getMyView().findViewById(R.id.listView_coverage_of_translation_test);
        myListView.setAdapter(new ListAdapter(bookCategories));
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "CoverageOfTranslationTestFragment called onPause");
        // Elapsed milliseconds are divided by 1000 and truncated, for example 3,400 ms gives 3
        // seconds. They are filed under the active book with a fixed label string.
        recordStudyTime((int)((DateUtil.getLocalTime()-thisModeStartTimeMilliSeconds)/1000), app.activeBookCd, "\u82f1\u8a33\u30c6\u30b9\u30c8");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CoverageOfTranslationTestFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    protected int getQuestionCountByStudyTimeBook(StudyTimeBook studyTimeBook) {
        // Translation tests are counted in the speaking-moment field; 0 is returned when no row
        // exists for today.
        return studyTimeBook == null ? 0 : studyTimeBook.getSpeakingMomentCount();
    }

    @Override
    protected int getRemainingQuestionForFree(StudyTime studyTime) {
        // The remainder is the translation limit minus today's speaking-moment count, for example
        // a limit of 5 with 4 done leaves 1. With no row for today, the full limit is returned.
        return studyTime == null ? TestType.TRANSLATION.getLimitCount() : TestType.TRANSLATION.getLimitCount() - studyTime.getSpeakingMomentCount();
    }

    @Override
    protected int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting dailyChallengeSetting) {
        // The setting is dereferenced directly, so the book must have a DailyChallengeSetting row.
        return dailyChallengeSetting.getSpeakingNum();
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.SPEAK;
    }

    @Override
    protected TestType getTestType() {
        return TestType.TRANSLATION;
    }

    @Override
    protected void doNextFragment(Integer spotBookCd) {
        // All three rows are read for the current book and today's date, then fed through the
        // count hooks above into judgeQuestionTarget.
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), book.getBookCd(), app.now);
        StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), book.getBookCd());
        getMyActivity().displayLoading();
        // Opens the speak-translation screen on the computed target at index 0, marked as opened
        // from home.
        getMyActivity().showSpeakTranslation(spotBookCd,
                judgeQuestionTarget(spotBookCd,
                        book,
                        getQuestionCountByStudyTimeBook(studyTimeBook),
                        getRemainingQuestionForFree(studyTime),
                        getQuestionCountByDailyChallengeSetting(dailyChallengeSetting),
                        getModeType(),
                        getTestType()
                ), 0, SpeakTranslationFragment.CallFrom.HOME, false);
    }

}
