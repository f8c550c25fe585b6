package ph.com.welmenix.lift.model;

import ph.com.welmenix.lift.model.response.BadgeParams;

/**
 * A badge. The server sends title, description, createDate (0 = not earned) and params.badgeCode;
 * BadgeFragment also builds local rows from it with a drawable id and display texts.
 */
public class Badge {
    private String title;
    private String description;
    private long createDate;
    private BadgeParams params;

    /** Drawable resource id shown for this badge (local display only). */
    private int drawable;
    private String badgeTitle;
    private String badgeDescription;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public BadgeParams getParams() {
        return params;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public String getBadgeDescription() {
        return badgeDescription;
    }

    public void setBadgeDescription(String badgeDescription) {
        this.badgeDescription = badgeDescription;
    }
}
