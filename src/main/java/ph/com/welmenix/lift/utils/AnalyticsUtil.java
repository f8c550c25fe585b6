/*
 * Builds device identifiers and label strings for analytics events, and maps event category names
 * to string-resource actions. getAnalyticsUserId picks an identifier from the connection state:
 * the Wi-Fi MAC address when Wi-Fi is connected, the telephony device id when online by other
 * means, and an empty string when offline. generateLabel joins the logged-in user id, that
 * identifier, an optional message and the time-in and time-out values into one comma-separated
 * string. The nested enum pairs each category name with an ordered list of action resource ids,
 * and getAction reads one of them by category and 1-based position.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;

public class AnalyticsUtil {

    private static final String TAG = AnalyticsUtil.class.getSimpleName();

    /**
     * Only the active network is checked, and having no active network counts as offline.
     */
    private static boolean isOnline(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    /**
     * Only the Wi-Fi network type is checked, so a device online over mobile data gets false. That
     * sends getAnalyticsUserId to the IMEI branch.
     */
    private static boolean isWifiEnabled(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        Log.d(TAG, "isWifiEnabled " + (networkInfo != null && networkInfo.isConnected()));
        return networkInfo != null && networkInfo.isConnected();
    }


    private static String getMacAddress(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        Log.d(TAG, "Mac Address: " + macAddress);
        return macAddress;
    }

    /**
     * Reading the device id needs phone-state permission. A SecurityException or any other failure
     * yields the fixed string below instead of an exception reaching the caller.
     */
    private static String getIMEI(Context mContext) {
        String imei;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.getLocalizedMessage();
            imei = "DeviceAPK23-TemporaryIMEI ";
        } catch (Exception e) {
            e.getLocalizedMessage();
            imei = "DeviceAPK23-TemporaryIMEI ";
        }
        Log.d(TAG, "Imei: "+imei);
        return imei;

    }

    /**
     * The result stays "" when offline, so labels built then carry an empty device segment.
     */
    public static String getAnalyticsUserId(Context mContext) {

        String userId = "";
        // check if online first
        if (isOnline(mContext)) {

            //check if currently connected to wi-fi
            if (isWifiEnabled(mContext)) {
                userId = getMacAddress(mContext);
                Log.d(TAG, "User id from mac address : " + userId);
            } else {

                //use the IMEI
                userId = getIMEI(mContext);
                Log.d(TAG, "User id from IMEI : " + userId);
            }

        } else {
            Log.d(TAG, "User is not online. No analytics was sent.");
        }

        return userId;

    }

    /**
     * Example: with user "u1", device "d1", an empty message, time-in "8" and time-out "9", the
     * result is user-prefix + "u1, " + device-prefix + "d1, " + timein-prefix + "8, " +
     * timeout-prefix + "9". Each prefix comes from a string resource.
     */
    public static String generateLabel(String additionalMessage, Context context, String timeIn, String timeOut) {

        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        String deviceId = getAnalyticsUserId(context);
        StringBuilder labelBuilder = new StringBuilder();
        // An empty user id drops the whole user segment, while the device segment is always
        // written.
        if (!TextUtils.isEmpty(userId)) {
            labelBuilder.append(context.getResources().getString(R.string.label_user) + userId + ", ");
        }
        labelBuilder.append(context.getResources().getString(R.string.label_device_id) + deviceId + ", ");
        if (!TextUtils.isEmpty(additionalMessage)) {
            labelBuilder.append(additionalMessage + ", ");
        }
        labelBuilder.append(context.getResources().getString(R.string.label_timein) + timeIn + ", ");
        labelBuilder.append(context.getResources().getString(R.string.label_timeout) + timeOut);
        return labelBuilder.toString();
    }

    /**
     * Each constant's category text is the key the lookups match on. Its actions array holds
     * string resource ids in the order that getAction's positions count.
     */
    public enum ANALYTICS_OPTIONS {

        SIGNUP("Sign-up", R.string.action_via_google,
                R.string.action_via_facebook,
                R.string.action_via_email,
                R.string.action_back),

        LOGIN("LogIn", R.string.action_via_google,
                R.string.action_via_facebook,
                R.string.action_via_email,
                R.string.action_back),

        OPENAPP("OpenApp", R.string.action_open_app),

        BIRTHDATE("Birthdate", R.string.action_modified_date, R.string.action_back),

        VERIFY_EMAIL("Verify Email", R.string.action_done, R.string.action_try_again, R.string.action_back),

        LOGOUT("LogOut", R.string.action_success_logout, R.string.action_cancelled),

        GOAL("Goal", R.string.action_view_goals, R.string.action_badges),

        SPECIFIC_GOALS("Specific Goal", R.string.action_back, R.string.action_log, R.string.action_opt_out),

        PROFILE("Profile", R.string.action_badges, R.string.action_healthkit_permission, R.string.action_log_out),

        MORE_BUTTON("More Button", R.string.action_stats, R.string.action_step_leaderboard, R.string.action_badges, R.string.action_settings, R.string.action_log_out),

        STATS("Stats", R.string.action_steps, R.string.action_weight, R.string.action_blood_glucose, R.string.action_blood_pressure),

        SPECIFIC_STATS("Specific Stat", R.string.action_daily, R.string.action_weekly, R.string.action_monthly, R.string.action_yearly, R.string.action_update),

        EVENTS("Events", R.string.action_view),

        SPECIFIC_EVENTS("Specific Event", R.string.action_scan_qr, R.string.action_back),

        BADGES("Badges", R.string.action_goals, R.string.action_profile),

        LEADERBOARD("Step Leaderboard", R.string.action_slide, R.string.action_tap),

        HEALTH_PROFILE("Health Profile", R.string.action_skip, R.string.action_next, R.string.action_back),

        FOREGROUND("Foreground", R.string.action_open_app, R.string.action_came_from_background, R.string.action_came_from_notification),

        STEP_COUNTER("Step Counter", R.string.action_s_health, R.string.action_google_fit);

        public static List<ANALYTICS_OPTIONS> analyticOptions;
        public final String category;
        public final int[] actions;

        /**
         * Varargs lets a constant list any number of actions. OPENAPP, for example, has one and
         * MORE_BUTTON has five.
         */
        ANALYTICS_OPTIONS(String category, int... actions) {
            this.category = category;
            this.actions = actions;
        }

        /**
         * Returns a new mutable list of all 19 constants in declaration order on every call, so
         * changes made by one caller do not reach another.
         */
        public static List<ANALYTICS_OPTIONS> getListOfOptions() {

            List<ANALYTICS_OPTIONS> lisOfAnalyticsOptions = new ArrayList<>();
            lisOfAnalyticsOptions.add(SIGNUP);
            lisOfAnalyticsOptions.add(LOGIN);
            lisOfAnalyticsOptions.add(OPENAPP);
            lisOfAnalyticsOptions.add(BIRTHDATE);
            lisOfAnalyticsOptions.add(VERIFY_EMAIL);
            lisOfAnalyticsOptions.add(LOGOUT);
            lisOfAnalyticsOptions.add(GOAL);
            lisOfAnalyticsOptions.add(SPECIFIC_GOALS);
            lisOfAnalyticsOptions.add(PROFILE);
            lisOfAnalyticsOptions.add(MORE_BUTTON);
            lisOfAnalyticsOptions.add(STATS);
            lisOfAnalyticsOptions.add(SPECIFIC_STATS);
            lisOfAnalyticsOptions.add(EVENTS);
            lisOfAnalyticsOptions.add(SPECIFIC_EVENTS);
            lisOfAnalyticsOptions.add(BADGES);
            lisOfAnalyticsOptions.add(LEADERBOARD);
            lisOfAnalyticsOptions.add(HEALTH_PROFILE);
            lisOfAnalyticsOptions.add(FOREGROUND);
            lisOfAnalyticsOptions.add(STEP_COUNTER);

            return lisOfAnalyticsOptions;
        }

        /**
         * Positions are 1-based. ("Stats", 2) returns R.string.action_weight, and ("Stats", 5)
         * returns 0 because Stats has four actions. A position of zero or below throws
         * ArrayIndexOutOfBoundsException.
         */
        public static int getAction(String category, int actionNumber) {

            // Lookup goes through the switch-based overload, so an unknown name resolves to
            // SIGNUP's actions.
            ANALYTICS_OPTIONS analytics_options = getCategory(category);
            int[] actions = analytics_options.actions;
            return actions.length >= actionNumber ? analytics_options.actions[actionNumber - 1] : 0;
        }

        /**
         * Unlike the switch overload, this one matches category names ignoring case and falls back
         * to OPENAPP.
         */
        private static ANALYTICS_OPTIONS getCategory(String category, List<ANALYTICS_OPTIONS> listOFOptions) {

            for (ANALYTICS_OPTIONS q : listOFOptions) {
                if (category.equalsIgnoreCase(q.category)) return q;
            }
            return OPENAPP;
        }

        /**
         * Matching is exact and case-sensitive, and a null category throws NullPointerException at
         * the switch.
         */
        private static ANALYTICS_OPTIONS getCategory(String category) {

            ANALYTICS_OPTIONS result =  null;
            // Every one of the 19 category names has a case. Any other text falls to SIGNUP.
            switch (category){
                case "Sign-up"               :  result = SIGNUP; break;
                case "LogIn"                 :  result = LOGIN;break;
                case "Birthdate"             :  result = BIRTHDATE;break;
                case "OpenApp"               :  result = OPENAPP;break;
                case "LogOut"                :  result = LOGOUT; break;
                case "Goal"                  :  result = GOAL;break;
                case "Specific Goal"         :  result = SPECIFIC_GOALS;break;
                case "Profile"               :  result = PROFILE;break;
                case "More Button"           :  result = MORE_BUTTON;break;
                case "Stats"                 :  result = STATS;break;
                case "Specific Stat"         :  result = SPECIFIC_STATS;break;
                case "Events"                :  result = EVENTS;break;
                case "Specific Event"        :  result = SPECIFIC_EVENTS;break;
                case "Badges"                :  result = BADGES;break;
                case "Step Leaderboard"      :  result = LEADERBOARD;break;
                case "Verify Email"          :  result = VERIFY_EMAIL;break;
                case "Health Profile"        :  result = HEALTH_PROFILE;break;
                case "Foreground"            :  result = FOREGROUND;break;
                case "Step Counter"          :  result = STEP_COUNTER;break;
                default                      :  result = SIGNUP;break;
            }
            return result;
        }
    }

}
