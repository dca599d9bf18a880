/*
 * Shows the app's about screen, where three buttons hand a web address to the system with an
 * ACTION_VIEW intent, so each page opens in an outside app. Two addresses come whole from string
 * resources, while the privacy policy address is built from app.URL_WEB plus a resource path.
 * onStart reports the screen name to the host activity.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

public class AboutMeFragment extends AbstractCustomFragment {

    /**
     * Factory used in place of the constructor; it attaches an empty arguments bundle, so
     * getArguments() returns a bundle with no keys rather than null.
     */
    public static AboutMeFragment newInstance() {

        AboutMeFragment fragment = new AboutMeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /* ============================================================
     * ライフサイクル
     * ============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "AboutMeFragment called onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "AboutMeFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_about_me);
        // createView just above builds the layout that getMyView() returns, so the header set-up
        // and every findViewById below must run after it.
        initializeViewHeader(getString(R.string.about_me_title), getString(R.string.about_me_back_to), true);
        ((Button) getMyView().findViewById(R.id.button_about_me_term_of_service)).setOnClickListener(new View.OnClickListener() {
            // Opens the terms of service page, whose full address is a string resource, in
            // whichever app the system picks for ACTION_VIEW.
            @Override
            public void onClick(View v) {
                // 利用規約を開く
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_me_url_term_of_service))));
            }
        });
        ((Button) getMyView().findViewById(R.id.button_about_me_privacy_policy)).setOnClickListener(new View.OnClickListener() {
            // Unlike the other two buttons, this address is joined at click time from app.URL_WEB
            // and a resource path, so a change to the web base also moves this link.
            @Override
            public void onClick(View v) {
                // WebのプライバシーポリシーPageを開く
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.URL_WEB + getString(R.string.about_me_url_privacy_policy))));
            }
        });
        ((Button) getMyView().findViewById(R.id.button_about_me_subscription)).setOnClickListener(new View.OnClickListener() {
            // Opens the subscription details page, whose address is also taken whole from
            // resources.
            @Override
            public void onClick(View v) {
                // サブスクリプション詳細へのリンクを開く
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_me_url_subscription))));
            }
        });
        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, it reports a fixed screen name together with this class's
        // simple name to the activity.
        getMyActivity().changeScreenName("AboutAppViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "AboutMeFragment called onDetach");
    }
}// end class
