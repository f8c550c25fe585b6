/* Stand-in for MPAndroidChart's IDataSet (the chart library is not served here). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What a chart reads from any data set: its entries, their bounds, and how they are coloured.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Colour of the set's line. */
    int getColor();

    /** Colour of the value printed beside each point. */
    int getValueTextColor();
}
