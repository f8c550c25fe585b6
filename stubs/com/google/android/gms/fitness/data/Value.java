/* Stand-in for Google Fit's Value (Play services' Fit is a device service, not available here). */
package com.google.android.gms.fitness.data;

/**
 * The value of one field of a data point; toString() prints whole-number fields as integers
 * ("1200") and decimal ones as decimals ("850.5").
 */
public final class Value {

    private final Number number;
    private final boolean decimal;

    Value(Number number, boolean decimal) {
        this.number = number;
        this.decimal = decimal;
    }

    @Override
    public String toString() {
        return decimal ? String.valueOf(number.floatValue()) : String.valueOf(number.intValue());
    }
}
