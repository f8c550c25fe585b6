/*
 * Shared string keys; AchievementFragment reads its title and message arguments from a Bundle
 * through TITLE and MESSAGE, and the other keys hold ids, types, units and DBW bounds.
 */
package ph.com.welmenix.lift.constants;

public class Key {

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String HAS_RECORD = "hasRecord";
    public static final String MIN_DBW = "minDBW";
    public static final String MAX_DBW = "maxDBW";
    public static final String UNIT = "unit";

}
