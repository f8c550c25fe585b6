package ph.com.welmenix.lift.model;

import io.realm.RealmObject;

import ph.com.welmenix.lift.utils.Utils;

/**
 * A health record (weight, blood sugar or cholesterol) stored in Realm for the charts. It is keyed
 * by the server's _id, queried by type and short month, and sorted by date.
 */
public class HealthStatRecord extends RealmObject {
    private String _id;
    /**
     * The chart's type name, such as "Weight" or "Blood Sugar".
     */
    private String type;
    /**
     * The measured value as text; the chart parses it as a float.
     */
    private String value;
    /**
     * Creation time in epoch milliseconds.
     */
    private long date;
    /**
     * Month of date, such as "Jan" and "January"; the short name keys the month tabs.
     */
    private String monthCreatedShort;
    private String monthCreatedLong;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMonthCreatedShort() {
        return monthCreatedShort;
    }

    public void setMonthCreatedShort(String monthCreatedShort) {
        this.monthCreatedShort = monthCreatedShort;
    }

    public String getMonthCreatedLong() {
        return monthCreatedLong;
    }

    public void setMonthCreatedLong(String monthCreatedLong) {
        this.monthCreatedLong = monthCreatedLong;
    }

    /**
     * The chart's x-axis label: the short month and the day of the month, such as "Jan 05".
     */
    public String getMonthShortAndDate() {
        return monthCreatedShort + " " + Utils.getDate(date, "dd");
    }
}
