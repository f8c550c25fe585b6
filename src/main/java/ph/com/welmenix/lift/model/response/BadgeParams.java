/*
 * Holds one badge code as a plain data object.
 */
package ph.com.welmenix.lift.model.response;

public class BadgeParams {
    private String badgeCode;

    /**
     * Sets the code to an empty string, so it reads as non-null unless a caller later sets null.
     */
    public BadgeParams() {
        badgeCode = "";
    }

    public String getBadgeCode() {
        return badgeCode;
    }

    public void setBadgeCode(String badgeCode) {
        this.badgeCode = badgeCode;
    }
}
