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
 * ダイアログテストのチュートリアル（初回のみ表示）
 */
public class TutorialDialogueFragment extends AbstractCustomFragment {

    public static TutorialDialogueFragment newInstance() {
        TutorialDialogueFragment fragment = new TutorialDialogueFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "TutorialDialogueFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_tutorial_dialogue);

        // 「はじめる」で既読にしてチュートリアルを閉じ、ダイアログテストへ進む
        getMyView().findViewById(R.id.button_tutorial_dialogue_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainActivity activity = getMyActivity();
                activity.getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbAccessor.createHomeData(realm).setReadTutorialDialogue(true);
                    }
                });
                activity.finishFragment();
                activity.moveToCoverageOfDialogueTest();
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("TutorialDialogueViewController", getClass().getSimpleName());
    }
}
