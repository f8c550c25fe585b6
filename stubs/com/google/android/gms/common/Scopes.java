/* Stand-in for Google Play services' Scopes (Play services are a device service, not available here). */
package com.google.android.gms.common;

/**
 * Names of the OAuth scopes a client can ask for, e.g. to read the user's steps.
 */
public final class Scopes {

    public static final String FITNESS_ACTIVITY_READ = "https://www.googleapis.com/auth/fitness.activity.read";

    private Scopes() {
    }
}
