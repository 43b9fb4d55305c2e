package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad load callback (its served version lacks the interstitial API used
 * here). No ad ever loads, so the stand-in's loads only call {@link
 * #onAdFailedToLoad(LoadAdError)}.
 */
public abstract class AdLoadCallback {

    /** The ad failed to load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad loaded. */
    public void onAdLoaded(Object ad) {
    }
}
