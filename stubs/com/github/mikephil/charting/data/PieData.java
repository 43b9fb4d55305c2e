package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart library's pie data (not served by any registry): one data set.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet set) {
        addDataSet(set);
    }
}
