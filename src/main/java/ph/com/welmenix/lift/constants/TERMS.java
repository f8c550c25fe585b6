/*
 * Legal documents; toString swaps underscores for spaces, so TERMS_OF_USE prints TERMS OF USE.
 */
package ph.com.welmenix.lift.constants;

public enum TERMS {
    TERMS_OF_USE, PRIVACY_POLICY;

    @Override
    public String toString() {
        return name().replaceAll("_"," ");
    }
}
