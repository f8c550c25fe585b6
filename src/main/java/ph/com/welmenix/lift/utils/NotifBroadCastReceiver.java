/*
 * Receives alarm broadcasts and turns them into notifications, choosing a path by the extras the
 * intent carries. A goal id yields a progress reminder, shown only while the goal is inside its
 * date window. A title with schedule data yields a schedule reminder that may re-arm itself for
 * the next month. A title alone yields an event or sync reminder, shown unless its end time passed
 * more than a minute ago. Each path uses one of three builders that differ in channel, tap request
 * code and tap extras, and only the goal path reports to analytics.
 */
package ph.com.welmenix.lift.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.application.LiftApplication;
import ph.com.welmenix.lift.model.Goal;

public class NotifBroadCastReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared with the alarms NotifUtils schedules; alarms already pending carry intents
     * keyed by these values, so changing a value makes those intents unreadable here.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String NOTIFICATION = "notification";
    public static final String GOAL_ID = "goal-id";
    public static final String NOTIFICATION_ID = "notification-id";
    public static final String NOTIF_TIME_IN_MILLIS = "inMillis";
    public static final String FROM_NOTIF = "from_notif";
    public static final String FROM_TOPIC = "from_topic";
    public static final String GOAL_CATEGORY = "goal_category";
    public static final String REQUEST_CODE = "request_code";
    public static final String MILLIS = "time_in_millis";
    public static final String FREQUENCY = "frequency";
    public static final String DAY = "day";
    public static final String DATA_SCHED = "data_sched";
    public static final String END_DATE_MILLI = "end_date";
    public static final String comma = ", ";
    /**
     * Analytics event category used by generateAnalytics; the local of the same name in onReceive
     * shadows it only inside that block.
     */
    private final String category = "Notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long currentTimeInMillis = System.currentTimeMillis();
        String goalId = intent.getStringExtra(GOAL_ID);
        // Defaults to 0, so intents without this extra, such as those from setSimpleNotif and
        // notifEveryday, all post under id 0 and each replaces a still-shown notification with
        // that id.
        int notifId = intent.getIntExtra(NOTIFICATION_ID, 0);
        Notification notification;


        // The goal id is checked before the title, so an intent carrying both always takes the
        // goal progress path.
        if (goalId != null) {

            if (RealmController.getInstance() != null) {

                Goal goal = RealmController.getInstance().getGoal(goalId);
                if(goal != null && !goal.getId().isEmpty()){

                    // Assumes the goal has at least one end date; the last entry is treated as the
                    // goal's final end.
                    int size = goal.getEndDates().size();
                    // The window is inclusive at both ends: with start 1000, last end 5000 and now
                    // 3000, the notification is shown; with now 5001 it is only logged.
                    if(goal.getEndDates().get(size - 1)>=currentTimeInMillis
                            && goal.getStartDate()<=currentTimeInMillis){
                        // Analytics run before notify, and notify still runs when the user has
                        // disabled notifications, so "Not Allowed" events are recorded too.
                        generateAnalytics(context);
                        notification = getNotificationFromGoals(context.getString(R.string.label_notif_goal_title), context, generateNotifContent(goal));
                        notificationManager.notify(notifId, notification);
                    }else {
                        Log.e("marlo","end of date for goals");
                    }
                }
            }
        }else{

            // Without a goal id, a missing title means nothing is shown and nothing is re-armed.
            String title = intent.getStringExtra(TITLE);

            if(title != null) {
                String data = intent.getStringExtra(DATA_SCHED);
                String message = intent.getStringExtra(MESSAGE);

                // Schedule reminders skip the end-date check that the event and sync reminders
                // below must pass.
                if (data != null) {
                    notification = getNotificationFromSched(context, title, message, data);
                    notificationManager.notify(notifId, notification);
                    // Re-arming happens after the notification is posted, so a failure in
                    // checkFrequency does not stop the current reminder.
                    checkFrequency(intent.getStringExtra(FREQUENCY), intent.getStringExtra(DAY), context, intent);
                }else {


                    // Defaults to 0, which can never exceed now minus 60000, so an intent without
                    // an end date shows nothing.
                    long endDateMilli = intent.getLongExtra(END_DATE_MILLI, 0);
                    // Allows one minute of lateness: an end date 30000 ms in the past still
                    // passes, one 90000 ms in the past does not.
                    if(endDateMilli > currentTimeInMillis-60000) {

                        String category = intent.getStringExtra(GOAL_CATEGORY);
                        // Event alarms from setSimpleNotif set this to "event"; sync reminders
                        // leave it unset and fall through to the goals builder.
                        if (category != null && category.equalsIgnoreCase("event")) {
                            notification = getNotificationFromEvents(title, context, message, intent.getIntExtra(REQUEST_CODE, 1));
                        } else {
                            notification = getNotificationFromGoals(title, context, message);
                        }
                        notificationManager.notify(notifId, notification);
                    }
                }
            }
        }

    }

    /**
     * For scheduling reminders using alarm manager, check if the schedule type is specific day of monthly
     * if yes, add one month to current scheduled date for reminder and schedule it
     */
    private void checkFrequency(String type, String day, Context context, Intent intent) {
        // A substring match, so any frequency containing "month", such as "monthly", re-arms; all
        // others fire once.
        if(type != null && type.contains("month")){

            // The next trigger is derived from the stored day and the previous trigger time, which
            // defaults to 0 if the extra is missing.
            long milli = Utils.getFirstDayOfNextMonth(day, intent.getLongExtra(MILLIS, 0));

            Log.d("LIFT", milli + " " + intent.getLongExtra(MILLIS, 0));

            // Copies every extra except MILLIS, which is replaced; leaving out DATA_SCHED or
            // FREQUENCY would stop the next firing from taking the schedule path or re-arming
            // again.
            Intent reminderIntent = new Intent(context, NotifBroadCastReceiver.class);
            reminderIntent.putExtra(NOTIFICATION_ID, intent.getIntExtra(NOTIFICATION_ID, 0));
            reminderIntent.putExtra(MILLIS, milli);
            reminderIntent.putExtra(TITLE, intent.getStringExtra(TITLE));
            reminderIntent.putExtra(MESSAGE, intent.getStringExtra(MESSAGE));
            reminderIntent.putExtra(FREQUENCY, intent.getStringExtra(FREQUENCY));
            reminderIntent.putExtra(DAY, intent.getStringExtra(DAY));
            reminderIntent.putExtra(DATA_SCHED, intent.getStringExtra(DATA_SCHED));

            // Reusing the notification id as request code with FLAG_UPDATE_CURRENT matches the
            // existing broadcast PendingIntent for this receiver and rewrites its extras rather
            // than adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    intent.getIntExtra(NOTIFICATION_ID, 0), reminderIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // A one-shot alarm; the monthly chain continues only because each firing passes
            // through onReceive's schedule path and calls this method again.
            alarmManager.set(AlarmManager.RTC_WAKEUP, milli, pendingIntent);

        }
    }

    /**
     * Return message string for notification generated from goals
     *
     * @param goal      goal object
     */
    private String generateNotifContent(Goal goal) {
        // Remaining amount is target minus progress, e.g. 10000 required and 6500 done gives 3500.
        int leftSteps = goal.getReqProg() - goal.getCurrentProg();
        return "Get those feet walking! Don't forget your goal " + "\"" + goal.getTitle() + "\"" + " now tracking on Lift. You still have " + leftSteps + " " + "to go to hit your target!";
    }

    /**
     * For tracking scheduled notification received in analytics
     */
    private void generateAnalytics(Context context) {

        // Reflects the app-level notification setting at the moment the alarm fires.
        boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        String action;
        if (notificationsEnabled) {
            action = "Received";
        } else {
            action = "Not Allowed";
        }

        LiftApplication.getInstance().trackEvent(category, action, generateLabel(context));
    }

    /**
     * For generating label for analytics
     */
    private String generateLabel(Context context) {
        // The user part is added only when the profile id is non-empty, so a label without a user
        // starts with the device id.
        String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        String deviceId = AnalyticsUtil.getAnalyticsUserId(context);
        StringBuilder labelBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(userId)) {
            labelBuilder.append(context.getResources().getString(R.string.label_user) + userId);
            labelBuilder.append(comma);
        }

        labelBuilder.append(context.getResources().getString(R.string.label_device_id) + deviceId);
        labelBuilder.append(comma);

        labelBuilder.append(Utils.getCurrentDateTimeUTC());
        labelBuilder.append(comma);
        // Every part, including the timestamp, is followed by ", ", so the label always ends with
        // that separator.
        return labelBuilder.toString();
    }


    /**
     * Build notification for goals
     *
     * @param title     title message
     * @param context   Context
     * @param message   message
     */
    private Notification getNotificationFromGoals(String title, Context context, String message) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.putExtra(FROM_NOTIF, true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Request code 0 is fixed, so every goal notification shares one tap PendingIntent;
        // FLAG_UPDATE_CURRENT keeps its extras current.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,
                        0,
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Posted on the "goals" channel, which goal progress and sync reminders share.
        return new NotificationCompat.Builder(context, "goals")
                .setTicker(title)
                .setStyle(new NotificationCompat
                        .BigTextStyle()
                        .bigText(message))
                .setSmallIcon(R.mipmap.ic_launcher_app_white)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Build notification for events
     *
     * @param title         title message
     * @param context       Context
     * @param message       message
     * @param requestCode   unique id
     */
    private Notification getNotificationFromEvents(String title, Context context, String message, int requestCode) {
        // Same launch intent as the goal builder; only the request code and channel differ.
        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.putExtra(FROM_NOTIF, true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The request code comes from the alarm's REQUEST_CODE extra, defaulting to 1, so events
        // with different codes get separate tap intents.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,
                        requestCode,
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Event reminders use the "events" channel.
        return new NotificationCompat.Builder(context, "events")
                .setTicker(title)
                .setStyle(new NotificationCompat
                        .BigTextStyle()
                        .bigText(message))
                .setSmallIcon(R.mipmap.ic_launcher_app_white)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Build notification for scheduled reminders
     *
     * @param context   Context
     * @param title     title in message
     * @param message   body of message
     * @param data      schedule data passed on to the opened activity
     */
    private Notification getNotificationFromSched(Context context, String title, String message, String data) {
        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.putExtra(FROM_NOTIF, true);
        // Passes the schedule payload through to SplashActivity so the tapped reminder can open
        // its schedule.
        resultIntent.putExtra(DATA_SCHED, data);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP drops activities above an existing SplashActivity instance in the task rather
        // than stacking another on top.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        int icon;
        // From Lollipop on, the white launcher icon is used as the small icon; older versions get
        // the regular launcher icon.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon = R.mipmap.ic_launcher_app_white;
        } else {
            icon = R.mipmap.ic_launcher_app;
        }

        // The tap action can be used only once. Its request code comes from the schedule data, so
        // each schedule's tap carries its own data.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context,
                        data.hashCode(),
                        resultIntent, PendingIntent.FLAG_ONE_SHOT);

        // Schedule reminders post on their own "Schedule" channel.
        return new NotificationCompat.Builder(context, "Schedule")
                .setTicker(title)
                .setStyle(new NotificationCompat
                        .BigTextStyle()
                        .bigText(message))
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .build();
    }

}
