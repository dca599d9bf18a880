/*
 * Realm-stored record holding an entry's text, sound file names and answer choices, linked to
 * other Realm objects; Lombok generates its accessors, equals, hashCode and toString.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Data;

/**
 * The generated equals and hashCode compare every field, linked objects and the dialogue list
 * included.
 */
@Data
public class BookData extends RealmObject {

    private Book book;
    /**
     * Boxed Integer, so it may be null when unset.
     */
    private Integer modeType;
    private BookCategory category;
    private Integer trackNo;
    private String trackName;
    private String english;
    private String japanese;
    private String sentence;
    private String sentenceJa;
    private String soundFilenameE;
    private String soundFilenameJ;
    private String soundFilenameR;
    private String soundFilenameS;
    private UserBook userBook;
    private UserBookData userBookData;
    private RealmList<BookDialogue> dialogues;
    private String sentenceAnotherIos;
    private String sentenceAnother;
    private String contextualString;
    private String replaceFrom;
    private String replaceTo;
    private String enJaAnswerCorrect;
    private String enJaAnswer1;
    private String enJaAnswer2;
    private String enJaAnswer3;
    private String passageModeRelationKey;
}
