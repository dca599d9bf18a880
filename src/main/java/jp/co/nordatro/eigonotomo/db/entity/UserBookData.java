/*
 * Realm-stored record for one track, keyed by book, mode and category, holding mastery, favorite
 * and per-sound-file download flags; fields are boxed types, so any of them may be null until set.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

/**
 * ユーザー書籍データテーブル
 */
@Data
public class UserBookData extends RealmObject {
    private String bookCd;
    private Integer modeType;
    private Integer categoryNo;
    private Integer trackNo;
    private Boolean hasMastered;
    private Boolean notMastered;
    private Boolean isFavorite;
    private Boolean hasDownloadedsoundFileE;
    private Boolean hasDownloadedsoundFileJ;
    private Boolean hasDownloadedsoundFileR;
    private Boolean hasDownloadedsoundFileS;
    private Long updatedAt;
}
