/*
 * Checks that a server-expired session, met on the way from the splash into the main screen,
 * raises the logout dialog with the expiry message, and that its positive button returns the user
 * to the splash and clears the stored user id. The test signs in, sets a step counter so the
 * splash forwards straight to MainActivity, then marks the session expired before either screen
 * opens. logoutDialog is polled through waitFor because the dialog only appears once the server's
 * reply has been handled.
 */
package ph.com.welmenix.lift.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.fragments.LogoutDialogFragment;
import ph.com.welmenix.lift.utils.ApplicationSessionHelper;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply whose status says the session expired logs the user out to the splash. */
public class ForcedLogoutTest extends AppTestBase {

    @Test
    public void expiredSessionLogsOutToSplash() {
        signIn("ana.reyes@acme.example", "1990-04-12");
        // With a stored step counter the splash starts MainActivity instead of the step-counter
        // chooser, as ResumeSessionTest shows.
        ApplicationSessionHelper.getInstance().setStepCounter("GOOGLE_FIT");
        server.expireSession("ana.reyes@acme.example");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> logoutDialog(main) != null);
        AlertDialog dialog = (AlertDialog) logoutDialog(main).getDialog();
        assertEquals("Your session has expired. Please log in again.", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips any started intents that name no component until the one that names an activity.
        while (next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
    }

    /**
     * Returns null until the "dialog" fragment is a LogoutDialogFragment whose Dialog has been
     * built, so waitFor keeps polling.
     */
    private static LogoutDialogFragment logoutDialog(MainActivity main) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog instanceof LogoutDialogFragment && ((LogoutDialogFragment) dialog).getDialog() != null
                ? (LogoutDialogFragment) dialog : null;
    }
}
