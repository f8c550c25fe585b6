package ph.com.welmenix.lift.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.response.SaveStepsPayload;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import ph.com.welmenix.lift.utils.SyncStepHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepSyncTest extends AppTestBase {

    private static final String ANA = "ana.reyes@acme.example";


    @After
    public void clearSettings() {
        System.clearProperty("lift.device.permission");
    }

    /** Writes the device's step file: one "yyyy-MM-dd,steps" line per day, days counted back from today. */
    private void deviceSteps(int... stepsFromDaysAgo) throws IOException {
        StringBuilder lines = new StringBuilder();
        for (int ago = 0; ago < stepsFromDaysAgo.length; ago++) {
            lines.append(LocalDate.now().minusDays(ago)).append(',').append(stepsFromDaysAgo[ago]).append('\n');
        }
        deviceSteps(lines.toString());
    }

    /** Picks a provider on the chooser and opens MainActivity as the chooser asks. */
    private MainActivity choose(int button) {
        return Robolectric.buildActivity(MainActivity.class, chosen(button)).setup().get();
    }

    /** Picks a provider on the chooser and returns the intent with which the chooser opens MainActivity. */
    private Intent chosen(int button) {
        StepCounterChooserActivity chooser = Robolectric.buildActivity(StepCounterChooserActivity.class,
                new Intent().putExtra("user_id", ProfileSessionHelper.getInstance().getUserDetailsId())).setup().get();
        click(chooser, button);
        click(chooser, R.id.btn_done);
        return shadowOf(chooser).getNextStartedActivity();
    }

    /** Taps a view, then runs the main looper so ButterKnife's click debouncing lets the next tap through. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Done needs a choice; the choice is kept and MainActivity opens with the extras the chooser was handed. */
    @Test
    public void choosesTheStepCounter() {
        Intent opened = new Intent().putExtra("user_id", "emp-ana").putExtra("from_notif", true).putExtra("data_sched", "{}");
        StepCounterChooserActivity chooser = Robolectric.buildActivity(StepCounterChooserActivity.class, opened).setup().get();

        click(chooser, R.id.btn_done);
        assertEquals("Please choose a step counter first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());

        click(chooser, R.id.btn_gfit);
        click(chooser, R.id.btn_done);
        assertEquals("GOOGLE_FIT", ApplicationSessionHelper.getInstance().getStepCounter());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("emp-ana", next.getStringExtra(MainActivity.USER_ID));
        assertTrue(next.getBooleanExtra(MainActivity.FROM_NOTIF, false));
        assertEquals("{}", next.getStringExtra(MainActivity.DATA_SCHED));
    }

    /** S Health connects, today's steps are synced, and the badge they earn is shown. */
    @Test
    public void syncsFromSHealth() throws IOException {
        signIn(ANA, "1990-04-12");
        deviceSteps(4321, 9000);
        MainActivity main = choose(R.id.btn_shealth);
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
        assertEquals(4321, server.stepsOn(ANA, LocalDate.now()));
        DialogFragment badge = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        assertEquals("Stepper badge earned!", ((TextView) badge.getDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** A closed main screen no longer takes step updates and lets go of its S Health connection. */
    @Test
    public void closingReleasesTheStepSources() throws IOException {
        signIn(ANA, "1990-04-12");
        deviceSteps(4321);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, chosen(R.id.btn_shealth)).setup();
        runUntil(() -> server.stepsOn(ANA, LocalDate.now()) == 4321);
        waitForReplies();
        HealthDataStore store = MainActivity.mStore;

        main.pause().stop().destroy();
        assertEquals(0, StepDataHolderSingleton.getInstance().countObservers());
        assertFalse(ReflectionHelpers.<Boolean>getField(store, "connected"));
    }

    /** The Google Fit client connects and subscribes, and today's steps are synced. */
    @Test
    public void syncsFromGoogleFit() throws IOException {
        signIn(ANA, "1990-04-12");
        deviceSteps(2500);
        choose(R.id.btn_gfit);
        runUntil(() -> server.stepsOn(ANA, LocalDate.now()) == 2500);
    }

    /**
     * The sync starts at the last sync date the server holds (3 days ago, 20:00): that day is sent again with
     * the device's total, later days are sent, earlier ones not.
     */
    @Test
    public void sendsOnlyDaysSinceTheLastSync() throws IOException {
        signIn(ANA, "1990-04-12");
        JsonObject item = new JsonObject();
        item.addProperty("type", "steps");
        item.addProperty("value", "1000.0");
        item.addProperty("deviceDate", LocalDate.now().minusDays(3) + "T20:00:00+08:00");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject body = new JsonObject();
        body.addProperty("process", "savesteps");
        body.addProperty("entity", "healthrecord");
        body.add("payload", items);
        post("healthrecord/savesteps", body);

        deviceSteps(100, 200, 300, 400, 500);
        choose(R.id.btn_shealth);
        runUntil(() -> server.stepsOn(ANA, LocalDate.now()) == 100);
        assertEquals(300, server.stepsOn(ANA, LocalDate.now().minusDays(2)));
        assertEquals(400, server.stepsOn(ANA, LocalDate.now().minusDays(3)));
        assertEquals(0, server.stepsOn(ANA, LocalDate.now().minusDays(4)));
    }

    /** A sync that cannot read ends as failed: Google Fit with no client or with reads that fail, and S Health. */
    @Test
    public void unreadableStepsEndTheSyncAsFailed() throws IOException {
        signIn(ANA, "1990-04-12");
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        assertEquals(Boolean.FALSE, sync());

        deviceSteps("not a day,2500\n");
        ReflectionHelpers.setStaticField(StepCounterReporter.class, "mClient",
                new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build());
        assertEquals(Boolean.FALSE, sync());

        ApplicationSessionHelper.getInstance().setStepCounter("S_HEALTH");
        assertEquals(Boolean.FALSE, sync());
    }

    /** Runs one step sync and returns whether it succeeded. */
    private static Boolean sync() {
        Boolean[] done = {null};
        new SyncStepHelper(new SyncStepHelper.SyncStepCallback() {
            @Override
            public void isSyncDone(boolean isSuccessful, SaveStepsPayload payload) {
                done[0] = isSuccessful;
            }

            @Override
            public void syncSessionFailed(String error) {
            }
        });
        waitFor(() -> done[0] != null);
        return done[0];
    }

    /** A refused S Health permission ends in "Failed" with nothing synced; a refused runtime permission warns. */
    @Test
    public void deniedPermissionStopsTheSync() throws IOException {
        signIn(ANA, "1990-04-12");
        deviceSteps(4321);
        System.setProperty("lift.device.permission", "denied");
        MainActivity main = choose(R.id.btn_shealth);
        TextView status = main.findViewById(R.id.tv_status);
        runUntil(() -> status.getText().toString().equals("Failed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Failed", status.getText().toString());
        assertEquals(0, server.stepsOn(ANA, LocalDate.now()));

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
