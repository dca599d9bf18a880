/*
 * Maps the HomeData model onto a database table with one link column to Book, twelve nullable
 * Boolean columns and one nullable String column. HomeDataColumnInfo looks up each column's index
 * in the opened schema. The instance accessors read and write the bound Row through those indexes,
 * once realm$injectObjectContext has filled columnInfo and proxyState from the thread's object
 * context. The static methods build or copy whole objects: from a JSONObject or JsonReader, from
 * an unmanaged object via copy and copyOrUpdate, straight into the table via insert and
 * insertOrUpdate, and back out as an unmanaged copy via createDetachedCopy. Each of them hands the
 * book link to the matching BookRealmProxy method and passes along the caller's cache, so one
 * source object ends up as one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of HomeData whose accessors work on a database row instead of plain fields. It
 * implements RealmObjectProxy so that other code, such as copyOrUpdate and insert here, can reach
 * its Realm and Row through realmGet$proxyState.
 */
public class HomeDataRealmProxy extends HomeData
    implements RealmObjectProxy, HomeDataRealmProxyInterface {

  /**
   * Holds the column index of each HomeData property in the schema that is actually open. Each
   * index is looked up by property name rather than taken from the order of declaration, and every
   * accessor and static writer in this class addresses columns only through these fields.
   */
  static final class HomeDataColumnInfo extends ColumnInfo {
    long bookIndex;
    long hasOpenSettingIndex;
    long readTutorialWordTestIndex;
    long readTutorialWordCardIndex;
    long readTutorialShadowingIndex;
    long readTutorialDictationIndex;
    long readTutorialReadingIndex;
    long readTutorialSpeakingMomentIndex;
    long readTutorialDialogueIndex;
    long readTutorialSubscriptionIndex;
    long readTutorialUpdate2_0Index;
    long completedBookCdsIndex;
    long completedDailyChallengeIndex;
    long readTutorialPassageIndex;

    HomeDataColumnInfo(OsSchemaInfo schemaInfo) {
      // 14 equals the number of addColumnDetails calls below and the number of names in
      // FIELD_NAMES, so adding a property means updating all of these together.
      super(14);
      // Looks up the class under the name HomeData, the same name createExpectedObjectSchemaInfo
      // builds and the table name without its class_ prefix.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HomeData");
      this.bookIndex = addColumnDetails("book", objectSchemaInfo);
      this.hasOpenSettingIndex = addColumnDetails("hasOpenSetting", objectSchemaInfo);
      this.readTutorialWordTestIndex = addColumnDetails("readTutorialWordTest", objectSchemaInfo);
      this.readTutorialWordCardIndex = addColumnDetails("readTutorialWordCard", objectSchemaInfo);
      this.readTutorialShadowingIndex = addColumnDetails("readTutorialShadowing", objectSchemaInfo);
      this.readTutorialDictationIndex = addColumnDetails("readTutorialDictation", objectSchemaInfo);
      this.readTutorialReadingIndex = addColumnDetails("readTutorialReading", objectSchemaInfo);
      this.readTutorialSpeakingMomentIndex = addColumnDetails("readTutorialSpeakingMoment", objectSchemaInfo);
      this.readTutorialDialogueIndex = addColumnDetails("readTutorialDialogue", objectSchemaInfo);
      this.readTutorialSubscriptionIndex = addColumnDetails("readTutorialSubscription", objectSchemaInfo);
      this.readTutorialUpdate2_0Index = addColumnDetails("readTutorialUpdate2_0", objectSchemaInfo);
      this.completedBookCdsIndex = addColumnDetails("completedBookCds", objectSchemaInfo);
      this.completedDailyChallengeIndex = addColumnDetails("completedDailyChallenge", objectSchemaInfo);
      this.readTutorialPassageIndex = addColumnDetails("readTutorialPassage", objectSchemaInfo);
    }

    /**
     * Copy constructor reached through copy(boolean). The base constructor receives the mutable
     * flag, and then copy(src, this) transfers the index values one by one.
     */
    HomeDataColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Produces a new column info carrying the same indexes, either mutable or not, as the flag
      // asks.
      return new HomeDataColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final HomeDataColumnInfo src = (HomeDataColumnInfo) rawSrc;
      final HomeDataColumnInfo dst = (HomeDataColumnInfo) rawDst;
      dst.bookIndex = src.bookIndex;
      dst.hasOpenSettingIndex = src.hasOpenSettingIndex;
      dst.readTutorialWordTestIndex = src.readTutorialWordTestIndex;
      dst.readTutorialWordCardIndex = src.readTutorialWordCardIndex;
      dst.readTutorialShadowingIndex = src.readTutorialShadowingIndex;
      dst.readTutorialDictationIndex = src.readTutorialDictationIndex;
      dst.readTutorialReadingIndex = src.readTutorialReadingIndex;
      dst.readTutorialSpeakingMomentIndex = src.readTutorialSpeakingMomentIndex;
      dst.readTutorialDialogueIndex = src.readTutorialDialogueIndex;
      dst.readTutorialSubscriptionIndex = src.readTutorialSubscriptionIndex;
      dst.readTutorialUpdate2_0Index = src.readTutorialUpdate2_0Index;
      dst.completedBookCdsIndex = src.completedBookCdsIndex;
      dst.completedDailyChallengeIndex = src.completedDailyChallengeIndex;
      dst.readTutorialPassageIndex = src.readTutorialPassageIndex;
    }
  }

  /**
   * Set once by realm$injectObjectContext. Every accessor turns a property into a column index
   * through it, so it must be filled before any realmGet$ or realmSet$ call.
   */
  private HomeDataColumnInfo columnInfo;
  /**
   * Binds this object to its Realm, Row, default-value policy and excluded field names. It stays
   * null until realm$injectObjectContext runs.
   */
  private ProxyState<HomeData> proxyState;

  HomeDataRealmProxy() {
    // The field has no initializer, so proxyState must already have been set by
    // realm$injectObjectContext before this body runs, or this line throws NullPointerException.
    // Once construction is marked finished, setters leave their default-value branch and take the
    // checked branch.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returns early once the binding exists, so later calls keep the first Realm and Row.
    if (this.proxyState != null) {
      return;
    }

    // Everything that follows comes from this per-thread context: the Realm, the Row, the
    // default-value flag and the excluded fields. It must therefore be filled for the current
    // thread before the proxy is created.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes the context was filled with HomeData column info. Info of another class
    // fails here with ClassCastException.
    this.columnInfo = (HomeDataColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<HomeData>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public Book realmGet$book() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.bookIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Book.class, proxyState.getRow$realm().getLink(columnInfo.bookIndex), false, Collections.<String>emptyList());
  }

  /**
   * Works in two modes chosen by isUnderConstruction. While the object is being created, it writes
   * only when defaults are accepted and book is not excluded, and it copies an unmanaged Book into
   * the Realm first. After creation it demands a Book that is managed, valid and from this same
   * Realm, and otherwise throws IllegalArgumentException.
   */
  public void realmSet$book(Book value) {
    if (proxyState.isUnderConstruction()) {
      // When defaults are not accepted, any value assigned while the object is still being
      // constructed is dropped, and the row keeps what its creator wrote.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject puts book in this list when its JSON carries the key. A
      // construction-time Book is then not written, because the JSON value would replace it.
      if (proxyState.getExcludeFields$realm().contains("book")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // The cast to Realm means this branch needs the owning instance to be a Realm. Another
        // BaseRealm subclass would throw ClassCastException here.
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.bookIndex);
      } else {
        if (!RealmObject.isValid(value)) {
          throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realm instances are compared by reference, so a Book from a different instance is
        // rejected even if it belongs to the same file.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
          throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Links through the Table with the final default flag set to true. The post-construction
        // path below uses Row.setLink instead.
        row.getTable().setLink(columnInfo.bookIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    // Outside construction every write begins with checkIfValid, so a closed Realm or a call from
    // the wrong thread fails before the row is touched.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.bookIndex);
      return;
    }
    // Unlike the construction branch, an unmanaged Book is rejected here instead of being copied
    // in. Callers such as copy pass a Book that copyOrUpdate has already made managed.
    if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
      throw new IllegalArgumentException("'value' is not a valid managed object.");
    }
    if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
      throw new IllegalArgumentException("'value' belongs to a different Realm.");
    }
    proxyState.getRow$realm().setLink(columnInfo.bookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * An isNull test comes first because the column is nullable. A null cell gives null; any other
   * cell returns its stored boolean, boxed as Boolean.
   */
  public Boolean realmGet$hasOpenSetting() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasOpenSettingIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasOpenSettingIndex);
  }

  /**
   * Follows the two-mode pattern of realmSet$book without the link checks. During construction it
   * writes through the Table with the default flag true, or not at all when defaults are not
   * accepted. Afterward it checks validity and writes through the Row. A null value stores a null
   * cell, not false, so later reads return null.
   */
  public void realmSet$hasOpenSetting(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // The column is nullable, so a null Boolean becomes a null cell. That cell is also marked
        // as a default value because of the final true argument.
        row.getTable().setNull(columnInfo.hasOpenSettingIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.hasOpenSettingIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // After construction a null value clears the cell through the Row. realmGet$hasOpenSetting
      // then returns null and not false.
      proxyState.getRow$realm().setNull(columnInfo.hasOpenSettingIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.hasOpenSettingIndex, value);
    }
  }

  /**
   * Null-aware read of the readTutorialWordTest column. It works the same way as
   * realmGet$hasOpenSetting, using its own column index.
   */
  public Boolean realmGet$readTutorialWordTest() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialWordTestIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialWordTestIndex);
  }

  /**
   * Two-mode write of readTutorialWordTest. Whether the object is still under construction decides
   * between a Table write flagged as default and a checked Row write.
   */
  public void realmSet$readTutorialWordTest(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialWordTestIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialWordTestIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialWordTestIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialWordTestIndex, value);
    }
  }

  /**
   * Reads the readTutorialWordCard column. A null cell maps to null, not false.
   */
  public Boolean realmGet$readTutorialWordCard() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialWordCardIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialWordCardIndex);
  }

  /**
   * Writes readTutorialWordCard. During construction nothing is written unless defaults are
   * accepted.
   */
  public void realmSet$readTutorialWordCard(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialWordCardIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialWordCardIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialWordCardIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialWordCardIndex, value);
    }
  }

  /**
   * Reads readTutorialShadowing after checking that the Realm is still valid.
   */
  public Boolean realmGet$readTutorialShadowing() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialShadowingIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialShadowingIndex);
  }

  /**
   * Writes readTutorialShadowing. A null value stores a null cell in both modes.
   */
  public void realmSet$readTutorialShadowing(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialShadowingIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialShadowingIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialShadowingIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialShadowingIndex, value);
    }
  }

  /**
   * Reads readTutorialDictation. A null cell maps to null.
   */
  public Boolean realmGet$readTutorialDictation() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialDictationIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialDictationIndex);
  }

  /**
   * Writes readTutorialDictation. During construction the final true flag marks the value as a
   * default.
   */
  public void realmSet$readTutorialDictation(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialDictationIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialDictationIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialDictationIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialDictationIndex, value);
    }
  }

  /**
   * Reads readTutorialReading. A null cell maps to null.
   */
  public Boolean realmGet$readTutorialReading() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialReadingIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialReadingIndex);
  }

  /**
   * Writes readTutorialReading through the Table while under construction and through the Row
   * afterward.
   */
  public void realmSet$readTutorialReading(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialReadingIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialReadingIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialReadingIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialReadingIndex, value);
    }
  }

  /**
   * Reads readTutorialSpeakingMoment. A null cell maps to null.
   */
  public Boolean realmGet$readTutorialSpeakingMoment() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialSpeakingMomentIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialSpeakingMomentIndex);
  }

  /**
   * Writes readTutorialSpeakingMoment. Outside construction it throws from checkIfValid if the
   * Realm is closed.
   */
  public void realmSet$readTutorialSpeakingMoment(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialSpeakingMomentIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialSpeakingMomentIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialSpeakingMomentIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialSpeakingMomentIndex, value);
    }
  }

  /**
   * Reads readTutorialDialogue. A null cell maps to null.
   */
  public Boolean realmGet$readTutorialDialogue() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialDialogueIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialDialogueIndex);
  }

  /**
   * Writes readTutorialDialogue using the same two-mode rules as the other Boolean setters.
   */
  public void realmSet$readTutorialDialogue(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialDialogueIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialDialogueIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialDialogueIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialDialogueIndex, value);
    }
  }

  /**
   * Reads readTutorialSubscription. A null cell maps to null.
   */
  public Boolean realmGet$readTutorialSubscription() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialSubscriptionIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialSubscriptionIndex);
  }

  /**
   * Writes readTutorialSubscription. When defaults are not accepted, a value set during
   * construction is ignored.
   */
  public void realmSet$readTutorialSubscription(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialSubscriptionIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialSubscriptionIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialSubscriptionIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialSubscriptionIndex, value);
    }
  }

  /**
   * Reads the readTutorialUpdate2_0 column, whose name is used exactly as written in the schema.
   */
  public Boolean realmGet$readTutorialUpdate2_0() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialUpdate2_0Index)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialUpdate2_0Index);
  }

  /**
   * Writes readTutorialUpdate2_0 in the same two modes as the other Boolean setters.
   */
  public void realmSet$readTutorialUpdate2_0(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialUpdate2_0Index, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialUpdate2_0Index, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialUpdate2_0Index);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialUpdate2_0Index, value);
    }
  }

  /**
   * Unlike the Boolean getters there is no isNull test. Whatever Row.getString gives back, null
   * included, is returned directly.
   */
  public String realmGet$completedBookCds() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.completedBookCdsIndex);
  }

  /**
   * The only String setter. Null becomes a null cell, while an empty string is stored as an empty
   * string, so the two stay distinguishable on read.
   */
  public void realmSet$completedBookCds(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.completedBookCdsIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.completedBookCdsIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.completedBookCdsIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.completedBookCdsIndex, value);
    }
  }

  /**
   * Reads completedDailyChallenge. A null cell maps to null.
   */
  public Boolean realmGet$completedDailyChallenge() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.completedDailyChallengeIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.completedDailyChallengeIndex);
  }

  /**
   * Writes completedDailyChallenge. A null value stores a null cell in both modes.
   */
  public void realmSet$completedDailyChallenge(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.completedDailyChallengeIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.completedDailyChallengeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.completedDailyChallengeIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.completedDailyChallengeIndex, value);
    }
  }

  /**
   * Reads readTutorialPassage, the last of the fourteen columns.
   */
  public Boolean realmGet$readTutorialPassage() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.readTutorialPassageIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readTutorialPassageIndex);
  }

  /**
   * Writes readTutorialPassage using the same two-mode rules as the other Boolean setters.
   */
  public void realmSet$readTutorialPassage(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.readTutorialPassageIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.readTutorialPassageIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.readTutorialPassageIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.readTutorialPassageIndex, value);
    }
  }

  /**
   * Describes the columns this class expects the file to have: one OBJECT link to the Book class
   * and thirteen plain properties. The three false flags mark each property as not a primary key,
   * not indexed and not required, so every column is nullable. That is why every accessor and
   * writer handles null.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HomeData");
    builder.addPersistedLinkProperty("book", RealmFieldType.OBJECT, "Book");
    builder.addPersistedProperty("hasOpenSetting", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialWordTest", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialWordCard", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialShadowing", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialDictation", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialReading", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialSpeakingMoment", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialDialogue", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialSubscription", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialUpdate2_0", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("completedBookCds", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("completedDailyChallenge", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("readTutorialPassage", RealmFieldType.BOOLEAN, false, false, false);
    return builder.build();
  }

  /**
   * Built once when the class loads and then shared by every caller of
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Takes the live schema. The constructor then resolves each column index by name from that
   * schema, not from the expected schema above.
   */
  public static HomeDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new HomeDataColumnInfo(schemaInfo);
  }

  public static String getTableName() {
    // The table name is the class name with a class_ prefix, matching the name the column info
    // looks up.
    return "class_HomeData";
  }

  /**
   * Holds the fourteen property names in the same order as the column info and the expected
   * schema.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> field_names = new ArrayList<String>();
    field_names.add("book");
    field_names.add("hasOpenSetting");
    field_names.add("readTutorialWordTest");
    field_names.add("readTutorialWordCard");
    field_names.add("readTutorialShadowing");
    field_names.add("readTutorialDictation");
    field_names.add("readTutorialReading");
    field_names.add("readTutorialSpeakingMoment");
    field_names.add("readTutorialDialogue");
    field_names.add("readTutorialSubscription");
    field_names.add("readTutorialUpdate2_0");
    field_names.add("completedBookCds");
    field_names.add("completedDailyChallenge");
    field_names.add("readTutorialPassage");
    // Wrapped as unmodifiable, so callers of getFieldNames cannot change the shared list.
    FIELD_NAMES = Collections.unmodifiableList(field_names);
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Creates a new managed HomeData, then applies only the keys present in the JSON. A missing key
   * keeps whatever the creation step wrote, and a JSON null stores null. The update flag is passed
   * on only to the nested Book creation; the HomeData itself is always a new row.
   */
  @SuppressWarnings("cast")
  public static HomeData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update)
      throws JSONException {
    // Capacity 1 is enough because book is the only field this method ever excludes.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("book")) {
      excludeFields.add("book");
    }
    // The true argument accepts default values, so assignments made during construction go through
    // the setters' construction branch. The one exception is book when it is in excludeFields.
    HomeData obj = realm.createObjectInternal(HomeData.class, true, excludeFields);
    final HomeDataRealmProxyInterface objProxy = (HomeDataRealmProxyInterface) obj;
    if (json.has("book")) {
      if (json.isNull("book")) {
        objProxy.realmSet$book(null);
      } else {
        // The nested object is created as a managed Book first, which the post-construction
        // realmSet$book requires; an unmanaged Book would be rejected.
        Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
        objProxy.realmSet$book(bookObj);
      }
    }
    if (json.has("hasOpenSetting")) {
      if (json.isNull("hasOpenSetting")) {
        objProxy.realmSet$hasOpenSetting(null);
      } else {
        // getBoolean also accepts the strings "true" and "false" in any case. Any other value
        // throws JSONException and ends the import with the row already created.
        objProxy.realmSet$hasOpenSetting((boolean) json.getBoolean("hasOpenSetting"));
      }
    }
    if (json.has("readTutorialWordTest")) {
      if (json.isNull("readTutorialWordTest")) {
        objProxy.realmSet$readTutorialWordTest(null);
      } else {
        objProxy.realmSet$readTutorialWordTest((boolean) json.getBoolean("readTutorialWordTest"));
      }
    }
    if (json.has("readTutorialWordCard")) {
      if (json.isNull("readTutorialWordCard")) {
        objProxy.realmSet$readTutorialWordCard(null);
      } else {
        objProxy.realmSet$readTutorialWordCard((boolean) json.getBoolean("readTutorialWordCard"));
      }
    }
    if (json.has("readTutorialShadowing")) {
      if (json.isNull("readTutorialShadowing")) {
        objProxy.realmSet$readTutorialShadowing(null);
      } else {
        objProxy.realmSet$readTutorialShadowing((boolean) json.getBoolean("readTutorialShadowing"));
      }
    }
    if (json.has("readTutorialDictation")) {
      if (json.isNull("readTutorialDictation")) {
        objProxy.realmSet$readTutorialDictation(null);
      } else {
        objProxy.realmSet$readTutorialDictation((boolean) json.getBoolean("readTutorialDictation"));
      }
    }
    if (json.has("readTutorialReading")) {
      if (json.isNull("readTutorialReading")) {
        objProxy.realmSet$readTutorialReading(null);
      } else {
        objProxy.realmSet$readTutorialReading((boolean) json.getBoolean("readTutorialReading"));
      }
    }
    if (json.has("readTutorialSpeakingMoment")) {
      if (json.isNull("readTutorialSpeakingMoment")) {
        objProxy.realmSet$readTutorialSpeakingMoment(null);
      } else {
        objProxy.realmSet$readTutorialSpeakingMoment((boolean) json.getBoolean("readTutorialSpeakingMoment"));
      }
    }
    if (json.has("readTutorialDialogue")) {
      if (json.isNull("readTutorialDialogue")) {
        objProxy.realmSet$readTutorialDialogue(null);
      } else {
        objProxy.realmSet$readTutorialDialogue((boolean) json.getBoolean("readTutorialDialogue"));
      }
    }
    if (json.has("readTutorialSubscription")) {
      if (json.isNull("readTutorialSubscription")) {
        objProxy.realmSet$readTutorialSubscription(null);
      } else {
        objProxy.realmSet$readTutorialSubscription((boolean) json.getBoolean("readTutorialSubscription"));
      }
    }
    if (json.has("readTutorialUpdate2_0")) {
      if (json.isNull("readTutorialUpdate2_0")) {
        objProxy.realmSet$readTutorialUpdate2_0(null);
      } else {
        objProxy.realmSet$readTutorialUpdate2_0((boolean) json.getBoolean("readTutorialUpdate2_0"));
      }
    }
    if (json.has("completedBookCds")) {
      if (json.isNull("completedBookCds")) {
        objProxy.realmSet$completedBookCds(null);
      } else {
        // getString turns a non-string value into its text, so a JSON number 5 is stored as "5".
        objProxy.realmSet$completedBookCds((String) json.getString("completedBookCds"));
      }
    }
    if (json.has("completedDailyChallenge")) {
      if (json.isNull("completedDailyChallenge")) {
        objProxy.realmSet$completedDailyChallenge(null);
      } else {
        objProxy.realmSet$completedDailyChallenge((boolean) json.getBoolean("completedDailyChallenge"));
      }
    }
    if (json.has("readTutorialPassage")) {
      if (json.isNull("readTutorialPassage")) {
        objProxy.realmSet$readTutorialPassage(null);
      } else {
        objProxy.realmSet$readTutorialPassage((boolean) json.getBoolean("readTutorialPassage"));
      }
    }
    return obj;
  }

  /**
   * Reads fields into a plain HomeData with no Realm binding, then copies the finished object in
   * with copyToRealm. The reader must be positioned at the start of an object. Unknown keys are
   * skipped with skipValue, and if a key repeats, the later value overwrites the earlier one.
   */
  @SuppressWarnings("cast")
  public static HomeData createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    HomeData obj = new HomeData();
    final HomeDataRealmProxyInterface objProxy = (HomeDataRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("book")) {
        // A JSON null is consumed with skipValue before null is stored, so the reader moves on to
        // the next name.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$book(null);
        } else {
          // The nested Book is read from the same reader, which consumes its whole object before
          // the loop goes on.
          Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$book(bookObj);
        }
      } else if (name.equals("hasOpenSetting")) {
        if (reader.peek() != JsonToken.NULL) {
          // nextBoolean accepts only a boolean token. A quoted "true" throws
          // IllegalStateException.
          objProxy.realmSet$hasOpenSetting((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$hasOpenSetting(null);
        }
      } else if (name.equals("readTutorialWordTest")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialWordTest((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialWordTest(null);
        }
      } else if (name.equals("readTutorialWordCard")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialWordCard((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialWordCard(null);
        }
      } else if (name.equals("readTutorialShadowing")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialShadowing((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialShadowing(null);
        }
      } else if (name.equals("readTutorialDictation")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialDictation((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialDictation(null);
        }
      } else if (name.equals("readTutorialReading")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialReading((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialReading(null);
        }
      } else if (name.equals("readTutorialSpeakingMoment")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialSpeakingMoment((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialSpeakingMoment(null);
        }
      } else if (name.equals("readTutorialDialogue")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialDialogue((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialDialogue(null);
        }
      } else if (name.equals("readTutorialSubscription")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialSubscription((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialSubscription(null);
        }
      } else if (name.equals("readTutorialUpdate2_0")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialUpdate2_0((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialUpdate2_0(null);
        }
      } else if (name.equals("completedBookCds")) {
        if (reader.peek() != JsonToken.NULL) {
          // nextString also accepts a number token and returns its text, so 42 is stored as "42".
          objProxy.realmSet$completedBookCds((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$completedBookCds(null);
        }
      } else if (name.equals("completedDailyChallenge")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$completedDailyChallenge((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$completedDailyChallenge(null);
        }
      } else if (name.equals("readTutorialPassage")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$readTutorialPassage((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$readTutorialPassage(null);
        }
      } else {
        reader.skipValue();
      }
    }
    // Consumes the closing brace, so the reader ends up after this object and the caller can go on
    // reading an enclosing array or object.
    reader.endObject();
    // Only this step touches the database. An error while parsing the stream above leaves the
    // Realm unchanged.
    return realm.copyToRealm(obj);
  }

  /**
   * Returns the object unchanged when it is already managed by a Realm with the same path, and
   * throws IllegalArgumentException when its Realm belongs to another thread. It returns the
   * earlier copy when the cache holds one, and otherwise copies the object into a new row.
   */
  public static HomeData copyOrUpdate(Realm realm, HomeData object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // The thread check comes before the path check. A managed object from another thread is
      // therefore rejected even when it belongs to the same file.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Matching file paths count as the same Realm here, even when the instances differ.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps each source object to its managed copy, so a HomeData reached twice in one
    // operation becomes a single row.
    Object realmObject = cache.get(object);
    if (realmObject != null) {
      return (HomeData) realmObject;
    }

    return copy(realm, object, update, cache);
  }

  /**
   * Creates a new row with default values refused and no fields excluded, then fills each field
   * from the source through its getters. For a managed source from another file, those values are
   * read from the source's row.
   */
  public static HomeData copy(Realm realm, HomeData newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy realmObjectSource = (RealmObjectProxy) cache.get(newObject);
    if (realmObjectSource != null) {
      return (HomeData) realmObjectSource;
    }

    HomeData realmObject = realm.createObjectInternal(HomeData.class, false, Collections.<String>emptyList());
    // The copy is put in the cache before the code follows book. A Book graph that refers back to
    // this HomeData then finds this row instead of copying it a second time.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    HomeDataRealmProxyInterface realmObjectSource_HomeData = (HomeDataRealmProxyInterface) newObject;
    HomeDataRealmProxyInterface realmObjectCopy_HomeData = (HomeDataRealmProxyInterface) realmObject;

    Book bookObj = realmObjectSource_HomeData.realmGet$book();
    if (bookObj == null) {
      realmObjectCopy_HomeData.realmSet$book(null);
    } else {
      // A Book already copied in this operation is reused, so two HomeData objects that share one
      // Book link to the same row.
      Book cachebook = (Book) cache.get(bookObj);
      if (cachebook != null) {
        realmObjectCopy_HomeData.realmSet$book(cachebook);
      } else {
        // copyOrUpdate returns a managed Book, as the post-construction setter requires, and
        // passes the update flag and the shared cache on.
        realmObjectCopy_HomeData.realmSet$book(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
      }
    }

    // The target is past construction now, so these setters take the checked Row path, and a null
    // source value writes a null cell.
    realmObjectCopy_HomeData.realmSet$hasOpenSetting(realmObjectSource_HomeData.realmGet$hasOpenSetting());
    realmObjectCopy_HomeData.realmSet$readTutorialWordTest(realmObjectSource_HomeData.realmGet$readTutorialWordTest());
    realmObjectCopy_HomeData.realmSet$readTutorialWordCard(realmObjectSource_HomeData.realmGet$readTutorialWordCard());
    realmObjectCopy_HomeData.realmSet$readTutorialShadowing(realmObjectSource_HomeData.realmGet$readTutorialShadowing());
    realmObjectCopy_HomeData.realmSet$readTutorialDictation(realmObjectSource_HomeData.realmGet$readTutorialDictation());
    realmObjectCopy_HomeData.realmSet$readTutorialReading(realmObjectSource_HomeData.realmGet$readTutorialReading());
    realmObjectCopy_HomeData.realmSet$readTutorialSpeakingMoment(realmObjectSource_HomeData.realmGet$readTutorialSpeakingMoment());
    realmObjectCopy_HomeData.realmSet$readTutorialDialogue(realmObjectSource_HomeData.realmGet$readTutorialDialogue());
    realmObjectCopy_HomeData.realmSet$readTutorialSubscription(realmObjectSource_HomeData.realmGet$readTutorialSubscription());
    realmObjectCopy_HomeData.realmSet$readTutorialUpdate2_0(realmObjectSource_HomeData.realmGet$readTutorialUpdate2_0());
    realmObjectCopy_HomeData.realmSet$completedBookCds(realmObjectSource_HomeData.realmGet$completedBookCds());
    realmObjectCopy_HomeData.realmSet$completedDailyChallenge(realmObjectSource_HomeData.realmGet$completedDailyChallenge());
    realmObjectCopy_HomeData.realmSet$readTutorialPassage(realmObjectSource_HomeData.realmGet$readTutorialPassage());
    return realmObject;
  }

  /**
   * Writes the object's values straight into a new row without creating a proxy object, and
   * returns the row index. An object already managed by a Realm at this path only returns its own
   * row index and writes nothing.
   */
  public static long insert(Realm realm, HomeData object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    // The column info is fetched from the Realm's schema on each call. The indexes therefore match
    // the file actually open, not the expected schema.
    Table table = realm.getTable(HomeData.class);
    long tableNativePtr = table.getNativePtr();
    HomeDataColumnInfo columnInfo = (HomeDataColumnInfo) realm.getSchema().getColumnInfo(HomeData.class);
    // The new row index is cached before book is inserted. References back to this object found
    // while inserting the Book then resolve to this row.
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    HomeDataRealmProxyInterface homeDataRealmProxyInterface = (HomeDataRealmProxyInterface) object;

    Book bookObj = homeDataRealmProxyInterface.realmGet$book();
    // A null book, and likewise a null Boolean or String below, is simply not written, so that
    // column keeps whatever value the new row started with.
    if (bookObj != null) {
      // A Book already inserted in this operation reuses its row index instead of being inserted
      // again.
      Long cachebook = cache.get(bookObj);
      if (cachebook == null) {
        cachebook = BookRealmProxy.insert(realm, bookObj, cache);
      }
      // The final false records the link as a normal value, not a default.
      Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
    }

    Boolean realmGet$hasOpenSetting = homeDataRealmProxyInterface.realmGet$hasOpenSetting();
    if (realmGet$hasOpenSetting != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, realmGet$hasOpenSetting, false);
    }

    Boolean realmGet$readTutorialWordTest = homeDataRealmProxyInterface.realmGet$readTutorialWordTest();
    if (realmGet$readTutorialWordTest != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, realmGet$readTutorialWordTest, false);
    }

    Boolean realmGet$readTutorialWordCard = homeDataRealmProxyInterface.realmGet$readTutorialWordCard();
    if (realmGet$readTutorialWordCard != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, realmGet$readTutorialWordCard, false);
    }

    Boolean realmGet$readTutorialShadowing = homeDataRealmProxyInterface.realmGet$readTutorialShadowing();
    if (realmGet$readTutorialShadowing != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, realmGet$readTutorialShadowing, false);
    }

    Boolean realmGet$readTutorialDictation = homeDataRealmProxyInterface.realmGet$readTutorialDictation();
    if (realmGet$readTutorialDictation != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, realmGet$readTutorialDictation, false);
    }

    Boolean realmGet$readTutorialReading = homeDataRealmProxyInterface.realmGet$readTutorialReading();
    if (realmGet$readTutorialReading != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, realmGet$readTutorialReading, false);
    }

    Boolean realmGet$readTutorialSpeakingMoment = homeDataRealmProxyInterface.realmGet$readTutorialSpeakingMoment();
    if (realmGet$readTutorialSpeakingMoment != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, realmGet$readTutorialSpeakingMoment, false);
    }

    Boolean realmGet$readTutorialDialogue = homeDataRealmProxyInterface.realmGet$readTutorialDialogue();
    if (realmGet$readTutorialDialogue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, realmGet$readTutorialDialogue, false);
    }

    Boolean realmGet$readTutorialSubscription = homeDataRealmProxyInterface.realmGet$readTutorialSubscription();
    if (realmGet$readTutorialSubscription != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, realmGet$readTutorialSubscription, false);
    }

    Boolean realmGet$readTutorialUpdate2_0 = homeDataRealmProxyInterface.realmGet$readTutorialUpdate2_0();
    if (realmGet$readTutorialUpdate2_0 != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, realmGet$readTutorialUpdate2_0, false);
    }

    String realmGet$completedBookCds = homeDataRealmProxyInterface.realmGet$completedBookCds();
    if (realmGet$completedBookCds != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, realmGet$completedBookCds, false);
    }

    Boolean realmGet$completedDailyChallenge = homeDataRealmProxyInterface.realmGet$completedDailyChallenge();
    if (realmGet$completedDailyChallenge != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, realmGet$completedDailyChallenge, false);
    }

    Boolean realmGet$readTutorialPassage = homeDataRealmProxyInterface.realmGet$readTutorialPassage();
    if (realmGet$readTutorialPassage != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, realmGet$readTutorialPassage, false);
    }
    return rowIndex;
  }

  /**
   * Looks up the table, native pointer and column info once for the whole batch, then writes each
   * new object the same way as the single-object insert. Objects already in the cache are skipped,
   * so an object that appears twice in the iterator produces only one row.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(HomeData.class);
    long tableNativePtr = table.getNativePtr();
    HomeDataColumnInfo columnInfo = (HomeDataColumnInfo) realm.getSchema().getColumnInfo(HomeData.class);
    HomeData object = null;
    while (objects.hasNext()) {
      object = (HomeData) objects.next();
      if(!cache.containsKey(object)) {
        // A managed object from this Realm path only records its existing row index in the cache,
        // which nested lookups can then use.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        HomeDataRealmProxyInterface homeDataRealmProxyInterface = (HomeDataRealmProxyInterface) object;

        Book bookObj = homeDataRealmProxyInterface.realmGet$book();
        if (bookObj != null) {
          Long cachebook = cache.get(bookObj);
          if (cachebook == null) {
            cachebook = BookRealmProxy.insert(realm, bookObj, cache);
          }
          // Sets the link through the Table object instead of the native pointer, with the same
          // column, row and target indexes as in the single-object insert.
          table.setLink(columnInfo.bookIndex, rowIndex, cachebook, false);
        }

        Boolean realmGet$hasOpenSetting = homeDataRealmProxyInterface.realmGet$hasOpenSetting();
        if (realmGet$hasOpenSetting != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, realmGet$hasOpenSetting, false);
        }

        Boolean realmGet$readTutorialWordTest = homeDataRealmProxyInterface.realmGet$readTutorialWordTest();
        if (realmGet$readTutorialWordTest != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, realmGet$readTutorialWordTest, false);
        }

        Boolean realmGet$readTutorialWordCard = homeDataRealmProxyInterface.realmGet$readTutorialWordCard();
        if (realmGet$readTutorialWordCard != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, realmGet$readTutorialWordCard, false);
        }

        Boolean realmGet$readTutorialShadowing = homeDataRealmProxyInterface.realmGet$readTutorialShadowing();
        if (realmGet$readTutorialShadowing != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, realmGet$readTutorialShadowing, false);
        }

        Boolean realmGet$readTutorialDictation = homeDataRealmProxyInterface.realmGet$readTutorialDictation();
        if (realmGet$readTutorialDictation != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, realmGet$readTutorialDictation, false);
        }

        Boolean realmGet$readTutorialReading = homeDataRealmProxyInterface.realmGet$readTutorialReading();
        if (realmGet$readTutorialReading != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, realmGet$readTutorialReading, false);
        }

        Boolean realmGet$readTutorialSpeakingMoment = homeDataRealmProxyInterface.realmGet$readTutorialSpeakingMoment();
        if (realmGet$readTutorialSpeakingMoment != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, realmGet$readTutorialSpeakingMoment, false);
        }

        Boolean realmGet$readTutorialDialogue = homeDataRealmProxyInterface.realmGet$readTutorialDialogue();
        if (realmGet$readTutorialDialogue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, realmGet$readTutorialDialogue, false);
        }

        Boolean realmGet$readTutorialSubscription = homeDataRealmProxyInterface.realmGet$readTutorialSubscription();
        if (realmGet$readTutorialSubscription != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, realmGet$readTutorialSubscription, false);
        }

        Boolean realmGet$readTutorialUpdate2_0 = homeDataRealmProxyInterface.realmGet$readTutorialUpdate2_0();
        if (realmGet$readTutorialUpdate2_0 != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, realmGet$readTutorialUpdate2_0, false);
        }

        String realmGet$completedBookCds = homeDataRealmProxyInterface.realmGet$completedBookCds();
        if (realmGet$completedBookCds != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, realmGet$completedBookCds, false);
        }

        Boolean realmGet$completedDailyChallenge = homeDataRealmProxyInterface.realmGet$completedDailyChallenge();
        if (realmGet$completedDailyChallenge != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, realmGet$completedDailyChallenge, false);
        }

        Boolean realmGet$readTutorialPassage = homeDataRealmProxyInterface.realmGet$readTutorialPassage();
        if (realmGet$readTutorialPassage != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, realmGet$readTutorialPassage, false);
        }
      }
    }
  }

  /**
   * Differs from insert in that every column is written: a null value becomes a null cell, a null
   * book clears the link, and nested books go through BookRealmProxy.insertOrUpdate. The schema
   * has no primary key, so an object not already managed here always gets a new row.
   */
  public static long insertOrUpdate(Realm realm, HomeData object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(HomeData.class);
    long tableNativePtr = table.getNativePtr();
    HomeDataColumnInfo columnInfo = (HomeDataColumnInfo) realm.getSchema().getColumnInfo(HomeData.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    HomeDataRealmProxyInterface homeDataRealmProxyInterface = (HomeDataRealmProxyInterface) object;

    Book bookObj = homeDataRealmProxyInterface.realmGet$book();
    if (bookObj != null) {
      Long cachebook = cache.get(bookObj);
      if (cachebook == null) {
        // Using insertOrUpdate for the Book passes the update behaviour on to the linked object.
        cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
    } else {
      // The link is cleared explicitly because this path writes every column, nulls included.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
    }

    Boolean realmGet$hasOpenSetting = homeDataRealmProxyInterface.realmGet$hasOpenSetting();
    if (realmGet$hasOpenSetting != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, realmGet$hasOpenSetting, false);
    } else {
      // A null Boolean is written as an explicit null cell here, where insert would leave the
      // column untouched.
      Table.nativeSetNull(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialWordTest = homeDataRealmProxyInterface.realmGet$readTutorialWordTest();
    if (realmGet$readTutorialWordTest != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, realmGet$readTutorialWordTest, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialWordCard = homeDataRealmProxyInterface.realmGet$readTutorialWordCard();
    if (realmGet$readTutorialWordCard != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, realmGet$readTutorialWordCard, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialShadowing = homeDataRealmProxyInterface.realmGet$readTutorialShadowing();
    if (realmGet$readTutorialShadowing != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, realmGet$readTutorialShadowing, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialDictation = homeDataRealmProxyInterface.realmGet$readTutorialDictation();
    if (realmGet$readTutorialDictation != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, realmGet$readTutorialDictation, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialReading = homeDataRealmProxyInterface.realmGet$readTutorialReading();
    if (realmGet$readTutorialReading != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, realmGet$readTutorialReading, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialSpeakingMoment = homeDataRealmProxyInterface.realmGet$readTutorialSpeakingMoment();
    if (realmGet$readTutorialSpeakingMoment != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, realmGet$readTutorialSpeakingMoment, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialDialogue = homeDataRealmProxyInterface.realmGet$readTutorialDialogue();
    if (realmGet$readTutorialDialogue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, realmGet$readTutorialDialogue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialSubscription = homeDataRealmProxyInterface.realmGet$readTutorialSubscription();
    if (realmGet$readTutorialSubscription != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, realmGet$readTutorialSubscription, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialUpdate2_0 = homeDataRealmProxyInterface.realmGet$readTutorialUpdate2_0();
    if (realmGet$readTutorialUpdate2_0 != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, realmGet$readTutorialUpdate2_0, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, false);
    }

    String realmGet$completedBookCds = homeDataRealmProxyInterface.realmGet$completedBookCds();
    if (realmGet$completedBookCds != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, realmGet$completedBookCds, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, false);
    }

    Boolean realmGet$completedDailyChallenge = homeDataRealmProxyInterface.realmGet$completedDailyChallenge();
    if (realmGet$completedDailyChallenge != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, realmGet$completedDailyChallenge, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, false);
    }

    Boolean realmGet$readTutorialPassage = homeDataRealmProxyInterface.realmGet$readTutorialPassage();
    if (realmGet$readTutorialPassage != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, realmGet$readTutorialPassage, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. The table and column info are resolved once, objects already in
   * the cache are skipped, and managed objects from this path only record their row index.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(HomeData.class);
    long tableNativePtr = table.getNativePtr();
    HomeDataColumnInfo columnInfo = (HomeDataColumnInfo) realm.getSchema().getColumnInfo(HomeData.class);
    HomeData object = null;
    while (objects.hasNext()) {
      object = (HomeData) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        HomeDataRealmProxyInterface homeDataRealmProxyInterface = (HomeDataRealmProxyInterface) object;

        Book bookObj = homeDataRealmProxyInterface.realmGet$book();
        if (bookObj != null) {
          Long cachebook = cache.get(bookObj);
          if (cachebook == null) {
            cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
        } else {
          // Clears the link when book is null, as in the single-object insertOrUpdate.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
        }

        Boolean realmGet$hasOpenSetting = homeDataRealmProxyInterface.realmGet$hasOpenSetting();
        if (realmGet$hasOpenSetting != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, realmGet$hasOpenSetting, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasOpenSettingIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialWordTest = homeDataRealmProxyInterface.realmGet$readTutorialWordTest();
        if (realmGet$readTutorialWordTest != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, realmGet$readTutorialWordTest, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialWordTestIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialWordCard = homeDataRealmProxyInterface.realmGet$readTutorialWordCard();
        if (realmGet$readTutorialWordCard != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, realmGet$readTutorialWordCard, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialWordCardIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialShadowing = homeDataRealmProxyInterface.realmGet$readTutorialShadowing();
        if (realmGet$readTutorialShadowing != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, realmGet$readTutorialShadowing, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialShadowingIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialDictation = homeDataRealmProxyInterface.realmGet$readTutorialDictation();
        if (realmGet$readTutorialDictation != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, realmGet$readTutorialDictation, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialDictationIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialReading = homeDataRealmProxyInterface.realmGet$readTutorialReading();
        if (realmGet$readTutorialReading != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, realmGet$readTutorialReading, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialReadingIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialSpeakingMoment = homeDataRealmProxyInterface.realmGet$readTutorialSpeakingMoment();
        if (realmGet$readTutorialSpeakingMoment != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, realmGet$readTutorialSpeakingMoment, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialSpeakingMomentIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialDialogue = homeDataRealmProxyInterface.realmGet$readTutorialDialogue();
        if (realmGet$readTutorialDialogue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, realmGet$readTutorialDialogue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialDialogueIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialSubscription = homeDataRealmProxyInterface.realmGet$readTutorialSubscription();
        if (realmGet$readTutorialSubscription != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, realmGet$readTutorialSubscription, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialSubscriptionIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialUpdate2_0 = homeDataRealmProxyInterface.realmGet$readTutorialUpdate2_0();
        if (realmGet$readTutorialUpdate2_0 != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, realmGet$readTutorialUpdate2_0, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialUpdate2_0Index, rowIndex, false);
        }

        String realmGet$completedBookCds = homeDataRealmProxyInterface.realmGet$completedBookCds();
        if (realmGet$completedBookCds != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, realmGet$completedBookCds, false);
        } else {
          // A null String is written as a null cell, while an empty string is stored as written.
          Table.nativeSetNull(tableNativePtr, columnInfo.completedBookCdsIndex, rowIndex, false);
        }

        Boolean realmGet$completedDailyChallenge = homeDataRealmProxyInterface.realmGet$completedDailyChallenge();
        if (realmGet$completedDailyChallenge != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, realmGet$completedDailyChallenge, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.completedDailyChallengeIndex, rowIndex, false);
        }

        Boolean realmGet$readTutorialPassage = homeDataRealmProxyInterface.realmGet$readTutorialPassage();
        if (realmGet$readTutorialPassage != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, realmGet$readTutorialPassage, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.readTutorialPassageIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged HomeData from a managed one and follows the book link one level deeper at
   * each step, up to maxDepth. With maxDepth 0 the HomeData is copied at depth 0, and its book,
   * requested at depth 1, fails the depth check and becomes null. A null realmObject also gives
   * null.
   */
  public static HomeData createDetachedCopy(HomeData realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache records the shallowest depth at which each source has been copied. Say an object
    // was copied at depth 2 and is now reached at depth 1: its copy is refilled so its links can
    // go one level deeper. Reached again at depth 2 or more, the earlier copy is returned
    // unchanged.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    HomeData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new HomeData();
      // The new copy is cached before its fields are filled, so a Book that links back to this
      // object gets this same copy.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (HomeData) cachedObject.object;
      }
      unmanagedObject = (HomeData) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    HomeDataRealmProxyInterface unmanagedCopy = (HomeDataRealmProxyInterface) unmanagedObject;
    HomeDataRealmProxyInterface realmSource = (HomeDataRealmProxyInterface) realmObject;
    // Recurses with currentDepth + 1. A null book, or one past maxDepth, comes back as null.
    unmanagedCopy.realmSet$book(BookRealmProxy.createDetachedCopy(realmSource.realmGet$book(), currentDepth + 1, maxDepth, cache));
    unmanagedCopy.realmSet$hasOpenSetting(realmSource.realmGet$hasOpenSetting());
    unmanagedCopy.realmSet$readTutorialWordTest(realmSource.realmGet$readTutorialWordTest());
    unmanagedCopy.realmSet$readTutorialWordCard(realmSource.realmGet$readTutorialWordCard());
    unmanagedCopy.realmSet$readTutorialShadowing(realmSource.realmGet$readTutorialShadowing());
    unmanagedCopy.realmSet$readTutorialDictation(realmSource.realmGet$readTutorialDictation());
    unmanagedCopy.realmSet$readTutorialReading(realmSource.realmGet$readTutorialReading());
    unmanagedCopy.realmSet$readTutorialSpeakingMoment(realmSource.realmGet$readTutorialSpeakingMoment());
    unmanagedCopy.realmSet$readTutorialDialogue(realmSource.realmGet$readTutorialDialogue());
    unmanagedCopy.realmSet$readTutorialSubscription(realmSource.realmGet$readTutorialSubscription());
    unmanagedCopy.realmSet$readTutorialUpdate2_0(realmSource.realmGet$readTutorialUpdate2_0());
    unmanagedCopy.realmSet$completedBookCds(realmSource.realmGet$completedBookCds());
    unmanagedCopy.realmSet$completedDailyChallenge(realmSource.realmGet$completedDailyChallenge());
    unmanagedCopy.realmSet$readTutorialPassage(realmSource.realmGet$readTutorialPassage());

    return unmanagedObject;
  }

  @Override
  public String toString() {
    // Returns the text Invalid object, without reading any column, for an object that
    // RealmObject.isValid rejects.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("HomeData = proxy[");
    stringBuilder.append("{book:");
    // The book appears only as the word Book or null and is not expanded, so the text never
    // follows the link into the Book.
    stringBuilder.append(realmGet$book() != null ? "Book" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasOpenSetting:");
    // Each nullable getter runs twice, once for the null test and once for the value. A Boolean
    // prints as true or false.
    stringBuilder.append(realmGet$hasOpenSetting() != null ? realmGet$hasOpenSetting() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialWordTest:");
    stringBuilder.append(realmGet$readTutorialWordTest() != null ? realmGet$readTutorialWordTest() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialWordCard:");
    stringBuilder.append(realmGet$readTutorialWordCard() != null ? realmGet$readTutorialWordCard() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialShadowing:");
    stringBuilder.append(realmGet$readTutorialShadowing() != null ? realmGet$readTutorialShadowing() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialDictation:");
    stringBuilder.append(realmGet$readTutorialDictation() != null ? realmGet$readTutorialDictation() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialReading:");
    stringBuilder.append(realmGet$readTutorialReading() != null ? realmGet$readTutorialReading() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialSpeakingMoment:");
    stringBuilder.append(realmGet$readTutorialSpeakingMoment() != null ? realmGet$readTutorialSpeakingMoment() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialDialogue:");
    stringBuilder.append(realmGet$readTutorialDialogue() != null ? realmGet$readTutorialDialogue() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialSubscription:");
    stringBuilder.append(realmGet$readTutorialSubscription() != null ? realmGet$readTutorialSubscription() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialUpdate2_0:");
    stringBuilder.append(realmGet$readTutorialUpdate2_0() != null ? realmGet$readTutorialUpdate2_0() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{completedBookCds:");
    stringBuilder.append(realmGet$completedBookCds() != null ? realmGet$completedBookCds() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{completedDailyChallenge:");
    stringBuilder.append(realmGet$completedDailyChallenge() != null ? realmGet$completedDailyChallenge() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{readTutorialPassage:");
    stringBuilder.append(realmGet$readTutorialPassage() != null ? realmGet$readTutorialPassage() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns the binding set by realm$injectObjectContext. Other code uses it to read this object's
   * Realm and Row index, as copyOrUpdate, insert and equals do here.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * The hash comes from the row's identity, meaning Realm path, table name and row index, and not
   * from field values. Editing a field therefore leaves it unchanged. The row index is folded from
   * 64 to 32 bits: for rowIndex 4294967297, rowIndex >>> 32 is 1, the XOR gives 4294967296, and
   * the int cast yields 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they share Realm path, table name and row index. Separate proxy
   * objects for the same row therefore compare equal. An object of any other class, including a
   * plain unmanaged HomeData, never does, because of the getClass test.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    HomeDataRealmProxy aHomeData = (HomeDataRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aHomeData.proxyState.getRealm$realm().getPath();
    // Null-safe path comparison. Two null paths count as equal, and a null against a non-null path
    // does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aHomeData.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indexes are compared last, once path and table name are known to match.
    if (proxyState.getRow$realm().getIndex() != aHomeData.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
