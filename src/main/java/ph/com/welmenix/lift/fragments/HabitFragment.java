/*
 * Shows the user's habits in a swipe-to-refresh list, fetches them from a remote service and opens
 * a detail fragment in a child container when one is tapped. onViewCreated wires the views, sets
 * default empty-state text, builds the adapter, then runs the first load. The first load and each
 * pull-to-refresh check whether the habit feature is enabled and whether the device is online
 * before calling retrieveHabits, and otherwise show a disabled-feature or offline panel; each
 * outcome ends in onHabitLoadComplete, which hides both loading indicators. The habits list,
 * adapter and selectedHabitPosition are shared with onActivityResult, which writes a returned
 * progress value into the tapped habit.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.HabitRecyclerviewAdapter;
import ph.com.welmenix.lift.model.Habit;
import ph.com.welmenix.lift.model.request.PayloadUserDetailsId;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;

import retrofit2.Call;

public class HabitFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.rv_list)
    RecyclerView rvHabits;

    @BindView(R.id.ll_empty_state)
    LinearLayout llEmptyState;

    @BindView(R.id.iv_empty_state_image)
    ImageView ivEmptyStateImage;

    @BindView(R.id.tv_empty_state_title)
    TextView tvEmptyStateTitle;

    @BindView(R.id.tv_empty_state_description)
    TextView tvEmptyStateDescription;

    @BindView(R.id.tv_offline)
    TextView tvOffline;

    @BindView(R.id.pb_circular)
    ProgressBar pbHabit;

    @BindView(R.id.ll_offline)
    LinearLayout llNoConnection;

    @BindString(R.string.label_no_habit_feature_description)
    String featureNotAvailableDesc;

    @BindString(R.string.label_no_habit_description)
    String noHabitDesc;

    @BindString(R.string.label_habit)
    String habitTitle;

    @BindString(R.string.label_no_habits_feature)
    String noHabitFeatureTitle;

    @BindString(R.string.label_no_habits)
    String noHabitTitle;

    @BindString(R.string.label_offline_habit)
    String offline;

    @BindString(R.string.label_offline_habit_details)
    String offlineViewingDetails;

    @BindString(R.string.title_offline)
    String offlineTitle;


    /**
     * TAG labels log lines; HABIT_TAG is the child fragment manager tag for the detail fragment.
     */
    private final String TAG = "HABIT_FRAGMENT";
    private final String HABIT_TAG = "HABIT";
    private HabitRecyclerviewAdapter habitAdapter;
    /**
     * Starts empty and is replaced by the list from each successful fetch; onActivityResult
     * indexes into it with selectedHabitPosition.
     */
    private List<Habit> habits = new ArrayList<>();
    private BaseFragment habitDetailFragment;
    /**
     * Set when the detail fragment is added and cleared only when onBackPressed removes it.
     */
    private boolean isDetailsShown;
    /**
     * Cleared only once retrieveHabits actually runs, so a disabled or offline first attempt lets
     * a later onViewCreated on the same instance try the first load again.
     */
    private boolean isFirstLoad = true;
    /**
     * HABIT and HABIT_ID are the argument keys read by the detail fragment; HABIT_CODE is the
     * request code onActivityResult matches, and HABIT_PROGRESS the result extra key.
     */
    public static String HABIT = "HABIT_TITLE";
    public static String HABIT_ID = "HABIT_ID";
    public static int HABIT_CODE = -2;
    public static final String HABIT_PROGRESS = "PROGRESS_VALUE";
    private int selectedHabitPosition;

    @Override
    protected int getLayout() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state defaults must be set before firstHabitsLoad, because its
        // disabled-feature branch overwrites that title and description.
        initViews();
        initEmptyState();
        initHabit();
        firstHabitsLoad();
    }

    private void initDisabledFeature() {
        ivEmptyStateImage.setImageResource(R.drawable.ic_habits_icon_empty);
        tvEmptyStateTitle.setText(noHabitFeatureTitle);
        tvEmptyStateDescription.setText(featureNotAvailableDesc);
        llEmptyState.setVisibility(View.VISIBLE);
    }

    private void firstHabitsLoad() {
        // When the feature is disabled or the device is offline, only the matching panel is shown
        // and no request is sent.
        if (isFirstLoad) {
            if (!ProfileSessionHelper.getInstance().isFeatureHabitEnabled()) {
                initDisabledFeature();
                onHabitLoadComplete();
            } else if (!DeviceUtil.isConnected(getContext())) {
                llNoConnection.setVisibility(View.VISIBLE);
                onHabitLoadComplete();
            } else {
                // The centre progress bar is used only on the first load; a refresh relies on the
                // swipe indicator already on screen.
                pbHabit.setVisibility(View.VISIBLE);
                retrieveHabits();
            }
        }
    }

    private void initHabit() {
        habitAdapter = new HabitRecyclerviewAdapter(getContext(), habits, new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object item) {
                // Tapping a habit while offline shows a non-cancelable dialog whose OK button does
                // nothing but dismiss it.
                if (!DeviceUtil.isConnected(getContext())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setTitle(offlineTitle)
                            .setMessage(offlineViewingDetails)
                            .setCancelable(false)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {
                    // Remembered so a later result can update this same habit.
                    selectedHabitPosition = position;
                    openDetailActivity((Habit) item);
                }
            }
        });
        rvHabits.setAdapter(habitAdapter);
    }

    private void openDetailActivity(Habit item) {
        isDetailsShown = true;
        Bundle bundle = new Bundle();
        bundle.putString(HABIT_ID, item.get_id());
        bundle.putString(HABIT, item.getTitle());
        habitDetailFragment = new HabitDetailFragment();
        habitDetailFragment.setArguments(bundle);
        // The detail fragment is added, not replaced, over the list in rl_holder, so the list
        // stays underneath and keeps its state.
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_holder, habitDetailFragment, HABIT_TAG)
                .commit();
    }

    private void initEmptyState() {
        // These texts appear only when a fetch returns zero habits; initDisabledFeature replaces
        // them with the feature-off texts.
        ivEmptyStateImage.setImageResource(R.drawable.ic_habits_icon_empty);
        tvEmptyStateTitle.setText(noHabitTitle);
        tvEmptyStateDescription.setText(noHabitDesc);
    }

    private void initViews() {
        tvOffline.setText(offline);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHabits();
            }
        });
        srlRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
    }

    private void refreshHabits() {
        // Same checks as the first load, without the progress bar; each branch ends by stopping
        // the swipe indicator.
        if (!ProfileSessionHelper.getInstance().isFeatureHabitEnabled()) {
            initDisabledFeature();
            onHabitLoadComplete();
        } else if (!DeviceUtil.isConnected(getContext())) {
            llNoConnection.setVisibility(View.VISIBLE);
            onHabitLoadComplete();
        } else {
            retrieveHabits();
        }
    }

    private void retrieveHabits() {
        isFirstLoad = false;
        // Hides panels left visible by an earlier disabled or offline attempt before the request
        // is sent.
        llEmptyState.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        WellnessClient.getInstance().getWelmenixMDService().retrieveHabitList(getPayload()).enqueue(new WellnessListCallbackSession<Habit>() {
            @Override
            public void onFailure(Call<ResponseListHolder<Habit>> call, Throwable t) {
                // On failure the list keeps whatever it showed before and only the loading
                // indicators are stopped.
                Log.e(TAG, "FAILED GETTING LIST OF HABITS v" + t.getMessage());
                onHabitLoadComplete();
            }

            @Override
            public void onSessionFailure(String errorMsg) {
                Log.e(TAG, "FAILED GETTING LIST OF HABITS v" + errorMsg);
                onHabitLoadComplete();
            }

            @Override
            public void onSuccess(List<Habit> habits) {
                Log.d(TAG, "SUCCESS TO FETCH HABITS");
                // For example, zero habits shows the empty-state panel, while three habits hides
                // it and fills the list.
                llEmptyState.setVisibility(habits.size() == 0 ? View.VISIBLE : View.GONE);
                // The field is replaced so onActivityResult indexes the same list the adapter now
                // shows.
                HabitFragment.this.habits = habits;
                habitAdapter.swap(habits);
                onHabitLoadComplete();
            }
        });
    }

    /**
     * Builds the request from the session singleton's user-details id and client id, tagged with
     * the process and entity names the service expects.
     */
    private RetrievePayload<PayloadUserDetailsId> getPayload() {
        PayloadUserDetailsId payloadUserDetailsId = new PayloadUserDetailsId();
        payloadUserDetailsId.setUserDetailsId(ProfileSessionHelper.getInstance().getUserDetailsId());
        payloadUserDetailsId.setClientId(ProfileSessionHelper.getInstance().getRetrieveRes().getClientId());
        RetrievePayload<PayloadUserDetailsId> retrievePayload = new RetrievePayload<>();
        retrievePayload.setPayload(payloadUserDetailsId);
        retrievePayload.setProcess("retrieveHabits");
        retrievePayload.setEntity("habit");
        return retrievePayload;
    }

    private void onHabitLoadComplete() {
        pbHabit.setVisibility(View.GONE);
        srlRefresh.setRefreshing(false);
    }

    @Override
    protected boolean isBackBtnVisible() {
        // The toolbar back button stays hidden; leaving the detail view goes through
        // onBackPressed.
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return habitTitle;
    }

    @Override
    public boolean onBackPressed() {
        boolean isHandled = false;
        if (isDetailsShown) {
            // Close the detail view unless it handled the back press itself
            if (habitDetailFragment != null) {
                if (!habitDetailFragment.onBackPressed()) {
                    isDetailsShown = false;
                    getChildFragmentManager().beginTransaction().remove(habitDetailFragment).commit();
                }
            }
            // The press counts as handled whenever the detail flag is set, even when
            // habitDetailFragment is null and nothing is removed.
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bundle.getInt gives 0 when HABIT_PROGRESS is absent, so a missing value resets the
        // habit's progress to 0; the habit is the one last tapped.
        if (requestCode == HABIT_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                int progresVal = data.getExtras().getInt(HABIT_PROGRESS);
                habits.get(selectedHabitPosition).setProgressCurrentValue(progresVal);
                // Swapping in the same list makes the adapter redraw with the updated progress.
                habitAdapter.swap(habits);
            }
        }
    }
}
