package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's description text (not served by any registry).
 */
public class Description {
    private String text;

    /** Sets the text. */
    public void setText(String text) {
        this.text = text;
    }
}
