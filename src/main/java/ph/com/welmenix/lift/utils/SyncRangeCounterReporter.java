/*
 * Reads step and distance records from a last-sync time up to now, from either Samsung Health or
 * Google Fit, and sums them into one entry per local day in two maps: one for steps and one for
 * distance. Each source path resets both maps and passes every record through getSteps and
 * buildGroupRecord into getGroupForRecord. It then hands both maps to the OnRequestForRangeDone
 * callback that the entry method stored. On success, results arrive later through a result
 * listener or an AsyncTask, so callers must wait for that callback before reading
 * getMillisWithNoDiscrepancy.
 */
package ph.com.welmenix.lift.utils;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ph.com.welmenix.lift.model.Steps;

public class SyncRangeCounterReporter {
    private final String TAG = "SYNC_RANGE_COUNTER";

    /**
     * Set by whichever entry method ran last; both result paths report through it.
     */
    private OnRequestForRangeDone onRequestForRangeDone;
    private HealthDataStore mStore;
    /**
     * Keyed by local midnight in milliseconds, each value holding that day's running total. Both
     * maps are replaced at the start of every read, so a reported result holds only that read's
     * records.
     */
    private LinkedHashMap<Long, Steps> stepsHashMap, distanceHashMap;
    /**
     * lastSync is the read's lower bound. millisWithNoDiscrepancy starts equal to it and is set to
     * each stored record's end time, so it stays at lastSync if nothing is stored.
     */
    private long lastSync, millisWithNoDiscrepancy;

    SyncRangeCounterReporter(HealthDataStore store, long lastSync) {
        mStore = store;
        // -1 means no stored sync time, so the read starts at local midnight today; a call at
        // 15:20 reads from 00:00.
        this.lastSync = lastSync == -1 ? getStartTimeOfToday() : lastSync;
        this.millisWithNoDiscrepancy = this.lastSync;
    }

    void filterfromRange(OnRequestForRangeDone onRequestForRequestDone) {

        this.onRequestForRangeDone = onRequestForRequestDone;

        HealthDataResolver resolver = new HealthDataResolver(mStore, null);
        long endTime = System.currentTimeMillis();


        // A row is included when its start_time is in [lastSync, now], both ends inclusive.
        HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(HealthDataResolver.Filter.greaterThanEquals("start_time", lastSync),
                HealthDataResolver.Filter.lessThanEquals("start_time", endTime));

        // Only these four columns are fetched. The listener uses create_time as a record's start
        // and update_time as its end.
        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.step_count")
                .setProperties(new String[]{"count", "create_time", "update_time", "distance"})
                .setFilter(filter)
                .build();

        try {
            // read returns at once, and mListener receives the cursor later.
            resolver.read(request).setResultListener(mListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Reported synchronously here, with whatever maps an earlier read left, or null if
            // none ran.
            onRequestForRangeDone.onRangeRequestDone(false, stepsHashMap, distanceHashMap);
        }


    }

    private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mListener
            = new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
        @Override
        public void onResult(HealthDataResolver.ReadResult result) {

            Cursor c = null;
            try {
                c = result.getResultCursor();
                // Fresh maps for each result, so totals never carry over from a previous read.
                stepsHashMap = new LinkedHashMap<>();
                distanceHashMap = new LinkedHashMap<>();

                if (c != null) {
                    while (c.moveToNext()) {
                        long startTime = c.getLong(c.getColumnIndex("create_time"));
                        Log.d(TAG, "alex ST :" + startTime);
                        long updateTime = c.getLong(c.getColumnIndex("update_time"));
                        Log.d(TAG, "alex ET :" + updateTime);
                        // The count is read as an int and widened to double.
                        double count = c.getInt(c.getColumnIndex("count"));


                        //Build records for steps
                        buildGroupRecord(getSteps(count, startTime, updateTime, "steps"));


                        //Build records for distance, if applicable
                        float distance = c.getFloat(c.getColumnIndex("distance"));
                        // A step row is grouped whatever its distance. Rows with zero or negative
                        // distance add nothing to the distance map.
                        if (distance > 0.0) {
                            buildGroupRecord(getSteps(distance, startTime, updateTime, "distance"));
                        }
                    }

                    // Success is reported only after every row is grouped. An exception mid-loop
                    // jumps to the catch, which reports false with the partly filled maps.
                    onRequestForRangeDone.onRangeRequestDone(true, stepsHashMap, distanceHashMap);

                } else {
                    onRequestForRangeDone.onRangeRequestDone(false, stepsHashMap, distanceHashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onRequestForRangeDone.onRangeRequestDone(false, stepsHashMap, distanceHashMap);
            } finally {
                // Closed on every path, after the callback has already run.
                if (c != null) {
                    c.close();
                }
            }
        }
    };

    /**
     * Local midnight today in the default time zone.
     */
    private long getStartTimeOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis();
    }

    /**
     * Truncates to local midnight of the day containing millis, e.g. 14:30 gives 00:00 of that
     * same day. This is the per-day map key.
     */
    private long getStartTimeOfTheDay(long millis) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(millis);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        return today.getTimeInMillis();
    }

