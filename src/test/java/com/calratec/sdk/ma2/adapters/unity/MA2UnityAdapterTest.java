/*
 * Runs the Unity Ads adapters against UnityAds and BannerView classes whose static flags make the
 * next init, load or show fail, or the next show skip. The init callback and the listener proxy
 * write into the same events list, and each test checks that list in full through its toString
 * form. Every callback is recorded by the time the call returns, so no looper idling is needed.
 */
package com.calratec.sdk.ma2.adapters.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class MA2UnityAdapterTest {
    private final List<String> events = new ArrayList<>();
    // Records each call with the error it carries.
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                events.add(method.getName() + (args != null && args.length > 1 ? args[1] : ""));
                return null;
            });
    private final MA2BaseAdapter.InitCallback init = result -> events.add("init " + result);
    private Activity activity;
    private MA2BaseAdapter.MA2AdapterInfo info;

    @Before
    public void setUp() {
        // The flags are static, so all of them are cleared here before each test.
        UnityAds.failNextInit = UnityAds.failNextLoad = UnityAds.failNextShow = UnityAds.skipNextShow = false;
        BannerView.failNextLoad = BannerView.failNextLoadWithoutInfo = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info = new MA2BaseAdapter.MA2AdapterInfo();
        info.id = "placement";
        info.info = new HashMap<>();
        // init needs the game id under ""; info.id is the placement.
        info.info.put("", "game");
    }

    @Test
    public void bannerLoadsReportsItsClickAndIsDestroyed() {
        MA2UnityAdapterBanner banner = new MA2UnityAdapterBanner(activity, info, listener);
        banner.init(init);
        banner.load();
        assertTrue(banner.getBannerView() instanceof BannerView);
        banner.getBannerView().performClick();
        // After onDestroy the adapter gives no view.
        banner.onDestroy();
        assertNull(banner.getBannerView());
        assertEquals("[init true, onLoaded, onClicked]", events.toString());
    }

    @Test
    public void interstitialShowsTheLoadedAdOnce() {
        MA2UnityAdapterInterstitial ad = new MA2UnityAdapterInterstitial(activity, info, listener);
        ad.init(init);
        ad.load();
        assertTrue(ad.isReady());
        ad.show();
        // The shown ad is used up, so the adapter is no longer ready.
        assertFalse(ad.isReady());
        assertEquals("[init true, onLoaded, onShown, onClicked, onClosed]", events.toString());
    }

    @Test
    public void rewardVideoRewardsOnlyAVideoWatchedToTheEnd() {
        MA2UnityAdapterRewardVideo ad = new MA2UnityAdapterRewardVideo(activity, info, listener);
        ad.init(init);
        ad.load();
        ad.show();
        // A second load is needed because the first show used up the ad. The skipped show still
        // yields onShown, onClicked and onClosed, but no onRewarded.
        ad.load();
        UnityAds.skipNextShow = true;
        ad.show();
        assertEquals("[init true, onLoaded, onShown, onClicked, onRewarded, onClosed,"
                + " onLoaded, onShown, onClicked, onClosed]", events.toString());
    }

    @Test
    public void initFailsWithoutAGameIdOrWhenTheSdkFails() {
        MA2UnityAdapterRewardVideo ad = new MA2UnityAdapterRewardVideo(activity, info, listener);
        // Three causes each end in init false: the SDK's own failure, an empty game id, and then
        // null settings.
        UnityAds.failNextInit = true;
        ad.init(init);
        info.info.put("", "");
        ad.init(init);
        info.info = null;
        ad.init(init);
        assertEquals("[init false, init false, init false]", events.toString());
    }

    @Test
    public void failuresReportTheValueThatStandsLast() {
        MA2UnityAdapterInterstitial ad = new MA2UnityAdapterInterstitial(activity, info, listener);
        // Showing before load fails. The failing load names the placement in its message, and the
        // next load succeeds, so the flag affects a single load. The failing show reports its
        // message and leaves the adapter not ready. For the banner, a plain load failure carries a
        // message, while a failure without info and an empty placement id both give an empty one.
        ad.show();
        UnityAds.failNextLoad = true;
        ad.load();
        ad.load();
        UnityAds.failNextShow = true;
        ad.show();
        assertFalse(ad.isReady());
        MA2UnityAdapterBanner banner = new MA2UnityAdapterBanner(activity, info, listener);
        BannerView.failNextLoad = true;
        banner.load();
        BannerView.failNextLoadWithoutInfo = true;
        banner.load();
        info.id = "";
        banner.load();
        assertEquals("[onShowFailed, onLoadFailed{\"\":\"no fill for placement\"}, onLoaded,"
                + " onShowFailed{\"\":\"cannot play placement\"}, onLoadFailed{\"\":\"no fill for placement\"},"
                + " onLoadFailed{\"\":\"\"}, onLoadFailed{\"\":\"\"}]", events.toString());
    }
}
