/*
 * Stores a text template as a Realm object with a type, a version, active and deleted flags, a
 * body, client and owner ids, a record id, and create and update times kept both as numbers and as
 * strings. The fields are plain storage with no logic linking them: setting a date number does not
 * update its matching string, and no setter checks its input.
 */
package ph.com.welmenix.lift.model.response;

import io.realm.RealmObject;

public class DocTemplate extends RealmObject {
    private String type;
    private String version;
    private boolean active;
    private String body;
    private String clientId;
    private String ownerId;
    private String _id;
    private boolean deleted;
    /**
     * Create and update times as long values; each has a parallel string field below that must be
     * set separately.
     */
    private long createDate;
    private long updateDate;
    private String createDateString;
    private String updateDateString;

    /**
     * Sets six strings to empty and active to false; deleted keeps its default of false, the two
     * date numbers start at 0 and the two date strings start null, so callers should check those
     * strings before use.
     */
    public DocTemplate() {
        type = "";
        version = "";
        active = false;
        body = "";
        clientId = "";
        ownerId = "";
        _id = "";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDateString() {
        return createDateString;
    }

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public String getUpdateDateString() {
        return updateDateString;
    }

    public void setUpdateDateString(String updateDateString) {
        this.updateDateString = updateDateString;
    }
}
