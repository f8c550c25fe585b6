/* Stand-in for Google Fit's HistoryApi (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.samsung.android.sdk.healthdata.DeviceStepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads the fitness history (one instance: Fitness.HistoryApi) from the device's step data (see
 * DeviceStepData): each day overlapping the requested range counts with its whole total. Because
 * that data is kept per local day, buckets of whole days (or hours) start at local midnight (or on
 * the hour), the first and last cut to the range, so a day's total lands in that day's bucket.
 * Each bucket with data holds one data set per aggregate asked for, with one point spanning the
 * bucket (its last millisecond as end); empty buckets are left out. An unbucketed read gives one
 * data set per aggregate over the whole range.
 */
public class HistoryApi {

    private static final long HOUR = TimeUnit.HOURS.toMillis(1);
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    HistoryApi() {
    }

    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        long from = request.getStartTime(TimeUnit.MILLISECONDS);
        long to = request.getEndTime(TimeUnit.MILLISECONDS);
        long bucketMillis = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<DeviceStepData.Record> records = DeviceStepData.read(from, to);

        if (bucketMillis <= 0) {
            return new PendingResult<>(new DataReadResult(Collections.<Bucket>emptyList(),
                    dataSets(request.getAggregatedOutputTypes(), records, from, to)));
        }

        List<Bucket> buckets = new ArrayList<>();
        Calendar bucketStart = Calendar.getInstance();
        bucketStart.setTimeInMillis(from);
        if (bucketMillis % HOUR == 0) {
            bucketStart.set(Calendar.MINUTE, 0);
            bucketStart.set(Calendar.SECOND, 0);
            bucketStart.set(Calendar.MILLISECOND, 0);
            if (bucketMillis % DAY == 0) {
                bucketStart.set(Calendar.HOUR_OF_DAY, 0);
            }
        }
        int next = 0;
        while (next < records.size()) {
            Calendar bucketEnd = (Calendar) bucketStart.clone();
            if (bucketMillis % DAY == 0) {
                bucketEnd.add(Calendar.DAY_OF_MONTH, (int) (bucketMillis / DAY));
            } else if (bucketMillis % HOUR == 0) {
                bucketEnd.add(Calendar.HOUR_OF_DAY, (int) (bucketMillis / HOUR));
            } else {
                bucketEnd.setTimeInMillis(bucketStart.getTimeInMillis() + bucketMillis);
            }

            List<DeviceStepData.Record> inBucket = new ArrayList<>();
            while (next < records.size() && records.get(next).startMillis < bucketEnd.getTimeInMillis()) {
                inBucket.add(records.get(next++));
            }
            if (!inBucket.isEmpty()) {
                buckets.add(new Bucket(dataSets(request.getAggregatedOutputTypes(), inBucket,
                        Math.max(bucketStart.getTimeInMillis(), from), Math.min(bucketEnd.getTimeInMillis() - 1, to))));
            }
            bucketStart = bucketEnd;
        }
        return new PendingResult<>(new DataReadResult(buckets, Collections.<DataSet>emptyList()));
    }

    /**
     * One data set per aggregate type, each with one point over [start, end] holding the sum of the
     * records (steps, or distance in metres), or no point when there are no records.
     */
    private static List<DataSet> dataSets(List<DataType> types, List<DeviceStepData.Record> records, long start, long end) {
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType type : types) {
            List<DataPoint> points = new ArrayList<>();
            if (!records.isEmpty()) {
                int steps = 0;
                float distance = 0;
                for (DeviceStepData.Record record : records) {
                    steps += record.steps;
                    distance += record.distanceMeters;
                }
                boolean isDistance = type.getFields().get(0) == Field.FIELD_DISTANCE;
                points.add(new DataPoint(type, start, end, isDistance ? (Number) distance : (Number) steps));
            }
            dataSets.add(new DataSet(points));
        }
        return dataSets;
    }
}
