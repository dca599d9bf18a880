// Stand-in for Realm Java's io.realm.RealmObject (Realm needs native code and cannot run on the JVM).
// Entities stay plain objects: an entity is "managed" while the in-memory store holds it.
// No members here, so JSONIC sees no extra bean properties and Lombok's equals/hashCode are unchanged.
package io.realm;

public abstract class RealmObject {
}
