/*
 * Goal categories: walking, eating, sleeping, events and classes.
 */
package ph.com.welmenix.lift.constants;

public enum GOAL_TYPE {
    WALK, EAT, SLEEP, EVENT, CLASS
}
