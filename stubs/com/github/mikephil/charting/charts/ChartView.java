package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the chart library (not served by any registry): the part shared by the chart
 * views. It keeps the data and settings it is given and draws nothing but its background.
 */
public abstract class ChartView<D> extends View {
    private D data;
    private e.c_2 description;
    private final e.e_2 legend = new e.e_2();
    private final float[] extraOffsets = new float[4];

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public void setDescription(e.c_2 description) {
        this.description = description;
    }

    public e.e_2 getLegend() {
        return legend;
    }

    /** Extra space around the chart: left, top, right, bottom. */
    public void t(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }
}
