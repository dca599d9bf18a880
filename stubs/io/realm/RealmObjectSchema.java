// Stand-in for Realm Java's io.realm.RealmObjectSchema (Realm needs native code and cannot run on the JVM).
// Records the fields a migration adds; the in-memory store needs no column changes.
package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final String className;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, Boolean> required = new HashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return put(fieldName, fieldType.getSimpleName());
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, objectSchema.className);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, "RealmList<" + objectSchema.className + ">");
    }

    public RealmObjectSchema setRequired(String fieldName, boolean isRequired) {
        required.put(fieldName, isRequired);
        return this;
    }

    private RealmObjectSchema put(String fieldName, String type) {
        // 既存フィールドの追加は Realm と同じくエラー
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, type);
        return this;
    }
}
