/*
 * Shows one kind of health measurement as a line chart with month tabs, leaving the type, unit,
 * color, ideal and current values and the record-list option to subclasses. When the view is
 * created it wires four tabs, styles the views, asks the server for records of this type and draws
 * whatever Realm already holds. The server reply first deletes local records of this type whose
 * ids are not in the reply, then inserts or updates the rest. When the save finishes, the month
 * map is rebuilt and the chart is redrawn. The months map decides how many tabs show and which
 * month each tab loads.
 */
package ph.com.welmenix.lift.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.constants.Key;
import ph.com.welmenix.lift.model.HealthStatRecord;
import ph.com.welmenix.lift.model.request.HealthRequest;
import ph.com.welmenix.lift.model.request.RetrievePayload;
import ph.com.welmenix.lift.model.response.ResponseListHolder;
import ph.com.welmenix.lift.model.response.StatRes;
import ph.com.welmenix.lift.network.WellnessClient;
import ph.com.welmenix.lift.network.WellnessListCallbackSession;
import ph.com.welmenix.lift.utils.CustomViewsUtils;
import ph.com.welmenix.lift.utils.ProfileSessionHelper;
import ph.com.welmenix.lift.utils.RealmController;
import ph.com.welmenix.lift.utils.Utils;

import retrofit2.Call;

/**
 * A {@link BaseFragment} subclass. Displays health Stats
 */
public abstract class HealthStatFragment extends BaseFragment {


