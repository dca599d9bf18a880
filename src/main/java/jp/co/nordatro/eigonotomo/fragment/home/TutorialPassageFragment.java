/*
 * Passage tutorial: hands its layout, start button and screen name to the base class, sets the
 * passage read flag when started, then moves to the passage coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * パッセージのチュートリアル（初回のみ表示）
 */
public class TutorialPassageFragment extends AbstractTutorialFragment {

    /**
     * Public no-argument constructor, used by newInstance and by the system when recreating.
     */
    public TutorialPassageFragment() {
        super(R.layout.fragment_tutorial_passage, R.id.button_tutorial_passage_start, "TutorialPassageViewController");
    }

    public static TutorialPassageFragment newInstance() {
        return new TutorialPassageFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialPassage(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfPassage();
    }
}