    /***
     * Adds the record to the steps or distance group, depending on its type.
     */
    private void buildGroupRecord(Steps steps) {
        // Only the exact strings steps and distance are stored. Any other type, such as another
        // Google Fit field name, matches no case and is dropped.
        switch (steps.getType()) {
            case "steps":
                getGroupForRecord(stepsHashMap, steps);
                break;
            case "distance":
                getGroupForRecord(distanceHashMap, steps);
                break;
        }
    }

    /**
     * Packs one raw reading into a Steps record that buildGroupRecord can route by its type
     * string.
     */
    private Steps getSteps(double count, long startTime, long endTime, String type) {
        Steps steps = new Steps();
        steps.setCount(count);
        steps.setStartTime(startTime);
        steps.setEndTime(endTime);
        steps.setType(type);
        return steps;
    }

    /***
     *
     * @param timeHashMap this maybe stepsHashMap or distanceHashMap
     */
    private void getGroupForRecord(HashMap<Long, Steps> timeHashMap, Steps steps) {
        // The device time string is built from the record's end time in local time with no zone;
        // an end time at 14:05:09 gives the date, then T14:05:09.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(steps.getEndTime());
        SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd"); //date
        SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss");   //time

        String collateTitle = sdfd.format(endCalendar.getTime()) + "T" + sdft.format(endCalendar.getTime());

        // The day key comes from the start time, but the device time comes from the end time, so a
        // record spanning midnight is keyed to the day it started.
        long startOfTheDay = getStartTimeOfTheDay(steps.getStartTime());

        // Running total: the day's stored total plus this record. A stored 100 plus a new 250
        // gives 350.
        double count = 0;
        if (timeHashMap.containsKey(startOfTheDay)) {
            count += timeHashMap.get(startOfTheDay).getCount();
        }

        count += steps.getCount();

        //Avoid updating entries that aren't updated.
        if (steps.getCountDifference() != 0.0 || steps.getCount() != 0d) {
            // Reached unless the incoming record's count and count difference are both zero. The
            // new record replaces the day's entry, carrying the running total as both count and
            // count difference, and this record's end time as device time.
            steps.setCountDifference(count);
            steps.setCount(count);
            steps.setDeviceTime(collateTitle);
            steps.setType(steps.getType());
            // Replacing an existing key keeps its first insertion position in the LinkedHashMap.
            // millisWithNoDiscrepancy then tracks the end time of the record stored last, in
            // iteration order.
            timeHashMap.put(startOfTheDay, steps);

            //Update last successful millis.
            millisWithNoDiscrepancy = steps.getEndTime();
        }
    }

    /**
     * isDoneReadingRange is false when the read threw, returned no cursor or had no client. The
     * maps may then be partial or null, and SyncStepHelper ignores them.
     */
    interface OnRequestForRangeDone {
        void onRangeRequestDone(boolean isDoneReadingRange, LinkedHashMap<Long, Steps> hashMapSteps,
                                LinkedHashMap<Long, Steps> hashMapDistance);

    }

    /**
     * Meaningful only after the callback has fired; before that it equals the start time set in
     * the constructor.
     */
    long getMillisWithNoDiscrepancy() {
        return millisWithNoDiscrepancy;
    }

