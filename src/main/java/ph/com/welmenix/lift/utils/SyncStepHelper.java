/*
 * Runs one step-and-distance upload in stages. It fetches the server's last sync time, merges it
 * into the locally stored one, reads device data from that time through SyncRangeCounterReporter,
 * turns each day's totals into payloads and posts them. Each stage is asynchronous and starts the
 * next from its callback, so the chain begins in the constructor and ends with a SyncStepCallback
 * call. The stored last-sync time advances only after a successful save.
 */
package ph.com.welmenix.lift.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;

import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.Steps;
import ph.com.welmenix.lift.model.request.LastSyncedDatePayload;
import ph.com.welmenix.lift.model.request.Payload;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrieveListReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.SaveStepsPayload;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;

import retrofit2.Call;

public class SyncStepHelper extends Observable {
    private SyncStepCallback syncStepCallback;
    private final String TAG = "SYNC_STEP_HELPER";
    private Call<ResponseHolder<SaveStepsPayload>> syncCall;
    private SyncRangeCounterReporter syncRangeCounterReporter;
    /**
     * Converts the maps only after a successful read. In that case the reporter created both
     * fresh, so neither is null.
     */
    private SyncRangeCounterReporter.OnRequestForRangeDone requestForRangeDoneListener = new SyncRangeCounterReporter.OnRequestForRangeDone() {
        @Override
        public void onRangeRequestDone(boolean isDoneReadingRange, LinkedHashMap<Long, Steps> dataStepsMap, LinkedHashMap<Long, Steps> dataDistanceMap) {
            if (isDoneReadingRange) {

                List<Payload> listPayload = new ArrayList<>();

                // Steps payloads come first, then distance, each in the map's key order.
                createStepsDistancePayload(dataStepsMap, listPayload);
                createStepsDistancePayload(dataDistanceMap, listPayload);

               // A read with nothing to send counts as a failed sync, and no request is made.
               if (listPayload.size() == 0) {
                   syncStepCallback.isSyncDone(false, null);
               } else {
                   syncSteps(listPayload);
               }

            } else {
                syncStepCallback.isSyncDone(false, null);

            }
        }
    };


    /**
     * The constructor starts the network call, so creating the helper is what begins a sync.
     */
    public SyncStepHelper(SyncStepCallback syncStepCallback) {

        this.syncStepCallback = syncStepCallback;
        retrieveLastSyncedDate();
    }

    private void retrieveLastSyncedDate() {
        Call<ResponseHolder<LastSyncedDatePayload>> lastSyncedAPI = WellnessClient
                .getInstance().getWelmenixMDService().getLastSyncedDate(getPayload(getUserDetailsId()));
        lastSyncedAPI.enqueue(new WellnessCallbackSession<LastSyncedDatePayload>() {
            @Override
            public void onFailure(Call<ResponseHolder<LastSyncedDatePayload>> call, Throwable t) {
                Log.d(TAG, "FAILED GETTING LAST SYNCED DATE v" + t.getMessage());
                // A failed lookup does not stop the sync; it goes on with the locally stored time.
                onLastSyncedDateLoaded(null);
            }

            @Override
            public void onSuccess(LastSyncedDatePayload payload) {
                onLastSyncedDateLoaded(payload);
            }

            @Override
            public void onSessionFailure(String error) {
                Log.d(TAG, "FAILED GETTING LAST SYNCED DATE v" + error);
                onLastSyncedDateLoaded(null);
            }
        });
    }

    private PayloadUserDetailsId getUserDetailsId() {
        String userId = ProfileSessionHelper.getInstance().getUserDetailsId();
        PayloadUserDetailsId payload = new PayloadUserDetailsId();
        payload.setUserDetailsId(userId);
        return payload;
    }
    /**
     * Wraps the request as process getLatestSyncDate on entity healthrecord.
     */
    private RetrievePayload<PayloadUserDetailsId> getPayload(PayloadUserDetailsId raw) {

        RetrievePayload<PayloadUserDetailsId> retrievePayload = new RetrievePayload<>();
        retrievePayload.setPayload(raw);
        retrievePayload.setProcess("getLatestSyncDate");
        retrievePayload.setEntity("healthrecord");
        return retrievePayload;
    }

    private void onLastSyncedDateLoaded(LastSyncedDatePayload payload) {

        String userId = ProfileSessionHelper.getInstance().getUserDetailsId();
        // Without a signed-in user the sync ends here, before any device read.
        if (userId == null) {
            syncStepCallback.isSyncDone(false, null);
            return;
        }

        long lastSyncedDateLocalValue = SyncSessionHelper.getInstance().getUserLastSync(userId);


        if (payload != null) {
            long lastSyncedDate = payload.getLastSyncDate();
            if (lastSyncedDate != 0L) {
                // The server time replaces the local one only if it is nonzero and newer. Server
                // 5000 over local 3000 is stored, but server 2000 is not. An unset local value is
                // -1, so any positive server time wins.
                if (lastSyncedDate > lastSyncedDateLocalValue) {
                    SyncSessionHelper.getInstance().setUserLastSync(userId, lastSyncedDate);
                }
            }

        }

        // Runs on every path past the user check, with or without a server value.
        initSyncStep();
    }

