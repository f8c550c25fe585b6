package ph.com.welmenix.lift.model.response;

/**
 * Result params of an attend: whether it completed the goal.
 */
public class ParamCompleted {
    private boolean goalCompleted;

    public boolean isGoalCompleted() {
        return goalCompleted;
    }
}
