/*
 * Reads step counts for a time range from either the Samsung Health data store or Google Fit and
 * returns them through an OnRequestForRangeDone callback. For the STAT page, counts are grouped
 * into a LinkedHashMap whose ordered keys are chart labels (hour slots, weekdays, month days or
 * months), chosen by the current RANGE_FILTERS value. For the GOAL page, Samsung rows are summed
 * into one total that is appended to StepDataHolderSingleton. Each public entry point stores the
 * callback, and usually the range, in fields and then starts an asynchronous read. The Samsung
 * result listener, or an AsyncTask's onPostExecute, reads those fields later, so a new request
 * replaces the callback and range of any read still pending.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.response.ActivityGoalsRes;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;

public class StepRangeCounterReporter {

    /**
     * Samsung Health store that every resolver built here reads from; it is set once, in the
     * constructor.
     */
    private final HealthDataStore mStore;
    private final String TAG = "STEP_RANGE_COUNTER";
    /**
     * Callback for the most recent request. Each entry point overwrites it before starting its
     * read, and completion code reads it, so it must be set first.
     */
    private OnRequestForRangeDone onRequestForRangeDone = null;
    /**
     * Selects both the label set of the result map and how each reading is grouped.
     * collateDataBaseOnFilter reads it at result time, so it must still match the range the map
     * was built for.
     */
    private RANGE_FILTERS currentRange;
    /**
     * Fixed at construction; decides which branch of mListener handles a Samsung result.
     */
    private FROM_PAGE page;

    /**
     * Set only by filterfromMilliseconds and used only in log lines.
     */
    private String keyId;


    public StepRangeCounterReporter(HealthDataStore store, FROM_PAGE page) {
        mStore = store;
        this.page = page;
    }


    /**
     * Reads from the start of the current day, week, month or year, per rangeFilter, up to now.
     * The source is Samsung Health when the singleton flag says so; otherwise it is Google Fit
     * through GetDataFromGoogleFit, which builds its map from the currentRange set here.
     */
    public void filterfromRange(RANGE_FILTERS rangeFilter, OnRequestForRangeDone onRequestForRangeDone) {
        this.onRequestForRangeDone = onRequestForRangeDone;
        currentRange = rangeFilter;

        long startTime = getStartDayTimeBaseOnFilter(rangeFilter);
        long endTime = Calendar.getInstance().getTimeInMillis();

        if (StepDataHolderSingleton.getInstance().isUsingSHealth()) {
            getDataFromSHealth(startTime, endTime);
        } else {
            new GetDataFromGoogleFit().execute(startTime, endTime);
        }
    }

    /**
     * Queries Samsung step_count rows whose start_time lies in [startTime, endTime], with both
     * ends inclusive; the rows arrive later in mListener.
     */
    private void getDataFromSHealth(long startTime, long endTime) {
        HealthDataResolver resolver = new HealthDataResolver(mStore, null);

        HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(
                HealthDataResolver.Filter.greaterThanEquals("start_time", startTime),
                HealthDataResolver.Filter.lessThanEquals("start_time", endTime));

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.step_count")
                .setProperties(new String[]{"count", "create_time", "update_time"})
                .setFilter(filter)
                .build();

        // If read throws, the listener never fires, so the failure is reported here.
        try {
            resolver.read(request).setResultListener(mListener);
        } catch (Exception e) {
            onRequestForRangeDone.onRangeRequestDone(false, null);
        }
    }

    /**
     * Samsung read for a goal period. startTime is walked forward through endMilliSeconds to the
     * current period and raised to the user's start time and the install date before the read,
     * which ends now.
     */
    public void filterfromMilliseconds(long startTime, List<Long> endMilliSeconds, RANGE_FILTERS
            rangeFilter, String keyId, OnRequestForRangeDone onRequestForRangeDone) {
        this.onRequestForRangeDone = onRequestForRangeDone;
        this.keyId = keyId;
        currentRange = rangeFilter;
        Log.d(TAG, keyId);

        long endTime = Calendar.getInstance().getTimeInMillis();

        // check last range
        for (Long endDate : endMilliSeconds) {
            if (Utils.isWithinRange(new Date(startTime), new Date(endDate))) {
                break;
            }
            startTime = endDate;
        }


        final String clientId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        // A stored value of -1 means no start time has been recorded for this client yet, so the
        // first call records the current moment and later calls clamp to it.
        if (SyncSessionHelper.getInstance().getUserStartTime(clientId) == -1) {
            SyncSessionHelper.getInstance().setUserStartTime(clientId, System.currentTimeMillis());
        }

        // check user start time
        long startTimeUser = SyncSessionHelper.getInstance().getUserStartTime(clientId);
        // Example: a period start one week ago and a user start two days ago give a start two days
        // ago. The install-date clamp below works the same way, so the later of the three times
        // wins.
        if (startTime < startTimeUser) {
            startTime = SyncSessionHelper.getInstance().getUserStartTime(clientId);
        }


        // check app installation
        long appStart = ApplicationSessionHelper.getInstance().getDateOfInstallation();
        if (startTime < appStart) {
            startTime = appStart;
        }

        // get start of that day
        startTime = Utils.getStartTimeOfTheDay(startTime);

        HealthDataResolver resolver = new HealthDataResolver(mStore, null);

        HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(
                HealthDataResolver.Filter.greaterThanEquals("start_time", startTime),
                HealthDataResolver.Filter.lessThanEquals("start_time", endTime));

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.step_count")
                .setProperties(new String[]{"count", "create_time", "update_time"})
                .setFilter(filter)
                .build();

        try {
            resolver.read(request).setResultListener(mListener);
        } catch (Exception e) {
            Log.d("QWERTY", String.valueOf(e.getMessage()));
            e.printStackTrace();
            onRequestForRangeDone.onRangeRequestDone(false, null);
        }
    }

    /**
     * Google Fit read for a goal. Only the goal's frequency, start date and end dates are copied
     * into an ActivityGoalsRes, which GetDataHistory uses to pick the range and derive the start
     * time.
     */
    public void filterDataFromGoogleFit(Goal goal, OnRequestForRangeDone onRequestForRangeDone, RANGE_FILTERS range_filters) {
        this.onRequestForRangeDone = onRequestForRangeDone;
        Log.e(TAG, "goal : frequency -------" + range_filters + "\n");
        Log.e(TAG, "goal : goal name -------" + goal.getTitle() + "\n");

        ActivityGoalsRes res = new ActivityGoalsRes();

        res.setFrequency(goal.getFrequency());
        res.setStartDate(goal.getStartDate());
        res.setEndDates(goal.getEndDates());

        new GetDataHistory().execute(res);
    }

    /**
     * STAT: each row's create_time picks a group in a fresh map for currentRange, and its count is
     * appended there; success depends only on a cursor coming back. GOAL: all counts are summed,
     * the total is appended to the singleton's step list, and the callback gets (true, null), even
     * when the cursor is null.
     */
    private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mListener = new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
        @Override
        public void onResult(HealthDataResolver.ReadResult result) {


            if (page == FROM_PAGE.STAT) {
                Cursor c = null;
                try {
                    c = result.getResultCursor();
                    // The map is built before the null check so that the failure callback still
                    // receives every label, each with an empty list.
                    LinkedHashMap<String, List<Integer>> timeHashMap = initializeHashMap(currentRange);

                    if (c != null) {
                        while(c.moveToNext())
                        {
                            Calendar calendar = Calendar.getInstance();
                               calendar.setTimeInMillis(c.getLong(c.getColumnIndex("create_time")));
                            int stepCount = c.getInt(c.getColumnIndex("count"));
                            collateDataBaseOnFilter(calendar, timeHashMap, stepCount);

                        }

                        onRequestForRangeDone.onRangeRequestDone(true, timeHashMap);
                    } else {
                        onRequestForRangeDone.onRangeRequestDone(false, timeHashMap);
                    }
                } finally {
                    // Closing in finally releases the cursor even if a column lookup or the
                    // callback throws.
                    if (c != null) {
                        c.close();
                    }
                }
            } else if (page == FROM_PAGE.GOAL) {
                Cursor c = null;
                int step = 0;

                try {
                    c = result.getResultCursor();
                    if (c != null) {
                        while (c.moveToNext()) {
                            step += c.getInt(c.getColumnIndex("count"));

                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                // One entry is added per GOAL read, and it is 0 when the cursor was null.
                StepDataHolderSingleton.getInstance().getStepCounts().add(step);
                Log.d("STEP_RANGE_COUNTER", "return " + keyId);
                onRequestForRangeDone.onRangeRequestDone(true, null);
            }
        }
    };

    /**
     * Params are {startTime, endTime} in milliseconds. With no Google client it returns null, and
     * onPostExecute reports success false with a null map.
     */
    private class GetDataFromGoogleFit extends AsyncTask<Long, Void, LinkedHashMap<String, List<Integer>>> {

        /**
         * Runs on the background thread because await blocks for up to a minute. The map is built
         * from currentRange as it stands at that moment.
         */
        @Override
        protected LinkedHashMap<String, List<Integer>> doInBackground(Long... timeInMillis) {

            GoogleApiClient mClient = StepCounterReporter.getGoogleClient();

            if (mClient != null) {

                LinkedHashMap<String, List<Integer>> timeHashMap = initializeHashMap(currentRange);

                long startTime = timeInMillis[0];
                long endTime = timeInMillis[1];

                Calendar gcalStart = Calendar.getInstance();
                gcalStart.setTimeInMillis(startTime);
                Calendar gcalEnd = Calendar.getInstance();
                gcalEnd.setTimeInMillis(endTime);

                Log.e(TAG, "Range Start: " + gcalStart.getTime());
                Log.e(TAG, "Range End: " + gcalEnd.getTime());

                DataReadRequest readRequest = new DataReadRequest.Builder()
                        .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                        .bucketByTime(1, TimeUnit.HOURS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .build();

                DataReadResult dataReadResult =
                        Fitness.HistoryApi.readData(mClient, readRequest).await(1, TimeUnit.MINUTES);

                // A bucketed request returns its data as buckets; top-level data sets are read
                // only when there are no buckets, and with neither the labels come back with empty
                // lists.
                if (dataReadResult.getBuckets().size() > 0) {
                    Log.e(TAG, "Number of buckets: " + dataReadResult.getBuckets().size());
                    for (Bucket bucket : dataReadResult.getBuckets()) {
                        List<DataSet> dataSets = bucket.getDataSets();
                        for (DataSet dataSet : dataSets) {
                            showDataSet(dataSet, timeHashMap);
                        }
                    }
                } else if (dataReadResult.getDataSets().size() > 0) {
                    Log.e(TAG, "Number of returned DataSets: " + dataReadResult.getDataSets().size());
                    for (DataSet dataSet : dataReadResult.getDataSets()) {
                        showDataSet(dataSet, timeHashMap);
                    }
                }

                return timeHashMap;
            }

            return null;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<String, List<Integer>> stringListLinkedHashMap) {
            // A null map, which happens only when no Google client exists, is the only case this
            // task reports as failure.
            onRequestForRangeDone.onRangeRequestDone(stringListLinkedHashMap != null, stringListLinkedHashMap);
        }
    }


    private class GetDataHistory extends AsyncTask<ActivityGoalsRes, Void, LinkedHashMap<String, List<Integer>>> {

        @Override
        protected LinkedHashMap<String, List<Integer>> doInBackground(ActivityGoalsRes... params) {

            ActivityGoalsRes res = params[0];


            GoogleApiClient mClient = StepCounterReporter.getGoogleClient();

            if (mClient != null) {


                // currentRange is set here, on the background thread, because showDataSet groups
                // through collateDataBaseOnFilter, which reads that field.
                RANGE_FILTERS filters = Utils.getRangeFilter(res.getFrequency());
                LinkedHashMap<String, List<Integer>> timeHashMap = initializeHashMap(filters);
                currentRange = filters;

                // The start is derived exactly as in filterfromMilliseconds: the end dates are
                // walked, the result is clamped to the user start and the install date, and it is
                // then passed to Utils.getStartTimeOfTheDay. The read ends at the current time.
                long startTime = res.getStartDate();

                long currenTime = System.currentTimeMillis();

                // check last range
                for (Long endDate : res.getEndDates()) {
                    if (Utils.isWithinRange(new Date(startTime), new Date(endDate))) {
                        break;
                    }
                    startTime = endDate;
                }

                final String clientId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
                if (SyncSessionHelper.getInstance().getUserStartTime(clientId) == -1) {
                    SyncSessionHelper.getInstance().setUserStartTime(clientId, System.currentTimeMillis());
                }

                // check user start time
                long startTimeUser = SyncSessionHelper.getInstance().getUserStartTime(clientId);
                if (startTime < startTimeUser) {
                    startTime = SyncSessionHelper.getInstance().getUserStartTime(clientId);
                }


                // check app installation
                long appStart = ApplicationSessionHelper.getInstance().getDateOfInstallation();
                if (startTime < appStart) {
                    startTime = appStart;
                }

                // get start of that day
                startTime = Utils.getStartTimeOfTheDay(startTime);


                // Any exception here is only logged. The map, whether complete or partly filled,
                // is still returned and reported as success.
                try {
                    DataReadRequest readRequest = new DataReadRequest.Builder()
                            .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                            .bucketByTime(1, TimeUnit.HOURS)
                            .setTimeRange(startTime, currenTime, TimeUnit.MILLISECONDS)
                            .build();

                    DataReadResult dataReadResult =
                            Fitness.HistoryApi.readData(mClient, readRequest).await(1, TimeUnit.MINUTES);

                    if (dataReadResult.getBuckets().size() > 0) {
                        Log.e(TAG, "Number of buckets: " + dataReadResult.getBuckets().size());
                        for (Bucket bucket : dataReadResult.getBuckets()) {
                            List<DataSet> dataSets = bucket.getDataSets();
                            for (DataSet dataSet : dataSets) {
                                showDataSet(dataSet, timeHashMap);
                            }
                        }
                    } else if (dataReadResult.getDataSets().size() > 0) {
                        Log.e(TAG, "Number of returned DataSets: " + dataReadResult.getDataSets().size());
                        for (DataSet dataSet : dataReadResult.getDataSets()) {
                            showDataSet(dataSet, timeHashMap);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                }

                return timeHashMap;
            }

            return null;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<String, List<Integer>> timeHashMap) {
            super.onPostExecute(timeHashMap);
            // Always reports success true, even when no Google client exists and the map is null.
            onRequestForRangeDone.onRangeRequestDone(true, timeHashMap);

        }
    }

    /**
     * Every field value of every data point is parsed as an int and filed under the point's end
     * time. Example with DAY: an hourly bucket from 9:00 to 10:00 ends at hour 10, so its steps go
     * to "12PM".
     */
    private void showDataSet(DataSet dataSet, LinkedHashMap<String, List<Integer>> timeHashMap) {
        // Both formats are used only in the log lines below.
        DateFormat dateFormat = DateFormat.getDateInstance();
        DateFormat timeFormat = DateFormat.getTimeInstance();

        if (dataSet.getDataPoints().size() != 0) {

            for (DataPoint dp : dataSet.getDataPoints()) {
                Log.e(TAG, "Data point:");
                Log.e(TAG, "\tType: " + dp.getDataType().getName());
                Log.e(TAG, "\tS: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)) + " " + timeFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                Log.e(TAG, "\tE: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)) + " " + timeFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));

                for (Field field : dp.getDataType().getFields()) {
                    Log.e(TAG, "\tField: " + field.getName() + " Value: " + dp.getValue(field));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dp.getEndTime(TimeUnit.MILLISECONDS));
                    int stepCount = Integer.parseInt(String.valueOf(dp.getValue(field)));
                    collateDataBaseOnFilter(calendar, timeHashMap, stepCount);
                }
            }

        }
    }

    /**
     * Returns local midnight at the start of the period that contains now. Example: on a Wednesday
     * in a locale whose week starts on Sunday, WEEK sets DAY_OF_WEEK to that week's Sunday and
     * then zeroes the time, giving Sunday 00:00; DAY only zeroes today's time.
     */
    private long getStartDayTimeBaseOnFilter(RANGE_FILTERS rangeFilter) {
        Calendar startTime = Calendar.getInstance();
        switch (rangeFilter) {
            case DAY:
                break;
            case WEEK:
                startTime.set(Calendar.DAY_OF_WEEK, startTime.getFirstDayOfWeek());
                break;
            case YEAR:
                startTime.set(Calendar.DAY_OF_YEAR, 1);
                break;
            case MONTH:
                int firstDayOfMonth = startTime.getActualMinimum(Calendar.DAY_OF_MONTH);
                startTime.set(Calendar.DAY_OF_MONTH, firstDayOfMonth);
                break;
            default:
                break;
        }

        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        return startTime.getTimeInMillis();
    }

    /**
     * LinkedHashMap keeps insertion order, so iterating the returned map yields the labels in
     * chart order, each holding an empty list.
     */
    private LinkedHashMap<String, List<Integer>> initializeHashMap(RANGE_FILTERS currentRange) {
        LinkedHashMap<String, List<Integer>> timeHashMap = new LinkedHashMap<>();
        switch (currentRange) {
            case DAY:
                initializeDayHashMap(timeHashMap);
                break;
            case WEEK:
                initializeWeekHashMap(timeHashMap);
                break;
            case YEAR:
                initializeYearHashMap(timeHashMap);
                break;
            case MONTH:
                initializeMonthHashMap(timeHashMap);
                break;
            default:
                break;
        }

        return timeHashMap;
    }

    /**
     * Slots are in day order, and getDayGroup must produce exactly these strings for a reading to
     * be kept.
     */
    private void initializeDayHashMap(LinkedHashMap<String, List<Integer>> timeHashMap) {
        timeHashMap.put("6AM", new ArrayList<>());
        timeHashMap.put("9AM", new ArrayList<>());
        timeHashMap.put("12PM", new ArrayList<>());
        timeHashMap.put("3PM", new ArrayList<>());
        timeHashMap.put("6PM", new ArrayList<>());
        timeHashMap.put("9PM", new ArrayList<>());
        timeHashMap.put("12AM", new ArrayList<>());
    }

    /**
     * Keys are the current month as MM/dd. getMaximum gives the largest day of any month, 31, so
     * every month gets keys 01 to 31, and short months end with empty days. Readings from other
     * months find no key.
     */
    private void initializeMonthHashMap(LinkedHashMap<String, List<Integer>> timeHashMap) {
        Calendar calendar = Calendar.getInstance();

        String month = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        int day = 1;
        int maxDayofMonth = calendar.getMaximum(Calendar.DAY_OF_MONTH);

        for (; day <= maxDayofMonth; day++) {
            timeHashMap.put(month + "/" + String.format("%02d", day), new ArrayList<>());
        }
    }

    /**
     * Labels must equal the SimpleDateFormat "MMM" output in Locale.US that getYearGroup produces.
     */
    private void initializeYearHashMap(LinkedHashMap<String, List<Integer>> timeHashMap) {
        timeHashMap.put("Jan", new ArrayList<>());
        timeHashMap.put("Feb", new ArrayList<>());
        timeHashMap.put("Mar", new ArrayList<>());
        timeHashMap.put("Apr", new ArrayList<>());
        timeHashMap.put("May", new ArrayList<>());
        timeHashMap.put("Jun", new ArrayList<>());
        timeHashMap.put("Jul", new ArrayList<>());
        timeHashMap.put("Aug", new ArrayList<>());
        timeHashMap.put("Sep", new ArrayList<>());
        timeHashMap.put("Oct", new ArrayList<>());
        timeHashMap.put("Nov", new ArrayList<>());
        timeHashMap.put("Dec", new ArrayList<>());
    }

    /**
     * Keys must equal the "EEE" output of SimpleDateFormat in Locale.US, or getWeekGroup drops
     * every point. Insertion order, Sunday first, is the order callers iterate.
     */
    private void initializeWeekHashMap(LinkedHashMap<String, List<Integer>> timeHashMap) {
        timeHashMap.put("Sun", new ArrayList<>());
        timeHashMap.put("Mon", new ArrayList<>());
        timeHashMap.put("Tue", new ArrayList<>());
        timeHashMap.put("Wed", new ArrayList<>());
        timeHashMap.put("Thu", new ArrayList<>());
        timeHashMap.put("Fri", new ArrayList<>());
        timeHashMap.put("Sat", new ArrayList<>());
    }

    /**
     * Dispatches on currentRange rather than on the map's keys, so the map passed in must have
     * been built for the same range.
     */
    private void collateDataBaseOnFilter(Calendar calendar, HashMap<String, List<Integer>> timeHashMap, int stepCount) {
        switch (currentRange) {
            case DAY:
                getDayGroup(calendar, timeHashMap, stepCount);
                break;
            case WEEK:
                getWeekGroup(calendar, timeHashMap, stepCount);
                break;
            case YEAR:
                getYearGroup(calendar, timeHashMap, stepCount);
                break;
            case MONTH:
                getMonthGroup(calendar, timeHashMap, stepCount);
                break;
            default:
                break;
        }
    }

    /**
     * A reading whose month label is missing from the map is skipped without logging.
     */
    private void getYearGroup(Calendar calendar, HashMap<String, List<Integer>> timeHashMap, int stepCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        String collateTitle = sdf.format(calendar.getTime());
        if (timeHashMap.containsKey(collateTitle)) {
            Log.d("lem", "key found " + collateTitle);
            timeHashMap.get(collateTitle).add(stepCount);
        }

    }

    /**
     * Formats with the default locale, as the keys from initializeMonthHashMap do; a date outside
     * the current month finds no key and is only logged.
     */
    private void getMonthGroup(Calendar calendar, HashMap<String, List<Integer>> timeHashMap, int stepCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        String collateTitle = sdf.format(calendar.getTime());
        if (timeHashMap.containsKey(collateTitle)) {
            timeHashMap.get(collateTitle).add(stepCount);
        } else {
            Log.d("lem", "key not found " + collateTitle);
        }
    }

    /**
     * Example: a reading on a Tuesday formats as "Tue" and is added to that list.
     */
    private void getWeekGroup(Calendar calendar, HashMap<String, List<Integer>> timeHashMap, int stepCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.US);
        String collateTitle = sdf.format(calendar.getTime());
        if (timeHashMap.containsKey(collateTitle)) {
            timeHashMap.get(collateTitle).add(stepCount);
        }
    }

    /**
     * Hours 0–6 go to 6AM, 7–9 to 9AM, 10–12 to 12PM, 13–15 to 3PM, 16–18 to 6PM, 19–21 to 9PM,
     * and 22–23 fall through to 12AM. Example: a reading at 14:30 has hour 14 and lands in 3PM.
     */
    private void getDayGroup(Calendar calendar, HashMap<String, List<Integer>> timeHashMap, int stepCount) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        // Zeroing the smaller fields changes the caller's Calendar but not its hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int time = Integer.parseInt(sdf.format(calendar.getTime()));

        if (timeHashMap != null) {

            String group = "12AM";

            if (time <= 6) {
                group = "6AM";
            } else if (time <= 9) {
                group = "9AM";
            } else if (time <= 12) {
                group = "12PM";
            } else if (time <= 15) {
                group = "3PM";
            } else if (time <= 18) {
                group = "6PM";
            } else if (time <= 21) {
                group = "9PM";
            }

            // Skips the reading when the map has no such slot, such as a map built for another
            // range.
            if (!isObjectNull(timeHashMap, group))
                timeHashMap.get(group).add(stepCount);

        }
    }

    /**
     * Returns true both when the key is absent and when it maps to null.
     */
    private boolean isObjectNull(HashMap<String, List<Integer>> timeHashMap, String key) {
        return timeHashMap.get(key) == null;
    }

    /**
     * Chooses both the period start in getStartDayTimeBaseOnFilter and the label set and grouping
     * of the result map.
     */
    public enum RANGE_FILTERS {
        DAY, WEEK, MONTH, YEAR
    }

    public enum FROM_PAGE {
        GOAL, STAT
    }

    /**
     * success is false when a STAT read returns no cursor, a store read throws, or no Google client
     * exists for a STAT read. The map is null for GOAL reads, for a read that throws and when no
     * Google client exists.
     */
    public interface OnRequestForRangeDone {
        /**
         * When called from the Google Fit tasks, this runs on the UI thread through onPostExecute.
         */
        void onRangeRequestDone(boolean success, LinkedHashMap<String, List<Integer>> timeHashMap);
    }
}
