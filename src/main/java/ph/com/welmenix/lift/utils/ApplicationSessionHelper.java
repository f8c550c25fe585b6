/*
 * Wraps one private SharedPreferences file that stores app-level values for the whole process.
 * These are the install date, the chosen step-counter provider, the last collection date, schedule
 * expiry times per frequency and a map of which record types are done today. init must run first,
 * because getInstance returns null until then. Later init calls keep the first context but reopen
 * the preferences. Writes use apply, so later reads in the same process see them at once while the
 * disk write happens in the background.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class ApplicationSessionHelper {

    private Context context;

    /**
     * Shared Preferences
     **/
    private SharedPreferences sharedPreferences;

    /**
     * Singleton
     **/
    private static ApplicationSessionHelper applicationSessionHelper;
    private static final String KEY = "LIFT_APP";
    private static final String KEY_DATE = "LIFT_INSTALLATION_DATE";
    private static final String KEY_USER_STEP_COUNTER = "LIFT_STEP_COUNTER";
    private static final String KEY_COLLECT_DATE = "LIFT_COLLECT_DATE";
    private static final String KEY_SCHED_EXPIRATION = "LIFT_SCHED_EXPIRATION";
    private static final String KEY_RECORD_MAP = "KEY_RECORD_MAP";

    public static void init(final Context context) {
        if (applicationSessionHelper == null) {
            applicationSessionHelper = new ApplicationSessionHelper();
            applicationSessionHelper.context = context;
        }
        applicationSessionHelper.sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static ApplicationSessionHelper getInstance() {
        return applicationSessionHelper;
    }

    public void setDateOfInstallation(long milliseconds) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_DATE, milliseconds);
        editor.apply();
    }

    public long getDateOfInstallation(){
        // Returns 0 when no install date was ever stored.
        long dateInMilliseconds = sharedPreferences.getLong(KEY_DATE,0);
        Log.d("alex","Date of Installation is: "+dateInMilliseconds);
        return  dateInMilliseconds;
    }

    public void setStepCounter(String stepCounterProvider){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_STEP_COUNTER, stepCounterProvider);
        editor.apply();
    }

    public String getStepCounter(){
        // Returns "" until a provider has been chosen.
        return sharedPreferences.getString(KEY_USER_STEP_COUNTER,"");
    }

    public void setCollectDateToday() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(cal.getTime());

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The day is stored as an eight-digit yyyyMMdd integer, so later days always compare as
        // larger numbers.
        editor.putInt(KEY_COLLECT_DATE, Integer.parseInt(today));
        editor.apply();
    }

    /**
     * Do not collect again if the lastCollectedDate is same from the current date.
     *
     */
    public boolean equalToLastCollectedDate() {
        // The default of 0 means that before any collection, today is larger and the check returns
        // false.
        int lastCollectedDate = sharedPreferences.getInt(KEY_COLLECT_DATE, 0);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(cal.getTime());

        // Using <= instead of == also returns true when the stored day is later than today.
        return Integer.parseInt(today) <= lastCollectedDate;
    }

    public void setSchedExpirationDate(String frequency) {
        Calendar cal = Calendar.getInstance();
        if (frequency.toLowerCase().contains("week")) {
            // This moves to the last day of the current week under the locale's first day. A week
            // starting on Sunday (1) gives (1+5)%7+1 = 7, Saturday, and one starting on Monday (2)
            // gives (2+5)%7+1 = 1, Sunday.
            cal.set(Calendar.DAY_OF_WEEK, (cal.getFirstDayOfWeek() + 5) % 7 + 1);
        } else if (frequency.toLowerCase().contains("month")) {
            // Monthly schedules expire on the last day of the current month, and any other
            // frequency expires today.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key includes the frequency text exactly as given, so "Weekly" and "weekly" are
        // stored separately. The value is normalized by Utils.getStartTimeOfTheDay.
        editor.putLong(KEY_SCHED_EXPIRATION + frequency, Utils.getStartTimeOfTheDay(cal.getTimeInMillis()));
        editor.apply();
    }

    public long getSchedExpirationDate(String frequency) {
        // Returns 0 for a frequency whose expiry was never set.
        return sharedPreferences.getLong(KEY_SCHED_EXPIRATION + frequency, 0);
    }

    /**
     * The stored map is read, one entry is updated, and the whole map is written back as JSON. The
     * same type written again overwrites its previous flag.
     */
    public void doneRecordForToday(String type,boolean isDone){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        HashMap<String,Boolean> map = this.getRecordsForToday();
        map.put(type,isDone);
        editor.putString(KEY_RECORD_MAP,new Gson().toJson(map));
        editor.apply();
    }

    public HashMap<String,Boolean> getRecordsForToday(){
        Gson gson = new Gson();
        String json = sharedPreferences.getString(KEY_RECORD_MAP,"");
        Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
        HashMap<String, Boolean> map;
        // A missing key gives "", which becomes a new empty map instead of being parsed.
        if(json.isEmpty()){
            map  =  new HashMap<>();
        }else {
            map = gson.fromJson(json, type);
        }
        return map;
    }

    public boolean recordIsDoneForToday(String type){
        HashMap<String, Boolean> map  = this.getRecordsForToday();
        // A type that was never recorded counts as not done.
        if(map.containsKey(type)){
            return map.get(type);
        }else{
            return false;
        }
    }

    public void clearAllRecords(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Once the key is removed, getRecordsForToday returns an empty map again.
        editor.remove(KEY_RECORD_MAP);
        editor.apply();
    }

}
