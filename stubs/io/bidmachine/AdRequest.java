/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * The auction is won at the request's lowest price floor (0 without one).
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Runs no network auction in this stub, unlike BidMachine: request() answers on the main thread,
 * failing while failLoads is set, else winning at the lowest floor (floors 2.5, 1.0 give 1.0).
 */
public abstract class AdRequest<R extends AdRequest<R>> {
    public interface Listener<R> {
        void onRequestSuccess(R request, AuctionResult result);

        void onRequestFailed(R request, BMError error);

        void onRequestExpired(R request);
    }

    private final PriceFloorParams priceFloorParams;
    private Listener<R> listener;
    private AuctionResult auctionResult;
    private boolean destroyed;

    protected AdRequest(PriceFloorParams priceFloorParams, Listener<R> listener) {
        this.priceFloorParams = priceFloorParams;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void request(Context context) {
        BidMachine.main(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (BidMachine.failLoads) {
                listener.onRequestFailed((R) this, new BMError(-1, "no bid"));
                return;
            }
            double price = 0;
            if (priceFloorParams != null) {
                for (double floor : priceFloorParams.floors) {
                    price = price == 0 ? floor : Math.min(price, floor);
                }
            }
            auctionResult = new AuctionResult(price);
            listener.onRequestSuccess((R) this, auctionResult);
        });
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
