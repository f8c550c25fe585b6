package ph.com.welmenix.lift.model.response;

import ph.com.welmenix.lift.model.request.HabitPayload;

/**
 * A stored habit record {userDetailsId, habitId, value}: the same fields as the HabitPayload that
 * created it.
 */
public class HabitRecord extends HabitPayload {
}
