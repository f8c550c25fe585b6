/*
 * Declares realmGet$/realmSet$ accessor pairs for five string fields of a team member, each getter
 * returning the type its matching setter takes.
 */
package io.realm;

public interface TeamMemberRealmProxyInterface {
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$userDetailsId();
    public void realmSet$userDetailsId(String value);
    public String realmGet$fullName();
    public void realmSet$fullName(String value);
    public String realmGet$errorMessage();
    public void realmSet$errorMessage(String value);
}
