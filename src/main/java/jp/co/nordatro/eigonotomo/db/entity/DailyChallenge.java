package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

import java.util.Date;

@Data
public class DailyChallenge extends RealmObject {

    //..book data
    private String compoundKey;

    private BookData bookData; //フォルダ
    private String bookCd;     //フォルダ 教材 > コード
    private Integer categoryNo;//フォルダ 教材 > カテゴリ
    private Integer trackNo;   //フォルダ 教材 > 例文 ラウンドコード
    private Integer type;      //種別

    //..challenge data
    private Date lastChallengeDate;   //最後にチャレンジした日
    /**
     * These boxed fields can hold null in Realm; unboxing a null throws NullPointerException, so
     * check before use.
     */
    private Boolean passed;           //チャレンジに合格したかどうか
    private Date passedDate;          //合格時の挑戦日
    private Integer lastResult;           //最後に挑戦したときの結果
    private Integer secondLastResult;     //前回に挑戦したときの結果
    private Date inserted;                //チャレンジ情報が格納された日
    private Date updated;                 //チャレンジ情報がアップデートされた日
    private Boolean roundattempted;       //ラウンドチャレンジで問題に挑戦
    private String sentenceInserted;
    private String sentenceMatched;
    private Float rate;
    private Boolean currentTestPassed;

    /**
     * Kept public with no arguments because Realm creates instances of this class itself.
     */
    public DailyChallenge() {
    }

}
