/*
 * Binds the four views of a full badge row onto a BadgeViewHolder and returns an unbinder that
 * nulls them again. Each lookup is required, so a layout missing any of the ids fails at bind time
 * with a message naming the field. No listeners are set here, so unbinding only clears fields.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class BadgeFullRecyclerView$BadgeViewHolder$$ViewBinder<T extends BadgeFullRecyclerView.BadgeViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // The unbinder is created before the lookups and holds only the holder. If a required view
      // is missing, bind throws and the unbinder is never returned.
      Unbinder unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
      target.ivBadge = finder.castView(view, R.id.iv_badge, "field 'ivBadge'");
      view = finder.findRequiredView(source, R.id.tv_badge_title, "field 'tvBadgeTitle'");
      target.tvBadgeTitle = finder.castView(view, R.id.tv_badge_title, "field 'tvBadgeTitle'");
      view = finder.findRequiredView(source, R.id.tv_badge_desc, "field 'tvBadgeDesc'");
      target.tvBadgeDesc = finder.castView(view, R.id.tv_badge_desc, "field 'tvBadgeDesc'");
      view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
      target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BadgeFullRecyclerView.BadgeViewHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * target is nulled after clearing, so calling unbind twice throws instead of touching the
       * holder again.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.ivBadge = null;
        target.tvBadgeTitle = null;
        target.tvBadgeDesc = null;
        target.tvDate = null;
      }
    }
  }
