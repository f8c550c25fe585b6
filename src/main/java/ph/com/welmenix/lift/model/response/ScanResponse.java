package ph.com.welmenix.lift.model.response;

/**
 * Attend/complete request, despite its name: the member and the scanned activity code
 * ("<code>-yyyyMMdd").
 */
public class ScanResponse {
    private String memberId;
    private String activityTemplateId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setActivityTemplateId(String activityTemplateId) {
        this.activityTemplateId = activityTemplateId;
    }
}
