package ph.com.welmenix.lift.model;

/**
 * A step or distance reading ("steps" / "distance") over a time span; after grouping, one per day
 * holding the day total and the local time of its last reading.
 */
public class Steps {
    private String type;
    private double count;
    private double countDifference;
    private long startTime;
    private long endTime;
    private String deviceTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getCountDifference() {
        return countDifference;
    }

    public void setCountDifference(double countDifference) {
        this.countDifference = countDifference;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }
}
