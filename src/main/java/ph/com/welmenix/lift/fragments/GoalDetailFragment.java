/*
 * Shows one goal's details together with a bottom-sheet leaderboard of individuals and, when the
 * goal has subgroups, of teams. onViewCreated loads the goal by its GOAL_ID argument and fills the
 * header, progress bars and dates. It then seeds the user's row from the profile and builds the
 * leaderboard and its bottom sheet; every later step reads the goal field. Leaderboard data
 * arrives asynchronously: callIndividual and callTeam cache their results in topUsers and topTeam,
 * and the tab listeners switch the single adapter between the two lists. currentSelectedTab
 * decides whether an arriving individual result may redraw the list. The action button and the
 * back press expand or collapse the sheet and send analytics events.
 */
package ph.com.welmenix.lift.fragments;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.adapters.BaseRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.TagsRecyclerViewAdapter;
import ph.com.welmenix.lift.adapters.TopTenRecyclerViewAdapter;
import ph.com.welmenix.lift.model.Goal;
import ph.com.welmenix.lift.model.request.LeaderboardPayload;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.RetrieveRes;
import ph.com.welmenix.lift.model.response.TopUser;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.singletons.StepDataHolderSingleton;
import ph.com.welmenix.lift.utils.CircleTransform;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.DeviceUtil;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StringUtils;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

/**
 * Acts as the top-ten adapter's item click listener. onClick has an empty body, so item clicks
 * change nothing.
 */
