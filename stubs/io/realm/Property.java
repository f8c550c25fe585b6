/* Stand-in for Realm's Property (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * One field of a schema entry, as a generated proxy describes it.
 */
public class Property {
    final String name;
    final RealmFieldType type;
    final boolean isPrimary;
    final boolean isIndexed;
    final boolean isRequired;

    public Property(String name, RealmFieldType type, boolean isPrimary, boolean isIndexed, boolean isRequired) {
        this.name = name;
        this.type = type;
        this.isPrimary = isPrimary;
        this.isIndexed = isIndexed;
        this.isRequired = isRequired;
    }
}
