/*
 * Stores a schedule as a Realm object with a frequency string, a type string and a count; nothing
 * ties the three together, so callers set each one separately.
 */
package ph.com.welmenix.lift.model.flags;

import io.realm.RealmObject;

public class Sched extends RealmObject {
    private String frequency;
    private  String type;
    private int count;


    /**
     * Starts frequency and type as empty strings rather than null; count keeps the Java default of
     * 0.
     */
    public Sched() {
        frequency= "";
        type= "";
    }
    public String getFrequency() {
        return this.frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
