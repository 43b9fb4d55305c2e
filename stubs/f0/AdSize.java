package f0;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size (not served by any registry): keeps the width in dp that
 * it is asked for.
 */
public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** The size of a banner as wide as the given width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width);
    }

}
