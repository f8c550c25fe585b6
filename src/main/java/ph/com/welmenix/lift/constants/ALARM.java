/*
 * Two alarm actions, set or cancel, as a closed enum.
 */
package ph.com.welmenix.lift.constants;

public enum ALARM {
    SET, CANCEL
}
