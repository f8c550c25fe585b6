/*
 * Looks up the twelve views a goal row needs in the source, by id, casts each one and assigns it
 * to the matching field of the goal holder. It also reads the label_fetching_data string from the
 * source's context resources. The returned Unbinder sets only the view fields back to null and
 * leaves the string in place. Unbinding works once; a repeated call throws.
 */
package ph.com.welmenix.lift.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import ph.com.welmenix.lift.R;

public class GoalRecyclerViewAdapter$GoalViewHolder$$ViewBinder<T extends GoalRecyclerViewAdapter.GoalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built first so it captures the target whose fields it will later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails, naming the quoted field, if the layout lacks that id. castView
    // converts the result to the field's type, for example ProgressBar for pbGoal.
    view = finder.findRequiredView(source, R.id.rl_main_goal_holder, "field 'rlMainGoalHolder'");
    target.rlMainGoalHolder = finder.castView(view, R.id.rl_main_goal_holder, "field 'rlMainGoalHolder'");
    view = finder.findRequiredView(source, R.id.iv_goal_icon, "field 'ivGoalIcon'");
    target.ivGoalIcon = finder.castView(view, R.id.iv_goal_icon, "field 'ivGoalIcon'");
    view = finder.findRequiredView(source, R.id.tv_goal_title, "field 'tvGoalTitle'");
    target.tvGoalTitle = finder.castView(view, R.id.tv_goal_title, "field 'tvGoalTitle'");
    view = finder.findRequiredView(source, R.id.tv_goal_points, "field 'tvGoalPoints'");
    target.tvGoalPoints = finder.castView(view, R.id.tv_goal_points, "field 'tvGoalPoints'");
    view = finder.findRequiredView(source, R.id.pb_goal, "field 'pbGoal'");
    target.pbGoal = finder.castView(view, R.id.pb_goal, "field 'pbGoal'");
    view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurrProgress'");
    target.tvCurrProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurrProgress'");
    view = finder.findRequiredView(source, R.id.tv_req_progress, "field 'tvReqProgress'");
    target.tvReqProgress = finder.castView(view, R.id.tv_req_progress, "field 'tvReqProgress'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'");
    target.tvStartDate = finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.rl_badge_qr, "field 'rl_QRBadge'");
    target.rl_QRBadge = finder.castView(view, R.id.rl_badge_qr, "field 'rl_QRBadge'");
    view = finder.findRequiredView(source, R.id.iv_qr_badge, "field 'ivQRBadge'");
    target.ivQRBadge = finder.castView(view, R.id.iv_qr_badge, "field 'ivQRBadge'");
    // The string is not a view, so it is read directly from the resources of the context that
    // finder derives from the source.
    target.fetchingData = finder.getContext(source).getResources().getString(R.string.label_fetching_data);
    return unbinder;
  }

  /**
   * A protected factory lets a subclass binder return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GoalRecyclerViewAdapter.GoalViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the twelve view fields assigned in bind. fetchingData is not touched here.
     */
    protected void unbind(T target) {
      target.rlMainGoalHolder = null;
      target.ivGoalIcon = null;
      target.tvGoalTitle = null;
      target.tvGoalPoints = null;
      target.pbGoal = null;
      target.tvCurrProgress = null;
      target.tvReqProgress = null;
      target.llProgress = null;
      target.tvStartDate = null;
      target.tvEndDate = null;
      target.rl_QRBadge = null;
      target.ivQRBadge = null;
    }
  }
}
