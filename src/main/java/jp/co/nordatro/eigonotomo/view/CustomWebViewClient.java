/*
 * Routes link taps inside the app's WebView and shows the activity's indeterminate progress
 * indicator while pages load. shouldOverrideUrlLoading sorts each URL into three cases. http and
 * https links not hosted on play.google.com stay in the WebView unless they carry external=ON.
 * native: links drive MainActivity screen changes chosen by the open parameter. Any other URL,
 * including play.google.com links, is handed to another app through an ACTION_VIEW intent.
 */
package jp.co.nordatro.eigonotomo.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;

/**
 * リンクタップ時に別アプリで開くかアプリ内で開くかを判断し、Webviewの読み込み状態の監視とプログレスバー表示を行う
 */
public class CustomWebViewClient extends WebViewClient {

    /**
     * Activity that receives the progress, navigation and startActivity calls; it is set once in
     * the constructor.
     */
    MainActivity mainActivity;

    public CustomWebViewClient(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // インジケーター表示
        mainActivity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // インジケーター非表示
        mainActivity.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.d("eigonotomo", "CustomWebViewClient shouldOverrideUrlLoading:" + url);
        // URLのスキーマを判別
        Uri uri = Uri.parse(url);
        // Returning false lets the WebView load the page itself, and returning true means the URL
        // was handled here. Only the exact value ON sends a link to an external browser, so
        // external=on stays in the WebView.
        if ((url.startsWith("http:") || url.startsWith("https:")) && !uri.getHost().equals("play.google.com")) {
            // アプリ外で開く指定がある場合のみ外部ブラウザで開く
            final String external = uri.getQueryParameter("external");
            if (external != null && external.equals("ON")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                mainActivity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } else if (url.startsWith("native:")) {
            final String open = uri.getQueryParameter("open");
            // A native: link with a missing or empty open parameter goes straight to the
            // subscription screen. Unlike the unmatched-value case below, it does not close the
            // current screen first.
            if (open == null || open.length() == 0) {
                // 購読画面
                mainActivity.moveToSubscription();
            } else if (open.equals("bookstore")) {
                // 本のカタログ（一覧）ページ
                boolean openPremiumKenkyu = false;
                final String premiumOnly = uri.getQueryParameter("premium_only");
                // Only the exact string true turns on the premium filter, so
                // open=bookstore&premium_only=1 opens the ordinary library top.
                if (premiumOnly != null && premiumOnly.equals("true")) {
                    openPremiumKenkyu = true;
                }
                mainActivity.changeActiveTabMenu(TabMenuType.OTHER);
                mainActivity.moveToLibraryTop(openPremiumKenkyu);
            } else if (open.equals("bookdetail")) {
                // 本の詳細ページ
                final String bookCode = uri.getQueryParameter("book_cd");
                // The current screen is closed before the app switches to the OTHER tab and opens
                // the detail. book_cd is passed on as read, so it is null when the parameter is
                // absent.
                mainActivity.onBackPressed();   // 今の画面を閉じる
                mainActivity.changeActiveTabMenu(TabMenuType.OTHER);
                mainActivity.moveToLibraryBookDetail(bookCode, BookDetailFragment.CallFrom.HOME);
            } else {
                // 対象がない場合、購読画面
                mainActivity.onBackPressed();   // 今の画面を閉じる
                mainActivity.moveToSubscription();
            }
            // Every native: URL is consumed here, so the WebView never tries to load it.
            return true;
        }

        // それ以外は端末にインストールされているアプリから適切なアプリを探して起動する
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no installed app can handle the URL, the failure is only logged and true is still
            // returned, so the tap has no visible effect.
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("eigonotomo", "CustomWebViewClient no activity for:" + url);
        }
        return true;
    }

}
