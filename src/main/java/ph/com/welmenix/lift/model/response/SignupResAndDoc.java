/*
 * Pairs a user's details with a document template in one response object; both start null and are
 * set and read through plain accessors, which store the given references.
 */
package ph.com.welmenix.lift.model.response;

public class SignupResAndDoc {
    private RetrieveRes userDetails;
    private DocTemplate docTemplate;

    public RetrieveRes getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(RetrieveRes userDetails) {
        this.userDetails = userDetails;
    }

    public DocTemplate getDocTemplate() {
        return docTemplate;
    }

    public void setDocTemplate(DocTemplate docTemplate) {
        this.docTemplate = docTemplate;
    }
}
