package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request (its served version lacks the interstitial API used here);
 * it holds nothing.
 */
public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
