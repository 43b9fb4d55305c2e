package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad SDK's start-up listener (its served version lacks the interstitial API used
 * here).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
