/*
 * Request body naming a user-details id and a type string, both defaulting to empty strings so
 * unset fields read as empty, not null.
 */
package ph.com.welmenix.lift.model.request;

public class HealthRequest {
    private String userDetailsId = "";
    private String type = "";

    public HealthRequest() {
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
