// Stand-in for Realm Java's io.realm.Realm (Realm needs native code and a bytecode transformer, so it
// cannot run on the JVM): an instance over the in-memory object store (RealmStore) named by its
// configuration. Objects made by createObject are the rows themselves: their setters write the store.
// Write transactions run one at a time; cancel restores the store as it was at begin.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** Primary key field of the entity classes that have one (by class name). */
    private static final Map<String, String> PRIMARY_KEYS = new HashMap<>();

    static {
        // Primary keys come only from this table, not from @PrimaryKey annotations as in Realm, so
        // an entity class given a key must also be listed here or createObject(Class, Object)
        // rejects it.
        PRIMARY_KEYS.put("jp.co.nordatro.eigonotomo.db.entity.Book", "bookCd");
    }

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;
    private boolean startedTransaction;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forName(configuration.name);
        store.open(configuration);
    }

    // ---- lifecycle

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call makes a new instance, whereas Realm hands back its cached instance for this
        // thread and configuration and counts references until the last close().
        return new Realm(configuration);
    }

    public void close() {
        if (closed) {
            return;
        }
        // 書き込み中に閉じた場合は取り消す
        if (startedTransaction && store.inTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- transactions

    public void beginTransaction() {
        checkOpen();
        store.begin();
        startedTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        startedTransaction = false;
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
        startedTransaction = false;
    }

    /** Runs the body in a write transaction; if it throws, everything it did is rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.inTransaction()) {
                store.cancel();
                startedTransaction = false;
            }
            throw e;
        }
        if (store.inTransaction()) {
            commitTransaction();
        }
    }

    /**
     * Runs the body later in a transaction of its own Realm instance, on the main looper (where the
     * app's Realm work happens), then posts onSuccess there. A failing body is rolled back; its
     * exception is posted to onError, or with no error callback thrown on the looper, as Realm does.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Realm runs the body on a background thread and returns a RealmAsyncTask that can cancel it;
     * here the body runs later on the main looper and nothing is returned.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = new Realm(configuration);
                try {
                    realm.executeTransaction(transaction);
                } catch (final RuntimeException e) {
                    if (onError == null) {
                        throw new RuntimeException("Async transaction failed", e);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError.onError(e);
                        }
                    });
                    return;
                } finally {
                    realm.close();
                }
                if (onSuccess != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                }
            }
        });
    }

    // ---- objects

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public <E> E createObject(Class<E> clazz) {
        checkOpen();
        if (PRIMARY_KEYS.containsKey(clazz.getName())) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return store.create(clazz);
    }

    /** Creates an object whose primary key field is set to the given value, which must be unused. */
    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        String keyField = PRIMARY_KEYS.get(clazz.getName());
        if (keyField == null) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        store.checkWrite();
        Field field = RealmStore.path(clazz, keyField)[0];
        for (Object row : store.rows(clazz)) {
            if (RealmStore.eq(RealmStore.get(field, row), primaryKeyValue)) {
                // Realm throws RealmPrimaryKeyConstraintException for a duplicate key; this stub
                // throws IllegalArgumentException instead.
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        E object = store.create(clazz);
        RealmStore.set(field, object, primaryKeyValue);
        return object;
    }

    /** A detached deep copy (links and lists too) that later writes do not change. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        checkManaged(realmObject);
        return (E) copy(realmObject, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> result = new ArrayList<>();
        for (E object : realmObjects) {
            checkManaged(object);
            result.add((E) copy(object, copies));
        }
        return result;
    }

    private void checkManaged(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object object, Map<Object, Object> copies) {
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        copy = RealmStore.newInstance(object.getClass());
        copies.put(object, copy);
        for (Field f : RealmStore.fields(object.getClass()).values()) {
            Object v = RealmStore.get(f, object);
            if (v instanceof RealmObject) {
                v = copy(v, copies);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : ((RealmList<?>) v).items) {
                    list.items.add(e == null ? null : copy(e, copies));
                }
                v = list;
            } else if (v instanceof Date) {
                v = new Date(((Date) v).getTime());
            }
            RealmStore.set(f, copy, v);
        }
        return copy;
    }
}
