package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * Stand-in for the chart library (not served by any registry): what the data sets share, their
 * entries, label, colours and value-text settings.
 */
public abstract class DataSet<E> {
    private final List<E> entries;
    private final String label;
    private int[] colors;
    private boolean drawValues = true;
    private int valueTextColor;
    private float valueTextSize;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    /** One colour for the whole set. */
    public void setColor(int color) {
        this.colors = new int[] { color };
    }

    /** Colours, one for each entry or stack part, used in turn. */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** Draws the values as text or not. */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /** The axis this set is scaled on. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }
}
