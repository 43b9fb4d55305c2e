package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner ad view (its served version lacks the interstitial API used
 * here).
 */
public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
