/*
 * Shows step statistics as a line chart with daily, weekly, monthly and yearly tabs, leaving the
 * data source and labels to subclasses through the abstract methods. onViewCreated loads the
 * subclass's tab keys and axis name, wires the tab listeners, selects the daily tab and asks the
 * subclass for stats. When stats arrive, saveStats writes one StepsRecord per tab key in a Realm
 * transaction. Its callbacks then redraw the tab currently shown. initStepsData reads the stored
 * record for a tab key and turns its key/value pairs into chart points, labels and totals, or
 * hides the stats sections when no record exists.
 */
package ph.com.welmenix.lift.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.gms.analytics.HitBuilders;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.model.StepsInfo;
import ph.com.welmenix.lift.model.StepsRecord;
import ph.com.welmenix.lift.model.customDataTypes.RealmMap;
import ph.com.welmenix.lift.model.response.StepsStats;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.StringUtils;

public abstract class TrackerStatFragment extends BaseFragment {


    private final String TAG = "DISTANCESTATFRAGMENT";

    /**
     * The tab indices are final ints with constant initializers, which makes them compile-time
     * constants that the switch in addTabClickListeners can use as case labels.
     */
    private final int TAB_DAY = 0;

    private final int TAB_WEEK = 1;

    private final int TAB_MONTH = 2;

    private final int TAB_YEAR = 3;

    /**
     * These defaults are replaced in setStringValue by the subclass values; the resulting strings
     * are both the StepsRecord "tab" keys in Realm and the text appended in updateTotal.
     */
    private String TAB_DAY_STRING = "today";

    private String TAB_WEEK_STRING = "week";

    private String TAB_MONTH_STRING = "month";

    private String TAB_YEAR_STRING = "year";

    /**
     * Holds the one tab shown as selected, so a click can deselect the previous tab.
     */
    private View currentSelectedTab = null;

    private final float LINE_WIDTH = 2f;

    @BindView(R.id.tv_tab_daily) TextView tvTabDaily;
    @BindView(R.id.tv_tab_weekly) TextView tvTabWeekly;
    @BindView(R.id.tv_tab_monthly) TextView tvTabMonthly;
    @BindView(R.id.tv_tab_yearly) TextView tvTabYearly;

