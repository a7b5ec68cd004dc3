// Stand-in for the BidMachine SDK (io.bidmachine.rewarded): a rewarded ad request.
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public final class RewardedRequest extends AdRequest<RewardedRequest> {
    private RewardedRequest() {
    }

    public interface AdRequestListener extends AdRequest.Listener<RewardedRequest> {
    }

    public static final class Builder extends AdRequest.Builder<RewardedRequest> {
        public Builder() {
            super(RewardedRequest::new);
        }
    }
}
