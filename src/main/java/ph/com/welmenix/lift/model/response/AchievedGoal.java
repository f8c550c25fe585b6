package ph.com.welmenix.lift.model.response;

/**
 * A goal the synced steps have just completed: its title and display params.
 */
public class AchievedGoal {
    private String title;
    private GoalParam param;

    public String getTitle() {
        return title;
    }

    public GoalParam getParam() {
        return param;
    }
}
