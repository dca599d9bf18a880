// Stand-in for Cloud Firestore's document snapshot (not served here).
package com.google.firebase.firestore;

import com.google.firebase.StubUtil;

public class DocumentSnapshot {
    private final Object data;

    DocumentSnapshot(Object data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document mapped onto a new valueType bean, or null when it does not exist. */
    @SuppressWarnings("unchecked")
    public <T> T toObject(Class<T> valueType) {
        return (T) StubUtil.toBean(data, valueType);
    }
}
