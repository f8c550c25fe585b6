package io.realm;

/**
 * Realm accessor pairs for the goal parameter's nine persisted fields; each getter and setter
 * share one name and type.
 */
public interface GoalParamRealmProxyInterface {
    public String realmGet$colorHex();
    public void realmSet$colorHex(String value);
    public int realmGet$points();
    public void realmSet$points(int value);
    public String realmGet$iconImage();
    public void realmSet$iconImage(String value);
    public String realmGet$upcomingDate();
    public void realmSet$upcomingDate(String value);
    public String realmGet$where();
    public void realmSet$where(String value);
    public String realmGet$whatTime();
    public void realmSet$whatTime(String value);
    public int realmGet$numberOfAttendees();
    public void realmSet$numberOfAttendees(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$googleFormLink();
    public void realmSet$googleFormLink(String value);
}
