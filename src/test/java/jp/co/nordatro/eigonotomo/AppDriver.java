package jp.co.nordatro.eigonotomo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ZipDownloadLogic;
import jp.co.nordatro.eigonotomo.service.AudioPlayerService;
import jp.co.nordatro.eigonotomo.service.OneTimeAudioPlayerService;
import com.android.billingclient.api.BillingForTests;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app in Robolectric: starts the stand-in back end, launches the manifest's launcher
 * activity, starts the activities the app starts, binds and starts the services the app binds and starts, and lets the
 * main looper (and the app's background threads) run.
 */
public final class AppDriver {

    private Activity current;
    /** The app's services (its manifest's two) as the host made them, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /** Launches the app from its launcher and runs it until it settles. */
    public static AppDriver launch() {
        resetStores();
        LocalBackend.start();
        AppDriver driver = new AppDriver();
        driver.bindServices();
        Application app = RuntimeEnvironment.getApplication();
        driver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        driver.settle();
        return driver;
    }

    /**
     * Robolectric keeps static state between the tests of one sandbox: empties the in-memory stores of stubs/ so that
     * each test starts as a first install.
     */
    public static void resetStores() {
        try {
            Field stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
            for (Class<?> type : new Class<?>[]{FirebaseApp.class, FirebaseAuth.class, FirebaseDatabase.class,
                    FirebaseFirestore.class, FirebaseRemoteConfig.class, FirebaseAnalytics.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // as the application's onCreate does (which found FirebaseApp holding an earlier test's application)
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BillingForTests.setOwnedPurchases(null);
    }

    /**
     * Robolectric binds no service by itself: makes the two audio services the app binds and answers their binding with
     * their binders, as the system would.
     */
    private void bindServices() {
        // the silent clip the audio services keep looping needs media info in Robolectric: an hour long, as Robolectric
        // posts a looping player's next event twice at each loop, so a clip looped for long floods the main looper
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : List.of(AudioPlayerService.class, OneTimeAudioPlayerService.class)) {
            ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
            services.put(type.getName(), controller);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), controller.get().onBind(new Intent(app, type)));
        }
    }

    /** The app's service of that type, as the host made it. */
    @SuppressWarnings("unchecked")
    public <T extends Service> ServiceController<T> service(Class<T> type) {
        return (ServiceController<T>) services.get(type.getName());
    }

    /** Hands the starts of the app's services (startService) on to them, as the system would. */
    private void startServices() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    public Activity activity() {
        return current;
    }

    /** Runs the main looper for a while of app time, following started activities, and waits for background work. */
    public AppDriver settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            startServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    /** Settles until the condition holds: the app's background threads get seconds of real time. */
    public AppDriver settleUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            settle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
        return this;
    }

    /** Settles until no book zip is being downloaded or unpacked (ZipDownloadLogic's working folders are gone). */
    public AppDriver awaitDownloads() {
        return settleUntil("the book downloads", () -> {
            File[] books = new File(ZipDownloadLogic.getZipDownloadDir(current)).listFiles();
            for (File book : books == null ? new File[0] : books) {
                String[] versions = book.list();
                if (versions != null && versions.length > 0) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Downloads a catalogue book as the library does (ZipDownloadLogic, premium audio as the subscription says), loading
     * the catalogue first when the book isn't in it yet, and waits until it is in.
     */
    public AppDriver download(String bookCd) {
        MainActivity main = (MainActivity) current;
        if (DbAccessor.findBookByBookCd(main.getMyRealm(), bookCd) == null) {
            main.downloadBookInfo(false, null);
            settleUntil("the catalogue", () -> DbAccessor.findBookByBookCd(main.getMyRealm(), bookCd) != null);
        }
        Book book = DbAccessor.findBookByBookCd(main.getMyRealm(), bookCd);
        ZipDownloadLogic.download(main, book, BookLogic.getModeTypes(book), main.getMStorage(), main.getSubscription().getHasSub());
        return awaitDownloads();
    }

    /** Clicks the visible view with the given id name in the current activity, then settles. */
    public AppDriver click(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalStateException("no visible view with id " + idName);
        }
        view.performClick();
        return settle();
    }

    /** The visible view with that id name ("android:button1" for a framework id), in a showing dialog first. */
    public View find(String idName) {
        boolean framework = idName.startsWith("android:");
        int id = current.getResources().getIdentifier(framework ? idName.substring(8) : idName, "id",
                framework ? "android" : current.getPackageName());
        if (id == 0) {
            return null;
        }
        Dialog dialog = dialog();
        View found = dialog == null ? null : findVisible(dialog.getWindow().getDecorView(), id);
        return found != null ? found : findVisible(current.getWindow().getDecorView(), id);
    }

    /** The dialog the app shows now, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View findVisible(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // the last child is drawn on top
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findVisible(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons too), in layout order. */
    public List<String> texts() {
        return textsOf(current.getWindow().getDecorView());
    }

    public static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
