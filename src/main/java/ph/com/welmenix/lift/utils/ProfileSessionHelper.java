/*
 * Keeps the signed-in user's profile, goals, points, session token and feature flags in one
 * private SharedPreferences file. Objects are stored as Gson JSON strings and small values as
 * primitives. init must run before getInstance is used, because the singleton and its preferences
 * exist only after that call. Every setter writes with apply, so readers of the same preferences
 * see the new value at once while the disk write finishes later. Object getters rebuild a new
 * object from JSON on each call, so callers must save a changed object back for the change to
 * persist.
 */
package ph.com.welmenix.lift.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.FeatureStatus;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;

public class ProfileSessionHelper {

    private static final String KEY = "USER_PROFILE";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_STATS = "userStatsAndBadges";
    private static final String KEY_GOAL_ID_LIST = "KEY_GOAL_ID_LIST";
    private static final String KEY_SIGN_UP = "fresh_sign_up";
    private static final String KEY_TOTAL_POINTS = "total_points";
    private static final String KEY_USER_LATEST_BADGE = "latest_badge";
    private static final String KEY_HEALTH_LAST_UPDATE = "health_update";
    private static final String KEY_USER_SESSION = "user_session";
    private static final String KEY_USER_UNSAVED_POINTS = "user_unsaved_points";
    private static final String KEY_USER_GOALS = "user_goals";
    private static final String KEY_FEATURES_STATUS = "user_features_status";
    private static final String HABIT_COLLECTION_NAME = "habit";


    /**
     * Shared instance, null until the first init call; getInstance returns null before then.
     */
    private static ProfileSessionHelper profileSessionHelper;
    private  SharedPreferences sharedPreferences;

    public static void init(Context context) {
        if (profileSessionHelper == null ) {
            profileSessionHelper = new ProfileSessionHelper();
        }
        // Runs on every init, not only the first, so a later call keeps the same object but
        // rebinds it to the "USER_PROFILE" preferences reached through the new context.
        profileSessionHelper.sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static ProfileSessionHelper getInstance() {
        return profileSessionHelper;
    }


    public RetrieveRes getRetrieveRes() {
        // When no user is stored, the fallback is the JSON of a freshly built RetrieveRes, so the
        // result is an empty RetrieveRes rather than null.
        String user = sharedPreferences.getString(KEY_USER, new Gson().toJson(new RetrieveRes()));
        Log.d("lem", "retrieving user: " + user);
        return new Gson().fromJson(user, RetrieveRes.class);
    }

    public RetrieveHealthProfilePayload getRetrieveHealthProfilePayload() {
        // With nothing stored, the fallback JSON is still an object, so Gson returns a non-null
        // payload instead of null.
        String userStats = sharedPreferences
                .getString(KEY_USER_STATS, new Gson().toJson(new RetrieveRes()));
        Log.d("lem", "retrieving userStats: " + userStats);

        return new Gson().fromJson(userStats, RetrieveHealthProfilePayload.class);
    }



    /** Stores the given validated flag on the saved user. */
    public void updateValidatedStatus(boolean isVerified) {
        // Read-modify-write: the whole stored user is loaded, only the flag changes, and the full
        // JSON is written back, so every other saved field is kept.
        RetrieveRes userDetails = getRetrieveRes();
        userDetails.setIsValidated(isVerified);
        updateUser(userDetails);
    }


    public void updateUser(RetrieveRes user) {

        Log.d("lem", "converting " + new Gson().toJson(user));

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Replaces the whole stored user JSON; fields left null on the passed object are lost from
        // storage.
        editor.putString(KEY_USER, new Gson().toJson(user));
        editor.apply();

    }


    /** Saves the user's stats and badges as JSON. */

    public void updateUserStatsAndBadges(RetrieveHealthProfilePayload user) {

        Log.d("lem", "converting " + new Gson().toJson(user));

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_STATS, new Gson().toJson(user));
        editor.apply();

    }


