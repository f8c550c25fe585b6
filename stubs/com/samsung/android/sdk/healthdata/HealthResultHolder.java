/* Stand-in for Samsung Health SDK's HealthResultHolder (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

/**
 * The pending answer of a health data call; the listener gets the result on the holder's looper.
 */
public interface HealthResultHolder<T> {

    void setResultListener(ResultListener<T> listener);

    interface ResultListener<T> {
        void onResult(T result);
    }
}