    private long getLastSyncDate() {

        ProfileSessionHelper profileHelper = ProfileSessionHelper.getInstance();
        String userId = profileHelper.getUserDetailsId();
        long lastSync = SyncSessionHelper.getInstance().getUserLastSync(userId);
        // Only a stored 0 triggers the fallback, which takes the later of signup and install
        // dates. An unset value is -1, not 0, and passes to the reporter, which then reads from
        // local midnight today.
        if (lastSync == 0L) {
            long signupDate = profileHelper.getRetrieveRes().getSignUpDate();
            long installDate = ApplicationSessionHelper.getInstance().getDateOfInstallation();
            lastSync = signupDate > installDate ? signupDate : installDate;
        }
        return lastSync;
    }

    private void initSyncStep() {

        String userId = ProfileSessionHelper.getInstance().getUserDetailsId();
        if (userId == null) {
            syncStepCallback.isSyncDone(false, null);
            return;
        }

        syncRangeCounterReporter = new SyncRangeCounterReporter(MainActivity.mStore, getLastSyncDate());


        // The profile flag picks the data source; both sources report to the same listener.
        if (ProfileSessionHelper.getInstance().isUsingSHealth()) {
            //SHEALTH
            syncRangeCounterReporter.filterfromRange(requestForRangeDoneListener);
        } else {
            //GOOGLE FIT
            syncRangeCounterReporter.filterfromRangeGoogleFit(requestForRangeDoneListener);
        }

    }

    /***
     * Adds a sync payload for each grouped record of the map to the list.
     */
    private void createStepsDistancePayload(LinkedHashMap<Long, Steps> dataMap, List<Payload> listPayload) {
        // One payload per day key. The value sent is the count difference, which getGroupForRecord
        // set to the day's running total.
        for (long key : dataMap.keySet()) {
            Steps step = dataMap.get(key);

            listPayload.add(createPayload(step.getDeviceTime(), step.getCountDifference(), getTitle(step.getType()), step.getType()));
        }
    }

    private String getTitle(String type) {
        // Capitalises the first letter, so steps becomes Steps; only steps and distance reach here
        // from the maps.
        return Character.toUpperCase(type.charAt(0)) + type.substring(1);
    }

    private void syncSteps(final List<Payload> payload) {
        // The payload list is wrapped as process savesteps on entity healthrecord.
        syncCall = WellnessClient.getInstance().getWelmenixMDService().syncSteps(getPayload(payload));
        syncCall.enqueue(new WellnessCallbackSession<SaveStepsPayload>() {
            @Override
            public void onFailure(Call<ResponseHolder<SaveStepsPayload>> call, Throwable t) {
                Log.d("syncProcess", "shit " + t.getClass() + " - " + t.getMessage());
                Log.i("yowyow", "ON fAILURE!!");
                syncStepCallback.isSyncDone(false, null);

            }

            @Override
            public void onSuccess(SaveStepsPayload saveStepsPayload) {
                // The new last sync is saved before the callback fires, under the id taken from
                // the profile's stored record.
                String userId = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
                // This is the end time of the last record grouped, so the next sync reads from
                // there.
                SyncSessionHelper.getInstance().setUserLastSync(userId, syncRangeCounterReporter.getMillisWithNoDiscrepancy());
                syncStepCallback.isSyncDone(true, saveStepsPayload);

            }

            @Override
            public void onSessionFailure(String error) {
                // Session errors go to their own callback instead of isSyncDone.
                syncStepCallback.syncSessionFailed(error);
            }
        });
    }

    public interface SyncStepCallback {
        void isSyncDone(boolean isSuccessful, SaveStepsPayload payload);

        void syncSessionFailed(String error);
    }

    private RetrieveListReq<Payload> getPayload(List<Payload> raw) {

        RetrieveListReq<Payload> retrievePayload = new RetrieveListReq<>();
        retrievePayload.setPayload(raw);
        retrievePayload.setProcess("savesteps");
        retrievePayload.setEntity("healthrecord");
        return retrievePayload;
    }


    /***
     * The device date is sent with a +08:00 offset.
     *
     * @return payload that will be used to sync
     */
    private Payload createPayload(String time, double stepCount, String title, String description) {
        String userid = ProfileSessionHelper.getInstance().getUserDetailsId();
        Payload payload = new Payload();
        // Type and description both carry the raw type string, while the title carries the
        // capitalised one.
        payload.setType(description);
        payload.setUserDetailsId(userid);
        payload.setClientId(ProfileSessionHelper.getInstance().getRetrieveRes().getClientId());
        // Sent as a decimal string, so 350 steps becomes 350.0.
        payload.setValue(String.valueOf(stepCount));
        // The suffix is fixed and is appended to a local time string that has no zone of its own,
        // whatever the device's time zone.
        payload.setDeviceDate(time + "+08:00");
        payload.setTitle(title);
        payload.setDescription(description);
        payload.setUpdatedBy(userid);
        return payload;
    }

}
