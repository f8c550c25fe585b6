/*
 * Generated ButterKnife binder that wires the profile fragment's views, click handler, colour and
 * strings onto the fragment's fields. bind lets the parent binder run first, then looks up each
 * required view by id and casts it into the matching field. It hooks the points row to
 * openPointsBreakdown and finally reads resources from the source's context. The inner unbinder
 * keeps the one clicked view so unbind can detach its listener. It also clears the view fields
 * after the parent's cleanup.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class ProfileFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.ProfileFragment> extends ph.com.welmenix.lift.fragments.BaseRetrieveStatFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binds its own fields first. The cast relies on the unbinder being built by the
    // createUnbinder override below, which returns this subclass type.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id. The
    // later castView reports the same description if the view is of the wrong type.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tv_update_date, "field 'tvUpdateDate'");
    target.tvUpdateDate = finder.castView(view, R.id.tv_update_date, "field 'tvUpdateDate'");
    view = finder.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage'");
    target.ivUserImage = finder.castView(view, R.id.iv_user_image, "field 'ivUserImage'");
    view = finder.findRequiredView(source, R.id.rv_mini_badges, "field 'rvMiniBadges'");
    target.rvMiniBadges = finder.castView(view, R.id.rv_mini_badges, "field 'rvMiniBadges'");
    view = finder.findRequiredView(source, R.id.rv_health_info, "field 'rvHealthInfo'");
    target.rvHealthInfo = finder.castView(view, R.id.rv_health_info, "field 'rvHealthInfo'");
    view = finder.findRequiredView(source, R.id.rv_step_profile, "field 'rvStepProfile'");
    target.rvStepProfile = finder.castView(view, R.id.rv_step_profile, "field 'rvStepProfile'");
    view = finder.findRequiredView(source, R.id.rv_team_profile, "field 'rvTeamProfile'");
    target.rvTeamProfile = finder.castView(view, R.id.rv_team_profile, "field 'rvTeamProfile'");
    view = finder.findRequiredView(source, R.id.rv_settings, "field 'rvSettings'");
    target.rvSettings = finder.castView(view, R.id.rv_settings, "field 'rvSettings'");
    // The points row is only clicked, never stored on the fragment, so the unbinder keeps it to
    // clear the listener later.
    view = finder.findRequiredView(source, R.id.ll_points, "method 'openPointsBreakdown'");
    unbinder.llPointsView = view;
    // The debouncing listener drops rapid repeat clicks so a double tap cannot open the breakdown
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openPointsBreakdown();
      }
    });
    // Colour and strings come from the source's context after all views are bound. The theme is
    // passed so the colour resolves against the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Read by the fragment's setupToolbar to tint the toolbar title and action text.
    target.toolbarTextColor = Utils.getColor(res, theme, R.color.colorPrimary);
    target.title = res.getString(R.string.title_health_profile);
    target.edit = res.getString(R.string.label_edit);
    target.keyHeight = res.getString(R.string.key_height);
    target.keyWeight = res.getString(R.string.key_weight);
    target.keyGlucose = res.getString(R.string.key_glucose);
    target.keyBloodPressure = res.getString(R.string.key_blood_pressure);
    target.categoryName = res.getString(R.string.value_category_pofile);
    target.screenName = res.getString(R.string.screen_profile);
    target.viewMyTeam = res.getString(R.string.label_view_my_team);
    target.viewAllTeams = res.getString(R.string.label_view_all_teams);
    target.shealthPermission = res.getString(R.string.label_settings_permission);
    target.feedback = res.getString(R.string.label_settings_feedback);
    target.logout = res.getString(R.string.label_settings_logout);
    target.noHealthProfile = res.getString(R.string.label_empty_state_health);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Extends the parent unbinder so parent fields are released along with this class's fields.
   */
  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.ProfileFragment> extends ph.com.welmenix.lift.fragments.BaseRetrieveStatFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can remove the click listener set during bind.
     */
    View llPointsView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Parent cleanup runs before this class clears its own view fields. Resource strings and the
      // colour are left as they are.
      super.unbind(target);
      target.srlRefresh = null;
      target.tvUsername = null;
      target.tvCompany = null;
      target.tvGender = null;
      target.tvAge = null;
      target.tvPoints = null;
      target.tvUpdateDate = null;
      target.ivUserImage = null;
      target.rvMiniBadges = null;
      target.rvHealthInfo = null;
      target.rvStepProfile = null;
      target.rvTeamProfile = null;
      target.rvSettings = null;

      // Detaching the listener stops the points row from keeping a reference back to the fragment
      // after unbinding.
      llPointsView.setOnClickListener(null);
    }
  }
}
