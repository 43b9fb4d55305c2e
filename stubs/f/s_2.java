package f;

import java.util.List;

/**
 * Stand-in for the chart library's pie data set (not served by any registry).
 */
public class s_2 extends DataSet<t_2> {
    private float sliceSpace;

    public s_2(List<t_2> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices. */
    public void T0(float space) {
        this.sliceSpace = space;
    }
}
