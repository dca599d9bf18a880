/*
 * Fills in the shared tutorial base for the word-test tutorial. It passes the layout, the start
 * button id and a fixed name string, and supplies hooks that set HomeData's word-test tutorial
 * flag and open the word-test coverage screen.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * 単語テストのチュートリアル（初回のみ表示）
 */
public class TutorialWordTestFragment extends AbstractTutorialFragment {

    public TutorialWordTestFragment() {
        super(R.layout.fragment_tutorial_word_test, R.id.button_tutorial_word_test_start, "TutorialWordTestViewController");
    }

    /**
     * Takes no arguments, so every instance is set up only by the constructor's fixed values.
     */
    public static TutorialWordTestFragment newInstance() {
        return new TutorialWordTestFragment();
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialWordTest(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        activity.moveToCoverageOfWordTest();
    }
}
