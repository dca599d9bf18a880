/*
 * Realm-stored book category: mode type, category number, a Book reference and a category name.
 */
package jp.co.nordatro.eigonotomo.db.entity;

import io.realm.RealmObject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok equality compares all four fields, including the Book reference.
 */
@Getter
@Setter
@EqualsAndHashCode
public class BookCategory extends RealmObject {

  /**
   * モード種別
   */
  private Integer modeType;

  /**
   * カテゴリ番号
   */
  private Integer categoryNo;

  /**
   * 問題集
   */
  private Book book;

  /**
   * カテゴリ名称
   */
  private String categoryName;
}
