/*
 * Applies color filters and tints to views, taking the color as a resource id, an int, or a hex
 * string parsed by Color.parseColor. Each String overload falls back to R.color.appRedColor when
 * the string is null. Tints use PorterDuff SRC_IN, which paints the color over the drawable's
 * opaque pixels and keeps its shape and transparency. The background methods leave views without a
 * background untouched.
 */
package jp.co.nordatro.eigonotomo.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class ViewColorUtil {

	public static void tint(View view, CustomApplication application, int resouceColor) {
		if (view.getBackground() == null) {
			return;
		}
		Drawable d = view.getBackground();
		d.setColorFilter(application.getResources().getColor(resouceColor), PorterDuff.Mode.SRC_IN);
	}
	
	// 色の16進コードに変更したもの
	public static void tint(View view, CustomApplication application, String colorStr) {
		// A null colorStr delegates to the resource overload with appRedColor. A malformed string
		// such as "#12345" makes Color.parseColor throw IllegalArgumentException, while "#E53935"
		// works.
		if (view.getBackground() == null) {
			return;
		}
		Drawable d = view.getBackground();
		
		if (colorStr == null) {
			ViewColorUtil.tint(view, application, R.color.appRedColor);
			return;
		}
		
		d.setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.SRC_IN);
	}
	
	public static void tint(View view, int color) {
		if (view.getBackground() == null) {
			return;
		}
		Drawable d = view.getBackground();
		d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Clears any filter set by the tint methods, restoring the drawable's own colors.
	 */
	public static void tintReset(View view) {
		if (view.getBackground() == null) {
			return;
		}
		Drawable d = view.getBackground();
		d.setColorFilter(null);
	}
	
	public static void tintForImageView(ImageView view, CustomApplication application) {
		view.setColorFilter(application.getResources().getColor(R.color.appRedColor), PorterDuff.Mode.SRC_IN);
	}
	
	// 色の16進コードに変更したもの
	public static void tintForImageView(ImageView view, CustomApplication application, String colorStr) {
		if (colorStr == null) {
			tintForImageView(view, application);
			return;
		}
		
		view.setColorFilter(Color.parseColor(colorStr), PorterDuff.Mode.SRC_IN);
	}
	
	public static void tintForImageView(ImageView view, int color) {
		view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}
	
	public static void tintText(TextView view, CustomApplication application) {
		view.setTextColor(application.getResources().getColor(R.color.appRedColor));
		view.setHintTextColor(application.getResources().getColor(R.color.appRedColor));
	}
	
	/**
	 * application is not used here; both the text and the hint become white.
	 */
	public static void tintTextWhite(TextView view, CustomApplication application) {
		view.setTextColor(Color.WHITE);
		view.setHintTextColor(Color.WHITE);
	}
	
	/**
	 * Reads isChecked only once, so it must be called again whenever the checked state changes.
	 * Checked gives appRedColor and unchecked gives appButtonDisabledColor, on both thumb and
	 * track.
	 */
	public static void tintForSwitch(Switch switchView, CustomApplication application) {
		if (switchView.isChecked()) {
			Drawable d = switchView.getThumbDrawable();
			d.setColorFilter(application.getResources().getColor(R.color.appRedColor), PorterDuff.Mode.SRC_IN);
			Drawable tract = switchView.getTrackDrawable();
			tract.setColorFilter(application.getResources().getColor(R.color.appRedColor), PorterDuff.Mode.SRC_IN);
		} else {
			Drawable d = switchView.getThumbDrawable();
			d.setColorFilter(application.getResources().getColor(R.color.appButtonDisabledColor), PorterDuff.Mode.SRC_IN);
			Drawable tract = switchView.getTrackDrawable();
			tract.setColorFilter(application.getResources().getColor(R.color.appButtonDisabledColor), PorterDuff.Mode.SRC_IN);
		}
	}
	
	/**
	 * Builds a single-color ColorStateList from colorStr, or from appRedColor when colorStr is
	 * null, so every state shows the same tint.
	 */
	public static void tintForProgressBar(ProgressBar progressBar, CustomApplication application, String colorStr) {
		ColorStateList csl;
		if (colorStr != null) {
			csl = ColorStateList.valueOf(Color.parseColor(colorStr));
		} else {
			csl = ColorStateList.valueOf(application.getResources().getColor(R.color.appRedColor));  
		}
		progressBar.setProgressTintList(csl);
	}
}
