/*
 * Realm-persisted record for one sentence of a Book, placed by category, track, paragraph and
 * sentence numbers, with its Japanese text and a start time.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class BookSentence extends RealmObject {

    private Book book;
    private Integer parentCategoryNo;
    private Integer parentTrackNo;    //親トラック

    private Integer paragraphNo; //段落No。
    private Integer sentenceNo; //文中順番No。
    private String sentence;
    private String sentenceJa;
    private Float startTime;
    private Long updatedAt;

}