    @BindView(R.id.tv_steps_this) TextView tvStepsThis;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.tv_lifetime_steps) TextView tvLifetimeSteps;
    @BindView(R.id.tv_disclaimer) TextView tvDisclaimer;
    @BindView(R.id.tv_yAxis) TextView tvYaxis;
    @BindView(R.id.tv_your_progress) TextView tvYourProgress;
    @BindView(R.id.ll_your_steps) LinearLayout llYourSteps;
    @BindView(R.id.ll_lifetime_steps) LinearLayout llLifetimeSteps;
    @BindView(R.id.ll_tabs) LinearLayout llTabs;
    @BindView(R.id.chart) LineChart lineChart;
    @BindView(R.id.pb_loader) ProgressBar pbLoader;

    @BindColor(android.R.color.transparent) int transparentColor;
    @BindColor(R.color.colorPrimary) int colorPrimary;

    @BindString(R.string.screen_stats) String screenName;
    @BindString(R.string.label_disclaimer) String disclaimer;

    /**
     * Remembers the last tab key drawn so saveStats callbacks redraw the tab the user is viewing
     * rather than always the daily one.
     */
    private String currentSelectedTabString = TAB_DAY_STRING;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the click below, because the listener passes the TAB_*_STRING fields
        // that this call fills in.
        setStringValue();
        setUpTabListeners();

        // Triggers the daily listener, which marks the tab selected, sends an analytics event and
        // draws any stored daily record; the direct initStepsData call further down draws the
        // daily tab again.
        tvTabDaily.callOnClick();

        setupLineChart(false);

        retrieveStatsRecord();

        initStepsData(TAB_DAY_STRING, true);
    }

    private void setUpTabListeners() {
        addTabClickListeners(tvTabDaily, TAB_DAY);
        addTabClickListeners(tvTabWeekly, TAB_WEEK);
        addTabClickListeners(tvTabMonthly, TAB_MONTH);
        addTabClickListeners(tvTabYearly, TAB_YEAR);
    }

    private void setStringValue() {
        TAB_DAY_STRING = getDayString();
        TAB_WEEK_STRING = getWeekString();
        TAB_MONTH_STRING = getMonthString();
        TAB_YEAR_STRING = getYearString();

        tvYaxis.setText(getYaxisName());
    }

    /**
     * Each listener keeps exactly one tab selected and maps its position to the matching tab key;
     * a position outside 0 to 3 changes the selection but loads no data.
     */
    private void addTabClickListeners(final View tab, final int position) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentSelectedTab != null) {
                    currentSelectedTab.setSelected(false);
                }
                tab.setSelected(true);
                currentSelectedTab = tab;

                generateGoogleAnalytics(tab);

                switch (position) {
                    case TAB_DAY :
                        initStepsData(TAB_DAY_STRING, true);
                        break;

                    case TAB_WEEK :
                        initStepsData(TAB_WEEK_STRING, true);
                        break;

                    case TAB_MONTH :
                        initStepsData(TAB_MONTH_STRING, true);
                        break;

                    case TAB_YEAR :
                        initStepsData(TAB_YEAR_STRING, true);
                        break;
                }
            }
        });
    }

    /**
     * Stores the four tabs' step maps from stepsStats, replacing existing entries.
     * recordsDontExist stays true only when none of the four records existed before, and it
     * becomes initStepsData's isNew flag, so the chart animates only on a first save.
     */
    void saveStats(final StepsStats stepsStats) {
        // array holder so the transaction callbacks can update the flag
        final boolean[] recordsDontExist = {true};

        // The tab keys are copied into a list before the transaction so the transaction body works
        // from these fixed values.
        final List<String> tabs = new ArrayList<>();
        tabs.add(TAB_DAY_STRING);
        tabs.add(TAB_WEEK_STRING);
        tabs.add(TAB_MONTH_STRING);
        tabs.add(TAB_YEAR_STRING);

        // Without an attached activity nothing is saved and the loader is left as it is.
        if (getActivity() != null) {
            RealmController.with(TrackerStatFragment.this)
                    .setAndExecuteTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm bgRealm) {
                            for (String tab: tabs) {
                                StepsRecord stepsRecord = bgRealm.where(StepsRecord.class)
                                        .equalTo("tab", tab).findFirst();

                                if (stepsRecord == null) {
                                    StepsRecord newStepsRecord = bgRealm.createObject(StepsRecord.class);
                                    newStepsRecord.setTab(tab);
                                    setStepsMap(newStepsRecord.getStepsMap(), stepsStats, tab);
                                    continue;
                                }

                                // Old entries are deleted from Realm before refilling, so
                                // re-saving replaces the map instead of appending duplicates.
                                stepsRecord.getStepsMap().deleteAllFromRealm();
                                setStepsMap(stepsRecord.getStepsMap(), stepsStats, tab);
                                recordsDontExist[0] = false;
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // Success and error both redraw the current tab from whatever is
                            // stored and hide the loader, so a failed save still shows earlier
                            // data.
                            initStepsData(currentSelectedTabString, recordsDontExist[0]);
                            pbLoader.setVisibility(View.GONE);

                            Log.d(TAG, "SAVE DISTANCE TO REALM SUCCESS");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            initStepsData(currentSelectedTabString, recordsDontExist[0]);
                            pbLoader.setVisibility(View.GONE);
                            Log.e(TAG, "SAVE DISTANCE TO REALM FAILED: " + error.getMessage());
                        }
                    });
        }
    }

    /**
     * Adds one RealmMap per map entry in the iteration order of the subclass's map, and that order
     * becomes the chart's left-to-right order.
     */
    private void setStepsMap(RealmList<RealmMap> stepsMapList, StepsStats stepsStats, String tab) {
        for (Map.Entry<String, Integer> steps : getStepsMapTab(stepsStats, tab).entrySet()) {
            RealmMap map = new RealmMap();
            map.setKey(steps.getKey());
            map.setValue(steps.getValue());

            stepsMapList.add(map);
        }
    }

    /**
     * Sends tab codes 1 to 4 for daily to yearly; a view with any other id is sent as 0.
     */
    private void generateGoogleAnalytics(View view) {
        int action = 0;
        switch (view.getId()) {
            case R.id.tv_tab_daily :
                action = 1;
                break;
            case R.id.tv_tab_weekly :
                action = 2;
                break;
            case R.id.tv_tab_monthly :
                action = 3;
                break;
            case R.id.tv_tab_yearly :
                action = 4;
                break;
        }

        generateGoogleEvent(getCategoryName(), action);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stat;
    }

    /**
     * Each stored pair becomes a point at x = its index and y = its value, and its key becomes the
     * label at that index. For example, entries ("Mon", 100) and ("Tue", 250) give points (0, 100)
     * and (1, 250) labelled "Mon" and "Tue".
     */
    private void initStepsData(String tab, boolean isNew) {
        currentSelectedTabString = tab;

        StepsRecord stepsRecords = RealmController.with(TrackerStatFragment.this).getStepsRecord(tab);

        if (stepsRecords != null) {

            List<Entry> entries = new ArrayList<>();
            float count = 0;

            final List<String> xAxisStrings = new ArrayList<>();
            for (RealmMap record : stepsRecords.getStepsMap()) {
                entries.add(new Entry(count++, record.getValue()));
                xAxisStrings.add(record.getKey());
            }

            final LineDataSet dataSet = new LineDataSet(entries, "Your Progress");
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            dataSet.setCircleColor(colorPrimary);
            dataSet.setColor(colorPrimary);
            dataSet.setCircleHoleRadius(0f);
            dataSet.setCircleColorHole(colorPrimary);
            dataSet.setCircleRadius(4f);

            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            dataSet.setDrawFilled(true);
            dataSet.setFillAlpha(20);
            dataSet.setFillColor(colorPrimary);

            // Point value labels are drawn in the transparent color, which hides them.
            dataSet.setValueTextColor(transparentColor);

            LineData lineData = new LineData(dataSet);

            lineChart.setData(lineData);
            XAxis xAxis = lineChart.getXAxis();
            // A granularity of 1 keeps the x axis on whole indices, so each label lines up with
            // one point in xAxisStrings.
            xAxis.setGranularity(1f);
            IndexAxisValueFormatter formatter = new IndexAxisValueFormatter();
            formatter.setValues(xAxisStrings.toArray(new String[xAxisStrings.size()]));
            xAxis.setValueFormatter(formatter);

            updateTotal(tab, stepsRecords.getStepsMap());

            setupLineChart(isNew);
            tvYaxis.setVisibility(View.VISIBLE);
            llTabs.setVisibility(View.VISIBLE);
            llYourSteps.setVisibility(View.VISIBLE);
            llLifetimeSteps.setVisibility(isLifetimeVisible() ? View.VISIBLE : View.GONE);
            tvYourProgress.setVisibility(View.VISIBLE);
            lineChart.invalidate();
            lineChart.notifyDataSetChanged();
        } else {
            tvYaxis.setVisibility(View.GONE);
            llTabs.setVisibility(View.GONE);
            llYourSteps.setVisibility(View.GONE);
            llLifetimeSteps.setVisibility(View.GONE);
            tvYourProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the chart with a primary-colored left and bottom axis, no grid lines, legend or
     * description text, and the right axis disabled. isNew adds a 500 ms vertical animation.
     */
    private void setupLineChart(boolean isNew) {
        lineChart.setDrawBorders(false);
        lineChart.getAxisLeft().setGridColor(transparentColor);
        lineChart.getAxisRight().setGridColor(transparentColor);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setAxisLineColor(colorPrimary);
        lineChart.getAxisLeft().setAxisLineWidth(LINE_WIDTH);

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setGridColor(transparentColor);
        lineChart.getXAxis().setAxisLineColor(colorPrimary);
        lineChart.getXAxis().setAxisLineWidth(LINE_WIDTH);
        lineChart.getXAxis().setTextColor(colorPrimary);

        Description description = new Description();
        description.setTextSize(12.0f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setText("");
        lineChart.setDescription(description);

        lineChart.getLegend().setEnabled(false);

        if (isNew) {
            lineChart.animateY(500);
        }
    }

    /**
     * Sums all values for the total: 100 + 250 gives 350, formatted by
     * StringUtils.digitizeWithComma. The label is the subclass stat name plus the tab key with
     * "_dist" removed.
     */
    private void updateTotal(String tab, RealmList<RealmMap> stepsMap) {
        int totalSteps = 0;

        for (RealmMap stepMap : stepsMap) {
            totalSteps += stepMap.getValue();
        }

        tvTotal.setText(StringUtils.digitizeWithComma(totalSteps));

        String statName = getStatName();
        // For the daily tab, the last five characters of the stat name are dropped, so the name
        // must be at least five characters long or substring throws.
        if (tab.equals(TAB_DAY_STRING)) {
            statName = statName.substring(0, statName.length() - 5);
        }

        statName = statName + " " + tab
                .replace("_dist", "");

        tvStepsThis.setText(statName);

        StepsInfo stepsLifetimeInfo = RealmController.with(TrackerStatFragment.this)
                .getStepsInfo("Lifetime steps");

        // The lifetime text is set only when a "Lifetime steps" record exists; otherwise the
        // previous text stays. getSteps must hold an integer, or parseInt throws
        // NumberFormatException.
        if (stepsLifetimeInfo != null) {
            tvLifetimeSteps.setText(
                    StringUtils.digitizeWithComma(
                            Integer.parseInt(stepsLifetimeInfo.getSteps())));
        }
    }

    /**
     * Subclasses start loading their stats here and are expected to pass the result to saveStats;
     * isLifetimeVisible decides whether the lifetime row is shown whenever data is drawn.
     */
    protected abstract void retrieveStatsRecord();

    protected abstract boolean isLifetimeVisible();

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view hit on each resume, using the bound screen_stats string as the
        // screen name.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Returns the step values for one tab key; its keys become the x-axis labels, and its
     * iteration order sets the point order.
     */
    protected abstract Map<String, Integer> getStepsMapTab(StepsStats stepsStats, String tab);

    protected abstract String getCategoryName();

    protected abstract String getDayString();

    protected abstract String getWeekString();

    protected abstract String getMonthString();

    protected abstract String getYearString();

    protected abstract String getYaxisName();

    protected abstract String getStatName();

}
