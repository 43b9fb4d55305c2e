package f;

/**
 * Stand-in for the chart library's bar data (not served by any registry).
 */
public class a_2 extends ChartData<b_2> {
    private float barWidth = 0.8f;

    /** Width of a bar, as a share of the space between two x values. */
    public float u() {
        return barWidth;
    }
}
