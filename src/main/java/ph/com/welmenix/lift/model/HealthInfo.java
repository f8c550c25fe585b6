package ph.com.welmenix.lift.model;

import io.realm.RealmObject;

/**
 * One row of the health profile, stored in Realm under its title ("Height", "Weight", "BMI",
 * "BMI range", "Ideal weight", "Blood Sugar", "Cholesterol" or a server type), with its value and
 * unit.
 */
public class HealthInfo extends RealmObject {
    private String title;
    private String value;
    /**
     * Unit shown after the value, such as "kg"; empty when there is none.
     */
    private String extension;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
