/*
 * Request body naming a team id and a user-details id; both start null, unlike sibling payloads
 * that default their ids to empty strings.
 */
package ph.com.welmenix.lift.model.request;

public class TeamReq {
   private String teamId;
   private String userDetailsId;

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
}
