// Stand-in for Realm Java's io.realm.RealmSchema (Realm needs native code and cannot run on the JVM).
// The in-memory store always holds the current entity classes, so the schema only records what a
// migration asks for. A class not seen yet counts as existing (it did in the old file).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return create(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema(className);
            classes.put(className, schema);
        }
        return schema;
    }
}
