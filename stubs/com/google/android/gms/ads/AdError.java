package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad error (its served version lacks the interstitial API used here): the
 * message of what failed.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
