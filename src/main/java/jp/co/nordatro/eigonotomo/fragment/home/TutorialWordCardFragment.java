/*
 * Fills in the shared tutorial base for the word-card tutorial. It passes the layout, the start
 * button id and a fixed name string, and supplies hooks that set HomeData's word-card tutorial
 * flag and open the word-card coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * 単語カードのチュートリアル（初回のみ表示）
 */
public class TutorialWordCardFragment extends AbstractTutorialFragment {

    public TutorialWordCardFragment() {
        super(R.layout.fragment_tutorial_word_card, R.id.button_tutorial_word_card_start, "TutorialWordCardViewController");
    }

    /**
     * Takes no arguments, so every instance is set up only by the constructor's fixed values.
     */
    public static TutorialWordCardFragment newInstance() {
        return new TutorialWordCardFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialWordCard(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfWordCard();
    }
}
