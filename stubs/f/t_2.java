package f;

/**
 * Stand-in for the chart library's pie slice entry (not served by any registry).
 */
public class t_2 {
    private final float value;
    private final String label;

    public t_2(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }
}
