/*
 * Firestore user document mapped through Lombok @Data accessors, so the snake_case field names
 * carry over as document keys.
 */
package jp.co.nordatro.eigonotomo.server.db.entity;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

import lombok.Data;

@Data
public class User {
    private String nickname;        /* ニックネーム */
    /**
     * Boxed Boolean, so an absent field reads back as null rather than false.
     */
    private Boolean is_subscribed;  /* 現時点で有効なサブスクリプションがあるか */
    private Date sub_begin_date;    /* レシートのpurchaseDate 購入日時 */
    private Date sub_expires_date;  /* レシートのexpiresDate 購入したサブスクリプションの有効期限 */
    private Long sub_expires_date_ms;  /* レシートのexpiresDate_ms 購入したサブスクリプションの有効期限 */
    private Date sub_cancel_date;   /* レシートのcancellationDate 返金/無料舞踏き換え処理実行日時 */
    private String sub_latest_history_id;   /* 送信されたレシートに含まれているサブスクリプション履歴の最終のトランザクションID */
    private String sub_receipt;      /* サブスクリプション履歴+カードスキャンの最新のレシートデータ */
    @ServerTimestamp
    private Date last_signin;   /* 最終ログイン日時 */
    @ServerTimestamp
    private Date created;       /* 作成日時 */
    @ServerTimestamp
    private Date updated;       /* 最終更新日時 */

    private String os_type;     /* 最終更新/使用したOS種別 ANDROID/IOS */
    private String app_version; /* 最終更新/使用したアプリバージョン X.Y.Z(YYYYMMDD) */
}
