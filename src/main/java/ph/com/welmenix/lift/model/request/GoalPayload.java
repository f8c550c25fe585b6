package ph.com.welmenix.lift.model.request;

/**
 * Request for the user's activities of a type ("goal"), optionally of one category ("event").
 */
public class GoalPayload {
    private String type;
    private String category;
    private String userDetailsId;

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }
}
