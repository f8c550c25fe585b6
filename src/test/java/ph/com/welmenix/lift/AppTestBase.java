package ph.com.welmenix.lift;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.facebook.AccessToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.WellnessServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import ph.com.welmenix.lift.fragments.CompanyTermsDialogFragment;
import ph.com.welmenix.lift.fragments.LogoutDialogFragment;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import retrofit2.Retrofit;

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

    /**
     * Lets the test's calls and tasks end (so no reply reaches the next test), then drops what the
     * app and the stand-ins keep in statics, as a new process would: the step holder with the test's
     * activities, the Fit client, the shared dialogs, the Facebook token and the push topics; the
     * device's step file is let go too.
     */
    @After
    public void settle() {
        waitForReplies();
        System.clearProperty("lift.device.steps");
        ReflectionHelpers.setStaticField(StepDataHolderSingleton.class, "ourInstance",
                ReflectionHelpers.callConstructor(StepDataHolderSingleton.class));
        ReflectionHelpers.setStaticField(StepCounterReporter.class, "mClient", null);
        ReflectionHelpers.setStaticField(LogoutDialogFragment.class, "mDialog", null);
        ReflectionHelpers.setStaticField(CompanyTermsDialogFragment.class, "mDialog", null);
        AccessToken.setCurrentAccessToken(null);
        ((Set<?>) ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics")).clear();
    }

    /**
     * Signs a roster employee in as the login screens leave it: account activated with the e-mailed
     * code, the user and the session token stored by the app's ProfileSessionHelper.
     */
    protected static RetrieveRes signIn(String email, String birthDate) {
        JsonObject login = new JsonObject();
        login.addProperty("email", email);
        login.addProperty("password", birthDate);
        login.addProperty("fcmToken", FirebaseInstanceId.getInstance().getToken());
        JsonObject data = post("credentialstore/loginWithoutSignup", login).getAsJsonObject("data");
        if (!data.has("session")) {
            login.addProperty("confirmationCode", server.lastCode(email));
            data = post("credentialstore/confirm", login).getAsJsonObject("data");
        }
        RetrieveRes user = new Gson().fromJson(data.get("userDetails"), RetrieveRes.class);
        ProfileSessionHelper.getInstance().updateUser(user);
        ProfileSessionHelper.getInstance().setSession(data.getAsJsonObject("session").get("authorization").getAsString());
        return user;
    }

    /** Posts a JSON body to the stand-in server, with the stored session's headers. */
    protected static JsonObject post(String path, JsonObject body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "MobileApi/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            String token = ProfileSessionHelper.getInstance().getSession();
            if (!token.isEmpty()) {
                http.setRequestProperty("Authorization", token);
                http.setRequestProperty("userDetailsId", ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
            }
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the given "yyyy-MM-dd,steps[,metres]" lines in the device's step file. */
    protected static void deviceSteps(String lines) throws IOException {
        File device = File.createTempFile("steps", ".txt");
        device.deleteOnExit();
        Files.write(device.toPath(), lines.getBytes());
        System.setProperty("lift.device.steps", device.getPath());
    }

    /**
     * Waits until the app's calls to the server and its background tasks have ended and what they
     * posted has run on the main looper (ButterKnife re-enables clicks there too).
     */
    protected static void waitForReplies() {
        Retrofit retrofit = ReflectionHelpers.getField(
                Proxy.getInvocationHandler(WellnessClient.getInstance().getWelmenixMDService()), "this$0");
        Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Queued calls are counted before running ones, as a queued call only moves on to running.
        waitFor(() -> calls.queuedCallsCount() == 0 && calls.runningCallsCount() == 0
                && tasks.getTaskCount() == tasks.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Like waitFor, but lets the clock run too, for what the app posts with a delay. */
    protected static void runUntil(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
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
