package ph.com.welmenix.lift.model;

/**
 * Reply envelope {status, message, data} of the credential-store endpoints (confirm,
 * loginWithoutSignup); the same shape as ResponseHolder with the value under "data".
 */
public class ResponseHolderData<K> {
    private String status;
    private String message;
    private K data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public K getData() {
        return data;
    }
}
