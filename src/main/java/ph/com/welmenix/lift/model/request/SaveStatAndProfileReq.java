package ph.com.welmenix.lift.model.request;

import java.util.List;

/**
 * Health profile save: the user's details with the measurements entered.
 */
public class SaveStatAndProfileReq {
    private SimpleUserDetailsReq userDetails;
    private List<Stat> stats;

    public void setUserDetails(SimpleUserDetailsReq userDetails) {
        this.userDetails = userDetails;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public void setStats(List<Stat> stats) {
        this.stats = stats;
    }
}
