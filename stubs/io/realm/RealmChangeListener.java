/* Stand-in for Realm's RealmChangeListener (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Called after a commit with the live collection it was added to.
 */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
