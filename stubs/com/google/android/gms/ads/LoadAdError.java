package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's load error (its served version lacks the interstitial API used here):
 * what a failed ad load hands to its callback.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
