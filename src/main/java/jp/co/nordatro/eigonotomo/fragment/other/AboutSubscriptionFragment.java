/*
 * Shows the subscription explanation page in an embedded WebView. onCreateView inflates the
 * layout, sets the header and passes the WebView, the activity, the page address from resources
 * and the root view to WebViewUtil.setup. onStart reports the screen name.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.WebViewUtil;

public class AboutSubscriptionFragment extends AbstractCustomFragment {

    /**
     * Factory used in place of the constructor; it attaches an empty arguments bundle.
     */
    public static AboutSubscriptionFragment newInstance() {

        AboutSubscriptionFragment fragment = new AboutSubscriptionFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /* ============================================================
     * ライフサイクル
     * ============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "AboutSubscriptionFragment called onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "AboutSubscriptionFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_about_subscription);
        // This must follow createView, because the header and the WebView lookup below both go
        // through getMyView(), which only holds the layout after createView has run.
        initializeViewHeader(getString(R.string.about_subscription_title), getString(R.string.about_subscription_back_to), true);
        // Webを開く処理
        WebViewUtil.setup((WebView) getMyView().findViewById(R.id.webView_about_subscription), getMyActivity(), getString(R.string.about_subscription_url), getMyView());

        // The root view built by createView is returned; createView's own return value is not
        // used.
        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to the activity under a fixed screen name and the class's simple
        // name every time it starts.
        getMyActivity().changeScreenName("AboutSubscriptionViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "AboutSubscriptionFragment called onDetach");
    }
}// end class
