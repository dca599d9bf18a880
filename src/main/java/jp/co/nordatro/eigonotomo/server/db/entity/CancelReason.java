/*
 * Firestore record of a cancellation reason; Lombok @Data generates its accessors.
 */
package jp.co.nordatro.eigonotomo.server.db.entity;

import com.google.firebase.firestore.FieldValue;

import lombok.Data;

@Data
public class CancelReason {
    private String uid;
    private String os;
    private String device;
    private String content;
    private FieldValue date;
}
