// Stand-in for Realm Java's io.realm.RealmQuery (Realm needs native code and cannot run on the JVM).
// Conditions on field paths ("a.b" through links; through a list, any element may match) are ANDed;
// or() starts an alternative inside the current group, and AND binds tighter than OR, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Realm's RealmQuery has many more predicates and operations, such as notEqualTo, between,
 * beginsWith, like, distinct and sum, plus equalTo with a Case argument; only the ones below exist
 * here.
 */
public class RealmQuery<E> {

    /** One condition on a row. */
    interface Cond {
        boolean test(Object row);
    }

    /** A value test at the end of a field path. */
    private interface ValueTest {
        boolean test(Object value);
    }

    /** A group: alternatives (OR) of conditions (AND). */
    private static final class Group implements Cond {
        final List<List<Cond>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Cond>());
        }

        List<Cond> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        @Override
        public boolean test(Object row) {
            for (List<Cond> conds : alternatives) {
                boolean all = true;
                for (Cond c : conds) {
                    if (!c.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }

        Group copy() {
            Group g = new Group();
            g.alternatives.clear();
            for (List<Cond> conds : alternatives) {
                g.alternatives.add(new ArrayList<>(conds));
            }
            return g;
        }
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.push(new Group());
    }

    private RealmQuery<E> add(String fieldName, final ValueTest test) {
        final Field[] chain = RealmStore.path(clazz, fieldName);
        groups.peek().current().add(new Cond() {
            @Override
            public boolean test(Object row) {
                List<Object> values = new ArrayList<>();
                RealmStore.values(row, chain, 0, values);
                for (Object v : values) {
                    if (test.test(v)) {
                        return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    private RealmQuery<E> equal(String fieldName, final Object value) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return RealmStore.eq(v, value);
            }
        });
    }

    /** sign: the required sign of compare(field, value); orEqual also accepts 0. Null never matches. */
    private RealmQuery<E> compare(String fieldName, final Object value, final int sign, final boolean orEqual) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                if (v == null) {
                    return false;
                }
                int c = Integer.signum(RealmStore.compare(v, value));
                return c == sign || (orEqual && c == 0);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> in(String fieldName, final Integer[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                for (Integer value : values) {
                    if (RealmStore.eq(v, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return v == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return v != null;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, -1, true);
    }

    /**
     * Realm's Case.INSENSITIVE folds only Latin-1 letters; here every character is folded with
     * toLowerCase(Locale.ROOT), so non-Latin text can match here that would not match in Realm.
     */
    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                if (!(v instanceof String)) {
                    return false;
                }
                if (casing == Case.INSENSITIVE) {
                    return ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                }
                return ((String) v).contains(value);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup().");
        }
        Group group = groups.pop();
        groups.peek().current().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (group.current().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR.");
        }
        group.alternatives.add(new ArrayList<Cond>());
        return this;
    }

    private Cond condition() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup().");
        }
        return groups.peek().copy();
    }

    public long count() {
        return findAll().size();
    }

    public E findFirst() {
        Cond cond = condition();
        for (Object row : store.rows(clazz)) {
            if (cond.test(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, condition());
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return findAll().sort(fieldNames, sortOrders);
    }
}
