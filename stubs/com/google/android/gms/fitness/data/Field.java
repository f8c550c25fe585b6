/* Stand-in for Google Fit's Field (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness.data;

/**
 * One value of a data point, e.g. "steps" (whole number) or "distance" (metres, decimal).
 */
public final class Field {

    public static final Field FIELD_STEPS = new Field("steps", false);
    public static final Field FIELD_DISTANCE = new Field("distance", true);

    private final String name;
    private final boolean decimal;

    private Field(String name, boolean decimal) {
        this.name = name;
        this.decimal = decimal;
    }

    public String getName() {
        return name;
    }

    boolean isDecimal() {
        return decimal;
    }
}
