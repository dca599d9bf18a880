/*
 * Home-screen entry for the dialogue speaking test: it lists the book's categories and starts a
 * dialogue session when the start button is pressed. doNextFragment first stops free users who
 * have already reached the daily dialogue limit. It then gathers today's per-book count, the
 * remaining free allowance and the book's daily challenge size, and passes them to the base
 * class's judgeQuestionTarget, whose result opens the speaking screen. onResume stamps a start
 * time, and onPause turns the elapsed time into whole seconds recorded as study time under the
 * active book.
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
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakDialogueFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public class CoverageOfDialogueTestFragment extends AbstractCoverageOfQuestionFragment {

    /**
     * Local time at the last onResume, in milliseconds; onPause measures study time from it.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * コンストラクタ
     */
    public CoverageOfDialogueTestFragment() { }

    /**
     * インスタンス生成
     */
    public static CoverageOfDialogueTestFragment newInstance() {
        CoverageOfDialogueTestFragment fragment = new CoverageOfDialogueTestFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", CoverageOfDialogueTestFragment.class.getSimpleName() + " called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", CoverageOfDialogueTestFragment.class.getSimpleName() + " called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_coverage_of_dialogue_test);

        initializeViewHeader(
                getString(R.string.dialogue_test_title), getString(R.string.blank), R.drawable.icon_close, true);

        ((Button)getMyView().findViewById(R.id.button_coverage_of_dialogue_test_do)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes no question number; doNextFragment forwards this null to
                // judgeQuestionTarget and showSpeakDialogue.
                doNextFragment(null);
            }
        });

        // Calls the activity's record-audio permission step each time the view is built.
        getMyActivity().permitRecordAudio();

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfDialogueTestViewController", getClass().getSimpleName());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", CoverageOfDialogueTestFragment.class.getSimpleName() + " called onResume");
        // Reset on every resume, so each visible stretch is timed on its own.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        final ListView listView = (ListView)getMyView().findViewById(R.id.listView_coverage_of_dialogue_test);
        // The adapter is rebuilt from the inherited bookCategories on every resume.
        listView.setAdapter(new ListAdapter(this.bookCategories));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", CoverageOfDialogueTestFragment.class.getSimpleName() + " called onPause");

        // 学習時間記録
        long currentTime = DateUtil.getLocalTime();
        // Truncated to whole seconds: 90,500 ms since resume gives 90.
        int learnTime = (int)((currentTime- thisModeStartTimeMilliSeconds)/1000);
        // Recorded under the active book, with a fixed label for this mode as the third argument.
        recordStudyTime(learnTime, app.activeBookCd, "\u5bfe\u8a71\u30c6\u30b9\u30c8");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", CoverageOfDialogueTestFragment.class.getSimpleName() + " called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    protected int getQuestionCountByStudyTimeBook(StudyTimeBook studyTimeBook) {
        // Dialogues already done for this book today; no record counts as 0.
        return studyTimeBook == null ? 0 : studyTimeBook.getDialogueCount();
    }

    @Override
    protected int getRemainingQuestionForFree(StudyTime studyTime) {
        // Free allowance left today. It is the full limit when there is no record, otherwise the
        // limit minus today's dialogue count, which reaches 0 or below at the limit (limit 5 with
        // count 5 gives 0).
        return studyTime == null ? TestType.DIALOGUE.getLimitCount() : TestType.DIALOGUE.getLimitCount() - studyTime.getDialogueCount().intValue();
    }

    @Override
    protected int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting setting) {
        // Size of the book's daily dialogue challenge, read straight from the setting.
        return setting.getDialogueNum();
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.DIALOGUE;
    }

    @Override
    protected TestType getTestType() {
        return TestType.DIALOGUE;
    }


    @Override
    protected void doNextFragment(Integer questionNo) {

        // Today's totals, looked up by the app's current date.
        final StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), this.app.now);
        // Subscribers, and free users with no record for today, skip the limit check.
        if(!getMyActivity().getSubscription().getHasSub()){ //未課金
            if (studyTime != null) {
                int limitCount = TestType.DIALOGUE.getLimitCount();
                int dialogueCount = studyTime.getDialogueCount().intValue();
                // A free user at the limit is stopped: with a limit of 5 and 5 dialogues done,
                // limitStudy runs and no session starts.
                if (limitCount <= dialogueCount) {
                    limitStudy("home_dialogue_test");
                    return;
                }
            }
        }

        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), this.book.getBookCd(), this.app.now);
        DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), this.book.getBookCd());

        // Holds today's dialogue count for this book, not a limit value; it is passed on to
        // judgeQuestionTarget.
        int limitCount = getQuestionCountByStudyTimeBook(studyTimeBook);
        int remainingChallenge = this.getRemainingQuestionForFree(studyTime);

        int dailyCount = getQuestionCountByDailyChallengeSetting(setting);

        // The loading indicator is shown before the speaking screen is requested.
        getMyActivity().displayLoading();

        // 対戦開始
        getMyActivity().showSpeakDialogue(questionNo,
                judgeQuestionTarget(questionNo, this.book, limitCount, remainingChallenge, dailyCount, getModeType(), getTestType()),
                0, SpeakDialogueFragment.CallFrom.HOME, false);
    }
}
