package ph.com.welmenix.lift.model.request;

/**
 * Request to check an email, or an email with its birthdate ("yyyy-MM-dd").
 */
public class VerifyReq {
    private String email;
    private String birthDate;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
