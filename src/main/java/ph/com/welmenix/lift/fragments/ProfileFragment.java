/*
 * Profile screen that shows the user's name, gender, age, company, total points and earned badges,
 * plus health, step, team and settings lists. Data comes from the cached session in
 * ProfileSessionHelper and from a total-points request added on top of the base class's
 * retrieveRecords. Each finished or failed points call reports through onProfileLoadComplete. Menu
 * and badge taps open one child fragment into the profile holder container, tracked in newFragment
 * and isNewFragmentShown so onBackPressed can close it. The settings list drops its S Health row
 * when that service is not in use, so click positions are shifted to keep the action constants
 * valid.
 */
package ph.com.welmenix.lift.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.activities.SplashActivity;
import ph.com.welmenix.lift.adapters.BadgeRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.HealthInfoRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.SettingRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.StepsProfileRecyclerViewAdapter;
import ph.com.welmenix.lift.constants.ALARM;
import ph.com.welmenix.lift.constants.SHEALTH_EVENTS;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.HealthInfo;
import ph.com.welmenix.lift.model.ResponseHolder;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.model.response.RetrieveHealthProfilePayload;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.SaveStepsPayload;
import ph.com.welmenix.lift.model.response.TotalPoints;
import ph.com.welmenix.lift.network.WellnessCallbackSession;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessService;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.LoginAuthHelper;
import ph.com.welmenix.lift.utils.NotifUtils;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StepCounterReporter;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.SyncStepHelper;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

public class ProfileFragment extends BaseRetrieveStatFragment implements SyncStepHelper.SyncStepCallback, StepCounterReporter.OnDataRetrieve {

    /**
     * Together with newFragment, marks the single child screen currently layered over the profile.
     * Every open action sets both fields, and onBackPressed reads and clears them.
     */
    private boolean isNewFragmentShown;
    private BaseFragment newFragment;

