/*
 * Looks up the nine views that a habit row needs in the given source, casts each one to its
 * field's type and stores it on the holder. It then returns an unbinder that later clears those
 * same nine fields. Each lookup passes a description of the field, which the finder can use to
 * name the field if the view is missing or has the wrong type.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class HabitRecyclerviewAdapter$HabitViewHolder$$ViewBinder<T extends HabitRecyclerviewAdapter.HabitViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through a protected hook, so a subclass can return its own
    // InnerUnbinder that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local variable is reused for every lookup: each view is found first, then cast and
    // assigned before the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.rl_holder, "field 'rlHolder'");
    target.rlHolder = finder.castView(view, R.id.rl_holder, "field 'rlHolder'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.pb_habit, "field 'pbHabit'");
    target.pbHabit = finder.castView(view, R.id.pb_habit, "field 'pbHabit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrProgress'");
    target.tvCurrProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurrProgress'");
    view = finder.findRequiredView(source, R.id.tv_req_progress, "field 'tvReqProgress'");
    target.tvReqProgress = finder.castView(view, R.id.tv_req_progress, "field 'tvReqProgress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the holder until unbind is called. After that the reference is dropped, so the unbinder
   * works only once.
   */
  protected static class InnerUnbinder<T extends HabitRecyclerviewAdapter.HabitViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the nine fields that bind assigns. A field added to bind must also be cleared
     * here, or the holder keeps the old view.
     */
    protected void unbind(T target) {
      target.rlHolder = null;
      target.tvPoints = null;
      target.tvCategory = null;
      target.pbHabit = null;
      target.tvTitle = null;
      target.ivImage = null;
      target.llProgress = null;
      target.tvCurrProgress = null;
      target.tvReqProgress = null;
    }
  }
}
