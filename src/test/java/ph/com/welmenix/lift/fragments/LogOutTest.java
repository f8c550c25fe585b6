/*
 * Drives the health profile's Log Out setting from start to finish. It sets a Facebook token,
 * opens MainActivity through the helpers in UserFeedbackFragmentTest, waits until event reminders
 * are scheduled, and confirms the logout dialog. It then checks that the Realm Goal data, the
 * stored user id, all event alarms and the Facebook token are gone, and that SplashActivity is
 * started. eventReminders counts alarms through the Robolectric AlarmManager shadow, so the counts
 * before and after logout come from the same manager.
 */
package ph.com.welmenix.lift.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.utils.NotifBroadCastReceiver;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log Out on the health profile. */
public class LogOutTest extends AppTestBase {

    /**
     * Taken from the Robolectric application, so eventReminders reads the same shadowed
     * AlarmManager that the app schedules its reminders on.
     */
    private final AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

    /** The event reminders, the stored user, the local data and the Facebook sign-in go; the splash opens. */
    @Test
    public void logOutClearsTheUserAndOpensSplash() {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1001", "ana.reyes@acme.example", "Ana Reyes"));
        MainActivity main = UserFeedbackFragmentTest.openMain();
        // Waiting for at least one event reminder first means the later zero count shows that
        // logout cancelled them, not that none were ever set.
        waitFor(() -> eventReminders() > 0);
        UserFeedbackFragmentTest.openSetting(main, "Log Out");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to log out?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logout finishes asynchronously, so an empty Goal table in Realm is used as the signal
        // that local data is cleared before the remaining checks run.
        waitFor(() -> RealmController.getInstance().getRealm().where(Goal.class).findAll().isEmpty());

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        assertEquals(0, eventReminders());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private int eventReminders() {
        int count = 0;
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // An alarm counts only when its saved intent carries a GOAL_CATEGORY extra equal to
            // "event". Other alarms are ignored, and putting the literal first also handles an
            // intent with no such extra.
            if ("event".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra(NotifBroadCastReceiver.GOAL_CATEGORY))) {
                count++;
            }
        }
        return count;
    }
}
