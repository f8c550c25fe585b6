/*
 * Generic wrapper holding one value of type K, null until set.
 */
package ph.com.welmenix.lift.model.request;

public class SimplePayload<K> {
    private K payload;

    public K getPayload() {
        return payload;
    }

    public void setPayload(K payload) {
        this.payload = payload;
    }
}