    private final String TAG = "PROFILE_FRAGMENT";

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_update_date)
    TextView tvUpdateDate;

    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;

    @BindView(R.id.rv_mini_badges)
    RecyclerView rvMiniBadges;

    @BindView(R.id.rv_health_info)
    RecyclerView rvHealthInfo;
    @BindView(R.id.rv_step_profile)
    RecyclerView rvStepProfile;
    @BindView(R.id.rv_team_profile)
    RecyclerView rvTeamProfile;
    @BindView(R.id.rv_settings)
    RecyclerView rvSettings;

    private HealthInfoRecyclerViewAdapter healthRecyclerAdapter;
    private StepsProfileRecyclerViewAdapter stepsRecyclerAdapter;
    private SettingRecyclerViewAdapter teamProfileAdapter;
    private SettingRecyclerViewAdapter settingAdapter;
    private BadgeRecyclerViewAdapter badgeAdapter;

    private AlertDialog alertDialog;

    /**
     * The team constants match the row order of getTeamProfile. The settings constants match
     * getSettings when the S Health row is present. The groups reuse 0 and 1 safely because each
     * is checked in its own switch.
     */
    private final int VIEW_MY_TEAM = 0,
            VIEW_ALL_TEAMS = 1,
            S_HEALTH_PERMISSION = 0,
            FEEDBACK = 1,
            LOGOUT = 2;
    /**
     * Returned unchanged by getNumberOfRequest to the base class.
     */
    private int numberOfRequests = 3;

    @OnClick(R.id.ll_points)
    public void openPointsBreakdown() {
        // A cached total of zero or below leaves the tap with no effect, so an empty breakdown is
        // never opened.
        if (ProfileSessionHelper.getInstance().getTotalPoints() > 0) {
            newFragment = new PointsBreakdownFragment();
            addFragment(newFragment, R.id.ll_user_profile_holder);
            isNewFragmentShown = true;
        }
    }

    private void displayUserDetails() {

        // Shows the cached badge image, or the placeholder, right away. displayLatestBadge may
        // replace it further down once health data is cached.
        Glide.with(this)
                .load(ProfileSessionHelper.getInstance().getLatestBadge())
                .placeholder(R.drawable.empty_profile)
                .transform(new CircleTransform(getContext()))
                .crossFade()
                .into(ivUserImage);

        ProfileSessionHelper profileSessionHelper = ProfileSessionHelper.getInstance();
        // User info needs a cached retrieve result, and the badge needs the health payload as
        // well. Either one missing leaves those views as they were.
        if (profileSessionHelper.getRetrieveRes() != null) {
            RetrieveRes user = profileSessionHelper.getRetrieveRes();
            displayUserInfo(user);

            if (profileSessionHelper.getRetrieveHealthProfilePayload() != null) {
                RetrieveHealthProfilePayload userStats = profileSessionHelper.getRetrieveHealthProfilePayload();
                displayLatestBadge(userStats);
            }
        }

        // Always shows the cached total, even before the points request in retrieveRecords has
        // returned.
        tvPoints.setText(StringUtils.digitizeWithComma(profileSessionHelper.getTotalPoints()));
    }

    private void displayLatestBadge(RetrieveHealthProfilePayload userStats){

        // A missing badge or a detached fragment skips the update, because the drawable lookup and
        // the CircleTransform both need a context.
        if (userStats.getLatestBadge() != null && getContext() != null) {

            // Resolves the badge code to a drawable resource id used for both the image and the
            // cache below.
            int badge = Utils.getDrawable(userStats.getLatestBadge().getParams().getBadgeCode(), getContext());
            Glide.with(this)
                    .load(badge)
                    .placeholder(R.drawable.empty_profile)
                    .transform(new CircleTransform(getContext()))
                    .crossFade()
                    .into(ivUserImage);

            // Replaces the strip's lone "more" icon with the earned badges. This requires
            // badgeAdapter, which displayBadges creates.
            badgeAdapter.swap(getBadges(userStats.getLatestBadge().getParams().getBadgeCode()));

            // Caches the resource id so displayUserDetails shows this badge immediately next time.
            ProfileSessionHelper.getInstance().setLatestBadge(badge);
        }
    }

    @Override
    protected void initAdapters() {
        healthRecyclerAdapter = new HealthInfoRecyclerViewAdapter(getContext(), getHealthProfile(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                //nothing, just adapter
            }
        });
        rvHealthInfo.setAdapter(healthRecyclerAdapter);

        stepsRecyclerAdapter = new StepsProfileRecyclerViewAdapter(getContext(),
                getStepsInfo(),
                new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                    @Override
                    public void onClick(int position, Object object) {
                    }
                });
        rvStepProfile.setAdapter(stepsRecyclerAdapter);

        teamProfileAdapter = new SettingRecyclerViewAdapter(getContext(), getTeamProfile(),
                new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                    @Override
                    public void onClick(int position, Object object) {
                        callTeamProfileActions(position);
                    }
                });
        rvTeamProfile.setAdapter(teamProfileAdapter);

        settingAdapter = new SettingRecyclerViewAdapter(getContext(),
                getSettings(),
                new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
                    @Override
                    public void onClick(int position, Object object) {
                        // Without S Health the first row is Feedback, so the position is shifted
                        // up by one to match the constants. Example: tapping row 1 (Logout) calls
                        // callSettingActions(2), which is LOGOUT.
                        if (!ProfileSessionHelper.getInstance().isUsingSHealth()) {
                            callSettingActions(position+1);
                        }else{
                            callSettingActions(position);
                        }
                    }
                });
        rvSettings.setAdapter(settingAdapter);
    }

    @Override
    protected int getNumberOfRequest() {
        return numberOfRequests;
    }

    @BindColor(R.color.colorPrimary)
    int toolbarTextColor;

    @Override
    protected void retrieveRecords() {
        // The base retrievals run first, and the total-points call is added on top.
        super.retrieveRecords();

        WellnessService wellnessService = WellnessClient.getInstance().getWelmenixMDService();
        wellnessService.retrieveUserTotalPoints(getPayload("pointsbreakdown", "getByUserDetailsId")).enqueue(new WellnessCallbackSession<TotalPoints>() {
            @Override
            public void onFailure(Call<ResponseHolder<TotalPoints>> call, Throwable t) {
                // A failed call still reports completion so the base count of finished requests is
                // not left short.
                Log.d(TAG, "TOTAL_POINTS_FAILED: " + t.getMessage());

                onProfileLoadComplete();
            }

            @Override
            public void onSuccess(TotalPoints payload) {
                // The total is cached before display so openPointsBreakdown and displayUserDetails
                // see the fresh value.
                ProfileSessionHelper.getInstance().setTotalPoints(payload.getTotal());
                tvPoints.setText(StringUtils.digitizeWithComma(payload.getTotal()));

                onProfileLoadComplete();
            }

            @Override
            public void onSessionFailure(String message) {
                if(getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }
        });

    }

    @Override
    protected void displayUserInfo(RetrieveRes payload) {

        // An empty or single-space middle name becomes one separating space. Otherwise it is
        // wrapped in spaces. Example: first "A", middle "" and last "C" give "A C", while middle
        // "B" gives "A B C".
        String middleName = (payload.getMiddleName().isEmpty() || payload.getMiddleName().equals(" ")) ? " " : " " + payload.getMiddleName() + " ";
        String completeName = payload.getFirstName() + middleName + payload.getLastName();
        tvUsername.setText(completeName);

        String gender;
        // Upper-casing makes the match case-insensitive, so "m" and "male" both show "Male". Any
        // other value shows an empty string.
        switch (payload.getGender().toUpperCase()){
            case "M":
            case "MALE": gender = "Male";
                break;
            case "F":
            case "FEMALE": gender = "Female";
                break;
            default: gender = "";
        }
        tvGender.setText(gender);

        tvAge.setText(Utils.getAge(
                payload.getBirthDate()) + " years old");

        tvCompany.setText(payload.getCompany());
    }

    @Override
    protected void setUpdateDate(String updateDate) {
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void displayInitialViews() {
        // displayBadges must run before displayUserDetails, because the latter may reach
        // displayLatestBadge, which swaps badgeAdapter.
        displayBadges();
        displayUserDetails();
        setupToolbar();

        // Passes this fragment as the OnDataRetrieve listener, so step totals come back through
        // onRetrieve.
        new StepCounterReporter(MainActivity.mStore, this, getContext(), (MainActivity) getActivity());
    }

    @Override
    protected void updateHealthInfo(RetrieveHealthProfilePayload payload) {
        // After the base class applies the new health payload, the badge image and strip are
        // refreshed from the same payload.
        super.updateHealthInfo(payload);
        displayLatestBadge(payload);
    }

    @Override
    public void handleGoogleFitUpdate(int value) {
        super.handleGoogleFitUpdate(value);
    }

    @Override
    public void handleSHealthUpdate(SHEALTH_EVENTS event, int value) {
    }

    private void displayBadges() {
        // The strip starts with only the "more" icon. Tapping any item opens BadgeFragment with
        // lastVisited set to "Profile" and logs event 1 under the profile category.
        badgeAdapter = new BadgeRecyclerViewAdapter(getContext(), getBadges(), new BaseRecyclerViewAdapter.OnSpecificItemClicked() {
            @Override
            public void onClick(int position, Object object) {
                Bundle bundle = new Bundle();
                bundle.putString("lastVisited", "Profile");

                newFragment = new BadgeFragment();
                newFragment.setArguments(bundle);
                addFragment(newFragment, R.id.ll_user_profile_holder);
                isNewFragmentShown = true;

                generateGoogleEvent(categoryName, 1);
            }
        });
        rvMiniBadges.setAdapter(badgeAdapter);
    }

    private List<Integer> getBadges(){
        List<Integer> badges = new ArrayList<>();
        badges.add(R.drawable.ic_badge_more);
        return badges;
    }

    /**
     * Keeps the first N of the five badges, where N is one more than the digit in the code, and
     * always appends the "more" icon. Example: "badge2" keeps badge0 to badge2, giving four items.
     * An empty code leaves only the icon, and an unknown code keeps all five.
     */
    private List<Integer> getBadges(String badgeCode) {
        List<Integer> badges = new ArrayList<>();
        badges.add(R.drawable.badge0);
        badges.add(R.drawable.badge1);
        badges.add(R.drawable.badge2);
        badges.add(R.drawable.badge3);
        badges.add(R.drawable.badge4);

        int numberOfBadges;

        switch (badgeCode) {
            case "":
                numberOfBadges = 0;
                break;
            case "badge0":
                numberOfBadges = 1;
                break;
            case "badge1":
                numberOfBadges = 2;
                break;
            case "badge2":
                numberOfBadges = 3;
                break;
            case "badge3":
                numberOfBadges = 4;
                break;
            case "badge4":
                numberOfBadges = 5;
                break;
            default:
                numberOfBadges = 5;
                break;
        }

        // Clearing the subList view trims the backing list in place, removing entries from index
        // numberOfBadges onward.
        badges.subList(numberOfBadges, badges.size()).clear();
        badges.add(R.drawable.ic_badge_more);
        return badges;
    }

    public List<String> getTeamProfile() {
        List<String> settingTitle = new ArrayList<>();
        // This row order defines VIEW_MY_TEAM as 0 and VIEW_ALL_TEAMS as 1.
        settingTitle.add(viewMyTeam);
        settingTitle.add(viewAllTeams);
        return settingTitle;
    }

    public List<String> getSettings() {
        List<String> settingTitle = new ArrayList<>();
        // The permission row is added only with S Health, which is why the settings click handler
        // shifts positions when it is absent.
        if (ProfileSessionHelper.getInstance().isUsingSHealth()) {
            settingTitle.add(shealthPermission);
        }
        settingTitle.add(feedback);
        settingTitle.add(logout);
        return settingTitle;
    }

    private void callTeamProfileActions(int position) {
        // Positions other than the two constants fall through with no action.
        switch (position) {
            case VIEW_MY_TEAM:

                newFragment = new TeamDetailsFragment();
                addFragment(newFragment, R.id.ll_user_profile_holder);
                isNewFragmentShown = true;
                break;
            case VIEW_ALL_TEAMS:

                newFragment = new TeamListFragment();
                addFragment(newFragment, R.id.ll_user_profile_holder);
                isNewFragmentShown = true;
                break;
        }
    }

    private void callSettingActions(int position) {
        switch (position) {
            case S_HEALTH_PERMISSION:
                // Settings actions log under the profile category: 2 for the permission request
                // and 3 for opening logout.
                generateGoogleEvent(categoryName, 2);
                ((MainActivity) getActivity()).requestPermissionIfNeeded();
                break;
            case FEEDBACK:

                newFragment = new UserFeedbackFragment();
                addFragment(newFragment, R.id.ll_user_profile_holder);
                isNewFragmentShown = true;
                break;
            case LOGOUT:
                generateGoogleEvent(categoryName, 3);
                showConfirmationDialog();
                break;
        }
    }

    private void showConfirmationDialog() {
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("Log out")
                .setMessage("Are you sure you want to log out?")
                .setPositiveButton("Log out", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout confirmations log event 1 under the logout category, and cancels
                        // log 2.
                        generateGoogleEvent(getString(R.string.value_category_logout), 1);

                        // Scheduled notifications are cancelled while the goals are still stored.
                        // The deleteObjects call below removes them from Realm.
                        List<Goal> events = RealmController.with(ProfileFragment.this).getEvents();

                        for (Goal event : events) {
                            NotifUtils.scheduleNotificationForEvent(event, getContext(), ALARM.CANCEL);
                        }

                        // Google and Facebook are signed out too, so the next social login can
                        // pick another account.
                        LoginAuthHelper authHelper = new LoginAuthHelper(getActivity(), null);
                        authHelper.doGoogleLogout();
                        authHelper.doFacebookLogout();

                        // The session user and local Realm data are cleared before the splash
                        // screen starts and this activity finishes.
                        ProfileSessionHelper.getInstance().removeUser();
                        RealmController.with(ProfileFragment.this).deleteObjects();

                        getActivity().startActivity(new Intent(getActivity(), SplashActivity.class));
                        getActivity().finish();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        generateGoogleEvent(getString(R.string.value_category_logout), 2);

                        alertDialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    @BindString(R.string.key_height)
    String keyHeight;
    @BindString(R.string.key_weight)
    String keyWeight;
    @BindString(R.string.key_glucose)
    String keyGlucose;
    @BindString(R.string.key_blood_pressure)
    String keyBloodPressure;
    @BindString(R.string.label_empty_state_health)
    String noHealthProfile;
    @BindString(R.string.value_category_pofile)
    String categoryName;
    @BindString(R.string.screen_profile)
    String screenName;
    @BindString(R.string.label_view_my_team)
    String viewMyTeam;
    @BindString(R.string.label_view_all_teams)
    String viewAllTeams;
    @BindString(R.string.label_settings_permission)
    String shealthPermission;
    @BindString(R.string.label_settings_feedback)
    String feedback;
    @BindString(R.string.label_settings_logout)
    String logout;

    @Override
    public void onRetrieve(boolean isSuccessful, int totalCount) {
        // Stores the count whatever isSuccessful says.
        StepDataHolderSingleton.getInstance().setGoogleFitStepsToday(totalCount);
    }

    @Override
    protected boolean isBackBtnVisible() {
        return true;
    }

    @Override
    protected void updateHealthInfoAdapter(List<HealthInfo> healthInfo) {
        healthRecyclerAdapter.swap(healthInfo);
    }

    @Override
    protected void updateStepInfoAdapter(List<StepsInfo> stepsInfo) {
        stepsRecyclerAdapter.swap(stepsInfo);
    }

    @Override
    protected void refreshViews() {
        // Re-runs every retrieval, then refills the step list at once from getStepsInfo without
        // waiting for the requests.
        retrieveRecords();

        stepsRecyclerAdapter.swap(getStepsInfo());
    }

    @BindString(R.string.title_health_profile)
    String title;

    @Override
    protected String getToolbarTitle() {
        return title;
    }

    @BindString(R.string.label_edit)
    String edit;


    @Override
    protected String getActionButtonText() {
        return edit;
    }

    private void setupToolbar() {
        // The action button is hidden on this screen. Both toolbar views are null-checked because
        // either may be absent.
        if (tvToolbarAction != null) {
            tvToolbarAction.setVisibility(View.GONE);
            tvToolbarAction.setTextColor(toolbarTextColor);
        }

        if (tvToolbarTitle != null)
            tvToolbarTitle.setTextColor(toolbarTextColor);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_user_profile;
    }

    @Override
    public void isSyncDone(boolean isSuccessful, SaveStepsPayload payload) {
        // After a one-second delay the sync result is shown, the loading holder is hidden after
        // another 1000 ms, and the records are fetched again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // the fragment may be detached by the time this runs
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoadingMessage(isSuccessful ? "Success" : "Failed", isSuccessful);
                    ((MainActivity) getActivity()).hideLoadingHolder(1000);

                    retrieveRecords();
                }
            }
        }, 1000);
    }

    @Override
    public void syncSessionFailed(String message) {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).forceLogout(message);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isNewFragmentShown) {
            // The child screen gets the first chance to handle back. Only when it declines is it
            // removed and the flag cleared. While a child is shown, back is always reported as
            // handled.
            if (!newFragment.onBackPressed()) {
                isNewFragmentShown = false;
                getChildFragmentManager().beginTransaction().remove(newFragment).commit();
            }
            return true;
        }
        // No child screen is shown, so the caller handles back itself.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //set the current screen name for tracking
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any Realm transaction still open when the fragment stops.
        RealmController.with(this).cancelTransaction();
    }
}
