/* Stand-in for MPAndroidChart's Entry (the chart library is not served here). */
package com.github.mikephil.charting.data;

/**
 * One point of a data set: x is its position on the x-axis, y its value.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
