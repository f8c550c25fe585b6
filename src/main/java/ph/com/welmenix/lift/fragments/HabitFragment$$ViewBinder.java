/*
 * Binds a HabitFragment's view fields and string fields from a source view, layered on the
 * BaseFragment binder's own bindings, and returns an unbinder that later clears the view
 * references. Each view is looked up by resource id with findRequiredView and converted to the
 * field's type with castView. The strings are read once from the source's context resources. The
 * nested unbinder runs the base unbind first and then nulls the nine view fields bound here.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class HabitFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.HabitFragment>
    extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Base-class fields are bound first; the returned unbinder is cast to the subclass type so it
    // can be handed back and later clear the fields bound below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The quoted field name goes into the error raised when the id is not found in the source, so
    // a layout lacking any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvHabits'");
    target.rvHabits = finder.castView(view, R.id.rv_list, "field 'rvHabits'");
    view = finder.findRequiredView(source, R.id.ll_empty_state, "field 'llEmptyState'");
    target.llEmptyState = finder.castView(view, R.id.ll_empty_state, "field 'llEmptyState'");
    view = finder.findRequiredView(source, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    target.ivEmptyStateImage = finder.castView(view, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    target.tvEmptyStateTitle = finder.castView(view, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    target.tvEmptyStateDescription = finder.castView(view, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    view = finder.findRequiredView(source, R.id.tv_offline, "field 'tvOffline'");
    target.tvOffline = finder.castView(view, R.id.tv_offline, "field 'tvOffline'");
    // Ids and field names differ here (pb_circular to pbHabit, rv_list to rvHabits, ll_offline
    // below to llNoConnection), so renaming either side means updating both the id and the
    // message.
    view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbHabit'");
    target.pbHabit = finder.castView(view, R.id.pb_circular, "field 'pbHabit'");
    view = finder.findRequiredView(source, R.id.ll_offline, "field 'llNoConnection'");
    target.llNoConnection = finder.castView(view, R.id.ll_offline, "field 'llNoConnection'");
    // The strings are plain values copied into the target once; unlike the views they are not
    // cleared on unbind.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.habitTitle = res.getString(R.string.label_habit);
    target.noHabitFeatureTitle = res.getString(R.string.label_no_habits_feature);
    target.noHabitTitle = res.getString(R.string.label_no_habits);
    target.featureNotAvailableDesc = res.getString(R.string.label_no_habit_feature_description);
    target.noHabitDesc = res.getString(R.string.label_no_habit_description);
    target.offline = res.getString(R.string.label_offline_habit);
    target.offlineViewingDetails = res.getString(R.string.label_offline_habit_details);
    target.offlineTitle = res.getString(R.string.title_offline);
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder so that unbind can also clear this fragment's view fields, not
   * just the base ones.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.HabitFragment>
      extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base fields are cleared before this fragment's views; the eight string fields keep their
     * values.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.srlRefresh = null;
      target.rvHabits = null;
      target.llEmptyState = null;
      target.ivEmptyStateImage = null;
      target.tvEmptyStateTitle = null;
      target.tvEmptyStateDescription = null;
      target.tvOffline = null;
      target.pbHabit = null;
      target.llNoConnection = null;
    }
  }
}
