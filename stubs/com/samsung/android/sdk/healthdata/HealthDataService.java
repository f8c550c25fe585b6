/* Stand-in for Samsung Health SDK's HealthDataService (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.content.Context;

/**
 * Sets up the SDK before a store is made. The stand-in has nothing to set up; whether the health
 * service is there is decided when the store connects (see HealthDataStore).
 */
public class HealthDataService {

    public void initialize(Context context) {
    }
}
