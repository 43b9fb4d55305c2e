package f;

/**
 * Stand-in for the chart library's line data (not served by any registry).
 */
public class n_2 extends ChartData<o_2> {
}
