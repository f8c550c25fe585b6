/*
 * Kinds of error: unverified, wrong credential, does not exist, taken, or generic.
 */
package ph.com.welmenix.lift.constants;

public enum ERROR_TYPE {
    UNVERIFIED, WRONG_CREDENTIAL, DONT_EXISTS, TAKEN, GENERIC
}
