/*
 * Declares a getter and setter pair for each persisted field of a daily challenge record, named
 * realmGet$ and realmSet$ so that Realm's proxy classes can route every read and write through
 * them. Each getter is matched by a setter of the same type, and no method here holds logic or
 * state.
 */
package io.realm;

import java.util.Date;

import jp.co.nordatro.eigonotomo.db.entity.BookData;

public interface DailyChallengeRealmProxyInterface {
    /**
     * The boxed Boolean, Integer and Float types used throughout let each field hold null as well
     * as a value, so callers must check before unboxing.
     */
    public Boolean realmGet$roundattempted();
    public void realmSet$roundattempted(Boolean value);
    public String realmGet$sentenceMatched();
    public void realmSet$sentenceMatched(String value);
    public String realmGet$sentenceInserted();
    public void realmSet$sentenceInserted(String value);
    public Integer realmGet$secondLastResult();
    public void realmSet$secondLastResult(Integer value);
    public Integer realmGet$lastResult();
    public void realmSet$lastResult(Integer value);
    public String realmGet$compoundKey();
    public void realmSet$compoundKey(String value);
    public Boolean realmGet$passed();
    public void realmSet$passed(Boolean value);
    public Float realmGet$rate();
    public void realmSet$rate(Float value);
    public Integer realmGet$trackNo();
    public void realmSet$trackNo(Integer value);
    public String realmGet$bookCd();
    public void realmSet$bookCd(String value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public Boolean realmGet$currentTestPassed();
    public void realmSet$currentTestPassed(Boolean value);
    public Integer realmGet$categoryNo();
    public void realmSet$categoryNo(Integer value);
    public Date realmGet$inserted();
    public void realmSet$inserted(Date value);
    public Date realmGet$lastChallengeDate();
    public void realmSet$lastChallengeDate(Date value);
    public Date realmGet$passedDate();
    public void realmSet$passedDate(Date value);
    public Integer realmGet$type();
    public void realmSet$type(Integer value);
    /**
     * Links to a BookData object, the only field here whose type is another entity rather than a
     * boxed primitive, String or Date.
     */
    public BookData realmGet$bookData();
    public void realmSet$bookData(BookData value);
}
