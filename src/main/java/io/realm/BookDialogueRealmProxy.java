/*
 * Maps the BookDialogue entity onto a row of the class_BookDialogue table, reading and writing its
 * sixteen columns through a ProxyState that holds the owning Realm and the Row. The nested
 * column-info class turns each field name into a column index once, and every accessor then works
 * through those indices. A proxy is usable only after realm$injectObjectContext has filled
 * columnInfo and proxyState from the object context. Static helpers move data the other ways: JSON
 * objects and streams become managed objects, unmanaged objects are copied or inserted as new
 * rows, and managed objects become unmanaged copies up to a depth limit; the Book link is followed
 * through BookRealmProxy in each case. Identity maps passed in by the caller make each source
 * object yield one row or one copy, even when links repeat or loop back.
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
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the entity so a proxy can be handed out wherever a BookDialogue is expected. Each
 * realmGet$/realmSet$ override sends the read or write to the database row held in proxyState.
 */
@SuppressWarnings("all")
public class BookDialogueRealmProxy extends BookDialogue
    implements RealmObjectProxy, BookDialogueRealmProxyInterface {

    /**
     * Holds the column index of every persisted field for one schema. Accessors read these longs
     * on every get and set, so they must describe the same table that the proxy's row belongs to.
     */
    static final class BookDialogueColumnInfo extends ColumnInfo {
        /**
         * Index of the only link column. Unlike the other fifteen, it stores a row index in the
         * Book table rather than a plain value.
         */
        long bookIndex;
        long parentCategoryNoIndex;
        long parentTrackNoIndex;
        long dialogueMarkerIndex;
        long dialogueTypeIndex;
        long dialogueOrderNoIndex;
        long sentenceIndex;
        long sentenceJaIndex;
        long sentenceAnotherIosIndex;
        long sentenceAnotherIndex;
        long contextualStringIndex;
        long replaceFromIndex;
        long replaceToIndex;
        long soundFilenameRIndex;
        long hasDownloadedsoundFileRIndex;
        long updatedAtIndex;

        /**
         * The 16 passed to super sizes the base class for the sixteen columns registered below.
         * Adding a persisted field means adding an index field, a line here, a line in copy and a
         * larger count, or the column is never resolved.
         */
        BookDialogueColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            // Each index comes from a lookup by name, so these strings must match the property
            // names in createExpectedObjectSchemaInfo and FIELD_NAMES exactly. A spelling mismatch
            // breaks the lookup for that column.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookDialogue");
            this.bookIndex = addColumnDetails("book", objectSchemaInfo);
            this.parentCategoryNoIndex = addColumnDetails("parentCategoryNo", objectSchemaInfo);
            this.parentTrackNoIndex = addColumnDetails("parentTrackNo", objectSchemaInfo);
            this.dialogueMarkerIndex = addColumnDetails("dialogueMarker", objectSchemaInfo);
            this.dialogueTypeIndex = addColumnDetails("dialogueType", objectSchemaInfo);
            this.dialogueOrderNoIndex = addColumnDetails("dialogueOrderNo", objectSchemaInfo);
            this.sentenceIndex = addColumnDetails("sentence", objectSchemaInfo);
            this.sentenceJaIndex = addColumnDetails("sentenceJa", objectSchemaInfo);
            this.sentenceAnotherIosIndex = addColumnDetails("sentenceAnotherIos", objectSchemaInfo);
            this.sentenceAnotherIndex = addColumnDetails("sentenceAnother", objectSchemaInfo);
            this.contextualStringIndex = addColumnDetails("contextualString", objectSchemaInfo);
            this.replaceFromIndex = addColumnDetails("replaceFrom", objectSchemaInfo);
            this.replaceToIndex = addColumnDetails("replaceTo", objectSchemaInfo);
            this.soundFilenameRIndex = addColumnDetails("soundFilenameR", objectSchemaInfo);
            this.hasDownloadedsoundFileRIndex = addColumnDetails("hasDownloadedsoundFileR", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class takes its own state from src and the mutable flag, then
         * copy fills the sixteen indices. src must really be a BookDialogueColumnInfo, or the cast
         * inside copy throws ClassCastException.
         */
        BookDialogueColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BookDialogueColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BookDialogueColumnInfo src = (BookDialogueColumnInfo) rawSrc;
            final BookDialogueColumnInfo dst = (BookDialogueColumnInfo) rawDst;
            dst.bookIndex = src.bookIndex;
            dst.parentCategoryNoIndex = src.parentCategoryNoIndex;
            dst.parentTrackNoIndex = src.parentTrackNoIndex;
            dst.dialogueMarkerIndex = src.dialogueMarkerIndex;
            dst.dialogueTypeIndex = src.dialogueTypeIndex;
            dst.dialogueOrderNoIndex = src.dialogueOrderNoIndex;
            dst.sentenceIndex = src.sentenceIndex;
            dst.sentenceJaIndex = src.sentenceJaIndex;
            dst.sentenceAnotherIosIndex = src.sentenceAnotherIosIndex;
            dst.sentenceAnotherIndex = src.sentenceAnotherIndex;
            dst.contextualStringIndex = src.contextualStringIndex;
            dst.replaceFromIndex = src.replaceFromIndex;
            dst.replaceToIndex = src.replaceToIndex;
            dst.soundFilenameRIndex = src.soundFilenameRIndex;
            dst.hasDownloadedsoundFileRIndex = src.hasDownloadedsoundFileRIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
        }
    }

    /**
     * Built once when the class loads. It is initialised before the static block below, which is
     * harmless because createExpectedObjectSchemaInfo does not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Same names in the same order as the schema builder. The list is wrapped as unmodifiable, so
     * a caller that tries to add or remove an entry gets UnsupportedOperationException instead of
     * changing the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("book");
        fieldNames.add("parentCategoryNo");
        fieldNames.add("parentTrackNo");
        fieldNames.add("dialogueMarker");
        fieldNames.add("dialogueType");
        fieldNames.add("dialogueOrderNo");
        fieldNames.add("sentence");
        fieldNames.add("sentenceJa");
        fieldNames.add("sentenceAnotherIos");
        fieldNames.add("sentenceAnother");
        fieldNames.add("contextualString");
        fieldNames.add("replaceFrom");
        fieldNames.add("replaceTo");
        fieldNames.add("soundFilenameR");
        fieldNames.add("hasDownloadedsoundFileR");
        fieldNames.add("updatedAt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs. No accessor checks for null, so
     * calling one before injection throws NullPointerException.
     */
    private BookDialogueColumnInfo columnInfo;
    private ProxyState<BookDialogue> proxyState;

    /**
     * Package-private, so only code in io.realm can build proxies. The body dereferences
     * proxyState, which only realm$injectObjectContext assigns, so injection must already have run
     * when this body starts. Once construction is marked finished, every setter takes its managed
     * path instead of the default-value path.
     */
    @SuppressWarnings("unused")
    BookDialogueRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns early when proxyState is already set, so a second call keeps the first Realm, row
     * and flags instead of overwriting them with whatever the context holds at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Everything below comes from the shared object context that the creating code filled in
        // beforehand. The cast assumes that context carries a BookDialogueColumnInfo, which holds
        // when the context was prepared for this class.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BookDialogueColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BookDialogue>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values are read only while the object is under construction. They let the
        // realmSet$ methods decide whether writes coming from the entity's own initialisation are
        // kept or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the link and resolves it to a Book for the target row. It returns null when the link
     * is empty instead of resolving a missing row.
     */
    @SuppressWarnings("cast")
    @Override
    public Book realmGet$book() {
        // Every accessor calls checkIfValid before touching the row, so a closed or otherwise
        // unusable Realm fails here rather than deep inside a row read.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bookIndex)) {
            return null;
        }
        // getLink yields the target row index in the Book table, and realm.get builds a Book
        // object for that row. Passing false and an empty exclude list means no defaults are
        // applied and no field is skipped, so the result reflects the stored row as it is.
        return (Book) proxyState.getRealm$realm().get(Book.class, proxyState.getRow$realm().getLink(columnInfo.bookIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths. During construction it honours the default-value flags and copies an unmanaged
     * Book into the Realm. Afterwards it accepts only a managed, valid Book from the same Realm
     * instance.
     */
    @SuppressWarnings("cast")
    @Override
    public void realmSet$book(Book value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, the write is dropped. copy() creates objects this
            // way, so an entity initialiser that sets a Book produces no link and no extra Book
            // row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "book" on this list whenever its JSON has that
            // key. This keeps an initialiser value from creating a Book that the JSON value would
            // overwrite at once.
            if (proxyState.getExcludeFields$realm().contains("book")) {
                return;
            }
            // An unmanaged Book is first copied in with copyToRealm, so construction-time links
            // always point at stored rows. The cast requires the owning Realm to be a Realm; any
            // other BaseRealm subtype would throw ClassCastException here.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bookIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Compares Realm instances by identity, not by file path. A Book from another
                // Realm instance is rejected even if both instances open the same file.
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Writes through the table using this row's index and the target's row index. The
                // trailing true flag is passed only on this construction path; the managed path
                // below uses Row.setLink instead.
                row.getTable().setLink(columnInfo.bookIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bookIndex);
            return;
        }
        // Unlike the construction path, an unmanaged Book is rejected here, not copied. A caller
        // holding an unmanaged Book must copy it into the Realm first and pass the managed result.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored. If that Book row is later removed, the link no
        // longer points at it, and the getter returns whatever the link column now holds.
        proxyState.getRow$realm().setLink(columnInfo.bookIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The column is nullable, so isNull is checked first and an empty cell maps to a Java null
     * rather than to a number.
     */
    @Override
    public Integer realmGet$parentCategoryNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.parentCategoryNoIndex)) {
            return null;
        }
        // The cell holds a 64-bit long that is narrowed to int. Values written through this class
        // come from an Integer and fit. A larger stored value would wrap: 4294967297 (2^32 + 1)
        // comes back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.parentCategoryNoIndex);
    }

    /**
     * Unlike the link setter, this never checks the exclude list; only the default-value flag can
     * drop a construction-time write. A null argument clears the cell, and any other value is
     * widened to long for storage.
     */
    @Override
    public void realmSet$parentCategoryNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the table with the row's index, passing
            // true as the last argument, the same shape as the link setter.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentCategoryNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.parentCategoryNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Managed path: the Realm is validated first, then the row is written directly. Writing
        // outside a transaction is left for Row to handle.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentCategoryNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.parentCategoryNoIndex, value);
        }
    }

    /**
     * Same nullable-integer pattern as parentCategoryNo: null cell to null, otherwise a long
     * narrowed to int.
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
     * Same two-path shape as realmSet$parentCategoryNo. Only the default-value flag can drop a
     * write made while the object is under construction.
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
     * Strings skip the isNull check that the integer getters make. Whatever getString returns,
     * null included, is passed straight to the caller.
     */
    @Override
    public String realmGet$dialogueMarker() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dialogueMarkerIndex);
    }

    /**
     * A null argument clears the cell with setNull rather than storing an empty string, so "" and
     * null stay distinct in the database.
     */
    @Override
    public void realmSet$dialogueMarker(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dialogueMarkerIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dialogueMarkerIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dialogueMarkerIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dialogueMarkerIndex, value);
        }
    }

    /**
     * Nullable integer column. The int narrowing rule of realmGet$parentCategoryNo applies here
     * too.
     */
    @Override
    public Integer realmGet$dialogueType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dialogueTypeIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dialogueTypeIndex);
    }

    /**
     * Writes either a null or the Integer widened to long. The construction path is skipped
     * entirely when defaults are not accepted.
     */
    @Override
    public void realmSet$dialogueType(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dialogueTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.dialogueTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dialogueTypeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dialogueTypeIndex, value);
        }
    }

    /**
     * Nullable integer read, as with the other Integer getters.
     */
    @Override
    public Integer realmGet$dialogueOrderNo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dialogueOrderNoIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dialogueOrderNoIndex);
    }

    /**
     * Same pattern as the other integer setters. During construction it writes through the table,
     * and afterwards through the row.
     */
    @Override
    public void realmSet$dialogueOrderNo(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dialogueOrderNoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.dialogueOrderNoIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dialogueOrderNoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.dialogueOrderNoIndex, value);
        }
    }

    /**
     * Returns the stored text or null without conversion.
     */
    @Override
    public String realmGet$sentence() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceIndex);
    }

    /**
     * The string setters differ only in the column index they use. A new string field would copy
     * this shape with its own index from columnInfo.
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
     * Plain string read of the sentenceJa column.
     */
    @Override
    public String realmGet$sentenceJa() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceJaIndex);
    }

    /**
     * Null clears the cell, and any other value is stored as given, including an empty string.
     */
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
     * Plain string read. The name is used only to pick the column index.
     */
    @Override
    public String realmGet$sentenceAnotherIos() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceAnotherIosIndex);
    }

    /**
     * Same construction and managed paths as the other string setters.
     */
    @Override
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
     * Plain string read of the sentenceAnother column.
     */
    @Override
    public String realmGet$sentenceAnother() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sentenceAnotherIndex);
    }

    /**
     * Writes through the table during construction and through the row afterwards.
     */
    @Override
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
     * Plain string read of the contextualString column.
     */
    @Override
    public String realmGet$contextualString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contextualStringIndex);
    }

    /**
     * The usual string setter. Null clears the cell.
     */
    @Override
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
     * Plain string read of the replaceFrom column.
     */
    @Override
    public String realmGet$replaceFrom() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.replaceFromIndex);
    }

    /**
     * The usual string setter for replaceFrom.
     */
    @Override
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
     * Plain string read of the replaceTo column.
     */
    @Override
    public String realmGet$replaceTo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.replaceToIndex);
    }

    /**
     * The usual string setter for replaceTo.
     */
    @Override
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
     * Plain string read of the soundFilenameR column.
     */
    @Override
    public String realmGet$soundFilenameR() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.soundFilenameRIndex);
    }

    /**
     * The usual string setter for soundFilenameR.
     */
    @Override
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
     * A nullable boolean gives three states: null when the cell is empty, otherwise true or false
     * from getBoolean.
     */
    @Override
    public Boolean realmGet$hasDownloadedsoundFileR() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasDownloadedsoundFileRIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.hasDownloadedsoundFileRIndex);
    }

    /**
     * A null argument clears the cell instead of storing false, so "unknown" and false stay
     * distinct.
     */
    @Override
    public void realmSet$hasDownloadedsoundFileR(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasDownloadedsoundFileRIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasDownloadedsoundFileRIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasDownloadedsoundFileRIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasDownloadedsoundFileRIndex, value);
        }
    }

    /**
     * No narrowing here. The full 64-bit value goes out as a Long, so any long written is read
     * back unchanged.
     */
    @Override
    public Long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.updatedAtIndex);
    }

    /**
     * Null clears the cell. Any other Long is stored as is through setLong.
     */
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
     * Declares the layout the stored table is expected to have: one link to the Book class, then
     * fifteen value columns. The three false flags on each addPersistedProperty call leave the
     * column out of the primary key, unindexed and not required, so every value column accepts
     * null, which is why the getters test isNull.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BookDialogue");
        builder.addPersistedLinkProperty("book", RealmFieldType.OBJECT, "Book");
        builder.addPersistedProperty("parentCategoryNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("parentTrackNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dialogueMarker", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dialogueType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dialogueOrderNo", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("sentence", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceJa", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceAnotherIos", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sentenceAnother", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("contextualString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("replaceFrom", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("replaceTo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soundFilenameR", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hasDownloadedsoundFileR", RealmFieldType.BOOLEAN, false, false, false);
        // updatedAt is declared INTEGER like the int fields. That column type holds 64-bit values,
        // so the same type serves both the Integer and the Long accessors.
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a fresh column-index map for the given schema on each call. The constructor resolves
     * the indices by name in that schema.
     */
    public static BookDialogueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookDialogueColumnInfo(schemaInfo);
    }

    /**
     * The stored table name is the class name behind a class_ prefix.
     */
    public static String getTableName() {
        return "class_BookDialogue";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one managed object from a parsed JSON object and sets only the keys that are
     * present. A key with JSON null clears the field, and a missing key leaves whatever creation
     * gave it. The update flag is passed only to the nested Book call.
     */
    @SuppressWarnings("cast")
    public static BookDialogue createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because "book" is the only name this method can exclude.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("book")) {
            excludeFields.add("book");
        }
        // true means default values are accepted. Defaults from the entity's initialisation are
        // kept for every field except those excluded, and the JSON values below then overwrite the
        // fields present in the JSON.
        BookDialogue obj = realm.createObjectInternal(BookDialogue.class, true, excludeFields);

        final BookDialogueRealmProxyInterface objProxy = (BookDialogueRealmProxyInterface) obj;
        // The has and isNull pair separates a missing key, which leaves the field untouched, from
        // an explicit null, which clears it.
        if (json.has("book")) {
            if (json.isNull("book")) {
                objProxy.realmSet$book(null);
            } else {
                // A nested object becomes a Book through BookRealmProxy with the same update flag.
                // A value that is not a JSON object makes getJSONObject throw JSONException.
                Book bookObj = BookRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("book"), update);
                objProxy.realmSet$book(bookObj);
            }
        }
        if (json.has("parentCategoryNo")) {
            if (json.isNull("parentCategoryNo")) {
                objProxy.realmSet$parentCategoryNo(null);
            } else {
                // getInt throws JSONException when the value cannot be read as a number. Earlier
                // fields stay written on the managed object when that happens.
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
        if (json.has("dialogueMarker")) {
            if (json.isNull("dialogueMarker")) {
                objProxy.realmSet$dialogueMarker(null);
            } else {
                // Strings are taken through getString. A JSON null never reaches this line because
                // the isNull branch handles it.
                objProxy.realmSet$dialogueMarker((String) json.getString("dialogueMarker"));
            }
        }
        if (json.has("dialogueType")) {
            if (json.isNull("dialogueType")) {
                objProxy.realmSet$dialogueType(null);
            } else {
                objProxy.realmSet$dialogueType((int) json.getInt("dialogueType"));
            }
        }
        if (json.has("dialogueOrderNo")) {
            if (json.isNull("dialogueOrderNo")) {
                objProxy.realmSet$dialogueOrderNo(null);
            } else {
                objProxy.realmSet$dialogueOrderNo((int) json.getInt("dialogueOrderNo"));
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
        if (json.has("soundFilenameR")) {
            if (json.isNull("soundFilenameR")) {
                objProxy.realmSet$soundFilenameR(null);
            } else {
                objProxy.realmSet$soundFilenameR((String) json.getString("soundFilenameR"));
            }
        }
        if (json.has("hasDownloadedsoundFileR")) {
            if (json.isNull("hasDownloadedsoundFileR")) {
                objProxy.realmSet$hasDownloadedsoundFileR(null);
            } else {
                // getBoolean throws JSONException when the value cannot be read as a boolean.
                objProxy.realmSet$hasDownloadedsoundFileR((boolean) json.getBoolean("hasDownloadedsoundFileR"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                // getLong keeps 64 bits, matching the Long field.
                objProxy.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        // The object is already managed, so the caller gets a live row, not a copy.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged BookDialogue, then copies it into the
     * Realm in one step. The stream must be positioned at the start of the object.
     */
    @SuppressWarnings("cast")
    public static BookDialogue createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Filled while unmanaged, so no default-value flags apply during parsing. Only copyToRealm
        // at the end writes to the database.
        final BookDialogue obj = new BookDialogue();
        final BookDialogueRealmProxyInterface objProxy = (BookDialogueRealmProxyInterface) obj;
        reader.beginObject();
        // Keys may come in any order. A repeated key calls its setter again, so the last value
        // wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("book")) {
                // skipValue consumes the null token, keeping the reader aligned with the next
                // name; otherwise the following nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$book(null);
                } else {
                    // The nested Book is read from the same reader, which consumes the whole
                    // nested object before the loop continues.
                    Book bookObj = BookRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$book(bookObj);
                }
            } else if (name.equals("parentCategoryNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the literal has no exact int
                    // value, for example 3.5.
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
            } else if (name.equals("dialogueMarker")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dialogueMarker((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dialogueMarker(null);
                }
            } else if (name.equals("dialogueType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dialogueType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dialogueType(null);
                }
            } else if (name.equals("dialogueOrderNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dialogueOrderNo((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dialogueOrderNo(null);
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
            } else if (name.equals("sentenceAnotherIos")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceAnotherIos((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceAnotherIos(null);
                }
            } else if (name.equals("sentenceAnother")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sentenceAnother((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sentenceAnother(null);
                }
            } else if (name.equals("contextualString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$contextualString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contextualString(null);
                }
            } else if (name.equals("replaceFrom")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$replaceFrom((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$replaceFrom(null);
                }
            } else if (name.equals("replaceTo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$replaceTo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$replaceTo(null);
                }
            } else if (name.equals("soundFilenameR")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$soundFilenameR((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$soundFilenameR(null);
                }
            } else if (name.equals("hasDownloadedsoundFileR")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasDownloadedsoundFileR((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasDownloadedsoundFileR(null);
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updatedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                }
            } else {
                // Unknown names are skipped together with their values, nested objects and arrays
                // included, so extra keys do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Returns the managed copy that copyToRealm creates, not the unmanaged object filled
        // above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed BookDialogue for the given object. One already managed by a Realm at this
     * path is returned as it is, one copied earlier in this operation is reused from the cache,
     * and anything else is copied.
     */
    public static BookDialogue copyOrUpdate(Realm realm, BookDialogue object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A non-null Realm means the object is already managed somewhere.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A managed object from a Realm on another thread is refused with
                // IllegalArgumentException rather than read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path: returned unchanged. A managed object from a different file on
                // the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in the same operation, so a
        // second reference to the same source yields the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BookDialogue) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies every field of newObject into it, following the Book
     * link through the cache or BookRealmProxy.copyOrUpdate.
     */
    public static BookDialogue copy(Realm realm, BookDialogue newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BookDialogue) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            BookDialogue realmObject = realm.createObjectInternal(BookDialogue.class, false, Collections.<String>emptyList());
            // Registered before the link is copied. If the Book graph leads back to newObject, the
            // lookup finds this copy instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final BookDialogueRealmProxyInterface realmObjectSource = (BookDialogueRealmProxyInterface) newObject;
            final BookDialogueRealmProxyInterface realmObjectCopy = (BookDialogueRealmProxyInterface) realmObject;

            Book bookObj = realmObjectSource.realmGet$book();
            if (bookObj == null) {
                realmObjectCopy.realmSet$book(null);
            } else {
                // Reuses a Book already copied in this operation, so two dialogues sharing one
                // Book source end up linked to one row.
                Book cachebook = (Book) cache.get(bookObj);
                if (cachebook != null) {
                    realmObjectCopy.realmSet$book(cachebook);
                } else {
                    // The update flag takes effect only here, through the nested Book copy.
                    realmObjectCopy.realmSet$book(BookRealmProxy.copyOrUpdate(realm, bookObj, update, cache));
                }
            }

            // realmObject came through the proxy constructor, so these setters take their managed
            // paths and need a write transaction on the Realm.
            realmObjectCopy.realmSet$parentCategoryNo(realmObjectSource.realmGet$parentCategoryNo());
            realmObjectCopy.realmSet$parentTrackNo(realmObjectSource.realmGet$parentTrackNo());
            realmObjectCopy.realmSet$dialogueMarker(realmObjectSource.realmGet$dialogueMarker());
            realmObjectCopy.realmSet$dialogueType(realmObjectSource.realmGet$dialogueType());
            realmObjectCopy.realmSet$dialogueOrderNo(realmObjectSource.realmGet$dialogueOrderNo());
            realmObjectCopy.realmSet$sentence(realmObjectSource.realmGet$sentence());
            realmObjectCopy.realmSet$sentenceJa(realmObjectSource.realmGet$sentenceJa());
            realmObjectCopy.realmSet$sentenceAnotherIos(realmObjectSource.realmGet$sentenceAnotherIos());
            realmObjectCopy.realmSet$sentenceAnother(realmObjectSource.realmGet$sentenceAnother());
            realmObjectCopy.realmSet$contextualString(realmObjectSource.realmGet$contextualString());
            realmObjectCopy.realmSet$replaceFrom(realmObjectSource.realmGet$replaceFrom());
            realmObjectCopy.realmSet$replaceTo(realmObjectSource.realmGet$replaceTo());
            realmObjectCopy.realmSet$soundFilenameR(realmObjectSource.realmGet$soundFilenameR());
            realmObjectCopy.realmSet$hasDownloadedsoundFileR(realmObjectSource.realmGet$hasDownloadedsoundFileR());
            realmObjectCopy.realmSet$updatedAt(realmObjectSource.realmGet$updatedAt());
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row with the low-level table API and returns its row index. An
     * object already managed in a Realm at this path is not written; its existing row index is
     * returned instead.
     */
    public static long insert(Realm realm, BookDialogue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table and column info are looked up on each call. The iterator overload below looks them
        // up once per batch.
        Table table = realm.getTable(BookDialogue.class);
        long tableNativePtr = table.getNativePtr();
        BookDialogueColumnInfo columnInfo = (BookDialogueColumnInfo) realm.getSchema().getColumnInfo(BookDialogue.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the link is written, so a Book graph that points back here reuses this row
        // index instead of inserting again.
        cache.put(object, rowIndex);
        BookDialogueRealmProxyInterface objectInterface = (BookDialogueRealmProxyInterface) object;

        Book bookObj = objectInterface.realmGet$book();
        if (bookObj != null) {
            // A Book already inserted earlier in this batch reuses its row index. Otherwise the
            // Book is inserted first, and its new index becomes the link target.
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                cachebook = BookRealmProxy.insert(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
        }
        // In this method null values are skipped, so those cells keep whatever the new row started
        // with. insertOrUpdate writes explicit nulls instead.
        Integer parentCategoryNoValue = objectInterface.realmGet$parentCategoryNo();
        if (parentCategoryNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, parentCategoryNoValue, false);
        }
        Integer parentTrackNoValue = objectInterface.realmGet$parentTrackNo();
        if (parentTrackNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, parentTrackNoValue, false);
        }
        String dialogueMarkerValue = objectInterface.realmGet$dialogueMarker();
        if (dialogueMarkerValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, dialogueMarkerValue, false);
        }
        Integer dialogueTypeValue = objectInterface.realmGet$dialogueType();
        if (dialogueTypeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, dialogueTypeValue, false);
        }
        Integer dialogueOrderNoValue = objectInterface.realmGet$dialogueOrderNo();
        if (dialogueOrderNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, dialogueOrderNoValue, false);
        }
        String sentenceValue = objectInterface.realmGet$sentence();
        if (sentenceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceValue, false);
        }
        String sentenceJaValue = objectInterface.realmGet$sentenceJa();
        if (sentenceJaValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaValue, false);
        }
        String sentenceAnotherIosValue = objectInterface.realmGet$sentenceAnotherIos();
        if (sentenceAnotherIosValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosValue, false);
        }
        String sentenceAnotherValue = objectInterface.realmGet$sentenceAnother();
        if (sentenceAnotherValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherValue, false);
        }
        String contextualStringValue = objectInterface.realmGet$contextualString();
        if (contextualStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringValue, false);
        }
        String replaceFromValue = objectInterface.realmGet$replaceFrom();
        if (replaceFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromValue, false);
        }
        String replaceToValue = objectInterface.realmGet$replaceTo();
        if (replaceToValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToValue, false);
        }
        String soundFilenameRValue = objectInterface.realmGet$soundFilenameR();
        if (soundFilenameRValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRValue, false);
        }
        Boolean hasDownloadedsoundFileRValue = objectInterface.realmGet$hasDownloadedsoundFileR();
        if (hasDownloadedsoundFileRValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, hasDownloadedsoundFileRValue, false);
        }
        Long updatedAtValue = objectInterface.realmGet$updatedAt();
        if (updatedAtValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, updatedAtValue, false);
        }
        // The row index is returned so a caller linking to this object can store it.
        return rowIndex;
    }

    /**
     * Batch form of insert. Table and column info are fetched once, and each object is written
     * only the first time it is seen.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookDialogue.class);
        long tableNativePtr = table.getNativePtr();
        BookDialogueColumnInfo columnInfo = (BookDialogueColumnInfo) realm.getSchema().getColumnInfo(BookDialogue.class);
        BookDialogue object = null;
        while (objects.hasNext()) {
            object = (BookDialogue) objects.next();
            // Objects already in the cache, whether repeated in the iterator or inserted earlier
            // through a link, are skipped entirely.
            if(!cache.containsKey(object)) {
                // A managed object of this Realm only has its existing row index recorded, so
                // later links to it resolve without creating a row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                BookDialogueRealmProxyInterface objectInterface = (BookDialogueRealmProxyInterface) object;

                // The link is handled as in the single-object insert: cached index if present,
                // otherwise a recursive Book insert.
                Book bookObj = objectInterface.realmGet$book();
                if (bookObj != null) {
                    Long cachebook = cache.get(bookObj);
                    if (cachebook == null) {
                        cachebook = BookRealmProxy.insert(realm, bookObj, cache);
                    }
                    table.setLink(columnInfo.bookIndex, rowIndex, cachebook, false);
                }
                // The fifteen value fields follow: each non-null value is written, and each null
                // is left unwritten.
                Integer parentCategoryNoValue = objectInterface.realmGet$parentCategoryNo();
                if (parentCategoryNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, parentCategoryNoValue, false);
                }
                Integer parentTrackNoValue = objectInterface.realmGet$parentTrackNo();
                if (parentTrackNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, parentTrackNoValue, false);
                }
                String dialogueMarkerValue = objectInterface.realmGet$dialogueMarker();
                if (dialogueMarkerValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, dialogueMarkerValue, false);
                }
                Integer dialogueTypeValue = objectInterface.realmGet$dialogueType();
                if (dialogueTypeValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, dialogueTypeValue, false);
                }
                Integer dialogueOrderNoValue = objectInterface.realmGet$dialogueOrderNo();
                if (dialogueOrderNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, dialogueOrderNoValue, false);
                }
                String sentenceValue = objectInterface.realmGet$sentence();
                if (sentenceValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceValue, false);
                }
                String sentenceJaValue = objectInterface.realmGet$sentenceJa();
                if (sentenceJaValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaValue, false);
                }
                String sentenceAnotherIosValue = objectInterface.realmGet$sentenceAnotherIos();
                if (sentenceAnotherIosValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosValue, false);
                }
                String sentenceAnotherValue = objectInterface.realmGet$sentenceAnother();
                if (sentenceAnotherValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherValue, false);
                }
                String contextualStringValue = objectInterface.realmGet$contextualString();
                if (contextualStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringValue, false);
                }
                String replaceFromValue = objectInterface.realmGet$replaceFrom();
                if (replaceFromValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromValue, false);
                }
                String replaceToValue = objectInterface.realmGet$replaceTo();
                if (replaceToValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToValue, false);
                }
                String soundFilenameRValue = objectInterface.realmGet$soundFilenameR();
                if (soundFilenameRValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRValue, false);
                }
                Boolean hasDownloadedsoundFileRValue = objectInterface.realmGet$hasDownloadedsoundFileR();
                if (hasDownloadedsoundFileRValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, hasDownloadedsoundFileRValue, false);
                }
                Long updatedAtValue = objectInterface.realmGet$updatedAt();
                if (updatedAtValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, updatedAtValue, false);
                }
            }
        }
    }

    /**
     * Like insert, but every field is written, null included, and the nested Book goes through
     * BookRealmProxy.insertOrUpdate. Past the early return a new row is always created; nothing is
     * matched against existing rows.
     */
    public static long insertOrUpdate(Realm realm, BookDialogue object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BookDialogue.class);
        long tableNativePtr = table.getNativePtr();
        BookDialogueColumnInfo columnInfo = (BookDialogueColumnInfo) realm.getSchema().getColumnInfo(BookDialogue.class);
        // The row is created before any field is read, and cached right after, so a cycle through
        // Book sees this index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        BookDialogueRealmProxyInterface objectInterface = (BookDialogueRealmProxyInterface) object;

        Book bookObj = objectInterface.realmGet$book();
        if (bookObj != null) {
            Long cachebook = cache.get(bookObj);
            if (cachebook == null) {
                cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
        } else {
            // An explicit nullify makes the link state come from the source object rather than
            // from the new row's starting value.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
        }
        Integer parentCategoryNoValue = objectInterface.realmGet$parentCategoryNo();
        if (parentCategoryNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, parentCategoryNoValue, false);
        } else {
            // Writing null explicitly, here and for each field below, makes the stored row mirror
            // the source object field by field.
            Table.nativeSetNull(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, false);
        }
        Integer parentTrackNoValue = objectInterface.realmGet$parentTrackNo();
        if (parentTrackNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, parentTrackNoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, false);
        }
        String dialogueMarkerValue = objectInterface.realmGet$dialogueMarker();
        if (dialogueMarkerValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, dialogueMarkerValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, false);
        }
        Integer dialogueTypeValue = objectInterface.realmGet$dialogueType();
        if (dialogueTypeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, dialogueTypeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, false);
        }
        Integer dialogueOrderNoValue = objectInterface.realmGet$dialogueOrderNo();
        if (dialogueOrderNoValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, dialogueOrderNoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, false);
        }
        String sentenceValue = objectInterface.realmGet$sentence();
        if (sentenceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
        }
        String sentenceJaValue = objectInterface.realmGet$sentenceJa();
        if (sentenceJaValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
        }
        String sentenceAnotherIosValue = objectInterface.realmGet$sentenceAnotherIos();
        if (sentenceAnotherIosValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, false);
        }
        String sentenceAnotherValue = objectInterface.realmGet$sentenceAnother();
        if (sentenceAnotherValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, false);
        }
        String contextualStringValue = objectInterface.realmGet$contextualString();
        if (contextualStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, false);
        }
        String replaceFromValue = objectInterface.realmGet$replaceFrom();
        if (replaceFromValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, false);
        }
        String replaceToValue = objectInterface.realmGet$replaceTo();
        if (replaceToValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replaceToIndex, rowIndex, false);
        }
        String soundFilenameRValue = objectInterface.realmGet$soundFilenameR();
        if (soundFilenameRValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, false);
        }
        Boolean hasDownloadedsoundFileRValue = objectInterface.realmGet$hasDownloadedsoundFileR();
        if (hasDownloadedsoundFileRValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, hasDownloadedsoundFileRValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, false);
        }
        Long updatedAtValue = objectInterface.realmGet$updatedAt();
        if (updatedAtValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, updatedAtValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It has the same cache skipping as the insert batch, and it
     * writes explicit nulls like the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookDialogue.class);
        long tableNativePtr = table.getNativePtr();
        BookDialogueColumnInfo columnInfo = (BookDialogueColumnInfo) realm.getSchema().getColumnInfo(BookDialogue.class);
        BookDialogue object = null;
        while (objects.hasNext()) {
            object = (BookDialogue) objects.next();
            // Duplicates and objects reached earlier through links are skipped, so each source
            // object produces at most one row per batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                BookDialogueRealmProxyInterface objectInterface = (BookDialogueRealmProxyInterface) object;

                // The Book link is resolved through the cache or a recursive insertOrUpdate, and a
                // null Book nullifies the link.
                Book bookObj = objectInterface.realmGet$book();
                if (bookObj != null) {
                    Long cachebook = cache.get(bookObj);
                    if (cachebook == null) {
                        cachebook = BookRealmProxy.insertOrUpdate(realm, bookObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bookIndex, rowIndex, cachebook, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bookIndex, rowIndex);
                }
                // The value fields below each write the value or an explicit null.
                Integer parentCategoryNoValue = objectInterface.realmGet$parentCategoryNo();
                if (parentCategoryNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, parentCategoryNoValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentCategoryNoIndex, rowIndex, false);
                }
                Integer parentTrackNoValue = objectInterface.realmGet$parentTrackNo();
                if (parentTrackNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, parentTrackNoValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentTrackNoIndex, rowIndex, false);
                }
                String dialogueMarkerValue = objectInterface.realmGet$dialogueMarker();
                if (dialogueMarkerValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, dialogueMarkerValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dialogueMarkerIndex, rowIndex, false);
                }
                Integer dialogueTypeValue = objectInterface.realmGet$dialogueType();
                if (dialogueTypeValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, dialogueTypeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dialogueTypeIndex, rowIndex, false);
                }
                Integer dialogueOrderNoValue = objectInterface.realmGet$dialogueOrderNo();
                if (dialogueOrderNoValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, dialogueOrderNoValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dialogueOrderNoIndex, rowIndex, false);
                }
                String sentenceValue = objectInterface.realmGet$sentence();
                if (sentenceValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceIndex, rowIndex, sentenceValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceIndex, rowIndex, false);
                }
                String sentenceJaValue = objectInterface.realmGet$sentenceJa();
                if (sentenceJaValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, sentenceJaValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceJaIndex, rowIndex, false);
                }
                String sentenceAnotherIosValue = objectInterface.realmGet$sentenceAnotherIos();
                if (sentenceAnotherIosValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, sentenceAnotherIosValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIosIndex, rowIndex, false);
                }
                String sentenceAnotherValue = objectInterface.realmGet$sentenceAnother();
                if (sentenceAnotherValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, sentenceAnotherValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sentenceAnotherIndex, rowIndex, false);
                }
                String contextualStringValue = objectInterface.realmGet$contextualString();
                if (contextualStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, contextualStringValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contextualStringIndex, rowIndex, false);
                }
                String replaceFromValue = objectInterface.realmGet$replaceFrom();
                if (replaceFromValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, replaceFromValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.replaceFromIndex, rowIndex, false);
                }
                String replaceToValue = objectInterface.realmGet$replaceTo();
                if (replaceToValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceToIndex, rowIndex, replaceToValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.replaceToIndex, rowIndex, false);
                }
                String soundFilenameRValue = objectInterface.realmGet$soundFilenameR();
                if (soundFilenameRValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, soundFilenameRValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.soundFilenameRIndex, rowIndex, false);
                }
                Boolean hasDownloadedsoundFileRValue = objectInterface.realmGet$hasDownloadedsoundFileR();
                if (hasDownloadedsoundFileRValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, hasDownloadedsoundFileRValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hasDownloadedsoundFileRIndex, rowIndex, false);
                }
                Long updatedAtValue = objectInterface.realmGet$updatedAt();
                if (updatedAtValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, updatedAtValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the Book link down to maxDepth. With
     * maxDepth 0 the copy is made at depth 0, the Book call runs at depth 1, which is greater than
     * 0, and the copy's book ends up null.
     */
    public static BookDialogue createDetachedCopy(BookDialogue realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Null input and depths past the limit both yield null. That is how the link recursion
        // stops.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BookDialogue unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BookDialogue();
            // Registered before the fields are copied, so a link path that returns to this object
            // finds the cache entry instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example with maxDepth 2: an object first reached at depth 2 got a null Book
                // because depth 3 was past the limit. When it is reached again at depth 1, 1 < 2,
                // so it is refilled below and its Book is copied at depth 2.
                return (BookDialogue)cachedObject.object;
            }
            unmanagedObject = (BookDialogue)cachedObject.object;
            // Recording the shallower depth stops later visits at the same or a deeper level from
            // refilling the object again.
            cachedObject.minDepth = currentDepth;
        }
        BookDialogueRealmProxyInterface unmanagedCopy = (BookDialogueRealmProxyInterface) unmanagedObject;
        BookDialogueRealmProxyInterface realmSource = (BookDialogueRealmProxyInterface) realmObject;
        Book managedbookObj = realmSource.realmGet$book();
        // The link is copied one level deeper, sharing the same cache, so a Book reached twice
        // maps to one unmanaged Book.
        unmanagedCopy.realmSet$book(BookRealmProxy.createDetachedCopy(managedbookObj, currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$parentCategoryNo(realmSource.realmGet$parentCategoryNo());
        unmanagedCopy.realmSet$parentTrackNo(realmSource.realmGet$parentTrackNo());
        unmanagedCopy.realmSet$dialogueMarker(realmSource.realmGet$dialogueMarker());
        unmanagedCopy.realmSet$dialogueType(realmSource.realmGet$dialogueType());
        unmanagedCopy.realmSet$dialogueOrderNo(realmSource.realmGet$dialogueOrderNo());
        unmanagedCopy.realmSet$sentence(realmSource.realmGet$sentence());
        unmanagedCopy.realmSet$sentenceJa(realmSource.realmGet$sentenceJa());
        unmanagedCopy.realmSet$sentenceAnotherIos(realmSource.realmGet$sentenceAnotherIos());
        unmanagedCopy.realmSet$sentenceAnother(realmSource.realmGet$sentenceAnother());
        unmanagedCopy.realmSet$contextualString(realmSource.realmGet$contextualString());
        unmanagedCopy.realmSet$replaceFrom(realmSource.realmGet$replaceFrom());
        unmanagedCopy.realmSet$replaceTo(realmSource.realmGet$replaceTo());
        unmanagedCopy.realmSet$soundFilenameR(realmSource.realmGet$soundFilenameR());
        unmanagedCopy.realmSet$hasDownloadedsoundFileR(realmSource.realmGet$hasDownloadedsoundFileR());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());

        return unmanagedObject;
    }

    /**
     * Lists every field in braces. The book field shows only the literal Book or null, never the
     * linked object's own fields.
     */
    @Override
    public String toString() {
        // Checked first because every getter calls checkIfValid, which would throw on a deleted
        // row or a closed Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookDialogue = proxy[");
        stringBuilder.append("{book:");
        stringBuilder.append(realmGet$book() != null ? "Book" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentCategoryNo:");
        // Each getter is called twice, once for the null test and once for the value, so each
        // field is read from the row twice.
        stringBuilder.append(realmGet$parentCategoryNo() != null ? realmGet$parentCategoryNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentTrackNo:");
        stringBuilder.append(realmGet$parentTrackNo() != null ? realmGet$parentTrackNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogueMarker:");
        stringBuilder.append(realmGet$dialogueMarker() != null ? realmGet$dialogueMarker() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogueType:");
        stringBuilder.append(realmGet$dialogueType() != null ? realmGet$dialogueType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dialogueOrderNo:");
        stringBuilder.append(realmGet$dialogueOrderNo() != null ? realmGet$dialogueOrderNo() : "null");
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
        stringBuilder.append("{soundFilenameR:");
        stringBuilder.append(realmGet$soundFilenameR() != null ? realmGet$soundFilenameR() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasDownloadedsoundFileR:");
        stringBuilder.append(realmGet$hasDownloadedsoundFileR() != null ? realmGet$hasDownloadedsoundFileR() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other proxies read this state to find this object's Realm and row. realmSet$book, for
     * example, uses it on its argument to compare Realms and take the row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three inputs equals compares.
     * For row index 5 the last term is 5 ^ 0 = 5, so the result is ((17*31 + pathHash)*31 +
     * tableHash)*31 + 5, with a null path or table name adding 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its upper half into its lower half, so
        // indices that differ only above bit 31 still hash apart.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row of the same table in a Realm at the
     * same path, whatever the field contents. Separate proxy objects for one row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a plain unmanaged BookDialogue never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        BookDialogueRealmProxy aBookDialogue = (BookDialogueRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookDialogue.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal. A null on only one side makes the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookDialogue.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already matching, the row index alone decides equality.
        if (proxyState.getRow$realm().getIndex() != aBookDialogue.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
