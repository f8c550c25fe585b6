package ph.com.welmenix.lift.model.response;

/**
 * Points given for a habit record; the same shape as a PointsRes entry.
 */
public class GainedPoints extends PointsRes {
}
