package f;

/**
 * Stand-in for the chart library's point entry (not served by any registry).
 */
public class m_2 {
    private final float x;
    private final float y;

    public m_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
