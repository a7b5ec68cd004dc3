/*
 * Drives the three BidMachine adapters through init, load, show, click and destroy under
 * Robolectric, against AdRequest and BidMachine classes whose static fields pick the next bid
 * answer and record test mode. A proxy AdListener appends every callback to events, and each test
 * compares that list in full and in order, so an extra or missing callback fails the test. setUp
 * resets those static fields because they outlive a test. After a load or show, idle() runs the
 * tasks waiting on the main looper, so callbacks delivered through it are recorded before the
 * assertions.
 */
package com.calratec.sdk.ma2.adapters.bidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachine;
import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class BidmachineAdaptersTest {
    /**
     * The constructor shape all three adapters share, so MAKERS can run one check over each of
     * them.
     */
    interface Maker {
        MA2BaseAdapter make(Activity activity, MA2AdapterInfo info, AdListener listener);
    }

    /**
     * Kept in banner, interstitial, rewarded order; the loop tests build their expected lists in
     * this order.
     */
    private static final List<Maker> MAKERS = Arrays.asList(MA2BidmachineAdapterBanner::new,
            MA2BidmachineAdapterInterstitial::new, MA2BidmachineAdapterRewardVideo::new);

    // Each listener call as its name and its second argument, if any.
    private final List<Object> events = new ArrayList<>();
    /**
     * Only the method name and the second argument are kept and the first is dropped; a null
     * second argument would be recorded as the text null after the name.
     */
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (p, m, a) -> events.add(m.getName() + (a != null && a.length > 1 ? a[1] : "")));
    /**
     * One entry per init call, holding the result its callback received.
     */
    private final List<Boolean> inits = new ArrayList<>();
    private Activity activity;
    private MA2AdapterInfo info;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info = new MA2AdapterInfo();
        // A set priority is returned unchanged by getPriority; the rewarded test clears it so the
        // adapter takes its priority from the price.
        info.priority = 2500;
        info.info = new HashMap<>();
        // The only settings entry is the app key; init fails when the map is null or this value is
        // empty.
        info.info.put("", "app-key");
        // Both are static and survive between tests, so each test starts from a filling bid and
        // with test mode off.
        AdRequest.next = AdRequest.FILL;
        BidMachine.testMode = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * init comes before load, and idling afterwards lets callbacks queued on the main looper reach
     * the listener; the same adapter is returned for chaining.
     */
    private <A extends MA2BaseAdapter> A initAndLoad(A adapter) {
        adapter.init(inits::add);
        adapter.load();
        idle();
        return adapter;
    }

    @Test
    public void bannerBidsFromThePriceFloorAndGivesItsViewWhileItCanShow() {
        MA2BidmachineAdapterBanner banner = new MA2BidmachineAdapterBanner(activity, info, listener);
        // With this flag the adapter's init switches BidMachine into test mode, which is checked
        // below.
        banner.isOpenTestMode = true;
        initAndLoad(banner);
        View view = banner.getBannerView();
        // Attaching the view to the activity and idling is what produces onShown in the expected
        // list; the click then adds onClicked.
        activity.setContentView(view);
        idle();
        view.performClick();

        assertEquals(List.of(true), inits);
        assertTrue(BidMachine.testMode);
        assertEquals(List.of("onLoaded", "onShown", "onClicked"), events);
        assertEquals(2500, banner.getPriority());
        assertNotNull(banner.getCreativeID());
        // After onDestroy the adapter no longer hands out a view.
        banner.onDestroy();
        assertNull(banner.getBannerView());
    }

    @Test
    public void interstitialShowsOnceThenFailsToShow() {
        // This adapter is loaded without init and destroyed before the looper runs, and it adds no
        // events and no init result, so the lists below hold only the second adapter's entries.
        MA2BidmachineAdapterInterstitial destroyed = new MA2BidmachineAdapterInterstitial(activity, info, listener);
        destroyed.load();
        destroyed.onDestroy();
        MA2BidmachineAdapterInterstitial interstitial = initAndLoad(new MA2BidmachineAdapterInterstitial(activity, info, listener));
        assertTrue(interstitial.isReady());
        // The first show yields onShown and onClosed once the looper is idled; the second show on
        // the same adapter finds no ad and yields onShowFailed.
        interstitial.show();
        idle();
        interstitial.show();

        assertEquals(List.of(true), inits);
        assertEquals(List.of("onLoaded", "onShown", "onClosed", "onShowFailed"), events);
    }

    @Test
    public void rewardedTakesItsPriorityFromThePriceAndReportsTheReward() {
        // With no set priority, the priority is derived from the bid price as price × 1000 cut to
        // an int, so a price of 2.5 would give 2500.
        info.priority = null;
        MA2BidmachineAdapterRewardVideo rewarded = new MA2BidmachineAdapterRewardVideo(activity, info, listener);
        // Showing before any load gives onShowFailed, which is the first entry expected.
        rewarded.show();
        initAndLoad(rewarded).show();
        idle();

        assertEquals(List.of(true), inits);
        assertEquals(List.of("onShowFailed", "onLoaded", "onShown", "onRewarded", "onClosed"), events);
        assertEquals((int) (AdRequest.DEFAULT_PRICE * 1000), rewarded.getPriority());
    }

    @Test
    public void initFailsWithoutSettingsOrWithAnEmptyKey() {
        // Each maker is tried with null settings and then with an empty key, so 3 makers × 2 tries
        // give 6 false results.
        for (Maker maker : MAKERS) {
            info.info = null;
            maker.make(activity, info, listener).init(inits::add);
            info.info = new HashMap<>();
            info.info.put("", "");
            maker.make(activity, info, listener).init(inits::add);
        }
        assertEquals(Collections.nCopies(6, false), inits);
    }

    @Test
    public void failedRequestsAndUnusableAnswersReportLoadFailures() {
        // Every hidden key is "": the message stands last.
        List<Object> expected = new ArrayList<>();
        for (Maker maker : MAKERS) {
            // These loads run without init. FAIL reports the price-floor message, NO_RESULT and
            // EXPIRED report an empty one, and none of them leaves a creative id. With 3 makers ×
            // 3 answers there are 9 expected entries, in MAKERS order.
            for (int answer : new int[]{AdRequest.FAIL, AdRequest.NO_RESULT, AdRequest.EXPIRED}) {
                AdRequest.next = answer;
                MA2BaseAdapter adapter = maker.make(activity, info, listener);
                adapter.load();
                idle();
                assertNull(adapter.getCreativeID());
                expected.add(answer == AdRequest.FAIL ? "onLoadFailed{\"\":\"No bid at the price floor\"}" : "onLoadFailed{\"\":\"\"}");
            }
        }
        assertEquals(expected, events);
    }
}
