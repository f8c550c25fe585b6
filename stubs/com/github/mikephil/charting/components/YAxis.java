/* Stand-in for MPAndroidChart's YAxis (the chart library is not served here). */
package com.github.mikephil.charting.components;

/**
 * A vertical axis; a chart has one on each side.
 */
public class YAxis extends AxisBase {

    /** Side of the plot an axis stands on, and so the axis a data set is measured against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
