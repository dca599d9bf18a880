package jp.co.nordatro.eigonotomo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app from its launcher, clicks the view ids given in -Dclick (comma
 * separated; "android:button1" is a dialog's first button) in turn, prints the visible screen's texts (and a showing
 * dialog's) and writes target/screen.png.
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
                app.click(id.trim());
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
