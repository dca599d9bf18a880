package jp.co.nordatro.eigonotomo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.logic.BookLogic;

import static org.junit.Assert.assertEquals;

/** The rule the library jobs rest on: which modes a book downloads. */
@RunWith(RobolectricTestRunner.class)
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
}
