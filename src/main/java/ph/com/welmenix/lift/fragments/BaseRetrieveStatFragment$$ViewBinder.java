/*
 * Binds the swipe-refresh layout and the empty-state health label into BaseRetrieveStatFragment,
 * after the BaseFragment binder has bound its own fields. The unbinder it creates clears the
 * layout again on unbind.
 */
package ph.com.welmenix.lift.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import ph.com.welmenix.lift.R;

public class BaseRetrieveStatFragment$$ViewBinder<T extends BaseRetrieveStatFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast only works because createUnbinder below returns this class's InnerUnbinder, so the
    // parent's bind hands back that type.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    // The label is read from the context's resources, not from a view, so unbind leaves it set and
    // clears only the layout reference.
    target.noHealthProfile = finder.getContext(source).getResources()
      .getString(R.string.label_empty_state_health);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseRetrieveStatFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.srlRefresh = null;
    }
  }
}
