package ph.com.welmenix.lift.model.request;

/**
 * Request for an activity's leaderboard as seen by the user.
 */
public class LeaderboardPayload {
    private String activityId;
    private String userDetailsId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }
}
