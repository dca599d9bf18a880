/*
 * Realm-stored subscription state and try counters; every field is boxed, so unset values read as
 * null.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Subscription extends RealmObject {
    private Boolean hasSub;
    private Boolean firstSub;
    private Integer tries;
    private Integer notifyOverLimitOfCheckTries;
}
