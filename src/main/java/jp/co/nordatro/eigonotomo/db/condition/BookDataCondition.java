/*
 * Mutable holder of optional values; Lombok @Data generates its getters, setters, equals, hashCode
 * and toString, and nothing checks the values.
 */
package jp.co.nordatro.eigonotomo.db.condition;

import lombok.Data;

@Data
public class BookDataCondition  {

    private String bookCd;
    private Integer modeType;
    private Integer categoryNo;
    private Integer categoryNoFrom;
    private Integer trackNoFrom;
    private Integer categoryNoTo;
    private Integer trackNoTo;

    /**
     * Like the Integer fields, these Boolean wrappers can hold null as well as true and false.
     */
    private Boolean isFavorite;
    private Boolean hasMastered;
    private Boolean notMastered;
    private Boolean isPlayedAtSort;
    private Integer filterType;
    private Boolean isDailyChalleng;
    private Integer testType;
    private Boolean isPassed;
    private Boolean isNullLastChallengeDate;

}
