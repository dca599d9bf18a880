// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (Realm needs native code and cannot run
// on the JVM). Only generated proxies implement it; the in-memory store's objects never do.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
