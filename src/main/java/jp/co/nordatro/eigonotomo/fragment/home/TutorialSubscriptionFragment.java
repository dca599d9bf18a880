/*
 * Informational tutorial for subscribers. Unlike the feature tutorials it does not extend the
 * shared tutorial base and writes no read flag, so its close button only calls finishFragment.
 * newInstance attaches an empty arguments Bundle, and onStart reports the screen name whenever the
 * fragment becomes visible.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * サブスクリプション加入者向けのチュートリアル（既読フラグは表示前にHomeTopFragmentが立てる）
 */
public class TutorialSubscriptionFragment extends AbstractCustomFragment {

    /**
     * Build it through this factory so an arguments Bundle is always present, as with the other
     * home fragments.
     */
    public static TutorialSubscriptionFragment newInstance() {
        TutorialSubscriptionFragment fragment = new TutorialSubscriptionFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "TutorialSubscriptionFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_tutorial_subscription);

        // 「閉じる」でチュートリアルを閉じるだけ
        getMyView().findViewById(R.id.button_tutorial_subscription_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().finishFragment();
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen reports the name again.
        getMyActivity().changeScreenName("TutorialSubscriptionViewController", getClass().getSimpleName());
    }
}
