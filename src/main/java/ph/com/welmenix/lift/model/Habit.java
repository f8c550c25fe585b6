package ph.com.welmenix.lift.model;

/**
 * A habit the user tracks, with its period, target and the user's progress and points so far.
 * type "numerical" means a logged value; anything else is a yes/no habit.
 */
public class Habit {
    private String _id;
    private String title;
    private String description;
    private String imageLink;
    private Category category;
    private String type;
    private long startDate;
    private long endDate;
    private String timePeriod;
    private int progressMaxValue;
    private int progressCurrentValue;
    private String progressUnit;
    /** Points earned so far, as numeric text. */
    private String progressPoints;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public Category getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public int getProgressMaxValue() {
        return progressMaxValue;
    }

    public int getProgressCurrentValue() {
        return progressCurrentValue;
    }

    public void setProgressCurrentValue(int progressCurrentValue) {
        this.progressCurrentValue = progressCurrentValue;
    }

    public String getProgressUnit() {
        return progressUnit;
    }

    public String getProgressPoints() {
        return progressPoints;
    }

    public void setProgressPoints(String progressPoints) {
        this.progressPoints = progressPoints;
    }

    /** The habit's category; colorHex is "" (no colour) or a colour string. */
    public static class Category {
        private String title;
        private String colorHex = "";

        public String getTitle() {
            return title;
        }

        public String getColorHex() {
            return colorHex;
        }

        public void setColorHex(String colorHex) {
            this.colorHex = colorHex;
        }
    }
}
