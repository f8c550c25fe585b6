/*
 * Checks where the splash sends a launch that already has a stored user. Without a chosen step
 * counter it starts the step-counter chooser and finishes. Once one is stored, a new splash starts
 * MainActivity instead. Both intents carry the user's id as "user_id".
 */
package ph.com.welmenix.lift.activities;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A launch with a stored user resumes the session instead of waiting at the login button. */
public class ResumeSessionTest extends AppTestBase {

    @Test
    public void storedUserGoesToChooserThenMain() {
        // Leaves Ana's user stored, as a previous run of the app would.
        signIn("ana.reyes@acme.example", "1990-04-12");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StepCounterChooserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("emp-ana", next.getStringExtra("user_id"));
        // The splash finishes so that Back does not return to it.
        assertTrue(splash.isFinishing());

        // A new splash is built because the first has already finished and has made its one
        // decision.
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("emp-ana", next.getStringExtra("user_id"));
    }
}
