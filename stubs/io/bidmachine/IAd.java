/*
 * Stand-in for the BidMachine SDK (no network): auctions and loads answer on the main thread.
 */
package io.bidmachine;

public interface IAd {
}
