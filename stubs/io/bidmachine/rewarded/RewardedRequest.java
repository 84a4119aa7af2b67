/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

/**
 * Builds a rewarded request from a price floor and listener; its auction runs in the shared
 * AdRequest code.
 */
public class RewardedRequest extends AdRequest<RewardedRequest> {
    public interface AdRequestListener extends AdRequest.Listener<RewardedRequest> {
    }

    RewardedRequest(PriceFloorParams priceFloorParams, AdRequestListener listener) {
        super(priceFloorParams, listener);
    }

    public static class Builder {
        private PriceFloorParams priceFloorParams;
        private AdRequestListener listener;

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedRequest build() {
            return new RewardedRequest(priceFloorParams, listener);
        }
    }
}
