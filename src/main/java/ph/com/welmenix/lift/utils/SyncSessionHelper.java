/*
 * Stores per-user sync times in a private SharedPreferences file through a single shared instance.
 * init must run before getInstance returns anything other than null.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncSessionHelper {
    private static SyncSessionHelper syncSessionHelper;
    private static final String KEY = "STEP_SYNC";
    private static final String KEY_USER_STEP_COUNTS = "user_step_counts";
    private static final String KEY_USER_DISTANCE_COUNTS = "user_distance_counts";
    private static final String KEY_LAST_SYNC = "_last_synced_date";
    private static final String KEY_START_TIME = "_start_time";
    private static final String KEY_DISCREPANCY_SECOND = "_discrepancy_second";

    private SharedPreferences sharedPreferences;

    /**
     * Creates the instance once but rebinds its preferences on every call, so a later context
     * replaces the earlier one.
     */
    public static void init(Context context) {
        if (syncSessionHelper == null) {
            syncSessionHelper = new SyncSessionHelper();

        }
        syncSessionHelper.sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);

    }

    public static SyncSessionHelper getInstance() {
        return syncSessionHelper;
    }

    /**
     * Reads the last-sync key without a user prefix, giving -1 when absent.
     */
    public long getRetrieveRes() {
        return sharedPreferences.getLong(KEY_LAST_SYNC, -1);
    }

    public long getUserLastSync(String userId) {
        // Keys are the user id followed by a suffix; -1 means nothing was stored.
        return sharedPreferences.getLong(userId + KEY_LAST_SYNC, -1);
    }

    public void setUserLastSync(String userId, long lastSync) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(userId + KEY_LAST_SYNC, lastSync);
        // apply updates the in-memory value at once and writes to disk in the background.
        edit.apply();
    }

    public long getUserStartTime(String userId) {
        return sharedPreferences.getLong(userId + KEY_START_TIME, -1);
    }

    public void setUserStartTime(String userId, long startDate) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(userId + KEY_START_TIME, startDate);
        edit.apply();
    }

}
