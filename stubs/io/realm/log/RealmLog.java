/* Stand-in for Realm's RealmLog (only a native Android build of Realm is served, which cannot load here). */
package io.realm.log;

import android.util.Log;

/**
 * Realm's log, written to the Android log under the tag "REALM".
 */
public final class RealmLog {

    private RealmLog() {
    }

    /**
     * Logs message formatted with String.format and args.
     */
    public static void debug(String message, Object... args) {
        Log.d("REALM", String.format(message, args));
    }
}
