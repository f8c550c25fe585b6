package ph.com.welmenix.lift.model;

import io.realm.RealmObject;

/**
 * A member of a team, sent to and read from the server and stored in Realm with its team. The
 * role is "leader" or "member"; errorMessage is the server's complaint about this member's email
 * when a team cannot be created.
 */
public class TeamMember extends RealmObject {
    private String role;
    private String email;
    private String userDetailsId;
    private String fullName;
    private String errorMessage;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
