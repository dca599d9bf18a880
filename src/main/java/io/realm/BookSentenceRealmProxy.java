/*
 * Binds the BookSentence model to a Realm table. A proxy subclass reads and writes each of its
 * nine properties straight from a native row. Static helpers build the expected schema, resolve
 * column indices by name and move objects into or out of a Realm. Every accessor goes through
 * proxyState and columnInfo, so realm$injectObjectContext must fill both before any getter or
 * setter runs. Objects enter a Realm through JSON (object or stream), copy and copyOrUpdate, or
 * the bulk insert and insertOrUpdate paths, and each of these recurses into BookRealmProxy for the
 * single book link. Identity maps keyed by the source object make a Book shared by several
 * sentences land in one row.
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

import jp.co.nordatro.eigonotomo.db.entity.BookSentence;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class BookSentenceRealmProxy extends BookSentence
    implements RealmObjectProxy, BookSentenceRealmProxyInterface {

    /**
     * Holds the native column index of each persisted property. Each index is looked up by name
     * against the schema actually open, so accessors never rely on the order in which the
     * properties are declared. The base class asks for copies through the two copy overrides
     * below, and both routes share one field-by-field assignment list.
     */
    static final class BookSentenceColumnInfo extends ColumnInfo {
        /**
         * Index of the link column that points at a Book row; the other eight fields index plain
         * value columns.
         */
        long bookIndex;
        long parentCategoryNoIndex;
        long parentTrackNoIndex;
        long paragraphNoIndex;
        long sentenceNoIndex;
        long sentenceIndex;
        long sentenceJaIndex;
        long startTimeIndex;
        long updatedAtIndex;

        BookSentenceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 sizes the base class for nine columns and matches the nine addColumnDetails
            // calls that follow; adding a persisted property means raising this number together
            // with adding its lookup.
            super(9);
            // Lookups use the model name BookSentence, while getTableName returns the prefixed
            // table name class_BookSentence, so the two strings are not interchangeable.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookSentence");
            this.bookIndex = addColumnDetails("book", objectSchemaInfo);
            this.parentCategoryNoIndex = addColumnDetails("parentCategoryNo", objectSchemaInfo);
            this.parentTrackNoIndex = addColumnDetails("parentTrackNo", objectSchemaInfo);
            this.paragraphNoIndex = addColumnDetails("paragraphNo", objectSchemaInfo);
            this.sentenceNoIndex = addColumnDetails("sentenceNo", objectSchemaInfo);
            this.sentenceIndex = addColumnDetails("sentence", objectSchemaInfo);
            this.sentenceJaIndex = addColumnDetails("sentenceJa", objectSchemaInfo);
            this.startTimeIndex = addColumnDetails("startTime", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
        }

        /**
         * Lets the base class state be copied by super and then copies the nine indices via
         * copy(src, this). src must really be a BookSentenceColumnInfo, or the casts inside copy
         * throw ClassCastException.
         */
        BookSentenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BookSentenceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BookSentenceColumnInfo src = (BookSentenceColumnInfo) rawSrc;
            final BookSentenceColumnInfo dst = (BookSentenceColumnInfo) rawDst;
            dst.bookIndex = src.bookIndex;
            dst.parentCategoryNoIndex = src.parentCategoryNoIndex;
            dst.parentTrackNoIndex = src.parentTrackNoIndex;
            dst.paragraphNoIndex = src.paragraphNoIndex;
            dst.sentenceNoIndex = src.sentenceNoIndex;
            dst.sentenceIndex = src.sentenceIndex;
            dst.sentenceJaIndex = src.sentenceJaIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
        }
    }

    /**
     * Built once when the class is initialised, so every caller of getExpectedObjectSchemaInfo
     * receives the same instance and the builder runs only one time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the Realm this proxy's row lives in, set by realm$injectObjectContext and
     * read by every accessor to address the row.
     */
    private BookSentenceColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row, and tracks whether construction is still running;
     * that flag switches each setter between its default-value path and its normal checked path.
     */
    private ProxyState<BookSentence> proxyState;

    /**
     * Marks construction finished; from then on the setters validate the Realm on every write
     * instead of treating values as defaults. proxyState must already be set when this runs, or
     * the call throws NullPointerException.
     */
    BookSentenceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BookSentenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BookSentence>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the link cell is empty. Otherwise it asks the Realm for the Book at the
     * linked row index, with no excluded fields, so the result is a managed Book bound to that row
     * rather than a detached copy.
     */
    @Override
    @SuppressWarnings("cast")
    public jp.co.nordatro.eigonotomo.db.entity.Book realmGet$book() {
        // checkIfValid throws before any native access when the Realm is closed or used from a
        // thread other than its own; each getter and checked setter starts with it.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bookIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(jp.co.nordatro.eigonotomo.db.entity.Book.class, proxyState.getRow$realm().getLink(columnInfo.bookIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths. While the object is still under construction the value is written as a default;
     * afterwards it is a normal checked write. In both, a non-null value must end as a valid
     * managed Book of this same Realm instance, or IllegalArgumentException is thrown.
     */
    @Override
    public void realmSet$book(jp.co.nordatro.eigonotomo.db.entity.Book value) {
        // During construction the default is dropped when the creating call turned defaults off,
        // as copy does, or when book was excluded, as the JSON-object path does when the JSON
        // supplies it. In both cases the real value is set right after construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Only this link setter consults the excluded field list; the value setters below
            // check the default flag alone.
            if (proxyState.getExcludeFields$realm().contains("book")) {
                return;
            }
            if (value != null) {
                // A Book that is not yet managed is copied into this Realm first, so a field
                // initializer such as new Book() still produces a real linked row. The cast to
                // Realm means this path expects the proxy's BaseRealm to be a Realm.
                final boolean isDetachedRealmObject = RealmObject.isManaged(value);
                if (!isDetachedRealmObject) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bookIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Writes through the table with a trailing true, the flag Realm's table setters
                // take for default-value writes made during construction, instead of through
                // Row.setLink as the checked path below does.
                row.getTable().setLink(columnInfo.bookIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bookIndex);
            return;
        }
        // Outside construction nothing is copied in: a non-null Book must already be managed and
        // valid. An unmanaged Book passed here is rejected rather than silently persisted.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The Realm check compares BaseRealm instances by reference, so a Book from a second
        // instance opened on the same file is also rejected.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.bookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The column is nullable, so isNull is tested first and yields a null Integer. Otherwise the
     * stored long is narrowed with (int), which keeps its low 32 bits; values written through the
     * Integer setter always fit, so 7 stored reads back as 7.
     */
    @Override
    public Integer realmGet$parentCategoryNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.parentCategoryNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentCategoryNoIndex);
    }

    /**
     * Same two-path shape as the link setter, without excluded-field handling. During construction
     * the value goes in with the default flag unless defaults are off. Afterwards the Realm is
     * checked, then null goes to setNull and any other value is widened to long for setLong.
     */
    @Override
    public void realmSet$parentCategoryNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentCategoryNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.parentCategoryNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentCategoryNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.parentCategoryNoIndex, value);
        }
    }

    /**
     * Same null test and int narrowing as realmGet$parentCategoryNo, applied to the parentTrackNo
     * column.
     */
    @Override
    public Integer realmGet$parentTrackNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.parentTrackNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentTrackNoIndex);
    }

    /**
     * Writes parentTrackNo by the same construction and checked paths as
     * realmSet$parentCategoryNo; a null stores a null cell, not 0.
     */
    @Override
    public void realmSet$parentTrackNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentTrackNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.parentTrackNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentTrackNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.parentTrackNoIndex, value);
        }
    }

    /**
     * Follows the parentCategoryNo getter pattern for paragraphNo, so an empty cell reads as null
     * rather than 0.
     */
    @Override
    public Integer realmGet$paragraphNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.paragraphNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.paragraphNoIndex);
    }

    @Override
    public void realmSet$paragraphNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paragraphNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.paragraphNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paragraphNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.paragraphNoIndex, value);
        }
    }

    /**
     * Follows the parentCategoryNo getter pattern for sentenceNo; callers unboxing the result must
     * handle null.
     */
    @Override
    public Integer realmGet$sentenceNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sentenceNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.sentenceNoIndex);
    }

    @Override
    public void realmSet$sentenceNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.sentenceNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.sentenceNoIndex, value);
        }
    }

    /**
     * Unlike the numeric getters there is no separate isNull test; the row's string read is
     * returned directly.
     */
    @Override
    public String realmGet$sentence() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceIndex);
    }

    /**
     * A null goes to setNull rather than setString, so an absent sentence is stored as a null
     * cell; the schema allows this because the column is not marked required.
     */
    @Override
    public void realmSet$sentence(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sentenceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sentenceIndex, value);
        }
    }

    /**
     * Reads sentenceJa the same way as realmGet$sentence, returning the string read from the row
     * without a separate null test.
     */
    @Override
    public String realmGet$sentenceJa() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceJaIndex);
    }

    @Override
    public void realmSet$sentenceJa(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceJaIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sentenceJaIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceJaIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sentenceJaIndex, value);
        }
    }

    /**
     * A stored null comes back as a null Float rather than 0.0f, so code that unboxes the result
     * must check for null first.
     */
    @Override
    public Float realmGet$startTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startTimeIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getFloat(columnInfo.startTimeIndex);
    }

    /**
     * startTime sits in a FLOAT column, so values reaching this setter from JSON have already been
     * narrowed from double: 1.5 arrives exactly as 1.5f, while 0.1 arrives as the nearest float.
     */
    @Override
    public void realmSet$startTime(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setFloat(columnInfo.startTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startTimeIndex);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.startTimeIndex, value);
        }
    }

    /**
     * updatedAt lives in an INTEGER column like the Integer properties, but the long is returned
     * whole with no narrowing, so the full 64-bit range survives.
     */
    @Override
    public Long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$updatedAt(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.updatedAtIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.updatedAtIndex, value);
        }
    }

    /**
     * Declares the schema Realm expects for BookSentence: one OBJECT link to Book and eight scalar
     * columns. The three false flags on each scalar are, in Realm's builder signature, primary
     * key, indexed and required, so no column is a key, none is indexed and all accept null. With
     * no primary key, every insert path creates a fresh row.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BookSentence");
        builder.addPersistedLinkProperty("book", RealmFieldType.OBJECT, "Book");
        builder.addPersistedProperty("parentCategoryNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("parentTrackNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("paragraphNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("sentenceNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("sentence", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceJa", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("startTime", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built during class initialisation; repeated calls yield the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column indices from the schema open at run time, which is why the indices are looked
     * up by name instead of fixed in code.
     */
    public static BookSentenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookSentenceColumnInfo(schemaInfo);
    }

    /**
     * Realm stores model tables under a class_ prefix, so this string differs from the plain
     * BookSentence name used for schema lookups.
     */
    public static String getTableName() {
        return "class_BookSentence";
    }

    /**
     * Listed in the same order as the schema builder and the ColumnInfo constructor. The list is
     * wrapped unmodifiable so the shared instance cannot be altered through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>();
        field_names.add("book");
        field_names.add("parentCategoryNo");
        field_names.add("parentTrackNo");
        field_names.add("paragraphNo");
        field_names.add("sentenceNo");
        field_names.add("sentence");
        field_names.add("sentenceJa");
        field_names.add("startTime");
        field_names.add("updatedAt");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object with default values applied, then overwrites only the keys present
     * in the JSON. A key set to null stores null, and a missing key leaves the default in place.
     * The update flag is forwarded only to the nested Book, since BookSentence has no primary key
     * to update by.
     */
    @SuppressWarnings("cast")
    public static BookSentence createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // book is excluded from defaults when the JSON carries it, so an initializer-made Book is
        // not copied into the Realm only to be replaced a moment later.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("book")) {
            excludeFields.add("book");
        }
        BookSentence obj = realm.createObjectInternal(BookSentence.class, true, excludeFields);
        final BookSentenceRealmProxyInterface objProxy = (BookSentenceRealmProxyInterface) obj;
        if (json.has("book")) {
            if (json.isNull("book")) {
                objProxy.realmSet$book(null);
            } else {
                // A nested JSON object becomes a Book through BookRealmProxy and is then linked. A
                // book value that is not a JSON object makes getJSONObject throw JSONException
                // before anything is linked.
                jp.co.nordatro.eigonotomo.db.entity.Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                objProxy.realmSet$book(bookObj);
            }
        }
        if (json.has("parentCategoryNo")) {
            if (json.isNull("parentCategoryNo")) {
                objProxy.realmSet$parentCategoryNo(null);
            } else {
                // getInt already returns int, so the cast changes nothing; a JSON value of 3 is
                // stored as 3.
                objProxy.realmSet$parentCategoryNo((int) json.getInt("parentCategoryNo"));
            }
        }
        if (json.has("parentTrackNo")) {
            if (json.isNull("parentTrackNo")) {
                objProxy.realmSet$parentTrackNo(null);
            } else {
                objProxy.realmSet$parentTrackNo((int) json.getInt("parentTrackNo"));
            }
        }
        if (json.has("paragraphNo")) {
            if (json.isNull("paragraphNo")) {
                objProxy.realmSet$paragraphNo(null);
            } else {
                objProxy.realmSet$paragraphNo((int) json.getInt("paragraphNo"));
            }
        }
        if (json.has("sentenceNo")) {
            if (json.isNull("sentenceNo")) {
                objProxy.realmSet$sentenceNo(null);
            } else {
                objProxy.realmSet$sentenceNo((int) json.getInt("sentenceNo"));
            }
        }
        if (json.has("sentence")) {
            if (json.isNull("sentence")) {
                objProxy.realmSet$sentence(null);
            } else {
                objProxy.realmSet$sentence((String) json.getString("sentence"));
            }
        }
        if (json.has("sentenceJa")) {
            if (json.isNull("sentenceJa")) {
                objProxy.realmSet$sentenceJa(null);
            } else {
                objProxy.realmSet$sentenceJa((String) json.getString("sentenceJa"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                objProxy.realmSet$startTime(null);
            } else {
                // Read as a double and narrowed: {"startTime": 2.5} stores 2.5f, and any fraction
                // that float cannot hold exactly is rounded to the nearest float.
                objProxy.realmSet$startTime((float) json.getDouble("startTime"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                // getLong keeps the full 64-bit value, matching the Long property rather than the
                // int-narrowed ones above.
                objProxy.realmSet$updatedAt(json.getLong("updatedAt"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged BookSentence. The sentence row is
     * only created by copyToRealm at the end, so the setters here run on a plain object and write
     * no row.
     */
    @SuppressWarnings("cast")
    public static BookSentence createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final BookSentence obj = new BookSentence();
        final BookSentenceRealmProxyInterface objProxy = (BookSentenceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("book")) {
                // A JSON null still has to be consumed with skipValue so the reader moves past it;
                // otherwise the next nextName call would meet a value token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$book(null);
                } else {
                    // The nested object is read from this same reader, so the reader has to end up
                    // just past that object for the loop to read the next name.
                    jp.co.nordatro.eigonotomo.db.entity.Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$book(bookObj);
                }
            } else if (name.equals("parentCategoryNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the token cannot be read as an
                    // int, for example 2.5, which aborts the whole parse.
                    objProxy.realmSet$parentCategoryNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentCategoryNo(null);
                }
            } else if (name.equals("parentTrackNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parentTrackNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentTrackNo(null);
                }
            } else if (name.equals("paragraphNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$paragraphNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$paragraphNo(null);
                }
            } else if (name.equals("sentenceNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceNo(null);
                }
            } else if (name.equals("sentence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentence((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentence(null);
                }
            } else if (name.equals("sentenceJa")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceJa((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceJa(null);
                }
            } else if (name.equals("startTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startTime((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startTime(null);
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updatedAt(reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                }
            } else {
                // Names outside the schema are skipped together with their whole value, so extra
                // keys, even nested objects or arrays, do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm is the step that writes the sentence row, copying every field including the
        // book link set above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when it is already managed by a Realm at the same file path. It
     * throws when the object's Realm belongs to another thread. Otherwise it returns a cached copy
     * or makes a new one; an object managed by a different file on the same thread falls through
     * and is copied.
     */
    public static BookSentence copyOrUpdate(Realm realm, BookSentence object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy within one copy operation, so a
        // sentence reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (BookSentence) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row without defaults, then fills every field from the source and recurses for the
     * Book link; a cached copy of the same source is returned instead of making a second row.
     */
    public static BookSentence copy(Realm realm, BookSentence newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BookSentence) cachedRealmObject;
        } else {
            // Created without default values; every field is copied below.
            BookSentence realmObject = realm.createObjectInternal(BookSentence.class, false, Collections.<String>emptyList());
            // The source is cached before its fields are copied, so a link chain that leads back
            // to this sentence finds this copy instead of starting another.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            final BookSentenceRealmProxyInterface realmObjectSource = (BookSentenceRealmProxyInterface) newObject;
            final BookSentenceRealmProxyInterface realmObjectCopy = (BookSentenceRealmProxyInterface) realmObject;

            jp.co.nordatro.eigonotomo.db.entity.Book bookObj = realmObjectSource.realmGet$book();
            if (bookObj == null) {
                realmObjectCopy.realmSet$book(null);
            } else {
                // A Book already copied in this operation is reused, so two sentences sharing one
                // Book end up linking one Book row.
                jp.co.nordatro.eigonotomo.db.entity.Book cachebook = (jp.co.nordatro.eigonotomo.db.entity.Book) cache.get(bookObj);
                if (cachebook != null) {
                    realmObjectCopy.realmSet$book(cachebook);
                } else {
                    // Books not yet in the cache go through BookRealmProxy.copyOrUpdate with the
                    // same cache and update flag, keeping both levels of the copy in one identity
                    // map.
                    realmObjectCopy.realmSet$book(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
                }
            }

            // The new object has finished construction, so these setters take their normal checked
            // path and write each value, nulls included.
            realmObjectCopy.realmSet$parentCategoryNo(realmObjectSource.realmGet$parentCategoryNo());
            realmObjectCopy.realmSet$parentTrackNo(realmObjectSource.realmGet$parentTrackNo());
            realmObjectCopy.realmSet$paragraphNo(realmObjectSource.realmGet$paragraphNo());
            realmObjectCopy.realmSet$sentenceNo(realmObjectSource.realmGet$sentenceNo());
            realmObjectCopy.realmSet$sentence(realmObjectSource.realmGet$sentence());
            realmObjectCopy.realmSet$sentenceJa(realmObjectSource.realmGet$sentenceJa());
            realmObjectCopy.realmSet$startTime(realmObjectSource.realmGet$startTime());
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            return realmObject;
        }
    }

    /**
     * Writes the object straight to native columns without creating a proxy and returns its row
     * index. An object already managed in a Realm at the same path is left alone and its existing
     * row index is returned.
     */
    public static long insert(Realm realm, BookSentence object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BookSentence.class);
        long tableNativePtr = table.getNativePtr();
        BookSentenceColumnInfo columnInfo = (BookSentenceColumnInfo) realm.getSchema().getColumnInfo(BookSentence.class);
        // A new row is added on each call because the schema has no primary key. The index is
        // cached at once, so a link chain that leads back to this object resolves to this row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        BookSentenceRealmProxyInterface objectProxy = (BookSentenceRealmProxyInterface)object;

        jp.co.nordatro.eigonotomo.db.entity.Book bookObj = objectProxy.realmGet$book();
        if (bookObj != null) {
            // With two sentences sharing one Book, the first call inserts it through
            // BookRealmProxy.insert and caches its row, say 4. The second call finds 4 in the
            // cache and links to it without inserting again.
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                cachebook = BookRealmProxy.insert(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
        }

        Integer realmGetparentCategoryNo = objectProxy.realmGet$parentCategoryNo();
        // Null values are skipped, leaving the new row's own value in that column; insertOrUpdate
        // differs by writing the null explicitly.
        if (realmGetparentCategoryNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, realmGetparentCategoryNo, false);
        }
        Integer realmGetparentTrackNo = objectProxy.realmGet$parentTrackNo();
        if (realmGetparentTrackNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, realmGetparentTrackNo, false);
        }
        Integer realmGetparagraphNo = objectProxy.realmGet$paragraphNo();
        if (realmGetparagraphNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, realmGetparagraphNo, false);
        }
        Integer realmGetsentenceNo = objectProxy.realmGet$sentenceNo();
        if (realmGetsentenceNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, realmGetsentenceNo, false);
        }
        String realmGetsentence = objectProxy.realmGet$sentence();
        if (realmGetsentence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, realmGetsentence, false);
        }
        String realmGetsentenceJa = objectProxy.realmGet$sentenceJa();
        if (realmGetsentenceJa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, realmGetsentenceJa, false);
        }
        Float realmGetstartTime = objectProxy.realmGet$startTime();
        if (realmGetstartTime != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGetstartTime, false);
        }
        Long realmGetupdatedAt = objectProxy.realmGet$updatedAt();
        if (realmGetupdatedAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGetupdatedAt, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are fetched once for
     * the whole batch. Objects already in the cache are skipped, so a duplicate in the iterator
     * produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookSentence.class);
        long tableNativePtr = table.getNativePtr();
        BookSentenceColumnInfo columnInfo = (BookSentenceColumnInfo) realm.getSchema().getColumnInfo(BookSentence.class);
        BookSentence object = null;
        while (objects.hasNext()) {
            object = (BookSentence) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from a Realm at the same path is recorded under its existing
                // row index and not rewritten, so later links to it in the batch still resolve.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            BookSentenceRealmProxyInterface objectProxy = (BookSentenceRealmProxyInterface) object;
            
            // The Book is looked up in the shared cache first, so Books reached through several
            // sentences of the batch are inserted once.
            jp.co.nordatro.eigonotomo.db.entity.Book bookObj = objectProxy.realmGet$book();
            if (bookObj != null) {
                Long cachebook = cache.get(bookObj);
                if (cachebook == null) {
                    cachebook = BookRealmProxy.insert(realm, bookObj, cache);
                }
                table.setLink(columnInfo.bookIndex, rowIndex, cachebook, false);
            }
            Integer realmGetparentCategoryNo = objectProxy.realmGet$parentCategoryNo();
                if (realmGetparentCategoryNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, realmGetparentCategoryNo, false);
                }
                Integer realmGetparentTrackNo = objectProxy.realmGet$parentTrackNo();
                if (realmGetparentTrackNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, realmGetparentTrackNo, false);
                }
                Integer realmGetparagraphNo = objectProxy.realmGet$paragraphNo();
                if (realmGetparagraphNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, realmGetparagraphNo, false);
                }
                Integer realmGetsentenceNo = objectProxy.realmGet$sentenceNo();
                if (realmGetsentenceNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, realmGetsentenceNo, false);
                }
                String realmGetsentence = objectProxy.realmGet$sentence();
                if (realmGetsentence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, realmGetsentence, false);
                }
                String realmGetsentenceJa = objectProxy.realmGet$sentenceJa();
                if (realmGetsentenceJa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, realmGetsentenceJa, false);
                }
                Float realmGetstartTime = objectProxy.realmGet$startTime();
                if (realmGetstartTime != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGetstartTime, false);
                }
                Long realmGetupdatedAt = objectProxy.realmGet$updatedAt();
                if (realmGetupdatedAt != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGetupdatedAt, false);
                }
            }
        }
    }

    /**
     * Same flow as the single-object insert, but every column is written: nulls are set explicitly
     * and a missing Book clears the link. With no primary key to match on, this still always
     * appends a new row rather than updating an existing one.
     */
    public static long insertOrUpdate(Realm realm, BookSentence object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BookSentence.class);
        long tableNativePtr = table.getNativePtr();
        BookSentenceColumnInfo columnInfo = (BookSentenceColumnInfo) realm.getSchema().getColumnInfo(BookSentence.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        BookSentenceRealmProxyInterface objectProxy = (BookSentenceRealmProxyInterface)object;

        jp.co.nordatro.eigonotomo.db.entity.Book bookObj = objectProxy.realmGet$book();
        if (bookObj != null) {
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
        } else {
            // Clearing the link here makes a null book on the source read back as null from the
            // row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
        }

        Integer realmGetparentCategoryNo = objectProxy.realmGet$parentCategoryNo();
        if (realmGetparentCategoryNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, realmGetparentCategoryNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, false);
        }
        Integer realmGetparentTrackNo = objectProxy.realmGet$parentTrackNo();
        if (realmGetparentTrackNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, realmGetparentTrackNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, false);
        }
        Integer realmGetparagraphNo = objectProxy.realmGet$paragraphNo();
        if (realmGetparagraphNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, realmGetparagraphNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, false);
        }
        Integer realmGetsentenceNo = objectProxy.realmGet$sentenceNo();
        if (realmGetsentenceNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, realmGetsentenceNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, false);
        }
        String realmGetsentence = objectProxy.realmGet$sentence();
        if (realmGetsentence != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, realmGetsentence, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
        }
        String realmGetsentenceJa = objectProxy.realmGet$sentenceJa();
        if (realmGetsentenceJa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, realmGetsentenceJa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
        }
        Float realmGetstartTime = objectProxy.realmGet$startTime();
        if (realmGetstartTime != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGetstartTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
        }
        Long realmGetupdatedAt = objectProxy.realmGet$updatedAt();
        if (realmGetupdatedAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGetupdatedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-batch setup and cache skipping as the bulk
     * insert; each new row gets every column written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookSentence.class);
        long tableNativePtr = table.getNativePtr();
        BookSentenceColumnInfo columnInfo = (BookSentenceColumnInfo) realm.getSchema().getColumnInfo(BookSentence.class);
        BookSentence object = null;
        while (objects.hasNext()) {
            object = (BookSentence) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            BookSentenceRealmProxyInterface objectProxy = (BookSentenceRealmProxyInterface) object;
            
            jp.co.nordatro.eigonotomo.db.entity.Book bookObj = objectProxy.realmGet$book();
            if (bookObj != null) {
                Long cachebook = cache.get(bookObj);
                if (cachebook == null) {
                    cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
            }
            Integer realmGetparentCategoryNo = objectProxy.realmGet$parentCategoryNo();
                if (realmGetparentCategoryNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, realmGetparentCategoryNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, false);
                }
                Integer realmGetparentTrackNo = objectProxy.realmGet$parentTrackNo();
                if (realmGetparentTrackNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, realmGetparentTrackNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, false);
                }
                Integer realmGetparagraphNo = objectProxy.realmGet$paragraphNo();
                if (realmGetparagraphNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, realmGetparagraphNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paragraphNoIndex, rowIndex, false);
                }
                Integer realmGetsentenceNo = objectProxy.realmGet$sentenceNo();
                if (realmGetsentenceNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, realmGetsentenceNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceNoIndex, rowIndex, false);
                }
                String realmGetsentence = objectProxy.realmGet$sentence();
                if (realmGetsentence != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, realmGetsentence, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
                }
                String realmGetsentenceJa = objectProxy.realmGet$sentenceJa();
                if (realmGetsentenceJa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, realmGetsentenceJa, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
                }
                Float realmGetstartTime = objectProxy.realmGet$startTime();
                if (realmGetstartTime != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGetstartTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
                }
                Long realmGetupdatedAt = objectProxy.realmGet$updatedAt();
                if (realmGetupdatedAt != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGetupdatedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed sentence, following the Book link up to maxDepth
     * levels, and returns null when the depth is exceeded or the input is null. Example: with
     * maxDepth 0 the sentence is copied at depth 0, but the Book call runs at depth 1, which is
     * greater than 0, so it returns null and the copy has no book.
     */
    public static BookSentence createDetachedCopy(BookSentence realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData)cache.get(realmObject);
        BookSentence unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BookSentence)cachedObject.object;
            } else {
                unmanagedObject = (BookSentence)cachedObject.object;
                // Lowering minDepth before refilling records the shallower level at which the
                // object was reached. The same instance is refilled, so references to it that were
                // already handed out see the links that depth had cut off before.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new BookSentence();
            // The cache entry stores the depth of the first visit together with the unmanaged
            // copy, which the minDepth test above relies on.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        final BookSentenceRealmProxyInterface unmanagedCopy = (BookSentenceRealmProxyInterface) unmanagedObject;
        final BookSentenceRealmProxyInterface realmSource = (BookSentenceRealmProxyInterface) realmObject;

        // Deep copy of book
        unmanagedCopy.realmSet$book(BookRealmProxy.createDetachedCopy(realmSource.realmGet$book(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$parentCategoryNo(realmSource.realmGet$parentCategoryNo());
        unmanagedCopy.realmSet$parentTrackNo(realmSource.realmGet$parentTrackNo());
        unmanagedCopy.realmSet$paragraphNo(realmSource.realmGet$paragraphNo());
        unmanagedCopy.realmSet$sentenceNo(realmSource.realmGet$sentenceNo());
        unmanagedCopy.realmSet$sentence(realmSource.realmGet$sentence());
        unmanagedCopy.realmSet$sentenceJa(realmSource.realmGet$sentenceJa());
        unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

        return unmanagedObject;
    }

    /**
     * Reports invalid objects instead of reading them, because reading a deleted or closed object
     * through the getters fails. The book link prints only as Book or null, so the text never
     * expands into the linked object.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookSentence = proxy[");
        stringBuilder.append("{book:");
        stringBuilder.append(realmGet$book() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentCategoryNo:");
        // Each getter is called twice per property, once for the null test and once for the value,
        // so every property is read from the row twice.
        stringBuilder.append(realmGet$parentCategoryNo() != null ? realmGet$parentCategoryNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentTrackNo:");
        stringBuilder.append(realmGet$parentTrackNo() != null ? realmGet$parentTrackNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paragraphNo:");
        stringBuilder.append(realmGet$paragraphNo() != null ? realmGet$paragraphNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceNo:");
        stringBuilder.append(realmGet$sentenceNo() != null ? realmGet$sentenceNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentence:");
        stringBuilder.append(realmGet$sentence() != null ? realmGet$sentence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceJa:");
        stringBuilder.append(realmGet$sentenceJa() != null ? realmGet$sentenceJa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime() != null ? realmGet$startTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies access to this one's Realm and row, which realmSet$book uses to check
     * that a linked value is managed and in the same Realm instance.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, the same three values equals
     * compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 contributes 5, since 5 >>> 32 is 0, while
        // an index at or above 2^32 mixes its high word into the low bits.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they address the same row index of the same table in a Realm with
     * the same path, even if they are distinct Java objects. A plain BookSentence never equals a
     * proxy, because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookSentenceRealmProxy aBookSentence = (BookSentenceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookSentence.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookSentence.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aBookSentence.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
