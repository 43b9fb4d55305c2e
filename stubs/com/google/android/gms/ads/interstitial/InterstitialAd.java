package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import adcallback.InterstitialAdLoadCallback;

import valronex.AdRequestError;

/**
 * Stand-in for the ad SDK's interstitial ad (its served version lacks the interstitial API used
 * here): no ad ever loads, so a load hands its callback a network failure and no instance is ever
 * made.
 */
public abstract class InterstitialAd {

    /** Loads an ad for the ad unit; here it always fails. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(AdRequestError.NETWORK_ERROR.toString()));
    }

    /** Sets the listener of the shown ad. */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}
