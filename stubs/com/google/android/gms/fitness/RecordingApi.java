/* Stand-in for Google Fit's RecordingApi (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

/**
 * Starts the recording of a data type on the device (one instance: Fitness.RecordingApi). The
 * device's steps are already recorded (see HistoryApi), so subscribing always succeeds.
 */
public class RecordingApi {

    RecordingApi() {
    }

    public PendingResult<Status> subscribe(GoogleApiClient client, DataType dataType) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
