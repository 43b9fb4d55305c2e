package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's bar data set (not served by any registry).
 */
public class BarDataSet extends DataSet<BarEntry> {
    private String[] stackLabels;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Labels of the stack parts, bottom first. */
    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }
}
