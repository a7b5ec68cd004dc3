// Stand-in for the BidMachine SDK (io.bidmachine.interstitial): an interstitial ad request.
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;

/**
 * Its auction is answered locally, unlike the SDK's, which asks an ad server.
 */
public final class InterstitialRequest extends AdRequest<InterstitialRequest> {
    private InterstitialRequest() {
    }

    public interface AdRequestListener extends AdRequest.Listener<InterstitialRequest> {
    }

    public static final class Builder extends AdRequest.Builder<InterstitialRequest> {
        public Builder() {
            super(InterstitialRequest::new);
        }
    }
}
