/*
 * Request body pairing a user-details id with a classroom id; both default to empty strings, so an
 * unset field reads as empty rather than null.
 */
package ph.com.welmenix.lift.model.request;

public class ClassroomPayload {
    private String userDetailsId = "";
    private String classroomId = "";


    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }
}
