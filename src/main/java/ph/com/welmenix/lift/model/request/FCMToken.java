/*
 * Pairs a record id with a messaging token; the no-argument constructor leaves both as empty
 * strings, and the two-argument one stores whatever it is given, null included, with no checks.
 */
package ph.com.welmenix.lift.model.request;

public class FCMToken {
    private String _id = "";
    private String fcmToken = "";

    public FCMToken() {
    }

    public FCMToken(String _id, String fcmToken) {
        this._id = _id;
        this.fcmToken = fcmToken;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
