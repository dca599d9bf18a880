/*
 * Maps the UserBookData entity onto a Realm table of twelve columns: one required string, three
 * required integers, seven nullable booleans and one required long. A managed instance reads and
 * writes each property straight through the row held in proxyState, using column indexes that
 * UserBookDataColumnInfo resolves from the schema. Both of those fields are filled by
 * realm$injectObjectContext from BaseRealm.objectContext. Static helpers move data in the other
 * directions: they build rows from JSON objects or streams, copy or insert unmanaged objects into
 * a Realm, and make detached copies. Each of these shares a cache so that one source object maps
 * to a single row or copy. Setters act differently while the object is under construction, and
 * that is how default field values are either written or dropped.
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

import jp.co.nordatro.eigonotomo.db.entity.UserBookData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces every property accessor of UserBookData with one that reads or writes the bound row
 * instead of a Java field. Nothing here stores the property values themselves. They live only in
 * the table, so a value read after a write is whatever the row now holds, and any access needs
 * proxyState and columnInfo to be set first.
 */
public class UserBookDataRealmProxy extends UserBookData
        implements RealmObjectProxy, UserBookDataRealmProxyInterface {

  /**
   * Holds the table column index of each persisted property. Accessors and the insert helpers look
   * columns up here rather than by name, so every property in the schema needs a matching field,
   * with the same name string, in both constructors below and in copy.
   */
  static final class UserBookDataColumnInfo extends ColumnInfo {
    long bookCdIndex;
    long modeTypeIndex;
    long categoryNoIndex;
    long trackNoIndex;
    long hasMasteredIndex;
    long notMasteredIndex;
    long isFavoriteIndex;
    long hasDownloadedsoundFileEIndex;
    long hasDownloadedsoundFileJIndex;
    long hasDownloadedsoundFileRIndex;
    long hasDownloadedsoundFileSIndex;
    long updatedAtIndex;

    /**
     * Resolves each column once, from the object schema registered under "UserBookData". The
     * twelve addColumnDetails calls follow the same property order as FIELD_NAMES and
     * createExpectedObjectSchemaInfo. A property that is added or renamed must change in all three
     * places, or an index here will point at the wrong column or fail to resolve.
     */
    UserBookDataColumnInfo(OsSchemaInfo schemaInfo) {
      super(12);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserBookData");
      this.bookCdIndex = addColumnDetails("bookCd", objectSchemaInfo);
      this.modeTypeIndex = addColumnDetails("modeType", objectSchemaInfo);
      this.categoryNoIndex = addColumnDetails("categoryNo", objectSchemaInfo);
      this.trackNoIndex = addColumnDetails("trackNo", objectSchemaInfo);
      this.hasMasteredIndex = addColumnDetails("hasMastered", objectSchemaInfo);
      this.notMasteredIndex = addColumnDetails("notMastered", objectSchemaInfo);
      this.isFavoriteIndex = addColumnDetails("isFavorite", objectSchemaInfo);
      this.hasDownloadedsoundFileEIndex = addColumnDetails("hasDownloadedsoundFileE", objectSchemaInfo);
      this.hasDownloadedsoundFileJIndex = addColumnDetails("hasDownloadedsoundFileJ", objectSchemaInfo);
      this.hasDownloadedsoundFileRIndex = addColumnDetails("hasDownloadedsoundFileR", objectSchemaInfo);
      this.hasDownloadedsoundFileSIndex = addColumnDetails("hasDownloadedsoundFileS", objectSchemaInfo);
      this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
    }

    /**
     * Builds a copy of another column info, with the chosen mutability. The base constructor
     * copies the shared state, and copy then fills in the twelve index fields that only this
     * subclass knows about.
     */
    UserBookDataColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new UserBookDataColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final UserBookDataColumnInfo src = (UserBookDataColumnInfo) rawSrc;
      final UserBookDataColumnInfo dst = (UserBookDataColumnInfo) rawDst;
      dst.bookCdIndex = src.bookCdIndex;
      dst.modeTypeIndex = src.modeTypeIndex;
      dst.categoryNoIndex = src.categoryNoIndex;
      dst.trackNoIndex = src.trackNoIndex;
      dst.hasMasteredIndex = src.hasMasteredIndex;
      dst.notMasteredIndex = src.notMasteredIndex;
      dst.isFavoriteIndex = src.isFavoriteIndex;
      dst.hasDownloadedsoundFileEIndex = src.hasDownloadedsoundFileEIndex;
      dst.hasDownloadedsoundFileJIndex = src.hasDownloadedsoundFileJIndex;
      dst.hasDownloadedsoundFileRIndex = src.hasDownloadedsoundFileRIndex;
      dst.hasDownloadedsoundFileSIndex = src.hasDownloadedsoundFileSIndex;
      dst.updatedAtIndex = src.updatedAtIndex;
    }
  }

  /**
   * Built once, when the class is loaded, and shared by every caller of
   * getExpectedObjectSchemaInfo. It describes the table this proxy expects, including which
   * columns are required.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Lists the persisted property names in column order. Wrapping the list with
   * Collections.unmodifiableList makes any add or remove through getFieldNames throw
   * UnsupportedOperationException, so callers cannot change the shared list.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("bookCd");
    fieldNames.add("modeType");
    fieldNames.add("categoryNo");
    fieldNames.add("trackNo");
    fieldNames.add("hasMastered");
    fieldNames.add("notMastered");
    fieldNames.add("isFavorite");
    fieldNames.add("hasDownloadedsoundFileE");
    fieldNames.add("hasDownloadedsoundFileJ");
    fieldNames.add("hasDownloadedsoundFileR");
    fieldNames.add("hasDownloadedsoundFileS");
    fieldNames.add("updatedAt");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Column indexes for the table this instance reads from. They are copied from the object context
   * during injection, and every accessor dereferences this field.
   */
  private UserBookDataColumnInfo columnInfo;
  /**
   * Holds the Realm, the row, the default-value flag and the excluded fields for this managed
   * instance. It also tracks whether construction has finished, and the setters branch on that.
   */
  private ProxyState<UserBookData> proxyState;

  /**
   * Marks construction as finished, so every setter call after this point takes the normal managed
   * path instead of the default-value path.
   */
  UserBookDataRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // The context must already hold the Realm, row, column info and flags for this object when
    // this runs. If it holds column info for another model class, the cast on the next line throws
    // a ClassCastException.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (UserBookDataColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<UserBookData>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$bookCd() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookCdIndex);
  }

  /**
   * While the object is under construction, a call made by a field initializer lands here. If the
   * context does not accept default values, the value is dropped without any null check, so even
   * null passes silently. Otherwise the value is written through the table with the last argument
   * true, which takes it as a default.
   */
  public void realmSet$bookCd(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // bookCd is a required column, so null is rejected on both paths with
        // IllegalArgumentException. On the construction path this check runs only after the
        // default-value flag has allowed the write.
        throw new IllegalArgumentException("Trying to set non-nullable field 'bookCd' to null.");
      }
      row.getTable().setString(columnInfo.bookCdIndex, row.getIndex(), value, true);
      return;
    }
    // After construction, the Realm is checked before the null check. On a closed or invalid Realm
    // the first error is therefore raised even when the value is also null.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'bookCd' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.bookCdIndex, value);
  }

  @SuppressWarnings("cast")
  public Integer realmGet$modeType() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.modeTypeIndex);
  }

  /**
   * Follows the same two paths as realmSet$bookCd. A non-null Integer is unboxed and widened to
   * long for the integer column, so any int value round-trips unchanged through the getter.
   */
  public void realmSet$modeType(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'modeType' to null.");
      }
      row.getTable().setLong(columnInfo.modeTypeIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'modeType' to null.");
    }
    proxyState.getRow$realm().setLong(columnInfo.modeTypeIndex, value);
  }

  @SuppressWarnings("cast")
  public Integer realmGet$categoryNo() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.categoryNoIndex);
  }

  /**
   * Same rules as realmSet$modeType: null throws, and during construction the value is written
   * only when defaults are accepted.
   */
  public void realmSet$categoryNo(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'categoryNo' to null.");
      }
      row.getTable().setLong(columnInfo.categoryNoIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'categoryNo' to null.");
    }
    proxyState.getRow$realm().setLong(columnInfo.categoryNoIndex, value);
  }

  @SuppressWarnings("cast")
  public Integer realmGet$trackNo() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.trackNoIndex);
  }

  /**
   * Same rules as the other integer setters. Null is rejected on both the construction path and
   * the managed path.
   */
  public void realmSet$trackNo(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'trackNo' to null.");
      }
      row.getTable().setLong(columnInfo.trackNoIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'trackNo' to null.");
    }
    proxyState.getRow$realm().setLong(columnInfo.trackNoIndex, value);
  }

  /**
   * hasMastered is a nullable boolean column. The isNull test must come first because getBoolean
   * returns a primitive value, which cannot express a missing value. With the test in place, a
   * null cell reads back as null rather than false.
   */
  public Boolean realmGet$hasMastered() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasMasteredIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.hasMasteredIndex);
  }

  /**
   * Unlike the required columns, null is accepted here and clears the cell with setNull on both
   * paths. A true or false value is stored as given. During construction either write happens only
   * when default values are accepted.
   */
  public void realmSet$hasMastered(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hasMasteredIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.hasMasteredIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hasMasteredIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.hasMasteredIndex, value);
  }

  /**
   * Same null-aware read as hasMastered, applied to the notMastered column.
   */
  public Boolean realmGet$notMastered() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.notMasteredIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.notMasteredIndex);
  }

  /**
   * Nullable boolean setter: null clears the cell and a value is stored as given. It follows the
   * same construction rules as realmSet$hasMastered.
   */
  public void realmSet$notMastered(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.notMasteredIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.notMasteredIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.notMasteredIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.notMasteredIndex, value);
  }

  /**
   * Returns null for an empty isFavorite cell and the stored boolean otherwise.
   */
  public Boolean realmGet$isFavorite() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isFavoriteIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.isFavoriteIndex);
  }

  /**
   * Null clears the isFavorite cell instead of throwing, matching the nullable flag given for this
   * column in createExpectedObjectSchemaInfo.
   */
  public void realmSet$isFavorite(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isFavoriteIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.isFavoriteIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isFavoriteIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isFavoriteIndex, value);
  }

  /**
   * Same null-aware read as the other boolean columns, for hasDownloadedsoundFileE.
   */
  public Boolean realmGet$hasDownloadedsoundFileE() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasDownloadedsoundFileEIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedsoundFileEIndex);
  }

  /**
   * Nullable boolean setter for hasDownloadedsoundFileE, with the same construction-time behaviour
   * as the other boolean setters.
   */
  public void realmSet$hasDownloadedsoundFileE(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hasDownloadedsoundFileEIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.hasDownloadedsoundFileEIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hasDownloadedsoundFileEIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedsoundFileEIndex, value);
  }

  /**
   * Returns null for an empty hasDownloadedsoundFileJ cell and the stored boolean otherwise.
   */
  public Boolean realmGet$hasDownloadedsoundFileJ() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasDownloadedsoundFileJIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedsoundFileJIndex);
  }

  /**
   * Null clears hasDownloadedsoundFileJ, and a value is stored directly.
   */
  public void realmSet$hasDownloadedsoundFileJ(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hasDownloadedsoundFileJIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.hasDownloadedsoundFileJIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hasDownloadedsoundFileJIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedsoundFileJIndex, value);
  }

  /**
   * Same null-aware read for hasDownloadedsoundFileR.
   */
  public Boolean realmGet$hasDownloadedsoundFileR() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasDownloadedsoundFileRIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedsoundFileRIndex);
  }

  /**
   * Null clears hasDownloadedsoundFileR, and a value is stored directly. During construction, a
   * value is written only when default values are accepted.
   */
  public void realmSet$hasDownloadedsoundFileR(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hasDownloadedsoundFileRIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.hasDownloadedsoundFileRIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hasDownloadedsoundFileRIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedsoundFileRIndex, value);
  }

  /**
   * Same null-aware read for hasDownloadedsoundFileS.
   */
  public Boolean realmGet$hasDownloadedsoundFileS() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.hasDownloadedsoundFileSIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedsoundFileSIndex);
  }

  /**
   * Null clears hasDownloadedsoundFileS, and a value is stored directly.
   */
  public void realmSet$hasDownloadedsoundFileS(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.hasDownloadedsoundFileSIndex, row.getIndex(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.hasDownloadedsoundFileSIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.hasDownloadedsoundFileSIndex);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedsoundFileSIndex, value);
  }

  @SuppressWarnings("cast")
  public Long realmGet$updatedAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
  }

  /**
   * Required long column: null throws on both paths, and during construction the value is written
   * as a default only when default values are accepted.
   */
  public void realmSet$updatedAt(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
      }
      row.getTable().setLong(columnInfo.updatedAtIndex, row.getIndex(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
    }
    proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
  }

  /**
   * Describes the table this proxy expects. The trailing flag on each property is false for the
   * seven booleans and true for the other columns, and that split matches which setters accept
   * null. The two flags before it are false for every property here.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("UserBookData");
    builder.addPersistedProperty("bookCd", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("modeType", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("categoryNo", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("trackNo", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("hasMastered", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("notMastered", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("isFavorite", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("hasDownloadedsoundFileE", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("hasDownloadedsoundFileJ", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("hasDownloadedsoundFileR", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("hasDownloadedsoundFileS", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  /**
   * Returns the schema description built at class load; every call returns the same instance.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds fresh column info for the given schema. The "UserBookData" object schema must exist
   * there, or resolving the columns in the constructor fails.
   */
  public static UserBookDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UserBookDataColumnInfo(schemaInfo);
  }

  /**
   * The table name is the class name with a "class_" prefix.
   */
  public static String getTableName() {
    return "class_UserBookData";
  }

  /**
   * Returns the shared read-only list of property names, in the same order as the columns in the
   * schema.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  @SuppressWarnings("cast")
  public static UserBookData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    UserBookData obj = realm.createObjectInternal(UserBookData.class, true, excludeFields);
    final UserBookDataRealmProxyInterface objProxy = (UserBookDataRealmProxyInterface) obj;
    if (json.has("bookCd")) {
      if (json.isNull("bookCd")) {
        objProxy.realmSet$bookCd(null);
      } else {
        objProxy.realmSet$bookCd((String) json.getString("bookCd"));
      }
    }
    if (json.has("modeType")) {
      if (json.isNull("modeType")) {
        objProxy.realmSet$modeType(null);
      } else {
        // getInt converts the JSON value to an int and throws JSONException if that conversion is
        // impossible, so the remaining keys are not applied.
        objProxy.realmSet$modeType((int) json.getInt("modeType"));
      }
    }
    if (json.has("categoryNo")) {
      if (json.isNull("categoryNo")) {
        objProxy.realmSet$categoryNo(null);
      } else {
        objProxy.realmSet$categoryNo((int) json.getInt("categoryNo"));
      }
    }
    if (json.has("trackNo")) {
      if (json.isNull("trackNo")) {
        objProxy.realmSet$trackNo(null);
      } else {
        objProxy.realmSet$trackNo((int) json.getInt("trackNo"));
      }
    }
    if (json.has("hasMastered")) {
      if (json.isNull("hasMastered")) {
        objProxy.realmSet$hasMastered(null);
      } else {
        objProxy.realmSet$hasMastered((boolean) json.getBoolean("hasMastered"));
      }
    }
    if (json.has("notMastered")) {
      if (json.isNull("notMastered")) {
        objProxy.realmSet$notMastered(null);
      } else {
        objProxy.realmSet$notMastered((boolean) json.getBoolean("notMastered"));
      }
    }
    if (json.has("isFavorite")) {
      if (json.isNull("isFavorite")) {
        objProxy.realmSet$isFavorite(null);
      } else {
        objProxy.realmSet$isFavorite((boolean) json.getBoolean("isFavorite"));
      }
    }
    if (json.has("hasDownloadedsoundFileE")) {
      if (json.isNull("hasDownloadedsoundFileE")) {
        objProxy.realmSet$hasDownloadedsoundFileE(null);
      } else {
        objProxy.realmSet$hasDownloadedsoundFileE((boolean) json.getBoolean("hasDownloadedsoundFileE"));
      }
    }
    if (json.has("hasDownloadedsoundFileJ")) {
      if (json.isNull("hasDownloadedsoundFileJ")) {
        objProxy.realmSet$hasDownloadedsoundFileJ(null);
      } else {
        objProxy.realmSet$hasDownloadedsoundFileJ((boolean) json.getBoolean("hasDownloadedsoundFileJ"));
      }
    }
    if (json.has("hasDownloadedsoundFileR")) {
      if (json.isNull("hasDownloadedsoundFileR")) {
        objProxy.realmSet$hasDownloadedsoundFileR(null);
      } else {
        objProxy.realmSet$hasDownloadedsoundFileR((boolean) json.getBoolean("hasDownloadedsoundFileR"));
      }
    }
    if (json.has("hasDownloadedsoundFileS")) {
      if (json.isNull("hasDownloadedsoundFileS")) {
        objProxy.realmSet$hasDownloadedsoundFileS(null);
      } else {
        objProxy.realmSet$hasDownloadedsoundFileS((boolean) json.getBoolean("hasDownloadedsoundFileS"));
      }
    }
    if (json.has("updatedAt")) {
      if (json.isNull("updatedAt")) {
        objProxy.realmSet$updatedAt(null);
      } else {
        objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  public static UserBookData createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    final UserBookData obj = new UserBookData();
    final UserBookDataRealmProxyInterface objProxy = (UserBookDataRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("bookCd")) {
        // A JSON null token must be consumed with skipValue before moving on. Otherwise the next
        // nextName call would find a value where a name should be, and the reader would fail.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$bookCd(null);
        } else {
          objProxy.realmSet$bookCd((String) reader.nextString());
        }
      } else if (name.equals("modeType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$modeType(null);
        } else {
          // nextInt throws if the token is not a number that fits in an int, which aborts the
          // whole object.
          objProxy.realmSet$modeType((int) reader.nextInt());
        }
      } else if (name.equals("categoryNo")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$categoryNo(null);
        } else {
          objProxy.realmSet$categoryNo((int) reader.nextInt());
        }
      } else if (name.equals("trackNo")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$trackNo(null);
        } else {
          objProxy.realmSet$trackNo((int) reader.nextInt());
        }
      } else if (name.equals("hasMastered")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$hasMastered(null);
        } else {
          objProxy.realmSet$hasMastered((boolean) reader.nextBoolean());
        }
      } else if (name.equals("notMastered")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$notMastered(null);
        } else {
          objProxy.realmSet$notMastered((boolean) reader.nextBoolean());
        }
      } else if (name.equals("isFavorite")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$isFavorite(null);
        } else {
          objProxy.realmSet$isFavorite((boolean) reader.nextBoolean());
        }
      } else if (name.equals("hasDownloadedsoundFileE")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$hasDownloadedsoundFileE(null);
        } else {
          objProxy.realmSet$hasDownloadedsoundFileE((boolean) reader.nextBoolean());
        }
      } else if (name.equals("hasDownloadedsoundFileJ")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$hasDownloadedsoundFileJ(null);
        } else {
          objProxy.realmSet$hasDownloadedsoundFileJ((boolean) reader.nextBoolean());
        }
      } else if (name.equals("hasDownloadedsoundFileR")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$hasDownloadedsoundFileR(null);
        } else {
          objProxy.realmSet$hasDownloadedsoundFileR((boolean) reader.nextBoolean());
        }
      } else if (name.equals("hasDownloadedsoundFileS")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$hasDownloadedsoundFileS(null);
        } else {
          objProxy.realmSet$hasDownloadedsoundFileS((boolean) reader.nextBoolean());
        }
      } else if (name.equals("updatedAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$updatedAt(null);
        } else {
          objProxy.realmSet$updatedAt((long) reader.nextLong());
        }
      } else {
        // Skips the value of any name that is not a known property, so extra keys in the input are
        // ignored rather than causing an error.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The object only becomes managed here. If reading threw part way through, nothing has been
    // written to the Realm.
    return realm.copyToRealm(obj);
  }

  public static UserBookData copyOrUpdate(Realm realm, UserBookData object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The path comparison is what decides that the object needs no copying. An object from
        // another Realm file on the same thread falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Reusing the cached proxy keeps one source object from producing two rows when it is reached
    // more than once in the same copy operation.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (UserBookData) cachedRealmObject;
    }
    return copy(realm, object, update, cache);
  }

  public static UserBookData copy(Realm realm, UserBookData newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserBookData) cachedRealmObject;
    }

    UserBookData realmObject = realm.createObjectInternal(UserBookData.class, false, Collections.<String>emptyList());
    cache.put(newObject, (RealmObjectProxy) realmObject);

    UserBookDataRealmProxyInterface realmObjectSource = (UserBookDataRealmProxyInterface) newObject;
    UserBookDataRealmProxyInterface realmObjectCopy = (UserBookDataRealmProxyInterface) realmObject;

    realmObjectCopy.realmSet$bookCd(realmObjectSource.realmGet$bookCd());
    realmObjectCopy.realmSet$modeType(realmObjectSource.realmGet$modeType());
    realmObjectCopy.realmSet$categoryNo(realmObjectSource.realmGet$categoryNo());
    realmObjectCopy.realmSet$trackNo(realmObjectSource.realmGet$trackNo());
    realmObjectCopy.realmSet$hasMastered(realmObjectSource.realmGet$hasMastered());
    realmObjectCopy.realmSet$notMastered(realmObjectSource.realmGet$notMastered());
    realmObjectCopy.realmSet$isFavorite(realmObjectSource.realmGet$isFavorite());
    realmObjectCopy.realmSet$hasDownloadedsoundFileE(realmObjectSource.realmGet$hasDownloadedsoundFileE());
    realmObjectCopy.realmSet$hasDownloadedsoundFileJ(realmObjectSource.realmGet$hasDownloadedsoundFileJ());
    realmObjectCopy.realmSet$hasDownloadedsoundFileR(realmObjectSource.realmGet$hasDownloadedsoundFileR());
    realmObjectCopy.realmSet$hasDownloadedsoundFileS(realmObjectSource.realmGet$hasDownloadedsoundFileS());
    realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
    return realmObject;
  }

  /**
   * Writes an unmanaged object into a new row through the native setters, without creating a
   * proxy, and returns the row index. An object already managed by a Realm with the same path is
   * not copied; its existing row index is returned. A null property is skipped rather than
   * written, so that column keeps whatever the new row holds by default.
   */
  public static long insert(Realm realm, UserBookData object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(UserBookData.class);
    long tableNativePtr = table.getNativePtr();
    UserBookDataColumnInfo columnInfo = (UserBookDataColumnInfo) realm.getSchema().getColumnInfo(UserBookData.class);
    long rowIndex = OsObject.createRow(table);
    // The object is cached under its new row index before any column is written, so later lookups
    // in the same operation can find the row.
    cache.put(object, rowIndex);
    String realmGet$bookCd = ((UserBookDataRealmProxyInterface) object).realmGet$bookCd();
    if (realmGet$bookCd != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
    }
    Integer realmGet$modeType = ((UserBookDataRealmProxyInterface) object).realmGet$modeType();
    if (realmGet$modeType != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, realmGet$modeType.longValue(), false);
    }
    Integer realmGet$categoryNo = ((UserBookDataRealmProxyInterface) object).realmGet$categoryNo();
    if (realmGet$categoryNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
    }
    Integer realmGet$trackNo = ((UserBookDataRealmProxyInterface) object).realmGet$trackNo();
    if (realmGet$trackNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
    }
    Boolean realmGet$hasMastered = ((UserBookDataRealmProxyInterface) object).realmGet$hasMastered();
    if (realmGet$hasMastered != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, realmGet$hasMastered, false);
    }
    Boolean realmGet$notMastered = ((UserBookDataRealmProxyInterface) object).realmGet$notMastered();
    if (realmGet$notMastered != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, realmGet$notMastered, false);
    }
    Boolean realmGet$isFavorite = ((UserBookDataRealmProxyInterface) object).realmGet$isFavorite();
    if (realmGet$isFavorite != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
    }
    Boolean realmGet$hasDownloadedsoundFileE = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileE();
    if (realmGet$hasDownloadedsoundFileE != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, realmGet$hasDownloadedsoundFileE, false);
    }
    Boolean realmGet$hasDownloadedsoundFileJ = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileJ();
    if (realmGet$hasDownloadedsoundFileJ != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, realmGet$hasDownloadedsoundFileJ, false);
    }
    Boolean realmGet$hasDownloadedsoundFileR = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileR();
    if (realmGet$hasDownloadedsoundFileR != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, realmGet$hasDownloadedsoundFileR, false);
    }
    Boolean realmGet$hasDownloadedsoundFileS = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileS();
    if (realmGet$hasDownloadedsoundFileS != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, realmGet$hasDownloadedsoundFileS, false);
    }
    Long realmGet$updatedAt = ((UserBookDataRealmProxyInterface) object).realmGet$updatedAt();
    if (realmGet$updatedAt != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updatedAt.longValue(), false);
    }
    return rowIndex;
  }

  /**
   * Bulk version of insert. The table, native pointer and column info are looked up once for the
   * whole iterator instead of once per object. Objects already in the cache are skipped, so a
   * duplicate in the iterator produces only one row. Managed objects from the same Realm path only
   * record their existing row index.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(UserBookData.class);
    long tableNativePtr = table.getNativePtr();
    UserBookDataColumnInfo columnInfo = (UserBookDataColumnInfo) realm.getSchema().getColumnInfo(UserBookData.class);
    UserBookData object = null;
    while (objects.hasNext()) {
      object = (UserBookData) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
            // continue goes to the next object without creating a row for this one.
            continue;
          }
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$bookCd = ((UserBookDataRealmProxyInterface) object).realmGet$bookCd();
        if (realmGet$bookCd != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        }
        Integer realmGet$modeType = ((UserBookDataRealmProxyInterface) object).realmGet$modeType();
        if (realmGet$modeType != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, realmGet$modeType.longValue(), false);
        }
        Integer realmGet$categoryNo = ((UserBookDataRealmProxyInterface) object).realmGet$categoryNo();
        if (realmGet$categoryNo != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
        }
        Integer realmGet$trackNo = ((UserBookDataRealmProxyInterface) object).realmGet$trackNo();
        if (realmGet$trackNo != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
        }
        Boolean realmGet$hasMastered = ((UserBookDataRealmProxyInterface) object).realmGet$hasMastered();
        if (realmGet$hasMastered != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, realmGet$hasMastered, false);
        }
        Boolean realmGet$notMastered = ((UserBookDataRealmProxyInterface) object).realmGet$notMastered();
        if (realmGet$notMastered != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, realmGet$notMastered, false);
        }
        Boolean realmGet$isFavorite = ((UserBookDataRealmProxyInterface) object).realmGet$isFavorite();
        if (realmGet$isFavorite != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
        }
        Boolean realmGet$hasDownloadedsoundFileE = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileE();
        if (realmGet$hasDownloadedsoundFileE != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, realmGet$hasDownloadedsoundFileE, false);
        }
        Boolean realmGet$hasDownloadedsoundFileJ = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileJ();
        if (realmGet$hasDownloadedsoundFileJ != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, realmGet$hasDownloadedsoundFileJ, false);
        }
        Boolean realmGet$hasDownloadedsoundFileR = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileR();
        if (realmGet$hasDownloadedsoundFileR != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, realmGet$hasDownloadedsoundFileR, false);
        }
        Boolean realmGet$hasDownloadedsoundFileS = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileS();
        if (realmGet$hasDownloadedsoundFileS != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, realmGet$hasDownloadedsoundFileS, false);
        }
        Long realmGet$updatedAt = ((UserBookDataRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updatedAt.longValue(), false);
        }
      }
    }
  }

  /**
   * Same as insert, except that a null property is written as an explicit null with nativeSetNull
   * instead of being skipped. For an unmanaged object this method still creates a new row each
   * time, because nothing here looks up an existing row to update.
   */
  public static long insertOrUpdate(Realm realm, UserBookData object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(UserBookData.class);
    long tableNativePtr = table.getNativePtr();
    UserBookDataColumnInfo columnInfo = (UserBookDataColumnInfo) realm.getSchema().getColumnInfo(UserBookData.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$bookCd = ((UserBookDataRealmProxyInterface) object).realmGet$bookCd();
    if (realmGet$bookCd != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
    } else {
      // bookCd is required in the schema, so this null write goes to a column that does not allow
      // nulls. Only a source object that holds null for bookCd reaches this branch.
      Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
    }
    Integer realmGet$modeType = ((UserBookDataRealmProxyInterface) object).realmGet$modeType();
    if (realmGet$modeType != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, realmGet$modeType.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, false);
    }
    Integer realmGet$categoryNo = ((UserBookDataRealmProxyInterface) object).realmGet$categoryNo();
    if (realmGet$categoryNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, false);
    }
    Integer realmGet$trackNo = ((UserBookDataRealmProxyInterface) object).realmGet$trackNo();
    if (realmGet$trackNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
    }
    Boolean realmGet$hasMastered = ((UserBookDataRealmProxyInterface) object).realmGet$hasMastered();
    if (realmGet$hasMastered != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, realmGet$hasMastered, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, false);
    }
    Boolean realmGet$notMastered = ((UserBookDataRealmProxyInterface) object).realmGet$notMastered();
    if (realmGet$notMastered != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, realmGet$notMastered, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, false);
    }
    Boolean realmGet$isFavorite = ((UserBookDataRealmProxyInterface) object).realmGet$isFavorite();
    if (realmGet$isFavorite != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, false);
    }
    Boolean realmGet$hasDownloadedsoundFileE = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileE();
    if (realmGet$hasDownloadedsoundFileE != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, realmGet$hasDownloadedsoundFileE, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, false);
    }
    Boolean realmGet$hasDownloadedsoundFileJ = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileJ();
    if (realmGet$hasDownloadedsoundFileJ != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, realmGet$hasDownloadedsoundFileJ, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, false);
    }
    Boolean realmGet$hasDownloadedsoundFileR = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileR();
    if (realmGet$hasDownloadedsoundFileR != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, realmGet$hasDownloadedsoundFileR, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, false);
    }
    Boolean realmGet$hasDownloadedsoundFileS = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileS();
    if (realmGet$hasDownloadedsoundFileS != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, realmGet$hasDownloadedsoundFileS, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, false);
    }
    Long realmGet$updatedAt = ((UserBookDataRealmProxyInterface) object).realmGet$updatedAt();
    if (realmGet$updatedAt != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updatedAt.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk version of insertOrUpdate. Objects are deduplicated through the cache, rows for
   * same-Realm managed objects are reused, and every other object gets a new row. Each of its
   * columns is either set or explicitly nulled.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(UserBookData.class);
    long tableNativePtr = table.getNativePtr();
    UserBookDataColumnInfo columnInfo = (UserBookDataColumnInfo) realm.getSchema().getColumnInfo(UserBookData.class);
    UserBookData object = null;
    while (objects.hasNext()) {
      object = (UserBookData) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
            continue;
          }
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$bookCd = ((UserBookDataRealmProxyInterface) object).realmGet$bookCd();
        if (realmGet$bookCd != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
        }
        Integer realmGet$modeType = ((UserBookDataRealmProxyInterface) object).realmGet$modeType();
        if (realmGet$modeType != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, realmGet$modeType.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, false);
        }
        Integer realmGet$categoryNo = ((UserBookDataRealmProxyInterface) object).realmGet$categoryNo();
        if (realmGet$categoryNo != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, false);
        }
        Integer realmGet$trackNo = ((UserBookDataRealmProxyInterface) object).realmGet$trackNo();
        if (realmGet$trackNo != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
        }
        Boolean realmGet$hasMastered = ((UserBookDataRealmProxyInterface) object).realmGet$hasMastered();
        if (realmGet$hasMastered != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, realmGet$hasMastered, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasMasteredIndex, rowIndex, false);
        }
        Boolean realmGet$notMastered = ((UserBookDataRealmProxyInterface) object).realmGet$notMastered();
        if (realmGet$notMastered != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, realmGet$notMastered, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.notMasteredIndex, rowIndex, false);
        }
        Boolean realmGet$isFavorite = ((UserBookDataRealmProxyInterface) object).realmGet$isFavorite();
        if (realmGet$isFavorite != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, realmGet$isFavorite, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isFavoriteIndex, rowIndex, false);
        }
        Boolean realmGet$hasDownloadedsoundFileE = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileE();
        if (realmGet$hasDownloadedsoundFileE != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, realmGet$hasDownloadedsoundFileE, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileEIndex, rowIndex, false);
        }
        Boolean realmGet$hasDownloadedsoundFileJ = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileJ();
        if (realmGet$hasDownloadedsoundFileJ != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, realmGet$hasDownloadedsoundFileJ, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileJIndex, rowIndex, false);
        }
        Boolean realmGet$hasDownloadedsoundFileR = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileR();
        if (realmGet$hasDownloadedsoundFileR != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, realmGet$hasDownloadedsoundFileR, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, false);
        }
        Boolean realmGet$hasDownloadedsoundFileS = ((UserBookDataRealmProxyInterface) object).realmGet$hasDownloadedsoundFileS();
        if (realmGet$hasDownloadedsoundFileS != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, realmGet$hasDownloadedsoundFileS, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileSIndex, rowIndex, false);
        }
        Long realmGet$updatedAt = ((UserBookDataRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updatedAt.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Copies a managed object into a new unmanaged UserBookData, or returns null when realmObject is
   * null or currentDepth is past maxDepth. For example, with maxDepth 0, depth 0 produces a copy
   * and depth 1 returns null. The cache records the smallest depth at which each source was
   * copied.
   */
  public static UserBookData createDetachedCopy(UserBookData realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    UserBookData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new UserBookData();
      // The unmanaged object is cached together with the depth at which it was first reached,
      // before its fields are filled.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (UserBookData)cachedObject.object;
      }
      unmanagedObject = (UserBookData)cachedObject.object;
      // Lowering minDepth records that this object was reached closer to the root. A later
      // encounter at this depth or deeper returns the cached copy, and the fields below are copied
      // again into the same instance.
      cachedObject.minDepth = currentDepth;
    }
    UserBookDataRealmProxyInterface unmanagedCopy = (UserBookDataRealmProxyInterface) unmanagedObject;
    UserBookDataRealmProxyInterface realmSource = (UserBookDataRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$bookCd(realmSource.realmGet$bookCd());
    unmanagedCopy.realmSet$modeType(realmSource.realmGet$modeType());
    unmanagedCopy.realmSet$categoryNo(realmSource.realmGet$categoryNo());
    unmanagedCopy.realmSet$trackNo(realmSource.realmGet$trackNo());
    unmanagedCopy.realmSet$hasMastered(realmSource.realmGet$hasMastered());
    unmanagedCopy.realmSet$notMastered(realmSource.realmGet$notMastered());
    unmanagedCopy.realmSet$isFavorite(realmSource.realmGet$isFavorite());
    unmanagedCopy.realmSet$hasDownloadedsoundFileE(realmSource.realmGet$hasDownloadedsoundFileE());
    unmanagedCopy.realmSet$hasDownloadedsoundFileJ(realmSource.realmGet$hasDownloadedsoundFileJ());
    unmanagedCopy.realmSet$hasDownloadedsoundFileR(realmSource.realmGet$hasDownloadedsoundFileR());
    unmanagedCopy.realmSet$hasDownloadedsoundFileS(realmSource.realmGet$hasDownloadedsoundFileS());
    unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("UserBookData = proxy[");
    stringBuilder.append("{bookCd:");
    stringBuilder.append(realmGet$bookCd() != null ? realmGet$bookCd() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{modeType:");
    stringBuilder.append(realmGet$modeType() != null ? realmGet$modeType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{categoryNo:");
    stringBuilder.append(realmGet$categoryNo() != null ? realmGet$categoryNo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trackNo:");
    stringBuilder.append(realmGet$trackNo() != null ? realmGet$trackNo() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasMastered:");
    stringBuilder.append(realmGet$hasMastered() != null ? realmGet$hasMastered() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{notMastered:");
    stringBuilder.append(realmGet$notMastered() != null ? realmGet$notMastered() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isFavorite:");
    stringBuilder.append(realmGet$isFavorite() != null ? realmGet$isFavorite() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasDownloadedsoundFileE:");
    stringBuilder.append(realmGet$hasDownloadedsoundFileE() != null ? realmGet$hasDownloadedsoundFileE() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasDownloadedsoundFileJ:");
    stringBuilder.append(realmGet$hasDownloadedsoundFileJ() != null ? realmGet$hasDownloadedsoundFileJ() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasDownloadedsoundFileR:");
    stringBuilder.append(realmGet$hasDownloadedsoundFileR() != null ? realmGet$hasDownloadedsoundFileR() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasDownloadedsoundFileS:");
    stringBuilder.append(realmGet$hasDownloadedsoundFileS() != null ? realmGet$hasDownloadedsoundFileS() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{updatedAt:");
    stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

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

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass rather than using instanceof means a plain UserBookData or any subclass
    // never equals a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    UserBookDataRealmProxy aUserBookData = (UserBookDataRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aUserBookData.proxyState.getRealm$realm().getPath();
    // Null-safe comparison: two null paths count as equal, and a null path never equals a non-null
    // one.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aUserBookData.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Same path and table, so the row index alone decides whether both proxies point at the same
    // row.
    if (proxyState.getRow$realm().getIndex() != aUserBookData.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
