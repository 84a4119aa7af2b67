/*
 * Common abstract base for the interstitial wrappers here; it only passes slotId and activity up
 * to BaseAd.
 */
package app.ads;

import android.app.Activity;

import ad.manager.BaseAd;

public abstract class BaseInterstitial extends BaseAd {
    public BaseInterstitial(String slotId, Activity activity) {
        super(slotId, activity);
    }
}
