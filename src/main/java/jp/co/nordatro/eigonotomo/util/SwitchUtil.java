/*
 * Tints a Switch's thumb and track red when it is checked and in the disabled colour when it is
 * not.
 */
package jp.co.nordatro.eigonotomo.util;

import android.graphics.PorterDuff;
import android.widget.Switch;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class SwitchUtil {

	public static void tintForSwitch(Switch _switch, CustomApplication application) {
		// The state is read once, so the method must be called again after each toggle to keep the
		// colours in step; SRC_IN keeps each drawable's shape and alpha and replaces its colour.
		if (_switch.isChecked()) {
			_switch.getThumbDrawable().setColorFilter(application.getResources().getColor(R.color.appRedSwitchColor), PorterDuff.Mode.SRC_IN);
			_switch.getTrackDrawable().setColorFilter(application.getResources().getColor(R.color.appRedSwitchColor), PorterDuff.Mode.SRC_IN);
		} else {
			_switch.getThumbDrawable().setColorFilter(application.getResources().getColor(R.color.appButtonDisabledColor), PorterDuff.Mode.SRC_IN);
			_switch.getTrackDrawable().setColorFilter(application.getResources().getColor(R.color.appButtonDisabledColor), PorterDuff.Mode.SRC_IN);
		}
	}
}
