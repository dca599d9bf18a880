/*
 * Firestore record of user feedback; Lombok @Data supplies accessors, equals and hashCode, and
 * date takes a FieldValue sentinel.
 */
package jp.co.nordatro.eigonotomo.server.db.entity;

import com.google.firebase.firestore.FieldValue;

import lombok.Data;

@Data
public class Opinion {
    private String uid;
    private String os;
    private String device;
    private String book;
    private String function;
    private String content;
    private FieldValue date;
    private String app_version;
    private Boolean subscription;
}
