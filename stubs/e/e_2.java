package e;

/**
 * Stand-in for the chart library's legend (not served by any registry): keeps its settings.
 */
public class e_2 extends ChartPart {

    /** Vertical place. */
    public enum f_2 {
        BOTTOM
    }

    /** Horizontal place. */
    public enum d_2 {
        CENTER
    }

    private f_2 verticalAlignment;
    private d_2 horizontalAlignment;
    private boolean wordWrap;

    public void I(f_2 alignment) {
        this.verticalAlignment = alignment;
    }

    public void H(d_2 alignment) {
        this.horizontalAlignment = alignment;
    }

    /** Lets long legend lines wrap. */
    public void J(boolean enabled) {
        this.wordWrap = enabled;
    }
}
