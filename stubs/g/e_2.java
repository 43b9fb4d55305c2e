package g;

/**
 * Stand-in for the chart library's value formatter (not served by any registry): turns an axis
 * value into its label.
 */
public abstract class e_2 {
    public abstract String d(float value);
}
