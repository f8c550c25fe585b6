/*
 * Request body holding one id that defaults to empty; getId and setId read and write the field
 * named _id.
 */
package ph.com.welmenix.lift.model.request;

public class RetrieveReq {
    private String _id;


    public RetrieveReq() {
        _id = "";
    }

    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }
}
