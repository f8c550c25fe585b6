/*
 * Lists the user's goals and events from Realm under an active tab and a past tab, and keeps them
 * in line with the server and the step source. On view creation it builds the tabs and an adapter
 * over stored goals; if the host reports a provider connection, retrieveGoals fetches goals,
 * updateGoals upserts them and deletes missing ones, retrieveProgress and saveProgress store
 * progress, and showGoals reloads the adapter for currentTab. Step syncs run through
 * SyncStepHelper behind isSyncing, and range reports walk stored goals one per callback through
 * the shared tempGoalCount cursor.
 */
package ph.com.welmenix.lift.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.GoalRecyclerViewAdapter;
import ph.com.welmenix.lift.constants.ALARM;
import ph.com.welmenix.lift.constants.SHEALTH_EVENTS;
import ph.com.welmenix.lift.model.Badge;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.request.GoalPayload;
import ph.com.welmenix.lift.model.request.ProgressReq;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.AchievedGoal;
import ph.com.welmenix.lift.model.response.ActivityGoalsRes;
import ph.com.welmenix.lift.model.response.AttendGoal;
import ph.com.welmenix.lift.model.response.GoalParam;
import ph.com.welmenix.lift.model.response.GoalsProgress;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.SaveStepsPayload;
import ph.com.welmenix.lift.model.response.ScanResponse;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.NotifUtils;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StepRangeCounterReporter;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.SyncStepHelper;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the callback for both SyncStepHelper results and StepRangeCounterReporter range reads.
 */
