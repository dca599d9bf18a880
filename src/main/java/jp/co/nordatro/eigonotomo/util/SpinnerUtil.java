/*
 * Builds ArrayAdapters for spinners that differ only in how getView styles the shown item. The
 * styles are red text with a hint taken from the last item, red text with a hint from the first
 * item, plain red text, or small gray single-line text. Items are added by the caller after
 * creation.
 */
package jp.co.nordatro.eigonotomo.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.co.nordatro.eigonotomo.R;

public class SpinnerUtil {

	/**
	 * The last item added serves as the hint. getCount hides it from the list, and when the hidden
	 * position is shown it appears as a red hint. Example: items A, B, Choose give a count of 2,
	 * and position 2 draws Choose as a hint. At least the hint item must be present, or getCount
	 * returns -1.
	 */
	public static ArrayAdapter<String> createSimpleAdapterRedTextWithHint(final Activity activity) {
		return new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				// Clearing the text and setting the item as hint makes it look like a prompt
				// instead of a chosen value.
				if (position == getCount()) {
					((TextView) v.findViewById(android.R.id.text1)).setText("");
					((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
				}

				((TextView) v.findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(R.color.appRedColor));
				((TextView) v.findViewById(android.R.id.text1)).setHintTextColor(activity.getResources().getColor(R.color.appRedColor));

				return v;
			}

			@Override
			public int getCount() {
				return super.getCount() - 1; // you dont display last item. It is used as hint.
			}
		};
	}

	/**
	 * 通常のArrayAdapterの赤いテキスト化と
	 * 先頭にヒントをつける
	 */
	public static ArrayAdapter<String> createSimpleAdapterRedTextWithDisplayHintSmallText(final Activity activity) {
		// Item 0 is drawn as a hint but still counts and can be chosen like any other item; the
		// hint colour is left at its default here.
		return new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				// 先頭の項目はヒントとして表示
				if (position == 0) {
					((TextView) v.findViewById(android.R.id.text1)).setText("");
					((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(0)); //"Hint to be displayed"
				}

				((TextView) v.findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(R.color.appRedColor));

				return v;
			}

			@Override
			public int getCount() {
				return super.getCount();
			}
		};
	}

	/**
	 * 通常のArrayAdapterの赤いテキスト化
	 */
	public static ArrayAdapter<String> createSimpleAdapter(final Activity activity) {
		return new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v.findViewById(android.R.id.text1)).setTextColor(activity.getResources().getColor(R.color.appRedColor));
				((TextView) v.findViewById(android.R.id.text1)).setHintTextColor(activity.getResources().getColor(R.color.appRedColor));
				return v;
			}

			@Override
			public int getCount() {
				return super.getCount();
			}
		};
	}


	/**
	 * 通常のArrayAdapterの小さいグレーのテキスト化
	 */
	public static ArrayAdapter<String> createSimpleAdapterSmallText(final Activity activity) {
		// Long labels are cut to one line ending in an ellipsis. The text size comes from a pixel
		// dimension resource, the colour is gray, and there is 10 px of padding on the left and
		// right.
		return new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);

				TextView text = ((TextView) v.findViewById(android.R.id.text1));
				text.setSingleLine(true);
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.book_track_list_mode_font_size));
				text.setTextColor(activity.getResources().getColor(R.color.appGrayColor));
				text.setPadding(10, 0, 10 ,0);
				return v;
			}

			@Override
			public int getCount() {
				return super.getCount();
			}
		};
	}



}
