// Stand-in for the Unity Ads SDK's banner size.
package com.unity3d.services.banners;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * A banner size in dp; the dynamic size is the leaderboard on screens wide enough for it.
 */
public class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= 728 ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
    }
}
