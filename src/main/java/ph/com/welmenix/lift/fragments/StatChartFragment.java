/*
 * Shows a user's step counts as a line chart that can be switched between day, week, month and
 * year ranges. Each tab click marks that tab as the only selected one, logs an analytics event,
 * and asks StepRangeCounterReporter for the range, passing this fragment as the callback.
 * onRangeRequestDone turns each returned key into one chart point whose value is the sum of that
 * key's steps, shows the grand total, and restyles and redraws the chart. onViewCreated must
 * create the reporter before it fires the initial daily click, because the click handler calls the
 * reporter.
 */
package ph.com.welmenix.lift.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.StepRangeCounterReporter;
import ph.com.welmenix.lift.utils.StringUtils;

public class StatChartFragment extends BaseFragment implements StepRangeCounterReporter.OnRequestForRangeDone {

    @BindView(R.id.tv_tab_daily)
    TextView tvTabDaily;
    @BindView(R.id.tv_tab_weekly)
    TextView tvTabWeekly;
    @BindView(R.id.tv_tab_monthly)
    TextView tvTabMonthly;
    @BindView(R.id.tv_tab_yearly)
    TextView tvTabYearly;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;

    /* Google Analytics Various*/
    @BindString(R.string.value_category_specific_stats)
    String categoryName;
    @BindString(R.string.screen_stats)
    String screenName;

    /**
     * Holds the tab that is currently highlighted. It is null until the first click, so the
     * handler has no earlier tab to deselect on that first click.
     */
    private View currentSelectedTab = null;

    @BindView(R.id.chart)
    LineChart lineChart;

    @BindColor(android.R.color.transparent)
    int transparentColor;
    @BindColor(R.color.colorPrimary)
    int colorPrimary;
    @BindString(R.string.label_steps)
    String labelSteps;
    @BindString(R.string.label_disclaimer)
    String disclaimer;
    private StepRangeCounterReporter stepRangeCounterReporter;
    /**
     * A single line width is used for both the left axis line and the x axis line.
     */
    private final float LINE_WIDTH = 2.0f;

    public StatChartFragment() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addTabClickListeners(tvTabDaily, StepRangeCounterReporter.RANGE_FILTERS.DAY);
        addTabClickListeners(tvTabWeekly, StepRangeCounterReporter.RANGE_FILTERS.WEEK);
        addTabClickListeners(tvTabMonthly, StepRangeCounterReporter.RANGE_FILTERS.MONTH);
        addTabClickListeners(tvTabYearly, StepRangeCounterReporter.RANGE_FILTERS.YEAR);

        // The reporter is created before the simulated click below, because the click listener
        // calls filterfromRange on this field.
        stepRangeCounterReporter = new StepRangeCounterReporter(MainActivity.mStore, StepRangeCounterReporter.FROM_PAGE.STAT);

        /* Simulates initial click*/
         tvTabDaily.callOnClick();

