/*
 * Starts the splash screen through the full Robolectric lifecycle, checks the build version label
 * and the visible login button, then taps the button and expects LoginActivity to be the next
 * activity started.
 */
package ph.com.welmenix.lift.activities;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /** The start: the splash shows its version and login button, and the button opens LoginActivity. */
    @Test
    public void showsVersionAndLogsIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The label must match exactly, version number included.
        assertEquals("Version 1.18.59", ((TextView) splash.findViewById(R.id.tv_build_version)).getText().toString());
        Button login = splash.findViewById(R.id.btn_login);
        assertTrue(login.isShown());
        login.performClick();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
