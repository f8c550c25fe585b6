/*
 * Loads the signed-in user's health stats and step totals from the server, stores them in Realm
 * and passes the stored lists to adapter hooks that subclasses implement. The first onViewCreated
 * on an instance enqueues two requests at once, and each of them runs a Realm transaction when it
 * succeeds. A counter shared by both callbacks stops the refresh spinner once getNumberOfRequest()
 * completions have arrived. Raw stat types are sorted into a fixed row order with derived BMI and
 * ideal-weight rows. In the same transaction, any stored row whose title did not come back is
 * deleted.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.HealthInfo;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.request.RetrieveReq;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.RetrieveTotalRecordsPayload;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessService;
import ph.com.welmenix.lift.utils.FormulaUtils;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

/**
 * Base fragment that retrieves the user's health stats and step records
 */

public abstract class BaseRetrieveStatFragment extends BaseFragment {

    /**
     * Its refresh gesture calls refreshViews, and onProfileLoadComplete stops its spinner once
     * every request has reported back.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Shown through setUpdateDate when Realm holds no health records.
     */
    @BindString(R.string.label_empty_state_health)
    String noHealthProfile;

    /**
     * This is an instance field, so it stays false when the same fragment instance gets a new
     * view. The automatic load therefore runs only once per instance.
     */
    private boolean isFirstLoad = true;
    /**
     * Counts the request callbacks that have finished since the last reset. It returns to zero
     * when it reaches getNumberOfRequest().
     */
    private int numberOfDoneRequests = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh listener and the adapters are set up before any request is enqueued, so the
        // callbacks always find the adapters they update.
        initViews();
        initAdapters();

        displayInitialViews();

