/*
 * Maps the BookData entity onto a Realm table row. The proxy subclass sends every field get and
 * set through a ProxyState that holds the owning Realm and the Row, using column indexes cached in
 * BookDataColumnInfo. The static methods build the expected schema and turn JSON, either a whole
 * JSONObject or a stream, into managed objects. They also copy unmanaged object graphs into a
 * Realm, bulk-insert graphs straight into native tables, and make detached copies up to a depth
 * limit. Linked Book, BookCategory, UserBook, UserBookData and the BookDialogue list are handled
 * by the matching methods of their own proxy classes, which share one identity cache per operation
 * so a source object met twice maps to one row. Setters behave differently while the object is
 * still under construction, which is when entity default values arrive.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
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
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class BookDataRealmProxy extends BookData
    implements RealmObjectProxy, BookDataRealmProxyInterface {

    /**
     * Built once when the class loads, before the FIELD_NAMES static block below runs. Because of
     * that order, createExpectedObjectSchemaInfo must not read FIELD_NAMES, which is still null at
     * this point. The instance is handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Names of the 26 persisted properties in schema order. The static block fills the list and
     * then wraps it read-only, so callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("book");
        fieldNames.add("modeType");
        fieldNames.add("category");
        fieldNames.add("trackNo");
        fieldNames.add("trackName");
        fieldNames.add("english");
        fieldNames.add("japanese");
        fieldNames.add("sentence");
        fieldNames.add("sentenceJa");
        fieldNames.add("soundFilenameE");
        fieldNames.add("soundFilenameJ");
        fieldNames.add("soundFilenameR");
        fieldNames.add("soundFilenameS");
        fieldNames.add("userBook");
        fieldNames.add("userBookData");
        fieldNames.add("dialogues");
        fieldNames.add("sentenceAnotherIos");
        fieldNames.add("sentenceAnother");
        fieldNames.add("contextualString");
        fieldNames.add("replaceFrom");
        fieldNames.add("replaceTo");
        fieldNames.add("enJaAnswerCorrect");
        fieldNames.add("enJaAnswer1");
        fieldNames.add("enJaAnswer2");
        fieldNames.add("enJaAnswer3");
        fieldNames.add("passageModeRelationKey");
        // Wrapping keeps the shared list immutable. A new property needs its name added here, in
        // createExpectedObjectSchemaInfo and in BookDataColumnInfo, or the three will disagree on
        // what the table holds.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for this object's table, taken from the thread's object context during
     * injection. Every accessor reads its column index from here rather than looking columns up by
     * name.
     */
    private BookDataColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the Row, and the construction flags (acceptDefaultValue,
     * excludeFields, under-construction state). It stays null until realm$injectObjectContext
     * runs, so any accessor called before that fails with a NullPointerException.
     */
    private ProxyState<BookData> proxyState;
    /**
     * Lazily built wrapper over the dialogues link list. realmGet$dialogues creates it on first
     * access and returns the same instance on every later call on this proxy.
     */
    private RealmList<BookDialogue> dialoguesRealmList;

    /**
     * Runs after the BookData superclass constructor, so any setter calls made by that constructor
     * see isUnderConstruction() as true. This body then ends that phase. It dereferences
     * proxyState, so injection must already have happened before this body runs.
     */
    BookDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, the row, the default-value flag and the excluded fields from the per-thread
     * RealmObjectContext prepared by the creator of this proxy. It then stores all of them in a
     * fresh ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent. A second call keeps the first context instead of rebinding
        // the proxy to whatever the thread-local holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is a thread-local, so the creator must have filled it on this
        // same thread just before constructing the proxy. The values are copied out here once and
        // never read from the context again.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BookDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BookData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null for an empty link; otherwise it asks the Realm for a Book wrapper over the
     * linked row index. The false flag and the empty exclusion list are the same kinds of values
     * ProxyState keeps as acceptDefaultValue and excludeFields. They stop the wrapper's
     * construction from writing defaults over the stored Book row.
     */
    @SuppressWarnings("cast")
    public Book realmGet$book() {
        proxyState.getRealm$realm().checkIfValid();
        // Checked first so that an unset link maps to a Java null and getLink is only asked for a
        // row that exists.
        if (proxyState.getRow$realm().isNullLink(columnInfo.bookIndex)) {
            return null;
        }
        return (Book) proxyState.getRealm$realm().get(Book.class, proxyState.getRow$realm().getLink(columnInfo.bookIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. During construction it accepts an unmanaged value and persists it. After
     * construction it accepts only managed, live objects from the same Realm instance.
     */
    public void realmSet$book(Book value) {
        if (proxyState.isUnderConstruction()) {
            // copy() creates its object with acceptDefaultValue false, so entity defaults are
            // dropped here and copy() writes the real values afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "book" in this list when its JSON carries a book
            // key. Skipping the default here avoids saving a Book that the JSON value would
            // replace at once.
            if (proxyState.getExcludeFields$realm().contains("book")) {
                return;
            }
            // An unmanaged default Book is saved into the Realm first so that a row index exists
            // to link to. This cast needs the owning instance to be a Realm, not some other
            // BaseRealm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            // A null value, whether a default or not, clears the link column.
            if (value == null) {
                row.nullifyLink(columnInfo.bookIndex);
            } else {
                // The value must still be live even after copying; a deleted object, or one from a
                // closed Realm, is rejected with IllegalArgumentException.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // This is a reference comparison. A Book managed by any other Realm instance is
                // rejected, even one opened on the same file, because a row index is only linked
                // within one instance.
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Writes through the Table and passes true for the final flag, the same flag the
                // insert methods pass as false. Every construction-time write in this file uses
                // true.
                row.getTable().setLink(columnInfo.bookIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Normal path: checkIfValid throws before any row access if the Realm cannot be used from
        // here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bookIndex);
            // Null always clears the link and returns without further checks.
            return;
        }
        // Nothing is copied on this path. An unmanaged Book must first be saved by the caller, for
        // example with copyToRealm, or this throws.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target's row index. The Book object passed in is not kept by this proxy.
        proxyState.getRow$realm().setLink(columnInfo.bookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the stored long and narrows it with an int cast. A stored value outside int range
     * therefore wraps: 4294967297 (2^32 + 1) comes back as 1. The result is never null because it
     * is boxed from a primitive.
     */
    public Integer realmGet$modeType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.modeTypeIndex);
    }

    /**
     * modeType is a required column, so null is rejected on both paths instead of being stored.
     */
    public void realmSet$modeType(Integer value) {
        // Scalar setters check only acceptDefaultValue. excludeFields is consulted only for link
        // fields, so a JSON import still writes a modeType default before the JSON value
        // overwrites it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null default throws too; only a non-null Integer can be written while
            // constructing.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modeType' to null.");
            } else {
                // Default-value write for the integer column, reached only while constructing with
                // defaults accepted.
                row.getTable().setLong(columnInfo.modeTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'modeType' to null.");
        } else {
            proxyState.getRow$realm().setLong(columnInfo.modeTypeIndex, value);
        }
    }

    /**
     * Same lookup as realmGet$book, but for the BookCategory link column.
     */
    @SuppressWarnings("cast")
    public BookCategory realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryIndex)) {
            return null;
        }
        return (BookCategory) proxyState.getRealm$realm().get(BookCategory.class, proxyState.getRow$realm().getLink(columnInfo.categoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows realmSet$book step for step, with "category" as the exclusion key. An unmanaged
     * default category is copied into the Realm during construction.
     */
    public void realmSet$category(BookCategory value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("category")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.categoryIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.categoryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.categoryIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.categoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * trackNo is read as a long and cast to int, with the same wrap-around as modeType for stored
     * values out of int range.
     */
    public Integer realmGet$trackNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.trackNoIndex);
    }

    /**
     * Required integer: null throws IllegalArgumentException in both construction mode and normal
     * mode.
     */
    public void realmSet$trackNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackNo' to null.");
            } else {
                row.getTable().setLong(columnInfo.trackNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'trackNo' to null.");
        } else {
            proxyState.getRow$realm().setLong(columnInfo.trackNoIndex, value);
        }
    }

    /**
     * trackName is a required string column, so this getter has no null handling of its own and
     * returns whatever the row holds.
     */
    public String realmGet$trackName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.trackNameIndex);
    }

    /**
     * Unlike the optional strings that follow, null is refused here rather than written as a null
     * cell.
     */
    public void realmSet$trackName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackName' to null.");
            } else {
                row.getTable().setString(columnInfo.trackNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'trackName' to null.");
        } else {
            proxyState.getRow$realm().setString(columnInfo.trackNameIndex, value);
        }
    }

    /**
     * Optional string: a null cell comes back as a Java null.
     */
    public String realmGet$english() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.englishIndex);
    }

    /**
     * Nullable string setter. Null becomes a setNull on the column, and any other value is stored
     * exactly as given.
     */
    public void realmSet$english(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The construction path uses Table.setNull with the default flag, so even a null
            // counts as a default-value write.
            if (value == null) {
                row.getTable().setNull(columnInfo.englishIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.englishIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The managed path goes through the Row after checkIfValid, for both the null and the
        // non-null case.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.englishIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.englishIndex, value);
        }
    }

    /**
     * Reads the japanese column; it returns null when the cell is unset or null.
     */
    public String realmGet$japanese() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.japaneseIndex);
    }

    /**
     * Same nullable pattern as realmSet$english, applied to the japanese column.
     */
    public void realmSet$japanese(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.japaneseIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.japaneseIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.japaneseIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.japaneseIndex, value);
        }
    }

    /**
     * Returns the sentence cell, or null when it was never set or was set to null.
     */
    public String realmGet$sentence() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceIndex);
    }

    /**
     * Nullable setter for sentence. No content validation is done; any String is written as it is.
     */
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
     * Reads the sentenceJa column, which may be null.
     */
    public String realmGet$sentenceJa() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceJaIndex);
    }

    /**
     * Nullable setter for sentenceJa. Construction-time writes are dropped entirely when defaults
     * are not accepted.
     */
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
     * soundFilenameE is an optional string column. The proxy does no file checks and only stores
     * the text.
     */
    public String realmGet$soundFilenameE() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.soundFilenameEIndex);
    }

    /**
     * Nullable setter. A null writes an explicit null cell, so a later read returns null.
     */
    public void realmSet$soundFilenameE(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.soundFilenameEIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.soundFilenameEIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.soundFilenameEIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.soundFilenameEIndex, value);
        }
    }

    /**
     * Reads soundFilenameJ through the cached index soundFilenameJIndex.
     */
    public String realmGet$soundFilenameJ() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.soundFilenameJIndex);
    }

    /**
     * Same null handling as soundFilenameE, applied to soundFilenameJ.
     */
    public void realmSet$soundFilenameJ(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.soundFilenameJIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.soundFilenameJIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.soundFilenameJIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.soundFilenameJIndex, value);
        }
    }

    /**
     * Reads soundFilenameR and returns null for a null cell.
     */
    public String realmGet$soundFilenameR() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.soundFilenameRIndex);
    }

    /**
     * Nullable setter for soundFilenameR, with the usual construction branch and managed branch.
     */
    public void realmSet$soundFilenameR(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.soundFilenameRIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.soundFilenameRIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.soundFilenameRIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.soundFilenameRIndex, value);
        }
    }

    /**
     * Reads soundFilenameS, which is an optional column.
     */
    public String realmGet$soundFilenameS() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.soundFilenameSIndex);
    }

    /**
     * Nullable setter for soundFilenameS. In construction mode with defaults rejected, the value
     * is dropped.
     */
    public void realmSet$soundFilenameS(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.soundFilenameSIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.soundFilenameSIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.soundFilenameSIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.soundFilenameSIndex, value);
        }
    }

    /**
     * Resolves the userBook link to a UserBook wrapper, or returns null when the link is unset.
     */
    @SuppressWarnings("cast")
    public UserBook realmGet$userBook() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userBookIndex)) {
            return null;
        }
        return (UserBook) proxyState.getRealm$realm().get(UserBook.class, proxyState.getRow$realm().getLink(columnInfo.userBookIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with "userBook" as the exclusion key. It has the same copy-on-construction step
     * and the same same-Realm checks as realmSet$book.
     */
    public void realmSet$userBook(UserBook value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("userBook")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userBookIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.userBookIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userBookIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.userBookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Resolves the userBookData link, or returns null when the link is unset.
     */
    @SuppressWarnings("cast")
    public UserBookData realmGet$userBookData() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userBookDataIndex)) {
            return null;
        }
        return (UserBookData) proxyState.getRealm$realm().get(UserBookData.class, proxyState.getRow$realm().getLink(columnInfo.userBookDataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for userBookData. The excludeFields check compares the exact property name, so
     * renaming the property means changing this string too.
     */
    public void realmSet$userBookData(UserBookData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("userBookData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userBookDataIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.userBookDataIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userBookDataIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.userBookDataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Builds the RealmList over the row's link view on first access and reuses it afterwards, so
     * all callers share one list object. Because it wraps the link view and not a snapshot, it
     * reflects later changes to the row's links.
     */
    public RealmList<BookDialogue> realmGet$dialogues() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (dialoguesRealmList != null) {
            return dialoguesRealmList;
        } else {
            // The link view is fetched only when the cache is empty. Nothing in this class resets
            // the cache, so a list once built stays bound to this row for the life of the proxy.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.dialoguesIndex);
            dialoguesRealmList = new RealmList<BookDialogue>(BookDialogue.class, linkView, proxyState.getRealm$realm());
            return dialoguesRealmList;
        }
    }

    /**
     * Replaces the whole list: existing links are cleared and each element is re-added in order.
     * During construction, an unmanaged list is first rebuilt with each unmanaged item copied into
     * the Realm.
     */
    public void realmSet$dialogues(RealmList<BookDialogue> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // "dialogues" is excluded when the JSON object has that key, so a default list is not
            // persisted only to be wiped a moment later.
            if (proxyState.getExcludeFields$realm().contains("dialogues")) {
                return;
            }
            // A managed list passes through untouched; only an unmanaged list needs its items
            // saved first.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<BookDialogue> original = value;
                // A new unmanaged list collects the already-managed items and the fresh copies,
                // and the caller's list is left as it was.
                value = new RealmList<BookDialogue>();
                for (BookDialogue item : original) {
                    // Null items and managed items are added unchanged, and only unmanaged items
                    // are copied into the Realm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // There is no return after the construction block, so both paths fall through to this
        // shared code that rewrites the link list.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.dialoguesIndex);
        // Clearing happens before the null check, so a null value empties the list rather than
        // leaving it untouched.
        links.clear();
        if (value == null) {
            return;
        }
        // Every element must be managed, live and from this Realm instance. The clear has already
        // happened, so when an element fails, the list holds only the elements added before it.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only each element's row index is stored, appended in iteration order.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads sentenceAnotherIos; it returns null when the cell is unset.
     */
    public String realmGet$sentenceAnotherIos() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceAnotherIosIndex);
    }

    /**
     * Nullable setter: a null writes a null cell in both branches.
     */
    public void realmSet$sentenceAnotherIos(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceAnotherIosIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sentenceAnotherIosIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceAnotherIosIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sentenceAnotherIosIndex, value);
        }
    }

    /**
     * Reads sentenceAnother, which may be null.
     */
    public String realmGet$sentenceAnother() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceAnotherIndex);
    }

    /**
     * Nullable setter for sentenceAnother, with the same branching as the other optional strings.
     */
    public void realmSet$sentenceAnother(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sentenceAnotherIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sentenceAnotherIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sentenceAnotherIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sentenceAnotherIndex, value);
        }
    }

    /**
     * Reads contextualString, which may be null.
     */
    public String realmGet$contextualString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contextualStringIndex);
    }

    /**
     * Nullable setter for contextualString; the content is stored verbatim.
     */
    public void realmSet$contextualString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contextualStringIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.contextualStringIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.contextualStringIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.contextualStringIndex, value);
        }
    }

    /**
     * Reads replaceFrom, which may be null.
     */
    public String realmGet$replaceFrom() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.replaceFromIndex);
    }

    /**
     * Nullable setter for replaceFrom. The proxy applies no pairing rule with replaceTo, and each
     * column is stored on its own.
     */
    public void realmSet$replaceFrom(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.replaceFromIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.replaceFromIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.replaceFromIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.replaceFromIndex, value);
        }
    }

    /**
     * Reads replaceTo, which may be null.
     */
    public String realmGet$replaceTo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.replaceToIndex);
    }

    /**
     * Nullable setter for replaceTo; the value is written independently of replaceFrom.
     */
    public void realmSet$replaceTo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.replaceToIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.replaceToIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.replaceToIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.replaceToIndex, value);
        }
    }

    /**
     * Reads enJaAnswerCorrect, which may be null.
     */
    public String realmGet$enJaAnswerCorrect() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.enJaAnswerCorrectIndex);
    }

    /**
     * Nullable setter. Nothing ties enJaAnswerCorrect to enJaAnswer1 to enJaAnswer3; each column
     * is independent.
     */
    public void realmSet$enJaAnswerCorrect(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enJaAnswerCorrectIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.enJaAnswerCorrectIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enJaAnswerCorrectIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.enJaAnswerCorrectIndex, value);
        }
    }

    /**
     * Reads enJaAnswer1, which may be null.
     */
    public String realmGet$enJaAnswer1() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.enJaAnswer1Index);
    }

    /**
     * Nullable setter for enJaAnswer1.
     */
    public void realmSet$enJaAnswer1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enJaAnswer1Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.enJaAnswer1Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enJaAnswer1Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.enJaAnswer1Index, value);
        }
    }

    /**
     * Reads enJaAnswer2, which may be null.
     */
    public String realmGet$enJaAnswer2() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.enJaAnswer2Index);
    }

    /**
     * Nullable setter for enJaAnswer2, with the same two branches as the other optional strings.
     */
    public void realmSet$enJaAnswer2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enJaAnswer2Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.enJaAnswer2Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enJaAnswer2Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.enJaAnswer2Index, value);
        }
    }

    /**
     * Reads enJaAnswer3, which may be null.
     */
    public String realmGet$enJaAnswer3() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.enJaAnswer3Index);
    }

    /**
     * Nullable setter for enJaAnswer3.
     */
    public void realmSet$enJaAnswer3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enJaAnswer3Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.enJaAnswer3Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enJaAnswer3Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.enJaAnswer3Index, value);
        }
    }

    /**
     * Reads passageModeRelationKey; it returns null when the cell is unset.
     */
    public String realmGet$passageModeRelationKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.passageModeRelationKeyIndex);
    }

    /**
     * Last of the nullable string setters. On the managed path, writes go through checkIfValid
     * first.
     */
    public void realmSet$passageModeRelationKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.passageModeRelationKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.passageModeRelationKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.passageModeRelationKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.passageModeRelationKeyIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects. Link properties name their target class, and each
     * scalar property gets three flags. Only the last flag is ever true here, for modeType,
     * trackNo and trackName, which are exactly the columns whose setters refuse null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BookData");
        // Link properties carry no required flag; the setters' nullifyLink branches rely on OBJECT
        // links being allowed to be empty.
        builder.addPersistedLinkProperty("book", RealmFieldType.OBJECT, "Book");
        // The trailing true marks modeType as required, which matches realmSet$modeType throwing
        // on null.
        builder.addPersistedProperty("modeType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "BookCategory");
        builder.addPersistedProperty("trackNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("trackName", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("english", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("japanese", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentence", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceJa", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soundFilenameE", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soundFilenameJ", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soundFilenameR", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soundFilenameS", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("userBook", RealmFieldType.OBJECT, "UserBook");
        builder.addPersistedLinkProperty("userBookData", RealmFieldType.OBJECT, "UserBookData");
        // LIST makes dialogues a to-many link to BookDialogue rows. The list is read and written
        // through a LinkView.
        builder.addPersistedLinkProperty("dialogues", RealmFieldType.LIST, "BookDialogue");
        builder.addPersistedProperty("sentenceAnotherIos", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceAnother", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("contextualString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("replaceFrom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("replaceTo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("enJaAnswerCorrect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("enJaAnswer1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("enJaAnswer2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("enJaAnswer3", RealmFieldType.STRING, false, false, false);
        // passageModeRelationKey is the last of 26 properties, the same count passed to the
        // BookDataColumnInfo base constructor.
        builder.addPersistedProperty("passageModeRelationKey", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; no new schema object is created per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes against the given schema. It produces the BookDataColumnInfo type
     * that realm$injectObjectContext expects to find in the object context.
     */
    public static BookDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookDataColumnInfo(schemaInfo);
    }

    /**
     * Internal table name: the class name with a class_ prefix. The schema info above uses the
     * bare name BookData.
     */
    public static String getTableName() {
        return "class_BookData";
    }

    /**
     * Returns the shared read-only list; an attempt to modify it throws
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed BookData from a JSONObject and sets only the keys present, so absent
     * keys keep whatever default was written during construction. Nested objects are created
     * through the linked classes' own JSON methods, which receive update. Nothing here looks up an
     * existing BookData, so each call adds a row.
     */
    @SuppressWarnings("cast")
    public static BookData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link fields (book, category, userBook, userBookData,
        // dialogues), whose setters are the only ones that honour exclusion. A JSON object with
        // book and dialogues keys yields [book, dialogues].
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("book")) {
            excludeFields.add("book");
        }
        if (json.has("category")) {
            excludeFields.add("category");
        }
        if (json.has("userBook")) {
            excludeFields.add("userBook");
        }
        if (json.has("userBookData")) {
            excludeFields.add("userBookData");
        }
        if (json.has("dialogues")) {
            excludeFields.add("dialogues");
        }
        // acceptDefaultValue is true, so construction-time defaults are written for every field
        // except the links listed in excludeFields.
        BookData obj = realm.createObjectInternal(BookData.class, true, excludeFields);

        final BookDataRealmProxyInterface objProxy = (BookDataRealmProxyInterface) obj;
        if (json.has("book")) {
            // An explicit JSON null clears the link, whereas an absent key leaves the default in
            // place.
            if (json.isNull("book")) {
                objProxy.realmSet$book(null);
            } else {
                // The nested JSON object becomes a managed Book first, so realmSet$book receives
                // an object from this same Realm and passes the same-instance check.
                Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                objProxy.realmSet$book(bookObj);
            }
        }
        if (json.has("modeType")) {
            if (json.isNull("modeType")) {
                // A JSON null for this required integer reaches realmSet$modeType and throws
                // IllegalArgumentException instead of being stored.
                objProxy.realmSet$modeType(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int, and the
                // exception propagates to the caller.
                objProxy.realmSet$modeType((int) json.getInt("modeType"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                BookCategory categoryObj = BookCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                objProxy.realmSet$category(categoryObj);
            }
        }
        if (json.has("trackNo")) {
            if (json.isNull("trackNo")) {
                objProxy.realmSet$trackNo(null);
            } else {
                objProxy.realmSet$trackNo((int) json.getInt("trackNo"));
            }
        }
        if (json.has("trackName")) {
            if (json.isNull("trackName")) {
                // A null trackName throws, because the setter rejects null for this required
                // column.
                objProxy.realmSet$trackName(null);
            } else {
                // JSONObject.getString can return non-string values as their text form, so a
                // number here is stored as its digits.
                objProxy.realmSet$trackName((String) json.getString("trackName"));
            }
        }
        if (json.has("english")) {
            if (json.isNull("english")) {
                // For optional strings like english, a JSON null stores a null cell.
                objProxy.realmSet$english(null);
            } else {
                objProxy.realmSet$english((String) json.getString("english"));
            }
        }
        if (json.has("japanese")) {
            if (json.isNull("japanese")) {
                objProxy.realmSet$japanese(null);
            } else {
                objProxy.realmSet$japanese((String) json.getString("japanese"));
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
        if (json.has("soundFilenameE")) {
            if (json.isNull("soundFilenameE")) {
                objProxy.realmSet$soundFilenameE(null);
            } else {
                objProxy.realmSet$soundFilenameE((String) json.getString("soundFilenameE"));
            }
        }
        if (json.has("soundFilenameJ")) {
            if (json.isNull("soundFilenameJ")) {
                objProxy.realmSet$soundFilenameJ(null);
            } else {
                objProxy.realmSet$soundFilenameJ((String) json.getString("soundFilenameJ"));
            }
        }
        if (json.has("soundFilenameR")) {
            if (json.isNull("soundFilenameR")) {
                objProxy.realmSet$soundFilenameR(null);
            } else {
                objProxy.realmSet$soundFilenameR((String) json.getString("soundFilenameR"));
            }
        }
        if (json.has("soundFilenameS")) {
            if (json.isNull("soundFilenameS")) {
                objProxy.realmSet$soundFilenameS(null);
            } else {
                objProxy.realmSet$soundFilenameS((String) json.getString("soundFilenameS"));
            }
        }
        if (json.has("userBook")) {
            if (json.isNull("userBook")) {
                // Same pattern as book, applied to the UserBook link.
                objProxy.realmSet$userBook(null);
            } else {
                UserBook userBookObj = UserBookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userBook"), update);
                objProxy.realmSet$userBook(userBookObj);
            }
        }
        if (json.has("userBookData")) {
            if (json.isNull("userBookData")) {
                objProxy.realmSet$userBookData(null);
            } else {
                UserBookData userBookDataObj = UserBookDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("userBookData"), update);
                objProxy.realmSet$userBookData(userBookDataObj);
            }
        }
        if (json.has("dialogues")) {
            // A JSON null for dialogues goes to the setter, which clears the link list and adds
            // nothing.
            if (json.isNull("dialogues")) {
                objProxy.realmSet$dialogues(null);
            } else {
                // Existing items, such as those of a default list, are removed first, so the
                // result holds exactly the array's elements in array order. An empty array leaves
                // an empty list.
                objProxy.realmGet$dialogues().clear();
                // getJSONArray throws JSONException when the value is not an array.
                JSONArray array = json.getJSONArray("dialogues");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; otherwise getJSONObject throws
                    // JSONException.
                    BookDialogue item = BookDialogueRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$dialogues().add(item);
                }
            }
        }
        if (json.has("sentenceAnotherIos")) {
            if (json.isNull("sentenceAnotherIos")) {
                objProxy.realmSet$sentenceAnotherIos(null);
            } else {
                objProxy.realmSet$sentenceAnotherIos((String) json.getString("sentenceAnotherIos"));
            }
        }
        if (json.has("sentenceAnother")) {
            if (json.isNull("sentenceAnother")) {
                objProxy.realmSet$sentenceAnother(null);
            } else {
                objProxy.realmSet$sentenceAnother((String) json.getString("sentenceAnother"));
            }
        }
        if (json.has("contextualString")) {
            if (json.isNull("contextualString")) {
                objProxy.realmSet$contextualString(null);
            } else {
                objProxy.realmSet$contextualString((String) json.getString("contextualString"));
            }
        }
        if (json.has("replaceFrom")) {
            if (json.isNull("replaceFrom")) {
                objProxy.realmSet$replaceFrom(null);
            } else {
                objProxy.realmSet$replaceFrom((String) json.getString("replaceFrom"));
            }
        }
        if (json.has("replaceTo")) {
            if (json.isNull("replaceTo")) {
                objProxy.realmSet$replaceTo(null);
            } else {
                objProxy.realmSet$replaceTo((String) json.getString("replaceTo"));
            }
        }
        if (json.has("enJaAnswerCorrect")) {
            if (json.isNull("enJaAnswerCorrect")) {
                objProxy.realmSet$enJaAnswerCorrect(null);
            } else {
                objProxy.realmSet$enJaAnswerCorrect((String) json.getString("enJaAnswerCorrect"));
            }
        }
        if (json.has("enJaAnswer1")) {
            if (json.isNull("enJaAnswer1")) {
                objProxy.realmSet$enJaAnswer1(null);
            } else {
                objProxy.realmSet$enJaAnswer1((String) json.getString("enJaAnswer1"));
            }
        }
        if (json.has("enJaAnswer2")) {
            if (json.isNull("enJaAnswer2")) {
                objProxy.realmSet$enJaAnswer2(null);
            } else {
                objProxy.realmSet$enJaAnswer2((String) json.getString("enJaAnswer2"));
            }
        }
        if (json.has("enJaAnswer3")) {
            if (json.isNull("enJaAnswer3")) {
                objProxy.realmSet$enJaAnswer3(null);
            } else {
                objProxy.realmSet$enJaAnswer3((String) json.getString("enJaAnswer3"));
            }
        }
        if (json.has("passageModeRelationKey")) {
            if (json.isNull("passageModeRelationKey")) {
                objProxy.realmSet$passageModeRelationKey(null);
            } else {
                objProxy.realmSet$passageModeRelationKey((String) json.getString("passageModeRelationKey"));
            }
        }
        // The returned object is the managed proxy created above, not an unmanaged copy.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged BookData, then copies the whole object into the
     * Realm with one copyToRealm call at the end.
     */
    @SuppressWarnings("cast")
    public static BookData createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // obj is a plain BookData, not a proxy, so the setters used below are the entity's own and
        // none of the proxy checks above apply until the final copy.
        BookData obj = new BookData();
        final BookDataRealmProxyInterface objProxy = (BookDataRealmProxyInterface) obj;
        // beginObject requires the reader to be at the start of an object; the loop runs until the
        // matching end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("book")) {
                // peek chooses between a null token and a real value. A null token must still be
                // consumed with skipValue, or the reader would stay on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$book(null);
                } else {
                    // The nested proxy consumes the whole sub-object from the same reader, and the
                    // Book it returns is set on the unmanaged parent.
                    Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$book(bookObj);
                }
            } else if (name.equals("modeType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modeType(null);
                } else {
                    // nextInt fails with an exception when the token cannot be read as an int.
                    objProxy.realmSet$modeType((int) reader.nextInt());
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                } else {
                    BookCategory categoryObj = BookCategoryRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$category(categoryObj);
                }
            } else if (name.equals("trackNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$trackNo(null);
                } else {
                    objProxy.realmSet$trackNo((int) reader.nextInt());
                }
            } else if (name.equals("trackName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$trackName(null);
                } else {
                    objProxy.realmSet$trackName((String) reader.nextString());
                }
            } else if (name.equals("english")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$english(null);
                } else {
                    objProxy.realmSet$english((String) reader.nextString());
                }
            } else if (name.equals("japanese")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$japanese(null);
                } else {
                    objProxy.realmSet$japanese((String) reader.nextString());
                }
            } else if (name.equals("sentence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sentence(null);
                } else {
                    objProxy.realmSet$sentence((String) reader.nextString());
                }
            } else if (name.equals("sentenceJa")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sentenceJa(null);
                } else {
                    objProxy.realmSet$sentenceJa((String) reader.nextString());
                }
            } else if (name.equals("soundFilenameE")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$soundFilenameE(null);
                } else {
                    objProxy.realmSet$soundFilenameE((String) reader.nextString());
                }
            } else if (name.equals("soundFilenameJ")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$soundFilenameJ(null);
                } else {
                    objProxy.realmSet$soundFilenameJ((String) reader.nextString());
                }
            } else if (name.equals("soundFilenameR")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$soundFilenameR(null);
                } else {
                    objProxy.realmSet$soundFilenameR((String) reader.nextString());
                }
            } else if (name.equals("soundFilenameS")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$soundFilenameS(null);
                } else {
                    objProxy.realmSet$soundFilenameS((String) reader.nextString());
                }
            } else if (name.equals("userBook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userBook(null);
                } else {
                    UserBook userBookObj = UserBookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$userBook(userBookObj);
                }
            } else if (name.equals("userBookData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userBookData(null);
                } else {
                    UserBookData userBookDataObj = UserBookDataRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$userBookData(userBookDataObj);
                }
            } else if (name.equals("dialogues")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null dialogues token sets the list to null on the unmanaged object.
                    objProxy.realmSet$dialogues(null);
                } else {
                    // Sets a fresh unmanaged list, then appends each streamed element to the list
                    // that realmGet$dialogues returns.
                    objProxy.realmSet$dialogues(new RealmList<BookDialogue>());
                    // beginArray and endArray bracket the items. hasNext is false at the closing
                    // bracket, so an empty array yields an empty list.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by BookDialogueRealmProxy from the shared reader,
                        // which must end up positioned after that element.
                        BookDialogue item = BookDialogueRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$dialogues().add(item);
                    }
                    // endArray must be reached before the next field name can be read.
                    reader.endArray();
                }
            } else if (name.equals("sentenceAnotherIos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sentenceAnotherIos(null);
                } else {
                    objProxy.realmSet$sentenceAnotherIos((String) reader.nextString());
                }
            } else if (name.equals("sentenceAnother")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sentenceAnother(null);
                } else {
                    objProxy.realmSet$sentenceAnother((String) reader.nextString());
                }
            } else if (name.equals("contextualString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$contextualString(null);
                } else {
                    objProxy.realmSet$contextualString((String) reader.nextString());
                }
            } else if (name.equals("replaceFrom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$replaceFrom(null);
                } else {
                    objProxy.realmSet$replaceFrom((String) reader.nextString());
                }
            } else if (name.equals("replaceTo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$replaceTo(null);
                } else {
                    objProxy.realmSet$replaceTo((String) reader.nextString());
                }
            } else if (name.equals("enJaAnswerCorrect")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enJaAnswerCorrect(null);
                } else {
                    objProxy.realmSet$enJaAnswerCorrect((String) reader.nextString());
                }
            } else if (name.equals("enJaAnswer1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enJaAnswer1(null);
                } else {
                    objProxy.realmSet$enJaAnswer1((String) reader.nextString());
                }
            } else if (name.equals("enJaAnswer2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enJaAnswer2(null);
                } else {
                    objProxy.realmSet$enJaAnswer2((String) reader.nextString());
                }
            } else if (name.equals("enJaAnswer3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enJaAnswer3(null);
                } else {
                    objProxy.realmSet$enJaAnswer3((String) reader.nextString());
                }
            } else if (name.equals("passageModeRelationKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$passageModeRelationKey(null);
                } else {
                    objProxy.realmSet$passageModeRelationKey((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON fields are ignored.
                reader.skipValue();
            }
        }
        // Closes the object; an unmatched end raises an exception before this object is saved.
        reader.endObject();
        // Persists obj and returns the managed copy; the unmanaged obj itself is not kept.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object itself when it is already managed by a Realm on the same file, and copies
     * it otherwise. Objects managed on another thread are refused.
     */
    public static BookData copyOrUpdate(Realm realm, BookData object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        // Only managed proxies have a non-null Realm in their ProxyState, so unmanaged BookData
        // objects skip this block.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Copying across threads is refused outright, before the paths are compared.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A matching path means the object already lives in this Realm, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied earlier in the same operation returns that copy. This keeps
        // shared or cyclic references pointing at one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BookData) cachedRealmObject;
        }

        // Only objects not found in the cache reach copy, which checks the cache again itself.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row with defaults rejected and registers it in the cache before touching any
     * fields. It then copies scalars directly and routes each link either through the cache or
     * through the target class's copyOrUpdate.
     */
    public static BookData copy(Realm realm, BookData newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BookData) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        BookData realmObject = realm.createObjectInternal(BookData.class, false, Collections.<String>emptyList());
        // Registering the copy before its links are copied lets a cycle that leads back to
        // newObject resolve to this half-built row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final BookDataRealmProxyInterface realmObjectSource = (BookDataRealmProxyInterface) newObject;
        final BookDataRealmProxyInterface realmObjectCopy = (BookDataRealmProxyInterface) realmObject;

        // For a link, a cache hit reuses the existing copy. Otherwise copyOrUpdate either returns
        // a target already managed in this file or copies it.
        Book bookObj = realmObjectSource.realmGet$book();
        if (bookObj == null) {
            realmObjectCopy.realmSet$book(null);
        } else {
            // Looked up by the source Book; the cached value is the managed copy made earlier in
            // this operation.
            Book cachebook = (Book) cache.get(bookObj);
            if (cachebook != null) {
                realmObjectCopy.realmSet$book(cachebook);
            } else {
                realmObjectCopy.realmSet$book(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
            }
        }

        // modeType goes through the proxy setter, so a null from an unmanaged source throws
        // IllegalArgumentException here.
        realmObjectCopy.realmSet$modeType(realmObjectSource.realmGet$modeType());

        // The category link is handled the same way as book: null, cache hit, or copyOrUpdate.
        BookCategory categoryObj = realmObjectSource.realmGet$category();
        if (categoryObj == null) {
            realmObjectCopy.realmSet$category(null);
        } else {
            BookCategory cachecategory = (BookCategory) cache.get(categoryObj);
            if (cachecategory != null) {
                realmObjectCopy.realmSet$category(cachecategory);
            } else {
                realmObjectCopy.realmSet$category(BookCategoryRealmProxy.copyOrUpdate(realm, categoryObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$trackNo(realmObjectSource.realmGet$trackNo());
        // trackName also rejects null, while the string setters that follow accept it.
        realmObjectCopy.realmSet$trackName(realmObjectSource.realmGet$trackName());
        realmObjectCopy.realmSet$english(realmObjectSource.realmGet$english());
        realmObjectCopy.realmSet$japanese(realmObjectSource.realmGet$japanese());
        realmObjectCopy.realmSet$sentence(realmObjectSource.realmGet$sentence());
        realmObjectCopy.realmSet$sentenceJa(realmObjectSource.realmGet$sentenceJa());
        realmObjectCopy.realmSet$soundFilenameE(realmObjectSource.realmGet$soundFilenameE());
        realmObjectCopy.realmSet$soundFilenameJ(realmObjectSource.realmGet$soundFilenameJ());
        realmObjectCopy.realmSet$soundFilenameR(realmObjectSource.realmGet$soundFilenameR());
        realmObjectCopy.realmSet$soundFilenameS(realmObjectSource.realmGet$soundFilenameS());

        UserBook userBookObj = realmObjectSource.realmGet$userBook();
        if (userBookObj == null) {
            realmObjectCopy.realmSet$userBook(null);
        } else {
            UserBook cacheuserBook = (UserBook) cache.get(userBookObj);
            if (cacheuserBook != null) {
                realmObjectCopy.realmSet$userBook(cacheuserBook);
            } else {
                realmObjectCopy.realmSet$userBook(UserBookRealmProxy.copyOrUpdate(realm, userBookObj, update, cache));
            }
        }

        UserBookData userBookDataObj = realmObjectSource.realmGet$userBookData();
        if (userBookDataObj == null) {
            realmObjectCopy.realmSet$userBookData(null);
        } else {
            UserBookData cacheuserBookData = (UserBookData) cache.get(userBookDataObj);
            if (cacheuserBookData != null) {
                realmObjectCopy.realmSet$userBookData(cacheuserBookData);
            } else {
                realmObjectCopy.realmSet$userBookData(UserBookDataRealmProxy.copyOrUpdate(realm, userBookDataObj, update, cache));
            }
        }

        // The copy's list is cleared first, then filled in source order with cached or newly
        // copied dialogues.
        RealmList<BookDialogue> dialoguesList = realmObjectSource.realmGet$dialogues();
        if (dialoguesList != null) {
            // This is the copy's own managed list, which its getter builds and caches on the
            // copy's proxy.
            RealmList<BookDialogue> dialoguesRealmList = realmObjectCopy.realmGet$dialogues();
            dialoguesRealmList.clear();
            for (int i = 0; i < dialoguesList.size(); i++) {
                BookDialogue dialoguesItem = dialoguesList.get(i);
                // Each item reuses a copy already in the cache, or else goes through
                // BookDialogueRealmProxy.copyOrUpdate.
                BookDialogue cachedialogues = (BookDialogue) cache.get(dialoguesItem);
                if (cachedialogues != null) {
                    dialoguesRealmList.add(cachedialogues);
                } else {
                    dialoguesRealmList.add(BookDialogueRealmProxy.copyOrUpdate(realm, dialoguesItem, update, cache));
                }
            }
        }

        // The remaining optional strings are copied as they are, nulls included.
        realmObjectCopy.realmSet$sentenceAnotherIos(realmObjectSource.realmGet$sentenceAnotherIos());
        realmObjectCopy.realmSet$sentenceAnother(realmObjectSource.realmGet$sentenceAnother());
        realmObjectCopy.realmSet$contextualString(realmObjectSource.realmGet$contextualString());
        realmObjectCopy.realmSet$replaceFrom(realmObjectSource.realmGet$replaceFrom());
        realmObjectCopy.realmSet$replaceTo(realmObjectSource.realmGet$replaceTo());
        realmObjectCopy.realmSet$enJaAnswerCorrect(realmObjectSource.realmGet$enJaAnswerCorrect());
        realmObjectCopy.realmSet$enJaAnswer1(realmObjectSource.realmGet$enJaAnswer1());
        realmObjectCopy.realmSet$enJaAnswer2(realmObjectSource.realmGet$enJaAnswer2());
        realmObjectCopy.realmSet$enJaAnswer3(realmObjectSource.realmGet$enJaAnswer3());
        realmObjectCopy.realmSet$passageModeRelationKey(realmObjectSource.realmGet$passageModeRelationKey());
        // Returns the managed copy, not newObject.
        return realmObject;
    }

    /**
     * Writes the object straight into the native table without building wrapper objects, and
     * returns its row index. Null fields are skipped, which leaves the new row's initial value in
     * those columns. Linked objects are inserted recursively unless the cache already holds their
     * row.
     */
    public static long insert(Realm realm, BookData object, Map<RealmModel, Long> cache) {
        // If the object is already managed in this Realm's file, its current row index is returned
        // and nothing is written.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column info are fetched on every call here; the batch form
        // fetches them once, outside its loop.
        Table table = realm.getTable(BookData.class);
        long tableNativePtr = table.getNativePtr();
        BookDataColumnInfo columnInfo = (BookDataColumnInfo) realm.getSchema().getColumnInfo(BookData.class);
        // A new row is always created, with no lookup of an existing BookData.
        long rowIndex = OsObject.createRow(table);
        // The row is cached before the links are walked, so a link cycle back to this object finds
        // its row index.
        cache.put(object, rowIndex);
        BookDataRealmProxyInterface objectProxy = (BookDataRealmProxyInterface) object;

        // book: a cached row index is reused; otherwise the Book is inserted first to obtain one.
        Book bookObj = objectProxy.realmGet$book();
        if (bookObj != null) {
            Long cacheBook = cache.get(bookObj);
            if (cacheBook == null) {
                cacheBook = BookRealmProxy.insert(realm, bookObj, cache);
            }
            // The final false marks this as an ordinary write rather than a default-value write.
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cacheBook, false);
        }

        // Read as a Number so that one null check covers the Integer getter; longValue widens it
        // for the native call.
        Number modeTypeObj = objectProxy.realmGet$modeType();
        if (modeTypeObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, modeTypeObj.longValue(), false);
        }

        BookCategory categoryObj = objectProxy.realmGet$category();
        if (categoryObj != null) {
            Long cacheCategory = cache.get(categoryObj);
            if (cacheCategory == null) {
                cacheCategory = BookCategoryRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheCategory, false);
        }

        Number trackNoObj = objectProxy.realmGet$trackNo();
        if (trackNoObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, trackNoObj.longValue(), false);
        }

        // trackName is written only when non-null; a null leaves whatever the new row already
        // holds in this column.
        String trackNameObj = objectProxy.realmGet$trackName();
        if (trackNameObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackNameIndex, rowIndex, trackNameObj, false);
        }

        String englishObj = objectProxy.realmGet$english();
        if (englishObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.englishIndex, rowIndex, englishObj, false);
        }
 
        String japaneseObj = objectProxy.realmGet$japanese();
        if (japaneseObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.japaneseIndex, rowIndex, japaneseObj, false);
        }
 
        String sentenceObj = objectProxy.realmGet$sentence();
        if (sentenceObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceObj, false);
        }
 
        String sentenceJaObj = objectProxy.realmGet$sentenceJa();
        if (sentenceJaObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaObj, false);
        }
 
        String soundFilenameEObj = objectProxy.realmGet$soundFilenameE();
        if (soundFilenameEObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, soundFilenameEObj, false);
        }
 
        String soundFilenameJObj = objectProxy.realmGet$soundFilenameJ();
        if (soundFilenameJObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, soundFilenameJObj, false);
        }
 
        String soundFilenameRObj = objectProxy.realmGet$soundFilenameR();
        if (soundFilenameRObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRObj, false);
        }
 
        String soundFilenameSObj = objectProxy.realmGet$soundFilenameS();
        if (soundFilenameSObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, soundFilenameSObj, false);
        }
 
        UserBook userBookObj = objectProxy.realmGet$userBook();
        if (userBookObj != null) {
            Long cacheUserBook = cache.get(userBookObj);
            if (cacheUserBook == null) {
                cacheUserBook = UserBookRealmProxy.insert(realm, userBookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userBookIndex, rowIndex, cacheUserBook, false);
        }

        UserBookData userBookDataObj = objectProxy.realmGet$userBookData();
        if (userBookDataObj != null) {
            Long cacheUserBookData = cache.get(userBookDataObj);
            if (cacheUserBookData == null) {
                cacheUserBookData = UserBookDataRealmProxy.insert(realm, userBookDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userBookDataIndex, rowIndex, cacheUserBookData, false);
        }

        // Links are appended to the new row's link view in list order. Items without a cached row
        // are inserted first.
        RealmList<BookDialogue> dialoguesList = objectProxy.realmGet$dialogues();
        if (dialoguesList != null) {
            // Native pointer to this row's dialogues link view; row indexes are appended to it
            // with nativeAdd.
            long dialoguesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.dialoguesIndex, rowIndex);
            for (BookDialogue dialoguesItem : dialoguesList) {
                Long cacheItemIndexdialogues = cache.get(dialoguesItem);
                if (cacheItemIndexdialogues == null) {
                    cacheItemIndexdialogues = BookDialogueRealmProxy.insert(realm, dialoguesItem, cache);
                }
                LinkView.nativeAdd(dialoguesNativeLinkViewPtr, cacheItemIndexdialogues);
            }
        }

        String sentenceAnotherIosObj = objectProxy.realmGet$sentenceAnotherIos();
        if (sentenceAnotherIosObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosObj, false);
        }
 
        String sentenceAnotherObj = objectProxy.realmGet$sentenceAnother();
        if (sentenceAnotherObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherObj, false);
        }
 
        String contextualStringObj = objectProxy.realmGet$contextualString();
        if (contextualStringObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringObj, false);
        }
 
        String replaceFromObj = objectProxy.realmGet$replaceFrom();
        if (replaceFromObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromObj, false);
        }
 
        String replaceToObj = objectProxy.realmGet$replaceTo();
        if (replaceToObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToObj, false);
        }
 
        String enJaAnswerCorrectObj = objectProxy.realmGet$enJaAnswerCorrect();
        if (enJaAnswerCorrectObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, enJaAnswerCorrectObj, false);
        }
 
        String enJaAnswer1Obj = objectProxy.realmGet$enJaAnswer1();
        if (enJaAnswer1Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, enJaAnswer1Obj, false);
        }
 
        String enJaAnswer2Obj = objectProxy.realmGet$enJaAnswer2();
        if (enJaAnswer2Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, enJaAnswer2Obj, false);
        }
 
        String enJaAnswer3Obj = objectProxy.realmGet$enJaAnswer3();
        if (enJaAnswer3Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, enJaAnswer3Obj, false);
        }
 
        String passageModeRelationKeyObj = objectProxy.realmGet$passageModeRelationKey();
        if (passageModeRelationKeyObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, passageModeRelationKeyObj, false);
        }
        // Callers use the returned index to link parent rows to this one.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column info are fetched once. Objects already
     * in the cache, or already managed in this file, are recorded and skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BookData.class);
        long tableNativePtr = table.getNativePtr();
        BookDataColumnInfo columnInfo = (BookDataColumnInfo) realm.getSchema().getColumnInfo(BookData.class);
        BookData object = null;
        while (objects.hasNext()) {
            object = (BookData) objects.next();
            // An object met twice in the iterator, or already inserted through another object's
            // link, gets no second row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Managed objects are recorded with their existing row index, so later links in
                // the batch can point at them.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each remaining object gets a new row and is cached before its links are followed.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            BookDataRealmProxyInterface objectProxy = (BookDataRealmProxyInterface) object;

            Book bookObj = objectProxy.realmGet$book();
            if (bookObj != null) {
                Long cacheBook = cache.get(bookObj);
                if (cacheBook == null) {
                    cacheBook = BookRealmProxy.insert(realm, bookObj, cache);
                }
                // The batch form calls Table.setLink on the table object where the single form
                // calls Table.nativeSetLink, with the same arguments.
                table.setLink(columnInfo.bookIndex, rowIndex, cacheBook, false);
            }

            Number modeTypeObj = objectProxy.realmGet$modeType();
            if (modeTypeObj != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, modeTypeObj.longValue(), false);
            }

            BookCategory categoryObj = objectProxy.realmGet$category();
            if (categoryObj != null) {
                Long cacheCategory = cache.get(categoryObj);
                if (cacheCategory == null) {
                    cacheCategory = BookCategoryRealmProxy.insert(realm, categoryObj, cache);
                }
                table.setLink(columnInfo.categoryIndex, rowIndex, cacheCategory, false);
            }

            Number trackNoObj = objectProxy.realmGet$trackNo();
            if (trackNoObj != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, trackNoObj.longValue(), false);
            }

            String trackNameObj = objectProxy.realmGet$trackName();
            if (trackNameObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trackNameIndex, rowIndex, trackNameObj, false);
            }

            String englishObj = objectProxy.realmGet$english();
            if (englishObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.englishIndex, rowIndex, englishObj, false);
            }
     
            String japaneseObj = objectProxy.realmGet$japanese();
            if (japaneseObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.japaneseIndex, rowIndex, japaneseObj, false);
            }
     
            String sentenceObj = objectProxy.realmGet$sentence();
            if (sentenceObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceObj, false);
            }
     
            String sentenceJaObj = objectProxy.realmGet$sentenceJa();
            if (sentenceJaObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaObj, false);
            }
     
            String soundFilenameEObj = objectProxy.realmGet$soundFilenameE();
            if (soundFilenameEObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, soundFilenameEObj, false);
            }
     
            String soundFilenameJObj = objectProxy.realmGet$soundFilenameJ();
            if (soundFilenameJObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, soundFilenameJObj, false);
            }
     
            String soundFilenameRObj = objectProxy.realmGet$soundFilenameR();
            if (soundFilenameRObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRObj, false);
            }
     
            String soundFilenameSObj = objectProxy.realmGet$soundFilenameS();
            if (soundFilenameSObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, soundFilenameSObj, false);
            }
     
            UserBook userBookObj = objectProxy.realmGet$userBook();
            if (userBookObj != null) {
                Long cacheUserBook = cache.get(userBookObj);
                if (cacheUserBook == null) {
                    cacheUserBook = UserBookRealmProxy.insert(realm, userBookObj, cache);
                }
                table.setLink(columnInfo.userBookIndex, rowIndex, cacheUserBook, false);
            }

            UserBookData userBookDataObj = objectProxy.realmGet$userBookData();
            if (userBookDataObj != null) {
                Long cacheUserBookData = cache.get(userBookDataObj);
                if (cacheUserBookData == null) {
                    cacheUserBookData = UserBookDataRealmProxy.insert(realm, userBookDataObj, cache);
                }
                table.setLink(columnInfo.userBookDataIndex, rowIndex, cacheUserBookData, false);
            }

            RealmList<BookDialogue> dialoguesList = objectProxy.realmGet$dialogues();
            if (dialoguesList != null) {
                long dialoguesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.dialoguesIndex, rowIndex);
                for (BookDialogue dialoguesItem : dialoguesList) {
                    Long cacheItemIndexdialogues = cache.get(dialoguesItem);
                    if (cacheItemIndexdialogues == null) {
                        cacheItemIndexdialogues = BookDialogueRealmProxy.insert(realm, dialoguesItem, cache);
                    }
                    LinkView.nativeAdd(dialoguesNativeLinkViewPtr, cacheItemIndexdialogues);
                }
            }

            String sentenceAnotherIosObj = objectProxy.realmGet$sentenceAnotherIos();
            if (sentenceAnotherIosObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosObj, false);
            }
     
            String sentenceAnotherObj = objectProxy.realmGet$sentenceAnother();
            if (sentenceAnotherObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherObj, false);
            }
     
            String contextualStringObj = objectProxy.realmGet$contextualString();
            if (contextualStringObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringObj, false);
            }
     
            String replaceFromObj = objectProxy.realmGet$replaceFrom();
            if (replaceFromObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromObj, false);
            }
     
            String replaceToObj = objectProxy.realmGet$replaceTo();
            if (replaceToObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToObj, false);
            }
     
            String enJaAnswerCorrectObj = objectProxy.realmGet$enJaAnswerCorrect();
            if (enJaAnswerCorrectObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, enJaAnswerCorrectObj, false);
            }
     
            String enJaAnswer1Obj = objectProxy.realmGet$enJaAnswer1();
            if (enJaAnswer1Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, enJaAnswer1Obj, false);
            }
     
            String enJaAnswer2Obj = objectProxy.realmGet$enJaAnswer2();
            if (enJaAnswer2Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, enJaAnswer2Obj, false);
            }
     
            String enJaAnswer3Obj = objectProxy.realmGet$enJaAnswer3();
            if (enJaAnswer3Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, enJaAnswer3Obj, false);
            }
     
            String passageModeRelationKeyObj = objectProxy.realmGet$passageModeRelationKey();
            if (passageModeRelationKeyObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, passageModeRelationKeyObj, false);
            }
        }
    }

    /**
     * Like insert, but every column is written: nulls and link clears are stored where the source
     * has no value, and linked objects go through insertOrUpdate. A new row is still created for
     * this BookData on each call.
     */
    public static long insertOrUpdate(Realm realm, BookData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BookData.class);
        long tableNativePtr = table.getNativePtr();
        BookDataColumnInfo columnInfo = (BookDataColumnInfo) realm.getSchema().getColumnInfo(BookData.class);
        // createRow is used here too, so this method adds a row just as insert does.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        BookDataRealmProxyInterface objectProxy = (BookDataRealmProxyInterface) object;

        // Linked objects are written with insertOrUpdate as well, unless the cache already has
        // their row.
        Book bookObj = objectProxy.realmGet$book();
        if (bookObj != null) {
            Long cacheBook = cache.get(bookObj);
            if (cacheBook == null) {
                cacheBook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cacheBook, false);
        } else {
            // Nullifying explicitly stores an empty link when the source has no book.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
        }

        Number modeTypeObj = objectProxy.realmGet$modeType();
        if (modeTypeObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, modeTypeObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, false);
        }

        BookCategory categoryObj = objectProxy.realmGet$category();
        if (categoryObj != null) {
            Long cacheCategory = cache.get(categoryObj);
            if (cacheCategory == null) {
                cacheCategory = BookCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheCategory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
        }

        Number trackNoObj = objectProxy.realmGet$trackNo();
        if (trackNoObj != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, trackNoObj.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
        }

        String trackNameObj = objectProxy.realmGet$trackName();
        if (trackNameObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackNameIndex, rowIndex, trackNameObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackNameIndex, rowIndex, false);
        }

        String englishObj = objectProxy.realmGet$english();
        if (englishObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.englishIndex, rowIndex, englishObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.englishIndex, rowIndex, false);
        }

        String japaneseObj = objectProxy.realmGet$japanese();
        if (japaneseObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.japaneseIndex, rowIndex, japaneseObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.japaneseIndex, rowIndex, false);
        }

        String sentenceObj = objectProxy.realmGet$sentence();
        if (sentenceObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
        }

        String sentenceJaObj = objectProxy.realmGet$sentenceJa();
        if (sentenceJaObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
        }

        String soundFilenameEObj = objectProxy.realmGet$soundFilenameE();
        if (soundFilenameEObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, soundFilenameEObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, false);
        }

        String soundFilenameJObj = objectProxy.realmGet$soundFilenameJ();
        if (soundFilenameJObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, soundFilenameJObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, false);
        }

        String soundFilenameRObj = objectProxy.realmGet$soundFilenameR();
        if (soundFilenameRObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, false);
        }

        String soundFilenameSObj = objectProxy.realmGet$soundFilenameS();
        if (soundFilenameSObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, soundFilenameSObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, false);
        }

        UserBook userBookObj = objectProxy.realmGet$userBook();
        if (userBookObj != null) {
            Long cacheUserBook = cache.get(userBookObj);
            if (cacheUserBook == null) {
                cacheUserBook = UserBookRealmProxy.insertOrUpdate(realm, userBookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userBookIndex, rowIndex, cacheUserBook, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userBookIndex, rowIndex);
        }

        UserBookData userBookDataObj = objectProxy.realmGet$userBookData();
        if (userBookDataObj != null) {
            Long cacheUserBookData = cache.get(userBookDataObj);
            if (cacheUserBookData == null) {
                cacheUserBookData = UserBookDataRealmProxy.insertOrUpdate(realm, userBookDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userBookDataIndex, rowIndex, cacheUserBookData, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userBookDataIndex, rowIndex);
        }

        // The link view is cleared before the source list is read, so a null dialogues list leaves
        // the row with no links.
        long dialoguesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.dialoguesIndex, rowIndex);
        LinkView.nativeClear(dialoguesNativeLinkViewPtr);
        RealmList<BookDialogue> dialoguesList = objectProxy.realmGet$dialogues();
        if (dialoguesList != null) {
            for (BookDialogue dialoguesItem : dialoguesList) {
                Long cacheItemIndexdialogues = cache.get(dialoguesItem);
                if (cacheItemIndexdialogues == null) {
                    cacheItemIndexdialogues = BookDialogueRealmProxy.insertOrUpdate(realm, dialoguesItem, cache);
                }
                LinkView.nativeAdd(dialoguesNativeLinkViewPtr, cacheItemIndexdialogues);
            }
        }

        String sentenceAnotherIosObj = objectProxy.realmGet$sentenceAnotherIos();
        if (sentenceAnotherIosObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, false);
        }

        String sentenceAnotherObj = objectProxy.realmGet$sentenceAnother();
        if (sentenceAnotherObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, false);
        }

        String contextualStringObj = objectProxy.realmGet$contextualString();
        if (contextualStringObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, false);
        }

        String replaceFromObj = objectProxy.realmGet$replaceFrom();
        if (replaceFromObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, false);
        }

        String replaceToObj = objectProxy.realmGet$replaceTo();
        if (replaceToObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replaceToIndex, rowIndex, false);
        }

        String enJaAnswerCorrectObj = objectProxy.realmGet$enJaAnswerCorrect();
        if (enJaAnswerCorrectObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, enJaAnswerCorrectObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, false);
        }

        String enJaAnswer1Obj = objectProxy.realmGet$enJaAnswer1();
        if (enJaAnswer1Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, enJaAnswer1Obj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, false);
        }

        String enJaAnswer2Obj = objectProxy.realmGet$enJaAnswer2();
        if (enJaAnswer2Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, enJaAnswer2Obj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, false);
        }

        String enJaAnswer3Obj = objectProxy.realmGet$enJaAnswer3();
        if (enJaAnswer3Obj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, enJaAnswer3Obj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, false);
        }

        String passageModeRelationKeyObj = objectProxy.realmGet$passageModeRelationKey();
        if (passageModeRelationKeyObj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, passageModeRelationKeyObj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, false);
        }
        // Returns the index of the row written above.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert and the same
     * write-every-column behaviour as the single form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BookData.class);
        long tableNativePtr = table.getNativePtr();
        BookDataColumnInfo columnInfo = (BookDataColumnInfo) realm.getSchema().getColumnInfo(BookData.class);
        BookData object = null;
        while (objects.hasNext()) {
            object = (BookData) objects.next();
            // Objects repeated in the iterator, or already written through links, are processed
            // only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Objects already managed in this file are recorded with their row index and
                // skipped.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // A new row is created for each object that is neither cached nor managed in this
            // file.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            BookDataRealmProxyInterface objectProxy = (BookDataRealmProxyInterface) object;

            Book bookObj = objectProxy.realmGet$book();
            if (bookObj != null) {
                Long cacheBook = cache.get(bookObj);
                if (cacheBook == null) {
                    cacheBook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cacheBook, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
            }

            Number modeTypeObj = objectProxy.realmGet$modeType();
            if (modeTypeObj != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, modeTypeObj.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modeTypeIndex, rowIndex, false);
            }

            BookCategory categoryObj = objectProxy.realmGet$category();
            if (categoryObj != null) {
                Long cacheCategory = cache.get(categoryObj);
                if (cacheCategory == null) {
                    cacheCategory = BookCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheCategory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
            }

            Number trackNoObj = objectProxy.realmGet$trackNo();
            if (trackNoObj != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackNoIndex, rowIndex, trackNoObj.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackNoIndex, rowIndex, false);
            }

            String trackNameObj = objectProxy.realmGet$trackName();
            if (trackNameObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.trackNameIndex, rowIndex, trackNameObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackNameIndex, rowIndex, false);
            }

            String englishObj = objectProxy.realmGet$english();
            if (englishObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.englishIndex, rowIndex, englishObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.englishIndex, rowIndex, false);
            }

            String japaneseObj = objectProxy.realmGet$japanese();
            if (japaneseObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.japaneseIndex, rowIndex, japaneseObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.japaneseIndex, rowIndex, false);
            }

            String sentenceObj = objectProxy.realmGet$sentence();
            if (sentenceObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
            }

            String sentenceJaObj = objectProxy.realmGet$sentenceJa();
            if (sentenceJaObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
            }

            String soundFilenameEObj = objectProxy.realmGet$soundFilenameE();
            if (soundFilenameEObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, soundFilenameEObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameEIndex, rowIndex, false);
            }

            String soundFilenameJObj = objectProxy.realmGet$soundFilenameJ();
            if (soundFilenameJObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, soundFilenameJObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameJIndex, rowIndex, false);
            }

            String soundFilenameRObj = objectProxy.realmGet$soundFilenameR();
            if (soundFilenameRObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, false);
            }

            String soundFilenameSObj = objectProxy.realmGet$soundFilenameS();
            if (soundFilenameSObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, soundFilenameSObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameSIndex, rowIndex, false);
            }

            UserBook userBookObj = objectProxy.realmGet$userBook();
            if (userBookObj != null) {
                Long cacheUserBook = cache.get(userBookObj);
                if (cacheUserBook == null) {
                    cacheUserBook = UserBookRealmProxy.insertOrUpdate(realm, userBookObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userBookIndex, rowIndex, cacheUserBook, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userBookIndex, rowIndex);
            }

            UserBookData userBookDataObj = objectProxy.realmGet$userBookData();
            if (userBookDataObj != null) {
                Long cacheUserBookData = cache.get(userBookDataObj);
                if (cacheUserBookData == null) {
                    cacheUserBookData = UserBookDataRealmProxy.insertOrUpdate(realm, userBookDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userBookDataIndex, rowIndex, cacheUserBookData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userBookDataIndex, rowIndex);
            }

            // The link view is cleared unconditionally, as in the single-object form.
            long dialoguesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.dialoguesIndex, rowIndex);
            LinkView.nativeClear(dialoguesNativeLinkViewPtr);
            RealmList<BookDialogue> dialoguesList = objectProxy.realmGet$dialogues();
            if (dialoguesList != null) {
                for (BookDialogue dialoguesItem : dialoguesList) {
                    Long cacheItemIndexdialogues = cache.get(dialoguesItem);
                    if (cacheItemIndexdialogues == null) {
                        cacheItemIndexdialogues = BookDialogueRealmProxy.insertOrUpdate(realm, dialoguesItem, cache);
                    }
                    LinkView.nativeAdd(dialoguesNativeLinkViewPtr, cacheItemIndexdialogues);
                }
            }

            String sentenceAnotherIosObj = objectProxy.realmGet$sentenceAnotherIos();
            if (sentenceAnotherIosObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, false);
            }

            String sentenceAnotherObj = objectProxy.realmGet$sentenceAnother();
            if (sentenceAnotherObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, false);
            }

            String contextualStringObj = objectProxy.realmGet$contextualString();
            if (contextualStringObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, false);
            }

            String replaceFromObj = objectProxy.realmGet$replaceFrom();
            if (replaceFromObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, false);
            }

            String replaceToObj = objectProxy.realmGet$replaceTo();
            if (replaceToObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.replaceToIndex, rowIndex, false);
            }

            String enJaAnswerCorrectObj = objectProxy.realmGet$enJaAnswerCorrect();
            if (enJaAnswerCorrectObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, enJaAnswerCorrectObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswerCorrectIndex, rowIndex, false);
            }

            String enJaAnswer1Obj = objectProxy.realmGet$enJaAnswer1();
            if (enJaAnswer1Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, enJaAnswer1Obj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer1Index, rowIndex, false);
            }

            String enJaAnswer2Obj = objectProxy.realmGet$enJaAnswer2();
            if (enJaAnswer2Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, enJaAnswer2Obj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer2Index, rowIndex, false);
            }

            String enJaAnswer3Obj = objectProxy.realmGet$enJaAnswer3();
            if (enJaAnswer3Obj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, enJaAnswer3Obj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enJaAnswer3Index, rowIndex, false);
            }

            String passageModeRelationKeyObj = objectProxy.realmGet$passageModeRelationKey();
            if (passageModeRelationKeyObj != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, passageModeRelationKeyObj, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.passageModeRelationKeyIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object graph down to maxDepth; links past the limit
     * become null. The cache maps each source object to one copy together with the smallest depth
     * at which it was reached.
     */
    public static BookData createDetachedCopy(BookData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the caller's field receives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source; each entry keeps the copy and its minimum
        // depth.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BookData unmanagedObject;
        // On a first visit, the new object is cached with its depth before its fields are filled,
        // so cycles return it instead of recursing.
        if (cachedObject == null) {
            unmanagedObject = new BookData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first reached at depth 1 and met again at depth 2 (2 >= 1)
                // already holds a deeper subtree in its copy, so that copy is returned unchanged.
                return (BookData)cachedObject.object;
            }
            // Example: an object first reached at depth 3 and then at depth 1 with maxDepth 3
            // gives 1 < 3. The same copy is refilled and can now carry two more levels of links.
            unmanagedObject = (BookData)cachedObject.object;
            // Lowers the recorded depth, so later visits at this level or deeper reuse the
            // refilled copy.
            cachedObject.minDepth = currentDepth;
        }
        BookDataRealmProxyInterface unmanagedCopy = (BookDataRealmProxyInterface) unmanagedObject;
        BookDataRealmProxyInterface realmSource = (BookDataRealmProxyInterface) realmObject;
        Book bookObj = realmSource.realmGet$book();
        // Links are copied at currentDepth + 1. With maxDepth 0 and currentDepth 0, the call
        // receives depth 1 > 0 and returns null, so only scalar fields survive.
        unmanagedCopy.realmSet$book(BookRealmProxy.createDetachedCopy(bookObj, currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$modeType(realmSource.realmGet$modeType());
        BookCategory categoryObj = realmSource.realmGet$category();
        unmanagedCopy.realmSet$category(BookCategoryRealmProxy.createDetachedCopy(categoryObj, currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$trackNo(realmSource.realmGet$trackNo());
        unmanagedCopy.realmSet$trackName(realmSource.realmGet$trackName());
        unmanagedCopy.realmSet$english(realmSource.realmGet$english());
        unmanagedCopy.realmSet$japanese(realmSource.realmGet$japanese());
        unmanagedCopy.realmSet$sentence(realmSource.realmGet$sentence());
        unmanagedCopy.realmSet$sentenceJa(realmSource.realmGet$sentenceJa());
        unmanagedCopy.realmSet$soundFilenameE(realmSource.realmGet$soundFilenameE());
        unmanagedCopy.realmSet$soundFilenameJ(realmSource.realmGet$soundFilenameJ());
        unmanagedCopy.realmSet$soundFilenameR(realmSource.realmGet$soundFilenameR());
        unmanagedCopy.realmSet$soundFilenameS(realmSource.realmGet$soundFilenameS());
        UserBook userBookObj = realmSource.realmGet$userBook();
        unmanagedCopy.realmSet$userBook(UserBookRealmProxy.createDetachedCopy(userBookObj, currentDepth + 1, maxDepth, cache));
        UserBookData userBookDataObj = realmSource.realmGet$userBookData();
        unmanagedCopy.realmSet$userBookData(UserBookDataRealmProxy.createDetachedCopy(userBookDataObj, currentDepth + 1, maxDepth, cache));
        // At the limit the list itself is set to null rather than to an empty list, because its
        // items would lie one level past maxDepth.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$dialogues(null);
        } else {
            RealmList<BookDialogue> manageddialogues = realmSource.realmGet$dialogues();
            // A new unmanaged list is set before it is filled. Items are copied at nextDepth, so
            // each item's own links lie one level further down.
            RealmList<BookDialogue> unmanageddialogues = new RealmList<BookDialogue>();
            unmanagedCopy.realmSet$dialogues(unmanageddialogues);
            int nextDepth = currentDepth + 1;
            // The size is read once before the loop.
            int size = manageddialogues.size();
            for (int i = 0; i < size; i++) {
                BookDialogue item = BookDialogueRealmProxy.createDetachedCopy(manageddialogues.get(i), nextDepth, maxDepth, cache);
                unmanageddialogues.add(item);
            }
        }
        // Scalars and strings are copied at every depth; only links are cut off by the limit.
        unmanagedCopy.realmSet$sentenceAnotherIos(realmSource.realmGet$sentenceAnotherIos());
        unmanagedCopy.realmSet$sentenceAnother(realmSource.realmGet$sentenceAnother());
        unmanagedCopy.realmSet$contextualString(realmSource.realmGet$contextualString());
        unmanagedCopy.realmSet$replaceFrom(realmSource.realmGet$replaceFrom());
        unmanagedCopy.realmSet$replaceTo(realmSource.realmGet$replaceTo());
        unmanagedCopy.realmSet$enJaAnswerCorrect(realmSource.realmGet$enJaAnswerCorrect());
        unmanagedCopy.realmSet$enJaAnswer1(realmSource.realmGet$enJaAnswer1());
        unmanagedCopy.realmSet$enJaAnswer2(realmSource.realmGet$enJaAnswer2());
        unmanagedCopy.realmSet$enJaAnswer3(realmSource.realmGet$enJaAnswer3());
        unmanagedCopy.realmSet$passageModeRelationKey(realmSource.realmGet$passageModeRelationKey());
        return unmanagedObject;
    }

    /**
     * Builds a one-line description of the row, showing linked objects only by type name and the
     * list only by its size.
     */
    @Override
    public String toString() {
        // A deleted object, or one from a closed Realm, prints a fixed marker instead of touching
        // the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output shape, for example: BookData = proxy[{book:Book},{modeType:3},...].
        StringBuilder stringBuilder = new StringBuilder("BookData = proxy[");
        stringBuilder.append("{book:");
        // Links print only their class name or null, so printing never walks into linked objects.
        stringBuilder.append(realmGet$book() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modeType:");
        // Integer columns are appended directly; on a proxy they cannot be null, because the
        // getter boxes a cast from getLong.
        stringBuilder.append(realmGet$modeType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? "BookCategory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackNo:");
        stringBuilder.append(realmGet$trackNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackName:");
        stringBuilder.append(realmGet$trackName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{english:");
        stringBuilder.append(realmGet$english() != null ? realmGet$english() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{japanese:");
        stringBuilder.append(realmGet$japanese() != null ? realmGet$japanese() : "null");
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
        stringBuilder.append("{soundFilenameE:");
        stringBuilder.append(realmGet$soundFilenameE() != null ? realmGet$soundFilenameE() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soundFilenameJ:");
        stringBuilder.append(realmGet$soundFilenameJ() != null ? realmGet$soundFilenameJ() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soundFilenameR:");
        stringBuilder.append(realmGet$soundFilenameR() != null ? realmGet$soundFilenameR() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soundFilenameS:");
        stringBuilder.append(realmGet$soundFilenameS() != null ? realmGet$soundFilenameS() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userBook:");
        stringBuilder.append(realmGet$userBook() != null ? "UserBook" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userBookData:");
        stringBuilder.append(realmGet$userBookData() != null ? "UserBookData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogues:");
        // The list is shown only as its size. This call also builds and caches the dialogues
        // wrapper if it does not exist yet.
        stringBuilder.append("RealmList<BookDialogue>[").append(realmGet$dialogues().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceAnotherIos:");
        stringBuilder.append(realmGet$sentenceAnotherIos() != null ? realmGet$sentenceAnotherIos() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sentenceAnother:");
        stringBuilder.append(realmGet$sentenceAnother() != null ? realmGet$sentenceAnother() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contextualString:");
        stringBuilder.append(realmGet$contextualString() != null ? realmGet$contextualString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replaceFrom:");
        stringBuilder.append(realmGet$replaceFrom() != null ? realmGet$replaceFrom() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{replaceTo:");
        stringBuilder.append(realmGet$replaceTo() != null ? realmGet$replaceTo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enJaAnswerCorrect:");
        stringBuilder.append(realmGet$enJaAnswerCorrect() != null ? realmGet$enJaAnswerCorrect() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enJaAnswer1:");
        stringBuilder.append(realmGet$enJaAnswer1() != null ? realmGet$enJaAnswer1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enJaAnswer2:");
        stringBuilder.append(realmGet$enJaAnswer2() != null ? realmGet$enJaAnswer2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enJaAnswer3:");
        stringBuilder.append(realmGet$enJaAnswer3() != null ? realmGet$enJaAnswer3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passageModeRelationKey:");
        stringBuilder.append(realmGet$passageModeRelationKey() != null ? realmGet$passageModeRelationKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's ProxyState, which the methods above read to get an object's Realm and
     * row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same identity that equals compares: Realm path, table name and row index, never
     * field values.
     */
    @Override
    public int hashCode() {
        // Path and table name are read from the live state, so hashCode needs an injected
        // proxyState.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17/31 mixing, where a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XOR of its two halves. Row 5 gives 5. Row 4294967299
        // (2^32 + 3) gives (2^32 + 3) ^ 1 = 2^32 + 2, which the int cast truncates to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in Realms with the
     * same path, even when they are distinct instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain BookData never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        BookDataRealmProxy aBookData = (BookDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookData.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and the table name already match.
        if (proxyState.getRow$realm().getIndex() != aBookData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Caches the column index of each of the 26 BookData properties, resolved by name from the
     * schema, so that accessors never look up columns by string.
     */
    static final class BookDataColumnInfo extends ColumnInfo {
        /**
         * One field per persisted property. Accessors pass these values to Row and Table calls.
         */
        long bookIndex;
        long modeTypeIndex;
        long categoryIndex;
        long trackNoIndex;
        long trackNameIndex;
        long englishIndex;
        long japaneseIndex;
        long sentenceIndex;
        long sentenceJaIndex;
        long soundFilenameEIndex;
        long soundFilenameJIndex;
        long soundFilenameRIndex;
        long soundFilenameSIndex;
        long userBookIndex;
        long userBookDataIndex;
        long dialoguesIndex;
        long sentenceAnotherIosIndex;
        long sentenceAnotherIndex;
        long contextualStringIndex;
        long replaceFromIndex;
        long replaceToIndex;
        long enJaAnswerCorrectIndex;
        long enJaAnswer1Index;
        long enJaAnswer2Index;
        long enJaAnswer3Index;
        long passageModeRelationKeyIndex;

        /**
         * Looks up the BookData object schema by its bare class name and records each property's
         * column index by name.
         */
        BookDataColumnInfo(OsSchemaInfo schemaInfo) {
            // 26 equals the number of addColumnDetails calls below and the number of FIELD_NAMES
            // entries.
            super(26);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookData");
            // addColumnDetails returns the column index for the named property in the given object
            // schema.
            this.bookIndex = addColumnDetails("book", objectSchemaInfo);
            this.modeTypeIndex = addColumnDetails("modeType", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", objectSchemaInfo);
            this.trackNoIndex = addColumnDetails("trackNo", objectSchemaInfo);
            this.trackNameIndex = addColumnDetails("trackName", objectSchemaInfo);
            this.englishIndex = addColumnDetails("english", objectSchemaInfo);
            this.japaneseIndex = addColumnDetails("japanese", objectSchemaInfo);
            this.sentenceIndex = addColumnDetails("sentence", objectSchemaInfo);
            this.sentenceJaIndex = addColumnDetails("sentenceJa", objectSchemaInfo);
            this.soundFilenameEIndex = addColumnDetails("soundFilenameE", objectSchemaInfo);
            this.soundFilenameJIndex = addColumnDetails("soundFilenameJ", objectSchemaInfo);
            this.soundFilenameRIndex = addColumnDetails("soundFilenameR", objectSchemaInfo);
            this.soundFilenameSIndex = addColumnDetails("soundFilenameS", objectSchemaInfo);
            this.userBookIndex = addColumnDetails("userBook", objectSchemaInfo);
            this.userBookDataIndex = addColumnDetails("userBookData", objectSchemaInfo);
            this.dialoguesIndex = addColumnDetails("dialogues", objectSchemaInfo);
            this.sentenceAnotherIosIndex = addColumnDetails("sentenceAnotherIos", objectSchemaInfo);
            this.sentenceAnotherIndex = addColumnDetails("sentenceAnother", objectSchemaInfo);
            this.contextualStringIndex = addColumnDetails("contextualString", objectSchemaInfo);
            this.replaceFromIndex = addColumnDetails("replaceFrom", objectSchemaInfo);
            this.replaceToIndex = addColumnDetails("replaceTo", objectSchemaInfo);
            this.enJaAnswerCorrectIndex = addColumnDetails("enJaAnswerCorrect", objectSchemaInfo);
            this.enJaAnswer1Index = addColumnDetails("enJaAnswer1", objectSchemaInfo);
            this.enJaAnswer2Index = addColumnDetails("enJaAnswer2", objectSchemaInfo);
            this.enJaAnswer3Index = addColumnDetails("enJaAnswer3", objectSchemaInfo);
            this.passageModeRelationKeyIndex = addColumnDetails("passageModeRelationKey", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class takes its own state from src, then copy(src, this)
         * fills the 26 index fields.
         */
        BookDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Clones this info as a BookDataColumnInfo through the copy constructor, with the
         * requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BookDataColumnInfo(this, mutable);
        }

        /**
         * Copies every index field. A new property needs a line here too, or its index stays 0 in
         * copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be BookDataColumnInfo instances; anything else fails with a
            // ClassCastException.
            final BookDataColumnInfo src = (BookDataColumnInfo) rawSrc;
            final BookDataColumnInfo dst = (BookDataColumnInfo) rawDst;
            dst.bookIndex = src.bookIndex;
            dst.modeTypeIndex = src.modeTypeIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.trackNoIndex = src.trackNoIndex;
            dst.trackNameIndex = src.trackNameIndex;
            dst.englishIndex = src.englishIndex;
            dst.japaneseIndex = src.japaneseIndex;
            dst.sentenceIndex = src.sentenceIndex;
            dst.sentenceJaIndex = src.sentenceJaIndex;
            dst.soundFilenameEIndex = src.soundFilenameEIndex;
            dst.soundFilenameJIndex = src.soundFilenameJIndex;
            dst.soundFilenameRIndex = src.soundFilenameRIndex;
            dst.soundFilenameSIndex = src.soundFilenameSIndex;
            dst.userBookIndex = src.userBookIndex;
            dst.userBookDataIndex = src.userBookDataIndex;
            dst.dialoguesIndex = src.dialoguesIndex;
            dst.sentenceAnotherIosIndex = src.sentenceAnotherIosIndex;
            dst.sentenceAnotherIndex = src.sentenceAnotherIndex;
            dst.contextualStringIndex = src.contextualStringIndex;
            dst.replaceFromIndex = src.replaceFromIndex;
            dst.replaceToIndex = src.replaceToIndex;
            dst.enJaAnswerCorrectIndex = src.enJaAnswerCorrectIndex;
            dst.enJaAnswer1Index = src.enJaAnswer1Index;
            dst.enJaAnswer2Index = src.enJaAnswer2Index;
            dst.enJaAnswer3Index = src.enJaAnswer3Index;
            dst.passageModeRelationKeyIndex = src.passageModeRelationKeyIndex;
        }
    }
}
