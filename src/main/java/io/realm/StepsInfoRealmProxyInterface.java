/*
 * Declares realmGet$/realmSet$ accessor pairs for the string fields title and steps.
 */
package io.realm;

public interface StepsInfoRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$steps();
    public void realmSet$steps(String value);
}
