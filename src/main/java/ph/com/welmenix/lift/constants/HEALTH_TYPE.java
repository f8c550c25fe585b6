/*
 * Health measures whose toString lowercases the name, so BLOOD_SUGAR prints as blood sugar.
 */
package ph.com.welmenix.lift.constants;

public enum HEALTH_TYPE {
    WEIGHT, HEIGHT, BLOOD_SUGAR, CHOLESTEROL;

    @Override
    public String toString() {
        return name().toLowerCase().replaceAll("_", " ");
    }

}
