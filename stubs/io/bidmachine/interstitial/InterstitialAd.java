/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * An ad loads from a request that won its auction; a show reports the impression and the close.
 */
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.BidMachine;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public class InterstitialAd implements IAd {
    private InterstitialListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load(InterstitialRequest request) {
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
            InterstitialListener shown = listener;
            if (shown == null) {
                return;
            }
            if (!loaded) {
                shown.onAdShowFailed(this, new BMError(-1, "not loaded"));
                return;
            }
            loaded = false;
            shown.onAdImpression(this);
            // Closes at once as finished and unclicked, whereas a real show waits for the user.
            shown.onAdClosed(this, true);
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
