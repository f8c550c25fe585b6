/* Stand-in for Samsung Health SDK's HealthConnectionErrorResult (the device service is not available here). */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Why a store could not connect, and whether the user can fix it (install, upgrade, enable or agree).
 */
public class HealthConnectionErrorResult {

    public static final int PLATFORM_NOT_INSTALLED = 1;
    public static final int OLD_VERSION_PLATFORM = 2;
    public static final int PLATFORM_DISABLED = 3;
    public static final int USER_AGREEMENT_NEEDED = 4;

    private final int errorCode;
    private final boolean resolution;

    public HealthConnectionErrorResult(int errorCode, boolean hasResolution) {
        this.errorCode = errorCode;
        this.resolution = hasResolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution;
    }

    /**
     * Sends the user where the problem is fixed: the store page of the health app.
     */
    public void resolve(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sec.android.app.shealth")));
    }
}
