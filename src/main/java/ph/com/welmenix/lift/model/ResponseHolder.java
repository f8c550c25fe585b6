package ph.com.welmenix.lift.model;

/**
 * Reply envelope {status, message, payload} of most endpoints. WellnessCallback treats a reply as
 * success when payload is non-null and message contains "success"; a status containing "mismatch"
 * or "expired" is a session failure.
 */
public class ResponseHolder<K> {
    private String status;
    private String message;
    private K payload;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public K getPayload() {
        return payload;
    }
}
