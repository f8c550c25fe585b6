package ph.com.welmenix.lift.model.response;

/**
 * A health record stored by a steps sync; the same shape as StatRes.
 */
public class SaveStepsRes extends StatRes {
}
