package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's bar data (not served by any registry).
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.8f;

    /** Width of a bar, as a share of the space between two x values. */
    public float getBarWidth() {
        return barWidth;
    }
}
