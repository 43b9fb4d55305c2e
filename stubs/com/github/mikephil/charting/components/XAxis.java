package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's x axis (not served by any registry): keeps its place and the
 * space before the first and after the last value.
 */
public class XAxis extends ChartAxis {

    /** Where the axis sits. */
    public enum XAxisPosition {
        BOTH_SIDED
    }

    private XAxisPosition position;
    private float spaceMin;
    private float spaceMax;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Space before the first value. */
    public void setSpaceMin(float space) {
        this.spaceMin = space;
    }

    /** Space after the last value. */
    public void setSpaceMax(float space) {
        this.spaceMax = space;
    }
}
