/*
 * Wraps one int as a Realm object, so a plain number can be stored where Realm needs an object
 * type.
 */
package ph.com.welmenix.lift.model.customDataTypes;

import io.realm.RealmObject;

public class RealmInt extends RealmObject {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
