/*
 * A single-value enum naming the step event, STEP.
 */
package ph.com.welmenix.lift.constants;

public enum SHEALTH_EVENTS {
    STEP
}
