/*
 * Gives a ListView inside a ScrollView a fixed height that fits all its rows, so the list itself
 * need not scroll, then scrolls the ScrollView back to the top.
 */
package jp.co.nordatro.eigonotomo.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

public class ListViewUtil {

	/**
	 * ScrollView内のListViewの高さ調整
	 *
	 * @param listView
	 * @param scrollView
	 */
	public static void adjustHeight(final ListView listView, final ScrollView scrollView) {
		ListAdapter adapter = listView.getAdapter();

		if (adapter == null) {
			// アダプタ未設定
			return;
		}

		int listWidth = listView.getWidth();
		listWidth = View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.AT_MOST);
		int mListDividerHeight = listView.getDividerHeight();
		int height = 0;

		// 子Viewの高さを加算する
		if (adapter.getCount() > 0) {
			View listItem = adapter.getView(0, null, listView);
			listItem.measure(listWidth, View.MeasureSpec.UNSPECIFIED);
			// Every row is taken to be as tall as row 0. With 48 px rows, 5 items and a 2 px
			// divider, the height is 48*5 + 2*4 = 248 px; an empty adapter gives 0.
			height = listItem.getMeasuredHeight() * adapter.getCount();
		}

		// listViewの高さを調整する
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (mListDividerHeight * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

		// スクロール位置を上にする
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}
}
