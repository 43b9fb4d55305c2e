package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library (not served by any registry): the data of one kind of chart, a
 * list of data sets.
 */
public abstract class ChartData<S> {
    private final List<S> dataSets = new ArrayList<S>();

    /** Adds a data set. */
    public void addDataSet(S set) {
        dataSets.add(set);
    }

    public List<S> getDataSets() {
        return dataSets;
    }
}
