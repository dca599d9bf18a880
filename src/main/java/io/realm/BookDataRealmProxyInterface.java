/*
 * Declares getter and setter pairs for a stored record that Realm reads and writes through the
 * implementing class. The record holds English and Japanese text, sentence variants, replacement
 * strings, four sound file names and three answer choices plus a correct one. It also links to a
 * Book, UserBookData, BookCategory, UserBook and a list of BookDialogue entries. Each property has
 * exactly one realmGet$ and one realmSet$ of the same type, and every scalar is boxed, so null is
 * a storable value.
 */
package io.realm;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;

public interface BookDataRealmProxyInterface {
    /**
     * trackNo and modeType are boxed Integer, so null is distinct from 0; unboxing a null into an
     * int throws NullPointerException.
     */
    public Integer realmGet$trackNo();
    public void realmSet$trackNo(Integer value);
    public Integer realmGet$modeType();
    public void realmSet$modeType(Integer value);
    public String realmGet$english();
    public void realmSet$english(String value);
    public String realmGet$japanese();
    public void realmSet$japanese(String value);
    public String realmGet$sentence();
    public void realmSet$sentence(String value);
    public String realmGet$sentenceJa();
    public void realmSet$sentenceJa(String value);
    public String realmGet$sentenceAnother();
    public void realmSet$sentenceAnother(String value);
    public String realmGet$sentenceAnotherIos();
    public void realmSet$sentenceAnotherIos(String value);
    public String realmGet$contextualString();
    public void realmSet$contextualString(String value);
    /**
     * replaceFrom and replaceTo are separate strings; setting one never sets the other, so a
     * caller that replaces text should check both for null.
     */
    public String realmGet$replaceFrom();
    public void realmSet$replaceFrom(String value);
    public String realmGet$replaceTo();
    public void realmSet$replaceTo(String value);
    public String realmGet$passageModeRelationKey();
    public void realmSet$passageModeRelationKey(String value);
    /**
     * The four sound file names carry the suffixes E, J, R and S; the same four suffixes recur in
     * Book's download counts and volumes.
     */
    public String realmGet$soundFilenameE();
    public void realmSet$soundFilenameE(String value);
    public String realmGet$soundFilenameJ();
    public void realmSet$soundFilenameJ(String value);
    public String realmGet$soundFilenameR();
    public void realmSet$soundFilenameR(String value);
    public String realmGet$soundFilenameS();
    public void realmSet$soundFilenameS(String value);
    public String realmGet$trackName();
    public void realmSet$trackName(String value);
    /**
     * The three answer choices and enJaAnswerCorrect are separate strings; these accessors do not
     * require the correct value to match one of the three.
     */
    public String realmGet$enJaAnswer1();
    public void realmSet$enJaAnswer1(String value);
    public String realmGet$enJaAnswer2();
    public void realmSet$enJaAnswer2(String value);
    public String realmGet$enJaAnswer3();
    public void realmSet$enJaAnswer3(String value);
    public String realmGet$enJaAnswerCorrect();
    public void realmSet$enJaAnswerCorrect(String value);
    /**
     * Book, UserBookData, BookCategory and UserBook are single links; on a managed object, Realm
     * expects an assigned link to be null or an object managed by the same Realm.
     */
    public Book realmGet$book();
    public void realmSet$book(Book value);
    public UserBookData realmGet$userBookData();
    public void realmSet$userBookData(UserBookData value);
    /**
     * dialogues is a to-many link; the setter takes a whole RealmList rather than adding one
     * BookDialogue at a time.
     */
    public RealmList<BookDialogue> realmGet$dialogues();
    public void realmSet$dialogues(RealmList<BookDialogue> value);
    public BookCategory realmGet$category();
    public void realmSet$category(BookCategory value);
    public UserBook realmGet$userBook();
    public void realmSet$userBook(UserBook value);
}