public class GoalDetailFragment extends BaseFragment implements
        BaseRecyclerViewAdapter.OnSpecificItemClicked {
    private final String TAG = "GOAL_DETAIL_FRAG";

    /**
     * Analytics category names for generateGoogleEvent: the goal category is sent when a back
     * press collapses the sheet, and the leaderboard category is sent on each action-button press.
     */
    @BindString(R.string.value_category_goal_detail)
    String categorySpecificGoal;
    @BindString(R.string.value_category_events_detail) String categorySpecificEvent;
    @BindString(R.string.value_category_leaderboard) String categoryLeaderBoard;
    @BindColor(R.color.colorPrimary) int defColor;
    @BindString(R.string.screen_goal) String screenName;
    @BindView(R.id.iv_goal_icon) ImageView ivImageIcon;
    @BindView(R.id.tv_goal_title) TextView tvGoalTitle;
    @BindView(R.id.tv_goal_points) TextView tvGoalPoints;
    @BindView(R.id.tv_goal_description) TextView tvGoalDescription;

    @BindView(R.id.ll_team_layout) LinearLayout llTeamLayout;
    @BindView(R.id.pb_team_goal) ProgressBar pbTeamGoal;
    @BindView(R.id.tv_team_progress) TextView tvTeamProgress;
    @BindView(R.id.tv_team_req) TextView tvTeamReq;

    @BindView(R.id.pb_goal) ProgressBar pbGoal;
    @BindView(R.id.tv_current_progress) TextView tvCurrProgress;
    @BindView(R.id.tv_req_progress) TextView tvReqProgress;

    @BindView(R.id.tv_starting_date) TextView tvStartingDate;
    @BindView(R.id.tv_ending_date) TextView tvEndingDate;

    @BindView(R.id.iv_user_image) ImageView ivUserImage;
    @BindView(R.id.tv_position) TextView tvUserPosition;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_user_point) TextView tvUserPoint;

    /**
     * Tab labels, plus the list and rank titles that showTopIndividuals and showTopTeams swap
     * between.
     */
    @BindString(R.string.label_individual) String lbTab1;
    @BindString(R.string.label_team) String lbTab2;
    @BindView(R.id.tab_leaderboard) RelativeLayout tabLeaderboard;
    @BindView(R.id.tv_leaderboard) TextView tvLeaderBoard;
    @BindView(R.id.tabs_two) LinearLayout llTabLeaderboard;
    @BindView(R.id.view_tab_divider) View vTabDivider;
    @BindView(R.id.tv_tab_1) TextView tvTabIndividual;
    @BindView(R.id.tv_tab_2) TextView tvTabTeam;
    @BindView(R.id.tv_as_of) TextView tvAsOf;

    @BindString(R.string.label_top_10) String lbTop10;
    @BindString(R.string.label_top_teams) String lbTopTeams;
    @BindString(R.string.label_your_rank) String lbYourRank;
    @BindString(R.string.label_your_team_rank) String lbYourTeamRank;
    @BindView(R.id.rv_top_10) RecyclerView rvTopTen;
    @BindView(R.id.tv_top10) TextView tvTop10;
    @BindView(R.id.tv_your_rank) TextView tvYourRank;
    @BindView(R.id.rl_leaderboard) View leaderboardLayout;
    @BindView(R.id.ll_leaderboard_empty) LinearLayout llLeaderboardEmpty;
    @BindView(R.id.ll_holder_your_position) LinearLayout llHolderYourPosition;
    @BindView(R.id.rv_tags) RecyclerView rvTags;

    /**
     * Set only by setUpBottomSheetBehavior. It stays null when no goal was found, and
     * onBackPressed checks for that.
     */
    private BottomSheetBehavior behavior;
    private Goal goal;
    private TagsRecyclerViewAdapter tagsAdapter;
    private TopTenRecyclerViewAdapter topTenAdapter;

    /**
     * Holds the tab clicked last. It is null until a tab is clicked, and it stays null for goals
     * without subgroups because no tab listeners are added for them. callIndividual compares it
     * with tvTabTeam to decide whether a reply may replace the list.
     */
    private View currentSelectedTab = null;
    private StepDataHolderSingleton stepDataHolderSingleton = StepDataHolderSingleton.getInstance();

    /**
     * Cached replies, each null until its request succeeds. topUsers keeps the raw list, where
     * index 10 may hold the user's row; topTeam keeps only entries with a non-empty subgroup.
     */
    private List<TopUser> topUsers;
    private List<TopUser> topTeam;

    /**
     * Scales progress so the bars move in hundredths of a unit. With a required progress of 5000,
     * a bar's max is 500000, and a current progress of 1234 animates it from 0 to 123400.
     */
    private final int FOR_ANIM_MULTIPLIER = 100;


    public GoalDetailFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initGoal must run first because every later init step reads goal. The init steps also
        // use the bound views, and they all run before the super call. A goal that is not stored
        // has left the screen in initGoal, and nothing is set up.
        initGoal();
        if (goal == null) return;
        initGoalDetails();
        initYourPosition();
        initTopList();
        setUpBottomSheetBehavior();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requires the fragment to have been created with an arguments Bundle; the GOAL_ID value from
     * it is looked up through RealmController.
     */
    private void initGoal() {
        String goalId = getArguments().getString("GOAL_ID");
        goal = RealmController.with(this).getGoal(goalId);

        if (goal == null) {
            getActivity().onBackPressed();
        }
    }

    private void initGoalDetails() {
        // Both bars share the same scaled maximum, so team progress is measured against the same
        // required amount as the user's own progress.
        pbGoal.setMax(goal.getReqProg() * FOR_ANIM_MULTIPLIER);
        pbTeamGoal.setMax(goal.getReqProg() * FOR_ANIM_MULTIPLIER);

        // The team block is shown only when the goal has subgroups and the signed-in user belongs
        // to one. Otherwise llTeamLayout keeps the visibility set in the layout.
        if (goal.hasSubGroup() && ProfileSessionHelper.getInstance().getRetrieveRes().userHasSubgroup()) {
            llTeamLayout.setVisibility(View.VISIBLE);
            tvTeamReq.setText(StringUtils.digitizeWithComma(goal.getReqProg()));

            // Activity.runOnUiThread runs the block at once when called on the main thread, as it
            // is from onViewCreated, so the tint and fade-in start during view setup.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The determinate and indeterminate drawables are each tinted with the goal
                    // color using SRC_IN, which keeps only their shape; a null drawable is
                    // skipped. Color.parseColor throws on a color string it cannot parse.
                    if (pbTeamGoal.getProgressDrawable() != null) {
                        pbTeamGoal.getProgressDrawable().setColorFilter(
                                Color.parseColor(goal.getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    if (pbTeamGoal.getIndeterminateDrawable() != null) {
                        pbTeamGoal.getIndeterminateDrawable().setColorFilter(
                                Color.parseColor(goal.getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    pbTeamGoal.setVisibility(View.VISIBLE);

                    // The bar starts empty and fades in. Only when the fade ends does
                    // updateProgressBar fill it, so the fill is seen rising from zero.
                    pbTeamGoal.setProgress(0);
                    Animation teamAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                    teamAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Animates to the team progress and writes the running count, followed
                            // by the goal's derivative text, into tvTeamProgress.
                            updateProgressBar(pbTeamGoal, goal.getTeamProgress(), tvTeamProgress, goal.getDerivative());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    pbTeamGoal.startAnimation(teamAnimation);
                }
            });
        }

        // Runs the same tint, fade-in and fill sequence as the team bar, here for the user's own
        // progress shown in tvCurrProgress.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (pbGoal.getProgressDrawable() != null) {
                    pbGoal.getProgressDrawable().setColorFilter(
                            Color.parseColor(goal.getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                if (pbGoal.getIndeterminateDrawable() != null) {
                    pbGoal.getIndeterminateDrawable().setColorFilter(
                            Color.parseColor(goal.getColorHex()), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                pbGoal.setVisibility(View.VISIBLE);

                pbGoal.setProgress(0);
                Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        updateProgressBar(pbGoal, goal.getCurrentProg(), tvCurrProgress, goal.getDerivative());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                pbGoal.startAnimation(animation);
            }
        });



        // The goal image is loaded as a bitmap and cropped through CircleTransform into the icon.
        Glide.with(getContext())
                .load(goal.getImage())
                .asBitmap()
                .transform(new CircleTransform(getContext()))
                .into(ivImageIcon);
        tvGoalTitle.setText(goal.getTitle());
        tvGoalPoints.setText(StringUtils.digitizeWithComma(goal.getRewardPoints()));
        tvGoalDescription.setText(goal.getGoalDescripption());
        tvReqProgress.setText(StringUtils.digitizeWithComma(goal.getReqProg()));

        // Both dates use the pattern MMMM dd, yyyy. The end date is the last entry of getEndDates,
        // so that list must hold at least one entry; callIndividual relies on the same entry.
        String startDate = "This goal starts on " + Utils.getDate(goal.getStartDate(), "MMMM dd, yyyy");
        String endDate = "This goal ends on " + Utils.getDate(goal.getEndDates().get(goal.getEndDates().size() - 1), "MMMM dd, yyyy");
        tvStartingDate.setText(startDate);
        tvEndingDate.setText(endDate);
    }

    /**
     * Fills the user's row from the profile before any leaderboard reply arrives: the full name,
     * the latest badge, and the goal's current progress as points. The position is made INVISIBLE,
     * which keeps its space, until updateYourPosition shows it.
     */
    private void initYourPosition() {
        RetrieveRes retrieveRes = ProfileSessionHelper.getInstance().getRetrieveRes();
        String name = retrieveRes.getFirstName() + " " + retrieveRes.getLastName();
        Glide.with(getContext())
                .load(ProfileSessionHelper.getInstance().getLatestBadge())
                .transform(new CircleTransform(getContext()))
                .into(ivUserImage);
        tvUserName.setText(name);
        tvUserPoint.setText(StringUtils.digitizeWithComma(goal.getCurrentProg()));
        tvUserPosition.setVisibility(View.INVISIBLE);
    }

    private void setUpBottomSheetBehavior() {
        // BottomSheetBehavior.from requires leaderboardLayout to be a direct child of a
        // CoordinatorLayout and to have a bottom sheet behavior, and it throws otherwise. The
        // callback below only logs state changes and slide offsets.
        behavior = BottomSheetBehavior.from(leaderboardLayout);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.i("BottomSheetCallback", "BottomSheetBehavior.STATE_HIDDEN");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.i("BottomSheetCallback", "slideOffset: " + slideOffset);
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        // Expects goal to have been set by initGoal.
        return goal.getTitle();
    }

    @Override
    protected int getActionButtonImage() {
        return R.drawable.ic_leaderboard;
    }

    @Override
    protected void getActionButtonMethod() {
        // Toggles the sheet: a collapsed sheet expands, and any other state (expanded, dragging,
        // settling or hidden) collapses. The analytics event is sent on every press.
        if(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        generateGoogleEvent(categoryLeaderBoard, 2);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goal_details;
    }

    @Override
    public void onClick(int position, Object object) {

    }

    /**
     * Animates linearly over 300 ms from 0 to the scaled target, updating the bar and the text on
     * each frame. The bar's max comes from initGoalDetails, so the target is in the same units as
     * the required progress.
     */
    public void updateProgressBar(final ProgressBar progressBar, float to, final TextView textView, final String derivative) {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, FOR_ANIM_MULTIPLIER * to);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The float is cast to int before the division, so the text shows whole units. For
                // example, an animated value of 61750.0 gives 61750 / 100 = 617, which is passed
                // to digitizeWithComma and followed by the derivative text.
                int value = (int) ((float) animation.getAnimatedValue()) / FOR_ANIM_MULTIPLIER;

                textView.setText(StringUtils.digitizeWithComma(value) + " " + derivative);
                // The bar receives the scaled value, so it moves in steps of one hundredth.
                // invalidate requests a redraw on each frame.
                progressBar.setProgress((int) ((float) animation.getAnimatedValue()));
                progressBar.invalidate();
            }
        });
        progressAnimator.start();
    }
    @Override
    public boolean onBackPressed() {
        // Defaults to true, so a back press that collapses a non-collapsed sheet is consumed here.
        boolean handled = true;

        // Without a goal the sheet was never set up; the back press is left to the parent.
        if(behavior == null){
            return super.onBackPressed();
        }

        if(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            // Leaderboard is collapsed: expand it and go back
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Only in this branch does the parent decide whether the back press counts as handled.
            handled = super.onBackPressed();
        } else {
            // Leaderboard is not collapsed: collapse it
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The goal analytics event is sent only while the fragment is attached and visible.
            if(isAdded() && isVisible()){
                generateGoogleEvent(categorySpecificGoal, 1);
            }

        }

        return handled;
    }

    private void initTopList() {
        // initial state
        if(!DeviceUtil.isConnected(getContext())) {
            // When offline, the empty-state block replaces the rank title and the user's row; when
            // online, both are shown. The leaderboard requests below are sent in both cases.
            llLeaderboardEmpty.setVisibility(View.VISIBLE);
            tvYourRank.setVisibility(View.GONE);
            llHolderYourPosition.setVisibility(View.GONE);
        }
        else{
            llLeaderboardEmpty.setVisibility(View.GONE);
            tvYourRank.setVisibility(View.VISIBLE);
            llHolderYourPosition.setVisibility(View.VISIBLE);
        }

        // check if goal has subgroup
        if (goal.hasSubGroup()) {
            tabLeaderboard.setVisibility(View.VISIBLE);
            tvTabIndividual.setText(lbTab1);
            tvTabTeam.setText(lbTab2);
            // Index 0 shows individuals and index 1 shows teams. callOnClick selects the
            // Individual tab straight away; topTenAdapter and topUsers are both still null at that
            // point, so only the labels change.
            addTabClickListeners(tvTabIndividual, 0);
            addTabClickListeners(tvTabTeam, 1);
            tvTabIndividual.callOnClick();

            // Color.WHITE is the int 0xFFFFFFFF. %06X prints all eight hex digits of it, so white
            // becomes #FFFFFFFF.
            String white = String.format("#%06X", Color.WHITE);
            // The tab frame, each tab's background pair, the divider and the tab text colors are
            // all derived from the goal color and white.
            CustomViewsUtils.changeBgColor(getContext(), R.drawable.bg_bordered_green, goal.getColorHex(), llTabLeaderboard);
            CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_left, R.drawable.background_white_round_left, goal.getColorHex(), white, tvTabIndividual);
            CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_right, R.drawable.background_white_round_right, goal.getColorHex(), white, tvTabTeam);

            vTabDivider.setBackgroundColor(Color.parseColor(goal.getColorHex()));

            tvTabIndividual.setTextColor(CustomViewsUtils.changeStateColor(white, goal.getColorHex()));
            tvTabTeam.setTextColor(CustomViewsUtils.changeStateColor(white, goal.getColorHex()));
            // The team request starts before the adapter exists. Its reply only caches topTeam, so
            // the team list appears when the Team tab is tapped.
            callTeam();
        }

        // initial setup
        CustomViewsUtils.changeBgColor(getContext(), R.drawable.bg_rounded_top, goal.getColorHex(), tvLeaderBoard);
        tvTop10.setBackgroundColor(Color.parseColor(goal.getColorHex()));
        tvYourRank.setBackgroundColor(Color.parseColor(goal.getColorHex()));


        // The adapter starts with an empty list and is filled by callIndividual's reply or by a
        // tab switch.
        topTenAdapter = new TopTenRecyclerViewAdapter(getContext(), getLeaderboard(), this);
        rvTopTen.setAdapter(topTenAdapter);
        callIndividual();
    }

    /**
     * Wraps the leaderboard payload with a process and entity pair; the individual and team
     * requests use different pairs.
     */
    private RetrievePayload<LeaderboardPayload> retrievePayload(String process, String entity) {
        RetrievePayload<LeaderboardPayload> res = new RetrievePayload<>();
        res.setProcess(process);
        res.setEntity(entity);
        res.setPayload(getPayload());
        return res;
    }

    /**
     * Identifies the leaderboard by the goal id and the signed-in user's id.
     */
    private LeaderboardPayload getPayload() {
        LeaderboardPayload leaderboardPayload = new LeaderboardPayload();
        leaderboardPayload.setActivityId(goal.getId());
        leaderboardPayload.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        return leaderboardPayload;
    }

    private List<TopUser> getLeaderboard() {
        return new ArrayList<>();
    }

    private void callIndividual() {
        Call<ResponseListHolder<TopUser>> leaderboardCall;
        List<Long> endDates = goal.getEndDates();


        // A goal whose last end date, in epoch milliseconds, lies before the current time is
        // queried through retrievePastLeaderboard; otherwise the current leaderboard is requested.
        // Both calls send the same payload.
        if (endDates.get(endDates.size() - 1) < System.currentTimeMillis()) {
            leaderboardCall = WellnessClient.getInstance().getWelmenixMDService().retrievePastLeaderboard(retrievePayload("retrieve", "activity"));
        } else {
            leaderboardCall = WellnessClient.getInstance().getWelmenixMDService().retrieveLeaderboard(retrievePayload("retrieve", "activity"));
        }

        // The callbacks arrive later, possibly after the fragment has left its activity, so each
        // handler that touches views or the activity first checks getActivity.
        leaderboardCall.enqueue(new WellnessListCallbackSession<TopUser>() {
            @Override
            public void onFailure(Call<ResponseListHolder<TopUser>> call, Throwable t) {
                // A network failure only logs. The list stays as it was and the as-of line is not
                // set.
                Log.d(TAG, "FAILED TO FETCH LEADERBARD: "+ t.getMessage());
            }

            @Override
            public void onSuccess(List<TopUser> payload) {
                if (getActivity() != null) {
                    // The list and the user's row are shown only while the Individual tab is
                    // selected (or there are no tabs); the Team tab keeps its own data.
                    if (payload.size() != 0 && currentSelectedTab != tvTabTeam) {
                        // With more than 10 entries, index 10 is used as the user's row.
                        updateYourPosition(payload);
                    }
                    // topUsers keeps the user's row at index 10 for tab switches; the adapter
                    // shows at most the first 10 entries.
                    topUsers = payload;

                    if (currentSelectedTab != tvTabTeam) {
                        topTenAdapter.swap(payload.subList(0, Math.min(10, payload.size())));
                    }

                    // The as-of line shows the device's date when the reply arrives, formatted in
                    // the default locale.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy");
                    String dateToday = df.format(c.getTime());
                    tvAsOf.setText("as of Today, " + dateToday);
                }
            }

            @Override
            public void onSessionFailure(String message) {
                // A session failure logs the user out through the host activity, which must be a
                // MainActivity for the cast to succeed.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }
        });
    }

    private void callTeam() {
        Call<ResponseListHolder<TopUser>> teamCall;

        teamCall = WellnessClient.getInstance().getWelmenixMDService().retrieveSubgroupLeaderboard(retrievePayload("leaderboard", "listbysubgroupactivity"));

        teamCall.enqueue(new WellnessListCallbackSession<TopUser>() {
            @Override
            public void onFailure(Call<ResponseListHolder<TopUser>> call, Throwable t) {
                Log.d("tester", "FAILED TO FETCH TEAM LEADERBARD"+ t.getMessage());
            }

            @Override
            public void onSuccess(List<TopUser> payload) {
                if (getActivity() != null) {
                    // Entries whose subgroup is null or empty are dropped, so
                    // updateYourTeamPosition can compare subgroup names without a null check.
                    // Unlike callIndividual, this handler does not touch the adapter.
                    List<TopUser> theTopTeam = new ArrayList<>();
                    for (TopUser team : payload) {
                        if (team.getSubgroup() != null && !team.getSubgroup().isEmpty()) {
                            theTopTeam.add(team);
                        }
                    }
                    // Replacing topTeam means the next Team tab click shows this reply.
                    topTeam = theTopTeam;

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy");
                    String dateToday = df.format(c.getTime());
                    tvAsOf.setText("as of Today, " + dateToday);
                }
            }

            @Override
            public void onSessionFailure(String message) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).forceLogout(message);
                }
            }
        });
    }

    private void showTopIndividuals() {
        // Shows at most the first 10 users, as a subList view over topUsers, and recomputes the
        // user's row. The labels switch to the individual texts even when no data has arrived yet.
        if (topTenAdapter != null && topUsers != null) {
            topTenAdapter.swap(topUsers.subList(0, Math.min(10, topUsers.size())));
            updateYourPosition(topUsers);
        }
        tvTop10.setText(lbTop10);
        tvYourRank.setText(lbYourRank);
    }

    private void showTopTeams() {
        if (topTenAdapter != null && topTeam != null) {
            // Passes topTeam to the adapter whole, without the 10-entry limit used for
            // individuals.
            topTenAdapter.swap(topTeam);
            updateYourTeamPosition(topTeam);
        }
        tvTop10.setText(lbTopTeams);
        tvYourRank.setText(lbYourTeamRank);
    }

    /**
     * Finds the user's row in one of two ways. With more than 10 entries, index 10 is taken as the
     * user; otherwise the list is searched for the signed-in user's id. For example, a list of 11
     * entries shows entry 10 with its own rank, while a list of 7 entries is scanned. When nothing
     * matches, the row keeps its earlier values, but the image and position views are still made
     * visible.
     */
    private void updateYourPosition(List<TopUser> payload) {
        ivUserImage.setVisibility(View.VISIBLE);
        tvUserPosition.setVisibility(View.VISIBLE);
        if (payload.size() > 10) {
            // show response[10]
            TopUser me = payload.get(10);

            // Falls back to the empty profile drawable when the entry has no badge or the fragment
            // has no context.
            int badgeRes = R.drawable.empty_profile;

            if (me.getUserBadge() != null && getContext() != null) {
                badgeRes = Utils.getDrawable(me.getUserBadge().getParams().getBadgeCode(), getContext());
            }
            String name = me.getUserDetails().getFirstName() + " " + me.getUserDetails().getLastName();

            // Glide is skipped when the fragment is not attached, since getContext may then return
            // null.
            if (isAdded()) {
                Glide.with(getContext())
                        .load(badgeRes)
                        .transform(new CircleTransform(getContext()))
                        .into(ivUserImage);
            }
            tvUserName.setText(name);

            // The int cast drops any fraction, so a score of 1234.9 is shown as 1234 before comma
            // formatting.
            int myScore = (int) me.getScore();
            tvUserPoint.setText(StringUtils.digitizeWithComma(myScore));
            tvUserPosition.setText(me.getRank() + "");
            return;
        }

        // The loop does not stop at a match: every matching entry is applied in turn, so the last
        // match's values remain.
        for (TopUser user : payload) {
            if (user.getUserDetails().get_id().equals(ProfileSessionHelper.getInstance().getRetrieveRes().get_id())) {
                // found
                TopUser me = user;

                int badgeRes = R.drawable.empty_profile;

                if (me.getUserBadge() != null && getContext() != null) {
                    badgeRes = Utils.getDrawable(me.getUserBadge().getParams().getBadgeCode(), getContext());
                }
                String name = me.getUserDetails().getFirstName() + " " + me.getUserDetails().getLastName();

                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(badgeRes)
                            .transform(new CircleTransform(getContext()))
                            .into(ivUserImage);
                }
                tvUserName.setText(name);

                int myScore = (int) me.getScore();
                tvUserPoint.setText(StringUtils.digitizeWithComma(myScore));
                tvUserPosition.setText(me.getRank() + "");
            }
        }
    }

    private void updateYourTeamPosition(List<TopUser> payload) {
        // The team row has no image, so the image is hidden with GONE; updateYourPosition makes it
        // visible again when the Individual tab is shown.
        ivUserImage.setVisibility(View.GONE);
        if (payload.size() > 10) {
            // show response[10]
            TopUser myTeam = payload.get(10);
            tvUserName.setText(myTeam.getSubgroup());

            int myScore = (int) myTeam.getScore();
            tvUserPoint.setText(StringUtils.digitizeWithComma(myScore));
            tvUserPosition.setText(myTeam.getRank() + "");
            return;
        }

        String mySubgroup = ProfileSessionHelper.getInstance().getRetrieveRes().getSubgroup();

        // When the profile has no subgroup, whether null or empty, the row shows a notice and
        // clears the points and rank.
        if (mySubgroup == null) {
            tvUserName.setText("You don't belong to any team");
            tvUserPoint.setText("");
            tvUserPosition.setText("");
            return;
        }

        if (mySubgroup.isEmpty()) {
            tvUserName.setText("You don't belong to any team");
            tvUserPoint.setText("");
            tvUserPosition.setText("");
            return;
        }

        // The rank is cleared before the search. If no team matches, the rank stays blank, the
        // points keep their earlier value, and the name shows the user's own subgroup. Every
        // compared subgroup is non-null because callTeam filtered them.
        tvUserPosition.setText("");
        for (TopUser user : payload) {
            if (user.getSubgroup().equals(mySubgroup)) {
                TopUser myTeam = user;
                mySubgroup = myTeam.getSubgroup();

                int myScore = (int) myTeam.getScore();
                tvUserPoint.setText(StringUtils.digitizeWithComma(myScore));
                tvUserPosition.setText(myTeam.getRank() + "");
            }
        }
        tvUserName.setText(mySubgroup);
    }

    private void addTabClickListeners(final View tab, final int index) {
        // Each click deselects the previous tab, selects this one and stores it in
        // currentSelectedTab before redrawing the list. Index 1 shows teams, and every other index
        // shows individuals.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelectedTab != null) {
                    currentSelectedTab.setSelected(false);
                }

                tab.setSelected(true);
                currentSelectedTab = tab;

                switch (index) {
                    case 1:
                        // team
                        showTopTeams();
                        break;
                    default:
                        // individual
                        showTopIndividuals();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, it sends a screen view under screenName through the
        // inherited tracker.
        super.onResume();

        // Set screen name.
        mTracker.setScreenName(screenName);

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
