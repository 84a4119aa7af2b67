/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.rewarded;

import io.bidmachine.IAd;
import io.bidmachine.interstitial.InterstitialListener;

public interface RewardedListener extends InterstitialListener {
    void onAdRewarded(IAd ad);
}
