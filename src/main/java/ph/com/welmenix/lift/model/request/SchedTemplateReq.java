package ph.com.welmenix.lift.model.request;

/**
 * Request for the client's schedule templates (health-record reminders).
 */
public class SchedTemplateReq {
    private String clientId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