    public List<String> getGoalIds() {
        Gson gson = new Gson();
        // Before setGoalIds has run, the fallback is an empty string, for which Gson returns null,
        // so callers get null rather than an empty list.
        String json = sharedPreferences.getString(KEY_GOAL_ID_LIST, "");
        // The anonymous TypeToken subclass keeps the generic element type so Gson builds a List of
        // String rather than an untyped list.
        Type type = new TypeToken<List<String>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public void setGoalIds(List<String> goalIds) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_GOAL_ID_LIST, new Gson().toJson(goalIds));
        editor.apply();
    }

    public void removeUser() {
        Log.d("lem", "removing...");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear wipes every key in this file, not just the user: session token, points, badge,
        // goals, unsaved points and feature flags all go.
        editor.clear();
        editor.apply();
    }


    public void updateGoal(Goal goal) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each goal has its own key built from its id, for example id "abc" is stored under
        // "user_goals_abc", so saving one goal leaves the others untouched.
        editor.putString(KEY_USER_GOALS + "_" + goal.getId(), new Gson().toJson(goal));
        editor.apply();
    }


    public Goal retrieveGoal(String goalId) {
        // An unknown id yields a new empty Goal, never null.
        String json = sharedPreferences.getString(KEY_USER_GOALS + "_" + goalId, new Gson().toJson(new Goal()));
        return new Gson().fromJson(json, Goal.class);
    }


    public boolean isUsingSHealth() {
        // Reads the step counter source from ApplicationSessionHelper, which therefore must be
        // ready first; the match ignores case, so "s_health" also counts.
        return ApplicationSessionHelper.getInstance().getStepCounter().equalsIgnoreCase("S_HEALTH");
    }


    public void setFreshSignupFlag(boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SIGN_UP, flag);
        editor.apply();
    }

    public boolean getFreshSignupFlag() {
        return sharedPreferences.getBoolean(KEY_SIGN_UP, false);
    }


    public void setTotalPoints(int points) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_TOTAL_POINTS, points);
        editor.apply();
    }

    public int getTotalPoints() {
        return sharedPreferences.getInt(KEY_TOTAL_POINTS, 0);
    }

    public void setLatestBadge(int badge) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_USER_LATEST_BADGE, badge);
        editor.apply();
    }

    public int getLatestBadge() {
        // Values stored here are drawable resource ids; with none saved, the empty profile
        // drawable's id is returned.
        return sharedPreferences.getInt(KEY_USER_LATEST_BADGE, R.drawable.empty_profile);
    }

    public void setHealthLastUpdateDate(String date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HEALTH_LAST_UPDATE, date);
        editor.apply();
    }

    public String getHealthLastUpdateDate() {
        return sharedPreferences.getString(KEY_HEALTH_LAST_UPDATE, "");
    }


    public void setSession(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_SESSION, token);
        editor.apply();
    }

    public String getSession() {
        return sharedPreferences.getString(KEY_USER_SESSION, "");
    }

    /**
     * Keeps a comma-separated set of classroom ids. Example: stored "a,b", adding "c" gives
     * "a,b,c", and adding "b" again writes "a,b" unchanged. When nothing is stored, "".split(",")
     * yields one empty element, so "c" is appended with no leading comma, giving "c".
     */
    public void addUnsavedPointsForClassroom(String classroomId) {
        String unsaveIds = getUnsavedPoints();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(unsaveIds);
        if (!Arrays.asList(unsaveIds.split(",")).contains(classroomId)) {
            if (!unsaveIds.isEmpty()) {
                stringBuilder.append(",");
            }
            stringBuilder.append(classroomId);
        }

        setUnsavedPoints(stringBuilder.toString());
    }
    public void setUnsavedPoints(String points) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_USER_UNSAVED_POINTS, points);
        editor.apply();
    }

    public String getUnsavedPoints() {
        return sharedPreferences.getString(KEY_USER_UNSAVED_POINTS, "");
    }

    public String getUserDetailsId() {
        // Goes through the shared instance rather than this one; after init both are the same
        // object.
        return ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
    }

    public void setFeatureStatus(List<FeatureStatus> list) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_FEATURES_STATUS, new Gson().toJson(list));
        editor.apply();
    }

    public List<FeatureStatus> getFeatureStatus() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(KEY_FEATURES_STATUS, "");
        Type type = new TypeToken<List<FeatureStatus>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * With no stored feature list, getFeatureStatus returns null and the habit feature counts as
     * enabled. With a list, the first entry whose collection name equals "habit", ignoring case,
     * decides. A list without such an entry gives false. The stored JSON is parsed twice, once for
     * the null check and once for the loop.
     */
    public boolean isFeatureHabitEnabled() {
        if (getFeatureStatus() != null) {
            Iterator<FeatureStatus> iterator = getFeatureStatus().iterator();
            while (iterator.hasNext()) {
                FeatureStatus featureStatus = iterator.next();
                if (featureStatus.getCollectionName().equalsIgnoreCase(HABIT_COLLECTION_NAME)) {
                   return  featureStatus.isActive();
                }
            }
        } else {
            return true;
        }
        return false;
    }

}
