/* Stand-in for Google Analytics' GoogleAnalytics (the analytics service is not rebuilt here). */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Makes Trackers; one instance per process.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for a tracking id; nothing is sent anywhere, the tracker keeps its hits. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
