/*
 * Checks under Robolectric, with the plain android.app.Application so the app's own application
 * class is not used, that the built resources load, that the app name is non-empty, and that one
 * layout id and one string id have fixed numeric values.
 */
package jp.co.nordatro.eigonotomo;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The resource step: aapt's resources load in Robolectric, and the ids keep the first commit's values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void resourcesResolveWithTheirPinnedIds() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertFalse(res.getString(R.string.app_name).isEmpty());
        // R.java: layout.activity_main = 2131296284, string.ADD_MOB = 2131558400
        assertEquals(2131296284, R.layout.activity_main);
        // getResourceEntryName turns each number back into its name, so these checks test the
        // loaded resource table itself and not only the generated R constant.
        assertEquals("activity_main", res.getResourceEntryName(2131296284));
        assertEquals("ADD_MOB", res.getResourceEntryName(2131558400));
    }
}
