/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 * No creative is known here, so the creative id is null.
 */
package io.bidmachine.models;

public class AuctionResult {
    private final double price;

    public AuctionResult(double price) {
        this.price = price;
    }

    public String getCreativeId() {
        return null;
    }

    public double getPrice() {
        return price;
    }
}
