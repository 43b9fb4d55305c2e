package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's line data (not served by any registry).
 */
public class LineData extends ChartData<LineDataSet> {
}
