package f0;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner ad view (not served by any registry).
 */
public class i_2 extends k_2 {

    public i_2(Context context) {
        super(context);
    }
}
