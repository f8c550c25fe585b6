/*
 * Stat kinds: steps, weight, cholesterol, blood sugar and distance.
 */
package ph.com.welmenix.lift.constants;

public enum STAT_TYPE {
    STEP, WEIGHT, CHOLESTEROL, BLOOD_SUGAR, DISTANCE
}
