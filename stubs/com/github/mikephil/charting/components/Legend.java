/* Stand-in for MPAndroidChart's Legend (the chart library is not served here). */
package com.github.mikephil.charting.components;

/**
 * The list of data set labels, each in its set's colour, drawn under the plot when enabled.
 */
public class Legend extends ComponentBase {
}
