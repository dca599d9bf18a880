/*
 * Loads a page into a WebView when the activity reports being online, and shows an offline message
 * instead when it does not.
 */
package jp.co.nordatro.eigonotomo.util;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.view.CustomWebViewClient;

public class WebViewUtil {
	/**
	 * replaceUrl is appended to the application's URL_WEB. view must contain
	 * textView_offline_label_message; afterwards exactly one of it and the WebView is visible.
	 * INVISIBLE keeps their layout space. Caching is off, so each call fetches the page afresh.
	 */
	public static void setup(WebView webView, MainActivity activity, String replaceUrl, View view) {
		if (activity.isOnline()) {
			webView.setWebViewClient(new CustomWebViewClient(activity));
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(((CustomApplication)activity.getApplication()).URL_WEB + replaceUrl);
			webView.setVisibility(View.VISIBLE);
			view.findViewById(R.id.textView_offline_label_message).setVisibility(View.INVISIBLE);
		} else {
			webView.setVisibility(View.INVISIBLE);
			view.findViewById(R.id.textView_offline_label_message).setVisibility(View.VISIBLE);
		}
	}
}
