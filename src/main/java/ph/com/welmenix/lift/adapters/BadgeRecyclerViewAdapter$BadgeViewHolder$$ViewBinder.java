/*
 * Binds the single badge image of a BadgeViewHolder by id, failing with the field name if the
 * layout lacks it, and returns an unbinder that clears the field.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class BadgeRecyclerViewAdapter$BadgeViewHolder$$ViewBinder<T extends BadgeRecyclerViewAdapter.BadgeViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // The unbinder only keeps the holder. If the required view is missing, bind throws before
      // the unbinder is returned.
      Unbinder unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
      target.ivBadge = finder.castView(view, R.id.iv_badge, "field 'ivBadge'");
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BadgeRecyclerViewAdapter.BadgeViewHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * target is nulled after clearing, so a second unbind throws IllegalStateException.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.ivBadge = null;
      }
    }
  }
