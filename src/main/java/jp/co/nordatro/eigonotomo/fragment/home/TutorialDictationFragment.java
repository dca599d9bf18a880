/*
 * Dictation tutorial: supplies its layout, start button and screen name to the base class, marks
 * the dictation tutorial as read on start and then opens the dictation coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * ディクテーションのチュートリアル（初回のみ表示）
 */
public class TutorialDictationFragment extends AbstractTutorialFragment {

    /**
     * The no-argument constructor is what newInstance calls and what fragment recreation needs.
     */
    public TutorialDictationFragment() {
        super(R.layout.fragment_tutorial_dictation, R.id.button_tutorial_dictation_start, "TutorialDictationViewController");
    }

    public static TutorialDictationFragment newInstance() {
        return new TutorialDictationFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialDictation(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfDictation();
    }
}
