// Stand-in for the BidMachine SDK (io.bidmachine.banner): a banner, an android View showing the ad its request won.
package io.bidmachine.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import io.bidmachine.AdListener;

/**
 * Sizes itself from the request and reports events but draws no creative, unlike the SDK's banner,
 * which renders the winning ad.
 */
public class BannerView extends FrameLayout {
    private AdListener adListener = AdListener.NONE;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(AdListener listener) {
        adListener = listener != null ? listener : AdListener.NONE;
    }

    public void load(BannerRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.getAuctionResult() != null && !request.isExpired()) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth(Math.round(request.size.width * density));
                setMinimumHeight(Math.round(request.size.height * density));
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean canShow() {
        return loaded;
    }

    // Shown once it is on screen.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            adListener.onAdShown();
        }
    }

    @Override
    public boolean performClick() {
        if (loaded) {
            adListener.onAdClicked();
        }
        return super.performClick();
    }

    public void destroy() {
        loaded = false;
    }
}
