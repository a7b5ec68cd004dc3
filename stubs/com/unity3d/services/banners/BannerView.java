// Stand-in for the Unity Ads SDK's banner view, written from the adapters' calls.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view of the banner's size that loads at once for its placement and reports a click on it.
 * Each switch, set by a test or the example, makes only the next load fail.
 */
public class BannerView extends FrameLayout {
    public static boolean failNextLoad;
    public static boolean failNextLoadWithoutInfo;

    private final String placementId;
    private IListener bannerListener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
        setOnClickListener(view -> {
            if (bannerListener != null) {
                bannerListener.onBannerClick(this);
            }
        });
    }

    public void setListener(IListener listener) {
        bannerListener = listener;
    }

    public void load() {
        if (failNextLoadWithoutInfo) {
            failNextLoadWithoutInfo = false;
            bannerListener.onBannerFailedToLoad(this, null);
        } else if (failNextLoad) {
            failNextLoad = false;
            bannerListener.onBannerFailedToLoad(this, new BannerErrorInfo("no fill for " + placementId, BannerErrorCode.NO_FILL));
        } else {
            bannerListener.onBannerLoaded(this);
        }
    }

    public void destroy() {
        bannerListener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
