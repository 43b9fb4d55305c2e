package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library (not served by any registry): what the legend and the axes
 * share, their visibility and text settings.
 */
public abstract class ChartPart {
    private boolean enabled = true;
    private int textColor;
    private float textSize;

    /** Shows or hides this part. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Text colour. */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Text size. */
    public void setTextSize(float size) {
        this.textSize = size;
    }
}
