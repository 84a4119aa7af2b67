/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * A banner loads from a request that won its auction; otherwise the load fails.
 */
package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;

import io.bidmachine.BidMachine;
import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

public class BannerView extends FrameLayout implements IAd {
    private BannerListener listener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(BannerRequest request) {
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

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
