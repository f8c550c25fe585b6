/* Stand-in for Google Fit's Bucket (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness.data;

import java.util.List;

/**
 * One time slice of a bucketed read, with one data set per aggregated data type.
 */
public final class Bucket {

    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
