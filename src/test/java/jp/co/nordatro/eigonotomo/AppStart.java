package jp.co.nordatro.eigonotomo;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher, clicks the view ids given in -Dclick (comma
 * separated; "android:button1" is a dialog's first button; a text in a list row taps its row) in turn, prints the
 * visible screen's texts (and a showing dialog's) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp") // a phone's screen, tall enough for a book's first tracks under its header
public class AppStart {

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.launch();
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.trim().isEmpty()) {
                System.out.println("== click " + id.trim());
                View view = app.find(id.trim());
                // a tap on a view that takes none (a text in a list row) goes to the nearest one that does, its row
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    throw new IllegalStateException("no visible view with id " + id.trim());
                }
                view.performClick();
                app.settle();
            }
        }
        System.out.println("== " + app.activity().getClass().getSimpleName());
        for (String text : app.texts()) {
            System.out.println(text);
        }
        if (AppDriver.dialog() != null) {
            System.out.println("== dialog");
            for (String text : AppDriver.textsOf(AppDriver.dialog().getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        app.screenshot(new File("target/screen.png"));
    }
}
