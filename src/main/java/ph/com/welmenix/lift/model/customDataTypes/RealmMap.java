/*
 * Holds one String key and int value pair as a Realm object, so a list of these can stand in for a
 * map; nothing here checks for duplicate keys.
 */
package ph.com.welmenix.lift.model.customDataTypes;

import io.realm.RealmObject;

public class RealmMap extends RealmObject {
    private String key;
    private int value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