    /**
     * Starts the Google Fit read in the background and returns at once; the result comes through
     * onPostExecute.
     */
    void filterfromRangeGoogleFit(OnRequestForRangeDone onRequestForRequestDone) {
        this.onRequestForRangeDone = onRequestForRequestDone;

        new GetDataHistory().execute();

    }

    private class GetDataHistory extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            GoogleApiClient mClient = StepCounterReporter.getGoogleClient();

            // onPostExecute still runs after this early return and reports false.
            if (mClient == null) {
                return false;
            }
            DataReadResult dataReadResult = null;

            // The maps are reset on the background thread. AsyncTask makes these writes visible to
            // onPostExecute on the main thread.
            stepsHashMap = new LinkedHashMap<>();
            distanceHashMap = new LinkedHashMap<>();

            long start = getStartTimeOfTheDay(lastSync);
            long end = System.currentTimeMillis();

            try {
                // Requests day buckets from local midnight of lastSync's day to now, so each bucket
                // is one local day. Each data point is later keyed by the local day of its start time.
                DataReadRequest readRequest = new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                        .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .bucketByTime(1, TimeUnit.DAYS)
                        .setTimeRange(start, end, TimeUnit.MILLISECONDS)
                        .build();

                // Blocks this background thread for at most one minute.
                dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(1, TimeUnit.MINUTES);
            } catch (Exception e) {
                // If the two-type request throws, the read is retried with step count only, so
                // that result has no distance. If that throws too, the read is reported failed.
                try {
                    DataReadRequest readRequest = new DataReadRequest.Builder()
                            .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                            .bucketByTime(1, TimeUnit.DAYS)
                            .setTimeRange(start, end, TimeUnit.MILLISECONDS)
                            .build();

                    dataReadResult = Fitness.HistoryApi.readData(mClient, readRequest).await(1, TimeUnit.MINUTES);
                } catch (Exception retryException) {
                    return false;
                }

            }

            // Any returned result is walked, and true is reported even if it held no buckets or
            // data sets, leaving both maps empty.
            extractValueFromDataResult(dataReadResult, false);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isRead) {
            super.onPostExecute(isRead);

            // Runs on the main thread after doInBackground and reports whether the read ran.
            onRequestForRangeDone.onRangeRequestDone(isRead, stepsHashMap, distanceHashMap);

        }

        private void extractValueFromDataResult(DataReadResult dataReadResult, boolean isSteps) {


            // Bucketed results are walked bucket by bucket. A result without buckets falls back to
            // its top-level data sets.
            if (dataReadResult.getBuckets().size() > 0) {

                for (Bucket bucket : dataReadResult.getBuckets()) {
                    List<DataSet> dataSets = bucket.getDataSets();
                    for (DataSet dataSet : dataSets) {
                        showDataSet(dataSet, isSteps);
                    }
                }
            } else if (dataReadResult.getDataSets().size() > 0) {
                Log.e(TAG, "Number of returned DataSets: " + dataReadResult.getDataSets().size());
                for (DataSet dataSet : dataReadResult.getDataSets()) {
                    showDataSet(dataSet, isSteps);
                }
            }
        }

    }

    private void showDataSet(DataSet dataSet, boolean isSteps) {

        // Default-locale formats, used only for the log lines below.
        DateFormat dateFormat = DateFormat.getDateInstance();
        DateFormat timeFormat = DateFormat.getTimeInstance();

        if (dataSet.getDataPoints().size() == 0) {
            return;
        }

        for (DataPoint dp : dataSet.getDataPoints()) {
            Log.e(TAG, "Data point:");
            Log.e(TAG, "\tType: " + dp.getDataType().getName());
            Log.e(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)) +
                    " " + timeFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.e(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)) +
                    " " + timeFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                Log.e(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));

                // The value's string form is parsed as a double, so integer step counts and float
                // distances share one path.
                double count = Double.parseDouble(String.valueOf(dp.getValue(field)));
                // The field name becomes the record type, and buildGroupRecord keeps the record
                // only if that name is steps or distance.
                String type = field.getName();
                // Zero values are skipped, so days with no activity get no entry.
                if (count > 0.0) {
                    Steps steps = getSteps(count, dp.getStartTime(TimeUnit.MILLISECONDS), dp.getEndTime(TimeUnit.MILLISECONDS), type);
                    buildGroupRecord(steps);

                }
            }
        }
    }


}
