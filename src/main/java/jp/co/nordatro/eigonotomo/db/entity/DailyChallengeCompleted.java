/*
 * Realm-stored record holding a compound key, a book code and a date, with Lombok-generated
 * accessors.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

import java.util.Date;

@Data
public class DailyChallengeCompleted extends RealmObject {
    private String compoundKey;//書籍コードと例文ラウンドコード

    private String bookCd;     //書籍コード
    private Date day;//日付


}
