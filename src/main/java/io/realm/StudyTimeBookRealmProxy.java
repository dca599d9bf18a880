/*
 * Binds the StudyTimeBook model to a Realm table of thirteen nullable columns: two strings, a
 * date, nine integers and a boolean. StudyTimeBookColumnInfo resolves each column name to its
 * index in the live schema once, and every accessor reads or writes the current row through those
 * indexes via the per-instance proxyState. Static helpers move data in and out of the table: they
 * build the expected schema, create objects from a JSONObject or a JsonReader stream, copy objects
 * in through a per-call cache, insert rows with native table writes, and produce detached copies
 * up to a depth limit. realm$injectObjectContext must run before any accessor, because every
 * accessor dereferences proxyState and columnInfo. Equality and hashing identify an instance by
 * Realm path, table name and row index, not by field values.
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
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of StudyTimeBook whose instances hold a ProxyState pointing at one table row, so every
 * realmGet$ and realmSet$ call here goes to that row. An instance made with new StudyTimeBook() is
 * not of this class, which is why the static helpers test instanceof RealmObjectProxy before
 * treating an object as managed.
 */
public class StudyTimeBookRealmProxy extends StudyTimeBook
    implements RealmObjectProxy, StudyTimeBookRealmProxyInterface {

    /**
     * Maps each of the thirteen column names to the column index found in a given schema, so
     * accessors address cells by number instead of looking names up on every call. The copy
     * constructor and copy(rawSrc, rawDst) must list exactly the same fields as the schema
     * constructor, or a copy keeps a zero or stale index for the missing column.
     */
    static final class StudyTimeBookColumnInfo extends ColumnInfo {
        /**
         * One index per persisted property, declared in the same order as FIELD_NAMES and the
         * schema builder; each is set by addColumnDetails and read by the accessors and the static
         * insert helpers.
         */
        long compoundKeyIndex;
        long bookCdIndex;
        long dateIndex;
        long timeIndex;
        long timeOfWeekIndex;
        long wordTestCountIndex;
        long dictationCountIndex;
        long shadowingCountIndex;
        long speakingMomentCountIndex;
        long readingTestCountIndex;
        long wordCardCountIndex;
        long dialogueCountIndex;
        long hasShownCompleteDialogueIndex;

        /**
         * Resolves every index against the StudyTimeBook object schema; the 13 passed to super
         * matches the number of addColumnDetails calls below, so adding a property means changing
         * both.
         */
        StudyTimeBookColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            // The schema is looked up by class name, so this string must match the name given to
            // OsObjectSchemaInfo.Builder in createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StudyTimeBook");
            // Each addColumnDetails call returns the column's index in objectSchemaInfo, which is
            // kept in the matching field for the accessors.
            this.compoundKeyIndex = addColumnDetails("compoundKey", objectSchemaInfo);
            this.bookCdIndex = addColumnDetails("bookCd", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", objectSchemaInfo);
            this.timeOfWeekIndex = addColumnDetails("timeOfWeek", objectSchemaInfo);
            this.wordTestCountIndex = addColumnDetails("wordTestCount", objectSchemaInfo);
            this.dictationCountIndex = addColumnDetails("dictationCount", objectSchemaInfo);
            this.shadowingCountIndex = addColumnDetails("shadowingCount", objectSchemaInfo);
            this.speakingMomentCountIndex = addColumnDetails("speakingMomentCount", objectSchemaInfo);
            this.readingTestCountIndex = addColumnDetails("readingTestCount", objectSchemaInfo);
            this.wordCardCountIndex = addColumnDetails("wordCardCount", objectSchemaInfo);
            this.dialogueCountIndex = addColumnDetails("dialogueCount", objectSchemaInfo);
            this.hasShownCompleteDialogueIndex = addColumnDetails("hasShownCompleteDialogue", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor takes the mutability flag, then copy(src,
         * this) transfers every index so the new instance addresses the same columns as src.
         */
        StudyTimeBookColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StudyTimeBookColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StudyTimeBookColumnInfo src = (StudyTimeBookColumnInfo) rawSrc;
            final StudyTimeBookColumnInfo dst = (StudyTimeBookColumnInfo) rawDst;
            dst.compoundKeyIndex = src.compoundKeyIndex;
            dst.bookCdIndex = src.bookCdIndex;
            dst.dateIndex = src.dateIndex;
            dst.timeIndex = src.timeIndex;
            dst.timeOfWeekIndex = src.timeOfWeekIndex;
            dst.wordTestCountIndex = src.wordTestCountIndex;
            dst.dictationCountIndex = src.dictationCountIndex;
            dst.shadowingCountIndex = src.shadowingCountIndex;
            dst.speakingMomentCountIndex = src.speakingMomentCountIndex;
            dst.readingTestCountIndex = src.readingTestCountIndex;
            dst.wordCardCountIndex = src.wordCardCountIndex;
            dst.dialogueCountIndex = src.dialogueCountIndex;
            dst.hasShownCompleteDialogueIndex = src.hasShownCompleteDialogueIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by realm$injectObjectContext from the object context; every accessor reads its
     * column indexes from here.
     */
    private StudyTimeBookColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this instance;
     * null until realm$injectObjectContext runs, and that method never replaces it once set.
     */
    private ProxyState<StudyTimeBook> proxyState;
    /**
     * Property names in column order, returned by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("compoundKey");
        fieldNames.add("bookCd");
        fieldNames.add("date");
        fieldNames.add("time");
        fieldNames.add("timeOfWeek");
        fieldNames.add("wordTestCount");
        fieldNames.add("dictationCount");
        fieldNames.add("shadowingCount");
        fieldNames.add("speakingMomentCount");
        fieldNames.add("readingTestCount");
        fieldNames.add("wordCardCount");
        fieldNames.add("dialogueCount");
        fieldNames.add("hasShownCompleteDialogue");
        // Wrapped only after all thirteen names are added; add or remove calls on the result throw
        // UnsupportedOperationException, so the shared list cannot change.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends the construction phase; after this, setters skip the under-construction branch and
     * write through the validated path. proxyState must already be set when this body runs,
     * otherwise this line throws NullPointerException.
     */
    StudyTimeBookRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is read through objectContext.get(), so it supplies whatever values were
        // stored there before this object was created.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context's ColumnInfo to be a StudyTimeBookColumnInfo, the one
        // built for this table; any other type throws ClassCastException.
        this.columnInfo = (StudyTimeBookColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StudyTimeBook>(this);
        // Copies all four context values into proxyState; the default-value flag stored here
        // decides how setters behave until construction finishes.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$compoundKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compoundKeyIndex);
    }

    /**
     * Two write paths. While the object is still under construction, the write is dropped unless
     * the context accepts default values; if it does, the cell is written through the Table with
     * true as the last argument, as a default-value write. After construction the Realm is
     * validated and the row is written directly, and null goes through setNull because the column
     * is nullable.
     */
    public void realmSet$compoundKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the cell is addressed through the row's Table and index rather
            // than through the Row's own setters.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compoundKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.compoundKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        // From here on, checkIfValid throws if the Realm cannot be used, before any write is
        // attempted.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compoundKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.compoundKeyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bookCd() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookCdIndex);
    }

    /**
     * Same two-phase write rules as realmSet$compoundKey, for the bookCd column; a null value is
     * stored as a null cell, not as text.
     */
    public void realmSet$bookCd(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookCdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bookCdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookCdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookCdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateIndex);
    }

    /**
     * Same construction and validation rules as the string setters; a non-null Date goes through
     * setDate, and null goes through setNull.
     */
    public void realmSet$date(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    /**
     * The Integer is unboxed and widened to long only on the non-null branch, so null never
     * reaches the unboxing, which would throw NullPointerException; any int value fits the long
     * column.
     */
    public void realmSet$time(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.timeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$timeOfWeek() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeOfWeekIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.timeOfWeekIndex);
    }

    /**
     * Write rules match realmSet$time; during construction without default acceptance the value is
     * dropped, so the new row keeps its initial cell.
     */
    public void realmSet$timeOfWeek(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeOfWeekIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.timeOfWeekIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeOfWeekIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timeOfWeekIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$wordTestCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.wordTestCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.wordTestCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting wordTestCountIndex.
     */
    public void realmSet$wordTestCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wordTestCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.wordTestCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wordTestCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.wordTestCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$dictationCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dictationCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dictationCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting dictationCountIndex.
     */
    public void realmSet$dictationCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dictationCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.dictationCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dictationCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dictationCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$shadowingCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.shadowingCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.shadowingCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting shadowingCountIndex.
     */
    public void realmSet$shadowingCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shadowingCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.shadowingCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shadowingCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.shadowingCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$speakingMomentCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.speakingMomentCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.speakingMomentCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting speakingMomentCountIndex.
     */
    public void realmSet$speakingMomentCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.speakingMomentCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.speakingMomentCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.speakingMomentCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.speakingMomentCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$readingTestCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.readingTestCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.readingTestCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting readingTestCountIndex.
     */
    public void realmSet$readingTestCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.readingTestCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.readingTestCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.readingTestCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.readingTestCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$wordCardCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.wordCardCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.wordCardCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting wordCardCountIndex.
     */
    public void realmSet$wordCardCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wordCardCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.wordCardCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wordCardCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.wordCardCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$dialogueCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dialogueCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dialogueCountIndex);
    }

    /**
     * Same write paths as the other Integer setters, targeting dialogueCountIndex.
     */
    public void realmSet$dialogueCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dialogueCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.dialogueCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dialogueCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dialogueCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$hasShownCompleteDialogue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasShownCompleteDialogueIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasShownCompleteDialogueIndex);
    }

    /**
     * Same write rules as the Integer setters; the Boolean is unboxed for setBoolean only after
     * the null check has sent null to setNull.
     */
    public void realmSet$hasShownCompleteDialogue(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasShownCompleteDialogueIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasShownCompleteDialogueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasShownCompleteDialogueIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasShownCompleteDialogueIndex, value);
        }
    }

    /**
     * Returns the single schema instance built at class load, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Describes the table the rest of this class assumes: thirteen properties in FIELD_NAMES
     * order, with types that match the getters. The three false flags on each property mean no
     * primary key, no index and not required, which is why every column accepts null and every
     * getter can return it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StudyTimeBook");
        builder.addPersistedProperty("compoundKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bookCd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("time", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("timeOfWeek", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("wordTestCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dictationCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("shadowingCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("speakingMomentCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("readingTestCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("wordCardCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dialogueCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("hasShownCompleteDialogue", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static StudyTimeBookColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // A fresh StudyTimeBookColumnInfo per call, with its indexes resolved against the given
        // schema.
        return new StudyTimeBookColumnInfo(schemaInfo);
    }

    /**
     * The table name is the class name with a class_ prefix, so StudyTimeBook maps to
     * class_StudyTimeBook.
     */
    public static String getTableName() {
        return "class_StudyTimeBook";
    }

    /**
     * Returns the shared unmodifiable list itself, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one new managed object and sets only the keys present in json: a missing key leaves
     * that column as the new object holds it, and an explicit JSON null writes null. There is no
     * primary key, so each call adds a new row rather than matching an existing one.
     */
    @SuppressWarnings("cast")
    public static StudyTimeBook createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created with an empty exclusion list and true as the second argument,
        // unlike the false that copy passes.
        StudyTimeBook obj = realm.createObjectInternal(StudyTimeBook.class, true, excludeFields);

        // Writes go through the proxy interface, so each setter reaches the managed row.
        final StudyTimeBookRealmProxyInterface objProxy = (StudyTimeBookRealmProxyInterface) obj;
        if (json.has("compoundKey")) {
            if (json.isNull("compoundKey")) {
                objProxy.realmSet$compoundKey(null);
            } else {
                objProxy.realmSet$compoundKey((String) json.getString("compoundKey"));
            }
        }
        if (json.has("bookCd")) {
            if (json.isNull("bookCd")) {
                objProxy.realmSet$bookCd(null);
            } else {
                objProxy.realmSet$bookCd((String) json.getString("bookCd"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                // date accepts two JSON shapes: a string is parsed by JsonUtils.stringToDate, and
                // any other value is read with getLong as milliseconds since the epoch, so
                // 86400000 becomes one day after it.
                Object timestamp = json.get("date");
                if (timestamp instanceof String) {
                    objProxy.realmSet$date(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$date(new Date(json.getLong("date")));
                }
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                objProxy.realmSet$time(null);
            } else {
                // getInt converts numeric JSON values to int, so 3.9 would be stored as 3; a value
                // that cannot be read as a number throws JSONException, which the method passes
                // on.
                objProxy.realmSet$time((int) json.getInt("time"));
            }
        }
        if (json.has("timeOfWeek")) {
            if (json.isNull("timeOfWeek")) {
                objProxy.realmSet$timeOfWeek(null);
            } else {
                objProxy.realmSet$timeOfWeek((int) json.getInt("timeOfWeek"));
            }
        }
        if (json.has("wordTestCount")) {
            if (json.isNull("wordTestCount")) {
                objProxy.realmSet$wordTestCount(null);
            } else {
                objProxy.realmSet$wordTestCount((int) json.getInt("wordTestCount"));
            }
        }
        if (json.has("dictationCount")) {
            if (json.isNull("dictationCount")) {
                objProxy.realmSet$dictationCount(null);
            } else {
                objProxy.realmSet$dictationCount((int) json.getInt("dictationCount"));
            }
        }
        if (json.has("shadowingCount")) {
            if (json.isNull("shadowingCount")) {
                objProxy.realmSet$shadowingCount(null);
            } else {
                objProxy.realmSet$shadowingCount((int) json.getInt("shadowingCount"));
            }
        }
        if (json.has("speakingMomentCount")) {
            if (json.isNull("speakingMomentCount")) {
                objProxy.realmSet$speakingMomentCount(null);
            } else {
                objProxy.realmSet$speakingMomentCount((int) json.getInt("speakingMomentCount"));
            }
        }
        if (json.has("readingTestCount")) {
            if (json.isNull("readingTestCount")) {
                objProxy.realmSet$readingTestCount(null);
            } else {
                objProxy.realmSet$readingTestCount((int) json.getInt("readingTestCount"));
            }
        }
        if (json.has("wordCardCount")) {
            if (json.isNull("wordCardCount")) {
                objProxy.realmSet$wordCardCount(null);
            } else {
                objProxy.realmSet$wordCardCount((int) json.getInt("wordCardCount"));
            }
        }
        if (json.has("dialogueCount")) {
            if (json.isNull("dialogueCount")) {
                objProxy.realmSet$dialogueCount(null);
            } else {
                objProxy.realmSet$dialogueCount((int) json.getInt("dialogueCount"));
            }
        }
        if (json.has("hasShownCompleteDialogue")) {
            if (json.isNull("hasShownCompleteDialogue")) {
                objProxy.realmSet$hasShownCompleteDialogue(null);
            } else {
                // getBoolean throws JSONException for a value it cannot read as a boolean, and
                // that exception leaves the object already created with any earlier fields set.
                objProxy.realmSet$hasShownCompleteDialogue((boolean) json.getBoolean("hasShownCompleteDialogue"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static StudyTimeBook createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is filled unmanaged first; the interface cast on the next line requires
        // StudyTimeBook to implement StudyTimeBookRealmProxyInterface.
        final StudyTimeBook obj = new StudyTimeBook();
        final StudyTimeBookRealmProxyInterface objProxy = (StudyTimeBookRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compoundKey")) {
                // A JSON null is consumed with skipValue before the setter runs, otherwise the
                // next nextName call would find the null token still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$compoundKey(null);
                } else {
                    objProxy.realmSet$compoundKey((String) reader.nextString());
                }
            } else if (name.equals("bookCd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bookCd(null);
                } else {
                    objProxy.realmSet$bookCd((String) reader.nextString());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$date(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$date(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$time(null);
                } else {
                    // nextInt throws NumberFormatException for a number that is not an int, such
                    // as 3.5, whereas the JSONObject path truncates it.
                    objProxy.realmSet$time((int) reader.nextInt());
                }
            } else if (name.equals("timeOfWeek")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeOfWeek(null);
                } else {
                    objProxy.realmSet$timeOfWeek((int) reader.nextInt());
                }
            } else if (name.equals("wordTestCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wordTestCount(null);
                } else {
                    objProxy.realmSet$wordTestCount((int) reader.nextInt());
                }
            } else if (name.equals("dictationCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dictationCount(null);
                } else {
                    objProxy.realmSet$dictationCount((int) reader.nextInt());
                }
            } else if (name.equals("shadowingCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shadowingCount(null);
                } else {
                    objProxy.realmSet$shadowingCount((int) reader.nextInt());
                }
            } else if (name.equals("speakingMomentCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$speakingMomentCount(null);
                } else {
                    objProxy.realmSet$speakingMomentCount((int) reader.nextInt());
                }
            } else if (name.equals("readingTestCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$readingTestCount(null);
                } else {
                    objProxy.realmSet$readingTestCount((int) reader.nextInt());
                }
            } else if (name.equals("wordCardCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$wordCardCount(null);
                } else {
                    objProxy.realmSet$wordCardCount((int) reader.nextInt());
                }
            } else if (name.equals("dialogueCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dialogueCount(null);
                } else {
                    objProxy.realmSet$dialogueCount((int) reader.nextInt());
                }
            } else if (name.equals("hasShownCompleteDialogue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$hasShownCompleteDialogue(null);
                } else {
                    // nextBoolean accepts only a JSON boolean token; any other token type throws
                    // an exception here.
                    objProxy.realmSet$hasShownCompleteDialogue((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so extra input fields do not cause an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm returns the managed counterpart, and that is what the caller gets; the
        // unmanaged obj is not used afterwards.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when a Realm at the same path already manages it, rejects objects
     * managed on another thread, and otherwise copies, reusing any copy already recorded in cache
     * for this object.
     */
    public static StudyTimeBook copyOrUpdate(Realm realm, StudyTimeBook object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so an object from another thread is
            // rejected even when it lives in the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file means the object already belongs to this Realm, so no copy is made; an
            // object from a different file on the same thread falls through and is copied like an
            // unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their copies for the current operation, so the same source
        // passed twice yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StudyTimeBook) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies all thirteen values from newObject through the proxy interface,
     * so newObject may be unmanaged or managed by another Realm on this thread.
     */
    public static StudyTimeBook copy(Realm realm, StudyTimeBook newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StudyTimeBook) cachedRealmObject;
        } else {
            StudyTimeBook realmObject = realm.createObjectInternal(StudyTimeBook.class, false, Collections.<String>emptyList());
            // The mapping is recorded before the fields are copied, so a later lookup of newObject
            // in the same operation finds this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            StudyTimeBookRealmProxyInterface realmObjectSource = (StudyTimeBookRealmProxyInterface) newObject;
            StudyTimeBookRealmProxyInterface realmObjectCopy = (StudyTimeBookRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$compoundKey(realmObjectSource.realmGet$compoundKey());
            realmObjectCopy.realmSet$bookCd(realmObjectSource.realmGet$bookCd());
            realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
            realmObjectCopy.realmSet$time(realmObjectSource.realmGet$time());
            realmObjectCopy.realmSet$timeOfWeek(realmObjectSource.realmGet$timeOfWeek());
            realmObjectCopy.realmSet$wordTestCount(realmObjectSource.realmGet$wordTestCount());
            realmObjectCopy.realmSet$dictationCount(realmObjectSource.realmGet$dictationCount());
            realmObjectCopy.realmSet$shadowingCount(realmObjectSource.realmGet$shadowingCount());
            realmObjectCopy.realmSet$speakingMomentCount(realmObjectSource.realmGet$speakingMomentCount());
            realmObjectCopy.realmSet$readingTestCount(realmObjectSource.realmGet$readingTestCount());
            realmObjectCopy.realmSet$wordCardCount(realmObjectSource.realmGet$wordCardCount());
            realmObjectCopy.realmSet$dialogueCount(realmObjectSource.realmGet$dialogueCount());
            realmObjectCopy.realmSet$hasShownCompleteDialogue(realmObjectSource.realmGet$hasShownCompleteDialogue());
            return realmObject;
        }
    }

    /**
     * Writes object as a new row with native table calls and returns its row index, without
     * creating a proxy object. An object already managed by this Realm is not written again; its
     * existing row index is returned instead. Null values are skipped, so those cells keep
     * whatever the new row starts with.
     */
    public static long insert(Realm realm, StudyTimeBook object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // This early return does not add the object to cache, unlike the batch form, which
            // records it.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info are fetched once and reused for all
        // thirteen writes below.
        Table table = realm.getTable(StudyTimeBook.class);
        long tableNativePtr = table.getNativePtr();
        StudyTimeBookColumnInfo columnInfo = (StudyTimeBookColumnInfo) realm.getSchema().getColumnInfo(StudyTimeBook.class);
        // createRow appends an empty row; its index goes into cache before any field is written,
        // so the caller can map object to row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$compoundKey = ((StudyTimeBookRealmProxyInterface) object).realmGet$compoundKey();
        if (realmGet$compoundKey != null) {
            // The final false passed to each native setter means an ordinary write, in contrast to
            // the default-value writes made during construction.
            Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
        }
        String realmGet$bookCd = ((StudyTimeBookRealmProxyInterface) object).realmGet$bookCd();
        if (realmGet$bookCd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        }
        java.util.Date realmGet$date = ((StudyTimeBookRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            // Dates are stored as their getTime() milliseconds, so a Date of 0 ms is stored as the
            // epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
        }
        Integer realmGet$time = ((StudyTimeBookRealmProxyInterface) object).realmGet$time();
        if (realmGet$time != null) {
            // longValue widens the Integer, so no range is lost when the value is written.
            Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.longValue(), false);
        }
        Integer realmGet$timeOfWeek = ((StudyTimeBookRealmProxyInterface) object).realmGet$timeOfWeek();
        if (realmGet$timeOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, realmGet$timeOfWeek.longValue(), false);
        }
        Integer realmGet$wordTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordTestCount();
        if (realmGet$wordTestCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, realmGet$wordTestCount.longValue(), false);
        }
        Integer realmGet$dictationCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dictationCount();
        if (realmGet$dictationCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, realmGet$dictationCount.longValue(), false);
        }
        Integer realmGet$shadowingCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$shadowingCount();
        if (realmGet$shadowingCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, realmGet$shadowingCount.longValue(), false);
        }
        Integer realmGet$speakingMomentCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$speakingMomentCount();
        if (realmGet$speakingMomentCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, realmGet$speakingMomentCount.longValue(), false);
        }
        Integer realmGet$readingTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$readingTestCount();
        if (realmGet$readingTestCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, realmGet$readingTestCount.longValue(), false);
        }
        Integer realmGet$wordCardCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordCardCount();
        if (realmGet$wordCardCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, realmGet$wordCardCount.longValue(), false);
        }
        Integer realmGet$dialogueCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dialogueCount();
        if (realmGet$dialogueCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, realmGet$dialogueCount.longValue(), false);
        }
        Boolean realmGet$hasShownCompleteDialogue = ((StudyTimeBookRealmProxyInterface) object).realmGet$hasShownCompleteDialogue();
        if (realmGet$hasShownCompleteDialogue != null) {
            // The Boolean is unboxed only after the null check, so a null flag never reaches
            // nativeSetBoolean.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, realmGet$hasShownCompleteDialogue, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table handles and column info are looked up once for the whole
     * iterator. Objects already in cache are skipped, so a duplicate in objects produces one row,
     * and objects managed by this Realm are cached with their own row index and not rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StudyTimeBook.class);
        long tableNativePtr = table.getNativePtr();
        StudyTimeBookColumnInfo columnInfo = (StudyTimeBookColumnInfo) realm.getSchema().getColumnInfo(StudyTimeBook.class);
        StudyTimeBook object = null;
        while (objects.hasNext()) {
            object = (StudyTimeBook) objects.next();
            // The containsKey test skips an object that was handled earlier in this batch or by an
            // earlier call sharing the same cache map.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // continue skips the field writes, since that row already holds this object's
                    // data.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each unseen object that this Realm does not manage gets a new row, and its
                // non-null fields are written as in the single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$compoundKey = ((StudyTimeBookRealmProxyInterface) object).realmGet$compoundKey();
                if (realmGet$compoundKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
                }
                String realmGet$bookCd = ((StudyTimeBookRealmProxyInterface) object).realmGet$bookCd();
                if (realmGet$bookCd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
                }
                java.util.Date realmGet$date = ((StudyTimeBookRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
                }
                Integer realmGet$time = ((StudyTimeBookRealmProxyInterface) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.longValue(), false);
                }
                Integer realmGet$timeOfWeek = ((StudyTimeBookRealmProxyInterface) object).realmGet$timeOfWeek();
                if (realmGet$timeOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, realmGet$timeOfWeek.longValue(), false);
                }
                Integer realmGet$wordTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordTestCount();
                if (realmGet$wordTestCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, realmGet$wordTestCount.longValue(), false);
                }
                Integer realmGet$dictationCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dictationCount();
                if (realmGet$dictationCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, realmGet$dictationCount.longValue(), false);
                }
                Integer realmGet$shadowingCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$shadowingCount();
                if (realmGet$shadowingCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, realmGet$shadowingCount.longValue(), false);
                }
                Integer realmGet$speakingMomentCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$speakingMomentCount();
                if (realmGet$speakingMomentCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, realmGet$speakingMomentCount.longValue(), false);
                }
                Integer realmGet$readingTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$readingTestCount();
                if (realmGet$readingTestCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, realmGet$readingTestCount.longValue(), false);
                }
                Integer realmGet$wordCardCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordCardCount();
                if (realmGet$wordCardCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, realmGet$wordCardCount.longValue(), false);
                }
                Integer realmGet$dialogueCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dialogueCount();
                if (realmGet$dialogueCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, realmGet$dialogueCount.longValue(), false);
                }
                Boolean realmGet$hasShownCompleteDialogue = ((StudyTimeBookRealmProxyInterface) object).realmGet$hasShownCompleteDialogue();
                if (realmGet$hasShownCompleteDialogue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, realmGet$hasShownCompleteDialogue, false);
                }
            }
        }
    }

    /**
     * Same flow as insert with one difference: a null field is written explicitly with
     * nativeSetNull instead of being skipped, so all thirteen cells are set. There is no primary
     * key, so an object this Realm does not manage always gets a fresh row; only an object already
     * managed here reuses its row, and that row is not rewritten.
     */
    public static long insertOrUpdate(Realm realm, StudyTimeBook object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StudyTimeBook.class);
        long tableNativePtr = table.getNativePtr();
        StudyTimeBookColumnInfo columnInfo = (StudyTimeBookColumnInfo) realm.getSchema().getColumnInfo(StudyTimeBook.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$compoundKey = ((StudyTimeBookRealmProxyInterface) object).realmGet$compoundKey();
        if (realmGet$compoundKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
        } else {
            // The explicit null write leaves the cell null whatever a new row starts with.
            Table.nativeSetNull(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, false);
        }
        String realmGet$bookCd = ((StudyTimeBookRealmProxyInterface) object).realmGet$bookCd();
        if (realmGet$bookCd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
        }
        java.util.Date realmGet$date = ((StudyTimeBookRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        Integer realmGet$time = ((StudyTimeBookRealmProxyInterface) object).realmGet$time();
        if (realmGet$time != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        Integer realmGet$timeOfWeek = ((StudyTimeBookRealmProxyInterface) object).realmGet$timeOfWeek();
        if (realmGet$timeOfWeek != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, realmGet$timeOfWeek.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, false);
        }
        Integer realmGet$wordTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordTestCount();
        if (realmGet$wordTestCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, realmGet$wordTestCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, false);
        }
        Integer realmGet$dictationCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dictationCount();
        if (realmGet$dictationCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, realmGet$dictationCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, false);
        }
        Integer realmGet$shadowingCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$shadowingCount();
        if (realmGet$shadowingCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, realmGet$shadowingCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, false);
        }
        Integer realmGet$speakingMomentCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$speakingMomentCount();
        if (realmGet$speakingMomentCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, realmGet$speakingMomentCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, false);
        }
        Integer realmGet$readingTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$readingTestCount();
        if (realmGet$readingTestCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, realmGet$readingTestCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, false);
        }
        Integer realmGet$wordCardCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordCardCount();
        if (realmGet$wordCardCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, realmGet$wordCardCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, false);
        }
        Integer realmGet$dialogueCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dialogueCount();
        if (realmGet$dialogueCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, realmGet$dialogueCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, false);
        }
        Boolean realmGet$hasShownCompleteDialogue = ((StudyTimeBookRealmProxyInterface) object).realmGet$hasShownCompleteDialogue();
        if (realmGet$hasShownCompleteDialogue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, realmGet$hasShownCompleteDialogue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: same skipping and caching rules as the batch insert, but every
     * cell of each new row is written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StudyTimeBook.class);
        long tableNativePtr = table.getNativePtr();
        // Column info comes from the Realm's schema rather than from a proxy instance, so this
        // method works when no managed StudyTimeBook exists yet.
        StudyTimeBookColumnInfo columnInfo = (StudyTimeBookColumnInfo) realm.getSchema().getColumnInfo(StudyTimeBook.class);
        StudyTimeBook object = null;
        while (objects.hasNext()) {
            object = (StudyTimeBook) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row index is cached before any write, so a later repeat of the same object
                // in this batch is skipped by the containsKey test above.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$compoundKey = ((StudyTimeBookRealmProxyInterface) object).realmGet$compoundKey();
                if (realmGet$compoundKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, false);
                }
                String realmGet$bookCd = ((StudyTimeBookRealmProxyInterface) object).realmGet$bookCd();
                if (realmGet$bookCd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
                }
                java.util.Date realmGet$date = ((StudyTimeBookRealmProxyInterface) object).realmGet$date();
                if (realmGet$date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                }
                Integer realmGet$time = ((StudyTimeBookRealmProxyInterface) object).realmGet$time();
                if (realmGet$time != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, realmGet$time.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
                }
                Integer realmGet$timeOfWeek = ((StudyTimeBookRealmProxyInterface) object).realmGet$timeOfWeek();
                if (realmGet$timeOfWeek != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, realmGet$timeOfWeek.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeOfWeekIndex, rowIndex, false);
                }
                Integer realmGet$wordTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordTestCount();
                if (realmGet$wordTestCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, realmGet$wordTestCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wordTestCountIndex, rowIndex, false);
                }
                Integer realmGet$dictationCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dictationCount();
                if (realmGet$dictationCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, realmGet$dictationCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dictationCountIndex, rowIndex, false);
                }
                Integer realmGet$shadowingCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$shadowingCount();
                if (realmGet$shadowingCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, realmGet$shadowingCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shadowingCountIndex, rowIndex, false);
                }
                Integer realmGet$speakingMomentCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$speakingMomentCount();
                if (realmGet$speakingMomentCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, realmGet$speakingMomentCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speakingMomentCountIndex, rowIndex, false);
                }
                Integer realmGet$readingTestCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$readingTestCount();
                if (realmGet$readingTestCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, realmGet$readingTestCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.readingTestCountIndex, rowIndex, false);
                }
                Integer realmGet$wordCardCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$wordCardCount();
                if (realmGet$wordCardCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, realmGet$wordCardCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wordCardCountIndex, rowIndex, false);
                }
                Integer realmGet$dialogueCount = ((StudyTimeBookRealmProxyInterface) object).realmGet$dialogueCount();
                if (realmGet$dialogueCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, realmGet$dialogueCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dialogueCountIndex, rowIndex, false);
                }
                Boolean realmGet$hasShownCompleteDialogue = ((StudyTimeBookRealmProxyInterface) object).realmGet$hasShownCompleteDialogue();
                if (realmGet$hasShownCompleteDialogue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, realmGet$hasShownCompleteDialogue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasShownCompleteDialogueIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged StudyTimeBook holding the current values of realmObject. The table has
     * no link columns, so the depth bound only gates this call: currentDepth 0 with maxDepth 0
     * copies, while currentDepth 1 returns null, as does a null realmObject.
     */
    public static StudyTimeBook createDetachedCopy(StudyTimeBook realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StudyTimeBook unmanagedObject;
        // On the first sighting, a copy is created and recorded with the depth at which it was
        // first reached.
        if (cachedObject == null) {
            unmanagedObject = new StudyTimeBook();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (StudyTimeBook)cachedObject.object;
            }
            // Reached at a shallower depth than before, for example cached at 2 and now met at 1:
            // the cached object is reused, its minDepth is lowered to 1, and its fields are filled
            // again below.
            unmanagedObject = (StudyTimeBook)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        StudyTimeBookRealmProxyInterface unmanagedObjectProxy = (StudyTimeBookRealmProxyInterface) unmanagedObject;
        StudyTimeBookRealmProxyInterface realmSource = (StudyTimeBookRealmProxyInterface) realmObject;
        // Each value is read from realmObject through its getter and handed to the matching setter
        // of the unmanaged copy.
        unmanagedObjectProxy.realmSet$compoundKey(realmSource.realmGet$compoundKey());
        unmanagedObjectProxy.realmSet$bookCd(realmSource.realmGet$bookCd());
        unmanagedObjectProxy.realmSet$date(realmSource.realmGet$date());
        unmanagedObjectProxy.realmSet$time(realmSource.realmGet$time());
        unmanagedObjectProxy.realmSet$timeOfWeek(realmSource.realmGet$timeOfWeek());
        unmanagedObjectProxy.realmSet$wordTestCount(realmSource.realmGet$wordTestCount());
        unmanagedObjectProxy.realmSet$dictationCount(realmSource.realmGet$dictationCount());
        unmanagedObjectProxy.realmSet$shadowingCount(realmSource.realmGet$shadowingCount());
        unmanagedObjectProxy.realmSet$speakingMomentCount(realmSource.realmGet$speakingMomentCount());
        unmanagedObjectProxy.realmSet$readingTestCount(realmSource.realmGet$readingTestCount());
        unmanagedObjectProxy.realmSet$wordCardCount(realmSource.realmGet$wordCardCount());
        unmanagedObjectProxy.realmSet$dialogueCount(realmSource.realmGet$dialogueCount());
        unmanagedObjectProxy.realmSet$hasShownCompleteDialogue(realmSource.realmGet$hasShownCompleteDialogue());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints fixed text instead of reading its cells, because each getter's
        // validity check would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output has the shape StudyTimeBook =
        // proxy[{compoundKey:k1},{bookCd:null},...,{hasShownCompleteDialogue:true}], with an empty
        // cell printed as the text null; each non-null getter is called twice, once for the test
        // and once for the value.
        StringBuilder stringBuilder = new StringBuilder("StudyTimeBook = proxy[");
        stringBuilder.append("{compoundKey:");
        stringBuilder.append(realmGet$compoundKey() != null ? realmGet$compoundKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookCd:");
        stringBuilder.append(realmGet$bookCd() != null ? realmGet$bookCd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeOfWeek:");
        stringBuilder.append(realmGet$timeOfWeek() != null ? realmGet$timeOfWeek() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wordTestCount:");
        stringBuilder.append(realmGet$wordTestCount() != null ? realmGet$wordTestCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dictationCount:");
        stringBuilder.append(realmGet$dictationCount() != null ? realmGet$dictationCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shadowingCount:");
        stringBuilder.append(realmGet$shadowingCount() != null ? realmGet$shadowingCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speakingMomentCount:");
        stringBuilder.append(realmGet$speakingMomentCount() != null ? realmGet$speakingMomentCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readingTestCount:");
        stringBuilder.append(realmGet$readingTestCount() != null ? realmGet$readingTestCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wordCardCount:");
        stringBuilder.append(realmGet$wordCardCount() != null ? realmGet$wordCardCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogueCount:");
        stringBuilder.append(realmGet$dialogueCount() != null ? realmGet$dialogueCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasShownCompleteDialogue:");
        stringBuilder.append(realmGet$hasShownCompleteDialogue() != null ? realmGet$hasShownCompleteDialogue() : "null");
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
        // Reading the path requires proxyState, so hashing an instance before
        // realm$injectObjectContext throws NullPointerException.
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
        // getClass is compared rather than instanceof, so only another StudyTimeBookRealmProxy can
        // be equal; an unmanaged StudyTimeBook never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        StudyTimeBookRealmProxy aStudyTimeBook = (StudyTimeBookRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStudyTimeBook.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal, while null against a
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStudyTimeBook.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same Realm and table, identity comes down to the row index, so two different
        // proxy objects for the same row compare equal.
        if (proxyState.getRow$realm().getIndex() != aStudyTimeBook.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
