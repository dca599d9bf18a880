/*
 * Realm-stored activity record: type code, update timestamp and activity date.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates accessors and equality over all three fields.
 */
@Getter
@Setter
@EqualsAndHashCode
public class Activity extends RealmObject {

  /**
   * アクティビティ種別
   */
  private Integer activityType;

  /**
   * 更新日時
   */
  private Long updatedAt;

  /**
   * アクティビティ日
   */
  private Date activityDate;
}
