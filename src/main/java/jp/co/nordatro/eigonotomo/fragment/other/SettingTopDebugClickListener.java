/*
 * Click handler that, on any tap, sends the settings screen's hosting activity to its debug
 * screen.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.view.View;

class SettingTopDebugClickListener implements View.OnClickListener {

    final SettingTopFragment fragment;

    SettingTopDebugClickListener(SettingTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getMyActivity().moveToOtherDebug();
    }

}
