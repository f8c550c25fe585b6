/* Stand-in for Splunk Mint (the crash-report service is not rebuilt here). */
package com.splunk.mint;

import android.content.Context;

/**
 * Crash reporting. Nothing is reported anywhere; the stand-in records the session's API key and
 * the user it was tagged with, so a test can read them.
 */
public final class Mint {

    private static String apiKey;
    private static String userIdentifier;

    private Mint() {
    }

    public static synchronized void initAndStartSession(Context context, String apiKey) {
        Mint.apiKey = apiKey;
    }

    public static synchronized void setUserIdentifier(String userIdentifier) {
        Mint.userIdentifier = userIdentifier;
    }

    /** The API key of the started session, or null when none was started. */
    public static synchronized String getApiKey() {
        return apiKey;
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }
}
