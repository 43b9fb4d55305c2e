package f;

/**
 * Stand-in for the chart library's bar-and-line data (not served by any registry).
 */
public class k_2 {
    private a_2 barData;
    private n_2 lineData;

    public void C(a_2 data) {
        this.barData = data;
    }

    public void D(n_2 data) {
        this.lineData = data;
    }

    public a_2 getBarData() {
        return barData;
    }

    public n_2 getLineData() {
        return lineData;
    }
}
