package jp.co.nordatro.eigonotomo;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import io.realm.Realm;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ZipDownloadLogic;

import static jp.co.nordatro.eigonotomo.LibraryJobsTest.MULTI01;
import static jp.co.nordatro.eigonotomo.LibraryJobsTest.PASS01;
import static jp.co.nordatro.eigonotomo.LibraryJobsTest.WORD01;
import static jp.co.nordatro.eigonotomo.LibraryJobsTest.restart;
import static jp.co.nordatro.eigonotomo.LibraryJobsTest.rows;
import static jp.co.nordatro.eigonotomo.LibraryJobsTest.soundFiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the library jobs rest on: which modes a book downloads, the download itself, the button state of a book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class LibraryRulesTest {

    @Test
    public void modesABookDownloads() {
        Book book = new Book();
        assertEquals(List.of(), BookLogic.getModeTypes(book));
        book.setFunctionTypeWordMode(2);
        book.setFunctionTypeWordTest(2);
        assertEquals(List.of(ModeType.WORD), BookLogic.getModeTypes(book));
        // a passage needs the word rows too, once
        book.setFunctionTypePassageMode(3);
        assertEquals(List.of(ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
        book.setFunctionTypeWordMode(1);
        book.setFunctionTypeListeningMode(2);
        assertEquals(List.of(ModeType.STANDARD, ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
        // reading or speaking mode: the SPEAK rows, once
        book.setFunctionTypeReadingMode(2);
        book.setFunctionTypeSpeakingMode(3);
        book.setFunctionTypeShadowing(2);
        book.setFunctionTypeDictation(2);
        book.setFunctionTypeDialogueMode(2);
        assertEquals(List.of(ModeType.STANDARD, ModeType.SHADOWING, ModeType.DICTATION, ModeType.SPEAK, ModeType.DIALOGUE,
                ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
    }

    /** ZipDownloadLogic.download as the library calls it, for the book with every mode: rows and sounds in place. */
    @Test
    public void zipDownloadOfASampleBook() {
        AppDriver app = AppDriver.launch();
        restart(app);
        MainActivity main = (MainActivity) app.activity();
        Realm realm = Realm.getDefaultInstance();
        app.download("MULTI01");
        Book book = DbAccessor.findBookByBookCd(realm, "MULTI01");

        for (ModeType mode : BookLogic.getModeTypes(book)) {
            assertTrue(mode.name(), DbAccessor.findBookDatasByBookCdAndModeType(realm, "MULTI01", mode.getCode()).size() > 0);
        }
        assertTrue(DbAccessor.findBookSentenceByBookCd(realm, "MULTI01").size() > 0);
        for (String dir : new String[]{"standard", "speak", "shadowing", "dictation", "dialogue", "passage"}) {
            assertTrue(dir, soundFiles(app, dir, "MULTI01").size() > 0);
            assertTrue(dir, soundFiles(app, dir, "MULTI01").stream().allMatch(name -> name.startsWith("1_")));
        }
        // the zip and what was unpacked are gone
        assertTrue(!new File(ZipDownloadLogic.getZipDownloadBookDir(main, book)).exists());
    }

    /** The library button: Add (not downloaded), Open (current), Update (outdated or a mode missing), End (expired). */
    @Test
    public void buttonStateOfABook() {
        AppDriver app = AppDriver.launch();
        restart(app);
        LibraryJobsTest.download(app, WORD01);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> DbAccessor.findBookByBookCd(r, "WORD01").setLocalContentsVersion(0L));
        // the end date comes with the catalogue, which the library reads again
        FirebaseDatabase.getInstance().getReference("contents/public-20/PASS01/endDate").setValue("2020/1/1 0:00");
        app.activity().onBackPressed();
        app.settle();
        app.click("button_home_top_button_book_add");
        assertEquals("更新", rows(app, R.id.listView_library_top).get(WORD01));
        assertEquals("追加", rows(app, R.id.listView_library_top).get(MULTI01));
        assertEquals("配信終了", rows(app, R.id.listView_library_top).get(PASS01));

        realm.executeTransaction(r -> DbAccessor.findBookByBookCd(r, "WORD01").setLocalContentsVersion(1L));
        app.activity().onBackPressed();
        app.settle();
        app.click("button_home_top_button_book_add");
        assertEquals("開く", rows(app, R.id.listView_library_top).get(WORD01));
    }
}
