/*
 * Tests the four Amazon adapters against DTBAdRequest, whose static failNext makes the next bid
 * fail. Each adapter class keeps its response, price and request flag in static fields. reset()
 * therefore restores the flags, clears caches, sets a_2.manT to 0 and empties events before every
 * test, and bids calls it again for each orientation. The proxy listener records each event's name
 * plus its second argument, and init results join the same list, so tests compare whole sequences
 * built with times.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.facebook.m.t.s.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class MA2AmazonAdapterTest {
    interface Maker {
        MA2AmazonAdapter make(Activity activity, MA2AdapterInfo info, AdListener listener);
    }

    /**
     * Each class has its own static state, so within one test every format starts fresh after
     * reset.
     */
    private static final Maker[] ALL = {MA2AmazonAdapterBanner::new, MA2AmazonAdapterInterstitial::new,
            MA2AmazonAdapterInterstitialVideo::new, MA2AmazonAdapterRewardVideo::new};

    private final List<String> events = new ArrayList<>();
    /**
     * Records one-argument events by name alone and appends the error for load failures, for
     * example "onLoadFailed {"":"no bid for slot"}".
     */
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (proxy, method, args) -> events.add(method.getName() + (args.length > 1 ? " " + args[1] : "")));

    @Before
    public void reset() {
        // Chained assignments set both classes' fields at once. The reward class uses
        // shouldRequestAd and cachedKeyWordPrice where the others use shouldRequest and
        // cachedPrice.
        MA2AmazonAdapterBanner.shouldRequest = MA2AmazonAdapterInterstitial.shouldRequest = true;
        MA2AmazonAdapterInterstitialVideo.shouldRequest = MA2AmazonAdapterRewardVideo.shouldRequestAd = true;
        MA2AmazonAdapterBanner.cachedResponse = MA2AmazonAdapterInterstitial.cachedResponse = null;
        MA2AmazonAdapterInterstitialVideo.cachedResponse = MA2AmazonAdapterRewardVideo.cachedResponse = null;
        MA2AmazonAdapterBanner.cachedPrice = MA2AmazonAdapterInterstitial.cachedPrice = "";
        MA2AmazonAdapterInterstitialVideo.cachedPrice = MA2AmazonAdapterRewardVideo.cachedKeyWordPrice = "";
        // Any mode other than 6 makes later loads drop the cached response, as the reuse tests
        // expect.
        a_2.manT = 0;
        DTBAdRequest.failNext = false;
        events.clear();
    }

    private MA2AmazonAdapter make(Maker maker, String id) {
        MA2AdapterInfo info = new MA2AdapterInfo();
        info.id = id;
        info.info = new HashMap<>();
        // The app key that init needs; initFailsWithoutAnAppKey replaces it.
        info.info.put("", "app-key");
        return maker.make(Robolectric.buildActivity(Activity.class).setup().get(), info, listener);
    }

    private MA2AmazonAdapter load(Maker maker, String id) {
        MA2AmazonAdapter adapter = make(maker, id);
        adapter.init(result -> events.add("init " + result));
        // No looper idle follows, so the assertions rely on init and bid results reaching the
        // listener during these calls.
        adapter.load();
        return adapter;
    }

    /**
     * Repeats a sequence n times: times(2, "a", "b") gives [a, b, a, b].
     */
    private static List<String> times(int n, String... sequence) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            all.addAll(List.of(sequence));
        }
        return all;
    }

    // Inits, bids for the slot at the size of the screen's orientation, keeps the answer.
    private void bids(Maker maker, String orientation, String size) {
        // bids can run twice in one test. Without this reset, the second call would find the first
        // call's request flag cleared and get no response.
        reset();
        // Switches Robolectric's configuration to portrait or landscape, which decides the video
        // formats' bid size.
        RuntimeEnvironment.setQualifiers(orientation);
        MA2AmazonAdapter adapter = load(maker, "slot");
        assertEquals(List.of("init true", "onLoaded"), events);
        assertTrue(adapter.getKeyWord() instanceof DTBAdResponse);
        // The price string is the slot and the size: a banner in portrait gives "slot:320x50", and
        // a video in landscape gives "slot:480x320".
        assertEquals("slot:" + size, adapter.getKeyWordPrice());
        // AdtBuilder turns the adapter's parameters into JSON; this expects the slot ID as the
        // only value.
        assertEquals("{\"\":\"slot\"}", adapter.getADT());
    }

    @Test
    public void bannerBidsForItsSlot() {
        bids(MA2AmazonAdapterBanner::new, "port", "320x50");
    }

    @Test
    public void interstitialBidsForItsSlot() {
        // The interstitial bids with a size of 0x0, as the expected price shows.
        bids(MA2AmazonAdapterInterstitial::new, "port", "0x0");
    }

    @Test
    public void interstitialVideoBidsForItsSlotInEitherOrientation() {
        bids(MA2AmazonAdapterInterstitialVideo::new, "port", "320x480");
        bids(MA2AmazonAdapterInterstitialVideo::new, "land", "480x320");
    }

    @Test
    public void rewardVideoBidsForItsSlotInEitherOrientation() {
        bids(MA2AmazonAdapterRewardVideo::new, "port", "320x480");
        bids(MA2AmazonAdapterRewardVideo::new, "land", "480x320");
    }

    @Test
    public void laterLoadsOfAFormatReuseItsPriceButNotTheResponse() {
        // The first load bids and caches; the second, under another slot, gets no response but the
        // same cached price. Four formats at two loads each give eight init and load pairs.
        for (Maker maker : ALL) {
            MA2AmazonAdapter first = load(maker, "slot");
            assertNotNull(first.getKeyWord());
            MA2AmazonAdapter again = load(maker, "other");
            assertNull(again.getKeyWord());
            assertEquals(first.getKeyWordPrice(), again.getKeyWordPrice());
        }
        assertEquals(times(8, "init true", "onLoaded"), events);
    }

    @Test
    public void modeSixReusesTheResponseToo() {
        // In mode 6 the second load hands back the very response object of the first, which
        // assertSame checks.
        a_2.manT = 6;
        for (Maker maker : ALL) {
            Object first = load(maker, "slot").getKeyWord();
            assertNotNull(first);
            assertSame(first, load(maker, "other").getKeyWord());
        }
    }

    @Test
    public void aFailedBidIsReportedAndNotKept() {
        for (Maker maker : ALL) {
            // Armed once per format, so only the first load fails. The second load bids again and
            // succeeds, which shows the failed bid was not cached; four formats give four
            // fail-then-succeed rounds.
            DTBAdRequest.failNext = true;
            load(maker, "slot");
            load(maker, "slot");
        }
        assertEquals(times(4, "init true", "onLoadFailed {\"\":\"no bid for slot\"}", "init true", "onLoaded"), events);
    }

    @Test
    public void anEmptySlotIdFailsWithoutBidding() {
        for (Maker maker : ALL) {
            // An empty and a null slot ID both fail before any bid; with two loads over four
            // formats, that is eight failures.
            load(maker, "");
            load(maker, null);
        }
        assertEquals(times(8, "init true", "onLoadFailed {\"\":\"\"}"), events);
    }

    @Test
    public void initFailsWithoutAnAppKey() {
        for (Maker maker : ALL) {
            MA2AmazonAdapter adapter = make(maker, "slot");
            // Replaces the app key set in make, then drops the settings map entirely. Both inits
            // must report false, which gives eight results over four formats.
            adapter.info.info.put("", "");
            adapter.init(result -> events.add("init " + result));
            adapter.info.info = null;
            adapter.init(result -> events.add("init " + result));
        }
        assertEquals(times(8, "init false"), events);
    }
}
