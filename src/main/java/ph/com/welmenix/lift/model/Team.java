package ph.com.welmenix.lift.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A team: the request body of team creation, the server's team reply, and the user's team stored
 * in Realm (found through its members' userDetailsId). Field names are the JSON keys.
 */
public class Team extends RealmObject {
    private String title;
    /**
     * The server's complaint about the title when a team cannot be created.
     */
    private String titleErrorMessage;
    /**
     * Never null on a new team, so an empty team can be shown without a check.
     */
    private RealmList<TeamMember> members = new RealmList<>();
    private String _id;
    private String updateDateString;
    private String createDateString;
    private long createDate;
    private long updateDate;
    /**
     * Most members the team may have.
     */
    private int limit;
    private boolean deleted;
    private String ownerId;
    private String updateBy;
    private String clientId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleErrorMessage() {
        return titleErrorMessage;
    }

    public RealmList<TeamMember> getMembers() {
        return members;
    }

    public void setMembers(RealmList<TeamMember> members) {
        this.members = members;
    }

    public String get_id() {
        return _id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns the member with this userDetailsId, or an empty member (null role) when there is
     * none, so callers can read its role directly.
     */
    public TeamMember getMemberById(String userDetailsId) {
        for (TeamMember member : members) {
            if (userDetailsId != null && userDetailsId.equals(member.getUserDetailsId())) {
                return member;
            }
        }
        return new TeamMember();
    }

    /**
     * Copies every field of other into this stored team, inside the caller's transaction. The old
     * member objects are deleted from Realm and other's members are stored in their place.
     */
    public void updateTeam(Team other) {
        title = other.title;
        titleErrorMessage = other.titleErrorMessage;
        _id = other._id;
        updateDateString = other.updateDateString;
        createDateString = other.createDateString;
        createDate = other.createDate;
        updateDate = other.updateDate;
        limit = other.limit;
        deleted = other.deleted;
        ownerId = other.ownerId;
        updateBy = other.updateBy;
        clientId = other.clientId;
        members.deleteAllFromRealm();
        members.addAll(other.members);
    }
}
