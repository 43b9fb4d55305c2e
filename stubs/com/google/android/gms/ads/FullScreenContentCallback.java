package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's full-screen ad listener (its served version lacks the interstitial API
 * used here). The stand-in never shows an ad, so it never calls these.
 */
public abstract class FullScreenContentCallback {

    /** The ad was closed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
