package ph.com.welmenix.lift.model.response;

/**
 * Points earned for one activity: a points-breakdown entry, or the points an answered form gives.
 */
public class PointsRes {
    private String _id;
    private String activityTitle;
    private String description;
    private int points;
    private long dateStamp;
    private String dateStampsString;

    public String get_id() {
        return _id;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getDescription() {
        return description;
    }

    public int getPoints() {
        return points;
    }

    public long getDateStamp() {
        return dateStamp;
    }

    public String getDateStampsString() {
        return dateStampsString;
    }
}
