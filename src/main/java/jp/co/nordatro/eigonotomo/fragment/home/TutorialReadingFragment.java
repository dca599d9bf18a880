package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * 音読テスト・瞬間英作文（音声認識）のチュートリアル（初回のみ表示）
 */
public class TutorialReadingFragment extends AbstractCustomFragment {

    /**
     * チュートリアルを閉じた後の遷移先
     */
    public enum NextTo {
        READING_TEST,
        TRANSLATION_TEST
    }

    private NextTo nextTo = NextTo.READING_TEST;

    public static TutorialReadingFragment newInstance() {
        TutorialReadingFragment fragment = new TutorialReadingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setNextTo(NextTo nextTo) {
        this.nextTo = nextTo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "TutorialReadingFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_tutorial_reading);

        // 「はじめる」で既読にしてチュートリアルを閉じ、nextToの画面へ進む
        getMyView().findViewById(R.id.button_tutorial_reading_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainActivity activity = getMyActivity();
                activity.getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbAccessor.createHomeData(realm).setReadTutorialReading(true);
                    }
                });
                activity.finishFragment();
                if (nextTo == NextTo.TRANSLATION_TEST) {
                    activity.moveToCoverageOfTranslationTest();
                } else {
                    activity.moveToCoverageOfReadingTest();
                }
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("TutorialReadingViewController", getClass().getSimpleName());
    }
}
