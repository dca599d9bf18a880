// Stand-in for Cloud Firestore's document reference (not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubUtil;

import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return StubUtil.task(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                synchronized (store) {
                    Map<String, Object> data = store.documents.get(path);
                    return new DocumentSnapshot(data == null ? null : StubUtil.toTree(data, true));
                }
            }
        });
    }

    /** Replaces the whole document with data, mapped as it is now. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        final Map<String, Object> tree = (Map<String, Object>) StubUtil.toTree(data, true);
        return StubUtil.task(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (store) {
                    // The document changes only when this posted task runs on the main looper,
                    // whereas Firestore applies a write to its local cache at once and completes
                    // the task after the server accepts it.
                    store.documents.put(path, tree);
                }
                return null;
            }
        });
    }
}
