package ph.com.welmenix.lift.model.request;

/**
 * Request to e-mail the confirmation code again; application names the app in the mail.
 */
public class ResendCodeReq {
    private String email;
    private String application;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setApplication(String application) {
        this.application = application;
    }
}
