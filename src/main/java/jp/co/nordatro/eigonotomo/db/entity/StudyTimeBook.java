/*
 * Per-date study totals like StudyTime, but scoped to one book code and carrying a
 * completion-dialogue flag; Lombok equality likewise ignores RealmObject state.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class StudyTimeBook extends RealmObject {
    private String compoundKey;
    private String bookCd;
    private Date date;
    private Integer time;
    private Integer timeOfWeek;
    private Integer wordTestCount;
    private Integer dictationCount;
    private Integer shadowingCount;
    private Integer speakingMomentCount;
    private Integer readingTestCount;
    private Integer wordCardCount;
    private Integer dialogueCount;
    /**
     * As a Boolean wrapper, null is a third state besides true and false.
     */
    private Boolean hasShownCompleteDialogue;
}
