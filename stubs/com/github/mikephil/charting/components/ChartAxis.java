package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for the chart library (not served by any registry): what the axes share; the value
 * formatter is kept for the labels.
 */
public abstract class ChartAxis extends ChartPart {
    private boolean drawGridLines = true;
    private int axisLineColor;
    private int gridColor;
    private ValueFormatter valueFormatter;

    /** Axis line colour. */
    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /** Draws grid lines or not. */
    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** Grid colour. */
    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** Turns axis values into label texts. */
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
