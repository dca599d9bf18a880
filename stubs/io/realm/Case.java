// Stand-in for Realm Java's io.realm.Case (Realm needs native code and cannot run on the JVM).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
