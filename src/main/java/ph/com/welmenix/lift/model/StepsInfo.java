package ph.com.welmenix.lift.model;

import io.realm.RealmObject;

/**
 * A step total stored in Realm under its title ("Current steps", "Lifetime steps" or "Current
 * distance").
 */
public class StepsInfo extends RealmObject {
    private String title;
    /**
     * The count as integer text. It starts at "0", so an entry not stored yet reads as zero when
     * callers parse it.
     */
    private String steps = "0";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
