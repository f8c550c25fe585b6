package ph.com.welmenix.lift.model.request;

/**
 * General request payload (all text): a synced step/distance record, an answered form or a
 * classroom query, each setting only the fields it needs; unset fields are left out of the JSON.
 */
public class Payload {
    private String type;
    private String userDetailsId;
    private String clientId;
    private String value;
    private String deviceDate;
    private String title;
    private String description;
    private String updatedBy;
    private String activityId;
    private String email;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDeviceDate(String deviceDate) {
        this.deviceDate = deviceDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
