package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's stacked bar entry (not served by any registry): the values of
 * one bar's parts, bottom first.
 */
public class BarEntry {
    private final float x;
    private final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        this.x = x;
        this.yVals = yVals;
    }

    public float[] getYVals() {
        return yVals;
    }
}
