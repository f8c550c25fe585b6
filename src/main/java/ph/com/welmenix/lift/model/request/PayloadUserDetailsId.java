package ph.com.welmenix.lift.model.request;

/**
 * Request payload naming the user and/or the client company; unset fields are left out of the JSON.
 */
public class PayloadUserDetailsId {
    private String userDetailsId;
    private String clientId;

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
