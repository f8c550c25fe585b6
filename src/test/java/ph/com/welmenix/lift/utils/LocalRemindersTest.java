/*
 * Checks the alarms set for goal reminders. One test builds MainActivity for a signed-in user and
 * waits for the goals load to set its alarms, and the other calls NotifUtils.scheduleNotification
 * directly for three reset periods. Alarms are found through the extras of their PendingIntents:
 * alarm matches any one string extra, and firstTime matches both GOAL_ID and NOTIFICATION_ID.
 * Times are compared at minute precision in the default zone.
 */
package ph.com.welmenix.lift.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.UtcZone;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.response.RetrieveRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminders the goals load sets for goals, events and the nightly sync. */
public class LocalRemindersTest extends AppTestBase {

    /**
     * Exact message texts, used to pick out the nightly and elapsed-goal alarms among all those
     * scheduled.
     */
    private static final String NIGHTLY = "Don't forget to sync your steps on Lift to update the leaderboard!";
    private static final String ELAPSED = "Your step goal had already elapsed. Sync your steps to update the Leaderboard!";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    @Rule
    public final UtcZone utc = new UtcZone();

    /** Goal progress, event, elapsed-goal (one per end date) and nightly reminders; a goal reminder opens the app. */
    @Test
    public void goalsLoadSetsRemindersThatOpenTheApp() {
        RetrieveRes user = signIn("ana.reyes@acme.example", "1990-04-12");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.USER_ID, user.get_id())).setup();
        // The test waits for the nightly alarm before reading any of the scheduled alarms.
        waitFor(() -> alarm(NotifBroadCastReceiver.MESSAGE, NIGHTLY) != null);

        ScheduledAlarm nightly = alarm(NotifBroadCastReceiver.MESSAGE, NIGHTLY);
        // Only the time of day is checked, because the date depends on when the test runs.
        assertEquals(LocalTime.of(22, 0), time(nightly.triggerAtTime).toLocalTime());
        assertEquals(AlarmManager.INTERVAL_DAY, nightly.interval);
        int endDates = 0;
        // Each non-event goal adds one per end date and events add none; for example, goals with
        // one and two end dates expect three elapsed alarms.
        for (Goal goal : RealmController.getInstance().getRealm().where(Goal.class).findAll()) {
            endDates += "event".equals(goal.getCategory()) ? 0 : goal.getEndDates().size();
        }
        int elapsed = 0;
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Only alarms whose message is exactly the elapsed text are counted.
            elapsed += ELAPSED.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(NotifBroadCastReceiver.MESSAGE)) ? 1 : 0;
        }
        assertEquals(endDates, elapsed);
        // startsWith is used because the event's date follows the quoted prefix. alarm() returns
        // null when nothing matches, so a missing event alarm throws here.
        assertTrue(shadowOf(alarm(NotifBroadCastReceiver.GOAL_CATEGORY, "event").operation).getSavedIntent()
                .getStringExtra(NotifBroadCastReceiver.MESSAGE).startsWith("You have an upcoming event goal Healthy Heart Talks on "));

        // Fires the reminder of a single goal, picked by its GOAL_ID extra.
        shadowOf(alarmManager).fireAlarm(alarm(NotifBroadCastReceiver.GOAL_ID, "goal-201-daily-steps"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification reminder = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Goal Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Get those feet walking! Don't forget your goal \"8,000 Steps a Day\" now tracking on Lift. "
                + "You still have 8000 to go to hit your target!", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notificationManager.getNotificationChannel(reminder.getChannelId()));
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The default is false, so only an intent that sets FROM_NOTIF passes.
        assertTrue(tap.getBooleanExtra(NotifBroadCastReceiver.FROM_NOTIF, false));
    }

    /**
     * Progress reminders by reset period: daily goals at 12:01 and 17:00, weekly ones at 09:00
     * (the next such time), monthly ones from the 1st at 18:00, a week on when that has passed.
     */
    @Test
    public void progressRemindersFollowTheResetPeriod() {
        // Called straight after setup, without sign-in or a screen, so only these calls set alarms
        // for these goal ids.
        NotifUtils.scheduleNotification(context, "daily-goal", "daily");
        NotifUtils.scheduleNotification(context, "weekly-goal", "weekly");
        NotifUtils.scheduleNotification(context, "monthly-goal", "monthly");

        LocalDate today = LocalDate.now();
        // For a daily goal, notification id 1 carries the 12:01 reminder and id 0 carries the
        // 17:00 one.
        assertEquals(next(today.atTime(12, 1)), firstTime("daily-goal", 1));
        assertEquals(next(today.atTime(17, 0)), firstTime("daily-goal", 0));
        assertEquals(next(today.atTime(9, 0)), firstTime("weekly-goal", 0));
        LocalDateTime first = today.withDayOfMonth(1).atTime(18, 0);
        // For example, run on the 1st after 18:00, the expected time is the 8th at 18:00.
        assertEquals(first.isAfter(LocalDateTime.now()) ? first : first.plusWeeks(1), firstTime("monthly-goal", 0));
    }

    /**
     * Keeps today's time if it is still ahead, otherwise moves it a day on; at 13:00, 12:01
     * becomes tomorrow's 12:01.
     */
    private static LocalDateTime next(LocalDateTime time) {
        return time.isAfter(LocalDateTime.now()) ? time : time.plusDays(1);
    }

    /**
     * Returns the first alarm that matches both the goal id and the notification id, where -1
     * stands in for an absent id; if none matches it fails.
     */
    private LocalDateTime firstTime(String goalId, int notificationId) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (goalId.equals(intent.getStringExtra(NotifBroadCastReceiver.GOAL_ID))
                    && intent.getIntExtra(NotifBroadCastReceiver.NOTIFICATION_ID, -1) == notificationId) {
                return time(alarm.triggerAtTime);
            }
        }
        throw new AssertionError("no reminder for " + goalId);
    }

    /**
     * Returns null instead of failing, so waitFor can poll it until the alarm appears.
     */
    private ScheduledAlarm alarm(String key, String value) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (value.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(key))) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Same minute truncation as the expected times.
     */
    private static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES);
    }
}
