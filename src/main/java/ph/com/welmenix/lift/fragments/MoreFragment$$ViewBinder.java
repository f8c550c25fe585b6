/*
 * Binds MoreFragment's recycler view by id and fills five string fields from the resources of the
 * source's context. InnerUnbinder clears only the recycler view and leaves the strings set. Both
 * bind and unbind call the BaseFragment binder first.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MoreFragment$$ViewBinder<T extends MoreFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast matches the InnerUnbinder type that createUnbinder below returns for this target.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, ph.com.welmenix.lift.R.id.rv_more_items, "field 'rvMoreItems'");
    target.rvMoreItems = finder.castView(view, ph.com.welmenix.lift.R.id.rv_more_items, "field 'rvMoreItems'");
    // The strings are read on each bind, so they come from the resources of the context current at
    // that time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.titleMore = res.getString(ph.com.welmenix.lift.R.string.title_more);
    target.labelStats = res.getString(ph.com.welmenix.lift.R.string.label_stats);
    target.labelProfile = res.getString(ph.com.welmenix.lift.R.string.title_health_profile);
    target.categoryName = res.getString(ph.com.welmenix.lift.R.string.value_category_more_button);
    target.screenName = res.getString(ph.com.welmenix.lift.R.string.screen_profile);
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoreFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.rvMoreItems = null;
    }
  }
}
