/* Stand-in for Realm's Sort (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Order of a sorted result.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
