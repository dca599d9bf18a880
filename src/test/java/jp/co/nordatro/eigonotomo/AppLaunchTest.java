/*
 * Launches the app through AppDriver and checks that it lands on MainActivity with Home's top
 * fragment in the contents container. It then clicks each tab button in turn and checks which
 * fragment class that tab puts there. Every assertion reads the one R.id.contents container
 * through the private top helper, so the test depends on each tab replacing that container's
 * fragment.
 */
package jp.co.nordatro.eigonotomo;

import android.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.fragment.home.HomeTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.SettingTopFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTopFragment;
import jp.co.nordatro.eigonotomo.fragment.standard.StandardTopFragment;
import jp.co.nordatro.eigonotomo.fragment.word.WordTopFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher (splash) opens the main activity on Home, and the tab bar switches between the tab tops. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void launcherShowsHomeAndTabsSwitch() {
        AppDriver app = AppDriver.launch();
        assertTrue(app.activity() instanceof MainActivity);
        assertNotNull(app.find("button_home_top_button_book_add"));
        assertEquals(HomeTopFragment.class, top(app));

        // click returns the driver, so top reads the container right after each tap; the order
        // ends back on Home, which proves Home can be reached again after the other four tabs.
        assertEquals(StandardTopFragment.class, top(app.click("button_fragment_tab_menu_standard")));
        assertEquals(WordTopFragment.class, top(app.click("button_fragment_tab_menu_word")));
        assertEquals(SpeakTopFragment.class, top(app.click("button_fragment_tab_menu_speak")));
        assertEquals(SettingTopFragment.class, top(app.click("button_fragment_tab_menu_other")));
        assertEquals(HomeTopFragment.class, top(app.click("button_fragment_tab_menu_home")));
    }

    private static Class<?> top(AppDriver app) {
        Fragment fragment = app.activity().getFragmentManager().findFragmentById(R.id.contents);
        // An empty container gives null, so the assertEquals fails with a readable message instead
        // of throwing.
        return fragment == null ? null : fragment.getClass();
    }
}
