/* Stand-in for Realm's Property (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * One field of a schema entry, as a generated proxy describes it. The store reads model fields
 * directly, so nothing reads the description and it is not kept.
 */
public class Property {

    public Property(String name, RealmFieldType type, boolean isPrimary, boolean isIndexed, boolean isRequired) {
    }
}
