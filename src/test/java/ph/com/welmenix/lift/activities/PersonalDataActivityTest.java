/*
 * Drives ApprovePermissionActivity and PersonalDataActivity after a sign-in. System properties
 * under "lift.device." are set before a screen is built, so it meets a denied step permission or a
 * missing S Health on creation. The Allow button is then clicked, and the test waits for the
 * screen to finish and checks which activity it started. A third test puts a stored blood-pressure
 * value into the activity's shared values map and checks how a two-field page shows it and writes
 * both fields back. The @After method removes both properties.
 */
package ph.com.welmenix.lift.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.fragments.BloodPressureDataFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataActivityTest extends AppTestBase {

    /**
     * System properties are shared by the whole test process, so a setting left behind would reach
     * later tests.
     */
    @After
    public void clearSettings() {
        System.clearProperty("lift.device.shealth");
        System.clearProperty("lift.device.permission");
    }

    /**
     * Without the step permission the screen stays until Allow asks for it; then
     * personal data opens and forwards to the welcome screen.
     */
    @Test
    public void approvalLeadsToWelcome() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        // Set before the activity is built, so the check on opening already sees the denial.
        System.setProperty("lift.device.permission", "denied");
        ApprovePermissionActivity approve = Robolectric.buildActivity(ApprovePermissionActivity.class).setup().get();
        // Lets any posted work run, so "still open and nothing started" is checked after the
        // screen has had its chance to move on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(approve.isFinishing());
        assertNull(shadowOf(approve).getNextStartedActivity());

        approve.findViewById(R.id.btn_allow_shealth).performClick();
        waitFor(approve::isFinishing);

        Intent personal = shadowOf(approve).getNextStartedActivity();
        assertEquals(PersonalDataActivity.class.getName(), personal.getComponent().getClassName());
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class, personal).setup().get();
        // PersonalDataActivity finishes during setup and has already queued the welcome screen.
        assertTrue(data.isFinishing());
        Intent welcome = shadowOf(data).getNextStartedActivity();
        SignupSuccessActivity success = Robolectric.buildActivity(SignupSuccessActivity.class, welcome).setup().get();
        assertEquals("Welcome, Ana!", ((android.widget.TextView) success.findViewById(R.id.tv_welcome_name)).getText().toString());
    }

    /** Without S Health the screen stays; Allow connects again once it is there and moves on. */
    @Test
    public void allowRetriesTheConnection() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        System.setProperty("lift.device.shealth", "unavailable");
        ApprovePermissionActivity approve = Robolectric.buildActivity(ApprovePermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(approve).getNextStartedActivity());

        // Cleared before the click, so the retry that Allow starts finds S Health present.
        System.clearProperty("lift.device.shealth");
        approve.findViewById(R.id.btn_allow_shealth).performClick();
        waitFor(approve::isFinishing);
        assertEquals(PersonalDataActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A page with two fields shows the saved value with its unit, mmHg for blood pressure, and keeps both
     * values when its first field still shows that.
     */
    @Test
    public void keepsBothBloodPressureValues() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        String key = data.getString(R.string.key_blood_pressure);
        // Only the first value is seeded; the page is expected to show it with its unit.
        data.getValues().put(key, "120");
        BloodPressureDataFragment page = new BloodPressureDataFragment();
        // commitNow attaches the page at once, so getView is non-null on the next line.
        data.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("120 mmHg", ((EditText) page.getView().findViewById(R.id.et_personal_data_field_value)).getText().toString());

        ((EditText) page.getView().findViewById(R.id.et_personal_data_field_value_2)).setText("80");
        // Hiding the page is what makes it write its fields back: "120 mmHg" and "80" are stored
        // as "120/80", without the unit.
        page.setMenuVisibility(false);
        assertEquals("120/80", data.getValues().get(key));
    }
}
