// Stand-in for Cloud Firestore's collection reference (not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubUtil;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Builds document references by joining paths, and adds documents under random 20-character ids.
 */
public class CollectionReference {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();
    private final FirebaseFirestore store;
    private final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * The id is joined unchecked, while Firestore rejects a null id.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(store, path + "/" + id);
    }

    /** Stores data as a new document with a random 20-character id. */
    public Task<DocumentReference> add(Object data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(CHARS.charAt(random.nextInt(CHARS.length())));
        final DocumentReference doc = document(id.toString());
        final Task<Void> set = doc.set(data);
        return StubUtil.task(new Callable<DocumentReference>() {
            @Override
            public DocumentReference call() throws Exception {
                if (!set.isSuccessful()) throw set.getException();
                return doc;
            }
        });
    }
}
