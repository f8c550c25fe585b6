/*
 * Binds a stats fragment's views, colors and strings after the base fragment's bindings, and
 * clears the view references again on unbind. bind first lets the superclass bind its own fields,
 * then looks up each required view by id and casts it into the matching target field. It then
 * reads two colors and two strings from the fragment's resources. The unbinder it returns is the
 * InnerUnbinder made by createUnbinder, which nulls only the view fields.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import ph.com.welmenix.lift.R;

public class TrackerStatFragment$$ViewBinder<T extends ph.com.welmenix.lift.fragments.TrackerStatFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast succeeds only if super.bind returns the unbinder built by createUnbinder below, so
    // the two overrides must stay paired.
    ph.com.welmenix.lift.fragments.TrackerStatFragment$$ViewBinder.InnerUnbinder unbinder = (ph.com.welmenix.lift.fragments.TrackerStatFragment$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // used in that error; every view here is required, so a layout missing any of these ids cannot
    // be bound.
    view = finder.findRequiredView(source, R.id.tv_tab_daily, "field 'tvTabDaily'");
    target.tvTabDaily = finder.castView(view, R.id.tv_tab_daily, "field 'tvTabDaily'");
    view = finder.findRequiredView(source, R.id.tv_tab_weekly, "field 'tvTabWeekly'");
    target.tvTabWeekly = finder.castView(view, R.id.tv_tab_weekly, "field 'tvTabWeekly'");
    view = finder.findRequiredView(source, R.id.tv_tab_monthly, "field 'tvTabMonthly'");
    target.tvTabMonthly = finder.castView(view, R.id.tv_tab_monthly, "field 'tvTabMonthly'");
    view = finder.findRequiredView(source, R.id.tv_tab_yearly, "field 'tvTabYearly'");
    target.tvTabYearly = finder.castView(view, R.id.tv_tab_yearly, "field 'tvTabYearly'");
    view = finder.findRequiredView(source, R.id.tv_steps_this, "field 'tvStepsThis'");
    target.tvStepsThis = finder.castView(view, R.id.tv_steps_this, "field 'tvStepsThis'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_lifetime_steps, "field 'tvLifetimeSteps'");
    target.tvLifetimeSteps = finder.castView(view, R.id.tv_lifetime_steps, "field 'tvLifetimeSteps'");
    view = finder.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer'");
    target.tvDisclaimer = finder.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'");
    view = finder.findRequiredView(source, R.id.tv_yAxis, "field 'tvYaxis'");
    target.tvYaxis = finder.castView(view, R.id.tv_yAxis, "field 'tvYaxis'");
    view = finder.findRequiredView(source, R.id.tv_your_progress, "field 'tvYourProgress'");
    target.tvYourProgress = finder.castView(view, R.id.tv_your_progress, "field 'tvYourProgress'");
    view = finder.findRequiredView(source, R.id.ll_your_steps, "field 'llYourSteps'");
    target.llYourSteps = finder.castView(view, R.id.ll_your_steps, "field 'llYourSteps'");
    view = finder.findRequiredView(source, R.id.ll_lifetime_steps, "field 'llLifetimeSteps'");
    target.llLifetimeSteps = finder.castView(view, R.id.ll_lifetime_steps, "field 'llLifetimeSteps'");
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'llTabs'");
    target.llTabs = finder.castView(view, R.id.ll_tabs, "field 'llTabs'");
    // The chart view is stored in lineChart, not a field named after the id, so the cast target
    // type is the fragment field's declared type.
    view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.pb_loader, "field 'pbLoader'");
    target.pbLoader = finder.castView(view, R.id.pb_loader, "field 'pbLoader'");
    // Colors are resolved with the context's theme so that themed color resources resolve the same
    // way they would in the layout.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Colors and strings are plain values copied once at bind time; unbind leaves them set because
    // they hold no reference to the view tree.
    target.transparentColor = Utils.getColor(res, theme, android.R.color.transparent);
    target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
    target.screenName = res.getString(R.string.screen_stats);
    target.disclaimer = res.getString(R.string.label_disclaimer);
    return unbinder;
  }

  @Override protected ph.com.welmenix.lift.fragments.TrackerStatFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ph.com.welmenix.lift.fragments.TrackerStatFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Chains to the base unbinder so base fields are cleared along with this fragment's fields.
   */
  protected static class InnerUnbinder<T extends ph.com.welmenix.lift.fragments.TrackerStatFragment> extends ph.com.welmenix.lift.fragments.BaseFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The superclass unbind runs first, then every view field bound above is nulled so the
     * fragment keeps no views after its view is destroyed.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.tvTabDaily = null;
      target.tvTabWeekly = null;
      target.tvTabMonthly = null;
      target.tvTabYearly = null;
      target.tvStepsThis = null;
      target.tvTotal = null;
      target.tvLifetimeSteps = null;
      target.tvDisclaimer = null;
      target.tvYaxis = null;
      target.tvYourProgress = null;
      target.llYourSteps = null;
      target.llLifetimeSteps = null;
      target.llTabs = null;
      target.lineChart = null;
      target.pbLoader = null;
    }
  }
}
