package f;

/**
 * Stand-in for the chart library's pie data (not served by any registry): one data set.
 */
public class r_2 extends ChartData<s_2> {

    public r_2(s_2 set) {
        a(set);
    }
}
