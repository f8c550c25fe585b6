/* Stand-in for Realm's RealmObjectSchema (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * The schema entry of one class. The store reads model fields directly, so nothing reads the
 * properties added to it and they are not kept.
 */
public class RealmObjectSchema {

    RealmObjectSchema() {
    }

    public RealmObjectSchema add(Property property) {
        return this;
    }
}
