/* Stand-in for Realm's RealmMigrationNeededException (only a native Android build of Realm is served, which cannot load here). */
package io.realm.exceptions;

/**
 * Thrown when a stored schema does not match the model classes.
 */
public class RealmMigrationNeededException extends RuntimeException {
    private final String canonicalRealmPath;

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
        this.canonicalRealmPath = canonicalRealmPath;
    }

    public String getPath() {
        return canonicalRealmPath;
    }
}
