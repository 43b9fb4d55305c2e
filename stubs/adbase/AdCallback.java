package adbase;

import f0.LoadAdError;

/**
 * Stand-in for the ad SDK's ad load callback (not served by any registry). No ad ever loads, so
 * the stand-in's loads only call {@link #a(LoadAdError)}.
 */
public abstract class AdCallback {

    /** The ad failed to load. */
    public void a(LoadAdError loadAdError) {
    }

    /** The ad loaded. */
    public void b(Object ad) {
    }
}
