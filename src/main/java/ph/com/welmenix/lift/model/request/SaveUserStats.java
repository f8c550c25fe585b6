/*
 * Request body for saving one user statistic: a user-details id, a value and a type, all as
 * strings, plus two visibility and edit flags and the name of whoever updated it. Values are
 * stored exactly as given; the value is kept as text, so any number must be formatted by the
 * caller.
 */
package ph.com.welmenix.lift.model.request;

public class SaveUserStats {
    private String userDetailsId = "";
    private String value = "";
    private String type = "";
    /**
     * Both flags start false, so a stat is neither viewable nor editable by the client unless a
     * setter turns it on.
     */
    private boolean clientViewable;
    private boolean clientEditable;
    /**
     * updatedBy has no initializer, so unlike the three string fields above it starts null.
     */
    private String updatedBy;

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isClientViewable() {
        return clientViewable;
    }

    public void setClientViewable(boolean clientViewable) {
        this.clientViewable = clientViewable;
    }

    public boolean isClientEditable() {
        return clientEditable;
    }

    public void setClientEditable(boolean clientEditable) {
        this.clientEditable = clientEditable;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
}
