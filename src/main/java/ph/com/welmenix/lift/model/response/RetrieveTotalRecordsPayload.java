/*
 * Response carrying current distance, lifetime steps and current steps as strings rather than
 * numbers, so callers must parse them before doing arithmetic; all three start null and are stored
 * exactly as given.
 */
package ph.com.welmenix.lift.model.response;

public class RetrieveTotalRecordsPayload {
    private String currentDistance;
    private String lifetimeSteps;

    private String currentSteps;
    public String getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(String currentDistance) {
        this.currentDistance = currentDistance;
    }

    public String getLifetimeSteps() {
        return lifetimeSteps;
    }

    public void setLifetimeSteps(String lifetimeSteps) {
        this.lifetimeSteps = lifetimeSteps;
    }

    public String getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(String currentSteps) {
        this.currentSteps = currentSteps;
    }
}
