/*
 * Gives a ToggleButton one fixed label for both states and shows it immediately.
 */
package jp.co.nordatro.eigonotomo.util;

import android.widget.ToggleButton;

public class ToggleUtil {
	public static void setToggleText(ToggleButton toggleButton, String label) {
		// トグルボタン用
		toggleButton.setTextOff(label);
		toggleButton.setTextOn(label);

		// 現在の表示テキスト
		toggleButton.setText(label);
	}
}
