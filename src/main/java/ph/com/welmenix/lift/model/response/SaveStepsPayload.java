/*
 * Holds the three result lists of a step save as one response object: the badges created, the
 * records saved and the step-goal details. Each list stays null until its setter runs, and each
 * setter keeps the caller's list itself rather than a copy.
 */
package ph.com.welmenix.lift.model.response;

import java.util.List;

import ph.com.welmenix.lift.model.Badge;

public class SaveStepsPayload {
    private List<Badge> createdBadges;
    private List<SaveStepsRes> savedRecords;

    private List<AchievedGoal> stepGoalDetails;

    public List<Badge> getCreatedBadges() {
        return createdBadges;
    }

    public void setCreatedBadges(List<Badge> createdBadges) {
        this.createdBadges = createdBadges;
    }

    public List<SaveStepsRes> getSavedRecords() {
        return savedRecords;
    }

    public void setSavedRecords(List<SaveStepsRes> savedRecords) {
        this.savedRecords = savedRecords;
    }

    public List<AchievedGoal> getStepGoalDetails() {
        return stepGoalDetails;
    }

    public void setStepGoalDetails(List<AchievedGoal> stepGoalDetails) {
        this.stepGoalDetails = stepGoalDetails;
    }
}
