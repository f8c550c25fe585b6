/*
 * Receives Firebase Cloud Messaging messages and handles them in one of two ways. A message with a
 * data payload carries a JSON array of schedules under the "data" key. Each schedule whose
 * frequency is not "signup" gets one alarm per listed day. A message without data is shown at once
 * as a notification. saveAlarm derives a numeric request code from the schedule id's digits and
 * the day, works out the first trigger time, and registers a broadcast to NotifBroadCastReceiver
 * with AlarmManager. Because the same request code is reused with FLAG_UPDATE_CURRENT, receiving a
 * schedule again replaces its earlier alarm for that day instead of adding another.
 */
package ph.com.welmenix.lift.services;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.model.response.ScheduleTemplate;
import ph.com.welmenix.lift.utils.NotifBroadCastReceiver;
import ph.com.welmenix.lift.utils.NotifUtils;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;

public class ScheduleFirebaseMessagingService extends FirebaseMessagingService {

    public static final String FROM_TOPIC = "from_topic";
    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        try {
            // A non-empty data map takes the scheduling path. Otherwise the message is read as a
            // notification payload, and a null getNotification() there ends in the
            // NullPointerException caught below.
            if (remoteMessage.getData().size() > 0) {//Receive Data
                // The "data" value must be JSON array text. A JSONException here or at any later
                // element stops processing of all remaining entries.
                JSONArray listObj = new JSONArray(remoteMessage.getData().get("data"));
                if (listObj.length() > 0) {
                    for (int i = 0; i < listObj.length(); i++) {

                        // Each element is turned back into text and mapped by Gson onto
                        // ScheduleTemplate. The same text is also passed on unchanged to every
                        // alarm as its "data_sched" extra.
                        ScheduleTemplate sched = new Gson().fromJson(listObj.getJSONObject(i).toString(), ScheduleTemplate.class);
                        // A null frequency throws here and is caught below, which abandons the
                        // rest of the array.
                        if(!sched.getFrequency().equals("signup")) {
                            String title = getString(R.string.label_notif_health_title);
                            // The message string resource is formatted with the schedule type in
                            // lower case.
                            String message = String.format(getString(R.string.label_notif_health_message), sched.getType().toLowerCase());

                            // Each listed day gets its own alarm, and all of them share the same
                            // title, message and JSON.
                            for (String day : sched.getDay()) {
                                this.saveAlarm(
                                        title,
                                        message,
                                        sched.get_id(),
                                        day,
                                        sched.getFrequency(),
                                        sched.getTimeOfDay(),
                                        listObj.getJSONObject(i).toString());
                            }
                        }
                    }
                }
            } else { //Receive Notification
                Log.d(TAG, "Notification: " + remoteMessage.getNotification());
                Log.d(TAG, "Title: " + remoteMessage.getNotification().getTitle());
                Log.d(TAG, "Body: " + remoteMessage.getNotification().getBody());
                String title = remoteMessage.getNotification().getTitle();
                String message = remoteMessage.getNotification().getBody();
                sendNotification(title, message);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The notification always uses id 0, so each new one replaces whatever this method showed
     * before. Tapping it opens SplashActivity, and the tap also clears it through auto-cancel.
     */
    private void sendNotification(String title, String message) {
        Intent notifIntent = new Intent(this, SplashActivity.class);
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int imageIcon;
        // From Lollipop on, the platform draws the small icon as a white silhouette, so a separate
        // white resource is chosen there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageIcon = R.mipmap.ic_launcher_app_white; /*A resource of a White app icon */
        } else {
            imageIcon = R.mipmap.ic_launcher_app;
        }

        // FLAG_ONE_SHOT makes the content intent usable only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "classroom")
                .setTicker(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(imageIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * The notification id is built by keeping only the digits of the schedule id, taking the last
     * five, and appending the value Utils.getDayInCalendar returns for the day. For example,
     * digits "5123456" with a day value of 3 give "234563". An id with no digits leaves only the
     * day value.
     */
    private void saveAlarm(String title, String message, String id, String day, String frequency, String timeOfDay,String data) {
        String notifId = StringUtils.removeNonDigits(id);
        // Math.max keeps ids with fewer than five digits whole instead of failing on a negative
        // index.
        notifId = notifId.substring(Math.max(notifId.length() - 5, 0));
        notifId += String.valueOf(Utils.getDayInCalendar(day));

        int hour = 00;
        int minutes = 00;

        // An empty time means midnight. Otherwise an "HH:mm" value such as "07:30" gives hour 7
        // and minutes 30. A value without a colon or with non-digits throws an exception that the
        // catch in onMessageReceived does not cover.
        if(!timeOfDay.isEmpty()) {
            String[] times = timeOfDay.split(":");
            hour = Integer.parseInt(times[0]);
            minutes = Integer.parseInt(times[1]);
        }
        // The first trigger time comes from NotifUtils, using the day's calendar value, the hour
        // and the minutes, with zero for the remaining arguments.
        long timeInMilliseconds = NotifUtils
                .getCalendarTimeInMillis(0,0, Utils.getDayInCalendar(day),hour, minutes,0,0);
        // One day is 86,400,000 ms, and that is the repeat interval for any frequency that is
        // neither weekly nor monthly.
        long intervalTime = 24 * 60 * 60 * 1000;
        long currentTimeInMilliseconds = System.currentTimeMillis();

        // A weekly schedule repeats every 604,800,000 ms. If this week's time has already passed,
        // it is pushed one week ahead so the alarm does not fire immediately.
        if (frequency.contains("week")) {
            intervalTime *=7;
            if(currentTimeInMilliseconds > timeInMilliseconds) {
                timeInMilliseconds += intervalTime;
            }
        }

        /*Months differ in length, so monthly schedules are moved to the matching day of the next month.*/
        if (frequency.contains("month") && currentTimeInMilliseconds > getFirstDayOfTheMonth(day)) {
            timeInMilliseconds = Utils.getFirstDayOfNextMonth(day,timeInMilliseconds);
        }

        Intent notificationIntent = new Intent(this, NotifBroadCastReceiver.class);
        // The same number serves as the PendingIntent request code below, so the extra and the
        // alarm identity stay in step.
        notificationIntent.putExtra("notification-id", Integer.parseInt(notifId));
        notificationIntent.putExtra("time_in_millis",timeInMilliseconds);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("message", message);
        notificationIntent.putExtra("frequency", frequency);
        notificationIntent.putExtra("day", day);
        notificationIntent.putExtra("data_sched", data);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent, so a resent
        // schedule carries its latest title, time and JSON.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                Integer.parseInt(notifId),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        /*Monthly alarms fire once instead of repeating at a fixed interval.*/
        if (frequency.contains("month")) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
        }else {
            // Weekly schedules repeat every seven days, and every other non-monthly frequency
            // repeats daily.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMilliseconds, intervalTime, pendingIntent);
        }
    }

    /**
     * The current calendar is moved to the first occurrence of the given weekday in the current
     * month. Hour and minute keep their present values, so the result is compared against the
     * current clock at that weekday.
     */
    public static long getFirstDayOfTheMonth(String day) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        date.set(Calendar.DAY_OF_WEEK, Utils.getDayInCalendar(day));
        return date.getTimeInMillis();
    }
}
