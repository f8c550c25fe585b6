package ph.com.welmenix.lift.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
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

import java.util.concurrent.TimeUnit;

import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;

/**
 * Today's step count from either provider. S Health: start() reads today's steps from the store
 * and puts them in StepDataHolderSingleton. Google Fit: buildFitnessClient() connects the client
 * (held here for the range reporters too), subscribe() starts step recording, and readData()
 * hands today's total to the OnDataRetrieve listener.
 */
public class StepCounterReporter {

    private static final String TAG = "STEP_COUNTER";

    /**
     * Static, so StepRangeCounterReporter and SyncRangeCounterReporter can read with it; null
     * until buildFitnessClient runs.
     */
    private static GoogleApiClient mClient;

    private final HealthDataStore mStore;
    private final OnDataRetrieve listener;
    private final GoogleApiClient.ConnectionCallbacks callbacks;

    /**
     * The store may be null on the Google Fit path. The context is not needed by the reads; the
     * client is built from the activity given to buildFitnessClient.
     */
    public StepCounterReporter(HealthDataStore store, OnDataRetrieve listener, Context context,
                               GoogleApiClient.ConnectionCallbacks callbacks) {
        mStore = store;
        this.listener = listener;
        this.callbacks = callbacks;
    }

    public static GoogleApiClient getGoogleClient() {
        return mClient;
    }

    /**
     * S Health: reads the step records that started today and stores their sum as today's count,
     * which notifies the step observers.
     */
    public void start() {
        HealthDataResolver resolver = new HealthDataResolver(mStore, null);

        HealthDataResolver.Filter filter = HealthDataResolver.Filter.and(
                HealthDataResolver.Filter.greaterThanEquals("start_time", Utils.getStartTimeOfTheDay(System.currentTimeMillis())),
                HealthDataResolver.Filter.lessThanEquals("start_time", System.currentTimeMillis()));

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.step_count")
                .setProperties(new String[]{"count"})
                .setFilter(filter)
                .build();

        try {
            resolver.read(request).setResultListener(mListener);
        } catch (Exception e) {
            Log.e(TAG, "Getting step count fails: " + e.getMessage());
        }
    }

    private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mListener = new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
        @Override
        public void onResult(HealthDataResolver.ReadResult result) {
            int count = 0;
            Cursor c = null;
            try {
                c = result.getResultCursor();
                if (c != null) {
                    while (c.moveToNext()) {
                        count += c.getInt(c.getColumnIndex("count"));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            StepDataHolderSingleton.getInstance().setStepCountToday(count);
        }
    };

    /**
     * Google Fit: builds the client for step history and recording and connects it. The
     * callbacks given to the constructor hear when it is connected.
     */
    public void buildFitnessClient(Activity activity) {
        mClient = new GoogleApiClient.Builder(activity)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.RECORDING_API)
                .addScope(new Scope(Scopes.FITNESS_ACTIVITY_READ))
                .addConnectionCallbacks(callbacks)
                .build();
        mClient.connect();
    }

    /**
     * Asks Google Fit to record step counts for this app. The callback also hears
     * SUCCESS_ALREADY_SUBSCRIBED when recording was already on.
     */
    public void subscribe(ResultCallback<Status> resultCallback) {
        Fitness.RecordingApi.subscribe(mClient, DataType.TYPE_STEP_COUNT_DELTA)
                .setResultCallback(resultCallback);
    }

    /**
     * Reads today's steps (midnight to now, one day bucket) from Google Fit and hands the total
     * to the listener; a failed read reports false with what was counted.
     */
    public void readData() {
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(Utils.getStartTimeOfTheDay(System.currentTimeMillis()), System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();

        Fitness.HistoryApi.readData(mClient, readRequest).setResultCallback(new ResultCallback<DataReadResult>() {
            @Override
            public void onResult(DataReadResult dataReadResult) {
                int total = 0;
                for (Bucket bucket : dataReadResult.getBuckets()) {
                    for (DataSet dataSet : bucket.getDataSets()) {
                        total += sum(dataSet);
                    }
                }
                for (DataSet dataSet : dataReadResult.getDataSets()) {
                    total += sum(dataSet);
                }
                listener.onRetrieve(dataReadResult.getStatus().isSuccess(), total);
            }
        });
    }

    /**
     * Sum of the step values in a data set. Values are read through their text form, as the range
     * reporters do.
     */
    private int sum(DataSet dataSet) {
        int total = 0;
        for (DataPoint dp : dataSet.getDataPoints()) {
            for (Field field : dp.getDataType().getFields()) {
                total += Integer.parseInt(String.valueOf(dp.getValue(field)));
            }
        }
        return total;
    }

    /**
     * Receives today's Google Fit total.
     */
    public interface OnDataRetrieve {
        void onRetrieve(boolean isSuccessful, int totalCount);
    }
}
