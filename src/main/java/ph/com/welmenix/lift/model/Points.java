package ph.com.welmenix.lift.model;

import io.realm.RealmObject;

/**
 * One entry of the points breakdown, stored in Realm under the server's id and listed newest
 * first by dateAchieved.
 */
public class Points extends RealmObject {
    private String id;
    private String title;
    private String description;
    private int points;
    /**
     * Epoch milliseconds; the sort key.
     */
    private long dateAchieved;
    /**
     * The date as the server formats it for display.
     */
    private String dateAchievedString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setDateAchieved(long dateAchieved) {
        this.dateAchieved = dateAchieved;
    }

    public String getDateAchievedString() {
        return dateAchievedString;
    }

    public void setDateAchievedString(String dateAchievedString) {
        this.dateAchievedString = dateAchievedString;
    }

    /**
     * Copies every field of other into this stored entry, inside the caller's transaction.
     */
    public void copyPoints(Points other) {
        id = other.id;
        title = other.title;
        description = other.description;
        points = other.points;
        dateAchieved = other.dateAchieved;
        dateAchievedString = other.dateAchievedString;
    }
}
