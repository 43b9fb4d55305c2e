package adcallback;

import adbase.AdCallback;

/**
 * Declares no members of its own. All behavior comes from AdCallback, and the class only gives
 * interstitial loads a separate type.
 */
public abstract class InterstitialAdLoadCallback extends AdCallback
{
}
