/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine.banner;

public enum BannerSize {
    Size_320x50
}
