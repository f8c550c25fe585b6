/*
 * Shows step statistics inside the TrackerStatFragment screen. retrieveStatsRecord posts a
 * steps-stats request for the signed-in user and passes the reply to saveStats, while the getters
 * give the parent its title, labels and tab keys. getStepsMapTab turns one of those tab keys back
 * into the matching per-period map of the reply, so the keys and the switch cases must stay equal
 * or that tab falls through to an empty map.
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

public class StepsStatFragment extends TrackerStatFragment {

    @BindString(R.string.value_category_specific_stats)
    String categoryName;

    @BindString(R.string.label_steps_this)
    String stepThis;

    @BindString(R.string.label_steps)
    String step;

    /**
     * Tab keys returned by getDayString through getYearString and matched again in getStepsMapTab;
     * being final and initialised with constants, they can serve as case labels.
     */
    private final String TAB_DAY_STRING = "today";
    private final String TAB_WEEK_STRING = "week";
    private final String TAB_MONTH_STRING = "month";
    private final String TAB_YEAR_STRING = "year";

    @Override
    protected void retrieveStatsRecord() {
        // The loader is shown before the call is queued; the failure callback hides it again,
        // whereas onSuccess here does not touch it.
        pbLoader.setVisibility(View.VISIBLE);
        Call<ResponseHolder<StepsStats>> call;
        call = WellnessClient.getInstance().getWelmenixMDService().retrieveUserStepsStats(getPayload());
        call.enqueue(new WellnessCallbackSession<StepsStats>(){

            @Override
            public void onFailure(Call<ResponseHolder<StepsStats>> call, Throwable t) {
                t.printStackTrace();
                pbLoader.setVisibility(View.GONE);
                // The reply may arrive after the fragment is detached, so the toast is skipped
                // when there is no context.
                if (getContext() != null)
                    Toast.makeText(getContext(), R.string.error_failed_loading_stats, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(StepsStats payload) {
                saveStats(payload);
            }

            @Override
            public void onSessionFailure(String message) {
                // An expired session signs the user out through the host activity, which the cast
                // requires to be MainActivity; once detached, nothing happens.
                if (getActivity() != null)
                    ((MainActivity)getActivity()).forceLogout(message);
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return step;
    }

    @Override
    protected boolean isLifetimeVisible() {
        return true;
    }

    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        RetrievePayload<PayloadUserDetailsId> payload =
                new RetrievePayload<>();
        PayloadUserDetailsId stepsRequest =  new PayloadUserDetailsId();
        // Reads the _id of the profile held by ProfileSessionHelper, so a profile must already be
        // in the session or this dereference fails.
        stepsRequest.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        payload.setProcess("getuserstepsstats");
        payload.setEntity("healthrecord");
        payload.setPayload(stepsRequest);
        return payload;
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
        return stepThis;
    }

    @Override
    protected String getYaxisName() {
        return step;
    }

    /**
     * A tab of "week" returns stats.getWeek(); any string outside the four keys, for example
     * "all", gets a new empty HashMap rather than null, so callers always receive a map.
     */
    @Override
    protected Map<String, Integer> getStepsMapTab(StepsStats stats, String tab) {
        Map<String,Integer> mapStats;
        switch (tab) {
            case TAB_DAY_STRING:
                mapStats = stats.getToday();
                break;
            case TAB_WEEK_STRING:
                mapStats = stats.getWeek();
                break;
            case TAB_MONTH_STRING:
                mapStats = stats.getMonth();
                break;
            case TAB_YEAR_STRING:
                mapStats = stats.getYear();
                break;
            default:
                mapStats = new HashMap<>();
                break;
        }
        return mapStats;
    }
}
