/*
 * Request body for confirming a code, bundling an email, the confirmation code, an hmo id and a
 * messaging token with two fixed request fields; every getter returns the field as stored and
 * every setter overwrites it without checks.
 */
package ph.com.welmenix.lift.model.request;

public class ConfirmCodeReq {

    private String email;
    private String confirmationCode;
    /**
     * apiKey and application start with fixed values, unlike the other four fields, which start
     * null; setApiKey and setApplication replace them.
     */
    private String apiKey = "YOUR_API_KEY";
    private String application = "Lift";
    private String hmoId;
    private String fcmToken;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }


    public String getHmoId() {
        return hmoId;
    }

    public void setHmoId(String hmoId) {
        this.hmoId = hmoId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }




    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

}
