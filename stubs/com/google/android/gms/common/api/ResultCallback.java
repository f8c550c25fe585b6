/* Stand-in for Google Play services' ResultCallback (Play services are a device service, not available here). */
package com.google.android.gms.common.api;

/**
 * Receives the answer of a PendingResult on the main looper.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
