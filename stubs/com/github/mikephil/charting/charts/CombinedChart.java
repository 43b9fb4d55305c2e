package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the chart library's bar-and-line chart (not served by any registry): keeps the
 * data, axes and settings it is given and draws only its background.
 */
public class CombinedChart extends ChartView<f.k_2> {

    /** The kinds of data, in the order they would be drawn. */
    public enum DrawOrder {
        BAR, LINE
    }

    private final e.i_2 axisLeft = new e.i_2();
    private final e.i_2 axisRight = new e.i_2();
    private final e.h_2 xAxis = new e.h_2();
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private DrawOrder[] drawOrder = DrawOrder.values();

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e.i_2 getAxisLeft() {
        return axisLeft;
    }

    public e.i_2 getAxisRight() {
        return axisRight;
    }

    public e.h_2 getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        this.drawOrder = order;
    }
}
