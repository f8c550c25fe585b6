/*
 * Response pairing a HabitRecord with a GainedPoints value; both are references set independently
 * that start null, so either may be missing when read.
 */
package ph.com.welmenix.lift.model.response;

public class HabitRecordPayload {
    private HabitRecord habitRecord;
    private GainedPoints gainedPoints;

    public HabitRecord getHabitRecord() {
        return habitRecord;
    }

    public void setHabitRecord(HabitRecord habitRecord) {
        this.habitRecord = habitRecord;
    }

    public GainedPoints getGainedPoints() {
        return gainedPoints;
    }

    public void setGainedPoints(GainedPoints gainedPoints) {
        this.gainedPoints = gainedPoints;
    }
}
