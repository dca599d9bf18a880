/*
 * Tutorial shared by the reading test and the translation test. It always sets the same reading
 * read flag, and after the start button it opens whichever coverage screen setNextTo chose, the
 * reading test by default.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

/**
 * 音読テスト・瞬間英作文（音声認識）のチュートリアル（初回のみ表示）
 */
public class TutorialReadingFragment extends AbstractTutorialFragment {

    /**
     * チュートリアルを閉じた後の遷移先
     */
    public enum NextTo {
        READING_TEST,
        TRANSLATION_TEST
    }

    /**
     * Kept only in a field, not in the arguments Bundle, so a recreated fragment falls back to
     * READING_TEST.
     */
    private NextTo nextTo = NextTo.READING_TEST;

    public TutorialReadingFragment() {
        super(R.layout.fragment_tutorial_reading, R.id.button_tutorial_reading_start, "TutorialReadingViewController");
    }

    public static TutorialReadingFragment newInstance() {
        return new TutorialReadingFragment();
    }

    public void setNextTo(NextTo nextTo) {
        this.nextTo = nextTo;
    }

    @Override
    protected void markRead(HomeData homeData) {
        homeData.setReadTutorialReading(true);
    }

    @Override
    protected void moveToNext(MainActivity activity) {
        // Any value other than TRANSLATION_TEST, including the default, leads to the reading test.
        if (nextTo == NextTo.TRANSLATION_TEST) {
            activity.moveToCoverageOfTranslationTest();
        } else {
            activity.moveToCoverageOfReadingTest();
        }
    }
}
