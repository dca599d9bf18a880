/*
 * Shadowing tutorial: passes its layout, start button and screen name to the base class, records
 * the shadowing tutorial as read on start, then opens the shadowing coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * シャドーイングのチュートリアル（初回のみ表示）
 */
public class TutorialShadowingFragment extends AbstractTutorialFragment {

    /**
     * Public no-argument constructor, needed by newInstance and by fragment recreation.
     */
    public TutorialShadowingFragment() {
        super(R.layout.fragment_tutorial_shadowing, R.id.button_tutorial_shadowing_start, "TutorialShadowingViewController");
    }

    public static TutorialShadowingFragment newInstance() {
        return new TutorialShadowingFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialShadowing(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfShadowing();
    }
}
