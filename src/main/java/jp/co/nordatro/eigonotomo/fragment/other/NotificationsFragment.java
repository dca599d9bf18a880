/*
 * Shows three tabs of web pages in a single WebView, with three toggle buttons acting as a tab bar
 * where only one can be selected. onCreateView disables the activity's controls, selects the first
 * tab, then requests a settings URL whose JSON integers choose the starting tab and which tabs
 * show a "new" marker. finishFragment cancels that request if it is still pending and re-enables
 * the activity's controls. Every tab switch goes through onChangeDialogToggle, which takes the
 * chosen tab first and the other two after it, in the same order for the toggles, the active bars
 * and the inactive bars.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ToggleButton;

import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.HttpGetUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;
import jp.co.nordatro.eigonotomo.util.WebViewUtil;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.TypeReference;

public class NotificationsFragment
extends AbstractCustomFragment {

    /**
     * Pending HTTP request, or null once its callback has run or it was cancelled. finishFragment
     * reads it to decide whether there is anything to cancel.
     */
    private HttpGetUtil.HttpGetUtilAsyncTask task;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "NotificationsFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "NotificationsFragment called onCreateView");
        // Paired with enableAll in finishFragment; leaving by any route that skips finishFragment
        // would keep the activity's controls disabled.
        getMyActivity().disableAll();
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_notifications);
        final WebView webView_notifications = (WebView) getMyView().findViewById(R.id.webView_notifications);
        // The WebView is first set up with the settings path, then set up again for the first tab
        // a few lines below.
        WebViewUtil.setup(webView_notifications, getMyActivity(), getString(R.string.notifications_url_settings), getMyView());
        final ToggleButton toggle_notifications_tab1 = (ToggleButton) getMyView().findViewById(R.id.toggle_notifications_tab1);
        final ToggleButton toggle_notifications_tab2 = (ToggleButton) getMyView().findViewById(R.id.toggle_notifications_tab2);
        final ToggleButton toggle_notifications_tab3 = (ToggleButton) getMyView().findViewById(R.id.toggle_notifications_tab3);
        final View layout_notifications_tab1_new = getMyView().findViewById(R.id.layout_notifications_tab1_new);
        final View layout_notifications_tab2_new = getMyView().findViewById(R.id.layout_notifications_tab2_new);
        final View layout_notifications_tab3_new = getMyView().findViewById(R.id.layout_notifications_tab3_new);
        final View layout_notifications_tabline1_active = getMyView().findViewById(R.id.layout_notifications_tabline1_active);
        final View layout_notifications_tabline2_active = getMyView().findViewById(R.id.layout_notifications_tabline2_active);
        final View layout_notifications_tabline3_active = getMyView().findViewById(R.id.layout_notifications_tabline3_active);
        final View layout_notifications_tabline1_inactive = getMyView().findViewById(R.id.layout_notifications_tabline1_inactive);
        final View layout_notifications_tabline2_inactive = getMyView().findViewById(R.id.layout_notifications_tabline2_inactive);
        final View layout_notifications_tabline3_inactive = getMyView().findViewById(R.id.layout_notifications_tabline3_inactive);
        toggle_notifications_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 1 is passed first, so its toggle and bars are treated as the selected ones;
                // the notice page is loaded for it.
                onChangeDialogToggle(toggle_notifications_tab1, toggle_notifications_tab2, toggle_notifications_tab3, layout_notifications_tabline1_active, layout_notifications_tabline2_active, layout_notifications_tabline3_active, layout_notifications_tabline1_inactive, layout_notifications_tabline2_inactive, layout_notifications_tabline3_inactive, webView_notifications, R.string.notifications_url_notice);
            }
        });
        toggle_notifications_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 2 goes first and tabs 1 and 3 follow, keeping the same order for the
                // toggles, active bars and inactive bars.
                onChangeDialogToggle(toggle_notifications_tab2, toggle_notifications_tab1, toggle_notifications_tab3, layout_notifications_tabline2_active, layout_notifications_tabline1_active, layout_notifications_tabline3_active, layout_notifications_tabline2_inactive, layout_notifications_tabline1_inactive, layout_notifications_tabline3_inactive, webView_notifications, R.string.notifications_url_update);
            }
        });
        toggle_notifications_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeDialogToggle(toggle_notifications_tab3, toggle_notifications_tab1, toggle_notifications_tab2, layout_notifications_tabline3_active, layout_notifications_tabline1_active, layout_notifications_tabline2_active, layout_notifications_tabline3_inactive, layout_notifications_tabline1_inactive, layout_notifications_tabline2_inactive, webView_notifications, R.string.notifications_url_exam);
            }
        });
        // The toggle is checked before the call because onChangeDialogToggle only activates a tab
        // whose first toggle is already checked.
        toggle_notifications_tab1.setChecked(true);
        onChangeDialogToggle(toggle_notifications_tab1, toggle_notifications_tab2, toggle_notifications_tab3, layout_notifications_tabline1_active, layout_notifications_tabline2_active, layout_notifications_tabline3_active, layout_notifications_tabline1_inactive, layout_notifications_tabline2_inactive, layout_notifications_tabline3_inactive, webView_notifications, R.string.notifications_url_notice);
        //  buttons
        Button button_notifications_close = (Button) getMyView().findViewById(R.id.button_notifications_close);
        button_notifications_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().onBackPressed();
            }
        });
        // The same settings path the WebView first used is fetched here with the web base prefix.
        // Its body is parsed as data, not displayed.
        this.task = new HttpGetUtil().getTask(app.URL_WEB + getString(R.string.notifications_url_settings)
                , new HttpGetUtil.HttpGetUtilCallback() {
            @Override
            public void onFinish(int responseCode, final String requestUrl, final String contentType, final String response) {
                // Cleared first so that a later finishFragment does not cancel a task that has
                // already completed.
                NotificationsFragment.this.task = null;
                // The response can arrive after the fragment has left its activity; in that case
                // no view is touched.
                if (getMyActivity() == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                try {
                    // A missing key makes get return null, and intValue then throws; the Throwable
                    // catch swallows it. For example, with no "default_tab" key none of the three
                    // marker checks run.
                    Map<String, Integer> results = JSON.decode(response, new TypeReference<Map<String, Integer>>() {
                    });
                    if (results == null) {
                        return;
                    }
                    // Values other than 1, 2 or 3 leave the first tab, selected earlier, in place.
                    if (results.get("default_tab").intValue() == 1) {
                        toggle_notifications_tab1.setChecked(true);
                        onChangeDialogToggle(toggle_notifications_tab1, toggle_notifications_tab2, toggle_notifications_tab3, layout_notifications_tabline1_active, layout_notifications_tabline2_active, layout_notifications_tabline3_active, layout_notifications_tabline1_inactive, layout_notifications_tabline2_inactive, layout_notifications_tabline3_inactive, webView_notifications, R.string.notifications_url_notice);
                    } else if (results.get("default_tab").intValue() == 2) {
                        toggle_notifications_tab2.setChecked(true);
                        onChangeDialogToggle(toggle_notifications_tab2, toggle_notifications_tab1, toggle_notifications_tab3, layout_notifications_tabline2_active, layout_notifications_tabline1_active, layout_notifications_tabline3_active, layout_notifications_tabline2_inactive, layout_notifications_tabline1_inactive, layout_notifications_tabline3_inactive, webView_notifications, R.string.notifications_url_update);
                    } else if (results.get("default_tab").intValue() == 3) {
                        toggle_notifications_tab3.setChecked(true);
                        onChangeDialogToggle(toggle_notifications_tab3, toggle_notifications_tab1, toggle_notifications_tab2, layout_notifications_tabline3_active, layout_notifications_tabline1_active, layout_notifications_tabline2_active, layout_notifications_tabline3_inactive, layout_notifications_tabline1_inactive, layout_notifications_tabline2_inactive, webView_notifications, R.string.notifications_url_exam);
                    }
                    // Only the value 1 shows the marker. Any other value makes it INVISIBLE, which
                    // keeps its layout space so the tab row does not shift.
                    if (results.get("tab1_new").intValue() == 1) {
                        layout_notifications_tab1_new.setVisibility(View.VISIBLE);
                    } else {
                        layout_notifications_tab1_new.setVisibility(View.INVISIBLE);
                    }
                    if (results.get("tab2_new").intValue() == 1) {
                        layout_notifications_tab2_new.setVisibility(View.VISIBLE);
                    } else {
                        layout_notifications_tab2_new.setVisibility(View.INVISIBLE);
                    }
                    if (results.get("tab3_new").intValue() == 1) {
                        layout_notifications_tab3_new.setVisibility(View.VISIBLE);
                    } else {
                        layout_notifications_tab3_new.setVisibility(View.INVISIBLE);
                    }
                } catch(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            @Override
            public void onError(int responseCode, final String errorMessage) {
                // On error only the task reference is cleared. The first tab stays selected and
                // the markers keep their layout defaults.
                NotificationsFragment.this.task = null;
                getMyActivity();
            }
        });
        this.task.execute();
        // The request runs asynchronously, so the container is shown and the view returned before
        // any response applies the default tab or markers.
        VisibilityUtil.visible(getMyView().findViewById(R.id.container));
        return getMyView();
    }

    /**
     * toggle1 is the tab to activate. A ToggleButton flips its own checked state before its click
     * listener runs, so clicking the tab already selected unchecks it. The else branch then
     * re-checks it, which keeps one tab selected and avoids reloading the page.
     */
    private void onChangeDialogToggle(ToggleButton toggle1, ToggleButton toggle2, ToggleButton toggle3, View layout_bar1_active, View layout_bar2_active, View layout_bar3_active, View layout_bar1_inactive, View layout_bar2_inactive, View layout_bar3_inactive, WebView webView, int resid) {
        if (toggle1.isChecked()) {
            toggle2.setChecked(false);
            toggle3.setChecked(false);
            // Example: clicking tab 2 while tab 1 is selected unchecks tabs 1 and 3, shows the
            // active bar under tab 2 and the inactive bars under tabs 1 and 3, and loads the page
            // named by resid.
            layout_bar1_active.setVisibility(View.VISIBLE);
            layout_bar2_active.setVisibility(View.INVISIBLE);
            layout_bar3_active.setVisibility(View.INVISIBLE);
            layout_bar1_inactive.setVisibility(View.INVISIBLE);
            layout_bar2_inactive.setVisibility(View.VISIBLE);
            layout_bar3_inactive.setVisibility(View.VISIBLE);
            WebViewUtil.setup(webView, getMyActivity(), getString(resid), getMyView());
        } else {
            toggle1.setChecked(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "NotificationsFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        if (this.task != null) {
            // Passing true lets a request that is already running be interrupted, not just one
            // still queued.
            this.task.cancel(true);
            this.task = null;
        }
        // Re-enabled before the base class finishes, undoing disableAll from onCreateView.
        getMyActivity().enableAll();
        super.finishFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen reports the name again.
        getMyActivity().changeScreenName("InformationView", this.getClass().getSimpleName());
    }
}
