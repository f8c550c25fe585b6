/*
 * Groups a team id, a user-details id and a member email address into one request object; all
 * three start null and are stored as given, with no validation of the email format.
 */
package ph.com.welmenix.lift.model.request;

public class UpdateMembersRequest {
    private String teamId;
    private String userDetailsId;
    private String memberEmailAddress;


    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public void setMemberEmailAddress(String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }
}
