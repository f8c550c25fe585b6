package ph.com.welmenix.lift.model;

/**
 * The session handed out at login or confirm; its token is sent as the Authorization header.
 */
public class Session {
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }
}
