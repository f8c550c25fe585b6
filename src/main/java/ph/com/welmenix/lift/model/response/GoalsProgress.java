package ph.com.welmenix.lift.model.response;

/**
 * The user's own and team progress in one activity.
 */
public class GoalsProgress {
    private String activityId;
    private int progress;
    private int groupProgress;

    public String getActivityId() {
        return activityId;
    }

    public int getProgress() {
        return progress;
    }

    public int getGroupProgress() {
        return groupProgress;
    }
}
