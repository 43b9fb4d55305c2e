package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart library's pie data set (not served by any registry).
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices. */
    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }
}
