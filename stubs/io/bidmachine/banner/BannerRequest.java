// Stand-in for the BidMachine SDK (io.bidmachine.banner): a banner ad request of one size.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

/**
 * Holds a banner size for BannerView to read; its auction is answered locally, unlike the SDK's,
 * which asks an ad server.
 */
public final class BannerRequest extends AdRequest<BannerRequest> {
    BannerSize size;

    private BannerRequest() {
    }

    public interface AdRequestListener extends AdRequest.Listener<BannerRequest> {
    }

    public static final class Builder extends AdRequest.Builder<BannerRequest> {
        private BannerSize size = BannerSize.Size_320x50;

        public Builder() {
            super(BannerRequest::new);
        }

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        @Override
        public BannerRequest build() {
            BannerRequest request = super.build();
            request.size = size;
            return request;
        }
    }
}
