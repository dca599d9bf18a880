// Stand-in for Realm Java's storage (Realm needs native code and cannot run on the JVM): the in-memory
// object store behind Realm. It holds the entity instances themselves, one table per class in
// insertion order, for the life of the process (one store per configuration name). Fields are read
// and written by reflection. A write transaction takes a snapshot of every row's field values and
// every list's contents, which cancel restores.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each entity class's rows as the live objects themselves in per-class lists, one store per
 * configuration name for the life of the process, and reads and writes their fields by reflection,
 * caching each class's persisted fields. A write transaction belongs to one thread through a lock:
 * begin snapshots every row's field values and every list's items, commit drops that snapshot and
 * cancel writes it back. Changes raise a version counter, which live results use to know when to
 * run their query again. Dotted field paths resolve to field chains, and the values at their end
 * are gathered through links and lists.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Set<Object> managed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile Thread writer;
    private volatile long version;
    private long schemaVersion = -1;

    // 書き込み開始時のスナップショット
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;
    private Map<RealmList<?>, List<Object>> savedLists;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /** Brings the store to the configuration's schema version, running its migration when raised. */
    synchronized void open(RealmConfiguration configuration) {
        if (schemaVersion < 0) {
            schemaVersion = configuration.schemaVersion;
        } else if (configuration.schemaVersion < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + schemaVersion + ".");
        } else if (configuration.schemaVersion > schemaVersion) {
            if (configuration.migration == null) {
                // Realm Java reports a raised schema version with no migration by throwing
                // RealmMigrationNeededException; this stub throws IllegalStateException instead.
                throw new IllegalStateException("Migration is required due to schema version change, but no migration was provided.");
            }
            configuration.migration.migrate(new DynamicRealm(), schemaVersion, configuration.schemaVersion);
            schemaVersion = configuration.schemaVersion;
        }
    }

    // ---- transactions

    boolean inTransaction() {
        return writer == Thread.currentThread();
    }

    void checkWrite() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            writer = Thread.currentThread();
            snapshot();
        }
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (this) {
            savedTables = null;
            savedValues = null;
            savedLists = null;
            version++;
            writer = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (this) {
            restore();
            version++;
            writer = null;
        }
        writeLock.unlock();
    }

    private void snapshot() {
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            Collection<Field> fields = fields(e.getKey()).values();
            for (Object row : e.getValue()) {
                Object[] values = new Object[fields.size()];
                int i = 0;
                for (Field f : fields) {
                    Object v = get(f, row);
                    values[i++] = v;
                    if (v instanceof RealmList) {
                        savedLists.put((RealmList<?>) v, new ArrayList<Object>(((RealmList<?>) v).items));
                    }
                }
                savedValues.put(row, values);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restore() {
        tables.clear();
        managed.clear();
        for (Map.Entry<Class<?>, List<Object>> e : savedTables.entrySet()) {
            tables.put(e.getKey(), e.getValue());
            managed.addAll(e.getValue());
        }
        for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
            int i = 0;
            for (Field f : fields(e.getKey().getClass()).values()) {
                set(f, e.getKey(), e.getValue()[i++]);
            }
        }
        for (Map.Entry<RealmList<?>, List<Object>> e : savedLists.entrySet()) {
            List<Object> items = (List<Object>) e.getKey().items;
            items.clear();
            items.addAll(e.getValue());
        }
        savedTables = null;
        savedValues = null;
        savedLists = null;
    }

    // ---- rows

    long version() {
        return version;
    }

    /** Marks a change (list mutation) so live results run their query again. */
    void touch() {
        version++;
    }

    synchronized boolean isManaged(Object object) {
        return managed.contains(object);
    }

    synchronized List<Object> rows(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<Object>() : new ArrayList<>(table);
    }

    /** createObject: a new row with empty managed lists. */
    <E> E create(Class<E> clazz) {
        checkWrite();
        E object = newInstance(clazz);
        for (Field f : fields(clazz).values()) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                set(f, object, new RealmList<>(this, elementClass(f)));
            }
        }
        synchronized (this) {
            List<Object> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            table.add(object);
            managed.add(object);
            version++;
        }
        return object;
    }

    /** Removes the objects, sets links to them to null and takes them out of every list. */
    synchronized void delete(Collection<?> objects) {
        checkWrite();
        final Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object o : objects) {
            if (managed.contains(o)) {
                gone.add(o);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        managed.removeAll(gone);
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            List<Object> table = e.getValue();
            table.removeIf(gone::contains);
            for (Field f : fields(e.getKey()).values()) {
                boolean isList = RealmList.class.isAssignableFrom(f.getType());
                if (!isList && !RealmObject.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                for (Object row : table) {
                    Object v = get(f, row);
                    if (isList && v != null) {
                        ((RealmList<?>) v).items.removeIf(gone::contains);
                    } else if (v != null && gone.contains(v)) {
                        set(f, row, null);
                    }
                }
            }
        }
        version++;
    }

    // ---- reflection helpers

    /** Persisted fields of an entity class by name, walking superclasses. */
    static synchronized Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> map = FIELDS.get(clazz);
        if (map == null) {
            map = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || map.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    map.put(f.getName(), f);
                }
            }
            FIELDS.put(clazz, map);
        }
        return map;
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E> Class<E> elementClass(Field listField) {
        return (Class<E>) ((ParameterizedType) listField.getGenericType()).getActualTypeArguments()[0];
    }

    /** Resolves a field path such as "book.bookCd" or "searchCategory.value" into its fields. */
    static Field[] path(Class<?> clazz, String path) {
        String[] names = path.split("\\.");
        Field[] chain = new Field[names.length];
        Class<?> c = clazz;
        for (int i = 0; i < names.length; i++) {
            Field f = c == null ? null : fields(c).get(names[i]);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field path '" + path + "' in class '" + clazz.getSimpleName() + "'.");
            }
            chain[i] = f;
            if (RealmList.class.isAssignableFrom(f.getType())) {
                c = elementClass(f);
            } else if (RealmObject.class.isAssignableFrom(f.getType())) {
                c = f.getType();
            } else {
                c = null;
            }
        }
        return chain;
    }

    /** The values at the end of a path: none through a null link, one per element through a list. */
    static void values(Object object, Field[] chain, int index, List<Object> out) {
        Object v = get(chain[index], object);
        if (index == chain.length - 1) {
            out.add(v);
        } else if (v instanceof RealmList) {
            for (Object e : ((RealmList<?>) v).items) {
                if (e != null) {
                    values(e, chain, index + 1, out);
                }
            }
        } else if (v != null) {
            values(v, chain, index + 1, out);
        }
    }

    static boolean eq(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isDecimal(a) || isDecimal(b)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isDecimal(Object n) {
        return n instanceof Float || n instanceof Double;
    }
}
