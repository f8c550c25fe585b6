/*
 * Binds the seven views of a classroom row onto a ClassroomViewHolder: the clickable container,
 * cover image, points, title, description, category icon and tag layout. Every lookup is required,
 * so bind throws at the first id the layout lacks, with the field name in the message. The
 * returned unbinder only nulls these fields, because the row click is added by the adapter, not
 * here.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class ClassroomRecyclerViewAdapter$ClassroomViewHolder$$ViewBinder<T extends ClassroomRecyclerViewAdapter.ClassroomViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
      // The unbinder holds the target from the start. If a lookup throws, it is never returned and
      // there is nothing to clear.
      Unbinder unbinder = createUnbinder(target);
      View view;
      view = finder.findRequiredView(source, R.id.rl_holder, "field 'rlHolder'");
      target.rlHolder = finder.castView(view, R.id.rl_holder, "field 'rlHolder'");
      view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
      target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
      view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
      target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
      view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
      target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
      view = finder.findRequiredView(source, R.id.iv_category, "field 'ivCategory'");
      target.ivCategory = finder.castView(view, R.id.iv_category, "field 'ivCategory'");
      view = finder.findRequiredView(source, R.id.fl_tags, "field 'flTags'");
      target.flTags = finder.castView(view, R.id.fl_tags, "field 'flTags'");
      return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ClassroomRecyclerViewAdapter.ClassroomViewHolder> implements Unbinder {
      private T target;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * Single use: after clearing, target is set to null, so a second call throws
       * IllegalStateException.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      /**
       * Fields are cleared in the same order they were bound, and only fields are cleared, because
       * no listeners were set in bind.
       */
      protected void unbind(T target) {
        target.rlHolder = null;
        target.ivImage = null;
        target.tvPoints = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.ivCategory = null;
        target.flTags = null;
      }
    }
  }
