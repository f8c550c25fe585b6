/* Stand-in for Realm's RealmFieldType (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Column types named by the generated proxy.
 */
public enum RealmFieldType {
    INTEGER,
    STRING
}
