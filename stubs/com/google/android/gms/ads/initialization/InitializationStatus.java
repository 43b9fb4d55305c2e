package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad SDK's start-up state (its served version lacks the interstitial API used
 * here); it holds nothing.
 */
public interface InitializationStatus {
}
