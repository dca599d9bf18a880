/*
 * Declares paired accessors for one dialogue entry stored in Realm: ordering numbers, sentence
 * variants, replacement strings, a sound file name, a download flag, an update stamp, a marker
 * string and a direct link to its Book.
 */
package io.realm;

import jp.co.nordatro.eigonotomo.db.entity.Book;

public interface BookDialogueRealmProxyInterface {
    /**
     * parentTrackNo and parentCategoryNo are plain Integer values, not links, so they locate a
     * parent by number, while the book property links to its Book directly.
     */
    public Integer realmGet$parentTrackNo();
    public void realmSet$parentTrackNo(Integer value);
    public Integer realmGet$parentCategoryNo();
    public void realmSet$parentCategoryNo(Integer value);
    public Integer realmGet$dialogueOrderNo();
    public void realmSet$dialogueOrderNo(Integer value);
    public Integer realmGet$dialogueType();
    public void realmSet$dialogueType(Integer value);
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
    public String realmGet$replaceFrom();
    public void realmSet$replaceFrom(String value);
    public String realmGet$replaceTo();
    public void realmSet$replaceTo(String value);
    public String realmGet$soundFilenameR();
    public void realmSet$soundFilenameR(String value);
    /**
     * updatedAt is a Long and hasDownloadedsoundFileR is a Boolean; either can be null, and
     * unboxing a null value throws NullPointerException.
     */
    public Long realmGet$updatedAt();
    public void realmSet$updatedAt(Long value);
    public Boolean realmGet$hasDownloadedsoundFileR();
    public void realmSet$hasDownloadedsoundFileR(Boolean value);
    public String realmGet$dialogueMarker();
    public void realmSet$dialogueMarker(String value);
    public Book realmGet$book();
    public void realmSet$book(Book value);
}
