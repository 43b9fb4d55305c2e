package f;

import java.util.List;

/**
 * Stand-in for the chart library (not served by any registry): what the data sets share, their
 * entries, label, colours and value-text settings.
 */
public abstract class DataSet<E> {
    private final List<E> entries;
    private final String label;
    private int[] colors;
    private boolean drawValues = true;
    private int valueTextColor;
    private float valueTextSize;
    private e.i_2.a_2 axisDependency = e.i_2.a_2.LEFT;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    /** One colour for the whole set. */
    public void H0(int color) {
        this.colors = new int[] { color };
    }

    /** Colours, one for each entry or stack part, used in turn. */
    public void I0(int[] colors) {
        this.colors = colors;
    }

    /** Draws the values as text or not. */
    public void J0(boolean enabled) {
        this.drawValues = enabled;
    }

    public void K0(int color) {
        this.valueTextColor = color;
    }

    public void L0(float size) {
        this.valueTextSize = size;
    }

    /** The axis this set is scaled on. */
    public void G0(e.i_2.a_2 dependency) {
        this.axisDependency = dependency;
    }
}
