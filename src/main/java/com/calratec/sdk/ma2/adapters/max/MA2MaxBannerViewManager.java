/*
 * Keeps a process-wide round-robin pool of MaxAdView banners and a pending keyword for them.
 * Banner adapters add views until the pool holds bannerCount of them; after that getMaxAdView
 * hands the same views out in turn. A keyword is applied to every pooled view when set, and a
 * stored one is applied again when the pool fills.
 */
package com.calratec.sdk.ma2.adapters.max;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

import strings.StringLookup;

public final class MA2MaxBannerViewManager {
    public static MA2MaxBannerViewManager instance = new MA2MaxBannerViewManager();

    /**
     * Pool size, 2 by default; getMaxAdView returns null until this many views are added.
     */
    public short bannerCount;
    public short nextIndex;
    public ArrayList<MaxAdView> maxAdViews;

    public @Nullable Object keyWord;

    public MA2MaxBannerViewManager() {
        this.bannerCount = 0x02;
        this.nextIndex = 0x00;
        this.maxAdViews = new ArrayList<MaxAdView>();
    }

    public static MA2MaxBannerViewManager getInstance() { return instance; }

    public void addMaxAdView(@NonNull MaxAdView maxAdView) {
        maxAdViews.add(maxAdView);
        if (maxAdViews.size() >= bannerCount ) {
            if (null != keyWord) {
                for (MaxAdView adView : maxAdViews) {
                    adView.setLocalExtraParameter(StringLookup.decode(""), keyWord);
                }
                keyWord = null;
            }
        }
    }

    // hands out the pooled views in turn once the pool is full
    @Nullable
    public MaxAdView getMaxAdView() {
        if (maxAdViews.size() >= bannerCount) {
            // With bannerCount 2, nextIndex runs 0, 1, then resets to 0 on the third call, giving
            // A, B, A.
            if (nextIndex >= bannerCount) {
                nextIndex = 0;
            }
            MaxAdView maxAdView = maxAdViews.get(nextIndex);
            nextIndex++;
            return maxAdView;
        }
        return null;
    }

    public void setBannerCount(short bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setKeyWord(@Nullable Object keyWord) {
        if (null == keyWord) {
            return;
        }
        // Kept after being applied so views added later get it once the pool fills.
        this.keyWord = keyWord;
        for (MaxAdView adView : maxAdViews) {
            adView.setLocalExtraParameter(StringLookup.decode(""), this.keyWord);
        }
    }
}
