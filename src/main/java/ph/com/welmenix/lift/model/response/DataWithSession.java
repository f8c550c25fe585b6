/*
 * Response bundling user details as a RetrieveRes with a Session; the two fields are independent
 * references that start null, so a reader should check each before use.
 */
package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.Session;

public class DataWithSession {
    private RetrieveRes userDetails;

    private Session session;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public RetrieveRes getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(RetrieveRes userDetails) {
        this.userDetails = userDetails;
    }


}
