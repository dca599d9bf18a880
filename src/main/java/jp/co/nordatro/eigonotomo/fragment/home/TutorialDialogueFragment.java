/*
 * Dialogue-test tutorial: gives the base class its layout, start button and screen name, sets the
 * dialogue read flag on start, then opens the dialogue-test coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * ダイアログテストのチュートリアル（初回のみ表示）
 */
public class TutorialDialogueFragment extends AbstractTutorialFragment {

    /**
     * Public no-argument constructor, used by newInstance and required for the system to recreate
     * the fragment.
     */
    public TutorialDialogueFragment() {
        super(R.layout.fragment_tutorial_dialogue, R.id.button_tutorial_dialogue_start, "TutorialDialogueViewController");
    }

    public static TutorialDialogueFragment newInstance() {
        return new TutorialDialogueFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialDialogue(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfDialogueTest();
    }
}
