/*
 * Distance version of the tracker statistics screen. It supplies the tab keys, labels and axis
 * name that TrackerStatFragment asks for, and picks the per-tab map out of a StepsStats reply.
 * retrieveStatsRecord shows the loader and posts a request whose payload holds only the logged-in
 * user's details id. A successful payload goes to saveStats. A failure hides the loader and shows
 * a toast, and a session failure forces a logout.
 */
package ph.com.welmenix.lift.fragments;

import android.view.View;
import android.widget.Toast;

import butterknife.BindString;

import java.util.HashMap;
import java.util.Map;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.StepsStats;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

public class DistanceStatFragment extends TrackerStatFragment {

    /**
     * These keys are also the case labels in getStepsMapTab. A switch needs constant expressions,
     * which these final fields with literal values are, so making them non-final or computed would
     * stop it compiling.
     */
    private final String TAB_DAY_STRING = "today_dist";
    private final String TAB_WEEK_STRING = "week_dist";
    private final String TAB_MONTH_STRING = "month_dist";
    private final String TAB_YEAR_STRING = "year_dist";

    @BindString(R.string.value_category_specific_stats_dist)
    String categoryName;
    @BindString(R.string.label_distance_this)
    String distanceThis;
    @BindString(R.string.label_distance)
    String distance;
    /**
     * Same resource as distance. One is used for the y-axis and this one for the toolbar title.
     */
    @BindString(R.string.label_distance)
    String labelDistance;

    public DistanceStatFragment() {
    }

    @Override
    protected String getDayString() {
        return TAB_DAY_STRING;
    }

    @Override
    protected String getWeekString() {
        return TAB_WEEK_STRING;
    }

    @Override
    protected String getMonthString() {
        return TAB_MONTH_STRING;
    }

    @Override
    protected String getYearString() {
        return TAB_YEAR_STRING;
    }

    @Override
    protected String getCategoryName() {
        return categoryName;
    }

    @Override
    protected String getStatName() {
        return distanceThis;
    }

    @Override
    protected String getYaxisName() {
        return distance;
    }

    @Override
    protected Map<String, Integer>
    getStepsMapTab(StepsStats stepsStats, String tab) {
        Map<String, Integer> stepsMap;
        switch (tab) {
            case TAB_DAY_STRING:
                stepsMap = stepsStats.getToday();
                break;
            case TAB_WEEK_STRING:
                stepsMap = stepsStats.getWeek();
                break;
            case TAB_MONTH_STRING:
                stepsMap = stepsStats.getMonth();
                break;
            case TAB_YEAR_STRING:
                stepsMap = stepsStats.getYear();
                break;
            default:
                stepsMap = new HashMap<>();
                break;
        }
        return stepsMap;
    }

    @Override
    protected void retrieveStatsRecord() {
        // The loader is shown before the request. Within this class it is hidden again only on
        // failure.
        pbLoader.setVisibility(View.VISIBLE);
        WellnessClient.getInstance().getWelmenixMDService().retrieveUserDistanceStats(getPayload())
                .enqueue(new WellnessCallbackSession<StepsStats>() {
                    @Override
                    public void onFailure(Call<ResponseHolder<StepsStats>> call, Throwable t) {
                        t.printStackTrace();
                        pbLoader.setVisibility(View.GONE);
                        // The toast is skipped if the fragment has lost its context by the time
                        // the failure arrives.
                        if (getContext() != null)
                            Toast.makeText(getContext(), R.string.error_failed_loading_stats, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(StepsStats payload) {
                        // The payload is passed to the base class's saveStats unchanged.
                        saveStats(payload);
                    }

                    @Override
                    public void onSessionFailure(String message) {
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).forceLogout(message);
                        }
                    }
                });
    }

    @Override
    protected boolean isLifetimeVisible() {
        // Distance has no lifetime figure to show.
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return labelDistance;
    }

    /**
     * The request carries only the stored user's id, with the process "getuserstepsstats" and the
     * entity "healthrecord".
     */
    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        RetrievePayload<PayloadUserDetailsId> stepsRetrievePayload = new RetrievePayload<>();
        PayloadUserDetailsId payloadUserDetailsId = new PayloadUserDetailsId();
        payloadUserDetailsId.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        stepsRetrievePayload.setProcess("getuserstepsstats");
        stepsRetrievePayload.setEntity("healthrecord");
        stepsRetrievePayload.setPayload(payloadUserDetailsId);
        return stepsRetrievePayload;
    }
}
