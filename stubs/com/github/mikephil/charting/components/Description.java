/* Stand-in for MPAndroidChart's Description (the chart library is not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/**
 * A line of text drawn in the chart's lower right corner; empty text draws nothing.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextAlign(Paint.Align align) {
        this.textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
}
