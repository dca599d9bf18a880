/*
 * Realm-stored study totals for one date; Lombok generates accessors, and equals/hashCode compare
 * only these fields, not RealmObject state.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class StudyTime extends RealmObject {
    private Date date;
    /**
     * Counts are boxed, so they are null until set, and unboxing an unset one throws.
     */
    private Integer time;
    private Integer timeOfWeek;
    private Integer wordTestCount;
    private Integer dictationCount;
    private Integer shadowingCount;
    private Integer speakingMomentCount;
    private Integer readingTestCount;
    private Integer wordCardCount;
    private Integer dialogueCount;
}
