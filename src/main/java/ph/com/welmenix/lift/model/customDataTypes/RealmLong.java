/*
 * Wraps one nullable Long as a Realm object; the stored field is named val, though the accessors
 * say value.
 */
package ph.com.welmenix.lift.model.customDataTypes;

import io.realm.RealmObject;

public class RealmLong extends RealmObject {
    private Long val;

    public Long getValue() {
        return val;
    }

    public void setValue(Long value) {
        this.val = value;
    }
}
