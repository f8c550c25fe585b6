/* Stand-in for Google Fit's FitnessStatusCodes (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness;

/**
 * Fit-specific status codes; like every code of 0 or below, they count as success.
 */
public final class FitnessStatusCodes {

    public static final int SUCCESS_ALREADY_SUBSCRIBED = -5001;

    private FitnessStatusCodes() {
    }
}
