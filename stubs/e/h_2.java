package e;

/**
 * Stand-in for the chart library's x axis (not served by any registry): keeps its place and the
 * space before the first and after the last value.
 */
public class h_2 extends ChartAxis {

    /** Where the axis sits. */
    public enum a_2 {
        BOTH_SIDED
    }

    private a_2 position;
    private float spaceMin;
    private float spaceMax;

    public void N(a_2 position) {
        this.position = position;
    }

    /** Space before the first value. */
    public void I(float space) {
        this.spaceMin = space;
    }

    /** Space after the last value. */
    public void H(float space) {
        this.spaceMax = space;
    }
}
