/*
 * Realm-stored calendar memo: date, title, body, numeric type and update time.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

import java.util.Date;

@Data
public class CalendarMemo extends RealmObject {

    private Date memoDate;//日付

    private String title;//メモ名

    private String content;//本文

    private Integer memoType;//メモ種別

    private Long updatedAt;

    /**
     * Realm needs a public no-argument constructor.
     */
    public CalendarMemo() {
    }
}
