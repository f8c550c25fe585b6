/* Stand-in for Realm's RealmMigrationNeededException (only a native Android build of Realm is served, which cannot load here). */
package io.realm.exceptions;

/**
 * Thrown when a stored schema does not match the model classes.
 */
public class RealmMigrationNeededException extends RuntimeException {

    /** Nothing reads the path, so only the message is kept. */
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
