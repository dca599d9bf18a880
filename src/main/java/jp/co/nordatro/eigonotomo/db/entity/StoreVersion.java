/*
 * Realm-stored record holding one Integer version, which may be null; Lombok supplies the
 * accessors, equals and hashCode.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class StoreVersion extends RealmObject {

    private Integer version;
}
