package com.github.mikephil.charting.formatter;

/**
 * Stand-in for the chart library's value formatter (not served by any registry): turns an axis
 * value into its label.
 */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
