package ph.com.welmenix.lift;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.WellnessServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app under Robolectric, against the stand-in server started in-process on a
 * free port; WellnessClient is pointed at it through the wellness.server.url property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static WellnessServer server;

    /** One server for all tests; each test starts from the seed again. */
    @Before
    public void resetServer() throws IOException {
        if (server == null) {
            server = WellnessServer.start(0, Paths.get("stubs/backend/seed.json"));
            System.setProperty("wellness.server.url", server.getBaseUrl());
        }
        server.reset();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
