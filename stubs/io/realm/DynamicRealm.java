// Stand-in for Realm Java's io.realm.DynamicRealm (Realm needs native code and cannot run on the JVM).
// Handed to RealmMigration.migrate; its schema only records the changes.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
