package adcallback;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Declares no members of its own. All behavior comes from AdLoadCallback, and the class only gives
 * interstitial loads a separate type.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback
{
}
