// Stand-in for the BidMachine SDK (io.bidmachine): the price floor an ad request bids from.
package io.bidmachine;

public final class PriceFloorParams {
    // The highest floor added, in the price's unit.
    double floor = 0;

    public PriceFloorParams addPriceFloor(double price) {
        floor = Math.max(floor, price);
        return this;
    }
}
