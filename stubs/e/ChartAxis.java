package e;

/**
 * Stand-in for the chart library (not served by any registry): what the axes share; the value
 * formatter is kept for the labels.
 */
public abstract class ChartAxis extends ChartPart {
    private boolean drawGridLines = true;
    private int axisLineColor;
    private int gridColor;
    private g.e_2 valueFormatter;

    /** Axis line colour. */
    public void E(int color) {
        this.axisLineColor = color;
    }

    /** Draws grid lines or not. */
    public void F(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** Grid colour. */
    public void G(int color) {
        this.gridColor = color;
    }

    /** Turns axis values into label texts. */
    public void J(g.e_2 formatter) {
        this.valueFormatter = formatter;
    }

    public g.e_2 getValueFormatter() {
        return valueFormatter;
    }
}
