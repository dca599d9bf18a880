/*
 * Mutable value holder whose accessors, equals, hashCode and toString come from Lombok @Data.
 */
package jp.co.nordatro.eigonotomo.db.condition;

import lombok.Data;

@Data
public class DailyChallengeCondition {

    private String bookCd;
    private Integer testType;
    private Integer categoryNo;
    private Integer categoryNoFrom;
    private Integer trackNoFrom;
    private Integer categoryNoTo;
    private Integer trackNoTo;
    /**
     * For a Boolean wrapper, Lombok names the accessors getPassed and setPassed.
     */
    private Boolean passed;
    private Boolean isNullLastChallengeDate;
}
