/*
 * Binds ClassroomFragment's views and string resources from a layout source, building on the base
 * fragment binder so the base bindings happen first. Each view is looked up as required and cast
 * to its field's type, and the six labels are read once from the source's resources. The returned
 * unbinder clears only the view fields, after the base unbinder has run.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class ClassroomFragment$$ViewBinder<T extends ClassroomFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * Overridden so that super.bind creates this subclass's unbinder, which is what makes the cast
   * in bind valid.
   */
  @Override protected ClassroomFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ClassroomFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The base binder binds its own fields and returns the unbinder made by createUnbinder, so it
    // is always an InnerUnbinder of this class.
    ClassroomFragment$$ViewBinder.InnerUnbinder<T> viewBinding = (ClassroomFragment$$ViewBinder.InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView fails the whole bind if an id is absent from the inflated layout, so the
    // layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvClassroom'");
    target.rvClassroom = finder.castView(view, R.id.rv_list, "field 'rvClassroom'");
    view = finder.findRequiredView(source, R.id.ll_empty_state, "field 'llEmptyState'");
    target.llEmptyState = finder.castView(view, R.id.ll_empty_state, "field 'llEmptyState'");
    view = finder.findRequiredView(source, R.id.ll_offline, "field 'llNoConnection'");
    target.llNoConnection = finder.castView(view, R.id.ll_offline, "field 'llNoConnection'");
    view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbClassroom'");
    target.pbClassroom = finder.castView(view, R.id.pb_circular, "field 'pbClassroom'");
    view = finder.findRequiredView(source, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    target.ivEmptyStateImage = finder.castView(view, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    target.tvEmptyStateTitle = finder.castView(view, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    target.tvEmptyStateDescription = finder.castView(view, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    // Strings come from the source's context, so they follow the current locale and configuration
    // at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.noClassroom = res.getString(R.string.label_no_classroom);
    target.noClassroomDesc = res.getString(R.string.label_no_classroom_description);
    target.titleClassroom = res.getString(R.string.label_classroom);
    target.congrats = res.getString(R.string.label_dialog_classroom_congrats);
    target.baseSuccessMsg = res.getString(R.string.label_dialog_success_points);
    target.keepGoing = res.getString(R.string.label_dialog_keep_going);
    return viewBinding;
  }

  protected static class InnerUnbinder<T extends ClassroomFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Calls the base unbind first, then nulls each view field; the string fields keep their values
     * because they hold no view references.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.srlRefresh = null;
      target.rvClassroom = null;
      target.llEmptyState = null;
      target.llNoConnection = null;
      target.pbClassroom = null;
      target.ivEmptyStateImage = null;
      target.tvEmptyStateTitle = null;
      target.tvEmptyStateDescription = null;
    }
  }
}
