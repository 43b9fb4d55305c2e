package util;

/**
 * Axis label formatter that leaves every label empty, for axes whose values the chart does not
 * print.
 */
public class BlankAxisFormatter extends g.e_2 {

    @Override
    public String d(float value) {
        return "";
    }
}
