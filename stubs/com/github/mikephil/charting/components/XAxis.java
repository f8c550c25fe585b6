/* Stand-in for MPAndroidChart's XAxis (the chart library is not served here). */
package com.github.mikephil.charting.components;

/**
 * The horizontal axis, drawn above or below the plot.
 */
public class XAxis extends AxisBase {

    /** Side of the plot the axis is drawn on. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
