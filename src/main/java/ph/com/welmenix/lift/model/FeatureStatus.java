package ph.com.welmenix.lift.model;

/**
 * Whether a feature of the client's plan is switched on; the feature is named by its collection
 * (e.g. "habit").
 */
public class FeatureStatus {
    private String collectionName;
    private boolean active;

    public String getCollectionName() {
        return collectionName;
    }

    public boolean isActive() {
        return active;
    }
}
