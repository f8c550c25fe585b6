package ph.com.welmenix.lift.model.request;

/**
 * Request naming the entity (the user) whose badges are wanted.
 */
public class EntityReq {
    private String entityId;

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
