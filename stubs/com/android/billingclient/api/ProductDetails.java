/*
 * Stand-in for Google Play Billing's ProductDetails: a product as the store lists it, at a price in US dollars made up
 * from its id; a subscription ("subs") has one offer of one pricing phase, any other product a one-time price.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Play reads a product from the store, but here the price is made up from the id and is always
     * in USD: a floorMod of the hash that gives 37 becomes 37,990,000 micros, shown as $37.99.
     */
    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // 0.99 to 99.99 dollars, in millionths
        long priceAmountMicros = Math.floorMod(productId.hashCode(), 100) * 1_000_000L + 990_000L;
        boolean subscription = "subs".equals(productType);
        oneTimePurchaseOfferDetails = subscription ? null : new OneTimePurchaseOfferDetails(priceAmountMicros);
        subscriptionOfferDetails = subscription
                ? Collections.singletonList(new SubscriptionOfferDetails(productId, new PricingPhase(priceAmountMicros)))
                : null;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** A price: its amount in millionths of a US dollar and its text. */
    static class Price {
        private final long priceAmountMicros;

        Price(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return String.format(Locale.US, "$%.2f", priceAmountMicros / 1_000_000.0);
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }

    public static final class OneTimePurchaseOfferDetails extends Price {
        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            super(priceAmountMicros);
        }
    }

    public static final class PricingPhase extends Price {
        PricingPhase(long priceAmountMicros) {
            super(priceAmountMicros);
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String productId, PricingPhase phase) {
            // The token is made up as the id followed by :offer, while Play gives each offer its
            // own token.
            this.offerToken = productId + ":offer";
            this.pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
