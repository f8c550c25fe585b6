package ph.com.welmenix.lift.model.response;

/**
 * The activity definition a leaderboard row belongs to; the same shape as ActivityGoalsRes.
 */
public class ActivityTemplate extends ActivityGoalsRes {
}
