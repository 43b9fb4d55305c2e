package adcallback;

import android.app.Activity;
import android.content.Context;

import f0.AdRequest;
import f0.FullScreenContentCallback;
import f0.LoadAdError;

import valronex.AdRequestError;

/**
 * Stand-in for the ad SDK's interstitial ad (not served by any registry): no ad ever loads, so a
 * load hands its callback a network failure and no instance is ever made.
 */
public abstract class InterstitialAd {

    /** Loads an ad for the ad unit; here it always fails. */
    public static void a(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.a(new LoadAdError(AdRequestError.NETWORK_ERROR.toString()));
    }

    /** Sets the listener of the shown ad. */
    public abstract void b(FullScreenContentCallback callback);

    /** Shows the ad over the activity. */
    public abstract void d(Activity activity);
}
