/*
 * Wraps a list of StatRes entries as one response object; the list is null until set.
 */
package ph.com.welmenix.lift.model.response;

import java.util.List;

public class StatsRes {
    private List<StatRes> stats;

    public List<StatRes> getStats() {
        return stats;
    }

    public void setStats(List<StatRes> stats) {
        this.stats = stats;
    }
}
