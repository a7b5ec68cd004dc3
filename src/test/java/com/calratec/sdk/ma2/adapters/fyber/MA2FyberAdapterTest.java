/*
 * Runs the three Fyber adapters against InneractiveAdSpot and InneractiveUnitController classes
 * whose static fields set an error for the next request or display. One proxy listener and the
 * init callbacks write into the same calls list, so each expectation shows init results and
 * listener events in their exact order. Every adapter from adapters() shares the single info
 * object, so setting info.id or info.info before the call changes all three. load() inits, loads
 * and idles the main looper, and assertShows adds a show, then checks ready state, creative id and
 * the full call list.
 */
package com.calratec.sdk.ma2.adapters.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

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
public class MA2FyberAdapterTest {
    /**
     * Holds listener calls and "init <result>" entries side by side, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (p, m, a) -> {
                // The space comes before the second argument, so a two-argument call whose
                // argument prints empty is recorded with a trailing space, as in "onShowFailed ".
                // A one-argument call gets no space.
                calls.add(m.getName() + (a != null && a.length > 1 ? " " + a[1] : ""));
                return null;
            });
    private final MA2AdapterInfo info = new MA2AdapterInfo();
    private Activity activity;

    @Before
    public void setUp() {
        // These fields are static, so they are cleared before each test to keep one test's error
        // from reaching the next.
        InneractiveAdSpot.nextRequestError = null;
        InneractiveUnitController.nextDisplayError = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info.id = "spot";
        info.info = new HashMap<>();
        // The app id sits under the key ""; init fails when it is empty or the map is null.
        info.info.put("", "app");
    }

    /**
     * Each call makes three new adapters, all bound to the current info and the one listener.
     */
    private List<MA2BaseAdapter> adapters() {
        return List.of(new MA2FyberAdapterBanner(activity, info, listener),
                new MA2FyberAdapterInterstitial(activity, info, listener),
                new MA2FyberAdapterRewardVideo(activity, info, listener));
    }

    private MA2BaseAdapter load(MA2BaseAdapter adapter) {
        adapter.init(result -> calls.add("init " + result));
        adapter.load();
        idle();
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(MA2BaseAdapter adapter, String... events) {
        load(adapter);
        assertTrue(adapter.isReady());
        adapter.show();
        idle();
        // For spot "spot" the creative id is expected as "cr-spot".
        assertEquals("cr-spot", adapter.getCreativeID());
        assertEquals(List.of(events), calls);
    }

    @Test
    public void bannerBindsItsViewIntoTheLayout() {
        MA2BaseAdapter banner = load(new MA2FyberAdapterBanner(activity, info, listener));
        // After load, the banner view is a ViewGroup holding exactly one child.
        assertEquals(1, ((ViewGroup) banner.getBannerView()).getChildCount());
        assertEquals("cr-spot", banner.getCreativeID());
        // The test makes no click, yet onClicked is expected, so it arises during load and idle in
        // this setup.
        assertEquals(List.of("init true", "onLoaded", "onClicked"), calls);
    }

    @Test
    public void interstitialShowsAndReportsItsEvents() {
        assertShows(new MA2FyberAdapterInterstitial(activity, info, listener),
                "init true", "onLoaded", "onShown", "onClicked", "onClosed");
    }

    @Test
    public void rewardVideoShowsAndRewards() {
        assertShows(new MA2FyberAdapterRewardVideo(activity, info, listener),
                "init true", "onLoaded", "onShown", "onClicked", "onRewarded", "onClosed");
    }

    @Test
    public void initFailsWithoutAnAppId() {
        // An empty app id and then null settings each make all three inits fail, giving 2 × 3 = 6
        // false results.
        info.info.put("", "");
        adapters().forEach(a -> a.init(result -> calls.add("init " + result)));
        info.info = null;
        adapters().forEach(a -> a.init(result -> calls.add("init " + result)));
        assertEquals(List.of("init false", "init false", "init false", "init false", "init false", "init false"), calls);
    }

    @Test
    public void loadFailsWithoutSpotIdOrWithTheRequestsErrorCode() {
        // An empty spot id fails each load with an empty message; the loads in this test run
        // without init.
        info.id = "";
        adapters().forEach(MA2BaseAdapter::load);
        info.id = "spot";
        for (MA2BaseAdapter adapter : adapters()) {
            // The error is set before each load. The request answers with SERVER_ERROR, which the
            // listener receives as {"":1}. After a failed load the banner's show reports nothing,
            // while the two full-screen adapters report "onShowFailed ".
            InneractiveAdSpot.nextRequestError = InneractiveErrorCode.SERVER_ERROR;
            adapter.load();
            idle();
            adapter.show();
        }
        assertEquals(List.of("onLoadFailed {\"\":\"\"}", "onLoadFailed {\"\":\"\"}", "onLoadFailed {\"\":\"\"}",
                "onLoadFailed {\"\":1}", "onLoadFailed {\"\":1}", "onShowFailed ", "onLoadFailed {\"\":1}", "onShowFailed "), calls);
    }

    @Test
    public void displayErrorReportsShowFailedWithItsMessage() {
        for (MA2BaseAdapter adapter : adapters()) {
            // Loads succeed, so onLoaded comes first. The display error then turns each show, the
            // banner's included, into onShowFailed carrying the message. The banner gets no
            // onClicked here, unlike in a plain banner load.
            InneractiveUnitController.nextDisplayError = "broken";
            adapter.load();
            idle();
            adapter.show();
            idle();
        }
        assertEquals(List.of("onLoaded", "onShowFailed {\"\":\"broken\"}", "onLoaded", "onShowFailed {\"\":\"broken\"}",
                "onLoaded", "onShowFailed {\"\":\"broken\"}"), calls);
    }

    @Test
    public void destroyDropsTheSpotSoShowFails() {
        for (MA2BaseAdapter adapter : adapters()) {
            // After onDestroy no adapter is ready and none gives a view. The banner's show is
            // silent, while the full-screen adapters report onShowFailed.
            load(adapter).onDestroy();
            assertFalse(adapter.isReady());
            assertNull(adapter.getBannerView());
            adapter.show();
        }
        assertEquals(List.of("init true", "onLoaded", "onClicked", "init true", "onLoaded", "onShowFailed ",
                "init true", "onLoaded", "onShowFailed "), calls);
    }
}
