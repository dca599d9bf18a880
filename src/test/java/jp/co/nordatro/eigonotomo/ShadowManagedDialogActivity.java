package jp.co.nordatro.eigonotomo;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity.removeDialog forgets a managed dialog but leaves it showing; Android's dismisses it too (the
 * app's download and unpacking progress dialogs are closed that way). Registered in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void removeDialog(int dialogId) {
        Dialog dialog = getDialogById(dialogId);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.removeDialog(dialogId);
    }
}
