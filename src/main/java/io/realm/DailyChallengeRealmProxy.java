/*
 * Maps the DailyChallenge model onto a Realm table of eighteen nullable columns and moves its
 * values between Java objects, that table and JSON. DailyChallengeColumnInfo resolves each
 * property name to a column index for one schema. A proxy receives that info and its row through
 * realm$injectObjectContext, and each realmGet$/realmSet$ accessor then reads or writes that row.
 * The static copy, insert and insertOrUpdate methods write objects into rows, recursing into
 * BookDataRealmProxy for the single bookData link and sharing a caller-supplied cache so repeated
 * objects map to one row.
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

import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyChallengeRealmProxy extends DailyChallenge implements RealmObjectProxy,
        DailyChallengeRealmProxyInterface {

    /**
     * Holds the column index of every DailyChallenge property for one schema, looked up by name so
     * the accessors never rely on column order. An instance comes from the live schema through
     * createColumnInfo and is duplicated through the copy methods. Each proxy keeps one in its
     * columnInfo field and reads every index from there.
     */
    static final class DailyChallengeColumnInfo extends ColumnInfo {
        /**
         * One index per persisted property, each the value addColumnDetails returned for that
         * property's name; the set of fields must stay in step with FIELD_NAMES and with
         * createExpectedObjectSchemaInfo, or an accessor would address the wrong column.
         */
        long compoundKeyIndex;
        long bookDataIndex;
        long bookCdIndex;
        long categoryNoIndex;
        long trackNoIndex;
        long typeIndex;
        long lastChallengeDateIndex;
        long passedIndex;
        long passedDateIndex;
        long lastResultIndex;
        long secondLastResultIndex;
        long insertedIndex;
        long updatedIndex;
        long roundattemptedIndex;
        long sentenceInsertedIndex;
        long sentenceMatchedIndex;
        long rateIndex;
        long currentTestPassedIndex;

        /**
         * Resolves each of the eighteen property names against the DailyChallenge object schema
         * found in schemaInfo and stores the resulting index in the matching field.
         */
        DailyChallengeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 18 given to the superclass equals the number of addColumnDetails calls below;
            // adding or removing a property means changing the count, the list of calls and the
            // field set together.
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DailyChallenge");
            this.compoundKeyIndex = addColumnDetails("compoundKey", objectSchemaInfo);
            this.bookDataIndex = addColumnDetails("bookData", objectSchemaInfo);
            this.bookCdIndex = addColumnDetails("bookCd", objectSchemaInfo);
            this.categoryNoIndex = addColumnDetails("categoryNo", objectSchemaInfo);
            this.trackNoIndex = addColumnDetails("trackNo", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.lastChallengeDateIndex = addColumnDetails("lastChallengeDate", objectSchemaInfo);
            this.passedIndex = addColumnDetails("passed", objectSchemaInfo);
            this.passedDateIndex = addColumnDetails("passedDate", objectSchemaInfo);
            this.lastResultIndex = addColumnDetails("lastResult", objectSchemaInfo);
            this.secondLastResultIndex = addColumnDetails("secondLastResult", objectSchemaInfo);
            this.insertedIndex = addColumnDetails("inserted", objectSchemaInfo);
            this.updatedIndex = addColumnDetails("updated", objectSchemaInfo);
            this.roundattemptedIndex = addColumnDetails("roundattempted", objectSchemaInfo);
            this.sentenceInsertedIndex = addColumnDetails("sentenceInserted", objectSchemaInfo);
            this.sentenceMatchedIndex = addColumnDetails("sentenceMatched", objectSchemaInfo);
            this.rateIndex = addColumnDetails("rate", objectSchemaInfo);
            this.currentTestPassedIndex = addColumnDetails("currentTestPassed", objectSchemaInfo);
        }

        /**
         * Duplicates src with the requested mutability: the superclass constructor handles its own
         * state, then copy(src, this) transfers the eighteen index fields this subclass adds.
         */
        DailyChallengeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to obtain a copy of the right subclass; it delegates to the
         * copying constructor, which in turn calls the two-argument copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DailyChallengeColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index in rawDst with the one from rawSrc. Both arguments are cast to
         * DailyChallengeColumnInfo, so passing column info for another model class raises
         * ClassCastException. Any field left out of this list would keep its old index in the
         * destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DailyChallengeColumnInfo src = (DailyChallengeColumnInfo) rawSrc;
            final DailyChallengeColumnInfo dst = (DailyChallengeColumnInfo) rawDst;
            dst.compoundKeyIndex = src.compoundKeyIndex;
            dst.bookDataIndex = src.bookDataIndex;
            dst.bookCdIndex = src.bookCdIndex;
            dst.categoryNoIndex = src.categoryNoIndex;
            dst.trackNoIndex = src.trackNoIndex;
            dst.typeIndex = src.typeIndex;
            dst.lastChallengeDateIndex = src.lastChallengeDateIndex;
            dst.passedIndex = src.passedIndex;
            dst.passedDateIndex = src.passedDateIndex;
            dst.lastResultIndex = src.lastResultIndex;
            dst.secondLastResultIndex = src.secondLastResultIndex;
            dst.insertedIndex = src.insertedIndex;
            dst.updatedIndex = src.updatedIndex;
            dst.roundattemptedIndex = src.roundattemptedIndex;
            dst.sentenceInsertedIndex = src.sentenceInsertedIndex;
            dst.sentenceMatchedIndex = src.sentenceMatchedIndex;
            dst.rateIndex = src.rateIndex;
            dst.currentTestPassedIndex = src.currentTestPassedIndex;
        }
    }

    /**
     * Built once when the class is loaded and returned unchanged by getExpectedObjectSchemaInfo to
     * every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for this proxy's table; assigned from the object context in
     * realm$injectObjectContext and read by every accessor, which therefore cannot run before
     * injection.
     */
    private DailyChallengeColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, row, default-value policy and excluded field names. It stays
     * null until realm$injectObjectContext runs, and that method's early return depends on this
     * null.
     */
    private ProxyState<DailyChallenge> proxyState;
    /**
     * Names of all persisted properties, in the same order as the schema and the column info;
     * wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("compoundKey");
        fieldNames.add("bookData");
        fieldNames.add("bookCd");
        fieldNames.add("categoryNo");
        fieldNames.add("trackNo");
        fieldNames.add("type");
        fieldNames.add("lastChallengeDate");
        fieldNames.add("passed");
        fieldNames.add("passedDate");
        fieldNames.add("lastResult");
        fieldNames.add("secondLastResult");
        fieldNames.add("inserted");
        fieldNames.add("updated");
        fieldNames.add("roundattempted");
        fieldNames.add("sentenceInserted");
        fieldNames.add("sentenceMatched");
        fieldNames.add("rate");
        fieldNames.add("currentTestPassed");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be set when this body runs, because it is dereferenced without a
     * null check; marking construction finished switches every setter from the default-value
     * branch to the normal write branch.
     */
    DailyChallengeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Attaches this proxy to the Realm, row and settings carried by BaseRealm.objectContext. It
     * takes effect once: if proxyState is already set the call returns, so a later call cannot
     * rebind the proxy to another row. The column info is cast to DailyChallengeColumnInfo, so the
     * context must have been prepared for the DailyChallenge table.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DailyChallengeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DailyChallenge>(this);
        // The Realm and row are used by every accessor; the default-value flag and excluded names
        // only matter to setter calls made while construction is still in progress.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first calls checkIfValid on the owning Realm, so an unusable Realm is reported
     * before the row is touched. String getters pass the row value straight through with no isNull
     * test, unlike the boxed number, Date and Boolean getters below.
     */
    @SuppressWarnings("cast")
    public String realmGet$compoundKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.compoundKeyIndex);
    }

    /**
     * Writes compoundKey in one of two modes. While the proxy is under construction the value is a
     * default from the model's initialisation: it is dropped unless the context accepts defaults,
     * and otherwise written to the table cell at this row's index. After construction the Realm is
     * checked and the value goes through the row. In both modes null is stored as a null cell
     * rather than skipped.
     */
    public void realmSet$compoundKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.compoundKeyIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.compoundKeyIndex, row.getIndex(), value, true);
            return;
        }
        // The validity check runs only on this post-construction path; during construction the row
        // has just been created by the Realm itself.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.compoundKeyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.compoundKeyIndex, value);
    }

    /**
     * Returns the linked BookData, or null when the link cell is empty; the link itself stores
     * only the target's row index.
     */
    @SuppressWarnings("cast")
    public BookData realmGet$bookData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bookDataIndex)) {
            return null;
        }
        // Realm.get builds the BookData for the linked row index with default values disabled and
        // no excluded fields.
        return proxyState.getRealm$realm().get(BookData.class, proxyState.getRow$realm().getLink(columnInfo.bookDataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the bookData link. Both modes need the target to be a row of this same Realm
     * instance, because the link is stored as that row's index.
     */
    public void realmSet$bookData(BookData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // bookData is the only property whose construction default can be suppressed by name;
            // createOrUpdateUsingJsonObject puts it in the excluded list when its JSON supplies
            // the link, so the default is not written first.
            if (proxyState.getExcludeFields$realm().contains("bookData")) {
                return;
            }
            // During construction an unmanaged BookData default is first copied into the Realm so
            // the link can point at a real row; after construction an unmanaged value is rejected
            // instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bookDataIndex);
                return;
            }
            // These checks also cover a default that was already managed: a BookData that is no
            // longer valid, or one whose Realm instance differs by reference from this proxy's,
            // raises IllegalArgumentException.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.getTable().setLink(columnInfo.bookDataIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bookDataIndex);
            return;
        }
        // Outside construction nothing is copied: an unmanaged or invalid BookData raises
        // IllegalArgumentException, and so does one from another Realm instance, compared by
        // reference.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.bookDataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same pass-through read as compoundKey: a null cell is returned as whatever getString gives,
     * with no separate null test.
     */
    @SuppressWarnings("cast")
    public String realmGet$bookCd() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookCdIndex);
    }

    /**
     * Follows the same two-mode pattern as realmSet$compoundKey for the bookCd column, including
     * storing null as a null cell.
     */
    public void realmSet$bookCd(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookCdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bookCdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookCdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bookCdIndex, value);
    }

    /**
     * Integer columns are read as long and narrowed with an int cast. Values written by the
     * setters in this class come from Integer.longValue, so they fit; for example -7 is stored as
     * -7L and read back as -7.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$categoryNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.categoryNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.categoryNoIndex);
    }

    /**
     * Same two-mode pattern as the String setters; the boxed value is widened with longValue
     * before it reaches the long-typed column write, and null becomes a null cell.
     */
    public void realmSet$categoryNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryNoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.categoryNoIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryNoIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.categoryNoIndex, value.longValue());
    }

    /**
     * trackNo is read exactly like categoryNo: null for an empty cell, otherwise the long value
     * narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$trackNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.trackNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.trackNoIndex);
    }

    public void realmSet$trackNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trackNoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.trackNoIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trackNoIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.trackNoIndex, value.longValue());
    }

    /**
     * type is another nullable integer column read the same way as categoryNo.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.typeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    public void realmSet$type(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.typeIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.typeIndex, value.longValue());
    }

    /**
     * Dates are read with getDate only after the null test, so an unset lastChallengeDate comes
     * back as null rather than as a Date.
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastChallengeDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastChallengeDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.lastChallengeDateIndex);
    }

    /**
     * Dates are handed to the row or table as Date objects in both modes; null clears the cell as
     * with the other properties.
     */
    public void realmSet$lastChallengeDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastChallengeDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastChallengeDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastChallengeDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.lastChallengeDateIndex, value);
    }

    /**
     * The isNull test is what allows a null result; getBoolean alone yields a primitive, which is
     * then boxed for the return.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$passed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.passedIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.passedIndex);
    }

    /**
     * Boolean values are auto-unboxed for the write; that only happens after the null test, so a
     * null argument never reaches setBoolean.
     */
    public void realmSet$passed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.passedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.passedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.passedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.passedIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$passedDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.passedDateIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.passedDateIndex);
    }

    public void realmSet$passedDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.passedDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.passedDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.passedDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.passedDateIndex, value);
    }

    /**
     * lastResult and secondLastResult are separate nullable integer columns with identical read
     * and write handling.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$lastResult() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastResultIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.lastResultIndex);
    }

    public void realmSet$lastResult(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastResultIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.lastResultIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastResultIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.lastResultIndex, value.longValue());
    }

    @SuppressWarnings("cast")
    public Integer realmGet$secondLastResult() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.secondLastResultIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.secondLastResultIndex);
    }

    public void realmSet$secondLastResult(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.secondLastResultIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.secondLastResultIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.secondLastResultIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.secondLastResultIndex, value.longValue());
    }

    @SuppressWarnings("cast")
    public Date realmGet$inserted() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.insertedIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.insertedIndex);
    }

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

    @SuppressWarnings("cast")
    public Date realmGet$updated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedIndex);
    }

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
     * roundattempted is a nullable boolean column with the same handling as passed.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$roundattempted() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.roundattemptedIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.roundattemptedIndex);
    }

    public void realmSet$roundattempted(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.roundattemptedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.roundattemptedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.roundattemptedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.roundattemptedIndex, value);
    }

    /**
     * sentenceInserted and sentenceMatched are nullable string columns read without a separate
     * null test, like compoundKey.
     */
    @SuppressWarnings("cast")
    public String realmGet$sentenceInserted() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sentenceInsertedIndex);
    }

    public void realmSet$sentenceInserted(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceInsertedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sentenceInsertedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceInsertedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sentenceInsertedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$sentenceMatched() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sentenceMatchedIndex);
    }

    public void realmSet$sentenceMatched(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceMatchedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sentenceMatchedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceMatchedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sentenceMatchedIndex, value);
    }

    /**
     * getFloat reads a 32-bit float, so a rate that arrived as a JSON double keeps only float
     * precision; for example 0.1 from JSON comes back as 0.1f, about 0.100000001.
     */
    @SuppressWarnings("cast")
    public Float realmGet$rate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.rateIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.rateIndex);
    }

    /**
     * The Float is unboxed for the write only after the null test; null clears the rate cell
     * instead.
     */
    public void realmSet$rate(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.rateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rateIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.rateIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$currentTestPassed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentTestPassedIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.currentTestPassedIndex);
    }

    /**
     * currentTestPassed is the last of the three nullable boolean columns and is written the same
     * way as passed.
     */
    public void realmSet$currentTestPassed(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currentTestPassedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.currentTestPassedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentTestPassedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.currentTestPassedIndex, value);
    }

    /**
     * Describes the table this proxy expects: eighteen persisted properties in the same order as
     * FIELD_NAMES and the column info. bookData is the only link, an OBJECT reference to the
     * BookData class; every other property is a plain STRING, INTEGER, DATE, BOOLEAN or FLOAT
     * column.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DailyChallenge");
        // The three false flags leave compoundKey, like every other property here, with no
        // primary-key, index or required status, which fits the null handling in every setter and
        // the absence of any primary-key lookup in copy and insert.
        builder.addPersistedProperty("compoundKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("bookData", RealmFieldType.OBJECT, "BookData");
        builder.addPersistedProperty("bookCd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("categoryNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("trackNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("lastChallengeDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("passed", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("passedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("lastResult", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("secondLastResult", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("inserted", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("updated", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("roundattempted", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("sentenceInserted", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceMatched", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rate", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("currentTestPassed", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; callers share one instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info for the DailyChallenge table as it exists in schemaInfo, so indices
     * follow the actual file rather than the order in the expected schema.
     */
    public static DailyChallengeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DailyChallengeColumnInfo(schemaInfo);
    }

    /**
     * The list is the shared unmodifiable FIELD_NAMES, so its order matches the schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The table name is the model name DailyChallenge with the class_ prefix; it must stay in step
     * with the name used in the schema builder and the column info lookup.
     */
    public static String getTableName() {
        return "class_DailyChallenge";
    }

    /**
     * Creates a managed DailyChallenge from a JSONObject. Only keys present in the JSON are
     * written: a key holding JSON null stores null, and a missing key leaves whatever construction
     * put there. The update flag does not change how this object is stored, since it always gets a
     * new object from createObjectInternal; it is only passed on when building the nested
     * BookData.
     */
    @SuppressWarnings("cast")
    public static DailyChallenge createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // When the JSON carries bookData, excluding it from construction defaults makes
        // realmSet$bookData ignore any default set during construction, so the link ends up
        // holding only the value read below; a capacity of 1 suffices because bookData is the only
        // candidate.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("bookData")) {
            excludeFields.add("bookData");
        }
        // The true argument lets values set during construction be written as defaults through
        // each setter's under-construction branch; the JSON values below then overwrite them key
        // by key.
        DailyChallenge obj = realm.createObjectInternal(DailyChallenge.class, true, excludeFields);

        final DailyChallengeRealmProxyInterface objProxy = (DailyChallengeRealmProxyInterface) obj;
        // Each property follows this pattern: has decides whether to touch the column at all,
        // isNull picks an explicit null, and otherwise the typed getter reads the value,
        // propagating JSONException if it cannot be converted.
        if (json.has("compoundKey")) {
            if (json.isNull("compoundKey")) {
                objProxy.realmSet$compoundKey(null);
            } else {
                objProxy.realmSet$compoundKey((String) json.getString("compoundKey"));
            }
        }
        if (json.has("bookData")) {
            if (json.isNull("bookData")) {
                objProxy.realmSet$bookData(null);
            } else {
                // The nested object is created or updated by BookDataRealmProxy first, so a
                // managed BookData exists before the link is set and the setter's managed-object
                // checks pass.
                BookData bookDataObj = BookDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bookData"), update);
                objProxy.realmSet$bookData(bookDataObj);
            }
        }
        if (json.has("bookCd")) {
            if (json.isNull("bookCd")) {
                objProxy.realmSet$bookCd(null);
            } else {
                objProxy.realmSet$bookCd((String) json.getString("bookCd"));
            }
        }
        if (json.has("categoryNo")) {
            if (json.isNull("categoryNo")) {
                objProxy.realmSet$categoryNo(null);
            } else {
                // getInt returns a primitive that is boxed into the Integer setter; a value that
                // cannot be read as an int raises JSONException.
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
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("lastChallengeDate")) {
            if (json.isNull("lastChallengeDate")) {
                objProxy.realmSet$lastChallengeDate(null);
            } else {
                // A date may be given either as text, parsed by JsonUtils.stringToDate, or as a
                // number, taken as milliseconds since the epoch; for example 1000 becomes a Date
                // one second after 1970-01-01T00:00:00Z.
                Object timestamp = json.get("lastChallengeDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$lastChallengeDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$lastChallengeDate(new Date(json.getLong("lastChallengeDate")));
                }
            }
        }
        if (json.has("passed")) {
            if (json.isNull("passed")) {
                objProxy.realmSet$passed(null);
            } else {
                objProxy.realmSet$passed((boolean) json.getBoolean("passed"));
            }
        }
        if (json.has("passedDate")) {
            if (json.isNull("passedDate")) {
                objProxy.realmSet$passedDate(null);
            } else {
                // passedDate accepts the same two date forms as lastChallengeDate.
                Object timestamp = json.get("passedDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$passedDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$passedDate(new Date(json.getLong("passedDate")));
                }
            }
        }
        if (json.has("lastResult")) {
            if (json.isNull("lastResult")) {
                objProxy.realmSet$lastResult(null);
            } else {
                objProxy.realmSet$lastResult((int) json.getInt("lastResult"));
            }
        }
        if (json.has("secondLastResult")) {
            if (json.isNull("secondLastResult")) {
                objProxy.realmSet$secondLastResult(null);
            } else {
                objProxy.realmSet$secondLastResult((int) json.getInt("secondLastResult"));
            }
        }
        if (json.has("inserted")) {
            if (json.isNull("inserted")) {
                objProxy.realmSet$inserted(null);
            } else {
                // inserted and updated are parsed with the same string-or-number rule; a negative
                // number here is still accepted as a date before the epoch.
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
                Object timestamp = json.get("updated");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updated(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updated(new Date(json.getLong("updated")));
                }
            }
        }
        if (json.has("roundattempted")) {
            if (json.isNull("roundattempted")) {
                objProxy.realmSet$roundattempted(null);
            } else {
                objProxy.realmSet$roundattempted((boolean) json.getBoolean("roundattempted"));
            }
        }
        if (json.has("sentenceInserted")) {
            if (json.isNull("sentenceInserted")) {
                objProxy.realmSet$sentenceInserted(null);
            } else {
                objProxy.realmSet$sentenceInserted((String) json.getString("sentenceInserted"));
            }
        }
        if (json.has("sentenceMatched")) {
            if (json.isNull("sentenceMatched")) {
                objProxy.realmSet$sentenceMatched(null);
            } else {
                objProxy.realmSet$sentenceMatched((String) json.getString("sentenceMatched"));
            }
        }
        if (json.has("rate")) {
            if (json.isNull("rate")) {
                objProxy.realmSet$rate(null);
            } else {
                // The JSON number is read as a double and narrowed to float for the rate column;
                // 2.5 stays exactly 2.5f, while 0.1 becomes the nearest float.
                objProxy.realmSet$rate((float) json.getDouble("rate"));
            }
        }
        if (json.has("currentTestPassed")) {
            if (json.isNull("currentTestPassed")) {
                objProxy.realmSet$currentTestPassed(null);
            } else {
                objProxy.realmSet$currentTestPassed((boolean) json.getBoolean("currentTestPassed"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain DailyChallenge and copies it into the
     * Realm on the last line. No DailyChallenge row is created until that copy, so an IOException
     * midway adds no DailyChallenge. Unknown keys are skipped, and a key repeated in the stream
     * keeps its last value.
     */
    @SuppressWarnings("cast")
    public static DailyChallenge createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final DailyChallenge obj = new DailyChallenge();
        final DailyChallengeRealmProxyInterface objProxy = (DailyChallengeRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject and the matching
        // endObject consume its braces so the caller's reader ends just after this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("compoundKey")) {
                // For each property a JSON null must be consumed with skipValue before the setter,
                // or the reader would still sit on the null token when the loop asks for the next
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$compoundKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$compoundKey(null);
                }
            } else if (name.equals("bookData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bookData(null);
                } else {
                    // The nested BookData is read from the same reader, which leaves the reader
                    // after that object; whatever BookDataRealmProxy.createUsingJsonStream returns
                    // is kept on the object and handled by the final copyToRealm.
                    BookData bookDataObj = BookDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$bookData(bookDataObj);
                }
            } else if (name.equals("bookCd")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bookCd((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bookCd(null);
                }
            } else if (name.equals("categoryNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$categoryNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$categoryNo(null);
                }
            } else if (name.equals("trackNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackNo(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("lastChallengeDate")) {
                // Dates in the stream are null, a number of milliseconds, or any other token read
                // as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lastChallengeDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only numeric timestamps of zero or more are applied; a negative number such
                    // as -5 is consumed from the reader but leaves lastChallengeDate unchanged.
                    if (timestamp > -1) {
                        objProxy.realmSet$lastChallengeDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$lastChallengeDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("passed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$passed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$passed(null);
                }
            } else if (name.equals("passedDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$passedDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // passedDate, inserted and updated apply the same non-negative rule for
                    // numeric timestamps.
                    if (timestamp > -1) {
                        objProxy.realmSet$passedDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$passedDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastResult")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastResult((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastResult(null);
                }
            } else if (name.equals("secondLastResult")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$secondLastResult((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$secondLastResult(null);
                }
            } else if (name.equals("inserted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$inserted(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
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
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updated(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updated(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("roundattempted")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$roundattempted((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$roundattempted(null);
                }
            } else if (name.equals("sentenceInserted")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceInserted((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceInserted(null);
                }
            } else if (name.equals("sentenceMatched")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceMatched((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceMatched(null);
                }
            } else if (name.equals("rate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rate((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rate(null);
                }
            } else if (name.equals("currentTestPassed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currentTestPassed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currentTestPassed(null);
                }
            } else {
                // Skipping unrecognised values, including whole nested objects or arrays, keeps
                // the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the filled object into a managed one, going through copyOrUpdate and
        // copy for the fields and the bookData link.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a DailyChallenge into realm. A proxy bound to a Realm is checked
     * first: one from another thread's Realm is rejected, and one from a Realm at the same path is
     * returned as is. Otherwise a copy already made in this operation is reused, and only then
     * does copy make a new row. The cache is keyed by source object and shared across the whole
     * graph being copied.
     */
    public static DailyChallenge copyOrUpdate(Realm realm, DailyChallenge object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Comparing threadId rejects a managed source from another thread's Realm with
                // IllegalArgumentException before any of its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a Realm with the same file path already lives there, so it is
                // returned without copying; a proxy from a Realm at a different path on the same
                // thread falls through and is copied field by field.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied earlier in this operation returns its managed copy, so an object
        // shared by several parents ends up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DailyChallenge) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row and fills it from newObject through the accessor interface, so
     * newObject may be unmanaged or a proxy from another Realm file. Scalars are copied as they
     * are, nulls included; only bookData needs resolving into this Realm.
     */
    public static DailyChallenge copy(Realm realm, DailyChallenge newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DailyChallenge) cachedRealmObject;
        }

        // false makes construction-time default writes no-ops, so the row receives only the values
        // copied below.
        DailyChallenge realmObject = realm.createObjectInternal(DailyChallenge.class, false, Collections.<String>emptyList());
        // Registering the new object before any field is copied means that if the BookData graph
        // leads back to newObject, the recursive copy finds this entry and links to the row being
        // filled instead of copying it again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        DailyChallengeRealmProxyInterface realmObjectSource = (DailyChallengeRealmProxyInterface) newObject;
        DailyChallengeRealmProxyInterface realmObjectCopy = (DailyChallengeRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$compoundKey(realmObjectSource.realmGet$compoundKey());

        // A null source clears the link; a BookData already copied in this operation reuses its
        // cached managed twin; otherwise BookDataRealmProxy.copyOrUpdate copies it with the same
        // update flag. Since realmObject is past construction, realmSet$bookData then demands a
        // valid managed object from this Realm, which each branch supplies.
        BookData bookDataObj = realmObjectSource.realmGet$bookData();
        if (bookDataObj == null) {
            realmObjectCopy.realmSet$bookData(null);
        } else {
            BookData cachebookData = (BookData) cache.get(bookDataObj);
            if (cachebookData != null) {
                realmObjectCopy.realmSet$bookData(cachebookData);
            } else {
                realmObjectCopy.realmSet$bookData(BookDataRealmProxy.copyOrUpdate(realm, bookDataObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$bookCd(realmObjectSource.realmGet$bookCd());
        realmObjectCopy.realmSet$categoryNo(realmObjectSource.realmGet$categoryNo());
        realmObjectCopy.realmSet$trackNo(realmObjectSource.realmGet$trackNo());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$lastChallengeDate(realmObjectSource.realmGet$lastChallengeDate());
        realmObjectCopy.realmSet$passed(realmObjectSource.realmGet$passed());
        realmObjectCopy.realmSet$passedDate(realmObjectSource.realmGet$passedDate());
        realmObjectCopy.realmSet$lastResult(realmObjectSource.realmGet$lastResult());
        realmObjectCopy.realmSet$secondLastResult(realmObjectSource.realmGet$secondLastResult());
        realmObjectCopy.realmSet$inserted(realmObjectSource.realmGet$inserted());
        realmObjectCopy.realmSet$updated(realmObjectSource.realmGet$updated());
        realmObjectCopy.realmSet$roundattempted(realmObjectSource.realmGet$roundattempted());
        realmObjectCopy.realmSet$sentenceInserted(realmObjectSource.realmGet$sentenceInserted());
        realmObjectCopy.realmSet$sentenceMatched(realmObjectSource.realmGet$sentenceMatched());
        realmObjectCopy.realmSet$rate(realmObjectSource.realmGet$rate());
        realmObjectCopy.realmSet$currentTestPassed(realmObjectSource.realmGet$currentTestPassed());
        return realmObject;
    }

    /**
     * Writes an unmanaged DailyChallenge as a new row through the table's native pointer, without
     * building a managed proxy, and returns the row index. An object already managed by a Realm at
     * the same path is not written again; its existing row index is returned. The cache maps each
     * object handled in this operation to its row so the bookData recursion can share rows.
     */
    public static long insert(Realm realm, DailyChallenge object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DailyChallenge.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeColumnInfo columnInfo = (DailyChallengeColumnInfo) realm.getSchema().getColumnInfo(DailyChallenge.class);
        // Column info comes from the Realm's schema rather than from any proxy, because the object
        // being written may be unmanaged and have no columnInfo of its own.
        long rowIndex = OsObject.createRow(table);
        // Caching the row before the fields are written lets later lookups in the same operation,
        // such as the containsKey test in the bulk insert, treat this object as already written.
        cache.put(object, rowIndex);
        DailyChallengeRealmProxyInterface objectProxy = (DailyChallengeRealmProxyInterface) object;
        String realmGet$compoundKey = objectProxy.realmGet$compoundKey();
        // Only non-null values are written; a null leaves the cell as OsObject.createRow created
        // it.
        if (realmGet$compoundKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
        }

        // The linked BookData is inserted first when the cache holds no row for it, and that row
        // index becomes the link target; a null bookData leaves the link unset.
        BookData bookDataObj = objectProxy.realmGet$bookData();
        if (bookDataObj != null) {
            Long cacheitemIndexbookData = cache.get(bookDataObj);
            if (cacheitemIndexbookData == null) {
                cacheitemIndexbookData = BookDataRealmProxy.insert(realm, bookDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookDataIndex, rowIndex, cacheitemIndexbookData, false);
        }

        String realmGet$bookCd = objectProxy.realmGet$bookCd();
        if (realmGet$bookCd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        }

        Integer realmGet$categoryNo = objectProxy.realmGet$categoryNo();
        if (realmGet$categoryNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
        }

        Integer realmGet$trackNo = objectProxy.realmGet$trackNo();
        if (realmGet$trackNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
        }

        Integer realmGet$type = objectProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
        }

        Date realmGet$lastChallengeDate = objectProxy.realmGet$lastChallengeDate();
        if (realmGet$lastChallengeDate != null) {
            // Dates are stored as timestamps from getTime, milliseconds since the epoch; a Date of
            // 1000 ms becomes the timestamp 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, realmGet$lastChallengeDate.getTime(), false);
        }

        Boolean realmGet$passed = objectProxy.realmGet$passed();
        if (realmGet$passed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.passedIndex, rowIndex, realmGet$passed, false);
        }

        Date realmGet$passedDate = objectProxy.realmGet$passedDate();
        if (realmGet$passedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.passedDateIndex, rowIndex, realmGet$passedDate.getTime(), false);
        }

        Integer realmGet$lastResult = objectProxy.realmGet$lastResult();
        if (realmGet$lastResult != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastResultIndex, rowIndex, realmGet$lastResult.longValue(), false);
        }

        Integer realmGet$secondLastResult = objectProxy.realmGet$secondLastResult();
        if (realmGet$secondLastResult != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, realmGet$secondLastResult.longValue(), false);
        }

        Date realmGet$inserted = objectProxy.realmGet$inserted();
        if (realmGet$inserted != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, rowIndex, realmGet$inserted.getTime(), false);
        }

        Date realmGet$updated = objectProxy.realmGet$updated();
        if (realmGet$updated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated.getTime(), false);
        }

        Boolean realmGet$roundattempted = objectProxy.realmGet$roundattempted();
        if (realmGet$roundattempted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, realmGet$roundattempted, false);
        }

        String realmGet$sentenceInserted = objectProxy.realmGet$sentenceInserted();
        if (realmGet$sentenceInserted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, realmGet$sentenceInserted, false);
        }

        String realmGet$sentenceMatched = objectProxy.realmGet$sentenceMatched();
        if (realmGet$sentenceMatched != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, realmGet$sentenceMatched, false);
        }

        Float realmGet$rate = objectProxy.realmGet$rate();
        if (realmGet$rate != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
        }

        Boolean realmGet$currentTestPassed = objectProxy.realmGet$currentTestPassed();
        if (realmGet$currentTestPassed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, realmGet$currentTestPassed, false);
        }
        return rowIndex;
    }

    /**
     * Writes a sequence of DailyChallenge objects by the same rules as the single-object insert,
     * but fetches the table, native pointer and column info once for the whole loop. Each element
     * is cast to DailyChallenge, so an element of another model class raises ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DailyChallenge.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeColumnInfo columnInfo = (DailyChallengeColumnInfo) realm.getSchema().getColumnInfo(DailyChallenge.class);
        DailyChallenge object = null;
        while (objects.hasNext()) {
            object = (DailyChallenge) objects.next();
            // Objects already in the cache are skipped entirely, so a duplicate in the iterator,
            // or one already written through a link, produces one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy already stored at this path is recorded with its existing row index,
                    // so later links to it reuse that row instead of inserting a copy.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                DailyChallengeRealmProxyInterface objectProxy = (DailyChallengeRealmProxyInterface) object;
                String realmGet$compoundKey = objectProxy.realmGet$compoundKey();
                if (realmGet$compoundKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
                }

                BookData bookDataObj = objectProxy.realmGet$bookData();
                if (bookDataObj != null) {
                    Long cacheitemIndexbookData = cache.get(bookDataObj);
                    if (cacheitemIndexbookData == null) {
                        cacheitemIndexbookData = BookDataRealmProxy.insert(realm, bookDataObj, cache);
                    }
                    // The link is written through the Table object here rather than the static
                    // native call used in the single-object insert; the target row index comes
                    // from the same cache-or-insert step.
                    table.setLink(columnInfo.bookDataIndex, rowIndex, cacheitemIndexbookData, false);
                }

                String realmGet$bookCd = objectProxy.realmGet$bookCd();
                if (realmGet$bookCd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
                }

                Integer realmGet$categoryNo = objectProxy.realmGet$categoryNo();
                if (realmGet$categoryNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
                }

                Integer realmGet$trackNo = objectProxy.realmGet$trackNo();
                if (realmGet$trackNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
                }

                Integer realmGet$type = objectProxy.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
                }

                Date realmGet$lastChallengeDate = objectProxy.realmGet$lastChallengeDate();
                if (realmGet$lastChallengeDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, realmGet$lastChallengeDate.getTime(), false);
                }

                Boolean realmGet$passed = objectProxy.realmGet$passed();
                if (realmGet$passed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.passedIndex, rowIndex, realmGet$passed, false);
                }

                Date realmGet$passedDate = objectProxy.realmGet$passedDate();
                if (realmGet$passedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.passedDateIndex, rowIndex, realmGet$passedDate.getTime(), false);
                }

                Integer realmGet$lastResult = objectProxy.realmGet$lastResult();
                if (realmGet$lastResult != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastResultIndex, rowIndex, realmGet$lastResult.longValue(), false);
                }

                Integer realmGet$secondLastResult = objectProxy.realmGet$secondLastResult();
                if (realmGet$secondLastResult != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, realmGet$secondLastResult.longValue(), false);
                }

                Date realmGet$inserted = objectProxy.realmGet$inserted();
                if (realmGet$inserted != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, rowIndex, realmGet$inserted.getTime(), false);
                }

                Date realmGet$updated = objectProxy.realmGet$updated();
                if (realmGet$updated != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated.getTime(), false);
                }

                Boolean realmGet$roundattempted = objectProxy.realmGet$roundattempted();
                if (realmGet$roundattempted != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, realmGet$roundattempted, false);
                }

                String realmGet$sentenceInserted = objectProxy.realmGet$sentenceInserted();
                if (realmGet$sentenceInserted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, realmGet$sentenceInserted, false);
                }

                String realmGet$sentenceMatched = objectProxy.realmGet$sentenceMatched();
                if (realmGet$sentenceMatched != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, realmGet$sentenceMatched, false);
                }

                Float realmGet$rate = objectProxy.realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
                }

                Boolean realmGet$currentTestPassed = objectProxy.realmGet$currentTestPassed();
                if (realmGet$currentTestPassed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, realmGet$currentTestPassed, false);
                }
            }
        }
    }

    /**
     * Follows insert, except that every property is written even when null: null values become
     * explicit null cells, a null bookData clears the link, and linked BookData goes through
     * BookDataRealmProxy.insertOrUpdate. No primary key is looked up, so an object not managed at
     * this path still gets a freshly created row; two calls on one unmanaged object with new
     * caches give two rows.
     */
    public static long insertOrUpdate(Realm realm, DailyChallenge object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DailyChallenge.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeColumnInfo columnInfo = (DailyChallengeColumnInfo) realm.getSchema().getColumnInfo(DailyChallenge.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        DailyChallengeRealmProxyInterface objectProxy = (DailyChallengeRealmProxyInterface) object;
        String realmGet$compoundKey = objectProxy.realmGet$compoundKey();
        if (realmGet$compoundKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
        } else {
            // Writing null explicitly, rather than skipping it as insert does, makes the stored
            // cell reflect a null property whatever value createRow left there.
            Table.nativeSetNull(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, false);
        }

        BookData bookDataObj = objectProxy.realmGet$bookData();
        if (bookDataObj != null) {
            Long cacheitemIndexbookData = cache.get(bookDataObj);
            if (cacheitemIndexbookData == null) {
                cacheitemIndexbookData = BookDataRealmProxy.insertOrUpdate(realm, bookDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookDataIndex, rowIndex, cacheitemIndexbookData, false);
        } else {
            // A null bookData clears the link on the new row, matching the explicit nulls written
            // for the other columns.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bookDataIndex, rowIndex);
        }

        String realmGet$bookCd = objectProxy.realmGet$bookCd();
        if (realmGet$bookCd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
        }

        Integer realmGet$categoryNo = objectProxy.realmGet$categoryNo();
        if (realmGet$categoryNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, false);
        }

        Integer realmGet$trackNo = objectProxy.realmGet$trackNo();
        if (realmGet$trackNo != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
        }

        Integer realmGet$type = objectProxy.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        Date realmGet$lastChallengeDate = objectProxy.realmGet$lastChallengeDate();
        if (realmGet$lastChallengeDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, realmGet$lastChallengeDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, false);
        }

        Boolean realmGet$passed = objectProxy.realmGet$passed();
        if (realmGet$passed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.passedIndex, rowIndex, realmGet$passed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passedIndex, rowIndex, false);
        }

        Date realmGet$passedDate = objectProxy.realmGet$passedDate();
        if (realmGet$passedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.passedDateIndex, rowIndex, realmGet$passedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passedDateIndex, rowIndex, false);
        }

        Integer realmGet$lastResult = objectProxy.realmGet$lastResult();
        if (realmGet$lastResult != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastResultIndex, rowIndex, realmGet$lastResult.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastResultIndex, rowIndex, false);
        }

        Integer realmGet$secondLastResult = objectProxy.realmGet$secondLastResult();
        if (realmGet$secondLastResult != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, realmGet$secondLastResult.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, false);
        }

        Date realmGet$inserted = objectProxy.realmGet$inserted();
        if (realmGet$inserted != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, rowIndex, realmGet$inserted.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insertedIndex, rowIndex, false);
        }

        Date realmGet$updated = objectProxy.realmGet$updated();
        if (realmGet$updated != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, rowIndex, false);
        }

        Boolean realmGet$roundattempted = objectProxy.realmGet$roundattempted();
        if (realmGet$roundattempted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, realmGet$roundattempted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, false);
        }

        String realmGet$sentenceInserted = objectProxy.realmGet$sentenceInserted();
        if (realmGet$sentenceInserted != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, realmGet$sentenceInserted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, false);
        }

        String realmGet$sentenceMatched = objectProxy.realmGet$sentenceMatched();
        if (realmGet$sentenceMatched != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, realmGet$sentenceMatched, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, false);
        }

        Float realmGet$rate = objectProxy.realmGet$rate();
        if (realmGet$rate != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rateIndex, rowIndex, false);
        }

        Boolean realmGet$currentTestPassed = objectProxy.realmGet$currentTestPassed();
        if (realmGet$currentTestPassed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, realmGet$currentTestPassed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table, pointer and column info are fetched once, cached and
     * same-path objects are skipped as in the bulk insert, and every property of each remaining
     * object is written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DailyChallenge.class);
        long tableNativePtr = table.getNativePtr();
        DailyChallengeColumnInfo columnInfo = (DailyChallengeColumnInfo) realm.getSchema().getColumnInfo(DailyChallenge.class);
        DailyChallenge object = null;
        while (objects.hasNext()) {
            object = (DailyChallenge) objects.next();
            // The cache test ensures that an object appearing twice in the iterator, or already
            // written through a BookData link, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                DailyChallengeRealmProxyInterface objectProxy = (DailyChallengeRealmProxyInterface) object;
                String realmGet$compoundKey = objectProxy.realmGet$compoundKey();
                if (realmGet$compoundKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, realmGet$compoundKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.compoundKeyIndex, rowIndex, false);
                }

                BookData bookDataObj = objectProxy.realmGet$bookData();
                if (bookDataObj != null) {
                    Long cacheitemIndexbookData = cache.get(bookDataObj);
                    if (cacheitemIndexbookData == null) {
                        cacheitemIndexbookData = BookDataRealmProxy.insertOrUpdate(realm, bookDataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bookDataIndex, rowIndex, cacheitemIndexbookData, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bookDataIndex, rowIndex);
                }

                String realmGet$bookCd = objectProxy.realmGet$bookCd();
                if (realmGet$bookCd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookCdIndex, rowIndex, realmGet$bookCd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookCdIndex, rowIndex, false);
                }

                Integer realmGet$categoryNo = objectProxy.realmGet$categoryNo();
                if (realmGet$categoryNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, realmGet$categoryNo.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryNoIndex, rowIndex, false);
                }

                Integer realmGet$trackNo = objectProxy.realmGet$trackNo();
                if (realmGet$trackNo != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, realmGet$trackNo.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
                }

                Integer realmGet$type = objectProxy.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }

                Date realmGet$lastChallengeDate = objectProxy.realmGet$lastChallengeDate();
                if (realmGet$lastChallengeDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, realmGet$lastChallengeDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastChallengeDateIndex, rowIndex, false);
                }

                Boolean realmGet$passed = objectProxy.realmGet$passed();
                if (realmGet$passed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.passedIndex, rowIndex, realmGet$passed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.passedIndex, rowIndex, false);
                }

                Date realmGet$passedDate = objectProxy.realmGet$passedDate();
                if (realmGet$passedDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.passedDateIndex, rowIndex, realmGet$passedDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.passedDateIndex, rowIndex, false);
                }

                Integer realmGet$lastResult = objectProxy.realmGet$lastResult();
                if (realmGet$lastResult != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastResultIndex, rowIndex, realmGet$lastResult.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastResultIndex, rowIndex, false);
                }

                Integer realmGet$secondLastResult = objectProxy.realmGet$secondLastResult();
                if (realmGet$secondLastResult != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, realmGet$secondLastResult.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.secondLastResultIndex, rowIndex, false);
                }

                Date realmGet$inserted = objectProxy.realmGet$inserted();
                if (realmGet$inserted != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.insertedIndex, rowIndex, realmGet$inserted.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insertedIndex, rowIndex, false);
                }

                Date realmGet$updated = objectProxy.realmGet$updated();
                if (realmGet$updated != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedIndex, rowIndex, realmGet$updated.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedIndex, rowIndex, false);
                }

                Boolean realmGet$roundattempted = objectProxy.realmGet$roundattempted();
                if (realmGet$roundattempted != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, realmGet$roundattempted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.roundattemptedIndex, rowIndex, false);
                }

                String realmGet$sentenceInserted = objectProxy.realmGet$sentenceInserted();
                if (realmGet$sentenceInserted != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, realmGet$sentenceInserted, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceInsertedIndex, rowIndex, false);
                }

                String realmGet$sentenceMatched = objectProxy.realmGet$sentenceMatched();
                if (realmGet$sentenceMatched != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, realmGet$sentenceMatched, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceMatchedIndex, rowIndex, false);
                }

                Float realmGet$rate = objectProxy.realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.rateIndex, rowIndex, realmGet$rate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rateIndex, rowIndex, false);
                }

                Boolean realmGet$currentTestPassed = objectProxy.realmGet$currentTestPassed();
                if (realmGet$currentTestPassed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, realmGet$currentTestPassed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currentTestPassedIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged DailyChallenge holding the current values of a managed one, following
     * links only up to maxDepth. The cache maps each managed source to its unmanaged copy and the
     * shallowest depth at which that copy was filled, so an object reached along several paths is
     * built once. Called with currentDepth 2 and maxDepth 1, it returns null straight away.
     */
    public static DailyChallenge createDetachedCopy(DailyChallenge realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth beyond maxDepth yields null, which the caller stores as a null
        // link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // see if it's already in cache
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DailyChallenge unmanagedObject;
        if (cachedObject == null) {
            // not in cache
            unmanagedObject = new DailyChallenge();
            // put the new object in cache
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // in cache. Is the cached object useable(i.e. the cached object has data for longer depth)
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (DailyChallenge) cachedObject.object;
            }
            // the cached object doesn't have enough data, need to fill it
            unmanagedObject = (DailyChallenge) cachedObject.object;
            // renew minDepth
            cachedObject.minDepth = currentDepth;
        }
        // Values are read from the managed source through its getters and written through the
        // unmanaged object's own setters, so the copy holds no reference to the Realm row.
        DailyChallengeRealmProxyInterface unmanagedCopy = (DailyChallengeRealmProxyInterface) unmanagedObject;
        DailyChallengeRealmProxyInterface realmSource = (DailyChallengeRealmProxyInterface) realmObject;

        // Deep copy of compoundKey
        unmanagedCopy.realmSet$compoundKey(realmSource.realmGet$compoundKey());

        // Deep copy of bookData
        unmanagedCopy.realmSet$bookData(BookDataRealmProxy.createDetachedCopy(realmSource.realmGet$bookData(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bookCd
        unmanagedCopy.realmSet$bookCd(realmSource.realmGet$bookCd());

        // Deep copy of categoryNo
        unmanagedCopy.realmSet$categoryNo(realmSource.realmGet$categoryNo());

        // Deep copy of trackNo
        unmanagedCopy.realmSet$trackNo(realmSource.realmGet$trackNo());

        // Deep copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of lastChallengeDate
        unmanagedCopy.realmSet$lastChallengeDate(realmSource.realmGet$lastChallengeDate());

        // Deep copy of passed
        unmanagedCopy.realmSet$passed(realmSource.realmGet$passed());

        // Deep copy of passedDate
        unmanagedCopy.realmSet$passedDate(realmSource.realmGet$passedDate());

        // Deep copy of lastResult
        unmanagedCopy.realmSet$lastResult(realmSource.realmGet$lastResult());

        // Deep copy of secondLastResult
        unmanagedCopy.realmSet$secondLastResult(realmSource.realmGet$secondLastResult());

        // Deep copy of inserted
        unmanagedCopy.realmSet$inserted(realmSource.realmGet$inserted());

        // Deep copy of updated
        unmanagedCopy.realmSet$updated(realmSource.realmGet$updated());

        // Deep copy of roundattempted
        unmanagedCopy.realmSet$roundattempted(realmSource.realmGet$roundattempted());

        // Deep copy of sentenceInserted
        unmanagedCopy.realmSet$sentenceInserted(realmSource.realmGet$sentenceInserted());

        // Deep copy of sentenceMatched
        unmanagedCopy.realmSet$sentenceMatched(realmSource.realmGet$sentenceMatched());

        // Deep copy of rate
        unmanagedCopy.realmSet$rate(realmSource.realmGet$rate());

        // Deep copy of currentTestPassed
        unmanagedCopy.realmSet$currentTestPassed(realmSource.realmGet$currentTestPassed());

        // The same instance is returned whether it was new or taken from the cache and refilled at
        // a shallower depth.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" once RealmObject.isValid reports false, and otherwise lists each
     * property as {name:value} inside "DailyChallenge = proxy[...]", printing null for empty
     * values. The bookData link prints only the type name BookData, so formatting never walks into
     * the linked object. Each non-null getter is called twice, once for the test and once for the
     * value.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DailyChallenge = proxy[");
        stringBuilder.append("{compoundKey:");
        stringBuilder.append(realmGet$compoundKey() != null ? realmGet$compoundKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookData:");
        stringBuilder.append(realmGet$bookData() != null ? "BookData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookCd:");
        stringBuilder.append(realmGet$bookCd() != null ? realmGet$bookCd() : "null");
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
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastChallengeDate:");
        stringBuilder.append(realmGet$lastChallengeDate() != null ? realmGet$lastChallengeDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passed:");
        stringBuilder.append(realmGet$passed() != null ? realmGet$passed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passedDate:");
        stringBuilder.append(realmGet$passedDate() != null ? realmGet$passedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastResult:");
        stringBuilder.append(realmGet$lastResult() != null ? realmGet$lastResult() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondLastResult:");
        stringBuilder.append(realmGet$secondLastResult() != null ? realmGet$secondLastResult() : "null");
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
        stringBuilder.append("{roundattempted:");
        stringBuilder.append(realmGet$roundattempted() != null ? realmGet$roundattempted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceInserted:");
        stringBuilder.append(realmGet$sentenceInserted() != null ? realmGet$sentenceInserted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceMatched:");
        stringBuilder.append(realmGet$sentenceMatched() != null ? realmGet$sentenceMatched() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rate:");
        stringBuilder.append(realmGet$rate() != null ? realmGet$rate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentTestPassed:");
        stringBuilder.append(realmGet$currentTestPassed() != null ? realmGet$currentTestPassed() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state so static helpers and other proxies can reach this object's Realm
     * and row; it is null before realm$injectObjectContext runs.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its values: Realm file path, table name and row index
     * are folded in with the multiplier 31, starting from 17. Two proxies for the same row in the
     * same file therefore hash alike, which matches equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR-ing its high half into its low half;
        // for rowIndex 4294967299 (2^32 + 3) that gives 4294967299 ^ 1 = 4294967298, whose int
        // cast is 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same runtime class and point at the same row index
     * of the same table in the Realm file at the same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class test means an unmanaged DailyChallenge, whose class differs from this
        // proxy's, never equals a proxy, even when its values match.
        if (o == null || getClass() != o.getClass()) return false;

        DailyChallengeRealmProxy aDailyChallenge = (DailyChallengeRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDailyChallenge.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDailyChallenge.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already matched, the row index alone decides equality, so two
        // proxies obtained separately for one row compare equal.
        return proxyState.getRow$realm().getIndex() == aDailyChallenge.proxyState.getRow$realm().getIndex();
    }
}
