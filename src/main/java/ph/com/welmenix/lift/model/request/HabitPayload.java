/*
 * Request body that ties a user-details id and a habit id to an int value; the ids start null and
 * value starts at 0, so an unset value cannot be told apart from a real zero.
 */
package ph.com.welmenix.lift.model.request;

public class HabitPayload   {
    private String userDetailsId;
    private String habitId;
    private int value;

    public HabitPayload() {
    }

    public String getUserDetailsId() {
        return userDetailsId;
    }

    public void setUserDetailsId(String userDetailsId) {
        this.userDetailsId = userDetailsId;
    }

    public String getHabitId() {
        return habitId;
    }

    public void setHabitId(String habitId) {
        this.habitId = habitId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
