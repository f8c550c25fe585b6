/*
 * Generated ButterKnife binder for the record-list screen, built on the base fragment's binder.
 * The base bindings run first, then the list's header texts, record list, refresh layout, spinner
 * and offline panel are looked up and assigned. The date and weight labels are then resolved. Its
 * unbinder clears the base fields first, then this screen's views.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class HealthRecordListFragment$$ViewBinder<T extends HealthRecordListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder's result is reused and cast to this class's unbinder type, so one unbinder
    // covers both levels.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_keys, "field 'tvKeys'");
    target.tvKeys = finder.castView(view, R.id.tv_keys, "field 'tvKeys'");
    view = finder.findRequiredView(source, R.id.tv_values, "field 'tvValues'");
    target.tvValues = finder.castView(view, R.id.tv_values, "field 'tvValues'");
    view = finder.findRequiredView(source, R.id.rv_records, "field 'rvRecords'");
    target.rvRecords = finder.castView(view, R.id.rv_records, "field 'rvRecords'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbCircular'");
    target.pbCircular = finder.castView(view, R.id.pb_circular, "field 'pbCircular'");
    view = finder.findRequiredView(source, R.id.ll_offline, "field 'llOfflineState'");
    target.llOfflineState = finder.castView(view, R.id.ll_offline, "field 'llOfflineState'");
    // Labels come from the source's context resources and are not cleared on unbind.
    Resources res = finder.getContext(source).getResources();
    target.labelDate = res.getString(R.string.label_date);
    target.labelWeight = res.getString(R.string.label_weight_value);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HealthRecordListFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared before this class's own view fields.
      super.unbind(target);
      target.tvKeys = null;
      target.tvValues = null;
      target.rvRecords = null;
      target.srlRefresh = null;
      target.pbCircular = null;
      target.llOfflineState = null;
    }
  }
}
