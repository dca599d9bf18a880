/*
 * Drives the app through its library flows under Robolectric: AppDriver launches and settles the
 * activity, Firebase realtime database writes change what the catalogue reports, and Realm queries
 * plus the sound folders under the app's data directory check the results. Shared static helpers
 * read a library list as a title-to-caption map, tap a row's add button, and answer the latest
 * alert dialog, waiting for any download before returning. Tests that change served files call
 * useDataCopy first, which points the stub.data system property at a temporary copy; restoreData
 * clears that property and deletes the copy after each test. restart relaunches the splash
 * activity so start-time reads run again.
 */
package jp.co.nordatro.eigonotomo;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.activity.SplashActivity;
import jp.co.nordatro.eigonotomo.application.CustomApplication;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.fragment.home.HomeTopFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookSearchFragment;
import jp.co.nordatro.eigonotomo.fragment.library.LibraryTopFragment;
import jp.co.nordatro.eigonotomo.fragment.other.TestLibraryFragment;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ImageDownloadLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library jobs from the app's start: catalogue sync, library browse/search/detail, download, update and open,
 * the test library, removing a book and on-demand audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class LibraryJobsTest {

    /**
     * Titles exactly as the library rows show them; rows and row match on these strings, so each
     * must equal its catalogue title character for character.
     */
    static final String WORD01 = "はじめての英単語 サンプル";
    static final String MULTI01 = "話せる英語 総合サンプル";
    static final String SUBSC01 = "ビジネス英単語 プレミアム";
    static final String PASS01 = "パスワード付き教材 サンプル";
    static final String TEST01 = "テスト用教材";

    /**
     * Runs after every test. It clears the property before deleting, so the next test has no copy
     * unless it calls useDataCopy itself.
     */
    @After
    public void restoreData() throws IOException {
        String copy = System.getProperty("stub.data");
        System.clearProperty("stub.data");
        if (copy != null) {
            try (Stream<Path> paths = Files.walk(new File(copy).toPath())) {
                // Reverse order puts each child path ahead of its parent, so every folder is
                // already empty when File.delete reaches it.
                paths.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** The catalogue, covers and server time are read at the first start (the splash signs in), the test-user flag at each start. */
    @Test
    public void catalogueSyncAtStart() {
        AppDriver app = AppDriver.launch();
        // The application object carries the uid, the server time and the test-user flag that
        // start-up fills in.
        CustomApplication ca = app(app);

        Realm realm = Realm.getDefaultInstance();
        Book word = DbAccessor.findBookByBookCd(realm, "WORD01");
        assertEquals(WORD01, word.getTitle());
        // Boxing both sides makes assertEquals compare them as objects, whatever numeric type the
        // getter returns.
        assertEquals(Long.valueOf(1), Long.valueOf(word.getContentsVersion()));
        assertEquals(Integer.valueOf(23620), word.getContentsZipFileBytes());
        for (String bookCd : new String[]{"WORD01", "MULTI01", "SUBSC01", "PASS01"}) {
            // Each public book's front cover must be a file on disk after the first start. The
            // file name comes from ImageDownloadLogic for that book's row.
            assertTrue(bookCd, new File(ImageDownloadLogic.getFrontcoverFileName(app.activity(), DbAccessor.findBookByBookCd(realm, bookCd))).isFile());
        }
        // TEST01 shows only in the test library (see testLibraryForTestUser), so the public sync
        // stores no row for it.
        assertNull(DbAccessor.findBookByBookCd(realm, "TEST01"));
        assertNotNull(ca.now);

        // The flag is read at start, so writing it under this uid leaves isTestUser false until
        // the restart below.
        FirebaseDatabase.getInstance().getReference("testuser/" + ca.uid).setValue(true);
        assertFalse(ca.isTestUser);
        restart(app);
        assertTrue(ca.isTestUser);
    }

    /** Category toggles, premium filter, title search, detail with its link, password, expiry, maintenance. */
    @Test
    public void libraryBrowseSearchDetailAndGates() throws IOException {
        useDataCopy();
        AppDriver app = AppDriver.launch();
        // Catalogue fields are overridden before the restart that reads them. SUBSC01's end date
        // is already past, which gives it the ended caption checked below.
        FirebaseDatabase.getInstance().getReference("contents/public-20/WORD01/amazonURL").setValue("https://example.com/word01");
        FirebaseDatabase.getInstance().getReference("contents/public-20/SUBSC01/endDate").setValue("2020/1/1 0:00");
        restart(app);
        app.click("button_home_top_button_book_add");
        assertEquals(LibraryTopFragment.class, top(app));
        // rows sees only the child views laid out, so a list taller than the screen would report
        // fewer rows than it holds.
        Map<String, String> rows = rows(app, R.id.listView_library_top);
        assertEquals(4, rows.size());
        assertEquals("追加", rows.get(WORD01));
        assertEquals("配信終了", rows.get(SUBSC01));
        // the state label is drawn above its button (a higher z draws on top)
        View word01 = row(app, R.id.listView_library_top, WORD01);
        assertTrue(word01.findViewById(R.id.textView_part_of_library_list_add).getZ()
                >= word01.findViewById(R.id.button_part_of_library_list_add).getZ());

        // an expired book's button does nothing
        tapAdd(app, R.id.listView_library_top, SUBSC01);
        // tapAdd reset the latest dialog before clicking, so null here means the click opened no
        // dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        app.click("toggleButton_library_top_menu_jhschool");
        // The category toggle narrows the list to WORD01 alone. The all toggle then restores every
        // row before the premium filter is tried.
        assertEquals(List.of(WORD01), new ArrayList<>(rows(app, R.id.listView_library_top).keySet()));
        app.click("toggleButton_library_top_menu_all");
        app.click("layout_library_top_icon_check_premium");
        // premium: subscription functions (the word test counts) or a passage
        assertEquals(List.of(WORD01, MULTI01, SUBSC01), new ArrayList<>(rows(app, R.id.listView_library_top).keySet()));
        app.click("layout_library_top_icon_check_premium");

        // password book: a wrong password is refused, the right one leads to the size dialog
        tapAdd(app, R.id.listView_library_top, PASS01);
        password(app, "wrong");
        // The refusal is a new dialog whose message names the password; the positive answer closes
        // it before the second try.
        assertTrue(message().contains("パスワード"));
        answer(app, DialogInterface.BUTTON_POSITIVE);
        tapAdd(app, R.id.listView_library_top, PASS01);
        password(app, "sample+1234");
        // The message is passed as the failure text, so a failed check shows what the dialog said.
        assertTrue(message(), message().contains("MB"));
        // Declining the size dialog leaves PASS01 undownloaded.
        answer(app, DialogInterface.BUTTON_NEGATIVE);

        // title search, then the detail with its description and link
        app.click("button_library_top_search");
        assertEquals(BookSearchFragment.class, top(app));
        EditText search = (EditText) app.find("editText_book_search");
        // The two words are split by a full-width space, and the search still finds WORD01 alone.
        search.setText("英単語　サンプル");
        // Fires the keyboard's search action; the settle that follows lets the result list lay out
        // before rows reads it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertEquals(List.of(WORD01), new ArrayList<>(rows(app, R.id.listView_book_search).keySet()));
        row(app, R.id.listView_book_search, WORD01).performClick();
        app.settle();
        assertEquals(BookDetailFragment.class, top(app));
        assertTrue(app.texts().contains("基本の英単語12語。単語テスト・単語カード・単語リストで学べます。"));
        assertTrue(app.find("textView_book_detail_button_add").getZ() >= app.find("button_book_detail_button_add").getZ());
        // The link button starts an activity whose data is the URL written to the catalogue above.
        // shadowOf hands over that intent without running it.
        app.find("button_book_detail_amazon").performClick();
        Intent link = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals("https://example.com/word01", link.getDataString());

        // the maintenance answer closes the library
        app.activity().onBackPressed();
        app.activity().onBackPressed();
        app.activity().onBackPressed();
        app.settle();
        // writeData needs the copy from useDataCopy at the top of this test; this file replaces
        // the maintenance answer that the copied data served.
        writeData("web/maintenance.json", "{\"maintenance\": true, \"title\": \"メンテナンス\", \"message\": \"ただいまメンテナンス中です。\"}");
        app.click("button_home_top_button_book_add");
        assertEquals("ただいまメンテナンス中です。", message());
        answer(app, DialogInterface.BUTTON_POSITIVE);
        // Confirming the maintenance message leaves Home on top instead of opening the library.
        assertEquals(HomeTopFragment.class, top(app));
    }

    /** Add downloads the zip into rows and sounds, Open makes it the active book, Update follows a new version. */
    @Test
    public void downloadOpenAndUpdate() throws IOException {
        useDataCopy();
        AppDriver app = AppDriver.launch();
        restart(app);
        app.click("button_home_top_button_book_add");
        tapAdd(app, R.id.listView_library_top, WORD01);
        // The size dialog reports the catalogue's 23620 bytes, checked in catalogueSyncAtStart, as
        // 0.02 MB.
        assertTrue(message(), message().contains("0.02MB"));
        answer(app, DialogInterface.BUTTON_POSITIVE);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(12, DbAccessor.findBookDatasByBookCdForWord(realm, "WORD01").size());
        // English and sentence audio; the Japanese (premium) audio stays out for a non-subscriber
        assertEquals(24, soundFiles(app, "word", "WORD01").size());
        assertTrue(soundFiles(app, "word", "WORD01").containsAll(List.of("1_w01_e.m4a", "1_w01_r.m4a")));
        assertFalse(soundFiles(app, "word", "WORD01").contains("1_w01_j.m4a"));
        assertEquals("開く", rows(app, R.id.listView_library_top).get(WORD01));

        // Once the book is downloaded, the same button opens it. It becomes activeBookCd and Home
        // comes back on top.
        tapAdd(app, R.id.listView_library_top, WORD01);
        assertEquals(HomeTopFragment.class, top(app));
        assertEquals("WORD01", app(app).activeBookCd);
        assertTrue(app.texts().toString(), app.texts().contains("英単語サンプル"));

        // the catalogue's version rises: Update downloads version 2
        copyTree(dataDir().resolve("contents/WORD01/contents/1"), dataDir().resolve("contents/WORD01/contents/2"));
        FirebaseDatabase.getInstance().getReference("contents/public-20/WORD01/contentsVersion").setValue(2);
        libraryFromWordTab(app);
        assertEquals("更新", rows(app, R.id.listView_library_top).get(WORD01));
        tapAdd(app, R.id.listView_library_top, WORD01);
        // Confirms the update dialog; afterwards only version-2 sounds remain and the stored local
        // version is 2.
        answer(app, DialogInterface.BUTTON_POSITIVE);
        assertEquals("開く", rows(app, R.id.listView_library_top).get(WORD01));
        assertEquals(Long.valueOf(2), Long.valueOf(DbAccessor.findBookByBookCd(realm, "WORD01").getLocalContentsVersion()));
        assertTrue(soundFiles(app, "word", "WORD01").contains("2_w01_e.m4a"));
        assertFalse(soundFiles(app, "word", "WORD01").contains("1_w01_e.m4a"));
    }

    /** The test library shows to a test user only, with the testing catalogue, and downloads from it. */
    @Test
    public void testLibraryForTestUser() {
        AppDriver app = AppDriver.launch();
        app.click("button_fragment_tab_menu_other");
        // A user without the test flag gets no test-library button on the Other tab.
        assertNull(app.find("button_setting_top_contents7"));

        FirebaseDatabase.getInstance().getReference("testuser/" + app(app).uid).setValue(true);
        restart(app);
        app.click("button_fragment_tab_menu_other");
        app.click("button_setting_top_contents7");
        assertEquals(TestLibraryFragment.class, top(app));
        Map<String, String> rows = rows(app, R.id.listView_test_library);
        assertEquals(List.of(TEST01), new ArrayList<>(rows.keySet()));
        tapAdd(app, R.id.listView_test_library, TEST01);
        answer(app, DialogInterface.BUTTON_POSITIVE);
        // The testing catalogue's book downloads like a public one and stores one standard row.
        assertEquals(1, DbAccessor.findBookDatasByBookCdForStandard(Realm.getDefaultInstance(), "TEST01").size());
        assertEquals("開く", rows(app, R.id.listView_test_library).get(TEST01));
    }

    /** The track list's trash button removes the book's sounds and rows (its passage's too), and Home no longer shows it. */
    @Test
    public void removeBookFromDevice() {
        AppDriver app = AppDriver.launch();
        restart(app);
        download(app, MULTI01);
        tapAdd(app, R.id.listView_library_top, MULTI01);
        assertEquals("MULTI01", app(app).activeBookCd);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(DbAccessor.findBookSentenceByBookCd(realm, "MULTI01").size() > 0);
        assertTrue(soundFiles(app, "passage", "MULTI01").size() > 0);

        app.click("button_fragment_tab_menu_standard");
        app.click("button_part_of_book_layout");
        assertEquals(jp.co.nordatro.eigonotomo.fragment.standard.BookTrackListFragment.class, top(app));
        // Reset so that answer's dialog() can only find the confirmation the trash button opens.
        ShadowAlertDialog.reset();
        app.click("imageButton_book_track_list_trush");
        answer(app, DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, DbAccessor.findBookDatasByBookCd(realm, "MULTI01").size());
        assertEquals(0, DbAccessor.findBookSentenceByBookCd(realm, "MULTI01").size());
        // Every sounds subfolder, not just word and passage, must be empty or missing for MULTI01;
        // soundFiles returns an empty list for a missing folder.
        for (String dir : new File(app.activity().getApplicationInfo().dataDir + "/ext/sounds").list()) {
            assertEquals(dir, List.of(), soundFiles(app, dir, "MULTI01"));
        }
        app.click("button_fragment_tab_menu_home");
        assertFalse(app.texts().contains("総合サンプル"));
        app.click("button_home_top_button_book_add");
        // After removal the library offers Add again rather than Open.
        assertEquals("追加", rows(app, R.id.listView_library_top).get(MULTI01));
    }

    /** A subscriber's word mode needs the premium audio a non-subscriber's download left out: asked, downloaded, then run. */
    @Test
    public void onDemandAudioBeforeAFunction() {
        AppDriver app = AppDriver.launch();
        restart(app);
        download(app, WORD01);
        assertFalse(soundFiles(app, "word", "WORD01").contains("1_w01_j.m4a"));
        Realm realm = Realm.getDefaultInstance();
        // The subscription is switched on only after the download, so that download skipped the
        // Japanese files.
        realm.executeTransaction(r -> DbAccessor.getSubscription(r).setHasSub(true));

        // download leaves the library on top; back returns to Home before the Word tab is used.
        app.activity().onBackPressed();
        app.settle();
        openFromWordTab(app, WORD01);
        // Opening the book now asks first, with the size of the missing premium audio.
        assertTrue(message(), message().contains("MB"));
        answer(app, DialogInterface.BUTTON_POSITIVE);

        assertTrue(soundFiles(app, "word", "WORD01").contains("1_w01_j.m4a"));
        for (BookData data : DbAccessor.findBookDatasByBookCdForWord(realm, "WORD01")) {
            // Each word row's user data records that its Japanese file is now present.
            assertTrue(data.getUserBookData().getHasDownloadedsoundFileJ());
        }
        // the function now runs without asking (the Word tab reopens the track list)
        ShadowAlertDialog.reset();
        app.click("button_fragment_tab_menu_home");
        app.click("button_fragment_tab_menu_word");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(jp.co.nordatro.eigonotomo.fragment.word.BookTrackListFragment.class, top(app));
    }

    // ---- helpers

    /** From Home: the library, Add on the book, yes to the size dialog. Stays on the library. */
    static void download(AppDriver app, String title) {
        app.click("button_home_top_button_book_add");
        tapAdd(app, R.id.listView_library_top, title);
        answer(app, DialogInterface.BUTTON_POSITIVE);
        // The caption must have turned to Open, so a failed download stops the calling test here.
        assertEquals("開く", rows(app, R.id.listView_library_top).get(title));
    }

    /** Word tab, the add button of its book grid: the library. */
    static void libraryFromWordTab(AppDriver app) {
        app.click("button_fragment_tab_menu_word");
        app.click("button_part_of_book_layout_add");
        assertEquals(LibraryTopFragment.class, top(app));
    }

    /** Word tab, its library, Open on the book: the word track list. */
    static void openFromWordTab(AppDriver app, String title) {
        libraryFromWordTab(app);
        tapAdd(app, R.id.listView_library_top, title);
    }

    static CustomApplication app(AppDriver app) {
        return (CustomApplication) app.activity().getApplication();
    }

    static MainActivity main(AppDriver app) {
        return (MainActivity) app.activity();
    }

    /** The user starts the app again (signed in now): the launcher opens a new main activity. */
    static void restart(AppDriver app) {
        // Starting the splash from the current activity and settling lets sign-in and the
        // start-time reads (catalogue, test-user flag) run again.
        app.activity().startActivity(new Intent(app.activity(), SplashActivity.class));
        app.settle();
    }

    static Class<?> top(AppDriver app) {
        // R.id.contents is the container the screens replace one another in; null means no
        // fragment is placed there.
        Fragment fragment = app.activity().getFragmentManager().findFragmentById(R.id.contents);
        return fragment == null ? null : fragment.getClass();
    }

    /** Title → button caption of the rows of a library list, in list order. */
    static Map<String, String> rows(AppDriver app, int listId) {
        // LinkedHashMap keeps list order, so callers can compare its keySet with a List. If two
        // rows share a title, the later caption wins.
        Map<String, String> rows = new LinkedHashMap<>();
        ListView list = (ListView) app.activity().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.textView_part_of_library_list_book_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.textView_part_of_library_list_add)).getText().toString());
        }
        return rows;
    }

    static View row(AppDriver app, int listId, String title) {
        ListView list = (ListView) app.activity().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView_part_of_library_list_book_title)).getText().toString().equals(title)) {
                return row;
            }
        }
        // The failure lists the rows that were visible, making a wrong title or an unlaid row easy
        // to spot.
        throw new AssertionError("no row " + title + " in " + rows(app, listId));
    }

    static void tapAdd(AppDriver app, int listId, String title) {
        // Reset before clicking so that dialog() cannot later return one left from an earlier
        // step.
        ShadowAlertDialog.reset();
        row(app, listId, title).findViewById(R.id.button_part_of_library_list_add).performClick();
        app.settle();
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        // A dismissed dialog stays the latest one until a reset, so this check stops a stale
        // dialog from passing as the current one.
        assertTrue("dialog closed", dialog.isShowing());
        return dialog;
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void answer(AppDriver app, int button) {
        dialog().getButton(button).performClick();
        ShadowAlertDialog.reset();
        // Settling, then waiting for downloads, means the caller resumes only after any download
        // the answer started has finished.
        app.settle().awaitDownloads();
    }

    static void password(AppDriver app, String password) {
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        answer(app, DialogInterface.BUTTON_POSITIVE);
    }

    static List<String> soundFiles(AppDriver app, String dir, String bookCd) {
        File folder = new File(app.activity().getApplicationInfo().dataDir + "/ext/sounds/" + dir + "/" + bookCd);
        String[] names = folder.list();
        // File.list gives null when the folder does not exist, which reads here as no files.
        return names == null ? List.of() : List.of(names);
    }

    // ---- the stand-ins' data: a copy, so that a test may change what the back end serves

    static Path dataDir() {
        // Valid only after useDataCopy in the same test; with the property cleared, new File(null)
        // throws NullPointerException.
        return new File(System.getProperty("stub.data")).toPath();
    }

    static void useDataCopy() throws IOException {
        // The source path stubs/data is relative to the working directory the tests run in.
        Path copy = Files.createTempDirectory("library-data");
        copyTree(new File("stubs/data").toPath(), copy);
        System.setProperty("stub.data", copy.toString());
    }

    static void writeData(String path, String text) throws IOException {
        // Overwrites any existing file. The parent folders must already exist in the copy.
        Files.writeString(dataDir().resolve(path), text);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields the root first and each directory before its contents, so every
            // folder is created before files are copied into it.
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Each path is mapped to the same relative place under the target. The root maps
                // to an empty path, so it resolves to the target itself.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
