package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's legend (not served by any registry): keeps its settings.
 */
public class Legend extends ChartPart {

    /** Vertical place. */
    public enum LegendVerticalAlignment {
        BOTTOM
    }

    /** Horizontal place. */
    public enum LegendHorizontalAlignment {
        CENTER
    }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private boolean wordWrap;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    /** Lets long legend lines wrap. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrap = enabled;
    }
}
