/*
 * Binds the views, click handlers and string resources that HabitDetailFragment declares, on top
 * of what BaseFragment$$ViewBinder binds, and undoes the view part later. bind looks up each id in
 * the source through the ButterKnife Finder, casts the view to the field's type and stores it on
 * the target. Three of the views also get click listeners that forward to target.onClick.
 * createUnbinder supplies the InnerUnbinder that bind gets back from the base class, and that
 * unbinder keeps the three clickable views so unbind can clear their listeners after the target's
 * fields are set to null.
 */
package ph.com.welmenix.lift.fragments;

import android.content.res.Resources;
import android.view.View;

import ph.com.welmenix.lift.R;

public class HabitDetailFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.HabitDetailFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  /**
   * The base binder runs first so the BaseFragment fields are bound before these. Its result is
   * cast to InnerUnbinder, which only works if the base bind builds its unbinder through the
   * createUnbinder override below. Each findRequiredView fails with an error naming the quoted
   * field when the id is absent from the layout, so every id here must exist in the inflated view.
   */
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.backdrop, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.backdrop, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_habit_description, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_habit_description, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_logging_desc, "field 'tvLogDesc'");
    target.tvLogDesc = finder.castView(view, R.id.tv_logging_desc, "field 'tvLogDesc'");
    view = finder.findRequiredView(source, R.id.tv_start_end_date, "field 'tvStartEndDate'");
    target.tvStartEndDate = finder.castView(view, R.id.tv_start_end_date, "field 'tvStartEndDate'");
    view = finder.findRequiredView(source, R.id.tv_current_progress, "field 'tvCurentProgress'");
    target.tvCurentProgress = finder.castView(view, R.id.tv_current_progress, "field 'tvCurentProgress'");
    view = finder.findRequiredView(source, R.id.tv_req_progress, "field 'tvReqProgress'");
    target.tvReqProgress = finder.castView(view, R.id.tv_req_progress, "field 'tvReqProgress'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_time_period, "field 'tvTimePeriod'");
    target.tvTimePeriod = finder.castView(view, R.id.tv_time_period, "field 'tvTimePeriod'");
    view = finder.findRequiredView(source, R.id.tv_milestones, "field 'tvMilestones'");
    target.tvMilestones = finder.castView(view, R.id.tv_milestones, "field 'tvMilestones'");
    view = finder.findRequiredView(source, R.id.tv_points_per, "field 'tvPointsEarned'");
    target.tvPointsEarned = finder.castView(view, R.id.tv_points_per, "field 'tvPointsEarned'");
    view = finder.findRequiredView(source, R.id.tv_save_disabled, "field 'tvDisabledDesc'");
    target.tvDisabledDesc = finder.castView(view, R.id.tv_save_disabled, "field 'tvDisabledDesc'");
    view = finder.findRequiredView(source, R.id.et_value, "field 'etValue'");
    target.etValue = finder.castView(view, R.id.et_value, "field 'etValue'");
    // The three clickable views are also kept on the unbinder, because unbind sets the target
    // fields to null before it removes the listeners.
    view = finder.findRequiredView(source, R.id.btn_send_streak, "field 'btnStreak' and method 'onClick'");
    target.btnStreak = finder.castView(view, R.id.btn_send_streak, "field 'btnStreak'");
    unbinder.btnStreakView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly. Plus,
    // minus and send all call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'btnAddValue' and method 'onClick'");
    target.btnAddValue = finder.castView(view, R.id.iv_plus, "field 'btnAddValue'");
    unbinder.btnAddValueView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'btnMinus' and method 'onClick'");
    target.btnMinus = finder.castView(view, R.id.iv_minus, "field 'btnMinus'");
    unbinder.btnMinusView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_habit, "field 'pbHabit'");
    target.pbHabit = finder.castView(view, R.id.pb_habit, "field 'pbHabit'");
    view = finder.findRequiredView(source, R.id.cv_habit_streak, "field 'cvHabitStreak'");
    target.cvHabitStreak = finder.castView(view, R.id.cv_habit_streak, "field 'cvHabitStreak'");
    // The field is a plain View, so no cast is needed; the fragment only hands it to
    // BottomSheetBehavior.
    view = finder.findRequiredView(source, R.id.rl_habit_streak, "field 'habitStreaksLayout'");
    target.habitStreaksLayout = view;
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'");
    target.rlInput = finder.castView(view, R.id.rl_input, "field 'rlInput'");
    view = finder.findRequiredView(source, R.id.rl_input_value, "field 'rlInputValue'");
    target.rlInputValue = finder.castView(view, R.id.rl_input_value, "field 'rlInputValue'");
    view = finder.findRequiredView(source, R.id.tv_habit_streak, "field 'tvHabitStreak'");
    target.tvHabitStreak = finder.castView(view, R.id.tv_habit_streak, "field 'tvHabitStreak'");
    // The strings are read once from the source's context at bind time and copied into the
    // target's fields.
    Resources res = finder.getContext(source).getResources();
    target.categoryName = res.getString(R.string.value_category_habit_detail);
    target.strNumericalLog = res.getString(R.string.label_habit_numerical_log);
    target.strBooleanLog = res.getString(R.string.label_habit_yes_no);
    target.congrats = res.getString(R.string.label_dialog_classroom_congrats);
    target.baseSuccessMsg = res.getString(R.string.label_dialog_habit_earned_points);
    target.offlineSaving = res.getString(R.string.label_offline_habit_streak_saving);
    target.offlineTitle = res.getString(R.string.title_offline);
    target.reachedMax = res.getString(R.string.message_reached_max_value);
    return unbinder;
  }

  /**
   * Returning this subclass is what lets bind store the clickable views on the unbinder.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Adds slots for the three views whose click listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.HabitDetailFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder.InnerUnbinder<T> {
    View btnStreakView;

    View btnAddValueView;

    View btnMinusView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent unbinds its fields first. Then each view field of the target is set to null, and
     * last the listeners are cleared through the views kept here, since the target can no longer
     * reach them. The string fields are left as they are.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.ivImage = null;
      target.tvTitle = null;
      target.tvDesc = null;
      target.tvLogDesc = null;
      target.tvStartEndDate = null;
      target.tvCurentProgress = null;
      target.tvReqProgress = null;
      target.tvCategory = null;
      target.tvTimePeriod = null;
      target.tvMilestones = null;
      target.tvPointsEarned = null;
      target.tvDisabledDesc = null;
      target.etValue = null;
      target.btnStreak = null;
      target.btnAddValue = null;
      target.btnMinus = null;
      target.pbHabit = null;
      target.cvHabitStreak = null;
      target.habitStreaksLayout = null;
      target.rlInput = null;
      target.rlInputValue = null;
      target.tvHabitStreak = null;

      btnStreakView.setOnClickListener(null);
      btnAddValueView.setOnClickListener(null);
      btnMinusView.setOnClickListener(null);
    }
  }
}
