/*
 * Declares getter and setter pairs through which Realm's proxies read and write each field of a
 * daily challenge settings record. Seven names each have a Boolean do-flag and a matching Integer
 * count. Review, notification, schedule, timestamp and Book link fields are also declared. The
 * methods share no state beyond the record they act on.
 */
package io.realm;

import java.util.Date;

import jp.co.nordatro.eigonotomo.db.entity.Book;

public interface DailyChallengeSettingRealmProxyInterface {
    /**
     * Each flag from doSpeaking to doWordCard has a count with the same name stem, from
     * speakingNum to wordCardNum; nothing here ties a flag to its count, so the two lists must be
     * kept in step by hand.
     */
    public Boolean realmGet$doSpeaking();
    public void realmSet$doSpeaking(Boolean value);
    public Boolean realmGet$doDialogue();
    public void realmSet$doDialogue(Boolean value);
    public Boolean realmGet$doShadowing();
    public void realmSet$doShadowing(Boolean value);
    public Boolean realmGet$doDictation();
    public void realmSet$doDictation(Boolean value);
    public Boolean realmGet$doReading();
    public void realmSet$doReading(Boolean value);
    public Boolean realmGet$doWord();
    public void realmSet$doWord(Boolean value);
    public Boolean realmGet$doWordCard();
    public void realmSet$doWordCard(Boolean value);
    public Integer realmGet$reviewTestNum();
    public void realmSet$reviewTestNum(Integer value);
    public Boolean realmGet$notify();
    public void realmSet$notify(Boolean value);
    public Date realmGet$updated();
    public void realmSet$updated(Date value);
    public Integer realmGet$days();
    public void realmSet$days(Integer value);
    public Date realmGet$inserted();
    public void realmSet$inserted(Date value);
    public Boolean realmGet$doReview();
    public void realmSet$doReview(Boolean value);
    /**
     * The schedule time is held as a full Date, so a date part is stored along with the time of
     * day.
     */
    public Date realmGet$time();
    public void realmSet$time(Date value);
    public Integer realmGet$speakingNum();
    public void realmSet$speakingNum(Integer value);
    public Integer realmGet$dialogueNum();
    public void realmSet$dialogueNum(Integer value);
    public Integer realmGet$shadowingNum();
    public void realmSet$shadowingNum(Integer value);
    public Integer realmGet$dictationNum();
    public void realmSet$dictationNum(Integer value);
    public Integer realmGet$readingNum();
    public void realmSet$readingNum(Integer value);
    public Integer realmGet$wordNum();
    public void realmSet$wordNum(Integer value);
    public Integer realmGet$wordCardNum();
    public void realmSet$wordCardNum(Integer value);
    /**
     * Links to a Book object, the only field here whose type is another entity.
     */
    public Book realmGet$book();
    public void realmSet$book(Book value);
}
