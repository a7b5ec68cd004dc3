/*
 * Exercises the AppLovin MAX adapters, whose state is largely static: a banner view pool in
 * MA2MaxBannerViewManager.instance, plus one shared interstitial and one shared rewarded ad, each
 * with the unit id it was made for. reset() rebuilds or clears all of these, along with the
 * MaxError error fields and a_2.manT, because static values would otherwise carry over between
 * tests. The listener proxy records each name with the second argument appended without a
 * separator. No looper idling is done, because every expected event is already recorded when load
 * or show returns.
 */
package com.calratec.sdk.ma2.adapters.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.facebook.m.t.s.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class MA2MaxAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (p, m, a) -> {
                events.add(m.getName() + (null != a && a.length > 1 ? a[1] : ""));
                return null;
            });
    private Activity activity;

    @Before
    public void reset() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts at 0; the mode-6 tests set 6, under which banners get a fresh view per
        // load.
        a_2.manT = 0;
        // A new manager starts with an empty pool, so views from earlier tests are not reused.
        MA2MaxBannerViewManager.instance = new MA2MaxBannerViewManager();
        MA2MaxAdapterInterstitial.interstitialAd = null;
        // With no cached unit, the first load of any unit makes a new ad.
        MA2MaxAdapterInterstitial.cachedAdUnitId = "";
        MA2MaxAdapterRewardVideo.rewardedAd = null;
        MA2MaxAdapterRewardVideo.cachedAdUnitId = "";
        MaxError.nextLoadError = null;
        MaxError.nextDisplayError = null;
    }

    /**
     * Only the unit id is set, and the banner's init still reports true without a settings map.
     */
    private MA2AdapterInfo info(String id) {
        MA2AdapterInfo info = new MA2AdapterInfo();
        info.id = id;
        return info;
    }

    /**
     * Each call loads a new banner adapter on unit u1 and returns the view it was given, which in
     * pool mode comes from the shared pool.
     */
    private MaxAdView view(Object keyWord) {
        MA2MaxAdapterBanner banner = new MA2MaxAdapterBanner(activity, info("u1"), listener);
        banner.keyWord = keyWord;
        banner.load();
        return (MaxAdView) banner.getBannerView();
    }

    /**
     * Returns the shared static ad after loading, so callers can compare identities across
     * adapters.
     */
    private MaxInterstitialAd interstitial(String id) {
        new MA2MaxAdapterInterstitial(activity, info(id), listener).load();
        return MA2MaxAdapterInterstitial.interstitialAd;
    }

    @Test
    public void bannerLoadsAViewWithTheCustomData() {
        MA2MaxAdapterBanner banner = new MA2MaxAdapterBanner(activity, info("u1"), listener);
        boolean[] result = {false};
        // The init callback has run by the time init returns, because result[0] is read with no
        // idle.
        banner.init(ok -> result[0] = ok);
        banner.customData = "cd";
        banner.load();
        MaxAdView view = (MaxAdView) banner.getBannerView();
        view.performClick();

        assertTrue(result[0]);
        assertEquals("u1", view.adUnitId);
        assertEquals("cd", view.customData);
        // The creative id is expected as the unit id followed by "-creative".
        assertEquals("u1-creative", banner.getCreativeID());
        assertEquals(Arrays.asList("onLoaded", "onClicked"), events);
    }

    @Test
    public void bannerPoolHandsOutItsTwoViewsInTurnAndGivesThemTheKeyword() {
        MaxAdView first = view("k1");
        MaxAdView second = view(null);
        assertNotSame(first, second);
        assertEquals("k1", second.localExtraParameters.get(""));

        assertSame(first, view("k2"));
        assertEquals("k2", second.localExtraParameters.get(""));
        assertSame(second, view(null));
        assertSame(first, view(null));
    }

    @Test
    public void bannerInMode6MakesANewViewPerLoadWithItsKeyword() {
        // In mode 6 the keyword lands on the new view itself, each load gets its own view, and
        // nothing enters the pool.
        a_2.manT = 6;
        MaxAdView first = view("k");

        assertEquals("k", first.localExtraParameters.get(""));
        assertNotSame(first, view(null));
        assertTrue(MA2MaxBannerViewManager.instance.maxAdViews.isEmpty());
    }

    @Test
    public void interstitialShowsWithTheCustomDataAndCreativeId() {
        MA2MaxAdapterInterstitial adapter = new MA2MaxAdapterInterstitial(activity, info("u1"), listener);
        // The interstitial's custom data is the adapter's customData followed by the creative id,
        // so "cd" + "u1-creative" gives "cdu1-creative". The keyword goes into its local extra
        // parameters.
        adapter.customData = "cd";
        adapter.keyWord = "k";
        adapter.load();
        assertTrue(adapter.isReady());
        adapter.show();

        assertEquals("cdu1-creative", MA2MaxAdapterInterstitial.interstitialAd.customData);
        assertEquals("k", MA2MaxAdapterInterstitial.interstitialAd.localExtraParameters.get(""));
        assertEquals(Arrays.asList("onLoaded", "onShown", "onClosed"), events);
    }

    @Test
    public void rewardedShowsAndRewards() {
        MA2MaxAdapterRewardVideo adapter = new MA2MaxAdapterRewardVideo(activity, info("u1"), listener);
        adapter.load();
        adapter.show();

        // With no customData set, the rewarded ad's custom data is the creative id alone, with no
        // null prefix.
        assertEquals("u1-creative", adapter.getCreativeID());
        assertEquals("u1-creative", MA2MaxAdapterRewardVideo.rewardedAd.customData);
        assertEquals(Arrays.asList("onLoaded", "onShown", "onRewarded", "onClosed"), events);
    }

    @Test
    public void fullScreenAdIsSharedAndMadeAgainOnlyWhenTheUnitChanges() {
        // A second load on u1 keeps the same interstitial, while switching to u2 makes a new one
        // for u2.
        MaxInterstitialAd first = interstitial("u1");
        assertSame(first, interstitial("u1"));
        assertEquals("u2", interstitial("u2").adUnitId);

        // Mode 6 does not change this: unlike banners, a repeated load on u2 still returns the
        // same interstitial.
        a_2.manT = 6;
        MaxInterstitialAd second = interstitial("u2");
        assertEquals("u2", second.adUnitId);
        assertSame(second, interstitial("u2"));

        // The rewarded ad follows the same rule: it is kept for a repeated u1 and remade for u2.
        new MA2MaxAdapterRewardVideo(activity, info("u1"), listener).load();
        Object rewarded = MA2MaxAdapterRewardVideo.rewardedAd;
        new MA2MaxAdapterRewardVideo(activity, info("u1"), listener).load();
        assertSame(rewarded, MA2MaxAdapterRewardVideo.rewardedAd);
        new MA2MaxAdapterRewardVideo(activity, info("u2"), listener).load();
        assertEquals("u2", MA2MaxAdapterRewardVideo.rewardedAd.adUnitId);
    }

    @Test
    public void failuresReachTheListenerWithTheirMessage() {
        MA2MaxAdapterInterstitial adapter = new MA2MaxAdapterInterstitial(activity, info("u1"), listener);
        // Showing before any load gives onShowFailed with nothing appended.
        adapter.show();
        MaxError.nextLoadError = new MaxError(204, "no fill");
        // The load error reaches the listener with its message, and the adapter is left without a
        // creative id.
        adapter.load();
        MaxError.nextDisplayError = new MaxError(-23, "not shown");
        // The banner still loads, and its display error then arrives as onShowFailed with the
        // message.
        view(null);
        // An empty unit id fails the rewarded load.
        new MA2MaxAdapterRewardVideo(activity, info(""), listener).load();

        assertEquals(null, adapter.getCreativeID());
        // Every hidden key is "": the message, put last, stands; the empty unit's -9999 gives way to "".
        assertEquals(Arrays.asList("onShowFailed", "onLoadFailed{\"\":\"no fill\"}",
                "onLoaded", "onShowFailed{\"\":\"not shown\"}", "onLoadFailed{\"\":\"\"}"), events);
    }
}
