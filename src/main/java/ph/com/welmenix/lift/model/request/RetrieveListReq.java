/*
 * Generic request wrapper carrying a list of items of type K plus process and entity strings;
 * every field starts null, and the list is stored and returned as the same reference with no copy.
 */
package ph.com.welmenix.lift.model.request;

import java.util.List;

public class RetrieveListReq<K> {
    private List<K> payload;
    private String process;
    private String entity;


    public List<K> getPayload() {
        return payload;
    }

    public void setPayload(List<K> payload) {
        this.payload = payload;
    }


    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

}
