/*
 * Realm-stored settings for a daily challenge tied to a Book: day count, notification switch and
 * time, per-activity counts and on/off flags, plus insert and update timestamps.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString; boxed types let every field be null.
 */
@Data
public class DailyChallengeSetting extends RealmObject {

    private Book book;
    private Integer days;
    private Boolean notify;
    private Date time; //通知時間
    private Integer wordNum;
    private Integer readingNum;
    private Integer reviewTestNum;
    private Integer wordCardNum;
    private Integer speakingNum; //発音
    private Integer dictationNum; //書き取り
    private Integer shadowingNum;
    private Integer dialogueNum;
    private Date inserted;
    private Date updated;
    private Boolean doWord;
    private Boolean doReading;
    private Boolean doReview;
    private Boolean doWordCard;
    private Boolean doSpeaking;
    private Boolean doDictation;
    private Boolean doShadowing;
    private Boolean doDialogue;

}
