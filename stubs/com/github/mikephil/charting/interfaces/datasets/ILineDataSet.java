/* Stand-in for MPAndroidChart's ILineDataSet (the chart library is not served here). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What a line chart reads from a line data set besides the common members: point circles
 * and the fill below the line.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /** Circle colour of the point at index; every point shares one colour here. */
    int getCircleColor(int index);

    int getCircleHoleColor();

    /** Radius of the point circles, in dp. */
    float getCircleRadius();

    /** Radius of the hole in each point circle, in dp; 0 draws none. */
    float getCircleHoleRadius();

    boolean isDrawFilledEnabled();

    int getFillColor();

    /** Alpha of the fill, 0 - 255. */
    int getFillAlpha();
}
