/*
 * Checks two rules that library downloads rely on, under Robolectric. The first test sets a Book's
 * function-type fields one step at a time and checks the ordered list of modes that
 * BookLogic.getModeTypes derives from them. The second test builds a small zip in a temp
 * directory, unpacks it with FileUtil.unzip and reads a file back.
 */
package jp.co.nordatro.eigonotomo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.util.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the library jobs rest on: which modes a book downloads, and how its zip unpacks. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Test
    public void modesABookDownloads() {
        Book book = new Book();
        // A fresh Book with no function type set yields an empty list, not null.
        assertEquals(List.of(), BookLogic.getModeTypes(book));
        book.setFunctionTypeWordMode(2);
        book.setFunctionTypeWordTest(2);
        // Two word fields are set here, yet WORD appears just once, so the list holds no
        // duplicates.
        assertEquals(List.of(ModeType.WORD), BookLogic.getModeTypes(book));
        // a passage needs the word rows too, once
        book.setFunctionTypePassageMode(3);
        assertEquals(List.of(ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
        // WORD stays in the list even with word mode at 1, so it still comes from the fields that
        // remain set.
        book.setFunctionTypeWordMode(1);
        book.setFunctionTypeListeningMode(2);
        assertEquals(List.of(ModeType.STANDARD, ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
        // reading or speaking mode: the SPEAK rows, once
        book.setFunctionTypeReadingMode(2);
        book.setFunctionTypeSpeakingMode(3);
        book.setFunctionTypeShadowing(2);
        book.setFunctionTypeDictation(2);
        book.setFunctionTypeDialogueMode(2);
        // The expected order is fixed by getModeTypes, not by the order the setters were called:
        // SHADOWING through DIALOGUE come between STANDARD and WORD.
        assertEquals(List.of(ModeType.STANDARD, ModeType.SHADOWING, ModeType.DICTATION, ModeType.SPEAK, ModeType.DIALOGUE,
                ModeType.WORD, ModeType.PASSAGE), BookLogic.getModeTypes(book));
    }

    @Test
    public void unzipKeepsFilesAtTheTopAndInFolders() throws IOException {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "book.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry sits at the archive root and one sits under a folder that has no directory
            // entry of its own. Each entry's content is its own name, so the read-back below
            // checks content as well as placement.
            for (String name : List.of("cover.png", "contents/word.csv")) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        // The target dir/book does not exist yet, so unzip has to create it and the contents
        // subfolder.
        FileUtil.unzip(zip.getPath(), dir + "/book", false);
        assertTrue(new File(dir, "book/cover.png").isFile());
        // The content matches the bytes written for that entry above.
        assertEquals("contents/word.csv", Files.readString(new File(dir, "book/contents/word.csv").toPath()));
    }
}
