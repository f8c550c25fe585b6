/*
 * Lists the outcomes of an access attempt: login, signup, already logged in, or failed.
 */
package ph.com.welmenix.lift.constants;

public enum ACCESS_TYPE {
    LOGIN, SIGNUP, ALREADY_LOGGED_IN, FAILED
}
