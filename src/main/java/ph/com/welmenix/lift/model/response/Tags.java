package ph.com.welmenix.lift.model.response;

import java.io.Serializable;

/**
 * A label on a classroom item with its colour. Serializable because it travels inside a
 * Classroom in a Bundle.
 */
public class Tags implements Serializable {
    private String title;
    private String colorHex;

    public String getTitle() {
        return title;
    }

    public String getColorHex() {
        return colorHex;
    }
}