public class GoalsFragment extends BaseFragment implements SyncStepHelper.SyncStepCallback, StepRangeCounterReporter.OnRequestForRangeDone {
    private final String TAG = "GOALS_FRAGMENT";
    private final String EVENT_TAG = "EVENT_TAG";
    private final String GOAL_TAG = "GOAL_TAG";
    /**
     * Milliseconds waited before a SyncStepHelper is created in syncSteps and
     * syncStepsFromBackground.
     */
    private final long DELAY = 1000;
    /**
     * Tab indices stored in currentTab; TAB_ACTIVE selects getGoals(true) and TAB_PAST selects
     * getGoals(false).
     */
    private final int TAB_ACTIVE = 0;
    private final int TAB_PAST = 1;
    /* -------------------------------------------------------------------------------------------
       Views
       -------------------------------------------------------------------------------------------*/
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_goals)
    RecyclerView rvGoals;
    @BindView(R.id.ll_empty_state)
    LinearLayout llEmptyState;
    @BindView(R.id.pb_goal_circular)
    ProgressBar pbGoalCircular;

    @BindView(R.id.iv_empty_state_image)
    ImageView ivEmptyStateImage;
    @BindView(R.id.tv_empty_state_title)
    TextView tvEmptyStateTitle;
    @BindView(R.id.tv_empty_state_description)
    TextView tvEmptyStateDescription;


    @BindView(R.id.tabs_two)
    LinearLayout llTabActiveness;
    @BindView(R.id.tv_tab_1)
    TextView tvTabActive;
    @BindView(R.id.tv_tab_2)
    TextView tvTabPast;

    /* -------------------------------------------------------------------------------------------
       Colors
       -------------------------------------------------------------------------------------------*/
    @BindColor(R.color.colorPrimary)
    int colorPrimary;

    /* -------------------------------------------------------------------------------------------
       Strings
       -------------------------------------------------------------------------------------------*/
    @BindString(R.string.label_goals)
    String labelGoal;

    @BindString(R.string.value_category_goal)
    String categoryGoal;

    @BindString(R.string.value_category_events)
    String categoryEvent;

    @BindString(R.string.screen_goal)
    String screenName;

    @BindString(R.string.label_dialog_description)
    String dialogDesc;

    @BindString(R.string.label_no_goals)
    String noGoals;

    @BindString(R.string.label_no_goals_description)
    String noGoalsDesc;

    @BindString(R.string.label_tab_active)
    String tabActive;

    @BindString(R.string.label_tab_past)
    String tabPast;




    /**
     * Created in initGoals; showGoals does nothing but record the tab while this is still null.
     */
    private GoalRecyclerViewAdapter goalAdapter;
    private BaseFragment goalDetailFragment, eventDetailFragment;
    /**
     * isDetailsShown routes back presses to a child screen; isFirstLoad lets only the first
     * provider update start a sync; isSyncing keeps two SyncStepHelpers from overlapping;
     * isConnected makes the fetch in checkConnectionToProvider happen once; isFromOtherTabs, once
     * set by a refresh or visibility sync, stays set in this class.
     */
    private boolean isDetailsShown, isFirstLoad = true, isSyncing, isConnected = false, isFromOtherTabs;
    /**
     * Cleared after the first non-empty goal fetch schedules notifications, so later fetches by
     * this instance do not schedule them again.
     */
    private boolean isNotifPending = true;
    private SyncStepHelper syncStepHelper;
    /**
     * Bundle key under which the detail fragments receive the goal id.
     */
    public static final String GOAL_ID = "GOAL_ID";
    /**
     * Request code matched in onActivityResult before the list is reloaded.
     */
    public static final int EVENT_CODE = -2;
    private StepRangeCounterReporter stepRangeCounterReporter;
    /**
     * Position of the next stored goal to receive a range result, also used as the index into the
     * shared step count list; reset to 0 after the last goal.
     */
    private int tempGoalCount = 0;
    private int currentTab = TAB_ACTIVE;
    /**
     * The tab view last marked selected, so a click can clear its selected state.
     */
    private View currentSelectedTab = null;



    public GoalsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views and tabs first, then empty state texts, then the adapter, and only
        // then the network fetch, which needs the progress bar and adapter in place.
        initViews();
        initEmptyState();
        initGoals();
        checkConnectionToProvider();
    }

    /**
     * INIT VIEWS
     */
    private void initViews() {
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshGoals();
            }
        });

        // Colors cycle in the pull-to-refresh spinner in the listed order.
        srlRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        tvTabActive.setText(tabActive);
        tvTabPast.setText(tabPast);

        addTabClickListeners(tvTabActive, TAB_ACTIVE);
        addTabClickListeners(tvTabPast, TAB_PAST);

        // currentTab already equals TAB_ACTIVE here, so this click only marks the tab selected and
        // does not reload goals; the adapter does not exist yet anyway.
        tvTabActive.callOnClick();
    }

    private void addTabClickListeners(final View tab, final int index) {
        // Each click moves the selected state to this tab; tapping the tab already shown reselects
        // it without reloading.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentSelectedTab!= null) {
                    currentSelectedTab.setSelected(false);
                }

                tab.setSelected(true);
                currentSelectedTab = tab;

                if(index != currentTab) {
                    showGoals(index);
                }
            }
        });
    }

    /**
     * Swaps the adapter's list to the goals of the given tab and records that tab even when no
     * adapter exists yet.
     */
    private void showGoals(int tabIndex) {
        if(goalAdapter != null) {
            List<Goal> goalList = getGoals(tabIndex == TAB_ACTIVE);

            // The empty state shows for a null or empty list, for example a past tab with no ended
            // goals, and hides otherwise.
            llEmptyState.setVisibility((goalList == null || goalList.size() == 0) ? View.VISIBLE : View.GONE);
            goalAdapter.swap(goalList);
        }

        currentTab = tabIndex;
    }

    private void initGoals() {

        // Starts with the goals of currentTab, which is TAB_ACTIVE at this point; each item click
        // casts the clicked object to Goal and opens its detail screen.
        goalAdapter = new GoalRecyclerViewAdapter(getContext(), getGoals(currentTab == TAB_ACTIVE) , new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                openDetailActivity((Goal) object);
            }
        });

        rvGoals.setAdapter(goalAdapter);

    }

    /**
     * GET GOALS FROM REALM
     */
    public List<Goal> getGoals() {
        // Returns every stored goal, or an empty list when there is no controller or no result, so
        // callers can use size() without a null check.
        List<Goal> goals;
        if(RealmController.with(this) != null) {
            goals = RealmController.with(this).getGoals();
            if(goals != null) {
                return goals;
            } else {
                goals = new ArrayList<>();
            }
        } else {
            goals = new ArrayList<>();
        }
        return goals;
    }

    public List<Goal> getGoals(boolean isActive) {
        // Same fallback as getGoals(), but the controller filters by the active flag that
        // isGoalActive sets.
        List<Goal> goals;
        if(RealmController.with(this) != null) {
            goals = RealmController.with(this).getGoals(isActive);
            if(goals != null) {
                return goals;
            } else {
                goals = new ArrayList<>();
            }
        } else {
            goals = new ArrayList<>();
        }
        return goals;
    }

    /**
     * RETRIEVE GOALS FROM SERVER
     */
    public void retrieveGoals() {
        // Hidden while the request runs; the callbacks decide whether it shows again.
        llEmptyState.setVisibility(View.GONE);

        WellnessClient.getInstance().getWelmenixMDService().retrieveGoals(retrieveGoalPayload()).enqueue(new WellnessListCallbackSession<ActivityGoalsRes>() {
            @Override
            public void onFailure(Call<ResponseListHolder<ActivityGoalsRes>> call, Throwable t) {
                // A failed fetch ends the loading state and shows the empty state only when no
                // goals are stored.
                Log.e(TAG, "FAILED TO FETCH GOALS: " + t.getMessage());
                onGoalsLoadComplete();
                checkIfNoGoals();
            }

            @Override
            public void onSuccess(List<ActivityGoalsRes> payload) {
                // An empty payload still goes to updateGoals, which then deletes every stored goal
                // because no ids are kept.
                if (payload.size() == 0) {
                    llEmptyState.setVisibility(View.VISIBLE);
                    onGoalsLoadComplete();
                } else {
                    llEmptyState.setVisibility(View.GONE);
                }

                updateGoals(payload);
            }

            @Override
            public void onSessionFailure(String message) {
                // The host must be MainActivity for this cast; a session failure logs the user out
                // with the server's message.
                if(getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }
        });
    }

    private void retrieveProgress() {
        // Only successful results are written; a failure is logged and leaves stored progress
        // untouched.
        WellnessClient.getInstance().getWelmenixMDService().retrieveProgress(retrieveGoalProgress()).enqueue(new WellnessListCallbackSession<GoalsProgress>() {
            @Override
            public void onSuccess(List<GoalsProgress> payload) {
                // Skipped when the fragment is detached, since saveProgress needs the Realm
                // controller for this fragment.
                if(getActivity() != null) {
                    saveProgress(payload);
                }
            }

            @Override
            public void onSessionFailure(String message) {
                if(getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseListHolder<GoalsProgress>> call, Throwable t) {
                Log.e(TAG, "FAILED TO GET PROGRESS: " + t.getMessage());
            }
        });
    }

    /**
     * Writes server progress onto stored goals. Grouped goals of category "goal" show team
     * progress when the user also has a subgroup. A reached goal is capped at reqProg, gets the
     * success icon, and its sort index becomes its index plus 100 to sort after unfinished goals.
     * Example: required 10000, progress 12500 gives current 10000, and index 3 gives sort index 103.
     */
    private void saveProgress(final List<GoalsProgress> payload) {
        // Runs in a background transaction; the success callback reloads the current tab and ends
        // the loading state, and the error callback only ends loading.
        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                for (GoalsProgress goalProgress : payload) {
                    // Progress entries whose activity id matches no stored goal are ignored.
                    Goal goal = bgRealm.where(Goal.class).equalTo("id", goalProgress.getActivityId()).findFirst();
                    if (goal != null) {
                        goal.setIndividualProgress(goalProgress.getProgress());
                        goal.setTeamProgress(goalProgress.getGroupProgress());
                        goal.setCurrentProg(goal.getIndividualProgress());
                        // getCategory is compared case-insensitively, so "Goal" also counts as
                        // "goal".
                        if (goal.hasSubGroup() && goal.getCategory().equalsIgnoreCase("goal") && ProfileSessionHelper.getInstance().getRetrieveRes().userHasSubgroup()) {
                            goal.setCurrentProg(goal.getTeamProgress());
                        }
                        // Below the required value the goal returns to its own order and original
                        // icon, which undoes an earlier completed state.
                        if (goal.getCurrentProg() < goal.getReqProg()) {
                            goal.setSortIndex(goal.getIndex());
                            goal.setImage(goal.getOriginalImage());
                        } else {
                            int lastSortIndex = goal.getIndex() + 100;
                            goal.setSortIndex(lastSortIndex);
                            goal.setImage(R.drawable.success_goal_icon_green);
                            goal.setCurrentProg(goal.getReqProg());
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "REALM_SAVE_PROGRESS: SUCCESS");
                showGoals(currentTab);
                onGoalsLoadComplete();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "REALM_SAVE_PROGRESS: FAILED " + error.getMessage());
                onGoalsLoadComplete();
            }
        });
    }


    private void checkConnectionToProvider() {
        // A new reporter is built on each call and is what getDataFromStepProvider uses.
        stepRangeCounterReporter = new StepRangeCounterReporter(MainActivity.mStore, StepRangeCounterReporter.FROM_PAGE.GOAL);
        // Only the first call shows the spinner and fetches, and the fetch happens only if the
        // host activity reports a provider connection; later calls just recheck the empty state.
        if (!isConnected) {
            isConnected = true;
            pbGoalCircular.setVisibility(View.VISIBLE);
            if (((MainActivity) getActivity()).isConnectedToProvider)
                retrieveGoals();
        } else {
            checkIfNoGoals();
        }
    }

    private void checkIfNoGoals() {
        // Counts all stored goals, not just the current tab's, so a tab with no goals can still
        // hide the empty state.
        if (getGoals().size() == 0) {
            llEmptyState.setVisibility(View.VISIBLE);
        } else {
            llEmptyState.setVisibility(View.GONE);
        }
    }

    /**
     * RETRIEVE PAYLOAD FOR GOALS
     */
    private RetrievePayload<GoalPayload> retrieveGoalPayload() {
        RetrievePayload<GoalPayload> payload = new RetrievePayload<>();
        // The request asks the server to retrieve "activity" entities of type "goal" for this
        // user.
        payload.setProcess("retrieve");
        payload.setEntity("activity");
        payload.setPayload(getGoalsPayload());

        return payload;
    }

    /**
     * GET GOALS PAYLOAD
     */
    private GoalPayload getGoalsPayload() {
        String userID = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        // Falls back to the activity's user id when the profile session has none or an empty one.
        if(userID == null || userID.length() == 0) {
            userID = ((MainActivity) getActivity()).getUserID();
        }

        GoalPayload payload = new GoalPayload();
        payload.setType("goal");
        payload.setUserDetailsId(userID);

        return payload;
    }

    /**
     * RETRIEVE PAYLOAD FOR PROGRESS
     */
    private RetrievePayload<ProgressReq> retrieveGoalProgress() {
        RetrievePayload<ProgressReq> payload = new RetrievePayload<>();
        // Requests this member's progress in activities, keyed by member id and client id; the
        // client id is taken from the profile with no fallback.
        payload.setProcess("listUserProgressInActivities");
        payload.setEntity("activitymember");
        payload.setPayload(getProgressPayload());
        return payload;
    }

    /**
     * GET PROGRESS PAYLOAD
     */
    private ProgressReq getProgressPayload() {
        String userID = ProfileSessionHelper.getInstance().getRetrieveRes().get_id();
        String clientID = ProfileSessionHelper.getInstance().getRetrieveRes().getClientId();


        if(userID == null || userID.length() == 0) {
            userID = ((MainActivity) getActivity()).getUserID();
        }

        ProgressReq payload = new ProgressReq();
        payload.setMemberId(userID);
        payload.setClientId(clientID);

        return payload;
    }

    /**
     * OPEN ACTIVITY DETAIL
     */
    private void openDetailActivity(Goal goal) {
        // Set first so onBackPressed closes the detail screen instead of leaving this one.
        isDetailsShown = true;
        Bundle bundle = new Bundle();
        bundle.putString(GOAL_ID, goal.getId());
        // A case-insensitive "event" category opens the event detail under EVENT_TAG; any other
        // category opens the goal detail under GOAL_TAG; both are added over the list in
        // rl_main_goals_holder.
        if (goal.getCategory().equalsIgnoreCase("event")) {
            eventDetailFragment = new EventGoalDetailFragment();
            eventDetailFragment.setArguments(bundle);
            generateGoogleEvent(categoryEvent, 1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rl_main_goals_holder, eventDetailFragment, EVENT_TAG)
                    .commit();

        } else {
            goalDetailFragment = new GoalDetailFragment();
            goalDetailFragment.setArguments(bundle);
            generateGoogleEvent(categoryGoal, 1);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rl_main_goals_holder, goalDetailFragment, GOAL_TAG)
                    .commit();

        }
    }

    /**
     * UPDATE GOAL IN REALM IF SAME ID OTHERWISE ADD NEW
     *
     * @param payloadGoals latest goals fetched from the server
     */
    public void updateGoals(final List<ActivityGoalsRes> payloadGoals) {
        // Returns early when detached because the transaction body casts getActivity to
        // MainActivity.
        if (getActivity() == null) return;

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Collects the ids present in the payload so that removeNotExistingGoalFromRealm
                // can delete the rest.
                HashMap<String, String> goalIds = new HashMap<>();

                // The position in server order becomes each goal's index, so server order drives
                // sorting.
                int index = 0;
                for (ActivityGoalsRes payloadGoal : payloadGoals) {
                    Goal goal = bgRealm.where(Goal.class).equalTo("id", payloadGoal.get_id()).findFirst();
                    // Unknown ids get a new Realm object; known ones are updated in place, keeping
                    // fields such as stored progress.
                    if (goal == null) {
                        Goal newGoal = bgRealm.createObject(Goal.class);
                        generateNewGoal(newGoal, payloadGoal, index, true);
                    } else {
                        generateNewGoal(goal, payloadGoal, index, false);
                    }
                    goalIds.put(payloadGoal.get_id(), payloadGoal.get_id());
                    index++;
                }

                removeNotExistingGoalFromRealm(bgRealm, goalIds);
                // Notifications are scheduled once, only for a non-empty payload, and not when the
                // app was opened from a notification.
                if (payloadGoals.size() != 0 && isNotifPending && !((MainActivity) getActivity()).fromNotif) {

                    NotifUtils.setNotificationForGoals(getContext(), bgRealm.where(Goal.class).findAll());
                    isNotifPending = false;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "REALM_SAVE_GOALS: SUCCESS");
                // Progress is fetched only after goals are saved, so saveProgress finds the goals
                // it updates; on error only a log entry is written.
                retrieveProgress();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.d(TAG, "REALM_SAVE_GOALS: FAILED " + error.getMessage());
            }
        });
    }

    /**
     * FIELD UP GOAL WITH NEWLY FETCHED DATA FROM THE SERVER
     *
     * @param goal        old goal
     * @param payloadGoal new data
     * @param index       current index for sorting
     * @param doGenerate  use to check if goal is already existing from realm
     */
    private void generateNewGoal(Goal goal, ActivityGoalsRes payloadGoal, int index, boolean doGenerate) {
        goal.setId(payloadGoal.get_id());
        goal.setIndex(index);
        // Sort index and image are reset only for a new goal or one still below its old required
        // value; a goal stored as finished, such as 10000 of 10000, keeps its completed place and
        // success icon. The check runs before reqProg is overwritten below.
        if (doGenerate || goal.getCurrentProg() < goal.getReqProg()) {
            goal.setSortIndex(index);
            generateImage(goal, payloadGoal);
        }

        goal.setTitle(payloadGoal.getTitle());
        // parseInt throws NumberFormatException when the max value is not a whole number.
        goal.setReqProg(Integer.parseInt(payloadGoal.getMaxValue()));
        // Events count attendance while every other category counts steps.
        goal.setDerivative(payloadGoal.getCategory().equalsIgnoreCase("event") ? "attended" : "steps");
        goal.setGoalDescripption(payloadGoal.getDescription());
        goal.setCategory(payloadGoal.getCategory());
        goal.setRewardPoints(payloadGoal.getParams().getPoints());
        goal.setColorHex(payloadGoal.getParams().getColorHex());
        goal.setParam(payloadGoal.getParams());
        goal.setEndDates(payloadGoal.getEndDates());
        goal.setStartDate(payloadGoal.getStartDate());
        goal.setFrequency(payloadGoal.getStrTimeToReset());
        goal.setHasSubgroup(payloadGoal.hasSubGroup());
        goal.setActive(isGoalActive(payloadGoal));
    }

    private boolean isGoalActive(ActivityGoalsRes payloadGoal) {
        // The last entry of the end date list is the final end time; an empty list throws.
        long lastDate = payloadGoal.getEndDates().get(payloadGoal.getEndDates().size() - 1);
        long startDate = payloadGoal.getStartDate();
        // For events, start moves to the start of its day and the end moves to midnight after the
        // last day, so an event ending at 15:00 stays active until 00:00 that night; other
        // categories use the raw times.
        if(payloadGoal.getCategory().equalsIgnoreCase("event")) {
            startDate = Utils.getStartTimeOfTheDay(startDate);
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTimeInMillis(lastDate);
            lastDay.set(Calendar.HOUR_OF_DAY, 0);
            lastDay.set(Calendar.MINUTE, 0);
            lastDay.set(Calendar.SECOND, 0);
            lastDay.set(Calendar.MILLISECOND, 0);
            lastDay.add(Calendar.DATE, 1);
            lastDate = lastDay.getTimeInMillis();
        }
        // Active means started and not yet ended: start at or before now and end strictly after
        // now.
        return  startDate <= System.currentTimeMillis() && lastDate > System.currentTimeMillis();
    }

    /**
     * ADD GOAL IMAGE
     *
     * @param goal        realm goal
     * @param payloadGoal goal from the server
     */
    private void generateImage(Goal goal, ActivityGoalsRes payloadGoal) {
        if (getContext() != null) {
            // A resource id of 0 means the icon name did not resolve, and the step goal icon is
            // used instead.
            int imageResourceId = Utils.getDrawable(payloadGoal.getParams().getIconImage(), getContext());
            goal.setImage(imageResourceId != 0 ? imageResourceId : R.drawable.step_goal_icon_green);
            // The original image is stored too so saveProgress and updateTotal can restore it
            // after a goal falls below its required value.
            goal.setOriginalImage(imageResourceId != 0 ? imageResourceId : R.drawable.step_goal_icon_green);
        } else {
            goal.setImage(R.drawable.step_goal_icon_green);
            goal.setOriginalImage(R.drawable.step_goal_icon_green);
        }
    }

    /**
     * REMOVE DELETED GOALS FROM REALM
     */
    private void removeNotExistingGoalFromRealm(Realm bgRealm, HashMap<String, String> goalIds) {
        RealmResults<Goal> results = bgRealm.where(Goal.class).findAll();

        for (Goal goal : results) {
            // Goals still present on the server are kept untouched.
            if (goalIds.containsKey(goal.getId())) continue;
            // Before deletion, scheduled alarms are cancelled: event alarms by
            // scheduleNotificationForEvent, others by setNotifForEllapsed.
            if (goal.getCategory().equalsIgnoreCase("event")) {
                NotifUtils.scheduleNotificationForEvent(goal, getContext(), ALARM.CANCEL);
            } else {
                NotifUtils.setNotifForEllapsed(getContext(), goal, ALARM.CANCEL);
            }
            goal.deleteFromRealm();
        }
    }

    private void getDataFromStepProvider(Goal goal) {
        // The range filter comes from the goal's frequency; both paths report back through
        // onRangeRequestDone.
        StepRangeCounterReporter.RANGE_FILTERS range_filters = Utils.getRangeFilter(goal.getFrequency());
        // When the step singleton reports isUsingSHealth, the read uses the goal's start and end
        // dates and id; otherwise the Google Fit read is given the whole goal.
        if (StepDataHolderSingleton.getInstance().isUsingSHealth()) {
            stepRangeCounterReporter.filterfromMilliseconds(goal.getStartDate(), goal.getEndDates(), range_filters, goal.getId(), this);
        } else {
            stepRangeCounterReporter.filterDataFromGoogleFit(goal, this, range_filters);
        }
    }


    /**
     * INITIALIZE EMPTY STATE
     */
    private void initEmptyState() {

        ivEmptyStateImage.setImageResource(R.drawable.empty_goals);
        tvEmptyStateTitle.setText(noGoals);
        tvEmptyStateDescription.setText(noGoalsDesc);

    }

    @Override
    protected boolean isBackBtnVisible() { return false; }

    @Override
    protected String getToolbarTitle() {return labelGoal ;}

    @Override
    protected int getActionButtonImage() {return R.drawable.ic_badge; }

    @Override
    protected void getActionButtonMethod() {
        Bundle bundle = new Bundle();
        bundle.putString("lastVisited", "Goals");
        // The badge screen is kept in goalDetailFragment so onBackPressed removes it through the
        // same path as a goal detail.
        goalDetailFragment = new BadgeFragment();
        goalDetailFragment.setArguments(bundle);
        generateGoogleEvent(categoryGoal, 2);
        addFragment(goalDetailFragment, R.id.rl_main_goals_holder);
        isDetailsShown = true;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goal;
    }

    /* -------------------------------------------------------------------------------------------
      INHERITED METHODS FROM BASE FRAGMENT BELOW
       -----------------------------------------------------------------------------------------*/

    @Override
    public void handleSHealthUpdate(SHEALTH_EVENTS event, int value) {
        // The event and value are not used; any update only triggers syncSteps.
        syncSteps();
    }

    @Override
    public void handleGoogleFitUpdate(int value) {
        super.handleGoogleFitUpdate(value);
        syncSteps();
    }

    private void syncSteps() {
        // Only the first provider update starts a sync; later updates do nothing here, and
        // setMenuVisibility handles later syncs.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (!isSyncing) {
                isSyncing = true;
                // Delayed by DELAY milliseconds; the activity check inside the runnable covers the
                // fragment detaching during the wait. The result arrives in isSyncDone or
                // syncSessionFailed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).setLoadingHolderText("Syncing Steps");
                            syncStepHelper = new SyncStepHelper(GoalsFragment.this);
                        }
                    }
                }, DELAY);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view under the screen name string each time the fragment resumes.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * UTILIZE TO CHECK IF FRAGMENT IS CURRENTLY VISIBLE
     */
    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Visibility changes start a background sync only after the first load, so the first sync
        // still comes from syncSteps.
        if (menuVisible && !isFirstLoad) {
            syncStepsFromBackground();
        }
    }

    /**
     * SYNC STEP EVERY TIME THE USER ACCESS THE SCREEN OR REFRESHES
     */
    private void syncStepsFromBackground() {
        // Unlike syncSteps, this runs on every call, limited only by isSyncing, and does not check
        // the activity before creating the helper.
        isFromOtherTabs = true;
        if (!isSyncing) {
            isSyncing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncStepHelper = new SyncStepHelper(GoalsFragment.this);
                }
            }, DELAY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // Cancels the controller's open transaction when the fragment stops while still
            // attached.
            RealmController.with(this).cancelTransaction();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;

        // A child that returns false from its own onBackPressed did not handle the press and is
        // removed; either way the press counts as handled while details are shown.
        if (isDetailsShown) {

            if (goalDetailFragment != null && !goalDetailFragment.onBackPressed()) {
                isDetailsShown = false;
                getChildFragmentManager().beginTransaction().remove(goalDetailFragment).commit();
            }


            if (eventDetailFragment != null && !eventDetailFragment.onBackPressed()) {
                isDetailsShown = false;
                getChildFragmentManager().beginTransaction().remove(eventDetailFragment).commit();
            }


            handled = true;
        }
        return handled;
    }


    /* -------------------------------------------------------------------------------------------
      INHERITED METHODS FROM SYNC STEP CALLBACK BELOW
       -----------------------------------------------------------------------------------------*/


    @Override
    public void isSyncDone(final boolean isSuccessful, SaveStepsPayload payload) {
        // Cleared first so a new sync can start even if the steps below fail.
        isSyncing = false;
        if (isSuccessful && getActivity() != null)
            retrieveProgress();

        // After a successful background sync the loading holder appears after 500 ms; the result
        // message follows at 1000 ms and the holder hides after a further 3000 ms.
        if (isFromOtherTabs && isSuccessful) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).showLoadingHolder("Syncing Steps");
                }
            }, 500);

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoadingMessage(isSuccessful ? "Success" : "No new steps to sync", isSuccessful);
                    ((MainActivity) getActivity()).hideLoadingHolder(3000);
                }
            }
        }, 1000);

        // Both checks run whether or not the sync succeeded; each ignores a null payload.
        checkForCompletedBadges(payload);
        checkForCompletedGoals(payload);

    }


    @Override
    public void syncSessionFailed(String message) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).forceLogout(message);
        }
    }

    /**
     * SHOW ACHIEVED BADGES
     *
     * @param payload response from the server
     */
    private void checkForCompletedBadges(SaveStepsPayload payload) {
        if (payload != null) {
            if (payload.getCreatedBadges().size() > 0) {
                // One dialog per badge created by the sync, with an icon resolved from the badge
                // code.
                for (Badge badge : payload.getCreatedBadges()) {
                    Context context = getContext();
                    if (context != null && getActivity() != null) {

                        String descriptionBadge = "You have just earned the \"" + badge.getTitle() + "\" badge by reaching "
                                + badge.getDescription()  + ". Congratulations and keep going!";

                        ((MainActivity) getActivity()).showAchievementDialog(badge.getTitle() + " badge earned!",
                                Utils.getDrawable(badge.getParams().getBadgeCode(), context),
                                descriptionBadge, "", "", null);
                    }
                }
            }
        }
    }

    /**
     * SHOW COMPLETED GOALS
     *
     * @param payload response from server
     */
    private void checkForCompletedGoals(SaveStepsPayload payload) {
        if (payload != null) {

            if (payload.getStepGoalDetails().size() > 0) {
                // One dialog per completed goal that has params; the icon is resolved from the
                // param's icon name and points are shown with comma grouping.
                for (AchievedGoal achievedGoal : payload.getStepGoalDetails()) {
                    GoalParam goalParam = achievedGoal.getParam();
                    if (goalParam != null && getActivity() != null) {
                        Log.d(TAG, "GOAL COMPLETED: COMPLETED");
                        int imageResourceId = Utils.getDrawable(goalParam.getIconImage(), getContext());
                        ((MainActivity) getActivity()).showAchievementDialog(achievedGoal.getTitle() + " completed!",
                                imageResourceId,
                                dialogDesc,
                                goalParam.getColorHex(),
                                StringUtils.digitizeWithComma(goalParam.getPoints()),
                                null);
                    }
                }
            }
        }
    }


    @Override
    public void onRangeRequestDone(boolean success, LinkedHashMap<String, List<Integer>> dataMap) {
        if (success) {

            // A success with no data makes updateTotal use the cached step count at the cursor.
            if (dataMap == null) {
                updateTotal(-1);
            } else {

                int totalCount = 0;

                // Sums every count across all keys: {"a":[100,200],"b":[50]} gives 350.
                for (String key : dataMap.keySet()) {
                    for (int count : dataMap.get(key)) {
                        totalCount = totalCount + count;
                    }
                }
                if (getGoals().size() != 0) {
                    updateTotal(totalCount);
                } else if (tempGoalCount == getGoals().size()) {
                    onGoalsLoadComplete();
                    showGoals(currentTab);
                    StepDataHolderSingleton.getInstance().getStepCounts().clear();
                    tempGoalCount = 0;
                }
            }
        } else if (getGoals().size() != 0) {
            // A failed read keeps the goal's stored progress and takes its place in the shared
            // step list, so the next read still meets its own goal and loading ends after the last.
            Goal goal = RealmController.with(this).getGoal(tempGoalCount);
            int storedProgress = goal != null ? goal.getCurrentProg() : 0;
            StepDataHolderSingleton.getInstance().getStepCounts().add(storedProgress);
            updateTotal(storedProgress);
        }
    }

    /**
     * UPDATE THE CALCULATIONS FOR GOALS
     *
     * @param totalCount summed step count, or a negative value to use the cached step counts
     */
    private void updateTotal(int totalCount) {
        if (getActivity() != null) {
            // The goal at the cursor position receives this result; events are skipped but still
            // use up a position.
            Goal goal = RealmController.with(this).getGoal(tempGoalCount);
            if(goal != null) {
                if (!goal.getCategory().equals("event")) {
                    // A negative total with a non-empty cache takes the cached count at the
                    // cursor; otherwise the given total is used.
                    int count = (totalCount < 0 && StepDataHolderSingleton.getInstance().getStepCounts().size() != 0)
                            ? StepDataHolderSingleton.getInstance().getStepCounts().get(tempGoalCount) : totalCount;

                    long timeoftoday = Utils.getStartTimeOfToday();
                    // A goal whose last end date is before the start of today keeps its stored
                    // progress; an ongoing goal takes the new count.
                    int currentProgress = goal.getEndDates().get(goal.getEndDates().size() - 1) < timeoftoday
                            ? goal.getCurrentProg() : count;
                    // A synchronous transaction on the controller's Realm, so the write is done
                    // before the cursor moves.
                    RealmController.with(this).getRealm().beginTransaction();
                    goal.setCurrentProg(currentProgress);

                    if (goal.getCurrentProg() < goal.getReqProg()) {
                        goal.setSortIndex(goal.getIndex());
                        goal.setImage(goal.getOriginalImage());
                    } else {
                        // Example: index 2, required 5000, count 6000 gives progress 5000 and sort
                        // index 102; the icon is not changed here.
                        int lastSortIndex = goal.getIndex() + 100;
                        goal.setSortIndex(lastSortIndex);
                        goal.setCurrentProg(goal.getReqProg());
                    }
                    RealmController.with(this).getRealm().commitTransaction();
                }
            }



            // Advanced for every callback, even for a missing goal or an event, so each range
            // result consumes one position.
            tempGoalCount++;

            // After the last goal the list reloads, loading ends and the cursor and the shared
            // step cache reset for the next pass.
            if (tempGoalCount >= getGoals().size()) {
                showGoals(currentTab);
                onGoalsLoadComplete();
                StepDataHolderSingleton.getInstance().getStepCounts().clear();
                tempGoalCount = 0;
            }
        }
    }


    /**
     * CHECK IF GOALS IS COMPLETED. SOLELY FOR GOALS, NOT FOR EVENTS.
     */
    public void checkIfGoalAchieved() {
        for (final Goal goal : getGoals()) {
            // Only non-event goals at or above their required value qualify.
            if (getContext() != null && goal.getCurrentProg() >= goal.getReqProg() && !goal.getCategory().equalsIgnoreCase("event")) {
                // Online, the completion is sent now; offline, a code is stored once so it can be
                // sent later.
                if (DeviceUtil.isConnected(getContext())) {
                    sendOnComplete(goal);
                } else {
                    if (goal.getStoredCode().isEmpty()) {
                        // Locale.US keeps the date digits ASCII; goal id "g1" gives a code "g1-"
                        // followed by the eight-digit day.
                        final SimpleDateFormat dateAchieved = new SimpleDateFormat("yyyyMMdd", Locale.US);
                        final Calendar calendar = Calendar.getInstance();
                        // The id is copied out because the Realm goal belongs to this thread and
                        // the transaction runs in the background.
                        final String id = goal.getId();

                        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm bgRealm) {
                                Goal achievedGoal = bgRealm.where(Goal.class).equalTo("id", id).findFirst();

                                // Checked again inside the transaction so that a code stored
                                // between the outer check and this write is not overwritten.
                                if (achievedGoal != null && achievedGoal.getStoredCode().isEmpty()) {
                                    achievedGoal.setStoredCode(id + "-" + dateAchieved.format(calendar.getTime()));
                                    achievedGoal.setDateAchieved(calendar.getTimeInMillis());
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(getContext(), "You need to go online to earn the points", Toast.LENGTH_SHORT).show();
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
                                Log.e(TAG, "STORING_ID_WITH_DATE_FAILED: " + error.getMessage());
                            }
                        });
                    }
                }
            }
        }
    }

    private void sendOnComplete(final Goal goal) {
        WellnessClient.getInstance().getWelmenixMDService().attendGoal(getRequest(goal)).enqueue(new Callback<ResponseHolder<AttendGoal>>() {
            @Override
            public void onResponse(Call<ResponseHolder<AttendGoal>> call, Response<ResponseHolder<AttendGoal>> response) {
                // Needs a successful HTTP response with a status; otherwise the failure is only
                // logged and any stored code is kept.
                if (response.isSuccessful() && response.body().getStatus() != null) {
                    // A message containing "success" with a payload completes the goal; "already
                    // existing" or any other message is logged as a failure.
                    if (response.body().getPayload() != null && response.body().getMessage().toLowerCase().contains("success")) {
                        onSuccess(response.body().getPayload());
                    } else if (response.body().getPayload() != null && response.body().getMessage().toLowerCase().contains("already existing")) {
                        onFailure(call, new Throwable("Already Completed"));
                    } else {
                        onFailure(call, new Throwable(response.body().getMessage()));
                    }
                    // The stored code is cleared after any response that carried a status,
                    // whatever its message.
                    removeStoredCode();
                } else {
                    onFailure(call, new Throwable("Some Server Error"));
                }
            }

            private void onSuccess(AttendGoal payload) {
                // The dialog and completed state apply only when the server marks the goal
                // completed and the Realm goal has not been deleted meanwhile.
                if (payload.getParam() != null && payload.getParam().isGoalCompleted() && goal.isValid()) {
                    Log.d(TAG, "GOAL COMPLETED: COMPLETED");
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showAchievementDialog(goal.getTitle() + " completed!",
                                goal.getOriginalImage(),
                                dialogDesc, goal.getColorHex(),
                                StringUtils.digitizeWithComma(goal.getRewardPoints()), null);
                    }
                    goalAchieved(goal);
                    showGoals(currentTab);
                }
            }

            private void removeStoredCode() {
                if (getActivity() != null) {
                    // A synchronous transaction on the controller's Realm; the validity check
                    // skips a deleted goal.
                    RealmController.with(GoalsFragment.this).getRealm().beginTransaction();
                    if (goal.isValid()) goal.setStoredCode("");
                    RealmController.with(GoalsFragment.this).getRealm().commitTransaction();
                }
            }

            @Override
            public void onFailure(Call<ResponseHolder<AttendGoal>> call, Throwable t) {
                Log.e(TAG, "GOAL FAILED TO COMPLETE: " + t.getMessage());
            }
        });
    }


    private RetrievePayload<ScanResponse> getRequest(Goal goal) {


        String activityId = goal.getId();

        // A stored code replaces the goal id for 12 hours after dateAchieved, 43,200,000 ms; an
        // older code is cleared and the plain id is sent.
        if (!goal.getStoredCode().isEmpty()) {
            long storedCodeExpiryDate = goal.getDateAchieved() + (12 * 60 * 60 * 1000);
            if (System.currentTimeMillis() < storedCodeExpiryDate) {
                activityId = goal.getStoredCode();
            } else {
                RealmController.with(this).getRealm().beginTransaction();
                goal.setStoredCode("");
                RealmController.with(this).getRealm().commitTransaction();
            }
        }


        RetrievePayload<ScanResponse> simplePayload = new RetrievePayload<>();
        simplePayload.setPayload(getPayload(activityId));
        simplePayload.setProcess("complete");
        simplePayload.setEntity("activitymember");

        return simplePayload;
    }

    private ScanResponse getPayload(String activityId) {
        ScanResponse scanResponse = new ScanResponse();
        // The member id comes from the profile session only, without the activity fallback used by
        // the retrieve payloads.
        scanResponse.setMemberId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        scanResponse.setActivityTemplateId(activityId);
        return scanResponse;
    }

    /**
     * Marks a goal done in a synchronous transaction: success icon, and its index plus 100 as the
     * sort index. Progress is left unchanged.
     */
    public void goalAchieved(final Goal goal) {
        // Skipped when no controller is available for this fragment.
        if(RealmController.with(this) != null) {
            RealmController.with(this).getRealm().beginTransaction();
            goal.setImage(R.drawable.success_goal_icon_green);
            int lastSortIndex = goal.getIndex() + 100;
            goal.setSortIndex(lastSortIndex);
            RealmController.with(this).getRealm().commitTransaction();
        }
    }

    /**
     * REFRESH GOALS
     */
    private void refreshGoals() {
        // Goals are fetched and steps synced at the same time; each path ends the loading state on
        // its own.
        llEmptyState.setVisibility(View.GONE);
        retrieveGoals();
        syncStepsFromBackground();
    }

    /*
   CATCH IF REFRESH IS ACTIVE ~ LOADING STATE
    */
    void onGoalsLoadComplete() {
        // Hides the initial spinner and stops the pull-to-refresh animation; several completion
        // paths call it, and repeated calls leave the same state.
        pbGoalCircular.setVisibility(View.GONE);
        srlRefresh.setRefreshing(false);
    }

    /**
     * ON ACTIVITY RESULT REFRESH GOALS
     *
     * @param requestCode REQUEST CODE
     * @param resultCode  RESULT CODE
     * @param data        DATA FROM INTENT
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the event request code with an OK result reloads the current tab, and only while
        // attached.
        if (requestCode == EVENT_CODE && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null) {
                showGoals(currentTab);
            }
        }
    }


}
