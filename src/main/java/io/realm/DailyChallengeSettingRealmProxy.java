/*
 * Maps the DailyChallengeSetting model onto a Realm table row, so each property is read from and
 * written to the row the proxy is bound to. A nested column-info class resolves the 22 persisted
 * property names to column indices against the live schema, and every accessor uses those indices
 * through the shared proxyState, which realm$injectObjectContext fills before any access. Static
 * helpers declare the expected schema and create managed objects from JSON objects or streams.
 * Others copy unmanaged objects in, bulk-insert rows through a cache keyed by source object, and
 * build detached copies with a depth limit. The book property is the only link and is handled
 * through BookRealmProxy at every step, while equality and hashing come from Realm path, table
 * name and row index.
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

import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;

import org.json.JSONException;
import org.json.JSONObject;

/** Realmオブジェクト実装クラス */
public class DailyChallengeSettingRealmProxy extends DailyChallengeSetting
        implements RealmObjectProxy, DailyChallengeSettingRealmProxyInterface {

    /**
     * Holds one column index per persisted property, looked up by name from the schema rather than
     * assumed from declaration order. Every getter, setter and insert helper reads its column
     * position from here, so these values must come from the same schema as the rows being
     * touched.
     */
    static final class DailyChallengeSettingColumnInfo extends ColumnInfo {
        /**
         * Index of the link column that points at a Book row; it is used with the link calls
         * (isNullLink, getLink, setLink, nullifyLink), never with the plain value setters.
         */
        long bookIndex;
        /**
         * Index of the nullable integer column read back as an Integer by realmGet$days.
         */
        long daysIndex;
        long notifyIndex;
        /**
         * Index of a date column; values go in and out as java.util.Date.
         */
        long timeIndex;
        /**
         * Index of the first of eight integer count columns, which run from wordNumIndex through
         * dialogueNumIndex.
         */
        long wordNumIndex;
        long readingNumIndex;
        long reviewTestNumIndex;
        long wordCardNumIndex;
        long speakingNumIndex;
        long dictationNumIndex;
        long shadowingNumIndex;
        long dialogueNumIndex;
        /**
         * Indices of the two date columns, inserted and updated.
         */
        long insertedIndex;
        long updatedIndex;
        /**
         * Index of the first of eight boolean columns, which run from doWordIndex through
         * doDialogueIndex.
         */
        long doWordIndex;
        long doReadingIndex;
        long doReviewIndex;
        long doWordCardIndex;
        long doSpeakingIndex;
        long doDictationIndex;
        long doShadowingIndex;
        long doDialogueIndex;

        /**
         * Builds the index table for the schema the Realm actually opened with.
         */
        DailyChallengeSettingColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class must equal the number of addColumnDetails calls
            // below, 22 here; adding a property means raising it along with the schema builder,
            // FIELD_NAMES and copy.
            super(22);
            // The object schema is fetched by the model name, which must match the name given to
            // the builder in createExpectedObjectSchemaInfo or there is no schema to resolve
            // against.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DailyChallengeSetting");
            // addColumnDetails registers the property and returns its column index; the string
            // must equal the persisted property name exactly, since a misspelt name would not
            // match the schema.
            this.bookIndex = addColumnDetails("book", objectSchemaInfo);
            this.daysIndex = addColumnDetails("days", objectSchemaInfo);
            this.notifyIndex = addColumnDetails("notify", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", objectSchemaInfo);
            this.wordNumIndex = addColumnDetails("wordNum", objectSchemaInfo);
            this.readingNumIndex = addColumnDetails("readingNum", objectSchemaInfo);
            this.reviewTestNumIndex = addColumnDetails("reviewTestNum", objectSchemaInfo);
            this.wordCardNumIndex = addColumnDetails("wordCardNum", objectSchemaInfo);
            this.speakingNumIndex = addColumnDetails("speakingNum", objectSchemaInfo);
            this.dictationNumIndex = addColumnDetails("dictationNum", objectSchemaInfo);
            this.shadowingNumIndex = addColumnDetails("shadowingNum", objectSchemaInfo);
            this.dialogueNumIndex = addColumnDetails("dialogueNum", objectSchemaInfo);
            this.insertedIndex = addColumnDetails("inserted", objectSchemaInfo);
            this.updatedIndex = addColumnDetails("updated", objectSchemaInfo);
            this.doWordIndex = addColumnDetails("doWord", objectSchemaInfo);
            this.doReadingIndex = addColumnDetails("doReading", objectSchemaInfo);
            this.doReviewIndex = addColumnDetails("doReview", objectSchemaInfo);
            this.doWordCardIndex = addColumnDetails("doWordCard", objectSchemaInfo);
            this.doSpeakingIndex = addColumnDetails("doSpeaking", objectSchemaInfo);
            this.doDictationIndex = addColumnDetails("doDictation", objectSchemaInfo);
            this.doShadowingIndex = addColumnDetails("doShadowing", objectSchemaInfo);
            this.doDialogueIndex = addColumnDetails("doDialogue", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state from src, then copy(src, this)
         * transfers the 22 index fields that only this subclass knows about.
         */
        DailyChallengeSettingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class ask for a snapshot copy without knowing the subclass; the mutable
         * flag is passed straight through to the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DailyChallengeSettingColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing column info for another model
         * throws ClassCastException. Every index field must be listed here; one left out would
         * stay at its Java default of 0 in the destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DailyChallengeSettingColumnInfo src = (DailyChallengeSettingColumnInfo) rawSrc;
            final DailyChallengeSettingColumnInfo dst = (DailyChallengeSettingColumnInfo) rawDst;
            dst.bookIndex = src.bookIndex;
            dst.daysIndex = src.daysIndex;
            dst.notifyIndex = src.notifyIndex;
            dst.timeIndex = src.timeIndex;
            dst.wordNumIndex = src.wordNumIndex;
            dst.readingNumIndex = src.readingNumIndex;
            dst.reviewTestNumIndex = src.reviewTestNumIndex;
            dst.wordCardNumIndex = src.wordCardNumIndex;
            dst.speakingNumIndex = src.speakingNumIndex;
            dst.dictationNumIndex = src.dictationNumIndex;
            dst.shadowingNumIndex = src.shadowingNumIndex;
            dst.dialogueNumIndex = src.dialogueNumIndex;
            dst.insertedIndex = src.insertedIndex;
            dst.updatedIndex = src.updatedIndex;
            dst.doWordIndex = src.doWordIndex;
            dst.doReadingIndex = src.doReadingIndex;
            dst.doReviewIndex = src.doReviewIndex;
            dst.doWordCardIndex = src.doWordCardIndex;
            dst.doSpeakingIndex = src.doSpeakingIndex;
            dst.doDictationIndex = src.doDictationIndex;
            dst.doShadowingIndex = src.doShadowingIndex;
            dst.doDialogueIndex = src.doDialogueIndex;
        }
    }

    /**
     * Built once when the class is initialised and shared by all callers of
     * getExpectedObjectSchemaInfo; it does not depend on FIELD_NAMES, so the order of static
     * initialisers does not matter here.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor dereferences it, so it must not be
     * used before injection.
     */
    private DailyChallengeSettingColumnInfo columnInfo;
    /**
     * Carries the Realm, the bound Row and the construction-time flags; it is null until
     * realm$injectObjectContext runs, and isUnderConstruction on it chooses between the two write
     * paths in every setter.
     */
    private ProxyState<DailyChallengeSetting> proxyState;
    /**
     * Property names in the same order as the schema builder and column info; returned to callers
     * by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("book");
        fieldNames.add("days");
        fieldNames.add("notify");
        fieldNames.add("time");
        fieldNames.add("wordNum");
        fieldNames.add("readingNum");
        fieldNames.add("reviewTestNum");
        fieldNames.add("wordCardNum");
        fieldNames.add("speakingNum");
        fieldNames.add("dictationNum");
        fieldNames.add("shadowingNum");
        fieldNames.add("dialogueNum");
        fieldNames.add("inserted");
        fieldNames.add("updated");
        fieldNames.add("doWord");
        fieldNames.add("doReading");
        fieldNames.add("doReview");
        fieldNames.add("doWordCard");
        fieldNames.add("doSpeaking");
        fieldNames.add("doDictation");
        fieldNames.add("doShadowing");
        fieldNames.add("doDialogue");
        // Wrapped as unmodifiable because the one list instance is handed out to every caller of
        // getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have set it by
     * the time this body runs, or this line throws NullPointerException. Marking construction
     * finished switches every setter from the under-construction path to the managed path.
     */
    DailyChallengeSettingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and flags that were placed in BaseRealm.objectContext
     * before the proxy was created.
     */
    @Override
    public void realm$injectObjectContext() {
        // The early return makes later calls no-ops, so a second call cannot rebind the proxy to a
        // different row or Realm.
        if (this.proxyState != null) {
            return;
        }
        // The context must already hold this object's column info, row, Realm, default-value flag
        // and exclude list; everything below is copied out of it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context's column info to belong to this model; info for any other
        // class throws ClassCastException.
        this.columnInfo = (DailyChallengeSettingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DailyChallengeSetting>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction reach the row at all;
        // createOrUpdateUsingJsonObject asks for true, and copy asks for false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields that setters skip during construction; of the setters here only
        // realmSet$book consults this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Resolves the link to a Book: null when the link column is empty, otherwise the target row
     * index from getLink is turned into a Book through the Realm's get, with no default values and
     * no excluded fields.
     */
    @Override
    public Book realmGet$book() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bookIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Book.class, proxyState.getRow$realm().getLink(columnInfo.bookIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the book link, with two different rule sets depending on whether the proxy is still
     * under construction.
     */
    @Override
    public void realmSet$book(Book value) {
        // Construction phase: this only runs for calls made from the DailyChallengeSetting
        // constructor, which runs before setConstructionFinished, so these are the model's own
        // default assignments.
        if (proxyState.isUnderConstruction()) {
            // When default values are rejected, as in copy, the constructor's book default is
            // dropped so it cannot overwrite the value the caller is about to copy in.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes "book" when the JSON carries one, so the
            // constructor default is skipped and only the JSON value is written.
            if (proxyState.getExcludeFields$realm().contains("book")) {
                return;
            }
            Book bookObj = value;
            // An unmanaged Book default is first copied into this Realm so it can be linked; the
            // cast assumes the proxy's Realm is a Realm instance and not another BaseRealm
            // subtype.
            if (value != null && !RealmObject.isManaged(value)) bookObj = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);

            Row row = proxyState.getRow$realm();
            if (bookObj == null) {
                // A null default clears the link instead of pointing it anywhere.
                row.nullifyLink(columnInfo.bookIndex);
                return;
            }

            // Even after the copy above, the Book must be a valid managed object before its row
            // can be linked.
            if (!RealmObject.isValid(bookObj)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Links across files are refused; the check compares the two Realm instances by
            // reference.
            if (((RealmObjectProxy) bookObj).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Links by the Book's row index through the Table, passing true as the last flag, as
            // every construction-phase write in this class does, while the insert helpers pass
            // false.
            row.getTable().setLink(columnInfo.bookIndex, row.getIndex(), ((RealmObjectProxy) bookObj).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // Managed path: the Realm must be usable before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        // Null simply clears the link; no Book is touched.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bookIndex);
            return;
        }
        // Unlike the construction path, an unmanaged Book is rejected here rather than copied in,
        // so callers must pass an object already stored in this Realm.
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target's row index; the Book row itself is not modified.
        proxyState.getRow$realm().setLink(columnInfo.bookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads days as a nullable Integer: null when the column is null, otherwise the stored long
     * narrowed with an int cast, so a stored 4294967297 would come back as 1.
     */
    @Override
    public Integer realmGet$days() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.daysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.daysIndex);
    }

    /**
     * Writes days; the same two-path pattern is used by every scalar setter in this class,
     * differing only in column index and value type.
     */
    @Override
    public void realmSet$days(Integer value) {
        // During construction, scalar writes go through the Table with the row's own index, and
        // are dropped entirely when the context rejects default values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default stores null, not 0, so a later getter returns null.
                row.getTable().setNull(columnInfo.daysIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.daysIndex, row.getIndex(), value, true);
            return;
        }

        // Managed path: the Realm must be usable, then the Row is written directly;
        // realmSet$days(30) stores 30L, and null stores a real null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.daysIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.daysIndex, value);
    }

    /**
     * Returns one of three states: null, true or false. A caller that unboxes the result into a
     * primitive boolean gets NullPointerException when the column is null.
     */
    @Override
    public Boolean realmGet$notify() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.notifyIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.notifyIndex);
    }

    /**
     * Writes notify; like every scalar setter here it ignores excludeFields, so during
     * construction it writes whenever default values are accepted.
     */
    @Override
    public void realmSet$notify(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notifyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.notifyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notifyIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.notifyIndex, value);
    }

    /**
     * Reads the time date column; isNull is checked first, so an unset time comes back as null
     * rather than through getDate.
     */
    @Override
    public Date realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timeIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.timeIndex);
    }

    /**
     * Writes time with setDate; null stores a null date rather than any placeholder instant.
     */
    @Override
    public void realmSet$time(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.timeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.timeIndex, value);
    }

    /**
     * Reads wordNum; the int cast narrows the stored long, so 2147483648 would come back as
     * -2147483648.
     */
    @Override
    public Integer realmGet$wordNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.wordNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.wordNumIndex);
    }

    /**
     * Writes wordNum; storing 0 is different from storing null, and the getter keeps the two
     * apart.
     */
    @Override
    public void realmSet$wordNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wordNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.wordNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wordNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.wordNumIndex, value);
    }

    /**
     * Reads readingNum; the isNull test comes first, so a null column returns null instead of
     * being read through getLong.
     */
    @Override
    public Integer realmGet$readingNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.readingNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.readingNumIndex);
    }

    /**
     * With default values rejected during construction, this returns without writing, leaving
     * readingNum for the copy step to fill.
     */
    @Override
    public void realmSet$readingNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.readingNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.readingNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.readingNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.readingNumIndex, value);
    }

    /**
     * Every getter begins with checkIfValid, so reading reviewTestNum through a Realm instance
     * that is no longer usable fails there, before the row is touched.
     */
    @Override
    public Integer realmGet$reviewTestNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.reviewTestNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.reviewTestNumIndex);
    }

    /**
     * In the managed path, null goes to Row.setNull, so reviewTestNum then reads back as null.
     */
    @Override
    public void realmSet$reviewTestNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.reviewTestNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.reviewTestNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reviewTestNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.reviewTestNumIndex, value);
    }

    /**
     * Reads wordCardNum; a stored 12 comes back boxed as Integer 12.
     */
    @Override
    public Integer realmGet$wordCardNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.wordCardNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.wordCardNumIndex);
    }

    /**
     * Writes wordCardNum; under construction the Table write uses row.getIndex() from the bound
     * Row, so it lands on this object's row.
     */
    @Override
    public void realmSet$wordCardNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wordCardNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.wordCardNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wordCardNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.wordCardNumIndex, value);
    }

    /**
     * Reads speakingNum from the row bound at injection time; the value is never cached in a Java
     * field.
     */
    @Override
    public Integer realmGet$speakingNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.speakingNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.speakingNumIndex);
    }

    /**
     * realmSet$speakingNum(null) on a managed object stores null, and the getter then returns null
     * rather than 0.
     */
    @Override
    public void realmSet$speakingNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.speakingNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.speakingNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.speakingNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.speakingNumIndex, value);
    }

    /**
     * Reads dictationNum as a nullable Integer, returning null before getLong is ever called on a
     * null column.
     */
    @Override
    public Integer realmGet$dictationNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dictationNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dictationNumIndex);
    }

    /**
     * Writes dictationNum; an Integer argument is unboxed and widened to long for both the Table
     * and the Row setter.
     */
    @Override
    public void realmSet$dictationNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dictationNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dictationNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dictationNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dictationNumIndex, value);
    }

    /**
     * Reads shadowingNum; as with the other counts, the long-to-int cast keeps values inside int
     * range unchanged, for example 250 comes back as 250.
     */
    @Override
    public Integer realmGet$shadowingNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.shadowingNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.shadowingNumIndex);
    }

    /**
     * Writes shadowingNum through the Table during construction, or through the Row once the proxy
     * is in managed use.
     */
    @Override
    public void realmSet$shadowingNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shadowingNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.shadowingNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shadowingNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.shadowingNumIndex, value);
    }

    /**
     * Reads dialogueNum, the last of the eight integer counts.
     */
    @Override
    public Integer realmGet$dialogueNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dialogueNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dialogueNumIndex);
    }

    /**
     * Writes dialogueNum; in managed use a closed or unusable Realm fails at checkIfValid before
     * any write.
     */
    @Override
    public void realmSet$dialogueNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dialogueNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dialogueNumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dialogueNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dialogueNumIndex, value);
    }

    /**
     * Reads the inserted date, null when unset.
     */
    @Override
    public Date realmGet$inserted() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.insertedIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.insertedIndex);
    }

    /**
     * Writes inserted; setDate receives the Date itself, and null stores a null date.
     */
    @Override
    public void realmSet$inserted(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insertedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.insertedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insertedIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.insertedIndex, value);
    }

    /**
     * Reads the updated date, null when unset.
     */
    @Override
    public Date realmGet$updated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.updatedIndex);
    }

    /**
     * Writes updated; like inserted, it keeps null distinct from any real instant.
     */
    @Override
    public void realmSet$updated(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updatedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updatedIndex, value);
    }

    /**
     * Reads doWord as a Boolean with three states; null means the column was never set or was set
     * to null.
     */
    @Override
    public Boolean realmGet$doWord() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doWordIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doWordIndex);
    }

    /**
     * Writes doWord; Boolean.FALSE and null are stored differently, so the getter can tell them
     * apart.
     */
    @Override
    public void realmSet$doWord(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doWordIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doWordIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doWordIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doWordIndex, value);
    }

    /**
     * Reads doReading, returning null for a null column and otherwise the stored boolean.
     */
    @Override
    public Boolean realmGet$doReading() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doReadingIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doReadingIndex);
    }

    /**
     * Writes doReading; under construction with default values rejected, nothing is written.
     */
    @Override
    public void realmSet$doReading(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doReadingIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doReadingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doReadingIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doReadingIndex, value);
    }

    /**
     * Reads doReview through the same null check used by every boolean getter.
     */
    @Override
    public Boolean realmGet$doReview() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doReviewIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doReviewIndex);
    }

    /**
     * Writes doReview; null in the managed path stores null rather than false.
     */
    @Override
    public void realmSet$doReview(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doReviewIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doReviewIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doReviewIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doReviewIndex, value);
    }

    /**
     * Reads doWordCard from the bound row.
     */
    @Override
    public Boolean realmGet$doWordCard() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doWordCardIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doWordCardIndex);
    }

    /**
     * Writes doWordCard; setBoolean receives the unboxed value, so the null case has to be split
     * off first.
     */
    @Override
    public void realmSet$doWordCard(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doWordCardIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doWordCardIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doWordCardIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doWordCardIndex, value);
    }

    /**
     * Reads doSpeaking, null when unset.
     */
    @Override
    public Boolean realmGet$doSpeaking() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doSpeakingIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doSpeakingIndex);
    }

    /**
     * Writes doSpeaking; managed writes need a usable Realm, checked first.
     */
    @Override
    public void realmSet$doSpeaking(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doSpeakingIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doSpeakingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doSpeakingIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doSpeakingIndex, value);
    }

    /**
     * Reads doDictation, null when unset.
     */
    @Override
    public Boolean realmGet$doDictation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doDictationIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doDictationIndex);
    }

    /**
     * Writes doDictation through the Table while under construction and through the Row
     * afterwards.
     */
    @Override
    public void realmSet$doDictation(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doDictationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doDictationIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doDictationIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doDictationIndex, value);
    }

    /**
     * Reads doShadowing, null when unset.
     */
    @Override
    public Boolean realmGet$doShadowing() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doShadowingIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doShadowingIndex);
    }

    /**
     * Writes doShadowing; the value is unboxed only after the null branch has returned.
     */
    @Override
    public void realmSet$doShadowing(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doShadowingIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doShadowingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doShadowingIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doShadowingIndex, value);
    }

    /**
     * Reads doDialogue, the last boolean column.
     */
    @Override
    public Boolean realmGet$doDialogue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.doDialogueIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.doDialogueIndex);
    }

    /**
     * Writes doDialogue, following the same two-path pattern as the other boolean setters.
     */
    @Override
    public void realmSet$doDialogue(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.doDialogueIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.doDialogueIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.doDialogueIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.doDialogueIndex, value);
    }

    /**
     * Declares the schema this class expects: one link to Book followed by 21 scalar properties in
     * FIELD_NAMES order.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The class name given here must match the lookups in the column-info constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DailyChallengeSetting");
        // book is an OBJECT link whose target class is Book, so it needs a Book table in the same
        // schema.
        builder.addPersistedLinkProperty("book", RealmFieldType.OBJECT, "Book");
        // The three false flags are the same for every scalar property, and the setters' null
        // handling relies on these columns accepting null.
        builder.addPersistedProperty("days", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("notify", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("time", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("wordNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("readingNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("reviewTestNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("wordCardNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("speakingNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dictationNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("shadowingNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dialogueNum", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("inserted", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("doWord", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doReading", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doReview", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doWordCard", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doSpeaking", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doDictation", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doShadowing", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("doDialogue", RealmFieldType.BOOLEAN, false, false, false);
        // The built schema is kept in expectedObjectSchemaInfo and handed to callers by
        // getExpectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the same shared instance on every call; nothing is rebuilt.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Produces a fresh index table resolved against the supplied schema; the proxies read their
     * indices from an instance like this.
     */
    public static DailyChallengeSettingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DailyChallengeSettingColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object from a JSONObject, setting only keys that are present. A
     * missing key leaves whatever construction produced, and an explicit JSON null stores null.
     * The update flag is only passed on to BookRealmProxy. A value that cannot be coerced to the
     * column type throws JSONException.
     */
    @SuppressWarnings("cast")
    public static DailyChallengeSetting createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because "book" is the only name that can ever be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("book")) {
            excludeFields.add("book");
        }
        // Accepting default values lets the model constructor's defaults reach the row, except for
        // book when the JSON supplies one, so that default is never copied in only to be replaced.
        DailyChallengeSetting obj = realm.createObjectInternal(DailyChallengeSetting.class, true, excludeFields);

        final DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) obj;
        if (json.has("book")) {
            if (json.isNull("book")) {
                objProxy.realmSet$book(null);
            } else {
                // The nested object is created or updated by BookRealmProxy with the same update
                // flag; it comes back managed, so the managed setter path accepts it.
                Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                objProxy.realmSet$book(bookObj);
            }
        }
        if (json.has("days")) {
            if (json.isNull("days")) {
                objProxy.realmSet$days(null);
            } else {
                // getInt coerces the JSON value, so a string "5" gives 5 and a double 3.9 gives 3.
                objProxy.realmSet$days((int) json.getInt("days"));
            }
        }
        if (json.has("notify")) {
            if (json.isNull("notify")) {
                objProxy.realmSet$notify(null);
            } else {
                // getBoolean accepts a JSON boolean or the strings "true" and "false".
                objProxy.realmSet$notify((boolean) json.getBoolean("notify"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                objProxy.realmSet$time(null);
            } else {
                // A string timestamp is parsed by JsonUtils.stringToDate; any other value is read
                // as epoch milliseconds, so 86400000 becomes a Date one day after the epoch.
                Object timestamp = json.get("time");
                if (timestamp instanceof String) {
                    objProxy.realmSet$time(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$time(new Date(json.getLong("time")));
                }
            }
        }
        if (json.has("wordNum")) {
            if (json.isNull("wordNum")) {
                objProxy.realmSet$wordNum(null);
            } else {
                objProxy.realmSet$wordNum((int) json.getInt("wordNum"));
            }
        }
        if (json.has("readingNum")) {
            if (json.isNull("readingNum")) {
                objProxy.realmSet$readingNum(null);
            } else {
                objProxy.realmSet$readingNum((int) json.getInt("readingNum"));
            }
        }
        if (json.has("reviewTestNum")) {
            if (json.isNull("reviewTestNum")) {
                objProxy.realmSet$reviewTestNum(null);
            } else {
                objProxy.realmSet$reviewTestNum((int) json.getInt("reviewTestNum"));
            }
        }
        if (json.has("wordCardNum")) {
            if (json.isNull("wordCardNum")) {
                objProxy.realmSet$wordCardNum(null);
            } else {
                objProxy.realmSet$wordCardNum((int) json.getInt("wordCardNum"));
            }
        }
        if (json.has("speakingNum")) {
            if (json.isNull("speakingNum")) {
                objProxy.realmSet$speakingNum(null);
            } else {
                objProxy.realmSet$speakingNum((int) json.getInt("speakingNum"));
            }
        }
        if (json.has("dictationNum")) {
            if (json.isNull("dictationNum")) {
                objProxy.realmSet$dictationNum(null);
            } else {
                objProxy.realmSet$dictationNum((int) json.getInt("dictationNum"));
            }
        }
        if (json.has("shadowingNum")) {
            if (json.isNull("shadowingNum")) {
                objProxy.realmSet$shadowingNum(null);
            } else {
                objProxy.realmSet$shadowingNum((int) json.getInt("shadowingNum"));
            }
        }
        if (json.has("dialogueNum")) {
            if (json.isNull("dialogueNum")) {
                objProxy.realmSet$dialogueNum(null);
            } else {
                objProxy.realmSet$dialogueNum((int) json.getInt("dialogueNum"));
            }
        }
        if (json.has("inserted")) {
            if (json.isNull("inserted")) {
                objProxy.realmSet$inserted(null);
            } else {
                // inserted accepts the same two forms as time; here a negative millisecond count
                // is stored as given.
                Object timestamp = json.get("inserted");
                if (timestamp instanceof String) {
                    objProxy.realmSet$inserted(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$inserted(new Date(json.getLong("inserted")));
                }
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                objProxy.realmSet$updated(null);
            } else {
                // updated is read the same way as inserted: a string is parsed, and anything else
                // is read as epoch milliseconds.
                Object timestamp = json.get("updated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updated(new Date(json.getLong("updated")));
                }
            }
        }
        if (json.has("doWord")) {
            if (json.isNull("doWord")) {
                objProxy.realmSet$doWord(null);
            } else {
                // Each boolean key that is present is set, and absent keys keep the constructor's
                // value.
                objProxy.realmSet$doWord((boolean) json.getBoolean("doWord"));
            }
        }
        if (json.has("doReading")) {
            if (json.isNull("doReading")) {
                objProxy.realmSet$doReading(null);
            } else {
                objProxy.realmSet$doReading((boolean) json.getBoolean("doReading"));
            }
        }
        if (json.has("doReview")) {
            if (json.isNull("doReview")) {
                objProxy.realmSet$doReview(null);
            } else {
                objProxy.realmSet$doReview((boolean) json.getBoolean("doReview"));
            }
        }
        if (json.has("doWordCard")) {
            if (json.isNull("doWordCard")) {
                objProxy.realmSet$doWordCard(null);
            } else {
                objProxy.realmSet$doWordCard((boolean) json.getBoolean("doWordCard"));
            }
        }
        if (json.has("doSpeaking")) {
            if (json.isNull("doSpeaking")) {
                objProxy.realmSet$doSpeaking(null);
            } else {
                objProxy.realmSet$doSpeaking((boolean) json.getBoolean("doSpeaking"));
            }
        }
        if (json.has("doDictation")) {
            if (json.isNull("doDictation")) {
                objProxy.realmSet$doDictation(null);
            } else {
                objProxy.realmSet$doDictation((boolean) json.getBoolean("doDictation"));
            }
        }
        if (json.has("doShadowing")) {
            if (json.isNull("doShadowing")) {
                objProxy.realmSet$doShadowing(null);
            } else {
                objProxy.realmSet$doShadowing((boolean) json.getBoolean("doShadowing"));
            }
        }
        if (json.has("doDialogue")) {
            if (json.isNull("doDialogue")) {
                objProxy.realmSet$doDialogue(null);
            } else {
                objProxy.realmSet$doDialogue((boolean) json.getBoolean("doDialogue"));
            }
        }
        // The object is already managed, having been created through createObjectInternal, so no
        // copy step follows.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged DailyChallengeSetting through its
     * setters, then copies it into the Realm. Unknown keys are skipped, and the copy is what gets
     * returned.
     */
    @SuppressWarnings("cast")
    public static DailyChallengeSetting createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        DailyChallengeSetting obj = new DailyChallengeSetting();
        final DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) obj;
        // The stream must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("book")) {
                // A null token has to be consumed with skipValue; otherwise the reader stays on it
                // and the next nextName call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$book(null);
                } else {
                    // The nested Book object is parsed by BookRealmProxy from the same reader,
                    // which leaves the reader after that object.
                    Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$book(bookObj);
                }
            } else if (name.equals("days")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt accepts a number or numeric string that fits an int exactly, and
                    // throws NumberFormatException for values such as 2.5.
                    objProxy.realmSet$days((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$days(null);
                }
            } else if (name.equals("notify")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean requires a real JSON boolean token here; a string "true" is not
                    // accepted by the reader.
                    objProxy.realmSet$notify((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notify(null);
                }
            } else if (name.equals("time")) {
                // Three cases for time: null clears it, a number is epoch milliseconds, and
                // anything else is parsed as a date string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps above -1 are stored: -5 is consumed from the stream but
                    // leaves time unchanged, while 0 is stored as the epoch.
                    if (timestamp > -1) {
                        objProxy.realmSet$time(new Date(timestamp));
                    }
                } else {
                    // String timestamps go through JsonUtils.stringToDate, the same parser the
                    // JSONObject path uses.
                    objProxy.realmSet$time(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("wordNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wordNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wordNum(null);
                }
            } else if (name.equals("readingNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$readingNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$readingNum(null);
                }
            } else if (name.equals("reviewTestNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$reviewTestNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$reviewTestNum(null);
                }
            } else if (name.equals("wordCardNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wordCardNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wordCardNum(null);
                }
            } else if (name.equals("speakingNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speakingNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$speakingNum(null);
                }
            } else if (name.equals("dictationNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dictationNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dictationNum(null);
                }
            } else if (name.equals("shadowingNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shadowingNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shadowingNum(null);
                }
            } else if (name.equals("dialogueNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dialogueNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dialogueNum(null);
                }
            } else if (name.equals("inserted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$inserted(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // inserted follows the time rules: a negative number is read and discarded,
                    // and 0 or more is stored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$inserted(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$inserted(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updated(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // updated follows the same rules, so a stream value of -1 leaves updated as
                    // construction left it.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("doWord")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doWord((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doWord(null);
                }
            } else if (name.equals("doReading")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doReading((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doReading(null);
                }
            } else if (name.equals("doReview")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doReview((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doReview(null);
                }
            } else if (name.equals("doWordCard")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doWordCard((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doWordCard(null);
                }
            } else if (name.equals("doSpeaking")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doSpeaking((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doSpeaking(null);
                }
            } else if (name.equals("doDictation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doDictation((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doDictation(null);
                }
            } else if (name.equals("doShadowing")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doShadowing((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doShadowing(null);
                }
            } else if (name.equals("doDialogue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doDialogue((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$doDialogue(null);
                }
            } else {
                // Keys this model does not know are skipped together with their whole value,
                // nested objects included.
                reader.skipValue();
            }
        }
        // Closes the object so the reader is positioned after it for whatever the caller reads
        // next.
        reader.endObject();
        // The unmanaged object becomes managed only here; callers must use the returned object,
        // not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed copy of object in realm, reusing work where possible. An object already
     * managed by a Realm on the same thread with the same path is returned unchanged, and one from
     * another thread is refused. Otherwise a cached copy is reused, or copy makes a new one.
     */
    public static DailyChallengeSetting copyOrUpdate(Realm realm, DailyChallengeSetting object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with no Realm is treated like an unmanaged object and falls through to
            // copying.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects tied to a Realm on another thread are rejected with
                // IllegalArgumentException rather than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the same Realm even when the instances differ, so no copy
                // is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies for the whole copy operation, so an object
        // reached twice is only copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DailyChallengeSetting) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates one new managed row and fills every property from newObject, recursing into book.
     * The cache entry is written before any recursion, so a graph that leads back to newObject
     * resolves to this copy instead of copying again.
     */
    public static DailyChallengeSetting copy(Realm realm, DailyChallengeSetting newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DailyChallengeSetting) cachedRealmObject;
        } else {
            // rejectDefaultValues to avoid existing Realm data overwritten by default value when copying data from Realm.
            DailyChallengeSetting realmObject = realm.createObjectInternal(DailyChallengeSetting.class, false, Collections.<String>emptyList());
            // Registered before the book is copied, so a Book whose graph leads back to newObject
            // finds this copy in the cache.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final DailyChallengeSettingRealmProxyInterface realmObjectSource = (DailyChallengeSettingRealmProxyInterface) newObject;
            final DailyChallengeSettingRealmProxyInterface realmObjectCopy = (DailyChallengeSettingRealmProxyInterface) realmObject;
            // The link is cleared for null, reuses a cached copy when the Book was already copied,
            // and otherwise goes through BookRealmProxy.copyOrUpdate with the same update flag and
            // cache.
            Book bookObj = realmObjectSource.realmGet$book();
            if (bookObj == null) {
                realmObjectCopy.realmSet$book(null);
            } else {
                Book cachebook = (Book) cache.get(bookObj);
                if (cachebook != null) {
                    realmObjectCopy.realmSet$book(cachebook);
                } else {
                    realmObjectCopy.realmSet$book(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
                }
            }

            // Scalars are copied through the boxed getters and setters, so nulls carry across
            // unchanged; these are managed writes because construction has finished.
            realmObjectCopy.realmSet$days(realmObjectSource.realmGet$days());
            realmObjectCopy.realmSet$notify(realmObjectSource.realmGet$notify());
            realmObjectCopy.realmSet$time(realmObjectSource.realmGet$time());
            realmObjectCopy.realmSet$wordNum(realmObjectSource.realmGet$wordNum());
            realmObjectCopy.realmSet$readingNum(realmObjectSource.realmGet$readingNum());
            realmObjectCopy.realmSet$reviewTestNum(realmObjectSource.realmGet$reviewTestNum());
            realmObjectCopy.realmSet$wordCardNum(realmObjectSource.realmGet$wordCardNum());
            realmObjectCopy.realmSet$speakingNum(realmObjectSource.realmGet$speakingNum());
            realmObjectCopy.realmSet$dictationNum(realmObjectSource.realmGet$dictationNum());
            realmObjectCopy.realmSet$shadowingNum(realmObjectSource.realmGet$shadowingNum());
            realmObjectCopy.realmSet$dialogueNum(realmObjectSource.realmGet$dialogueNum());
            realmObjectCopy.realmSet$inserted(realmObjectSource.realmGet$inserted());
            realmObjectCopy.realmSet$updated(realmObjectSource.realmGet$updated());
            realmObjectCopy.realmSet$doWord(realmObjectSource.realmGet$doWord());
            realmObjectCopy.realmSet$doReading(realmObjectSource.realmGet$doReading());
            realmObjectCopy.realmSet$doReview(realmObjectSource.realmGet$doReview());
            realmObjectCopy.realmSet$doWordCard(realmObjectSource.realmGet$doWordCard());
            realmObjectCopy.realmSet$doSpeaking(realmObjectSource.realmGet$doSpeaking());
            realmObjectCopy.realmSet$doDictation(realmObjectSource.realmGet$doDictation());
            realmObjectCopy.realmSet$doShadowing(realmObjectSource.realmGet$doShadowing());
            realmObjectCopy.realmSet$doDialogue(realmObjectSource.realmGet$doDialogue());
            // Returns the new managed object, not newObject, which is left as it was.
            return realmObject;
        }
    }

    /**
     * Inserts object as a new row with native table calls and no proxy objects, and returns the
     * row key. An object already managed in a Realm with the same path returns its existing row
     * index without inserting. Null properties are skipped, so the new row keeps its initial
     * values for them.
     */
    public static long insert(Realm realm, DailyChallengeSetting object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DailyChallengeSetting.class);
        // The native table pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        // Column indices come from the Realm's own schema, not the expected schema, so they match
        // the opened file.
        DailyChallengeSettingColumnInfo columnInfo = (DailyChallengeSettingColumnInfo) realm.getSchema().getColumnInfo(DailyChallengeSetting.class);
        // The new row's key becomes objKey and is used for every write and for the return value.
        long objKey = OsObject.createRow(table);
        // Cached before the book is inserted, so if the nested Book insert reaches this same
        // object again it finds this key instead of inserting a second row.
        cache.put(object, objKey);
        DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) object;

        Book bookObj = objProxy.realmGet$book();
        if (bookObj != null) {
            // A Book already inserted during this call reuses its cached key; otherwise
            // BookRealmProxy.insert adds it and returns the new key.
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                cachebook = BookRealmProxy.insert(realm, bookObj, cache);
            }
            // Links by row key, passing false as the last flag, as all the insert helpers do.
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, objKey, cachebook, false);
        }

        Number daysValue = objProxy.realmGet$days();
        if (daysValue != null) {
            // longValue widens the boxed Integer, so 14 is stored as 14L.
            Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, objKey, daysValue.longValue(), false);
        }

        Boolean notifyValue = objProxy.realmGet$notify();
        if (notifyValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyIndex, objKey, notifyValue, false);
        }

        java.util.Date timeValue = objProxy.realmGet$time();
        if (timeValue != null) {
            // Dates are stored as getTime() milliseconds, so new Date(1500) is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.getTime(), false);
        }

        Number wordNumValue = objProxy.realmGet$wordNum();
        if (wordNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordNumIndex, objKey, wordNumValue.longValue(), false);
        }

        Number readingNumValue = objProxy.realmGet$readingNum();
        if (readingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.readingNumIndex, objKey, readingNumValue.longValue(), false);
        }

        Number reviewTestNumValue = objProxy.realmGet$reviewTestNum();
        if (reviewTestNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, reviewTestNumValue.longValue(), false);
        }

        Number wordCardNumValue = objProxy.realmGet$wordCardNum();
        if (wordCardNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordCardNumIndex, objKey, wordCardNumValue.longValue(), false);
        }

        Number speakingNumValue = objProxy.realmGet$speakingNum();
        if (speakingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speakingNumIndex, objKey, speakingNumValue.longValue(), false);
        }

        Number dictationNumValue = objProxy.realmGet$dictationNum();
        if (dictationNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dictationNumIndex, objKey, dictationNumValue.longValue(), false);
        }

        Number shadowingNumValue = objProxy.realmGet$shadowingNum();
        if (shadowingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shadowingNumIndex, objKey, shadowingNumValue.longValue(), false);
        }

        Number dialogueNumValue = objProxy.realmGet$dialogueNum();
        if (dialogueNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueNumIndex, objKey, dialogueNumValue.longValue(), false);
        }

        java.util.Date insertedValue = objProxy.realmGet$inserted();
        if (insertedValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, objKey, insertedValue.getTime(), false);
        }

        java.util.Date updatedValue = objProxy.realmGet$updated();
        if (updatedValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, objKey, updatedValue.getTime(), false);
        }

        Boolean doWordValue = objProxy.realmGet$doWord();
        if (doWordValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordIndex, objKey, doWordValue, false);
        }

        Boolean doReadingValue = objProxy.realmGet$doReading();
        if (doReadingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doReadingIndex, objKey, doReadingValue, false);
        }

        Boolean doReviewValue = objProxy.realmGet$doReview();
        if (doReviewValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doReviewIndex, objKey, doReviewValue, false);
        }

        Boolean doWordCardValue = objProxy.realmGet$doWordCard();
        if (doWordCardValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordCardIndex, objKey, doWordCardValue, false);
        }

        Boolean doSpeakingValue = objProxy.realmGet$doSpeaking();
        if (doSpeakingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doSpeakingIndex, objKey, doSpeakingValue, false);
        }

        Boolean doDictationValue = objProxy.realmGet$doDictation();
        if (doDictationValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doDictationIndex, objKey, doDictationValue, false);
        }

        Boolean doShadowingValue = objProxy.realmGet$doShadowing();
        if (doShadowingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doShadowingIndex, objKey, doShadowingValue, false);
        }

        Boolean doDialogueValue = objProxy.realmGet$doDialogue();
        if (doDialogueValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doDialogueIndex, objKey, doDialogueValue, false);
        }
        // Returns the key of the row just created.
        return objKey;
    }

    /**
     * Bulk version of insert: the table, pointer and column info are looked up once for the whole
     * batch. Each element must be a DailyChallengeSetting, or the cast throws ClassCastException.
     * Objects already in the cache are skipped, so an element repeated in the iterator is inserted
     * only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DailyChallengeSetting.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeSettingColumnInfo columnInfo = (DailyChallengeSettingColumnInfo) realm.getSchema().getColumnInfo(DailyChallengeSetting.class);
        DailyChallengeSetting object = null;
        while (objects.hasNext()) {
            object = (DailyChallengeSetting) objects.next();
            // The cache may already hold objects inserted earlier in this batch or by another
            // proxy's nested insert, which are skipped here.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already managed in a Realm with this path is not inserted again;
                    // its existing row index is cached so links to it from other objects resolve.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets its own new row, cached before the book is handled
                // for the same reason as in single insert.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) object;

                Book bookObj = objProxy.realmGet$book();
                if (bookObj != null) {
                    Long cachebook = cache.get(bookObj);
                    if (cachebook == null) {
                        cachebook = BookRealmProxy.insert(realm, bookObj, cache);
                    }
                    // Same link write as in single insert, done through the Table object instead
                    // of the static native call.
                    table.setLink(columnInfo.bookIndex, objKey, cachebook, false);
                }

                Number daysValue = objProxy.realmGet$days();
                if (daysValue != null) {
                    // From here on each property is written only when non-null, exactly as in
                    // single insert.
                    Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, objKey, daysValue.longValue(), false);
                }

                Boolean notifyValue = objProxy.realmGet$notify();
                if (notifyValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyIndex, objKey, notifyValue, false);
                }

                java.util.Date timeValue = objProxy.realmGet$time();
                if (timeValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.getTime(), false);
                }

                Number wordNumValue = objProxy.realmGet$wordNum();
                if (wordNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordNumIndex, objKey, wordNumValue.longValue(), false);
                }

                Number readingNumValue = objProxy.realmGet$readingNum();
                if (readingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.readingNumIndex, objKey, readingNumValue.longValue(), false);
                }

                Number reviewTestNumValue = objProxy.realmGet$reviewTestNum();
                if (reviewTestNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, reviewTestNumValue.longValue(), false);
                }

                Number wordCardNumValue = objProxy.realmGet$wordCardNum();
                if (wordCardNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordCardNumIndex, objKey, wordCardNumValue.longValue(), false);
                }

                Number speakingNumValue = objProxy.realmGet$speakingNum();
                if (speakingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speakingNumIndex, objKey, speakingNumValue.longValue(), false);
                }

                Number dictationNumValue = objProxy.realmGet$dictationNum();
                if (dictationNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dictationNumIndex, objKey, dictationNumValue.longValue(), false);
                }

                Number shadowingNumValue = objProxy.realmGet$shadowingNum();
                if (shadowingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.shadowingNumIndex, objKey, shadowingNumValue.longValue(), false);
                }

                Number dialogueNumValue = objProxy.realmGet$dialogueNum();
                if (dialogueNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueNumIndex, objKey, dialogueNumValue.longValue(), false);
                }

                java.util.Date insertedValue = objProxy.realmGet$inserted();
                if (insertedValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, objKey, insertedValue.getTime(), false);
                }

                java.util.Date updatedValue = objProxy.realmGet$updated();
                if (updatedValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, objKey, updatedValue.getTime(), false);
                }

                Boolean doWordValue = objProxy.realmGet$doWord();
                if (doWordValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordIndex, objKey, doWordValue, false);
                }

                Boolean doReadingValue = objProxy.realmGet$doReading();
                if (doReadingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doReadingIndex, objKey, doReadingValue, false);
                }

                Boolean doReviewValue = objProxy.realmGet$doReview();
                if (doReviewValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doReviewIndex, objKey, doReviewValue, false);
                }

                Boolean doWordCardValue = objProxy.realmGet$doWordCard();
                if (doWordCardValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordCardIndex, objKey, doWordCardValue, false);
                }

                Boolean doSpeakingValue = objProxy.realmGet$doSpeaking();
                if (doSpeakingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doSpeakingIndex, objKey, doSpeakingValue, false);
                }

                Boolean doDictationValue = objProxy.realmGet$doDictation();
                if (doDictationValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doDictationIndex, objKey, doDictationValue, false);
                }

                Boolean doShadowingValue = objProxy.realmGet$doShadowing();
                if (doShadowingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doShadowingIndex, objKey, doShadowingValue, false);
                }

                Boolean doDialogueValue = objProxy.realmGet$doDialogue();
                if (doDialogueValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doDialogueIndex, objKey, doDialogueValue, false);
                }
            }
        }
    }

    /**
     * Like insert, but every column is written explicitly, with nulls stored as null and a missing
     * book as a cleared link, so the row ends up matching the source object. It still calls
     * createRow each time, so every non-managed object adds a new row. A nested Book goes through
     * BookRealmProxy.insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, DailyChallengeSetting object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DailyChallengeSetting.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeSettingColumnInfo columnInfo = (DailyChallengeSettingColumnInfo) realm.getSchema().getColumnInfo(DailyChallengeSetting.class);
        // A fresh row is created unconditionally; this method does no lookup for an existing row
        // to overwrite.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) object;
        Book bookObj = objProxy.realmGet$book();
        if (bookObj != null) {
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                // Nested Books use insertOrUpdate too, so the Book's own rules decide whether its
                // row is new.
                cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, objKey, cachebook, false);
        } else {
            // A null book explicitly clears the link instead of leaving it as created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, objKey);
        }
        Number daysValue = objProxy.realmGet$days();
        if (daysValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, objKey, daysValue.longValue(), false);
        } else {
            // Null values are written as real nulls, which is what sets insertOrUpdate apart from
            // insert for every scalar column.
            Table.nativeSetNull(tableNativePtr, columnInfo.daysIndex, objKey, false);
        }
        Boolean notifyValue = objProxy.realmGet$notify();
        if (notifyValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyIndex, objKey, notifyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notifyIndex, objKey, false);
        }
        java.util.Date timeValue = objProxy.realmGet$time();
        if (timeValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, objKey, false);
        }
        Number wordNumValue = objProxy.realmGet$wordNum();
        if (wordNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordNumIndex, objKey, wordNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wordNumIndex, objKey, false);
        }
        Number readingNumValue = objProxy.realmGet$readingNum();
        if (readingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.readingNumIndex, objKey, readingNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.readingNumIndex, objKey, false);
        }
        Number reviewTestNumValue = objProxy.realmGet$reviewTestNum();
        if (reviewTestNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, reviewTestNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, false);
        }
        Number wordCardNumValue = objProxy.realmGet$wordCardNum();
        if (wordCardNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.wordCardNumIndex, objKey, wordCardNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wordCardNumIndex, objKey, false);
        }
        Number speakingNumValue = objProxy.realmGet$speakingNum();
        if (speakingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speakingNumIndex, objKey, speakingNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speakingNumIndex, objKey, false);
        }
        Number dictationNumValue = objProxy.realmGet$dictationNum();
        if (dictationNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dictationNumIndex, objKey, dictationNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dictationNumIndex, objKey, false);
        }
        Number shadowingNumValue = objProxy.realmGet$shadowingNum();
        if (shadowingNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shadowingNumIndex, objKey, shadowingNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shadowingNumIndex, objKey, false);
        }
        Number dialogueNumValue = objProxy.realmGet$dialogueNum();
        if (dialogueNumValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueNumIndex, objKey, dialogueNumValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dialogueNumIndex, objKey, false);
        }
        java.util.Date insertedValue = objProxy.realmGet$inserted();
        if (insertedValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, objKey, insertedValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insertedIndex, objKey, false);
        }
        java.util.Date updatedValue = objProxy.realmGet$updated();
        if (updatedValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, objKey, updatedValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, objKey, false);
        }
        Boolean doWordValue = objProxy.realmGet$doWord();
        if (doWordValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordIndex, objKey, doWordValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doWordIndex, objKey, false);
        }
        Boolean doReadingValue = objProxy.realmGet$doReading();
        if (doReadingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doReadingIndex, objKey, doReadingValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doReadingIndex, objKey, false);
        }
        Boolean doReviewValue = objProxy.realmGet$doReview();
        if (doReviewValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doReviewIndex, objKey, doReviewValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doReviewIndex, objKey, false);
        }
        Boolean doWordCardValue = objProxy.realmGet$doWordCard();
        if (doWordCardValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordCardIndex, objKey, doWordCardValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doWordCardIndex, objKey, false);
        }
        Boolean doSpeakingValue = objProxy.realmGet$doSpeaking();
        if (doSpeakingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doSpeakingIndex, objKey, doSpeakingValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doSpeakingIndex, objKey, false);
        }
        Boolean doDictationValue = objProxy.realmGet$doDictation();
        if (doDictationValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doDictationIndex, objKey, doDictationValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doDictationIndex, objKey, false);
        }
        Boolean doShadowingValue = objProxy.realmGet$doShadowing();
        if (doShadowingValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doShadowingIndex, objKey, doShadowingValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doShadowingIndex, objKey, false);
        }
        Boolean doDialogueValue = objProxy.realmGet$doDialogue();
        if (doDialogueValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doDialogueIndex, objKey, doDialogueValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.doDialogueIndex, objKey, false);
        }
        // Returns the key of the row just written.
        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate: shared lookups are done once, cached objects are skipped,
     * same-Realm managed objects only have their row index cached, and every other element gets a
     * new row with every column written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DailyChallengeSetting.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeSettingColumnInfo columnInfo = (DailyChallengeSettingColumnInfo) realm.getSchema().getColumnInfo(DailyChallengeSetting.class);
        DailyChallengeSetting object = null;
        while (objects.hasNext()) {
            object = (DailyChallengeSetting) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Existing managed objects are recorded by row index so that Book links and
                    // later elements resolve to them.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // As in single insertOrUpdate, a new row is created for each object not yet seen.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                DailyChallengeSettingRealmProxyInterface objProxy = (DailyChallengeSettingRealmProxyInterface) object;
                Book bookObj = objProxy.realmGet$book();
                if (bookObj != null) {
                    Long cachebook = cache.get(bookObj);
                    if (cachebook == null) {
                        cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, objKey, cachebook, false);
                } else {
                    // A missing book clears the link column explicitly.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, objKey);
                }
                Number daysValue = objProxy.realmGet$days();
                if (daysValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.daysIndex, objKey, daysValue.longValue(), false);
                } else {
                    // Null scalars are stored as null here as well, for all 21 scalar columns.
                    Table.nativeSetNull(tableNativePtr, columnInfo.daysIndex, objKey, false);
                }
                Boolean notifyValue = objProxy.realmGet$notify();
                if (notifyValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.notifyIndex, objKey, notifyValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notifyIndex, objKey, false);
                }
                java.util.Date timeValue = objProxy.realmGet$time();
                if (timeValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, objKey, false);
                }
                Number wordNumValue = objProxy.realmGet$wordNum();
                if (wordNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordNumIndex, objKey, wordNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wordNumIndex, objKey, false);
                }
                Number readingNumValue = objProxy.realmGet$readingNum();
                if (readingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.readingNumIndex, objKey, readingNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.readingNumIndex, objKey, false);
                }
                Number reviewTestNumValue = objProxy.realmGet$reviewTestNum();
                if (reviewTestNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, reviewTestNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.reviewTestNumIndex, objKey, false);
                }
                Number wordCardNumValue = objProxy.realmGet$wordCardNum();
                if (wordCardNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.wordCardNumIndex, objKey, wordCardNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.wordCardNumIndex, objKey, false);
                }
                Number speakingNumValue = objProxy.realmGet$speakingNum();
                if (speakingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speakingNumIndex, objKey, speakingNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speakingNumIndex, objKey, false);
                }
                Number dictationNumValue = objProxy.realmGet$dictationNum();
                if (dictationNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dictationNumIndex, objKey, dictationNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dictationNumIndex, objKey, false);
                }
                Number shadowingNumValue = objProxy.realmGet$shadowingNum();
                if (shadowingNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.shadowingNumIndex, objKey, shadowingNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shadowingNumIndex, objKey, false);
                }
                Number dialogueNumValue = objProxy.realmGet$dialogueNum();
                if (dialogueNumValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueNumIndex, objKey, dialogueNumValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dialogueNumIndex, objKey, false);
                }
                java.util.Date insertedValue = objProxy.realmGet$inserted();
                if (insertedValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, objKey, insertedValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insertedIndex, objKey, false);
                }
                java.util.Date updatedValue = objProxy.realmGet$updated();
                if (updatedValue != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, objKey, updatedValue.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, objKey, false);
                }
                Boolean doWordValue = objProxy.realmGet$doWord();
                if (doWordValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordIndex, objKey, doWordValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doWordIndex, objKey, false);
                }
                Boolean doReadingValue = objProxy.realmGet$doReading();
                if (doReadingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doReadingIndex, objKey, doReadingValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doReadingIndex, objKey, false);
                }
                Boolean doReviewValue = objProxy.realmGet$doReview();
                if (doReviewValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doReviewIndex, objKey, doReviewValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doReviewIndex, objKey, false);
                }
                Boolean doWordCardValue = objProxy.realmGet$doWordCard();
                if (doWordCardValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doWordCardIndex, objKey, doWordCardValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doWordCardIndex, objKey, false);
                }
                Boolean doSpeakingValue = objProxy.realmGet$doSpeaking();
                if (doSpeakingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doSpeakingIndex, objKey, doSpeakingValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doSpeakingIndex, objKey, false);
                }
                Boolean doDictationValue = objProxy.realmGet$doDictation();
                if (doDictationValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doDictationIndex, objKey, doDictationValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doDictationIndex, objKey, false);
                }
                Boolean doShadowingValue = objProxy.realmGet$doShadowing();
                if (doShadowingValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doShadowingIndex, objKey, doShadowingValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doShadowingIndex, objKey, false);
                }
                Boolean doDialogueValue = objProxy.realmGet$doDialogue();
                if (doDialogueValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.doDialogueIndex, objKey, doDialogueValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.doDialogueIndex, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the book link at most maxDepth
     * levels deep. The cache keys each source object to its copy and the smallest depth it was
     * seen at, so shared references map to one copy. For example, with maxDepth 1 the object is
     * copied at depth 0 and its Book at depth 1, while anything the Book links to lies at depth 2
     * and comes back null.
     */
    public static DailyChallengeSetting createDetachedCopy(DailyChallengeSetting realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, the result is null, which is how links are
        // cut off at the limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DailyChallengeSetting unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new DailyChallengeSetting();
            // The new copy is recorded with the current depth before any recursion, so a cycle
            // back to this object returns this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a shallower depth, so the existing copy already holds
                // at least as much of the graph and is returned as is.
                return (DailyChallengeSetting)cachedObject.object;
            }
            // Seen before only at a deeper level: the same instance is reused but refilled from
            // here, so its book can now be followed further down, and minDepth records the
            // shallower depth.
            unmanagedObject = (DailyChallengeSetting)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        DailyChallengeSettingRealmProxyInterface unmanagedCopy = (DailyChallengeSettingRealmProxyInterface) unmanagedObject;
        // The book is copied first with depth plus one, then each scalar is copied as is, nulls
        // included.
        DailyChallengeSettingRealmProxyInterface realmSource = (DailyChallengeSettingRealmProxyInterface) realmObject;
        // Deep copy of book
        unmanagedCopy.realmSet$book(BookRealmProxy.createDetachedCopy(realmSource.realmGet$book(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$days(realmSource.realmGet$days());
        unmanagedCopy.realmSet$notify(realmSource.realmGet$notify());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$wordNum(realmSource.realmGet$wordNum());
        unmanagedCopy.realmSet$readingNum(realmSource.realmGet$readingNum());
        unmanagedCopy.realmSet$reviewTestNum(realmSource.realmGet$reviewTestNum());
        unmanagedCopy.realmSet$wordCardNum(realmSource.realmGet$wordCardNum());
        unmanagedCopy.realmSet$speakingNum(realmSource.realmGet$speakingNum());
        unmanagedCopy.realmSet$dictationNum(realmSource.realmGet$dictationNum());
        unmanagedCopy.realmSet$shadowingNum(realmSource.realmGet$shadowingNum());
        unmanagedCopy.realmSet$dialogueNum(realmSource.realmGet$dialogueNum());
        unmanagedCopy.realmSet$inserted(realmSource.realmGet$inserted());
        unmanagedCopy.realmSet$updated(realmSource.realmGet$updated());
        unmanagedCopy.realmSet$doWord(realmSource.realmGet$doWord());
        unmanagedCopy.realmSet$doReading(realmSource.realmGet$doReading());
        unmanagedCopy.realmSet$doReview(realmSource.realmGet$doReview());
        unmanagedCopy.realmSet$doWordCard(realmSource.realmGet$doWordCard());
        unmanagedCopy.realmSet$doSpeaking(realmSource.realmGet$doSpeaking());
        unmanagedCopy.realmSet$doDictation(realmSource.realmGet$doDictation());
        unmanagedCopy.realmSet$doShadowing(realmSource.realmGet$doShadowing());
        unmanagedCopy.realmSet$doDialogue(realmSource.realmGet$doDialogue());
        // The result has no Realm attached, so later changes to it do not reach the database.
        return unmanagedObject;
    }

    /**
     * Builds a one-line description of every property; an invalid object, such as a deleted one,
     * prints as "Invalid object" instead of throwing from the getters.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DailyChallengeSetting = proxy[");
        stringBuilder.append("{book:");
        // The book is shown only as "Book" or "null", so printing never recurses into the linked
        // object's properties.
        stringBuilder.append(realmGet$book() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{days:");
        // Each getter is called twice, once for the null test and once for the value, so each
        // field is read from the row twice.
        stringBuilder.append(realmGet$days() != null ? realmGet$days() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notify:");
        stringBuilder.append(realmGet$notify() != null ? realmGet$notify() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        // Dates are appended through Date.toString, so their text depends on the default time
        // zone.
        stringBuilder.append(realmGet$time() != null ? realmGet$time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wordNum:");
        stringBuilder.append(realmGet$wordNum() != null ? realmGet$wordNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readingNum:");
        stringBuilder.append(realmGet$readingNum() != null ? realmGet$readingNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reviewTestNum:");
        stringBuilder.append(realmGet$reviewTestNum() != null ? realmGet$reviewTestNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wordCardNum:");
        stringBuilder.append(realmGet$wordCardNum() != null ? realmGet$wordCardNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{speakingNum:");
        stringBuilder.append(realmGet$speakingNum() != null ? realmGet$speakingNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dictationNum:");
        stringBuilder.append(realmGet$dictationNum() != null ? realmGet$dictationNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shadowingNum:");
        stringBuilder.append(realmGet$shadowingNum() != null ? realmGet$shadowingNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogueNum:");
        stringBuilder.append(realmGet$dialogueNum() != null ? realmGet$dialogueNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inserted:");
        stringBuilder.append(realmGet$inserted() != null ? realmGet$inserted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated:");
        stringBuilder.append(realmGet$updated() != null ? realmGet$updated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doWord:");
        stringBuilder.append(realmGet$doWord() != null ? realmGet$doWord() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doReading:");
        stringBuilder.append(realmGet$doReading() != null ? realmGet$doReading() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doReview:");
        stringBuilder.append(realmGet$doReview() != null ? realmGet$doReview() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doWordCard:");
        stringBuilder.append(realmGet$doWordCard() != null ? realmGet$doWordCard() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doSpeaking:");
        stringBuilder.append(realmGet$doSpeaking() != null ? realmGet$doSpeaking() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doDictation:");
        stringBuilder.append(realmGet$doDictation() != null ? realmGet$doDictation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doShadowing:");
        stringBuilder.append(realmGet$doShadowing() != null ? realmGet$doShadowing() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doDialogue:");
        stringBuilder.append(realmGet$doDialogue() != null ? realmGet$doDialogue() : "null");
        stringBuilder.append("}");
        // The output wraps every field in braces inside "proxy[...]"; the last field has no
        // trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies access to this object's Realm and row; it is null before injection. The
     * book setter and the copy and insert helpers use it to compare Realms and read row indices.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived only from where the row lives, not from field values, so changing a property never
     * changes the hash, and it stays consistent with equals. It needs an injected proxyState; an
     * uninjected proxy would throw NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17 and 31 combination: for path hash p, table hash t and row index 5 the result
        // is 31 * (31 * (31 * 17 + p) + t) + 5, with int overflow wrapping.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high and low halves; for small
        // indices such as 5 the high half is zero and the index is used unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and point at the same row of the same
     * table in a file with the same path; property values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so an unmanaged DailyChallengeSetting never equals a
        // proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;
 
        DailyChallengeSettingRealmProxy aDailyChallengeSetting = (DailyChallengeSettingRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDailyChallengeSetting.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDailyChallengeSetting.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but different row index means a different object.
        if (proxyState.getRow$realm().getIndex() != aDailyChallengeSetting.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the fixed internal table name used for this model.
     */
    public static String getTableName() {
        return "class_DailyChallengeSetting";
    }
}
