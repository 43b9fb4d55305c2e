package f;

import java.util.List;

/**
 * Stand-in for the chart library's bar data set (not served by any registry).
 */
public class b_2 extends DataSet<c_2> {
    private String[] stackLabels;

    public b_2(List<c_2> entries, String label) {
        super(entries, label);
    }

    /** Labels of the stack parts, bottom first. */
    public void V0(String[] labels) {
        this.stackLabels = labels;
    }
}
