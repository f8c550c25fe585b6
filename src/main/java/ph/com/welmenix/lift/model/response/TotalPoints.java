/*
 * Pairs a userDetailsId with an integer points total; total starts at zero and the id at null
 * until set.
 */
package ph.com.welmenix.lift.model.response;

public class TotalPoints {
    private String userDetailsId;
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }
}
