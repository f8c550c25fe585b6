package ph.com.welmenix.lift.model.response;

/**
 * The user's details, as the server returns them and as ProfileSessionHelper stores them. A fresh
 * object (nobody signed in) has a null _id; middleName and gender start as "" because callers
 * dereference them without a null check.
 */
public class RetrieveRes {
    private String _id;
    private String email;
    private String firstName;
    private String lastName;
    private String middleName = "";
    /** "M"/"MALE" or "F"/"FEMALE". */
    private String gender = "";
    /** Epoch millis. */
    private long birthDate;
    private String company;
    /** Non-null for a company user. */
    private String clientId;
    private String clientMasterId;
    /** When the terms were agreed to; 0 = not yet. */
    private long termsAgreedDate;
    private long signUpDate;
    /** Title of the user's team; null or "" = no team. */
    private String subgroup;
    private String mobileNo;
    private String phoneNo;
    private boolean isValidated;

    public String get_id() {
        return _id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getGender() {
        return gender;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public String getCompany() {
        return company;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientMasterId() {
        return clientMasterId;
    }

    public long getTermsAgreedDate() {
        return termsAgreedDate;
    }

    public long getSignUpDate() {
        return signUpDate;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    /** Whether the user belongs to a team. */
    public boolean userHasSubgroup() {
        return subgroup != null && !subgroup.isEmpty();
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setIsValidated(boolean isValidated) {
        this.isValidated = isValidated;
    }
}
