/*
 * Realm-stored message pairing English and Japanese text with an author and an Integer id; Lombok
 * supplies the accessors, equals and hashCode.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class PraiseMessage extends RealmObject {

    private Integer id;
    private String english;
    private String japanese;
    private String author;

}
