package ph.com.welmenix.lift.model;

import java.util.List;

/**
 * The user's membership in an event, as returned by attend. Only the number of attended entries
 * is read, so the entries are kept as whatever JSON values the server sends.
 */
public class ActivityMember {
    private List<Object> attended;

    public List<Object> getAttended() {
        return attended;
    }
}
