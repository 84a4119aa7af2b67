/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

/**
 * Builds a banner request from a price floor and listener only; setSize ignores its size in this
 * stub, unlike BidMachine, which requests that size.
 */
public class BannerRequest extends AdRequest<BannerRequest> {
    public interface AdRequestListener extends AdRequest.Listener<BannerRequest> {
    }

    BannerRequest(PriceFloorParams priceFloorParams, AdRequestListener listener) {
        super(priceFloorParams, listener);
    }

    public static class Builder {
        private PriceFloorParams priceFloorParams;
        private AdRequestListener listener;

        public Builder setSize(BannerSize size) {
            return this;
        }

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(priceFloorParams, listener);
        }
    }
}
