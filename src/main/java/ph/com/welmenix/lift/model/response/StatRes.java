package ph.com.welmenix.lift.model.response;

/**
 * One health record (weight, height, blood sugar, cholesterol...) of the user: the value as
 * numeric text, when it was made and who last updated it.
 */
public class StatRes {
    private String _id;
    private String type;
    private String value;
    private long createDate;
    /** Epoch millis as numeric text (read with Long.valueOf). */
    private String updateDate;
    /** User id of the last updater; another id than the user's means an admin. */
    private String updatedBy;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }
}
