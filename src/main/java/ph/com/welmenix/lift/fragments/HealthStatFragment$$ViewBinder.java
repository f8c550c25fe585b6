/*
 * Binds the views and colors a HealthStatFragment uses, on top of what the BaseFragment binder
 * binds, and clears them again on unbind. bind lets the parent binder run first and keeps the
 * unbinder it returns. It then looks up each view id in the source, casts the view to the field's
 * type and stores it on the target, and finally resolves two colors through the source's context.
 * The unbinder from createUnbinder later nulls those view fields after the parent has cleared its
 * own.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ph.com.welmenix.lift.R;

public class HealthStatFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.HealthStatFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds because super.bind builds its unbinder through createUnbinder, which this
    // class overrides to return InnerUnbinder; the parent's fields are bound before any of the
    // ones below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error. castView then checks the view against the field's declared type, so a
    // layout change that swaps a view class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_tab_daily, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_daily, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_weekly, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_weekly, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_monthly, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_monthly, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_yearly, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_yearly, "field 'tvTab4'");
    view = finder.findRequiredView(source, R.id.rl_tab_daily, "field 'rlTab1'");
    target.rlTab1 = finder.castView(view, R.id.rl_tab_daily, "field 'rlTab1'");
    view = finder.findRequiredView(source, R.id.rl_tab_weekly, "field 'rlTab2'");
    target.rlTab2 = finder.castView(view, R.id.rl_tab_weekly, "field 'rlTab2'");
    view = finder.findRequiredView(source, R.id.rl_tab_monthly, "field 'rlTab3'");
    target.rlTab3 = finder.castView(view, R.id.rl_tab_monthly, "field 'rlTab3'");
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'llTabs'");
    target.llTabs = finder.castView(view, R.id.ll_tabs, "field 'llTabs'");
    view = finder.findRequiredView(source, R.id.view_tab_divider_1, "field 'tabDivider1'");
    // The divider fields are declared as plain View, so the found view is stored without a cast.
    target.tabDivider1 = view;
    view = finder.findRequiredView(source, R.id.view_tab_divider_2, "field 'tabDivider2'");
    target.tabDivider2 = view;
    view = finder.findRequiredView(source, R.id.view_tab_divider_3, "field 'tabDivider3'");
    target.tabDivider3 = view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_current_health, "field 'tvCurrentHealth'");
    target.tvCurrentHealth = finder.castView(view, R.id.tv_current_health, "field 'tvCurrentHealth'");
    view = finder.findRequiredView(source, R.id.tv_ideal_health, "field 'tvIdealHealth'");
    target.tvIdealHealth = finder.castView(view, R.id.tv_ideal_health, "field 'tvIdealHealth'");
    view = finder.findRequiredView(source, R.id.tv_current_health_value, "field 'tvCurrentHealthValue'");
    target.tvCurrentHealthValue = finder.castView(view, R.id.tv_current_health_value, "field 'tvCurrentHealthValue'");
    view = finder.findRequiredView(source, R.id.tv_ideal_health_value, "field 'tvIdealHealthValue'");
    target.tvIdealHealthValue = finder.castView(view, R.id.tv_ideal_health_value, "field 'tvIdealHealthValue'");
    view = finder.findRequiredView(source, R.id.ll_current_health, "field 'llCurrentHealth'");
    target.llCurrentHealth = finder.castView(view, R.id.ll_current_health, "field 'llCurrentHealth'");
    view = finder.findRequiredView(source, R.id.ll_ideal_health, "field 'llIdealHealth'");
    target.llIdealHealth = finder.castView(view, R.id.ll_ideal_health, "field 'llIdealHealth'");
    view = finder.findRequiredView(source, R.id.tv_yAxis, "field 'tvYaxis'");
    target.tvYaxis = finder.castView(view, R.id.tv_yAxis, "field 'tvYaxis'");
    view = finder.findRequiredView(source, R.id.pb_loader, "field 'pbLoader'");
    target.pbLoader = finder.castView(view, R.id.pb_loader, "field 'pbLoader'");
    view = finder.findRequiredView(source, R.id.tv_view_record, "field 'tvViewRecord'");
    target.tvViewRecord = finder.castView(view, R.id.tv_view_record, "field 'tvViewRecord'");
    view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.chart, "field 'lineChart'");
    // The two colors are read through the source's resources and theme and stored as int values,
    // so unbind has nothing to clear for them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.transparentColor = Utils.getColor(res, theme, android.R.color.transparent);
    target.colorAccent = Utils.getColor(res, theme, R.color.colorAccent);
    return unbinder;
  }

  /**
   * Overriding this makes super.bind hand back the subclass unbinder, which is what the cast at
   * the top of bind depends on.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Unbinder for this fragment type; it chains to the parent's unbinder so the base fields are
   * cleared as well as the ones bound here.
   */
  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.HealthStatFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent's fields are cleared first, then the ones bound here; transparentColor and
      // colorAccent are primitives and keep their values.
      super.unbind(target);

      // Nulling each view field drops the fragment's references to the destroyed view tree; any
      // code that reads these fields after unbind gets null.
      target.tvTab1 = null;
      target.tvTab2 = null;
      target.tvTab3 = null;
      target.tvTab4 = null;
      target.rlTab1 = null;
      target.rlTab2 = null;
      target.rlTab3 = null;
      target.llTabs = null;
      target.tabDivider1 = null;
      target.tabDivider2 = null;
      target.tabDivider3 = null;
      target.tvMonth = null;
      target.tvCurrentHealth = null;
      target.tvIdealHealth = null;
      target.tvCurrentHealthValue = null;
      target.tvIdealHealthValue = null;
      target.llCurrentHealth = null;
      target.llIdealHealth = null;
      target.tvYaxis = null;
      target.pbLoader = null;
      target.tvViewRecord = null;
      target.lineChart = null;
    }
  }
}
