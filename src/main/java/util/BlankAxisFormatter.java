package util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Axis label formatter that leaves every label empty, for axes whose values the chart does not
 * print.
 */
public class BlankAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
