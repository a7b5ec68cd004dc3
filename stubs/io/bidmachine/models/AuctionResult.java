// Stand-in for the BidMachine SDK (io.bidmachine.models): the winning bid of an auction.
package io.bidmachine.models;

public final class AuctionResult {
    private final String creativeId;
    private final double price;

    public AuctionResult(String creativeId, double price) {
        this.creativeId = creativeId;
        this.price = price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getPrice() {
        return price;
    }
}
