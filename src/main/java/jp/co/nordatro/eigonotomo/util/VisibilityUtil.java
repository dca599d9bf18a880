/*
 * Shows or hides a view with a fade, lasting 350 ms unless a duration is given. Nothing happens if
 * the view is already in the target state.
 */
package jp.co.nordatro.eigonotomo.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class VisibilityUtil {
	
	/* 通常用 */
	public static void visible(View targetView){
		VisibilityUtil.visible(targetView, 350);
	}
	
	public static void visible(View targetView, int duration){
		if(targetView == null) return;

		// This early return stops an already visible view from replaying the fade-in.
		if (targetView.getVisibility() == View.VISIBLE) {
			return;
		}
		AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
		anim.setDuration(duration);
		targetView.startAnimation(anim);
		targetView.setVisibility(View.VISIBLE);
	}

	public static void invisible(View targetView){
		VisibilityUtil.invisible(targetView, 350);
	}
	
	// アニメーション時間を指定するバージョン
	public static void invisible(View targetView, int duration){
		// Unlike visible, this has no null check, so a null view throws NullPointerException.
		if (targetView.getVisibility() == View.INVISIBLE) {
			return;
		}
		AlphaAnimation anim = new AlphaAnimation(1.0f,0.0f);
		anim.setDuration(duration);
		targetView.startAnimation(anim);
		targetView.setVisibility(View.INVISIBLE);
	}
	
}
