// Stand-in for Realm Java's io.realm.RealmList (Realm needs native code and cannot run on the JVM).
// Unmanaged (new RealmList<>(), JSON decoding, copyFromRealm) it is a plain list. Managed (a list
// field of an object in the store) it may only change inside a write transaction.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {

    final List<E> items = new ArrayList<>();
    private final RealmStore store;
    private final Class<E> clazz;

    public RealmList() {
        this(null, null);
    }

    RealmList(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        checkWrite();
        checkElement(object);
        items.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        checkWrite();
        checkElement(object);
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        checkWrite();
        return items.remove(location);
    }

    @Override
    public void clear() {
        checkWrite();
        items.clear();
    }

    /** Managed lists only: the elements sorted by a field, as live results. */
    public RealmResults<E> sort(String fieldName) {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmResults<>(store, clazz, this).sort(fieldName);
    }

    private void checkWrite() {
        if (store != null) {
            store.checkWrite();
            store.touch();
        }
    }

    private void checkElement(E object) {
        if (store != null && object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
    }
}
