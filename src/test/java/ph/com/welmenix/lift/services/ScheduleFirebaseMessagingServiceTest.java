/*
 * Tests how push messages are handled. push wraps a JSON array of schedules under the key data and
 * hands it to a freshly created ScheduleFirebaseMessagingService, which sets alarms. A message
 * with only a notification part is shown at once. Robolectric's shadow AlarmManager lists the
 * scheduled alarms and fires them, and idling the main looper runs the work that posts the
 * reminder. The reminder's content intent is then replayed through SplashActivity and
 * MainActivity. Expected times are worked out with java.time from the current date and compared at
 * minute precision through time(), and alarmOf picks an alarm by the FREQUENCY extra of its
 * PendingIntent.
 */
package ph.com.welmenix.lift.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.UtcZone;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.NotifBroadCastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the reminders they set, and where tapping a reminder leads. */
public class ScheduleFirebaseMessagingServiceTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so these managers are looked up again for every
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    @Rule
    public final UtcZone utc = new UtcZone();

    /** A data message sets the alarm; the alarm shows the reminder; its tap asks for the record. */
    @Test
    public void scheduledPushRemindsAndOpensHealthRecordDialog() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        ApplicationSessionHelper.getInstance().setCollectDateToday();
        // Locale.US gives English day names such as Monday, as the JSON uses. Listing today makes
        // the next weekly time today at 8:00 or a week later, and either way there is a single
        // alarm.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        push("[{\"_id\":\"5b3c0a1e0000000000012345\",\"frequency\":\"weekly\",\"type\":\"Weight\",\"day\":[\"" + today + "\"],\"timeOfDay\":\"8:00\"}]");

        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // fireAlarm delivers the alarm's PendingIntent now, whatever its trigger time; idling the
        // main looper then runs the work that this queued.
        shadowOf(alarmManager).fireAlarm(alarms.get(0));
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Health Record Reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time to record your weight.", reminder.extras.getString(Notification.EXTRA_TEXT));
        // On Android 8 and later, a notification posted to a channel that was never created is not
        // shown, so the channel must exist.
        assertNotNull(notificationManager.getNotificationChannel(reminder.getChannelId()));

        // getSavedIntent returns the Intent inside the PendingIntent, so the tap is replayed by
        // building SplashActivity from it.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // SplashActivity passes on by starting MainActivity, and the intent it started builds the
        // next activity, so its extras carry through.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The record dialog is looked up by its fragment tag, and the test ends once the dialog is
        // present.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_edit_health_record") != null);
    }

    /** A message with only a notification part is shown at once, and its tap opens the app. */
    @Test
    public void plainPushIsShownAndOpensApp() {
        // The data map is null, so only the notification part is there to handle.
        service().onMessageReceived(new RemoteMessage("/topics/client-acme", null,
                new RemoteMessage.Notification("New classroom", "A new video is up.")));

        // getNotification(0) reads the notification posted under id 0.
        Notification shown = shadowOf(notificationManager).getNotification(0);
        assertEquals("New classroom", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new video is up.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notificationManager.getNotificationChannel(shown.getChannelId()));
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Daily reminders go off at their time every day from their day on, weekly ones at the next
     * listed day and time, and monthly ones on the first listed weekday of the month (of the next
     * month once that day is past), each firing re-arming the first of the month after.
     */
    @Test
    public void schedulesGetTheirNextTime() {
        // Every expected value is worked out from the current date, so the test holds on any day
        // it runs.
        LocalDate today = LocalDate.now();
        String todayName = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
        push("[{\"_id\":\"sched-201\",\"frequency\":\"daily\",\"type\":\"Weight\",\"day\":[\"" + todayName + "\"],\"timeOfDay\":\"7:00\"},"
                + "{\"_id\":\"sched-202\",\"frequency\":\"weekly\",\"type\":\"Weight\",\"day\":[\"Monday\"],\"timeOfDay\":\"8:00\"},"
                + "{\"_id\":\"sched-203\",\"frequency\":\"monthly\",\"type\":\"Blood Sugar\",\"day\":[\"Saturday\"],\"timeOfDay\":\"9:30\"}]");

        ScheduledAlarm daily = alarmOf("daily");
        // The daily alarm is set for today at 7:00 even if that time has passed, and it repeats
        // every day.
        assertEquals(today.atTime(7, 0), time(daily.triggerAtTime));
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);

        ScheduledAlarm weekly = alarmOf("weekly");
        LocalDateTime nextMonday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY)).atTime(8, 0);
        // nextOrSame gives today if today is Monday. If 8:00 has already passed, the expected time
        // moves a week on; for example, run on a Monday at 10:00, the alarm is set for the
        // following Monday at 8:00.
        assertEquals(nextMonday.isAfter(LocalDateTime.now()) ? nextMonday : nextMonday.plusWeeks(1), time(weekly.triggerAtTime));
        assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.interval);

        ScheduledAlarm monthly = alarmOf("monthly");
        // When today is past the month's first Saturday, the next month's first Saturday is
        // expected. If today is that Saturday, today stays expected even after 9:30.
        LocalDate firstSaturday = today.with(TemporalAdjusters.firstInMonth(DayOfWeek.SATURDAY));
        if (firstSaturday.isBefore(today)) {
            firstSaturday = today.plusMonths(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SATURDAY));
        }
        assertEquals(firstSaturday.atTime(9, 30), time(monthly.triggerAtTime));
        // An interval of 0 makes this a one-shot alarm, so the next one is only set when it fires.
        assertEquals(0, monthly.interval);

        shadowOf(alarmManager).fireAlarm(monthly);
        shadowOf(Looper.getMainLooper()).idle();
        // The next time is taken from the month after firstSaturday, not from today, and looked up
        // anew because firing replaced the alarm.
        LocalDate nextFirstSaturday = firstSaturday.plusMonths(1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SATURDAY));
        assertEquals(nextFirstSaturday.atTime(9, 30), time(alarmOf("monthly").triggerAtTime));
    }

    /** Two schedules' reminders each open with their own schedule. */
    @Test
    public void eachReminderOpensItsOwnSchedule() {
        push("[{\"_id\":\"sched-301\",\"frequency\":\"weekly\",\"type\":\"Weight\",\"day\":[\"Monday\"],\"timeOfDay\":\"8:00\"},"
                + "{\"_id\":\"sched-302\",\"frequency\":\"weekly\",\"type\":\"Blood Sugar\",\"day\":[\"Monday\"],\"timeOfDay\":\"9:00\"}]");
        // The loop runs over a copy, so it does not depend on any change that firing makes to the
        // scheduled list.
        for (ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms())) {
            shadowOf(alarmManager).fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(notificationManager).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification reminder : shown) {
            // A reminder whose text mentions weight belongs to the Weight schedule; the other
            // belongs to the Blood Sugar one.
            String type = reminder.extras.getString(Notification.EXTRA_TEXT).contains("weight") ? "sched-301" : "sched-302";
            // The DATA_SCHED extra must hold the id of this reminder's own schedule, not the
            // other's.
            assertTrue(shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra(NotifBroadCastReceiver.DATA_SCHED).contains(type));
        }
    }

    private ScheduleFirebaseMessagingService service() {
        // A new service is built each time, and create() runs its onCreate before use.
        return Robolectric.buildService(ScheduleFirebaseMessagingService.class).create().get();
    }

    /**
     * The schedules go into the message as one JSON string under the key data.
     */
    private void push(String schedules) {
        Map<String, String> data = new HashMap<>();
        data.put("data", schedules);
        service().onMessageReceived(new RemoteMessage("/topics/client-acme", data, null));
    }

    /**
     * Returns the first alarm whose intent has a matching FREQUENCY extra; if none matches it
     * fails with the frequency in the message.
     */
    private ScheduledAlarm alarmOf(String frequency) {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (frequency.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(NotifBroadCastReceiver.FREQUENCY))) {
                return alarm;
            }
        }
        throw new AssertionError("no " + frequency + " alarm");
    }

    private static LocalDateTime time(long millis) {
        // Truncating to minutes drops seconds and milliseconds, which minute-level expected times
        // cannot match.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES);
    }
}
