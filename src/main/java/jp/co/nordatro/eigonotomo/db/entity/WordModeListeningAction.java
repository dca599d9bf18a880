/*
 * Realm-stored step of a listening pattern, holding an ordering number and a type code.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;

/**
 * 聞きトレモード設定アクション情報テーブル
 */
@Data
public class WordModeListeningAction extends RealmObject {
    private Integer order;
    private Integer type;
}