        // Rewrites the disclaimer template with the active provider's name after the view is
        // bound.
        setUpDisclaimerText();
    }

    private void setUpDisclaimerText() {
        String providerName;

        if (ProfileSessionHelper.getInstance().isUsingSHealth())
            providerName = "S Health";
        else
            providerName = "Google Fit";

        // String.replace swaps every occurrence of the placeholder, so the template may name the
        // provider more than once.
        tvDisclaimer.setText(disclaimer.replace("[provider_name]", providerName));
    }

    private void addTabClickListeners(final View tab, final StepRangeCounterReporter.RANGE_FILTERS rangeFilter) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselects the earlier tab so that only one tab is highlighted. Clicking the tab
                // that is already active deselects it, selects it again, and sends a new request.
                if (currentSelectedTab != null)
                    currentSelectedTab.setSelected(false);

                tab.setSelected(true);
                currentSelectedTab = tab;

                generateGoogleAnalytics(tab);
                // The result comes back through onRangeRequestDone on this fragment, which then
                // redraws the chart for the chosen range.
                stepRangeCounterReporter.filterfromRange(rangeFilter, StatChartFragment.this);
            }
        });
    }

    private void generateGoogleAnalytics(View tabView) {
        int action;

        // Maps each tab's id to an event action from 1 to 4 (daily is 1, yearly is 4). Any other
        // view id sends action 0.
        switch (tabView.getId()) {
            case R.id.tv_tab_daily:
                action = 1;
                break;
            case R.id.tv_tab_weekly:
                action = 2;
                break;
            case R.id.tv_tab_monthly:
                action = 3;
                break;
            case R.id.tv_tab_yearly:
                action = 4;
                break;
            default:
                action = 0;
        }

        generateGoogleEvent(categoryName, action);
    }


    @Override
    protected String getToolbarTitle() {
        return "Steps";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stat;
    }

    /**
     * Runs after new data is set on every successful result, so the styling is applied again each
     * time and the 500 ms Y animation replays on each range change.
     */
    private void setupLineChart() {

        lineChart.setDrawBorders(false);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setGridColor(transparentColor);

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setGridColor(transparentColor);

        // Only the left axis is drawn. The right axis has its grid made transparent and is then
        // turned off.
        yAxisRight.setEnabled(false);

        yAxis.setAxisLineColor(colorPrimary);
        yAxis.setAxisLineWidth(LINE_WIDTH);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(transparentColor);
        xAxis.setAxisLineColor(colorPrimary);
        xAxis.setAxisLineWidth(LINE_WIDTH);

        xAxis.setTextColor(colorPrimary);

        // A description with empty text is set, which leaves the chart with no visible caption.
        Description description = new Description();
        description.setTextSize(12f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setText("");

        lineChart.setDescription(description);
        lineChart.getLegend().setEnabled(false);
        lineChart.animateY(500);
    }


    @Override
    public void onRangeRequestDone(boolean isSuccessful, final LinkedHashMap<String, List<Integer>> data) {
        // When the request fails nothing is touched, so the chart and the total keep showing the
        // previous range.
        if (isSuccessful) {
            List<Entry> entries = new ArrayList<>();
            int latestIndex = 0;
            int total = 0;

            // LinkedHashMap iterates in insertion order, so the x positions 0, 1, 2 and so on
            // follow the key order. For example, {"Mon":[100,200],"Tue":[50]} gives the entries
            // (0,300) and (1,50) and a total of 350.
            for (String index : data.keySet()) {
                int counter = 0;
                for (Integer step : data.get(index)) {
                    counter += step;
                    total += step;
                }

                entries.add(new Entry(latestIndex++, counter));
            }

            updateTotal(total);

            LineDataSet dataSet = new LineDataSet(entries, "Your Progress"); // add entries to dataset

            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setCircleColor(colorPrimary);
            dataSet.setColor(colorPrimary);
            // A zero hole radius, with the hole coloured like the circle, draws each point as a
            // solid 4-unit dot.
            dataSet.setCircleHoleRadius(0);
            dataSet.setCircleColorHole(colorPrimary);
            dataSet.setCircleRadius(4f);

            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            dataSet.setDrawFilled(true);
            dataSet.setFillAlpha(20);
            dataSet.setFillColor(colorPrimary);

            // Point value labels are drawn in the transparent colour, which hides the numbers
            // above the points.
            dataSet.setValueTextColor(transparentColor);

            // This key snapshot is in the same order as the entries, so x index i is labelled with
            // the i-th key.
            final Object[] time = data.keySet().toArray();

            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // With 3 keys, the value 2.0 gives time[2] and the value 3.0 gives an empty
                    // label. A fractional value such as 1.6 is truncated to time[1].
                    return (value >= time.length) ? "" : (String) time[(int) value];
                }
            };

            LineData lineData = new LineData(dataSet);
            lineChart.setData(lineData);

            XAxis xAxis = lineChart.getXAxis();
            // A granularity of 1 keeps the x labels at whole-number positions, so each label lines
            // up with one key index.
            xAxis.setGranularity(1f);

            xAxis.setValueFormatter(formatter);

            setupLineChart();

            lineChart.invalidate();
            lineChart.notifyDataSetChanged();

        }
    }

    private void updateTotal(int total) {
        tvTotal.setText(StringUtils.digitizeWithComma(total));
    }


    @Override
    public void onResume() {
        super.onResume();

        // A screen view with the same screen name is reported every time the fragment resumes, not
        // only when it is first created.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
