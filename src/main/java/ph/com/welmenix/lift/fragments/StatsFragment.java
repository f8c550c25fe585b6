/*
 * Shows five summary rows (steps, distance, weight, cholesterol and blood sugar) built from
 * RealmController records. The whole list is rebuilt through getStats whenever the base class
 * reports new data, a refresh happens, Google Fit sends steps, or a watched health query changes.
 * Tapping a row attaches one detail fragment to a holder view; hasAttachedFragment blocks further
 * taps and sends back presses to that child first. Each getStats call also stops the swipe refresh
 * spinner. initAdapters registers a Realm listener under a condition, and onDestroyView removes
 * it.
 */
package ph.com.welmenix.lift.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.StatRecyclerViewAdapter;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.constants.STAT_TYPE;
import ph.com.welmenix.lift.model.HealthInfo;
import ph.com.welmenix.lift.model.Stat;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.RealmController;

public class StatsFragment extends BaseRetrieveStatFragment {

    private final String TAG = "STATS_FRAGMENT";

    /**
     * These constants are row positions. They must match the order in which getStats adds the
     * rows, because a tapped position is matched against them to pick the detail fragment.
     */
    private final int STEPS = 0;
    private final int DISTANCE = 1;
    private final int WEIGHT = 2;
    private final int CHOLESTEROL = 3;
    private final int BLOOD_SUGAR = 4;

    private StepDataHolderSingleton singletonDataHolder = StepDataHolderSingleton.getInstance();

    /**
     * The base class reads this through getNumberOfRequest.
     */
    private int numberOfRequests = 2;

    private StatRecyclerViewAdapter statsAdapter;
    private BaseFragment currentFragment;
    /**
     * This flag is true while a detail fragment is attached. It makes further row taps do nothing
     * and makes back presses go to currentFragment.
     */
    private boolean hasAttachedFragment;

    private RealmResults<HealthInfo> healthInfos;
    private RealmChangeListener<RealmResults<HealthInfo>> healthInfoListener;

    @BindView(R.id.rv_stats)
    RecyclerView rvStats;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindString(R.string.title_stats)
    String titleStats;

    @BindString(R.string.value_category_stats)
    String categoryName;
    @BindString(R.string.screen_stats)
    String screenName;

    @Override
    protected boolean isBackBtnVisible() {
        return true;
    }

    @Override
    protected void updateHealthInfoAdapter(List<HealthInfo> healthInfo) {
        statsAdapter.swap(getStats());
    }

    @Override
    protected void updateStepInfoAdapter(List<StepsInfo> stepsInfo) {
        statsAdapter.swap(getStats());
    }

    @Override
    protected void refreshViews() {
        // Records are retrieved first, and then the rows are rebuilt from RealmController.
        retrieveRecords();
        statsAdapter.swap(getStats());
    }

    @Override
    protected void initAdapters() {
        // The click passes the row position, which showDetailedGraph treats as the data type.
        statsAdapter = new StatRecyclerViewAdapter(getContext(), getStats(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object data) {
                showDetailedGraph(position);
            }
        });

        rvStats.setAdapter(statsAdapter);

        // The query results are kept in a field so that onDestroyView can remove the listener from
        // the same RealmResults instance it was added to.
        healthInfos = RealmController.with(this).getHealthRecords();
        healthInfoListener = new RealmChangeListener<RealmResults<HealthInfo>>() {
            @Override
            public void onChange(RealmResults<HealthInfo> element) {
                Log.d(TAG, "CHANGE");
                statsAdapter.swap(getStats());
            }
        };