        // When the view is created again, only displayInitialViews runs. Fresh data then comes
        // only through refreshViews.
        if (isFirstLoad) {
            retrieveRecords();
            isFirstLoad = false;
        }
    }

    @Override
    protected boolean isBackBtnVisible() {
        return true;
    }

    protected void initViews() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshViews();
            }
        });
        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent);
    }

    protected abstract void refreshViews();

    /**
     * Initialize adapters
     */
    protected abstract void initAdapters();

    /**
     * If needed from the child classes,
     * initialize the views to be displayed with the empty or initial value on the first load (not the loading process)
     */
    protected void displayInitialViews() {
    }

    /**
     * Both calls are enqueued without waiting for each other, so either may finish first. The
     * failure path and the success path of each call run onProfileLoadComplete once, which makes
     * two completions from this method.
     */
    protected void retrieveRecords() {
        WellnessService apiService = WellnessClient.getInstance().getWelmenixMDService();

        apiService.retrieveUserStats(getRetrievePayloadStats())
                .enqueue(new WellnessCallbackSession<RetrieveHealthProfilePayload>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<RetrieveHealthProfilePayload>> call, Throwable t) {
                        Log.d(getLogTag(), "HEALTH_PROFILE_RETRIEVE_FAILED: " + t.getMessage());

                        onProfileLoadComplete();
                    }

                    @Override
                    public void onSuccess(RetrieveHealthProfilePayload response) {
                        // The response is shown first, then saved to Realm and to the profile
                        // session. The counter is bumped last, so the spinner only stops after
                        // this work has been started.
                        displayUserInfo(response.getUserDetails());
                        updateHealthInfo(response);

                        ProfileSessionHelper.getInstance().updateUser(response.getUserDetails());
                        ProfileSessionHelper.getInstance().updateUserStatsAndBadges(response);

                        onProfileLoadComplete();
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });

        // The entity and process strings select the server's total-steps query. The payload
        // carries the user details id from the session.
        apiService.retrieveUserTotalRecords(getPayload("healthrecord", "gettotalstepsbyuserdetailsid"))
                .enqueue(new WellnessCallbackSession<RetrieveTotalRecordsPayload>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<RetrieveTotalRecordsPayload>> call, Throwable t) {
                        Log.d(getLogTag(), "LIFETIMESTEPS_FAILED: " + t.getMessage());

                        onProfileLoadComplete();
                    }

                    @Override
                    public void onSuccess(RetrieveTotalRecordsPayload response) {
                        updateStepsInfo(response);

                        onProfileLoadComplete();
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    /**
     * If the payload is missing or the fragment is detached, nothing is saved and the step adapter
     * is not refreshed.
     */
    private void updateStepsInfo(final RetrieveTotalRecordsPayload recordInfoPayload) {
        if (recordInfoPayload == null || getActivity() == null)
            return;

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                List<StepsInfo> stepsInfoList = getToSaveListStepInfo(recordInfoPayload);

                for (StepsInfo stepsInfo : stepsInfoList) {
                    // The title works as the key: a row that already has the same title gets its
                    // steps replaced, and a new title is inserted. A repeated load therefore
                    // updates rows instead of adding copies.
                    StepsInfo record = bgRealm.where(StepsInfo.class).equalTo("title", stepsInfo.getTitle())
                            .findFirst();

                    if (record == null) {
                        bgRealm.copyToRealm(stepsInfo);
                    } else {
                        record.setSteps(stepsInfo.getSteps());
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            // Both the success and the error outcome reload the adapter from Realm, so the UI
            // always shows whatever is stored even if the write failed.
            @Override
            public void onSuccess() {
                updateStepInfoAdapter(getStepsInfo());
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                updateStepInfoAdapter(getStepsInfo());
            }
        });
    }

    /**
     * Returns at most two rows, current steps first and then lifetime steps, and skips any that
     * are missing. The stored "Current distance" row is not read here.
     */
    protected List<StepsInfo> getStepsInfo() {
        List<StepsInfo> stepsInfoList = new ArrayList<>();
        StepsInfo stepsToday = RealmController.with(this).getStepsInfo("Current steps");
        if (stepsToday != null) stepsInfoList.add(stepsToday);
        StepsInfo lifetimeSteps = RealmController.with(this).getStepsInfo("Lifetime steps");
        if (lifetimeSteps != null) stepsInfoList.add(lifetimeSteps);

        return stepsInfoList;
    }

    /**
     * Each value has its commas and spaces removed and is then parsed as a BigDecimal. For
     * example, "1,234,500.00" becomes 1234500.00, stripTrailingZeros gives 12345E+2, and
     * toPlainString gives "1234500". A value that is still not numeric throws
     * NumberFormatException.
     */
    private List<StepsInfo> getToSaveListStepInfo(RetrieveTotalRecordsPayload lifetimeStepsPayload) {
        BigDecimal lifetimeSteps = new BigDecimal(
                lifetimeStepsPayload.getLifetimeSteps()
                        .replace(",", "")
                        .replace(" ", ""));

        BigDecimal currentSteps = new BigDecimal(
                lifetimeStepsPayload.getCurrentSteps()
                        .replace(",", "")
                        .replace(" ", ""));

        BigDecimal currentDistance = new BigDecimal(
                lifetimeStepsPayload.getCurrentDistance()
                        .replace(",", "")
                        .replace(" ", ""));


        List<StepsInfo> stepsInfoList = new ArrayList<>();
        // These titles must match the strings that getStepsInfo looks up.
        stepsInfoList.add(createStepsInfo("Lifetime steps", lifetimeSteps.stripTrailingZeros().toPlainString()));
        stepsInfoList.add(createStepsInfo("Current steps", currentSteps.stripTrailingZeros().toPlainString()));
        stepsInfoList.add(createStepsInfo("Current distance", currentDistance.stripTrailingZeros().toPlainString()));

        return stepsInfoList;
    }

    private StepsInfo createStepsInfo(String title, String steps) {
        StepsInfo stepsInfo = new StepsInfo();
        stepsInfo.setTitle(title);
        stepsInfo.setSteps(steps);
        return stepsInfo;
    }

    /**
     * Builds a request for the given entity and process, keyed by the user details id held in the
     * profile session.
     */
    protected RetrievePayload<PayloadUserDetailsId> getPayload(String entity, String process) {
        RetrievePayload<PayloadUserDetailsId> requestPayload = new RetrievePayload<>();
        requestPayload.setEntity(entity);
        requestPayload.setProcess(process);
        PayloadUserDetailsId payloadUserDetailsId = new PayloadUserDetailsId();
        payloadUserDetailsId.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        requestPayload.setPayload(payloadUserDetailsId);

        return requestPayload;
    }

    /**
     * Sets neither entity nor process; only the user id goes in the payload.
     */
    private RetrievePayload<RetrieveReq> getRetrievePayloadStats() {
        RetrievePayload<RetrieveReq> payload = new RetrievePayload<>();
        payload.setPayload(getRetrieveReq());

        return payload;
    }

    private RetrieveReq getRetrieveReq() {
        String userID = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();

        // Falls back to the host activity's user id when the session id is null or empty. The cast
        // requires that the host be MainActivity.
        if (userID == null || userID.length() == 0) {
            userID = ((MainActivity) getActivity()).getUserID();
        }

        RetrieveReq retrieveReq = new RetrieveReq();
        retrieveReq.setId(userID);
        return retrieveReq;
    }

    /**
     * Keep track of every request from retrieveRecords. If everything has been retrieved, then stop loading
     */
    protected void onProfileLoadComplete() {
        // For example, with getNumberOfRequest() returning 2, the first callback makes the count 1
        // and nothing happens. The second makes it 2, so the spinner stops and the count goes back
        // to 0 for the next refresh.
        numberOfDoneRequests++;
        if (numberOfDoneRequests >= getNumberOfRequest()) {
            srlRefresh.setRefreshing(false);
            numberOfDoneRequests = 0;
        }
    }

    /**
     * Must equal the number of callbacks that call onProfileLoadComplete. retrieveRecords itself
     * supplies two, so a subclass that adds requests must add them to this count.
     */
    protected abstract int getNumberOfRequest();

    protected abstract String getLogTag();

    /**
     * Should display UI items from the retrieved user details
     */
    protected void displayUserInfo(RetrieveRes userDetails) {
    }

    /**
     * Null or empty stats return at once, which leaves Realm, the adapter and the update date
     * unchanged.
     */
    protected void updateHealthInfo(RetrieveHealthProfilePayload payload) {
        List<StatRes> stats = payload.getStats();

        if (stats == null || stats.size() <= 0) return;

        final List<HealthInfo> healthInfoList = new ArrayList<>();
        List<HealthInfo> tempHealthInfo = new ArrayList<>();

        String height = "", weight = "", bloodSugar = "", cholesterol = "";

        for (StatRes stat : stats) {
            // Matching ignores spaces and case, so "Blood Sugar" and "bloodsugar" both give
            // "bloodsugar". If a known type appears more than once, the last value wins. Unknown
            // types keep their original text as the title, get an empty unit and are placed after
            // the fixed rows.
            String statType = stat.getType().replaceAll(" ", "").toLowerCase();
            switch (statType) {
                case "height":
                    height = stat.getValue();
                    break;
                case "weight":
                    weight = stat.getValue();
                    break;
                case "bloodsugar":
                    bloodSugar = stat.getValue();
                    break;
                case "cholesterol":
                    cholesterol = stat.getValue();
                    break;
                default:
                    tempHealthInfo.add(createInfo(stat.getType(), stat.getValue(), ""));
                    break;
            }
        }

        // Fixed rows are added in this order: Height, Weight, BMI, BMI range, Ideal weight, Blood
        // Sugar, Cholesterol, then any unknown types.
        if (!height.isEmpty()) healthInfoList.add(createInfo("Height", height, "cm"));

        if (!weight.isEmpty()) healthInfoList.add(createInfo("Weight", weight, "kg"));

        //Only get BMI if weight and height are not empty and height is not 0
        if (!height.isEmpty() && !weight.isEmpty() && !height.equals("0") && !height.equals("0.0")) {
            String bmi = Utils.getBMI(height, weight);
            healthInfoList.add(createInfo("BMI", bmi, ""));
            healthInfoList.add(createInfo("BMI range", Utils.getBMIRange(bmi), ""));
        }

        //Only get DBW if height is not empty or 0
        if (!height.isEmpty() && !height.equals("0") && !height.equals("0.0")) {
            HashMap<String, String> dbwRange = FormulaUtils.getRangeDBW(height);
            // Joins the two range bounds, for example a min of 50 and a max of 60 gives "50 - 60".
            String dbwRangeString = dbwRange.get("minDBW") + " - " + dbwRange.get("maxDBW");
            healthInfoList.add(createInfo("Ideal weight", dbwRangeString, "kg"));
        }

        if (!bloodSugar.isEmpty()) healthInfoList.add(createInfo("Blood Sugar", bloodSugar, "mg/dL"));

        if (!cholesterol.isEmpty()) healthInfoList.add(createInfo("Cholesterol", cholesterol, "mg/dL"));

        if (tempHealthInfo.size() > 0)
            healthInfoList.addAll(tempHealthInfo);

        // Saving is skipped when the fragment is detached, but the latest update date is still set
        // below.
        if (getActivity() != null) {
            RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    HashMap<String, String> statTypes = new HashMap<>();

                    for (HealthInfo healthInfo : healthInfoList) {
                        HealthInfo realmHealthInfo = bgRealm.where(HealthInfo.class).equalTo("title", healthInfo.getTitle()).findFirst();

                        if (realmHealthInfo == null) {
                            bgRealm.copyToRealm(healthInfo);
                        } else {
                            realmHealthInfo.setValue(healthInfo.getValue());
                        }

                        // The map is used as a set of the titles present in this response.
                        statTypes.put(healthInfo.getTitle(), healthInfo.getTitle());
                    }

                    // This runs in the same transaction, after the upserts. If height is no longer
                    // returned, for example, the stored Height, BMI, BMI range and Ideal weight
                    // rows are all deleted.
                    removeNotExistingHealthInfoFromRealm(bgRealm, statTypes);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    updateHealthInfoAdapter(getHealthProfile());
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    updateHealthInfoAdapter(getHealthProfile());
                }
            });

        }

        setLatestUpdateDate(stats);
    }

    /**
     * Each update date is parsed as milliseconds, and the largest is the latest. For example,
     * [1000, 5000] gives 5000, which is formatted as "MMMM dd, yyyy". A value that is not numeric
     * throws NumberFormatException.
     */
    private void setLatestUpdateDate(List<StatRes> stats) {
        List<Long> updateDates = new ArrayList<>();
        for (StatRes stat : stats) {
            updateDates.add(Long.valueOf(stat.getUpdateDate()));
        }

        if (updateDates.size() == 0) return;

        long updateDateInMilliseconds = Collections.max(updateDates);
        String updateDateString = "Last updated on " + Utils.getDate(updateDateInMilliseconds, "MMMM dd, yyyy");
        setUpdateDate(updateDateString);
        // Saved in the session so that getHealthProfile can show it later without recomputing it.
        ProfileSessionHelper.getInstance().setHealthLastUpdateDate(updateDateString);
    }

    private HealthInfo createInfo(String title, String value, String extension) {
        HealthInfo healthInfo = new HealthInfo();
        healthInfo.setTitle(title);
        healthInfo.setValue(value);
        healthInfo.setExtension(extension);

        return healthInfo;
    }

    /**
     * Only the map's keys are checked. Every stored HealthInfo whose title is not a key is
     * deleted.
     */
    private void removeNotExistingHealthInfoFromRealm(Realm bgRealm, HashMap<String, String> infoTitle) {
        RealmResults<HealthInfo> results = bgRealm.where(HealthInfo.class).findAll();
        for (HealthInfo healthInfo : results) {
            if (!infoTitle.containsKey(healthInfo.getTitle())) {
                healthInfo.deleteFromRealm();
            }
        }
    }

    /**
     * Does nothing by default; subclasses that show a last-updated label override it.
     */
    protected void setUpdateDate(String s) {
    }

    /**
     * Reads the stored health rows and, as a side effect, sets the update date to the saved
     * last-update text, or to the empty-state label when no rows are stored. A null result from
     * Realm becomes an empty list. If RealmController.with returns null, an empty list is returned
     * and the date is not touched.
     */
    protected List<HealthInfo> getHealthProfile() {
        List<HealthInfo> healthRecords = new ArrayList<>();

        if (RealmController.with(this) != null) {
            healthRecords = RealmController.with(this).getHealthRecords();
            if (healthRecords != null) {
                if (healthRecords.size() > 0) {
                    setUpdateDate(ProfileSessionHelper.getInstance().getHealthLastUpdateDate());
                } else {
                    setUpdateDate(noHealthProfile);
                }
            } else {
                healthRecords = new ArrayList<>();
            }
        }

        return healthRecords;
    }

    /**
     * Called after each step transaction, on both success and error.
     */
    protected abstract void updateStepInfoAdapter(List<StepsInfo> stepsInfoList);

    protected abstract void updateHealthInfoAdapter(List<HealthInfo> healthInfoList);

}
