// Stand-in for the BidMachine SDK (io.bidmachine): hears that initialization is done.
package io.bidmachine;

public interface InitializationCallback {
    void onInitialized();
}
