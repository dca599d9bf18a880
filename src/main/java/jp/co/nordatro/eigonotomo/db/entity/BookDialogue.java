/*
 * Realm-persisted record for one dialogue line of a Book, holding its parent category and track
 * numbers, order number, English and Japanese text and sound file data.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class BookDialogue extends RealmObject {

    /**
     * Equality and hash codes include this linked Book object.
     */
    private Book book;
    private Integer parentCategoryNo;
    private Integer parentTrackNo;
    private String dialogueMarker;
    private Integer dialogueType;
    private Integer dialogueOrderNo;
    private String sentence;
    private String sentenceJa;
    private String sentenceAnotherIos;
    private String sentenceAnother;
    private String contextualString;
    private String replaceFrom;
    private String replaceTo;
    private String soundFilenameR;
    private Boolean hasDownloadedsoundFileR;
    private Long updatedAt;

}
