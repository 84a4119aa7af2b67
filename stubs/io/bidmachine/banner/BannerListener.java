/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.banner;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public interface BannerListener {
    void onAdLoaded(IAd ad);

    void onAdLoadFailed(IAd ad, BMError error);

    void onAdClicked(IAd ad);

    void onAdShowFailed(IAd ad, BMError error);

    void onAdImpression(IAd ad);

    void onAdExpired(IAd ad);
}
