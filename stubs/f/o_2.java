package f;

import java.util.List;

/**
 * Stand-in for the chart library's line data set (not served by any registry): keeps the line's
 * settings.
 */
public class o_2 extends DataSet<m_2> {

    /** How the points are joined. */
    public enum a_2 {
        CUBIC_BEZIER
    }

    private float lineWidth;
    private boolean drawCircles = true;
    private int circleColor;
    private float circleRadius;
    private int highlightColor;
    private a_2 mode;

    public o_2(List<m_2> entries, String label) {
        super(entries, label);
    }

    public void S0(int color) {
        this.highlightColor = color;
    }

    public void T0(float width) {
        this.lineWidth = width;
    }

    public void V0(int color) {
        this.circleColor = color;
    }

    public void W0(float radius) {
        this.circleRadius = radius;
    }

    public void X0(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void Y0(a_2 mode) {
        this.mode = mode;
    }
}
