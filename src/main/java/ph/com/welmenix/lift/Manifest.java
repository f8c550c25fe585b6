/*
 * Holds the name of the custom C2D_MESSAGE permission as a string constant.
 */
package ph.com.welmenix.lift;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ph.com.welmenix.wellness.permission.C2D_MESSAGE";
    }
}
