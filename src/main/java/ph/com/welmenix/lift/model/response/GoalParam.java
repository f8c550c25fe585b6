/*
 * Stores the display and event details of a goal as a Realm object: a color code, points, icon and
 * image references, an upcoming date, a place, a time, an attendee count and a form link. It holds
 * data only; every getter returns the field as stored and every setter overwrites it without
 * checks or conversion, so dates and times stay as text.
 */
package ph.com.welmenix.lift.model.response;

import io.realm.RealmObject;

public class GoalParam  extends RealmObject {
    private String colorHex;
    private int points;
    private String iconImage;
    private String upcomingDate;
    private String where;
    private String whatTime;
    /**
     * Attendee count as an int; it starts at 0, which cannot be told apart from a count that was
     * never set.
     */
    private int numberOfAttendees;
    private String image;
    private String googleFormLink;



    /**
     * Sets five of the strings to empty; image and googleFormLink are left null, and points and
     * numberOfAttendees start at 0, so callers reading those two strings should check for null.
     */
    public GoalParam() {
        colorHex = "";
        iconImage = "";
        upcomingDate = "";
        where = "";
        whatTime = "";
    }


    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getUpcomingDate() {
        return upcomingDate;
    }

    public void setUpcomingDate(String upcomingDate) {
        this.upcomingDate = upcomingDate;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getWhatTime() {
        return whatTime;
    }

    public void setWhatTime(String whatTime) {
        this.whatTime = whatTime;
    }

    public int getNumberOfAttendees() {
        return numberOfAttendees;
    }

    public void setNumberOfAttendees(int numberOfAttendees) {
        this.numberOfAttendees = numberOfAttendees;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoogleFormLink() {
        return googleFormLink;
    }

    public void setGoogleFormLink(String googleFormLink) {
        this.googleFormLink = googleFormLink;
    }
}
