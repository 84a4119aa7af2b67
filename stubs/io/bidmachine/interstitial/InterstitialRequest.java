/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

/**
 * Builds an interstitial request from a price floor and listener; its auction runs in the shared
 * AdRequest code.
 */
public class InterstitialRequest extends AdRequest<InterstitialRequest> {
    public interface AdRequestListener extends AdRequest.Listener<InterstitialRequest> {
    }

    InterstitialRequest(PriceFloorParams priceFloorParams, AdRequestListener listener) {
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

        public InterstitialRequest build() {
            return new InterstitialRequest(priceFloorParams, listener);
        }
    }
}
