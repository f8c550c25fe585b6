/*
 * Write-only request body with setters and no getters, so its values leave only when the fields
 * themselves are serialized, and any field left unset stays null.
 */
package ph.com.welmenix.lift.model.request;

/**
 * Feedback message sent from the user to the client company.
 */
public class FeedbackPayload {
    private String clientMasterId;
    private String userDetailsId;
    private String clientId;
    /**
     * Sender name and email are set apart from the ids, and nothing here ties them to
     * userDetailsId.
     */
    private String senderName;
    private String senderEmail;
    /**
     * Subject and message are kept exactly as given, with no length or empty check.
     */
    private String subject;
    private String message;

    public void setClientMasterId(String clientMasterId) {
        this.clientMasterId = clientMasterId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
