/*
 * Response holding two lists of Long values, finished and unFinished; each list is stored and
 * returned by reference, starts null and is not checked against the other for overlap.
 */
package ph.com.welmenix.lift.model.response;

import java.util.List;

public class HabitStreakPayload {
    private List<Long> finished;
    private List<Long> unFinished;

    public List<Long> getFinished() {
        return finished;
    }

    public void setFinished(List<Long> finished) {
        this.finished = finished;
    }

    public List<Long> getUnFinished() {
        return unFinished;
    }

    public void setUnFinished(List<Long> unFinished) {
        this.unFinished = unFinished;
    }
}
