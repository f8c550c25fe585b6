/*
 * Fills an EventsFragment's view and string fields from its layout and resources, and clears the
 * view fields again on unbind. bind lets the parent binder handle its own fields first, then looks
 * up each required view by id, casts it to the field's type and stores it, and finally reads three
 * strings from the context's resources. createUnbinder supplies the nested unbinder, whose unbind
 * runs the parent's cleanup before nulling the seven view fields.
 */
package ph.com.welmenix.lift.fragments;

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

import ph.com.welmenix.lift.R;

public class EventsFragment$$ViewBinder<T extends EventsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the parent's bind returns the object built by createUnbinder below;
    // the parent's fields are bound before this class's.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
    target.srlRefresh = finder.castView(view, R.id.srl_refresh, "field 'srlRefresh'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvEvents'");
    target.rvEvents = finder.castView(view, R.id.rv_list, "field 'rvEvents'");
    view = finder.findRequiredView(source, R.id.ll_empty_state, "field 'llEmptyState'");
    target.llEmptyState = finder.castView(view, R.id.ll_empty_state, "field 'llEmptyState'");
    view = finder.findRequiredView(source, R.id.pb_circular, "field 'pbEvent'");
    target.pbEvent = finder.castView(view, R.id.pb_circular, "field 'pbEvent'");
    view = finder.findRequiredView(source, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    target.ivEmptyStateImage = finder.castView(view, R.id.iv_empty_state_image, "field 'ivEmptyStateImage'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    target.tvEmptyStateTitle = finder.castView(view, R.id.tv_empty_state_title, "field 'tvEmptyStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    target.tvEmptyStateDescription = finder.castView(view, R.id.tv_empty_state_description, "field 'tvEmptyStateDescription'");
    // The strings come from the resources of the source's context, and unbind leaves them in
    // place, unlike the views.
    Resources res = finder.getContext(source).getResources();
    target.noEvents = res.getString(R.string.label_no_events);
    target.noEventsDesc = res.getString(R.string.label_no_events_description);
    target.titleEvents = res.getString(R.string.label_events);
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventsFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.srlRefresh = null;
      target.rvEvents = null;
      target.llEmptyState = null;
      target.pbEvent = null;
      target.ivEmptyStateImage = null;
      target.tvEmptyStateTitle = null;
      target.tvEmptyStateDescription = null;
    }
  }
}
