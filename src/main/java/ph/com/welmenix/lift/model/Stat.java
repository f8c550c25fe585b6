/*
 * Plain mutable holder with a getter and a setter for each field and nothing validated or derived,
 * so whoever builds a row must set every field it needs.
 */
package ph.com.welmenix.lift.model;

/**
 * One row of the stats overview: title, icon, current value against its target, unit, and its
 * STAT_TYPE ordinal.
 */
public class Stat {
    private String title;
    /**
     * Held as a plain int and 0 until set.
     */
    private int drawable;
    private float currentValue;
    /**
     * The target that currentValue is compared with; both are floats, so fractional values fit.
     */
    private float overValue;
    private String unit;
    /**
     * An ordinal, so its meaning depends on the declaration order of STAT_TYPE.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public float getOverValue() {
        return overValue;
    }

    public void setOverValue(float overValue) {
        this.overValue = overValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
