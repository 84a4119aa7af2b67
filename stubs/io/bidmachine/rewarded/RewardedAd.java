/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * An ad loads from a request that won its auction; a show reports the impression, the reward and the close.
 */
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.BidMachine;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public class RewardedAd implements IAd {
    private RewardedListener listener;
    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public void load(RewardedRequest request) {
        BidMachine.main(() -> {
            loaded = request.getAuctionResult() != null && !request.isExpired();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(this, new BMError(-1, "no auction result"));
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    public void show() {
        BidMachine.main(() -> {
            RewardedListener shown = listener;
            if (shown == null) {
                return;
            }
            if (!loaded) {
                shown.onAdShowFailed(this, new BMError(-1, "not loaded"));
                return;
            }
            loaded = false;
            shown.onAdImpression(this);
                // Rewards and closes at once, whereas a real show waits for the user to finish.
                shown.onAdRewarded(this);
            shown.onAdClosed(this, true);
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
