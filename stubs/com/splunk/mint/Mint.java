/* Stand-in for Splunk Mint (the crash-report service is not rebuilt here). */
package com.splunk.mint;

/**
 * Crash reporting. Nothing is reported anywhere; the stand-in records the user it was tagged
 * with, so a test can read it.
 */
public final class Mint {

    private static String userIdentifier;

    private Mint() {
    }

    public static synchronized void setUserIdentifier(String userIdentifier) {
        Mint.userIdentifier = userIdentifier;
    }

    public static synchronized String getUserIdentifier() {
        return userIdentifier;
    }
}
