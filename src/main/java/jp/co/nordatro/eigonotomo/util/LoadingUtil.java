/*
 * Shows and hides one modal loading dialog, held in a static field that both methods share.
 * showDialog replaces the stored reference without closing the previous dialog, so each show
 * should be matched by a dismissDialog before the next one.
 */
package jp.co.nordatro.eigonotomo.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;

public class LoadingUtil {

	// ダイアログ
	private static Dialog currentDialog;

	/**
	 * ローデングモダル表示
	 */
	public static void showDialog(AbstractCustomActivity activity) {

		// ダイアログ表示
		currentDialog = getDialog(activity);
		currentDialog.show();
	}

	/**
	 * ローデングモダル非表示
	 */
	public static void dismissDialog() {

		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}

		currentDialog = null;
	}

	public static Dialog getDialog(AbstractCustomActivity activity) {

		Dialog dialog = new Dialog(activity);
		// requestWindowFeature must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.loading_modal);

		// The back key and outside taps cannot close it, so it stays up until dismissDialog is
		// called.
		dialog.setCancelable(false);

		return dialog;
	}
}
