/*
 * Shows the how-to page in an embedded WebView. onCreateView inflates the layout, sets the header
 * and passes the WebView, the activity, the how-to address from resources and the root view to
 * WebViewUtil.setup. onStart reports the screen name.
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

public class HowToFragment extends AbstractCustomFragment {

    /**
     * Factory used in place of the constructor; it attaches an empty arguments bundle.
     */
    public static HowToFragment newInstance() {

        HowToFragment fragment = new HowToFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /* ============================================================
     * ライフサイクル
     * ============================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "HowToFragment called onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "HowToFragment called onCreateView");
        // Inflate the layout for this fragment
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_how_to);
        // This must follow createView, because the header and the WebView lookup below both read
        // the layout through getMyView().
        initializeViewHeader(getString(R.string.how_to_title), getString(R.string.how_to_back_to), true);
        // Webを開く処理
        WebViewUtil.setup((WebView) getMyView().findViewById(R.id.webView_how_to), getMyActivity(), getString(R.string.how_to_url), getMyView());
        // The root view built by createView is returned; createView's own return value is not
        // used.
        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen to the activity under a fixed screen name and the class's simple
        // name every time it starts.
        getMyActivity().changeScreenName("HowtoUseViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "HowToFragment called onDetach");
    }
}// end class
