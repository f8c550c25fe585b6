package ph.com.welmenix.lift.model.request;

/**
 * Login credentials: the login fields of a SignupReq plus the device's push token.
 */
public class LoginReq {
    private String email;
    private String password;
    private String channel;
    private String externalId;
    private String fcmToken;

    /** Copies email, password, channel and externalId from the sign-up request; returns this. */
    public LoginReq setLogInReq(SignupReq signupReq) {
        email = signupReq.getEmail();
        password = signupReq.getPassword();
        channel = signupReq.getChannel();
        externalId = signupReq.getExternalId();
        return this;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
