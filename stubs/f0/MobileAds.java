package f0;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (not served by any registry): starting it does no ad
 * work and tells the listener at once.
 */
public class MobileAds {

    public static void a(Context context, k0.c_2 listener) {
        listener.a(new k0.InitializationStatus());
    }
}
