package ph.com.welmenix.lift.activities;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.splunk.mint.Mint;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.welmenix.lift.AppTestBase;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the main screen does in the background when it opens. */
public class BackgroundJobsTest extends AppTestBase {

    /** The feature flags are stored, the company's push topic is subscribed, crash reports carry the user. */
    @Test
    public void mainScreenStoresFlagsSubscribesAndTagsCrashReports() {
        RetrieveRes user = signIn("ana.reyes@acme.example", "1990-04-12");
        Mint.setUserIdentifier(null);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.USER_ID, user.get_id())).setup();
        waitFor(() -> ProfileSessionHelper.getInstance().getFeatureStatus() != null);

        assertEquals(2, ProfileSessionHelper.getInstance().getFeatureStatus().size());
        assertTrue(ProfileSessionHelper.getInstance().isFeatureHabitEnabled());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("client-acme"));
        assertEquals(user.get_id(), Mint.getUserIdentifier());
    }
}
