/* Stand-in for MPAndroidChart's ComponentBase (the chart library is not served here). */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings every chart part (axes, legend, description) shares: whether it is drawn, and its text.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
