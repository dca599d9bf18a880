// Stand-in for Realm Java's io.realm.Sort (Realm needs native code and cannot run on the JVM).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
