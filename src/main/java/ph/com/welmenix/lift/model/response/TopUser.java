/*
 * Describes one ranked entry, a user or a team as isTeam says, with its steps, score, rank, linked
 * user details, badges and activity template, plus record metadata such as create, update and
 * entry dates. It is a plain data holder: each field is read and written through its own accessor,
 * with no checks or derived values. String fields start as empty strings and the rest start at
 * null, zero or false, so an instance that is never filled reads as blank strings rather than
 * nulls.
 */
package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.Badge;

public class TopUser {
    /**
     * The identifier of this record, exposed through get_id and set_id, which keep the field name
     * as it stands.
     */
    private String _id = "";
    /**
     * Each date appears twice, as a long and as a String; the two are stored separately, so
     * setting one leaves the other untouched.
     */
    private long createDate;
    private String createDateString = "";
    private long updateDate;
    private String updateDateString = "";
    private long entryDate;
    private boolean deleted;
    private String userDetailsId = "";
    private String activityId = "";
    private String entitySummaryId = "";
    private long steps;
    private RetrieveRes userDetails;
    private Badge userBadge;
    private ActivityTemplate activityTemplate;
    /**
     * Typed as Badge like userBadge, and kept apart from entitySummaryId, which setting this field
     * does not update.
     */
    private Badge entitySummary;
    private float score;
    private int rank;
    /**
     * The bean-style accessors for this field are isTeam and setTeam, so tools that go by
     * accessors see a property named team, while tools that read fields directly, such as Gson,
     * use isTeam.
     */
    private boolean isTeam;
    private String healthRecord = "";
    private String userId = "";
    private String subgroup = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getEntitySummaryId() {
        return entitySummaryId;
    }

    public void setEntitySummaryId(String entitySummaryId) {
        this.entitySummaryId = entitySummaryId;
    }

    public long getSteps() {
        return steps;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public RetrieveRes getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(RetrieveRes userDetails) {
        this.userDetails = userDetails;
    }

    public ActivityTemplate getActivityTemplate() {
        return activityTemplate;
    }

    public void setActivityTemplate(ActivityTemplate activityTemplate) {
        this.activityTemplate = activityTemplate;
    }

    public Badge getEntitySummary() {
        return entitySummary;
    }

    public void setEntitySummary(Badge entitySummary) {
        this.entitySummary = entitySummary;
    }

    public String getHealthRecord() {
        return healthRecord;
    }

    public void setHealthRecord(String healthRecord) {
        this.healthRecord = healthRecord;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Badge getUserBadge() {
        return userBadge;
    }

    public void setUserBadge(Badge userBadge) {
        this.userBadge = userBadge;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isTeam() {
        return isTeam;
    }

    /**
     * Assigns without this because the parameter is named team and does not shadow the field.
     */
    public void setTeam(boolean team) {
        isTeam = team;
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

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }
}
