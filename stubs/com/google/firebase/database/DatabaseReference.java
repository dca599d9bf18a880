// Stand-in for Firebase Realtime Database's reference (not served here): reads and writes a path of the
// in-memory tree; callbacks and task completion come on the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        for (String k : path.split("/")) {
            if (!k.isEmpty()) keys.add(k);
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, String.join("/", keys) + "/" + path);
    }

    /** Writes value (a bean, map, list or plain value) here at once; null removes the node. */
    public Task<Void> setValue(Object value) {
        Object tree = StubUtil.toTree(value, false);
        synchronized (db) {
            Object root = keys.isEmpty() ? tree : write(0, db.root, tree);
            db.root = root == null ? new LinkedHashMap<String, Object>() : root;
        }
        return StubUtil.task(new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        });
    }

    /** Node with tree put under keys[depth..]: maps are made on the way, and maps a removal empties go too. */
    @SuppressWarnings("unchecked")
    private Object write(int depth, Object node, Object tree) {
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : toMap(node);
        String key = keys.get(depth);
        Object v = depth == keys.size() - 1 ? tree : write(depth + 1, map.get(key), tree);
        if (v == null) map.remove(key); else map.put(key, v);
        return map.isEmpty() ? null : map;
    }

    private static Map<String, Object> toMap(Object node) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
            }
        }
        return map;
    }

    /** Reads this node as it is when the callback runs (posted on the main looper). */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        StubUtil.post(new Runnable() {
            @Override
            public void run() {
                Object node;
                synchronized (db) {
                    node = db.root;
                    for (String k : keys) node = DataSnapshot.childOf(node, k);
                    node = StubUtil.toTree(node, false);
                }
                listener.onDataChange(new DataSnapshot(keys.isEmpty() ? null : keys.get(keys.size() - 1), node));
            }
        });
    }
}
