/* Stand-in for Google Fit's DataSet (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness.data;

import java.util.List;

/**
 * The data points of one data type (none when there was no data).
 */
public final class DataSet {

    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
