/*
 * Stand-in for AppLovin MAX's native ad view (the ad SDK can't be had here): an empty view.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    MaxNativeAdView(Context context) {
        super(context);
    }
}
