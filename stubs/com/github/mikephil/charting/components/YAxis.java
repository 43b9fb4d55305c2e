package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's value axis (not served by any registry).
 */
public class YAxis extends ChartAxis {

    /** The side whose axis a data set is scaled on. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
