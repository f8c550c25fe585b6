/*
 * Binds the points breakdown screen's views and label strings onto the fragment, after letting the
 * parent binder bind its own fields first. bind looks up four required views by id and casts each
 * to its field's type, then reads three strings from the context's resources. The returned
 * unbinder later clears those four view fields, again after the parent unbinder has run.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class PointsBreakdownFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.PointsBreakdownFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binder binds the base fragment's fields and creates the unbinder through
    // createUnbinder below, which is why the cast to InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.tv_keys, "field 'tvKeys'");
    target.tvKeys = finder.castView(view, R.id.tv_keys, "field 'tvKeys'");
    view = finder.findRequiredView(source, R.id.tv_values, "field 'tvValues'");
    target.tvValues = finder.castView(view, R.id.tv_values, "field 'tvValues'");
    view = finder.findRequiredView(source, R.id.rv_records, "field 'rvRecords'");
    target.rvRecords = finder.castView(view, R.id.rv_records, "field 'rvRecords'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    // Strings come from the resources of the context behind source, so they follow the current
    // configuration's locale.
    Resources res = finder.getContext(source).getResources();
    target.labelPointsBreakdown = res.getString(R.string.label_points_breakdown);
    target.labelGoal = res.getString(R.string.label_goal);
    target.labelPoints = res.getString(R.string.label_points);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Called by the parent bind so the unbinder returned to the fragment also clears this class's
    // view fields.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.PointsBreakdownFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent fields are cleared first; only the four view fields are then cleared here,
      // while the label strings keep their values.
      super.unbind(target);
      target.tvKeys = null;
      target.tvValues = null;
      target.rvRecords = null;
      target.srlRefresh = null;
    }
  }
}
