/* Stand-in for Samsung Health SDK's HealthDataStore (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's connection to the health service. connectService() answers on the main looper: the
 * listener's onConnected, or, when the system property {@value #PROPERTY} is "unavailable",
 * onConnectionFailed with PLATFORM_NOT_INSTALLED (as on a device without the health app).
 */
public class HealthDataStore {

    /** System property telling whether the health service is on the device ("unavailable" = not). */
    public static final String PROPERTY = "lift.device.shealth";

    private final ConnectionListener listener;
    /** Whether the app holds the connection: set by connectService, cleared by disconnectService. */
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                if ("unavailable".equals(System.getProperty(PROPERTY))) {
                    listener.onConnectionFailed(new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, true));
                } else {
                    listener.onConnected();
                }
            }
        });
    }

    /** Ends the connection; the listener hears nothing more. */
    public void disconnectService() {
        connected = false;
    }

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }
}
