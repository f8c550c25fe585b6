/*
 * Saves and reloads a per-user, per-event snapshot of goal progress as Gson JSON in private
 * SharedPreferences. init must run before getInstance, which returns null until then; the first
 * call creates the single instance, and every call rebinds the preferences from the context it is
 * given. Only id, progress, completion and stored code are written, under
 * user_events_key_<eventId>_<userId>.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ph.com.welmenix.lift.model.Goal;

public class EventSessionHelper {

    private static final String KEY = "USER_EVENTS";
    private static final String KEY_USER_EVENTS = "user_events_key";

    private static EventSessionHelper eventSessionHelper;
    private Context context;
    private SharedPreferences sharedPreferences;

    public static void init(Context context) {
        if (eventSessionHelper == null) {
            eventSessionHelper = new EventSessionHelper();
            eventSessionHelper.context = context;
        }
        eventSessionHelper.sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static EventSessionHelper getInstance() {
        return eventSessionHelper;
    }

    public void updateEventToLocal(Goal event, String userId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_EVENTS + "_" + event.getId() + "_" + userId, new Gson().toJson(generateEventForLocal(event)));
        // apply() writes to disk in the background; reads in this process see the value at once.
        editor.apply();
    }

    public Goal retrieveEventFromLocal(String eventId, String userId) {
        // A missing key falls back to a serialized empty Goal, so an unsaved event reads back as a
        // non-null Goal with default fields.
        String json = sharedPreferences.getString(KEY_USER_EVENTS + "_" + eventId + "_" + userId, new Gson().toJson(new Goal()));
        return new Gson().fromJson(json, Goal.class);
    }

    public String getStoredQRCode(String eventId, String userId) {
        Goal event = retrieveEventFromLocal(eventId, userId);
        return event.getStoredCode();
    }

    private Goal generateEventForLocal(Goal event) {
        Goal localEvent = new Goal();
        localEvent.setId(event.getId());
        localEvent.setCurrentProg(event.getCurrentProg());
        localEvent.setCompleted(event.isCompleted());
        localEvent.setStoredCode(event.getStoredCode());
        return localEvent;
    }

}
