package ph.com.welmenix.lift.model.request;

/**
 * Sign-up/login credentials gathered over the sign-up screens: email, the birthdate
 * ("yyyy-MM-dd") as password, the channel ("email", or a social provider with its externalId)
 * and the push token.
 */
public class SignupReq {
    private String email;
    private String password;
    /** "" until a channel is chosen; callers test isEmpty(). */
    private String channel = "";
    private String externalId;
    private String fcmToken;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
