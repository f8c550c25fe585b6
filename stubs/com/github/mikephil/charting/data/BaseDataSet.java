/* Stand-in for MPAndroidChart's BaseDataSet (the chart library is not served here). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Keeps the label and the styling every kind of data set shares.
 */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    private String label;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;

    public BaseDataSet(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Every set is drawn against the data's one y range, so the axis is not kept. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
