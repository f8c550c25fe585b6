package ph.com.welmenix.lift.model.response;

import java.util.List;

/**
 * An activity definition: a goal or an event ("category"), with its target, period and display
 * params. StepRangeCounterReporter also builds one locally to carry a goal's range.
 */
public class ActivityGoalsRes {
    private String _id;
    private String title;
    private String description;
    /** "goal" or "event". */
    private String category;
    /** The target as integer text. */
    private String maxValue;
    private long startDate;
    /** End of each period, in millis; the last one ends the activity. */
    private List<Long> endDates;
    /** "daily", "weekly", "monthly" or "yearly"; stored on Goal as its frequency. */
    private String strTimeToReset;
    private boolean hasSubgroup;
    private GoalParam params;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public List<Long> getEndDates() {
        return endDates;
    }

    public void setEndDates(List<Long> endDates) {
        this.endDates = endDates;
    }

    public String getStrTimeToReset() {
        return strTimeToReset;
    }

    /** The reset period under the name Goal uses; the same value as strTimeToReset. */
    public String getFrequency() {
        return strTimeToReset;
    }

    public void setFrequency(String frequency) {
        this.strTimeToReset = frequency;
    }

    /** Whether team (subgroup) progress counts for this goal. */
    public boolean hasSubGroup() {
        return hasSubgroup;
    }

    public GoalParam getParams() {
        return params;
    }
}
