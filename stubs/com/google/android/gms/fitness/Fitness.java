/* Stand-in for Google Fit's Fitness (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

/**
 * Entry points of Google Fit: the APIs to build a client with, and the history and recording calls.
 */
public final class Fitness {

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = new Api<>();
    public static final Api<Api.ApiOptions.NoOptions> RECORDING_API = new Api<>();

    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final RecordingApi RecordingApi = new RecordingApi();

    private Fitness() {
    }
}
