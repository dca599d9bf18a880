/*
 * Realm-stored listening pattern tied to one Book by reference, with number, name, sub flag, and
 * its steps held as a RealmList of linked action objects.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import lombok.Data;

/**
 * 聞きトレモード設定パターン情報テーブル
 */
@Data
public class WordModeListeningPattern extends RealmObject {
    private Book book;
    private Boolean hasSub;
    private Integer patternNumber;
    private String patternName;
    private RealmList<WordModeListeningAction> actions;
}
