/*
 * Looks up each view the event row needs in the source, by resource id, and stores it, cast to the
 * field's type, in the matching field of the event holder. The Unbinder that bind returns later
 * sets those same seven fields back to null. bind has to run before unbind. The unbinder can clear
 * the fields only once, because it drops its reference to the holder after the first call.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class EventRecyclerViewAdapter$EventViewHolder$$ViewBinder<T extends EventRecyclerViewAdapter.EventViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target whose fields it
    // will later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // missing from the layout. castView then converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.rl_event_holder, "field 'rlEventHolder'");
    target.rlEventHolder = finder.castView(view, R.id.rl_event_holder, "field 'rlEventHolder'");
    view = finder.findRequiredView(source, R.id.iv_event_image, "field 'ivEventImage'");
    target.ivEventImage = finder.castView(view, R.id.iv_event_image, "field 'ivEventImage'");
    view = finder.findRequiredView(source, R.id.tv_event_title, "field 'tvEventTitle'");
    target.tvEventTitle = finder.castView(view, R.id.tv_event_title, "field 'tvEventTitle'");
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'tvEventDate'");
    target.tvEventDate = finder.castView(view, R.id.tv_event_date, "field 'tvEventDate'");
    view = finder.findRequiredView(source, R.id.rl_badge_qr, "field 'rl_QRBadge'");
    target.rl_QRBadge = finder.castView(view, R.id.rl_badge_qr, "field 'rl_QRBadge'");
    view = finder.findRequiredView(source, R.id.iv_qr_badge, "field 'ivQRBadge'");
    target.ivQRBadge = finder.castView(view, R.id.iv_qr_badge, "field 'ivQRBadge'");
    view = finder.findRequiredView(source, R.id.tv_event_points, "field 'tvEventPoints'");
    target.tvEventPoints = finder.castView(view, R.id.tv_event_points, "field 'tvEventPoints'");
    return unbinder;
  }

  /**
   * A protected factory lets a subclass binder return an unbinder that also clears fields of its
   * own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EventRecyclerViewAdapter.EventViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as a "still bound" flag: it is null after the first unbind,
      // so a second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields that bind assigned, so the holder stops referencing the
     * row's views.
     */
    protected void unbind(T target) {
      target.rlEventHolder = null;
      target.ivEventImage = null;
      target.tvEventTitle = null;
      target.tvEventDate = null;
      target.rl_QRBadge = null;
      target.ivQRBadge = null;
      target.tvEventPoints = null;
    }
  }
}
