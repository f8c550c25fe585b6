/*
 * Checks the More -> Stats screen against the stub server: the overview rows, the per-range steps
 * and distance charts, the weight and blood sugar charts, the weight history, the state with no
 * records, and that a closed Stats screen no longer reacts to new records. Tests start
 * MainActivity through startMain, store records or earlier synced days on the server, and open row
 * 1 of More. They wait with runUntil because step totals and measurements arrive in separate
 * replies. openStats fills the steps map with the same numbers it syncs, and total sums that map
 * over a date predicate, so each expected chart total is derived rather than fixed in the test.
 */
package ph.com.welmenix.lift.fragments;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import ph.com.welmenix.lift.R;
import ph.com.welmenix.lift.activities.MainActivity;
import ph.com.welmenix.lift.utils.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class StatsFragmentTest extends HealthTestBase {

    /**
     * Fixed once when the class loads, so the tests and helpers all compare against one date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Steps by day: today's from the device (synced by the app), earlier days synced before. */
    private final Map<LocalDate, Integer> steps = new LinkedHashMap<>();

    /**
     * Must run before Stats opens, so the server already holds the earlier days when the screen
     * first loads. Today's steps come from the device through startMain, not through synced.
     */
    private MainActivity openStats(int stepsToday, int metresToday) throws Exception {
        MainActivity main = startMain(stepsToday, metresToday);
        steps.put(TODAY, stepsToday);
        // The days are chosen so that the weekly, monthly, yearly and lifetime ranges each take in
        // a different subset of them.
        for (LocalDate day : new LocalDate[]{TODAY.minusDays(1), TODAY.minusDays(10), TODAY.minusDays(40), TODAY.minusYears(1)}) {
            // Each earlier day gets 1000 plus twice its day of year; for example, 1 February (day
            // 32) gets 1,064 steps and 532 metres. Every count is even, so halving it for metres
            // loses nothing.
            int count = 1000 + 2 * day.getDayOfYear();
            steps.put(day, count);
            synced(day, count, count / 2);
        }
        openMore(main, 1);
        return main;
    }

    /**
     * Adds the steps of each stored day that the predicate accepts and adds 0 for the rest, giving
     * the total the server should report for a chart range.
     */
    private int total(Predicate<LocalDate> range) {
        int sum = 0;
        for (Map.Entry<LocalDate, Integer> day : steps.entrySet()) {
            sum += range.test(day.getKey()) ? day.getValue() : 0;
        }
        return sum;
    }

    /**
     * Formats with the app's own helper, so expected totals match the displayed text, including
     * thousands separators.
     */
    private static String shown(int value) {
        return StringUtils.digitizeWithComma(value);
    }

    /**
     * Reads the x-axis labels from the chart's IndexAxisValueFormatter; the cast relies on the
     * screen having set that formatter.
     */
    private static List<String> labels(LineChart chart) {
        return Arrays.asList(((IndexAxisValueFormatter) chart.getXAxis().getValueFormatter()).getValues());
    }

    /**
     * Collects the y values of the first data set in entry order, which is the order the screen
     * plotted them in.
     */
    private static List<Float> values(LineChart chart) {
        List<Float> values = new ArrayList<>();
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry entry = set.getEntryForIndex(i);
            values.add(entry.getY());
        }
        return values;
    }

    /** Taps a row once it shows the given title and value (the step totals and the measurements come in separate replies). */
    private static void tapStat(MainActivity main, int row, String shown) {
        RecyclerView stats = main.findViewById(R.id.rv_stats);
        // The row text is the title joined to the current value, for example "Steps 5,000", so
        // this wait also waits for the reply that fills that value.
        runUntil(() -> rows(stats, R.id.tv_stat_title, R.id.tv_curr_stat_value).get(row).equals(shown));
        tapRow(stats, row);
    }

    /** More -> Stats lists today's steps and distance and the latest measurements. */
    @Test
    public void showsStatsOverview() throws Exception {
        MainActivity main = startMain(5000, 3600);
        record("Weight", "64", ANA_ID);
        record("Cholesterol", "180", ANA_ID);
        record("Blood Sugar", "95", ANA_ID);
        openMore(main, 1);
        RecyclerView stats = main.findViewById(R.id.rv_stats);
        runUntil(() -> {  // the step totals and the measurements come in separate replies
            List<String> shown = rows(stats, R.id.tv_stat_title, R.id.tv_curr_stat_value);
            // Rows 0 and 4 are filled by different replies, so both must match before the full
            // rows are compared.
            return shown.get(0).equals("Steps 5,000") && shown.get(4).equals("Blood Sugar 95");
        });

        // Adding tv_stat_unit to the ids appends each row's unit, so this compares title, value
        // and unit together.
        assertEquals(Arrays.asList("Steps 5,000 steps", "Distance 3,600 m", "Weight 64 kg", "Cholesterol 180 mg/dL",
                "Blood Sugar 95 mg/dL"), rows(stats, R.id.tv_stat_title, R.id.tv_curr_stat_value, R.id.tv_stat_unit));
    }

    /** The steps chart shows what the server summed for today, this week, month and year, and the lifetime steps. */
    @Test
    public void showsStepsChartPerRange() throws Exception {
        MainActivity main = openStats(5000, 3600);
        tapStat(main, 0, "Steps 5,000");
        runUntil(() -> main.findViewById(R.id.ll_your_steps) != null && main.findViewById(R.id.ll_your_steps).isShown());
        LineChart chart = main.findViewById(R.id.chart);

        assertEquals("Steps today", text(main, R.id.tv_steps_this));
        assertEquals("5,000", text(main, R.id.tv_total));
        // The daily view has one label per hour, 24 in all.
        assertEquals(24, labels(chart).size());
        assertEquals(shown(total(d -> true)), text(main, R.id.tv_lifetime_steps));

        main.findViewById(R.id.tv_tab_weekly).performClick();
        assertEquals("Steps this week", text(main, R.id.tv_steps_this));
        // The week is taken to start on Sunday. On a Wednesday, previousOrSame gives the Sunday
        // three days earlier and every day from then on is summed, so yesterday counts unless
        // today is Sunday.
        LocalDate sunday = TODAY.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertEquals(shown(total(d -> !d.isBefore(sunday))), text(main, R.id.tv_total));
        assertEquals(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), labels(chart));
        // getValue runs from Monday = 1 to Sunday = 7, so % 7 puts Sunday at index 0 and Saturday
        // at 6, matching the labels that start with Sun. Today's entry holds the device's 5,000.
        assertEquals(5000f, values(chart).get(TODAY.getDayOfWeek().getValue() % 7), 0f);

        main.findViewById(R.id.tv_tab_monthly).performClick();
        // Only days in the same year and month count. Yesterday drops out on the 1st, and the day
        // ten back drops out up to the 10th.
        assertEquals(shown(total(d -> d.getYear() == TODAY.getYear() && d.getMonth() == TODAY.getMonth())), text(main, R.id.tv_total));
        assertEquals(TODAY.lengthOfMonth(), labels(chart).size());

        main.findViewById(R.id.tv_tab_yearly).performClick();
        assertEquals("Steps this year", text(main, R.id.tv_steps_this));
        assertEquals(shown(total(d -> d.getYear() == TODAY.getYear())), text(main, R.id.tv_total));
        // Only the current month's label is checked, at index month value minus one; for example,
        // March is at index 2.
        assertEquals(TODAY.getMonth().getDisplayName(TextStyle.SHORT, Locale.US), labels(chart).get(TODAY.getMonthValue() - 1));
    }

    /** The distance chart shows the metres the server summed, with no lifetime row. */
    @Test
    public void showsDistanceChart() throws Exception {
        MainActivity main = openStats(5000, 3600);
        tapStat(main, 1, "Distance 3,600");
        runUntil(() -> main.findViewById(R.id.ll_your_steps) != null && main.findViewById(R.id.ll_your_steps).isShown());

        assertEquals("Distance today", text(main, R.id.tv_steps_this));
        assertEquals("3,600", text(main, R.id.tv_total));
        // Distance has no lifetime total, so its lifetime row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_lifetime_steps).getVisibility());
        main.findViewById(R.id.tv_tab_yearly).performClick();
        // Earlier days carry half their steps as metres, while today carries the device's 3,600.
        // So the yearly metres are 3,600 plus half of the yearly steps other than today's 5,000,
        // and the integer division is exact because each synced count is even.
        int metres = 3600 + (total(d -> d.getYear() == TODAY.getYear()) - 5000) / 2;
        assertEquals(shown(metres), text(main, R.id.tv_total));
    }

    /** The weight chart draws the records, with the current and the ideal weight; blood sugar has its own chart. */
    @Test
    public void showsHealthCharts() throws Exception {
        MainActivity main = startMain(5000, 3600);
        record("Height", "160", ANA_ID);
        record("Weight", "70", ANA_ID);
        record("Weight", "68.5", ANA_ID);
        record("Blood Sugar", "95", ANA_ID);
        openMore(main, 1);
        // Row 2 shows the latest weight, 68.5, which is the second weight record stored.
        tapStat(main, 2, "Weight 68.5");
        runUntil(() -> main.findViewById(R.id.tv_yAxis) != null && main.findViewById(R.id.tv_yAxis).isShown());
        LineChart chart = main.findViewById(R.id.chart);

        // Both weight records are plotted in the order they were stored.
        assertEquals(Arrays.asList(70f, 68.5f), values(chart));
        assertEquals("Weight (kg)", text(main, R.id.tv_yAxis));
        assertEquals("68.5 kg", text(main, R.id.tv_current_health_value));
        assertEquals("48.6 - 59.4 kg", text(main, R.id.tv_ideal_health_value));
        assertEquals(TODAY.getMonth().getDisplayName(TextStyle.FULL, Locale.US), text(main, R.id.tv_month));

        // Back returns to the Stats list, and waiting for the chart to be gone makes sure the next
        // tap lands on the list.
        main.onBackPressed();
        runUntil(() -> main.findViewById(R.id.chart) == null);
        tapStat(main, 4, "Blood Sugar 95");
        runUntil(() -> main.findViewById(R.id.tv_yAxis) != null && main.findViewById(R.id.tv_yAxis).isShown());
        assertEquals(Arrays.asList(95f), values(main.findViewById(R.id.chart)));
        assertEquals("Blood Sugar (mg/dL)", text(main, R.id.tv_yAxis));
        // The blood sugar screen hides the record history link that the weight screen shows.
        assertEquals(View.GONE, main.findViewById(R.id.tv_view_record).getVisibility());
    }

    /** The weight history lists the records newest first, marking who entered each; offline shows the offline panel. */
    @Test
    public void showsWeightHistory() throws Exception {
        MainActivity main = startMain(5000, 3600);
        record("Weight", "70", ANA_ID);
        // This record is entered by an id other than Ana's, so the history marks it as recorded by
        // admin.
        record("Weight", "68", "hr-admin");
        openMore(main, 1);
        tapStat(main, 2, "Weight 68");
        runUntil(() -> main.findViewById(R.id.tv_view_record) != null && main.findViewById(R.id.tv_view_record).isShown());
        main.findViewById(R.id.tv_view_record).performClick();
        runUntil(() -> main.findViewById(R.id.rv_records) != null);
        RecyclerView records = main.findViewById(R.id.rv_records);
        runUntil(() -> records.getAdapter().getItemCount() == 2);

        String date = TODAY.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US));
        // Newest first: the admin's 68 is listed before Ana's 70, and both carry today's date.
        assertEquals(Arrays.asList(date + " 68 kg Recorded by admin", date + " 70 kg Recorded by you"),
                rows(records, R.id.tv_title, R.id.tv_points, R.id.tv_description));

        main.onBackPressed();
        runUntil(() -> main.findViewById(R.id.rv_records) == null);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device appear offline the next time the history is
        // opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.tv_view_record).performClick();
        runUntil(() -> main.findViewById(R.id.ll_offline) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_offline).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_records).getVisibility());
    }

    /** With no records, Stats shows no values, and the weight screen has no current weight and no history link. */
    @Test
    public void showsNoValuesWithoutRecords() throws Exception {
        MainActivity main = startMain(0, 0);
        openMore(main, 1);
        RecyclerView stats = main.findViewById(R.id.rv_stats);
        // Five rows are expected even with no data. The expected text is the bare title, so the
        // value and unit views must be gone, since visible empty texts would leave trailing
        // spaces.
        runUntil(() -> stats.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Steps", "Distance", "Weight", "Cholesterol", "Blood Sugar"),
                rows(stats, R.id.tv_stat_title, R.id.tv_curr_stat_value, R.id.tv_stat_unit));

        tapRow(stats, 2);
        // The loader being hidden marks the weight screen's load as finished, so the visibility
        // checks below see its settled state.
        runUntil(() -> main.findViewById(R.id.pb_loader) != null && main.findViewById(R.id.pb_loader).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_view_record).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_current_health).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_yAxis).getVisibility());
    }

    /** Once Stats is closed, a health record stored later no longer reaches it. */
    @Test
    public void closedStatsIgnoresLaterRecords() throws Exception {
        MainActivity main = startMain(5000, 3600);
        openMore(main, 1);
        // Letting all pending replies finish both before and after leaving Stats means no earlier
        // reply can write to the log once it is reset.
        waitForReplies();
        main.onBackPressed();
        waitForReplies();
        // Clears earlier log lines, so only messages written after Stats closed are checked.
        ShadowLog.reset();

        record("Weight", "64", ANA_ID);
        // Opening Profile, not Stats, loads the health info after the new record is stored, while
        // the Stats fragment is closed.
        openMore(main, 0);
        RecyclerView health = main.findViewById(R.id.rv_health_info);
        runUntil(() -> health.getAdapter().getItemCount() > 0);
        waitForReplies();
        // A "CHANGE" message under the STATS_FRAGMENT tag is taken as Stats reacting to a record
        // change, so none may appear once it is closed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("STATS_FRAGMENT")) {
            assertNotEquals("CHANGE", item.msg);
        }
    }
}
