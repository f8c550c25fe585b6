/*
 * Binds GoalsFragment's views, color and strings, and clears its views on unbind. bind lets the
 * parent binder run first and keeps the unbinder it returns, then finds each required view by id
 * in source, casts it into the matching target field, and reads the primary color and the screen's
 * strings from the resources of the source's context. createUnbinder supplies the InnerUnbinder
 * subclass, whose unbind runs the parent's unbind and then nulls the view fields.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class GoalsFragment$$ViewBinder<T extends GoalsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent's bind must return an InnerUnbinder for this cast to hold; the same object is
    // returned at the end, so one unbind clears both levels.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the fragment's layout; castView then casts the found view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rv_goals, "field 'rvGoals'");
    target.rvGoals = finder.castView(view, R.id.rv_goals, "field 'rvGoals'");
    view = finder.findRequiredView(source, R.id.ll_empty_state, "field 'llEmptyState'");
    target.llEmptyState = finder.castView(view, R.id.ll_empty_state, "field 'llEmptyState'");
    view = finder.findRequiredView(source, R.id.pb_goal_circular, "field 'pbGoalCircular'");
    target.pbGoalCircular = finder.castView(view, R.id.pb_goal_circular, "field 'pbGoalCircular'");
    view = finder.findRequiredView(source, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    target.ivEmptyStateImage = finder.castView(view, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    target.tvEmptyStateTitle = finder.castView(view, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    target.tvEmptyStateDescription = finder.castView(view, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    // Id and field name differ here: tabs_two fills llTabActiveness, tv_tab_1 fills the active tab
    // and tv_tab_2 the past tab.
    view = finder.findRequiredView(source, R.id.tabs_two, "field 'llTabActiveness'");
    target.llTabActiveness = finder.castView(view, R.id.tabs_two, "field 'llTabActiveness'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTabActive'");
    target.tvTabActive = finder.castView(view, R.id.tv_tab_1, "field 'tvTabActive'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTabPast'");
    target.tvTabPast = finder.castView(view, R.id.tv_tab_2, "field 'tvTabPast'");
    // The theme is passed to getColor along with the resources so that a themed color resource
    // resolves.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.labelGoal = res.getString(R.string.label_goals);
    target.categoryGoal = res.getString(R.string.value_category_goal);
    target.categoryEvent = res.getString(R.string.value_category_events);
    target.screenName = res.getString(R.string.screen_goal);
    target.dialogDesc = res.getString(R.string.label_dialog_description);
    target.noGoals = res.getString(R.string.label_no_goals);
    target.noGoalsDesc = res.getString(R.string.label_no_goals_description);
    target.tabActive = res.getString(R.string.label_tab_active);
    target.tabPast = res.getString(R.string.label_tab_past);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GoalsFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Only view fields are nulled, after the parent's unbind, so the fragment holds no views once
     * unbound; the color and string fields keep their values.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.srlRefresh = null;
      target.rvGoals = null;
      target.llEmptyState = null;
      target.pbGoalCircular = null;
      target.ivEmptyStateImage = null;
      target.tvEmptyStateTitle = null;
      target.tvEmptyStateDescription = null;
      target.llTabActiveness = null;
      target.tvTabActive = null;
      target.tvTabPast = null;
    }
  }
}
