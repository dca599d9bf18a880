/*
 * Realm-persisted wrapper holding a single Integer value; Lombok supplies accessors and
 * value-based equality.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class BookSearchCategory extends RealmObject {

    private Integer value;

}
