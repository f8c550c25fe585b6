package ph.com.welmenix.lift.model.response;

import java.util.Map;

/**
 * Step (or distance) totals per chart label for today, week, month and year; each map keeps the
 * server's order, which is the chart's x order.
 */
public class StepsStats {
    private Map<String, Integer> today;
    private Map<String, Integer> week;
    private Map<String, Integer> month;
    private Map<String, Integer> year;

    public Map<String, Integer> getToday() {
        return today;
    }

    public Map<String, Integer> getWeek() {
        return week;
    }

    public Map<String, Integer> getMonth() {
        return month;
    }

    public Map<String, Integer> getYear() {
        return year;
    }
}
