/*
 * Builds and shares one Retrofit service for the backend, configured once on first use. Every
 * request passes through a logging interceptor and then an interceptor that adds the signed-in
 * user's session headers and retries failed GETs; JSON is mapped by Gson and replies are delivered
 * on the main thread. Callers reach the endpoints with getInstance().getWelmenixMDService().
 */
package ph.com.welmenix.lift.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import ph.com.welmenix.lift.BuildConfig;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WellnessClient {

    public static final String SERVER_CODE = "";
    /** The backend's address; the system property wellness.server.url points the app at another one. */
    private static final String SERVER_URL = System.getProperty("wellness.server.url", "http://api.wellness.example:8080/");
    /**
     * Two minutes to connect and three minutes to read.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 120000;
    private static final int READ_TIMEOUT_MILLIS = 180000;

    private final String TAG = "WELLNESS_CLIENT";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static WellnessClient mRestClient;

    private WellnessService wellnessService;

    private WellnessClient() {

        // Retain request, response, and headers in debug builds only
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Added before the session interceptor, so it is the outer one: it logs each request
        // before the auth headers are added, and only the final response after any retries.
        httpClient.addInterceptor(logging);

        httpClient.connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Read on every request, so signing in or out takes effect without rebuilding the
                // client; with an empty token the request goes out unchanged.
                String token = ProfileSessionHelper.getInstance().getSession();
                if (!token.isEmpty()) {
                    // When a token exists the stored user details must be present, since their id
                    // is sent beside it.
                    String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
                    request = request.newBuilder()
                            .header("Authorization", token)
                            .header("userDetailsId", userId)
                            .method(request.method(), request.body())
                            .build();
                }

                Response response = chain.proceed(request);

                // Retry server errors of GET requests up to two more times; a POST may already
                // have been stored, and a client error would only fail again
                int tryCount = 1;
                // For example, a GET answered 503 every time retries at tryCount 1 and 2, makes
                // three attempts in all, and returns the third 503 to the caller.
                while (response.code() >= 500 && "GET".equals(request.method()) && tryCount < 3) {
                    Log.e("intercept", "Request Retry - " + tryCount);
                    tryCount++;
                    // Closes the unused response to free its connection before trying again.
                    response.close();
                    response = chain.proceed(request);
                }
                return response;
            }
        });

        // Callbacks run on the main thread, where the screens that receive them live
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(SERVER_URL)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create());

        builder.client(httpClient.build());
        Retrofit retrofit = builder.build();
        wellnessService = retrofit.create(WellnessService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    public synchronized static WellnessClient getInstance() {
        if (mRestClient == null) {
            mRestClient = new WellnessClient();
        }
        return mRestClient;
    }

    public WellnessService getWelmenixMDService() {
        return wellnessService;
    }
}
