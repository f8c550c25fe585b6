/*
 * Binds the views, colours and strings of a StatChartFragment once the parent binder has bound the
 * inherited fields, and clears only the view fields on unbind. `bind` depends on `createUnbinder`
 * here to supply the `InnerUnbinder` subtype that it casts the parent's result to.
 * `InnerUnbinder.unbind` clears the parent's fields first and then this class's seven views.
 */
package ph.com.welmenix.lift.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ph.com.welmenix.lift.R;

public class StatChartFragment$$ViewBinder<T extends StatChartFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The parent binds first. The cast expects the returned object to be this class's
        // InnerUnbinder, which the createUnbinder override below creates.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // Each view is a required lookup. The quoted text names the target field so that the error
        // for a view missing from the layout can say which field failed. castView then casts the
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_tab_daily, "field 'tvTabDaily'");
        target.tvTabDaily = finder.castView(view, R.id.tv_tab_daily, "field 'tvTabDaily'");
        view = finder.findRequiredView(source, R.id.tv_tab_weekly, "field 'tvTabWeekly'");
        target.tvTabWeekly = finder.castView(view, R.id.tv_tab_weekly, "field 'tvTabWeekly'");
        view = finder.findRequiredView(source, R.id.tv_tab_monthly, "field 'tvTabMonthly'");
        target.tvTabMonthly = finder.castView(view, R.id.tv_tab_monthly, "field 'tvTabMonthly'");
        view = finder.findRequiredView(source, R.id.tv_tab_yearly, "field 'tvTabYearly'");
        target.tvTabYearly = finder.castView(view, R.id.tv_tab_yearly, "field 'tvTabYearly'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer'");
        target.tvDisclaimer = finder.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'");
        view = finder.findRequiredView(source, R.id.chart, "field 'lineChart'");
        target.lineChart = finder.castView(view, R.id.chart, "field 'lineChart'");

        // Colours are resolved with the context's theme as well as its resources, so a themed
        // colour resource gives the value for the current theme.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.transparentColor = Utils.getColor(res, theme, android.R.color.transparent);
        target.colorPrimary = Utils.getColor(res, theme, R.color.colorPrimary);
        // The strings are read once at bind time. The fragment later uses `disclaimer` as a
        // template and substitutes a provider name into it.
        target.labelSteps = res.getString(R.string.label_steps);
        target.categoryName = res.getString(R.string.value_category_specific_stats);
        target.screenName = res.getString(R.string.screen_stats);
        target.disclaimer = res.getString(R.string.label_disclaimer);

        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        // Returns this level's unbinder so that unbinding reaches both this class's fields and the
        // parent's fields.
        return new InnerUnbinder<>(target);
    }

    /**
     * Simple helper class to unbind views, and automatically handle parent class implementation.
     */
    @SuppressWarnings("unchecked")
    protected static class InnerUnbinder<T extends StatChartFragment> extends BaseFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @SuppressWarnings("ResourceType")
        @Override
        protected void unbind(T target) {
            // Parent fields are cleared first. Only the view references are set to null; the bound
            // colours and strings stay on the target.
            super.unbind(target);

            target.tvTabDaily = null;
            target.tvTabWeekly = null;
            target.tvTabMonthly = null;
            target.tvTabYearly = null;
            target.tvTotal = null;
            target.tvDisclaimer = null;
            target.lineChart = null;
        }
    }
}
