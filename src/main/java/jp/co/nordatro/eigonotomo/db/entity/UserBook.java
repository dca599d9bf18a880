/*
 * Realm-stored record for one book and mode, with getters, setters, equals and hashCode generated
 * by Lombok @Data.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

import java.util.Date;

/**
 * ユーザー書籍テーブル
 */
@Data
public class UserBook extends RealmObject{
    private String bookCd;
    private Integer modeType;
    private Date playedAt;
    private Long updatedAt;
}
