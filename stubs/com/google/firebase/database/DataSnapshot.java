// Stand-in for Firebase Realtime Database's snapshot (not served here): a copy of one node of the tree.
package com.google.firebase.database;

import com.google.firebase.StubUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    static Object childOf(Object node, String key) {
        if (node instanceof Map) return ((Map<?, ?>) node).get(key);
        if (node instanceof List && key.matches("\\d{1,9}")) {
            int i = Integer.parseInt(key);
            return i < ((List<?>) node).size() ? ((List<?>) node).get(i) : null;
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    /** The node as Map/List/String/Long/Double/Boolean, or null when it does not exist. */
    public Object getValue() {
        return value;
    }

    /** The node mapped onto valueType (a bean by its setters, numbers converted). */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) StubUtil.toBean(value, valueType);
    }

    /** The children in key order (integer keys first, by number, then the others, as text). */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof Map) {
            for (Object k : ((Map<?, ?>) value).keySet()) keys.add((String) k);
        } else if (value instanceof List) {
            for (int i = 0; i < ((List<?>) value).size(); i++) {
                if (((List<?>) value).get(i) != null) keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                boolean na = a.matches("-?\\d{1,9}"), nb = b.matches("-?\\d{1,9}");
                if (na && nb) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                return na ? -1 : nb ? 1 : a.compareTo(b);
            }
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : keys) children.add(new DataSnapshot(k, childOf(value, k)));
        return children;
    }
}
