/*
 * Connects GoalDetailFragment's view fields to the views in its layout, fills its color and string
 * fields from resources, and clears the view fields again on unbind. bind first lets the parent
 * binder handle the inherited fields. It then looks up each required view by id in source, casts
 * it to the field's type and assigns it. After the views, it reads one theme-aware color and ten
 * strings from the Context of source. createUnbinder supplies InnerUnbinder, whose unbind runs the
 * parent's cleanup and then sets to null every view field that bind assigned, leaving the color
 * and string fields as they are.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

/**
 * The type parameter lets a subclass of GoalDetailFragment reuse this binder. Every assignment
 * writes straight to a package-visible field of target, so those fields must stay non-private.
 */
public class GoalDetailFragment$$ViewBinder<T extends GoalDetailFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent binds the inherited fields and returns the unbinder. The cast expects that object
    // to be this class's InnerUnbinder, which createUnbinder below provides, so that unbinding
    // also reaches the fields set here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is not found in
    // source. A layout missing any of these views therefore breaks binding at once instead of
    // leaving a null field. leaderboardLayout is typed as a plain View, so no cast follows.
    view = finder.findRequiredView(source, R.id.rl_leaderboard, "field 'leaderboardLayout'");
    target.leaderboardLayout = view;
    view = finder.findRequiredView(source, R.id.rv_top_10, "field 'rvTopTen'");
    // castView checks the found view against the field's declared type, here RecyclerView, and
    // fails with the same field description when the type does not match.
    target.rvTopTen = finder.castView(view, R.id.rv_top_10, "field 'rvTopTen'");
    view = finder.findRequiredView(source, R.id.iv_goal_icon, "field 'ivImageIcon'");
    target.ivImageIcon = finder.castView(view, R.id.iv_goal_icon, "field 'ivImageIcon'");
    view = finder.findRequiredView(source, R.id.tv_goal_title, "field 'tvGoalTitle'");
    target.tvGoalTitle = finder.castView(view, R.id.tv_goal_title, "field 'tvGoalTitle'");
    view = finder.findRequiredView(source, R.id.tv_goal_points, "field 'tvGoalPoints'");
    target.tvGoalPoints = finder.castView(view, R.id.tv_goal_points, "field 'tvGoalPoints'");
    view = finder.findRequiredView(source, R.id.rv_tags, "field 'rvTags'");
    target.rvTags = finder.castView(view, R.id.rv_tags, "field 'rvTags'");
    view = finder.findRequiredView(source, R.id.tv_goal_description, "field 'tvGoalDescription'");
    target.tvGoalDescription = finder.castView(view, R.id.tv_goal_description, "field 'tvGoalDescription'");
    view = finder.findRequiredView(source, R.id.ll_team_layout, "field 'llTeamLayout'");
    target.llTeamLayout = finder.castView(view, R.id.ll_team_layout, "field 'llTeamLayout'");
    view = finder.findRequiredView(source, R.id.pb_team_goal, "field 'pbTeamGoal'");
    target.pbTeamGoal = finder.castView(view, R.id.pb_team_goal, "field 'pbTeamGoal'");
    view = finder.findRequiredView(source, R.id.tv_team_progress, "field 'tvTeamProgress'");
    target.tvTeamProgress = finder.castView(view, R.id.tv_team_progress, "field 'tvTeamProgress'");
    view = finder.findRequiredView(source, R.id.tv_team_req, "field 'tvTeamReq'");
    target.tvTeamReq = finder.castView(view, R.id.tv_team_req, "field 'tvTeamReq'");
    view = finder.findRequiredView(source, R.id.pb_goal, "field 'pbGoal'");
    target.pbGoal = finder.castView(view, R.id.pb_goal, "field 'pbGoal'");
    view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrProgress'");
    target.tvCurrProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurrProgress'");
    view = finder.findRequiredView(source, R.id.tv_req_progress, "field 'tvReqProgress'");
    target.tvReqProgress = finder.castView(view, R.id.tv_req_progress, "field 'tvReqProgress'");
    view = finder.findRequiredView(source, R.id.tv_starting_date, "field 'tvStartingDate'");
    target.tvStartingDate = finder.castView(view, R.id.tv_starting_date, "field 'tvStartingDate'");
    view = finder.findRequiredView(source, R.id.tv_ending_date, "field 'tvEndingDate'");
    target.tvEndingDate = finder.castView(view, R.id.tv_ending_date, "field 'tvEndingDate'");
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvUserPosition'");
    target.tvUserPosition = finder.castView(view, R.id.tv_position, "field 'tvUserPosition'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_point, "field 'tvUserPoint'");
    target.tvUserPoint = finder.castView(view, R.id.tv_user_point, "field 'tvUserPoint'");
    view = finder.findRequiredView(source, R.id.tab_leaderboard, "field 'tabLeaderboard'");
    target.tabLeaderboard = finder.castView(view, R.id.tab_leaderboard, "field 'tabLeaderboard'");
    view = finder.findRequiredView(source, R.id.tv_leaderboard, "field 'tvLeaderBoard'");
    target.tvLeaderBoard = finder.castView(view, R.id.tv_leaderboard, "field 'tvLeaderBoard'");
    view = finder.findRequiredView(source, R.id.tabs_two, "field 'llTabLeaderboard'");
    target.llTabLeaderboard = finder.castView(view, R.id.tabs_two, "field 'llTabLeaderboard'");
    view = finder.findRequiredView(source, R.id.view_tab_divider, "field 'vTabDivider'");
    // vTabDivider is typed View, like leaderboardLayout, so it is assigned without castView.
    target.vTabDivider = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTabIndividual'");
    target.tvTabIndividual = finder.castView(view, R.id.tv_tab_1, "field 'tvTabIndividual'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTabTeam'");
    target.tvTabTeam = finder.castView(view, R.id.tv_tab_2, "field 'tvTabTeam'");
    view = finder.findRequiredView(source, R.id.tv_as_of, "field 'tvAsOf'");
    target.tvAsOf = finder.castView(view, R.id.tv_as_of, "field 'tvAsOf'");
    view = finder.findRequiredView(source, R.id.tv_top10, "field 'tvTop10'");
    target.tvTop10 = finder.castView(view, R.id.tv_top10, "field 'tvTop10'");
    view = finder.findRequiredView(source, R.id.tv_your_rank, "field 'tvYourRank'");
    target.tvYourRank = finder.castView(view, R.id.tv_your_rank, "field 'tvYourRank'");
    view = finder.findRequiredView(source, R.id.ll_leaderboard_empty, "field 'llLeaderboardEmpty'");
    target.llLeaderboardEmpty = finder.castView(view, R.id.ll_leaderboard_empty, "field 'llLeaderboardEmpty'");
    view = finder.findRequiredView(source, R.id.ll_holder_your_position, "field 'llHolderYourPosition'");
    target.llHolderYourPosition = finder.castView(view, R.id.ll_holder_your_position, "field 'llHolderYourPosition'");

    // Resource values are read only after every view has been found, using the Context of source.
    // The theme is passed along so that colorPrimary resolves against the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.defColor = Utils.getColor(res, theme, R.color.colorPrimary);
    // These are plain string lookups with no format arguments. The fragment uses them as the
    // analytics screen and category names and as the leaderboard labels it switches between.
    target.screenName = res.getString(R.string.screen_goal);
    target.categorySpecificGoal = res.getString(R.string.value_category_goal_detail);
    target.categorySpecificEvent = res.getString(R.string.value_category_events_detail);
    target.categoryLeaderBoard = res.getString(R.string.value_category_leaderboard);
    target.lbTop10 = res.getString(R.string.label_top_10);
    target.lbTopTeams = res.getString(R.string.label_top_teams);
    target.lbYourRank = res.getString(R.string.label_your_rank);
    target.lbYourTeamRank = res.getString(R.string.label_your_team_rank);
    target.lbTab1 = res.getString(R.string.label_individual);
    target.lbTab2 = res.getString(R.string.label_team);
    // The caller keeps this object so it can later undo the binding through unbind.
    return unbinder;
  }

  /**
   * Returns this class's unbinder rather than the parent's, so that unbinding also clears the
   * fields bound in this class.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GoalDetailFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's cleanup runs first. Then each view reference set in bind is dropped, so the
     * fragment holds no views after they are released. The color and string fields are left
     * untouched because they hold no views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.leaderboardLayout = null;
      target.rvTopTen = null;
      target.ivImageIcon = null;
      target.tvGoalTitle = null;
      target.tvGoalPoints = null;
      target.rvTags = null;
      target.tvGoalDescription = null;
      target.llTeamLayout = null;
      target.pbTeamGoal = null;
      target.tvTeamProgress = null;
      target.tvTeamReq = null;
      target.pbGoal = null;
      target.tvCurrProgress = null;
      target.tvReqProgress = null;
      target.tvStartingDate = null;
      target.tvEndingDate = null;
      target.ivUserImage = null;
      target.tvUserPosition = null;
      target.tvUserName = null;
      target.tvUserPoint = null;
      target.tabLeaderboard = null;
      target.tvLeaderBoard = null;
      target.llTabLeaderboard = null;
      target.vTabDivider = null;
      target.tvTabIndividual = null;
      target.tvTabTeam = null;
      target.tvAsOf = null;
      target.tvTop10 = null;
      target.tvYourRank = null;
      target.llLeaderboardEmpty = null;
      target.llHolderYourPosition = null;
    }
  }
}
