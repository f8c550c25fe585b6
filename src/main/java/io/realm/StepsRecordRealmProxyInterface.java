/*
 * Declares realmGet$/realmSet$ accessor pairs for a tab string and a RealmList of RealmMap
 * entries.
 */
package io.realm;

import ph.com.welmenix.lift.model.customDataTypes.RealmMap;

public interface StepsRecordRealmProxyInterface {
    public String realmGet$tab();
    public void realmSet$tab(String value);
    public RealmList<RealmMap> realmGet$stepsMap();
    public void realmSet$stepsMap(RealmList<RealmMap> value);
}
