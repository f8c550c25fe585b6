package ph.com.welmenix.lift.model.request;

/**
 * One health measurement entered during onboarding: its type (e.g. "weight") and value as text.
 */
public class Stat {
    private String type;
    private String value;

    public String getType() {
        return type;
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
}
