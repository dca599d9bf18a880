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
 * パッセージのチュートリアル（初回のみ表示）
 */
public class TutorialPassageFragment extends AbstractCustomFragment {

    public static TutorialPassageFragment newInstance() {
        TutorialPassageFragment fragment = new TutorialPassageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "TutorialPassageFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_tutorial_passage);

        // 「はじめる」で既読にしてチュートリアルを閉じ、パッセージへ進む
        getMyView().findViewById(R.id.button_tutorial_passage_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainActivity activity = getMyActivity();
                activity.getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbAccessor.createHomeData(realm).setReadTutorialPassage(true);
                    }
                });
                activity.finishFragment();
                activity.moveToCoverageOfPassage();
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("TutorialPassageViewController", getClass().getSimpleName());
    }
}
