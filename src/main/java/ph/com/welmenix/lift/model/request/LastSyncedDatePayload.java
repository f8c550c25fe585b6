/*
 * Holds a last-sync time twice, as a long and as a string; the two setters are independent, so
 * callers must set both to keep them in step.
 */
package ph.com.welmenix.lift.model.request;

public class LastSyncedDatePayload {

    private long lastSyncDate;
    private String lastSyncDateString = "";

    public String getLastSyncDateString() {
        return lastSyncDateString;
    }

    public void setLastSyncDateString(String lastSyncDateString) {
        this.lastSyncDateString = lastSyncDateString;
    }

    public long getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(long lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }
}
