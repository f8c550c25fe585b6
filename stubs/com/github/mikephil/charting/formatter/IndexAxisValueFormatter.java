/* Stand-in for MPAndroidChart's IndexAxisValueFormatter (the chart library is not served here). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Labels the whole positions 0, 1, 2, ... with the given strings in order; any other position
 * gets an empty label.
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private String[] values = new String[0];

    public IndexAxisValueFormatter() {
    }

    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return (index < 0 || index >= values.length || index != value) ? "" : values[index];
    }
}
