// Stand-in for Realm Java's io.realm.RealmResults (Realm needs native code and cannot run on the JVM).
// A read-only live list: it runs its query (or reads its RealmList) and sorts again when read after
// the store has changed. Iterators walk a snapshot, so deleting while iterating is safe.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Realm's RealmResults also offers where(), sum(), min(), max(), average() and
 * addChangeListener(); this stub has none of them.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final RealmQuery.Cond condition;
    private final RealmList<E> list;
    private final List<Comparator<Object>> sorts;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(RealmStore store, Class<E> clazz, RealmQuery.Cond condition) {
        this(store, clazz, condition, null, new ArrayList<Comparator<Object>>());
    }

    RealmResults(RealmStore store, Class<E> clazz, RealmList<E> list) {
        this(store, clazz, null, list, new ArrayList<Comparator<Object>>());
    }

    private RealmResults(RealmStore store, Class<E> clazz, RealmQuery.Cond condition, RealmList<E> list, List<Comparator<Object>> sorts) {
        this.store = store;
        this.clazz = clazz;
        this.condition = condition;
        this.list = list;
        this.sorts = sorts;
    }

    private synchronized List<E> rows() {
        long version = store.version();
        if (rows == null || version != rowsVersion) {
            List<E> result = new ArrayList<>();
            if (list != null) {
                result.addAll(list.items);
            } else {
                for (Object row : store.rows(clazz)) {
                    if (condition.test(row)) {
                        result.add(clazz.cast(row));
                    }
                }
            }
            // 後から指定したソートが優先 (安定ソートなので前のソートは同順位の並びに残る)
            for (Comparator<Object> sort : sorts) {
                result.sort(sort);
            }
            rows = result;
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Sorts by each field in turn; nulls come first in ascending order. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        final Field[][] chains = new Field[fieldNames.length][];
        for (int i = 0; i < fieldNames.length; i++) {
            chains[i] = RealmStore.path(clazz, fieldNames[i]);
        }
        final Sort[] orders = sortOrders.clone();
        List<Comparator<Object>> newSorts = new ArrayList<>(sorts);
        newSorts.add(new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                for (int i = 0; i < chains.length; i++) {
                    int c = compareNullsFirst(first(a, chains[i]), first(b, chains[i]));
                    if (orders[i] == Sort.DESCENDING) {
                        c = -c;
                    }
                    if (c != 0) {
                        return c;
                    }
                }
                return 0;
            }
        });
        return new RealmResults<>(store, clazz, condition, list, newSorts);
    }

    private static Object first(Object row, Field[] chain) {
        List<Object> values = new ArrayList<>();
        RealmStore.values(row, chain, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    private static int compareNullsFirst(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return RealmStore.compare(a, b);
    }

    /** Deletes every object in the results from the store. Only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkWrite();
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<>(current));
        return true;
    }
}