        // The listener is added only when there are no health records and the stored weight is
        // "0". Otherwise the rows refresh only through the other callbacks.
        if (healthInfos.size() == 0 && RealmController.with(this).getRecordOf("Weight").equalsIgnoreCase("0"))
            healthInfos.addChangeListener(healthInfoListener);
    }

    @Override
    protected int getNumberOfRequest() {
        return numberOfRequests;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }


    @Override
    protected String getToolbarTitle() {
        return titleStats;
    }

    private void showDetailedGraph(int dataType) {
        // A second tap while a detail fragment is showing is ignored until onBackPressed removes
        // it.
        if (!hasAttachedFragment) {
            // Every row sends the same action, 1, so the event does not say which row was tapped.
            generateGoogleEvent(categoryName, 1);

            switch (dataType) {
                case STEPS:
                    currentFragment = new StepsStatFragment();
                    break;
                case DISTANCE:
                    currentFragment = new DistanceStatFragment();
                    break;
                case WEIGHT:
                    currentFragment = new WeightStatFragment();
                    Bundle bundle = new Bundle();
                    // HAS_RECORD is true unless the stored weight string is "0", compared ignoring
                    // case.
                    bundle.putBoolean(Key.HAS_RECORD, !"0".equalsIgnoreCase(RealmController.with(this).getRecordOf("Weight")));
                    currentFragment.setArguments(bundle);
                    break;
                case CHOLESTEROL:
                    currentFragment = new CholesterolStatFragment();
                    break;
                case BLOOD_SUGAR:
                    currentFragment = new BloodSugarStatFragment();
                    break;

                // An unmatched position falls back to the steps detail.
                default:
                    currentFragment = new StepsStatFragment();
                    break;
            }

            addFragment(currentFragment, R.id.rl_detailed_chart_holder);

            hasAttachedFragment = true;
        }
    }

    @Override
    public void handleGoogleFitUpdate(int steps) {
        super.handleGoogleFitUpdate(steps);
        // The adapter is null before initAdapters runs, and the activity is null once the fragment
        // is detached. Either case skips the rebuild.
        if (statsAdapter != null && getActivity() != null) {
            statsAdapter.swap(getStats());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stats;
    }


    public List<Stat> getStats() {

        List<Stat> stats = new ArrayList<>();

        int currentSteps = Integer.valueOf(RealmController.with(this).getStepsInfo("Current steps").getSteps());
        int currentDistance = Integer.valueOf(RealmController.with(this).getStepsInfo("Current distance").getSteps());

        // These values are parsed from strings. Float.parseFloat throws on non-numeric text and on
        // null.
        float weight = Float.parseFloat(RealmController.with(this).getRecordOf("Weight"));
        float cholesterol = Float.parseFloat(RealmController.with(this).getRecordOf("Cholesterol"));
        float bloodSugar = Float.parseFloat(RealmController.with(this).getRecordOf("Blood Sugar"));

        // The order of these adds sets the row positions 0 to 4 that the STEPS to BLOOD_SUGAR
        // constants assume. The whole-number steps and distance are widened to float by
        // createStat.
        stats.add(createStat("Steps", R.drawable.ic_step_stat, currentSteps, 0, "steps", STAT_TYPE.STEP.ordinal()));
        stats.add(createStat("Distance", R.drawable.ic_distance_stat, currentDistance, 0, "m", STAT_TYPE.DISTANCE.ordinal()));
        stats.add(createStat("Weight", R.drawable.ic_health_weight, weight, 0, "kg", STAT_TYPE.WEIGHT.ordinal()));
        stats.add(createStat("Cholesterol", R.drawable.ic_health_cholesterol, cholesterol, 0, "mg/dL", STAT_TYPE.CHOLESTEROL.ordinal()));
        stats.add(createStat("Blood Sugar", R.drawable.ic_health_blood_sugar, bloodSugar, 0, "mg/dL", STAT_TYPE.BLOOD_SUGAR.ordinal()));

        // Every rebuild stops the refresh spinner, including the first one from initAdapters, so
        // srlRefresh must already be bound.
        onStatsLoadComplete();
        return stats;
    }

    private Stat createStat(String title, int resourceId, float value, int maxValue, String unit, int type) {
        Stat stat = new Stat();

        // A zero or negative value is shown as 0 with no unit. For example, a weight of -1 kg
        // becomes 0 and "".
        if (value <= 0.0f) {
            value = 0.0f;
            unit = "";
        }

        stat.setTitle(title);
        stat.setDrawable(resourceId);
        stat.setCurrentValue(value);
        stat.setOverValue(maxValue);
        stat.setUnit(unit);
        stat.setType(type);

        return stat;
    }

    void onStatsLoadComplete() {
        srlRefresh.setRefreshing(false);
    }

    /**
     * Returns true whenever a detail fragment is attached, even when the child consumed the press,
     * so the host does not act on it.
     */
    @Override
    public boolean onBackPressed() {
        boolean hasBackPressedHandled = false;

        Log.d(TAG, hasAttachedFragment + "");
        if (hasAttachedFragment) {

            // The child gets the back press first. Only if it declines is the child removed and
            // the flag cleared, which lets rows be tapped again.
            if (!currentFragment.onBackPressed()) {
                removeFragment(currentFragment);
                hasAttachedFragment = false;
            }

            hasBackPressedHandled = true;
        }

        return hasBackPressedHandled;
    }

    @Override
    public void onResume() {
        super.onResume();

        mTracker.setScreenName(screenName);
        // A screen view is reported on every resume, including each return from the background.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // initAdapters registers the listener when the view is created, so it is released with
        // the view.
        if (RealmController.getInstance() != null && RealmController.getInstance().getRealm() != null && !RealmController.getInstance().getRealm().isClosed())
            healthInfos.removeChangeListener(healthInfoListener);

    }

}