    /***
     * Annotated fields
     */
    @BindView(R.id.tv_tab_daily)
    TextView tvTab1;
    @BindView(R.id.tv_tab_weekly)
    TextView tvTab2;
    @BindView(R.id.tv_tab_monthly)
    TextView tvTab3;
    @BindView(R.id.tv_tab_yearly)
    TextView tvTab4;
    @BindView(R.id.rl_tab_daily)
    RelativeLayout rlTab1;
    @BindView(R.id.rl_tab_weekly)
    RelativeLayout rlTab2;
    @BindView(R.id.rl_tab_monthly)
    RelativeLayout rlTab3;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.view_tab_divider_1)
    View tabDivider1;
    @BindView(R.id.view_tab_divider_2)
    View tabDivider2;
    @BindView(R.id.view_tab_divider_3)
    View tabDivider3;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_current_health)
    TextView tvCurrentHealth;
    @BindView(R.id.tv_ideal_health)
    TextView tvIdealHealth;
    @BindView(R.id.tv_current_health_value)
    TextView tvCurrentHealthValue;
    @BindView(R.id.tv_ideal_health_value)
    TextView tvIdealHealthValue;
    @BindView(R.id.ll_current_health)
    LinearLayout llCurrentHealth;
    @BindView(R.id.ll_ideal_health)
    LinearLayout llIdealHealth;
    @BindView(R.id.tv_yAxis)
    TextView tvYaxis;
    @BindView(R.id.pb_loader)
    ProgressBar pbLoader;
    @BindView(R.id.tv_view_record)
    TextView tvViewRecord;
    @BindView(R.id.chart)
    LineChart lineChart;

    @BindColor(android.R.color.transparent)
    int transparentColor;
    @BindColor(R.color.colorAccent)
    int colorAccent;

    private final String TAG = "HEALTH_STAT_FRAGMENT";
    /**
     * Tab positions 0 to 3 index straight into months only when four months exist; for fewer
     * months the click listener remaps them.
     */
    private final int POSITION_TAB_1 = 0;
    private final int POSITION_TAB_2 = 1;
    private final int POSITION_TAB_3 = 2;
    private final int POSITION_TAB_4 = 3;
    private final float LINE_WIDTH = 2F;

    /**
     * The tab last given the selected state, so the next click can clear it.
     */
    private View currentSelectedTab = null;
    /**
     * Short month name to long month name, in the order records were first added. A repeated short
     * name replaces its value without changing its order. Two to four entries get tabs; one shows
     * a single label; any other count hides the tabs.
     */
    private LinkedHashMap<String, String> months = new LinkedHashMap<>();
    /**
     * Month last drawn. An empty string makes initHealthData load the first records, and this
     * value is reused for the redraw after each save.
     */
    private String currentSelectedTabString = "";
    /**
     * True while the record history child is shown; onBackPressed uses it together with
     * newFragment.
     */
    private boolean isNewFragmentShown;
    private BaseFragment newFragment;


    public HealthStatFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addTabClickListeners(tvTab1, POSITION_TAB_1);
        addTabClickListeners(tvTab2, POSITION_TAB_2);
        addTabClickListeners(tvTab3, POSITION_TAB_3);
        addTabClickListeners(tvTab4, POSITION_TAB_4);
        // Runs the click listener once so tab one starts selected. While months is still empty,
        // the listener's switch falls to its default and loads nothing.
        tvTab1.callOnClick();

        initViews();
        setupLineChart(false);
        // The request starts here, and the next line draws right away from Realm with the current
        // month string, so stored data shows before the reply arrives.
        retrieveStats();
        initHealthData(currentSelectedTabString, true);
    }

    /**
     * Each click moves the selected state to this tab and loads the month shown on it. The month
     * is found by mapping the tab's fixed position to an index in the months keys.
     */
    private void addTabClickListeners(final View tab, final int pos) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pos;

                if (currentSelectedTab != null) {
                    currentSelectedTab.setSelected(false);
                }
                tab.setSelected(true);
                currentSelectedTab = tab;


                final List<String> listMonthsShort = new ArrayList<>(months.keySet());
                int numberOfMonths = listMonthsShort.size();

                // Map the tab position to the month index, since some tabs are hidden for fewer months
                switch (numberOfMonths) {
                    // With two months only tabs 1 and 4 are visible: position 0 stays 0 and
                    // position 3 becomes 1. With three months tab 2 is hidden, so position 2
                    // becomes 1 and position 3 becomes 2. These match the labels written by
                    // checkNumberOfMonth. Other counts load nothing.
                    case 2:
                        if (position > 0) position = pos - 2;
                        initHealthData(listMonthsShort.get(position), true);
                        break;
                    case 3:
                        if (position > 0) position = pos - 1;
                        initHealthData(listMonthsShort.get(position), true);
                        break;
                    case 4:
                        initHealthData(listMonthsShort.get(position), true);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initViews() {
        // Color.WHITE is -1 as an int, and %X prints the int's bits unsigned, so this gives
        // "#FFFFFFFF" with alpha included. The 06 width only pads values with fewer than six hex
        // digits.
        final String WHITE = String.format("#%06X", Color.WHITE);
        final String SELECTED_COLOR = String.format("#%06X", getColor());

        // Tabs
        CustomViewsUtils.changeBgColor(getContext(), R.drawable.bg_bordered_green, SELECTED_COLOR, llTabs);
        // The end tabs get the left and right drawables and the middle tabs the middle one. Each
        // pairs with a white background and is given the subclass color string and white.
        CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_left, R.drawable.background_white_round_left, SELECTED_COLOR, WHITE, tvTab1);
        CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_middle, R.drawable.background_white, SELECTED_COLOR, WHITE, tvTab2);
        CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_middle, R.drawable.background_white, SELECTED_COLOR, WHITE, tvTab3);
        CustomViewsUtils.changeSateColorDrawable(getContext(), R.drawable.background_tab_right, R.drawable.background_white_round_right, SELECTED_COLOR, WHITE, tvTab4);
        tabDivider1.setBackgroundColor(getColor());
        tabDivider2.setBackgroundColor(getColor());
        tabDivider3.setBackgroundColor(getColor());
        tvTab1.setTextColor(CustomViewsUtils.changeStateColor(WHITE, SELECTED_COLOR));
        tvTab2.setTextColor(CustomViewsUtils.changeStateColor(WHITE, SELECTED_COLOR));
        tvTab3.setTextColor(CustomViewsUtils.changeStateColor(WHITE, SELECTED_COLOR));
        tvTab4.setTextColor(CustomViewsUtils.changeStateColor(WHITE, SELECTED_COLOR));

        tvCurrentHealthValue.setTextColor(getColor());
        tvMonth.setTextColor(getColor());

        // The record link is shown only for subclasses that report having a record list.
        if (hasListOfRecords()) {
            tvViewRecord.setVisibility(View.VISIBLE);
            tvViewRecord.setTextColor(getColor());
            tvViewRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordHistory();
                }
            });
        } else {
            tvViewRecord.setVisibility(View.GONE);
        }


        // Labels are blanked before checkNumberOfMonth writes month names onto the tabs it keeps
        // visible.
        tvTab1.setText("");
        tvTab2.setText("");
        tvTab3.setText("");
        tvTab4.setText("");

        checkNumberOfMonth();

        // Set ideal health to show only if there's data
        if (!(getIdealHealth().isEmpty())) {
            // The label is built from the type, so a type of "Weight" reads "Ideal weight".
            String idealHealth = "Ideal " + getType().toLowerCase();
            tvIdealHealth.setText(idealHealth);
            tvIdealHealthValue.setText(getIdealHealth());
        } else {
            llIdealHealth.setVisibility(View.GONE);
        }

        // Set current health to show only if there's data
        if (!(getCurrentHealth().isEmpty())) {
            String currentHealth = "Current " + getType().toLowerCase();
            tvCurrentHealth.setText(currentHealth);
            tvCurrentHealthValue.setText(getCurrentHealth());
        } else {
            llCurrentHealth.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the record list for this type and unit inside R.id.ll_holder. The saved reference and
     * the flag let onBackPressed route back presses to it and later remove it.
     */
    private void showRecordHistory() {
        newFragment = new HealthRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Key.TYPE, getType());
        bundle.putString(Key.UNIT, getUnit());
        newFragment.setArguments(bundle);

        addFragment(newFragment, R.id.ll_holder);
        isNewFragmentShown = true;
    }

    /**
     * Lays out the tab bar from months.size(). One month shows only its long name in tvMonth; two
     * use tabs 1 and 4; three use tabs 1, 3 and 4; four use all tabs. Zero or more than four hide
     * the tabs and blank tvMonth. The weight sum equals the number of visible tabs so they split
     * the row evenly.
     */
    private void checkNumberOfMonth() {
        final List<String> listMonths = new ArrayList<>(months.values());
        final List<String> listMonthsShort = new ArrayList<>(months.keySet());
        switch (months.size()) {
            case 1:
                llTabs.setVisibility(View.GONE);
                tvMonth.setVisibility(View.VISIBLE);
                tvMonth.setText(listMonths.get(0));
                break;
            case 2:
                llTabs.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.GONE);
                tvTab2.setVisibility(View.GONE);
                rlTab2.setVisibility(View.GONE);
                tvTab3.setVisibility(View.GONE);
                rlTab3.setVisibility(View.GONE);
                llTabs.setWeightSum(2);
                tvTab1.setText(listMonthsShort.get(0));
                tvTab4.setText(listMonthsShort.get(1));
                break;
            case 3:
                llTabs.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.GONE);
                tvTab2.setVisibility(View.GONE);
                rlTab2.setVisibility(View.GONE);
                tvTab3.setVisibility(View.VISIBLE);
                rlTab3.setVisibility(View.VISIBLE);
                llTabs.setWeightSum(3);
                tvTab1.setText(listMonthsShort.get(0));
                tvTab3.setText(listMonthsShort.get(1));
                tvTab4.setText(listMonthsShort.get(2));
                break;
            case 4:
                llTabs.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.GONE);
                tvTab2.setVisibility(View.VISIBLE);
                rlTab2.setVisibility(View.VISIBLE);
                tvTab3.setVisibility(View.VISIBLE);
                rlTab3.setVisibility(View.VISIBLE);
                llTabs.setWeightSum(4);
                tvTab1.setText(listMonthsShort.get(0));
                tvTab2.setText(listMonthsShort.get(1));
                tvTab3.setText(listMonthsShort.get(2));
                tvTab4.setText(listMonthsShort.get(3));
                break;
            default:
                llTabs.setVisibility(View.GONE);
                tvMonth.setVisibility(View.VISIBLE);
                tvMonth.setText("");
                break;
        }
    }

    private void retrieveStats() {
        // The loader is hidden by onFailure or by the save callbacks in saveStats. onSuccess and
        // onSessionFailure do not hide it themselves.
        pbLoader.setVisibility(View.VISIBLE);

        WellnessClient.getInstance().getWelmenixMDService().retrieveRecordByType(getPayload()).enqueue(new WellnessListCallbackSession<StatRes>() {
            @Override
            public void onFailure(Call<ResponseListHolder<StatRes>> call, Throwable t) {
                pbLoader.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<StatRes> payload) {
                // The reply can arrive after the fragment has left its activity; in that case
                // nothing is pruned or saved.
                if (getActivity() != null) {
                    // Pruning is started before the save, and both steps only touch records of
                    // this type.
                    deleteUnusedRecordsFromRealm(payload);
                    saveStats(payload);
                }
            }

            @Override
            public void onSessionFailure(String message) {
                if (getActivity() != null)
                    ((MainActivity) getActivity()).forceLogout(message);
            }
        });
    }

    private RetrievePayload<HealthRequest> getPayload() {
        RetrievePayload<HealthRequest> payload = new RetrievePayload<>();
        HealthRequest healthRequest = new HealthRequest();

        // set user details id & type of payload
        healthRequest.setUserDetailsId(ProfileSessionHelper.getInstance().getRetrieveRes().get_id());
        healthRequest.setType(getType());

        // The process and entity strings choose the server query; the request body carries the
        // user details id and this screen's type.
        payload.setProcess("healthrecordsbyuserdetailsid");
        payload.setEntity("healthrecord");
        payload.setPayload(healthRequest);

        return payload;
    }

    // Saves Payload to the Database
    private void saveStats(final List<StatRes> stats) {
        // A one-element array lets the transaction change a flag that the completion callbacks
        // read. It stays true only when every record in the reply was new, or the reply was empty.
        // One record that was already stored turns animation off for the redraw.
        final boolean[] recordsDontExist = {true};

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                for (StatRes stat : stats) {
                    // Lookup by _id makes repeated replies update records in place instead of
                    // adding duplicates.
                    HealthStatRecord healthStatRecord = bgRealm.where(HealthStatRecord.class).equalTo("_id", stat.get_id()).findFirst();
                    if (healthStatRecord == null) {
                        healthStatRecord = bgRealm.createObject(HealthStatRecord.class);
                        healthStatRecord.set_id(stat.get_id());
                        // Stored under this screen's type name, the key every query here uses,
                        // whatever spelling the server gives the records it was asked for.
                        healthStatRecord.setType(getType());
                        healthStatRecord.setValue(stat.getValue());
                        healthStatRecord.setDate(stat.getCreateDate());
                        healthStatRecord.setMonthCreatedLong(Utils.getMonthStringOf(stat.getCreateDate(), Calendar.LONG));
                        healthStatRecord.setMonthCreatedShort(Utils.getMonthStringOf(stat.getCreateDate(), Calendar.SHORT));
                    } else {
                        // Stored records get every field rewritten from the reply, including both
                        // month strings derived from the creation date.
                        healthStatRecord.setType(getType());
                        healthStatRecord.setValue(stat.getValue());
                        healthStatRecord.setDate(stat.getCreateDate());
                        healthStatRecord.setMonthCreatedLong(Utils.getMonthStringOf(stat.getCreateDate(), Calendar.LONG));
                        healthStatRecord.setMonthCreatedShort(Utils.getMonthStringOf(stat.getCreateDate(), Calendar.SHORT));
                        recordsDontExist[0] = false;
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The map is reset so initTab rebuilds it only from records still in Realm;
                // otherwise months whose records were pruned would keep their tabs.
                months = new LinkedHashMap<>();
                initHealthData(currentSelectedTabString, recordsDontExist[0]);
                pbLoader.setVisibility(View.GONE);
                Log.d(TAG, "SAVE RECORD TO REALM SUCCESS");

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                months = new LinkedHashMap<>();
                // The error path still redraws, from whatever Realm holds at that point.
                initHealthData(currentSelectedTabString, recordsDontExist[0]);
                pbLoader.setVisibility(View.GONE);
                Log.e(TAG, "SAVE RECORD TO REALM FAILED: " + error.getMessage());
            }
        });
    }

    private void deleteUnusedRecordsFromRealm(final List<StatRes> stats) {
        // Used only as an id set for fast membership checks; the values are never read.
        final HashMap<String, String> statIDs = new HashMap<>();

        for (StatRes stat : stats) {
            statIDs.put(stat.get_id(), stat.get_id());
        }

        RealmController.with(this).setAndExecuteTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Only records of this type are checked, so an empty reply deletes every stored
                // record of this type.
                RealmResults<HealthStatRecord> results = bgRealm.where(HealthStatRecord.class).equalTo("type", getType()).findAll();
                for (HealthStatRecord healthStatRecord : results) {
                    if (!statIDs.containsKey(healthStatRecord.get_id())) {
                        healthStatRecord.deleteFromRealm();
                    }
                }
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getType();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_health_stat;
    }


    private void initHealthData(String monthShort, boolean animate) {
        List<HealthStatRecord> healthStatRecords;
        // Stored before loading so the redraw after a save shows the same month.
        currentSelectedTabString = monthShort;

        // Get the records of the selected month, or the first records if no month is selected
        if (monthShort.isEmpty()) {
            healthStatRecords = RealmController.with(this).getHealthStatRecordFirst(getType());
        } else {
            healthStatRecords = RealmController.with(this).getHealthStatRecords(monthShort, getType());
        }

        // With no records the chart is left as it was; only the y-axis title is hidden.
        if (healthStatRecords.size() > 0) {
            List<Entry> entries = new ArrayList<>();
            List<String> xAxisStrings = new ArrayList<>();
            float counter = 0;
            for (HealthStatRecord healthStatRecord : healthStatRecords) {
                // The x value is the record's position in the list, not its date. For example,
                // values "70", "71.5" and "72" become points (0,70), (1,71.5) and (2,72), and
                // label i names point i. Float.parseFloat throws on a value that is not a number.
                entries.add(new Entry(counter++, Float.parseFloat(healthStatRecord.getValue())));
                xAxisStrings.add(healthStatRecord.getMonthShortAndDate());
            }

            LineDataSet dataSet = new LineDataSet(entries, "Your Progress");

            // Line Style
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setCircleColor(getColor());
            dataSet.setColor(getColor());
            dataSet.setCircleHoleRadius(0);
            dataSet.setCircleColorHole(getColor());
            dataSet.setCircleRadius(4f);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // Fill below the line
            dataSet.setDrawFilled(true);
            dataSet.setFillAlpha(20); // 0 - 255
            dataSet.setFillColor(getColor());
            // Value labels are drawn in the transparent color, so no numbers appear over the
            // points.
            dataSet.setValueTextColor(transparentColor);

            LineData lineData = new LineData(dataSet);
            lineChart.setData(lineData);

            // Add X-Axis Values
            XAxis xAxis = lineChart.getXAxis();
            // A step of 1 keeps labels on whole x values, which are exactly the indexes the
            // formatter holds strings for.
            xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
            IndexAxisValueFormatter valueFormatter = new IndexAxisValueFormatter();
            valueFormatter.setValues(xAxisStrings.toArray(new String[xAxisStrings.size()]));
            xAxis.setValueFormatter(valueFormatter);

            // initialize records tab
            initTab();
            // set Y axis title and add graph styling
            tvYaxis.setVisibility(View.VISIBLE);
            String yAxisString = getType() + " (" + getUnit() + ")";
            tvYaxis.setText(yAxisString);
            setupLineChart(animate);

            lineChart.invalidate();
            lineChart.notifyDataSetChanged();
        } else {
            tvYaxis.setVisibility(View.GONE);
        }
    }

    /**
     * Hides grids by painting them transparent, turns the right axis off, draws axes in the
     * subclass color, and clears the description and legend. It runs once before any data is set
     * and again after each draw that has records.
     */
    private void setupLineChart(boolean animate) {
        lineChart.setDrawBorders(false);
        lineChart.getAxisLeft().setGridColor(transparentColor);
        lineChart.getAxisRight().setGridColor(transparentColor);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setAxisLineColor(getColor());
        lineChart.getAxisLeft().setAxisLineWidth(LINE_WIDTH);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setGridColor(transparentColor);
        lineChart.getXAxis().setAxisLineColor(getColor());
        lineChart.getXAxis().setAxisLineWidth(LINE_WIDTH);
        lineChart.getXAxis().setTextColor(getColor());

        Description description = new Description();
        description.setTextSize(12f);
        description.setTextAlign(Paint.Align.LEFT);
        description.setText("");
        lineChart.setDescription(description);

        lineChart.getLegend().setEnabled(false);

        // The rise animation runs only when the caller asks for it; after a save that is only when
        // every record was new.
        if (animate) lineChart.animateY(500);
    }

    private void initTab() {
        // months only grows here; the save callbacks are the only places that empty it.
        List<HealthStatRecord> stats = RealmController.with(this).getAllHealthStatRecords(getType());
        for (HealthStatRecord stat : stats) {
            months.put(stat.getMonthCreatedShort(), stat.getMonthCreatedLong());
        }
        checkNumberOfMonth();
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    // /////////////////////////////////////////////////////////////////////////////////////////////

    protected abstract String getType();

    protected abstract String getUnit();

    protected abstract String getIdealHealth();

    protected abstract String getCurrentHealth();

    /**
     * The single color used for tabs, dividers, axes, line, fill and text values.
     */
    protected abstract int getColor();

    protected abstract boolean hasListOfRecords();

    @Override
    public boolean onBackPressed() {
        // The child gets the first chance at the back press. If it does not handle it, the child
        // is removed and the flag cleared. Either way the press is consumed; with no child, false
        // leaves it to the caller.
        if (isNewFragmentShown) {
            boolean isHandledByChild = newFragment.onBackPressed();
            if (!isHandledByChild) {
                isNewFragmentShown = false;
                getChildFragmentManager().beginTransaction().remove(newFragment).commit();
            }
            return true;
        }
        return false;
    }

}
