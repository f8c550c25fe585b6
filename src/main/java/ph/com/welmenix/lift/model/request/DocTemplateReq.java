package ph.com.welmenix.lift.model.request;

/**
 * Request for a document template by type ("termsofuse", "privacypolicy") and client, or, with
 * _id alone, the user who agrees to the terms.
 */
public class DocTemplateReq {
    private String type;
    private String clientId;
    private String _id;

    public void setType(String type) {
        this.type = type;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
