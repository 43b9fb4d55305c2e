package e;

/**
 * Stand-in for the chart library's value axis (not served by any registry).
 */
public class i_2 extends ChartAxis {

    /** The side whose axis a data set is scaled on. */
    public enum a_2 {
        LEFT, RIGHT
    }
}
