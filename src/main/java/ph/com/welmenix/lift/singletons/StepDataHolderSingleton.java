/*
 * Holds step-count data for the whole process in one eagerly created instance. The setters for
 * today's count and for the Google Fit count mark the object changed and pass the new int to
 * registered Observers. Observers therefore receive only a number and cannot tell which of the two
 * fields changed. The other fields are plain storage that callers read and replace without any
 * notification.
 */
package ph.com.welmenix.lift.singletons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class StepDataHolderSingleton extends Observable {
    private int stepCountToday;
    private boolean isLoading;
    /**
     * The map and list below are handed out and replaced by reference, so every caller works on
     * the same objects.
     */
    private HashMap<String, Integer> stepCountForCustomDate = new HashMap<>();
    private List<Integer> stepCounts = new ArrayList<>();
    private int googleFitStepsToday;
    private boolean isUsingSHealth;
    private static StepDataHolderSingleton ourInstance = new StepDataHolderSingleton();

    public static StepDataHolderSingleton getInstance() {
        return ourInstance;
    }

    private StepDataHolderSingleton() {
    }

    public int getStepCountToday() {
        return stepCountToday;
    }

    public void setStepCountToday(int stepCountToday) {
        this.stepCountToday = stepCountToday;
        setChanged();
        notifyObservers(stepCountToday);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public HashMap<String, Integer> getStepCountForCustomDate() {
        return stepCountForCustomDate;
    }

    public void setStepCountForCustomDate(HashMap<String, Integer> stepCountForCustomDate) {
        this.stepCountForCustomDate = stepCountForCustomDate;
    }

    /**
     * Only the changed flag is set here, and no observer is called. The flag takes effect the next
     * time notifyObservers runs.
     */
    public void stepCountNotifyChange() {
        setChanged();
    }

    public List<Integer> getStepCounts() {
        return stepCounts;
    }

    public void setStepCounts(List<Integer> stepCounts) {
        this.stepCounts = stepCounts;
    }

    public int getGoogleFitStepsToday() {
        return googleFitStepsToday;
    }

    public void setGoogleFitStepsToday(int googleFitStepsToday) {
        this.googleFitStepsToday = googleFitStepsToday;
        setChanged();
        notifyObservers(googleFitStepsToday);
    }

    public boolean isUsingSHealth() {
        return isUsingSHealth;
    }

    public void setUsingSHealth(boolean usingSHealth) {
        isUsingSHealth = usingSHealth;
    }
}
