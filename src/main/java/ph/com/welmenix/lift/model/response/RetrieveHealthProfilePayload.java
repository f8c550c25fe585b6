/*
 * Response bundling a user's stats as a list of StatRes, the user details as a RetrieveRes and the
 * latest badge as a LatestBadgeRes. The three fields are independent references that start null;
 * the stats list is returned as stored, so changes made to it through the getter affect this
 * object.
 */
package ph.com.welmenix.lift.model.response;

import java.util.List;

public class RetrieveHealthProfilePayload {
    private List<StatRes> stats;
    private RetrieveRes userDetails;
    private LatestBadgeRes latestBadge;


    public List<StatRes> getStats() {
        return stats;
    }

    public void setStats(List<StatRes> stats) {
        this.stats = stats;
    }

    public RetrieveRes getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(RetrieveRes userDetails) {
        this.userDetails = userDetails;
    }

    public LatestBadgeRes getLatestBadge() {
        return latestBadge;
    }

    public void setLatestBadge(LatestBadgeRes latestBadge) {
        this.latestBadge = latestBadge;
    }
}
