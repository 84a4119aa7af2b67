/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.interstitial;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public interface InterstitialListener {
    void onAdLoaded(IAd ad);

    void onAdLoadFailed(IAd ad, BMError error);

    void onAdImpression(IAd ad);

    void onAdShowFailed(IAd ad, BMError error);

    void onAdClosed(IAd ad, boolean finished);

    void onAdClicked(IAd ad);

    void onAdExpired(IAd ad);
}
