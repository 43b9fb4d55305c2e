package e;

/**
 * Stand-in for the chart library's description text (not served by any registry).
 */
public class c_2 {
    private String text;

    /** Sets the text. */
    public void m(String text) {
        this.text = text;
    }
}
