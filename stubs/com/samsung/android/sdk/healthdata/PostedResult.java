/* Stand-in helper for Samsung Health SDK's result holders (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that is already known; it reaches the listener through the given handler (the main
 * looper when none is given), as the service's answers reach the app, so a test drives it by running
 * that looper.
 */
class PostedResult<T> implements HealthResultHolder<T> {

    private final T result;
    private final Handler handler;

    PostedResult(T result, Handler handler) {
        this.result = result;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    @Override
    public void setResultListener(final ResultListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
