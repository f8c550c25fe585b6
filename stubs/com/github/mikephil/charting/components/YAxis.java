/* Stand-in for MPAndroidChart's YAxis (the chart library is not served here). */
package com.github.mikephil.charting.components;

/**
 * A vertical axis; a chart has one on each side.
 */
public class YAxis extends AxisBase {

    /** The axis a data set is measured against. */
    public enum AxisDependency {
        LEFT
    }
}
