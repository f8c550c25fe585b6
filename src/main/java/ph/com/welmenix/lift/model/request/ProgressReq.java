package ph.com.welmenix.lift.model.request;

/**
 * Request for the member's progress in all activities of the client.
 */
public class ProgressReq {
    private String memberId;
    private String clientId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
