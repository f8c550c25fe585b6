package ph.com.welmenix.lift.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ph.com.welmenix.lift.constants.ALARM;
import ph.com.welmenix.lift.model.Goal;

/**
 * Schedules all goal, event and sync alarms. Every alarm targets NotifBroadCastReceiver with
 * extras that select its branch there.
 */
public class NotifUtils {

    public static final int REQUEST_CODE_EIGHT = 1;
    /**
     * This fixed request code makes each notifEveryday call replace the previous nightly alarm.
     */
    public static final int REQUEST_CODE_NIGHT_NOTIF = 10;

    /**
     * To get the time interval
     *
     * @param goalsType     goal type
     */
    private static long getIntervalTime(String goalsType) {
        // Frequencies other than "monthly" repeat once a day.
        long intervalTimeInMillis = AlarmManager.INTERVAL_DAY;

        // goalsType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (goalsType) {
            case "monthly":
                intervalTimeInMillis *= 7;
                break;
        }

        return intervalTimeInMillis;
    }

    /**
     * For setting notifications for goals and events
     *
     * @param context   Context
     * @param goals     List of goals
     */
    public static void setNotificationForGoals(Context context, List<Goal> goals) {
        // The ids of goals whose repeating progress alarms are already set are persisted here, so
        // each goal's progress alarms are set once and not again on every call.
        List<String> goalIds = ProfileSessionHelper.getInstance().getGoalIds();
        if (goalIds == null) {
            goalIds = new ArrayList<>();
        }

        // Largest final end date across non-event goals. It stays 0 when every goal is an event,
        // and the receiver then drops the nightly reminder.
        long endDateMayor = 0;
        for (Goal goal : goals) {
            if (goal != null) {

                if("event".equalsIgnoreCase(goal.getCategory())) {

                    scheduleNotificationForEvent(goal, context, ALARM.SET);

                } else {
                    if (goal.getFrequency() != null && !goalIds.contains(goal.getId())) {
                        scheduleNotification(context, goal.getId(), goal.getFrequency());
                        goalIds.add(goal.getId());
                    }

                    // Elapsed-goal alarms are set on every call. Their request codes are stable,
                    // so existing alarms are replaced, not added.
                    setNotifForEllapsed(context, goal, ALARM.SET);

                    // Requires a non-empty end date list; the last entry is the goal's final end.
                    long goalEndDate = goal.getEndDates().get(goal.getEndDates().size() - 1);
                    if(endDateMayor < goalEndDate){
                        endDateMayor = goalEndDate;
                    }
                }
            }
        }

        // The nightly sync reminder is only set when there is at least one goal.
        if (goals.size() > 0) {
            notifEveryday(context, endDateMayor); //For re-syncing data
        }

        ProfileSessionHelper.getInstance().setGoalIds(goalIds);
    }

    /**
     * To get time in millis depending on the goal type
     *
     * @param goalsType     goal type
     */
    private static List<Long> getTimeTriggerInMillis(String goalsType) {
        List<Long> listOfTimeInMillis = new ArrayList<>();

        long timeInMillis = 0;
        long timeInMillis02 = 0;

        // Daily goals get two triggers, at 17:00 and 12:01.
        switch (goalsType) {
            case "daily":
                timeInMillis = getCalendarTimeInMillis(0, 0, 0, 17, 0, 0, 0);
                timeInMillis02 = getCalendarTimeInMillis(0, 0, 0, 12, 1, 0, 0);

                break;
            case "weekly":
                timeInMillis = getCalendarTimeInMillis(0, 0, 0, 9, 0, 0, 0);
                break;
            case "monthly":

                Date dateToday = new Date();
                // The first of the current month at 18:00; month 0 (January) leaves the month
                // unchanged, which gives the same result.
                timeInMillis = getCalendarTimeInMillis(dateToday.getMonth(), 1, 0, 18, 0, 0, 0);

                break;
        }

        listOfTimeInMillis.add(timeInMillis);
        // A zero second slot means the type has no second trigger.
        if(timeInMillis02 != 0){
            listOfTimeInMillis.add(timeInMillis02);
        }


        return listOfTimeInMillis;
    }




    /**
     * Method for scheduling progress notifications for goals
     *
     * @param context       Context
     * @param goalsId       goals id
     * @param goalsType     goal type
     */
    public static void scheduleNotification(Context context, String goalsId, String goalsType) {
        if (context != null) {
            int notificationId = 0;
            List<Long> listOfTimeInMillis =  getTimeTriggerInMillis(goalsType);
            for(long timeInMillis : listOfTimeInMillis){
                Log.e("marlo", "calendar date start time in millis " + timeInMillis);
                long intervalTime = getIntervalTime(goalsType);
                long currentTimeInMillis = System.currentTimeMillis();
                // A trigger that has already passed is moved forward by one interval. For example,
                // a daily 12:01 trigger checked at 15:00 first fires tomorrow at 12:01.
                if (currentTimeInMillis > timeInMillis) {
                    Log.e("marlo", " time in millis is less than today date \n" + timeInMillis);
                    Log.e("marlo", " adding timeInMIllis and interval for start of alarm \n" + timeInMillis);
                    timeInMillis += intervalTime;
                    Log.e("marlo", "\n new time in millis " + timeInMillis);
                }

                Intent reminderIntent = new Intent(context, NotifBroadCastReceiver.class);
                reminderIntent.putExtra(NotifBroadCastReceiver.GOAL_ID, goalsId);
                // Notification ids restart at 0 on each call, so goals share ids 0 and 1 and
                // replace each other's shown notification.
                reminderIntent.putExtra(NotifBroadCastReceiver.NOTIFICATION_ID, notificationId++);
                reminderIntent.putExtra(NotifBroadCastReceiver.NOTIF_TIME_IN_MILLIS, timeInMillis);
        /*Setting PendingIntent for AlarmManager*/
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        (goalsId + notificationId).hashCode(),
                        reminderIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        /*Using AlarmManager to set alert based on the time set*/

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The request code comes from the goal id and the trigger's slot, so each goal's
                // triggers get their own repeating alarm; the goalIds check in
                // setNotificationForGoals prevents repeats.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, intervalTime, pendingIntent);

            }

        }
    }

    /**
     * Method for notification for events, used for providing goal or event to user before it actually happens
     *
     * @param goal      Goal
     * @param context   Context
     * @param alarm     enum for alarm
     */
    public static void scheduleNotificationForEvent(Goal goal, Context context, ALARM alarm) {
        int i = 0;

        List<Long> futureDates = goal.getEndDates();

        if (context != null) {

            for (long upcommingDate : futureDates) {
                // The index grows for past dates too, which keeps each date's request codes tied
                // to its position in the list.
                i++;
                String title = "Upcoming event on Lift";

                long currentTimeInMillis = System.currentTimeMillis();

                if (currentTimeInMillis < upcommingDate) {
                    // 86,400,000 ms is one day and 3,600,000 ms is one hour; both products fit in
                    // an int.
                    long dayBefore = upcommingDate - (1000*60*60*24);
                    long hourBefore = upcommingDate - (1000*60*60);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(upcommingDate);
                    // Locale.US keeps English month names and AM/PM whatever the device language.
                    // The time zone is the device default.
                    SimpleDateFormat date = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                    SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.US);

                    String dateInString = date.format(calendar.getTime());
                    String timeInString = time.format(calendar.getTime());

                    String message = "You have an upcoming event goal " + goal.getTitle() + " on " + dateInString + " at " + timeInString + ". See you there!";

                    // Keeps the last six digits of the id and appends the date index. For example,
                    // id "ab123456789" with index 2 gives "4567892", and request codes 45678921
                    // and 45678922.
                    String eventId = goal.getId().replaceAll("\\D+","");
                    eventId = eventId.substring(Math.max(eventId.length() -6, 0), eventId.length()) + String.valueOf(i);

                    // This stays within int range while the index has at most two digits (eight
                    // digits in all). Longer strings make parseInt throw NumberFormatException.
                    int eventRequestCode = Integer.parseInt(eventId+"1");
                    int eventRequestCode2 = Integer.parseInt(eventId+"2");

                    Log.d("TOMZZZZZZZZZ", eventId + " : " + dayBefore);
                    Log.d("TOMZZZZZZZZZ", eventId + " : " + hourBefore);

                    // Each reminder is set only if its own time is still ahead.
                    if(currentTimeInMillis < dayBefore){
                        setSimpleNotif(context, eventRequestCode, title, message, dayBefore, upcommingDate, alarm);
                    }

                    if(currentTimeInMillis < hourBefore){
                        setSimpleNotif(context, eventRequestCode2, title, message, hourBefore, upcommingDate, alarm);
                    }
                }
            }
        }
    }

    /**
     * Method for creating simple notification intents for notification events
     *
     * @param context   Context
     * @param requestCode       request code
     * @param title             title of notification
     * @param message           message of notification
     * @param timeInMillis      notification time to be displayed
     * @param endDate           end date of event
     * @param alarm             enum for alarm
     */
    public static void setSimpleNotif(Context context, int requestCode, String title, String message, long timeInMillis, long endDate, ALARM alarm){
        Intent reminderIntent = new Intent(context, NotifBroadCastReceiver.class);
        reminderIntent.putExtra(NotifBroadCastReceiver.TITLE, title);
        reminderIntent.putExtra(NotifBroadCastReceiver.MESSAGE, message);
        reminderIntent.putExtra(NotifBroadCastReceiver.END_DATE_MILLI, endDate);
        reminderIntent.putExtra(NotifBroadCastReceiver.GOAL_CATEGORY, "event");
        reminderIntent.putExtra(NotifBroadCastReceiver.REQUEST_CODE, requestCode);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                requestCode,
                reminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        /*Using AlarmManager to set alert based on the time set*/

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches the alarm by request code and intent target, so it must be called
        // with the same code used when setting.
        if(alarm == ALARM.SET) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * For setting notification for goals that had already elapsed
     *
     * @param context   Context
     * @param goal      Goal object
     * @param alarm     enum for alarm
     */
    public static void setNotifForEllapsed(Context context, Goal goal, ALARM alarm){
        String title = "Sync your steps now";
        String message = "Your step goal had already elapsed. Sync your steps to update the Leaderboard!";

        int i = 0;
        long endDateMillis;
        for(Long endDate : goal.getEndDates()){
            i++;
            String idDigits = goal.getId().replaceAll("\\D+","");
            idDigits = idDigits.substring(Math.max(idDigits.length() -6, 0));
            // The same digits as event codes without the trailing 1/2, for example "4567891" for
            // the first end date.
            int requestCode = Integer.parseInt(idDigits + String.valueOf(i));
            // 28,800,000 ms is 8 hours after each end date.
            endDateMillis = endDate + 28800000;
            setSimpleNotification(context, requestCode, title, message, endDateMillis, alarm);
        }
    }

    /**
     * Method for creating simple notification intents
     *
     * @param context   Context
     * @param requestCode       request code
     * @param title             title of notification
     * @param message           message of notification
     * @param milliseconds      notification time to be displayed
     * @param alarm             enum for alarm
     */
    public static void setSimpleNotification(Context context, int requestCode, String title, String message, long milliseconds, ALARM alarm){
        Intent reminderIntent = new Intent(context, NotifBroadCastReceiver.class);
        reminderIntent.putExtra(NotifBroadCastReceiver.TITLE, title);
        reminderIntent.putExtra(NotifBroadCastReceiver.MESSAGE, message);
        // The end date equals the trigger time, so the receiver drops this reminder if it arrives
        // more than a minute late.
        reminderIntent.putExtra(NotifBroadCastReceiver.END_DATE_MILLI, milliseconds);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                requestCode,
                reminderIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        /*Using AlarmManager to set alert based on the time set*/

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarm == ALARM.SET) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, milliseconds, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Method for creating alarm at every 10PM
     *
     * @param context   Context
     * @param endDateMilli  latest end date of the goals
     */
    public static void notifEveryday(Context context, long endDateMilli) {
        if (context != null) {
            // 22:00 today, moved to tomorrow below if that time has already passed.
            long timeInMillis = getCalendarTimeInMillis(0, 0, 0, 22, 0, 0, 0);
            long intervalTime = AlarmManager.INTERVAL_DAY;
            long currentTimeInMillis = System.currentTimeMillis();
            if(currentTimeInMillis > timeInMillis){
                timeInMillis += intervalTime;
            }

            Intent reminderIntent = new Intent(context, NotifBroadCastReceiver.class);
            reminderIntent.putExtra(NotifBroadCastReceiver.TITLE, "Sync your steps now");
            reminderIntent.putExtra(NotifBroadCastReceiver.MESSAGE, "Don't forget to sync your steps on Lift to update the leaderboard!");
            // The receiver stops showing this daily reminder once the latest goal end date is more
            // than a minute in the past.
            reminderIntent.putExtra(NotifBroadCastReceiver.END_DATE_MILLI, endDateMilli);

            /*Setting PendingIntent for AlarmManager*/
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    REQUEST_CODE_NIGHT_NOTIF,
                    reminderIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            /*Using AlarmManager to set alert based on the time set*/

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // REQUEST_CODE_NIGHT_NOTIF with UPDATE_CURRENT replaces the previous nightly alarm and
            // its end date on every call.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, intervalTime, pendingIntent);
        }
    }

    /**
     * To get time in millis
     *
     * @param month         month
     * @param dayOfMonth    day of month
     * @param dayOfWeek     day of week
     * @param hour          hour
     * @param minute        minutes
     * @param am_pm         am/pm
     * @param second        second
     */
    public static long getCalendarTimeInMillis(int month, int dayOfMonth, int dayOfWeek, int hour, int minute, int am_pm, int second) {
        // Zero means "keep the current value" for month, day of month and day of week, so January
        // or a zero day cannot be forced.
        Calendar calendar = Calendar.getInstance();

        if(month != 0) {
            calendar.set(Calendar.MONTH, month);
        }

        if(dayOfMonth != 0) {
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }

        if(dayOfWeek != 0) {
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        }

        // The default lenient Calendar resolves HOUR past 11 with AM_PM 0 as hour of day, so hour
        // 17 gives 17:00 and hour 22 gives 22:00.
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.AM_PM, am_pm);
        calendar.set(Calendar.SECOND, second);

        // Milliseconds are not reset, so the result carries the current millisecond offset.
        return calendar.getTimeInMillis();
    }
}
