package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's line data set (not served by any registry): keeps the line's
 * settings.
 */
public class LineDataSet extends DataSet<Entry> {

    /** How the points are joined. */
    public enum Mode {
        CUBIC_BEZIER
    }

    private float lineWidth;
    private boolean drawCircles = true;
    private int circleColor;
    private float circleRadius;
    private int highlightColor;
    private Mode mode;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setHighLightColor(int color) {
        this.highlightColor = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
