/* Stand-in for Realm's RealmModel (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Marks a class whose instances the store can hold.
 */
public interface RealmModel {
}
