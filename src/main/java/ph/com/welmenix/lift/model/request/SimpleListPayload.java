/*
 * Generic wrapper holding one list of K; the list starts null and is kept by reference, not
 * copied.
 */
package ph.com.welmenix.lift.model.request;

import java.util.List;

public class SimpleListPayload<K> {
    private List<K> payload;

    public List<K> getPayload() {
        return payload;
    }

    public void setPayload(List<K> payload) {
        this.payload = payload;
    }
}
