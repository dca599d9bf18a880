/*
 * Shared base for the first-run feature tutorials. Each subclass passes its layout, start-button
 * id and screen name through the constructor and supplies markRead and moveToNext. Tapping the
 * start button writes the read flag inside a Realm transaction, closes the fragment with
 * finishFragment, and only then lets moveToNext open the feature screen. onStart reports the
 * screen name each time the fragment becomes visible.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * 学習機能のチュートリアル（初回のみ表示）の共通部分
 * 「はじめる」で既読にしてチュートリアルを閉じ、その機能の画面へ進む
 */
public abstract class AbstractTutorialFragment extends AbstractCustomFragment {

    private final int layoutId;
    private final int startButtonId;
    private final String screenName;

    /**
     * The empty arguments Bundle is set here so subclass newInstance methods need not; the layout
     * and ids live in final fields, not in the Bundle.
     */
    protected AbstractTutorialFragment(int layoutId, int startButtonId, String screenName) {
        this.layoutId = layoutId;
        this.startButtonId = startButtonId;
        this.screenName = screenName;
        setArguments(new Bundle());
    }

    /**
     * 既読フラグを立てる
     */
    protected abstract void markRead(HomeData homeData);

    /**
     * チュートリアルを閉じた後の画面へ進む
     */
    protected abstract void moveToNext(MainActivity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", getClass().getSimpleName() + " called onCreateView");
        createView(inflater, container, savedInstanceState, layoutId);

        getMyView().findViewById(startButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MainActivity activity = getMyActivity();
                activity.getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // createHomeData works as get-or-create, so the flag is written even if
                        // the home record was missing.
                        markRead(DbAccessor.createHomeData(realm));
                    }
                });
                // The activity reference is taken before finishFragment, and that same reference
                // is then used for moveToNext.
                activity.finishFragment();
                moveToNext(activity);
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName(screenName, getClass().getSimpleName());
    }
}
