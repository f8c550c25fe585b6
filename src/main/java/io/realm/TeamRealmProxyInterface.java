/*
 * Declares realmGet$/realmSet$ accessor pairs for a team's fields: strings such as ids and titles,
 * a RealmList of TeamMember, two long dates beside their string forms, an int limit and a boolean
 * deleted flag. Each getter returns the type its setter takes.
 */
package io.realm;

import ph.com.welmenix.lift.model.TeamMember;

public interface TeamRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$titleErrorMessage();
    public void realmSet$titleErrorMessage(String value);
    public RealmList<TeamMember> realmGet$members();
    public void realmSet$members(RealmList<TeamMember> value);
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$updateDateString();
    public void realmSet$updateDateString(String value);
    public String realmGet$createDateString();
    public void realmSet$createDateString(String value);
    /**
     * The long dates are declared apart from createDateString and updateDateString, and nothing
     * here ties a long to its string.
     */
    public long realmGet$createDate();
    public void realmSet$createDate(long value);
    public long realmGet$updateDate();
    public void realmSet$updateDate(long value);
    public int realmGet$limit();
    public void realmSet$limit(int value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public String realmGet$updateBy();
    public void realmSet$updateBy(String value);
    public String realmGet$clientId();
    public void realmSet$clientId(String value);
}
