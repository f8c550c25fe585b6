package ph.com.welmenix.lift.model.response;

import java.util.List;

/**
 * A health-record reminder: which record type, how often ("signup", "daily", "...week...",
 * "...month..."), on which weekdays and at what time of day ("H:mm"). It comes from the server,
 * from push data and from an intent extra.
 */
public class ScheduleTemplate {
    private String _id;
    private String type;
    private String frequency;
    private List<String> day;
    private String timeOfDay;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getFrequency() {
        return frequency;
    }

    public List<String> getDay() {
        return day;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }
}
