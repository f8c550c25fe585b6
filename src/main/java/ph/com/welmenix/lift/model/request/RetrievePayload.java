package ph.com.welmenix.lift.model.request;

/**
 * Request envelope {payload, process, entity} of most endpoints; the single-value twin of
 * RetrieveListReq. process and entity only describe the call and are left out when unset.
 */
public class RetrievePayload<K> {
    private K payload;
    private String process;
    private String entity;

    public K getPayload() {
        return payload;
    }

    public void setPayload(K payload) {
        this.payload = payload;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
