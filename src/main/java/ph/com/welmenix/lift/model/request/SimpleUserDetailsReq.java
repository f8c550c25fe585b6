/*
 * Write-only request body filled through setters with no getters, so its values leave only through
 * serialization of the fields, and unset text fields stay null.
 */
package ph.com.welmenix.lift.model.request;

/**
 * The user's personal details sent with a health profile save; birthDate is epoch millis.
 */
public class SimpleUserDetailsReq {
    private String _id;
    /**
     * A primitive long, so an unset birth date is 0 rather than absent, which reads as the epoch
     * start.
     */
    private long birthDate;
    private String firstName;
    private String lastName;
    private String middleName;
    private String gender;
    /**
     * Mobile and phone numbers are text, so leading zeros and plus signs survive.
     */
    private String mobileNo;
    private String phoneNo;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
