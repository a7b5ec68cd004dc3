/*
 * Tests the AdMob interstitial and rewarded adapters, with FullScreenAd's static fields choosing
 * how the next load fails. A proxy listener records each call's name and its second argument in
 * calls, and init results land in the same list, so each test compares the whole event sequence.
 * load builds, inits and loads an adapter, and reload idles the main looper so posted load
 * callbacks arrive.
 */
package com.calratec.sdk.ma2.adapters.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.AdListener;

@RunWith(RobolectricTestRunner.class)
public class MA2AdmobAdapterTest {
    interface Maker {
        MA2BaseAdapter make(Activity activity, MA2AdapterInfo info, AdListener listener);
    }

    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static and would otherwise carry a failure armed in one test into the
        // next test's first load.
        FullScreenAd.throwOnNextLoad = null;
        FullScreenAd.failNextLoad = null;
    }

    private MA2BaseAdapter load(Maker maker, String id) {
        MA2AdapterInfo info = new MA2AdapterInfo();
        info.id = id;
        MA2BaseAdapter adapter = maker.make(activity, info, (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> calls.add(method.getName() + (args != null && args.length > 1 ? args[1] : ""))));
        adapter.init(result -> calls.add("init " + result));
        reload(adapter);
        return adapter;
    }

    private static void reload(MA2BaseAdapter adapter) {
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Shows the loaded ad, then checks that onDestroy drops it with its callbacks (replay shows the dropped ad).
    private void showsAndDrops(MA2BaseAdapter adapter, Runnable replay, String... shown) {
        assertTrue(adapter.isReady());
        // The creative ID is expected to derive from the unit ID "unit"; the check at the end of
        // the failure test depends on this.
        assertEquals("unit-response", adapter.getCreativeID());
        adapter.show();
        List<String> expected = new ArrayList<>(Arrays.asList("init true", "onLoaded"));
        expected.addAll(Arrays.asList(shown));
        assertEquals(expected, calls);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        // The last log line must be the paid event InterstitialPaidListener writes on show: unit
        // "unit", 1000 micros, USD.
        assertEquals(" unit 1000 USD ", logs.get(logs.size() - 1).msg);
        // Remembers the log count so a paid event fired by the replay after onDestroy would show
        // up as an extra line.
        int logged = logs.size();
        adapter.onDestroy();
        assertFalse(adapter.isReady());
        // The replay shows the captured ad directly, not through adapter.show. It therefore checks
        // that onDestroy detached the ad's callbacks, not only that it cleared the adapter's
        // field.
        replay.run();
        assertEquals(expected, calls);
        assertEquals(logged, ShadowLog.getLogsForTag("").size());
    }

    @Test
    public void interstitialLoadsShowsAndDropsItsAd() {
        MA2AdmobAdapterInterstitial adapter = (MA2AdmobAdapterInterstitial) load(MA2AdmobAdapterInterstitial::new, "unit");
        // Captured before onDestroy, which makes the adapter drop its reference.
        InterstitialAd ad = adapter.interstitialAd;
        showsAndDrops(adapter, () -> ad.show(activity), "onShown", "onClicked", "onClosed");
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndDropsItsAd() {
        MA2AdmobAdapterRewardVideo adapter = (MA2AdmobAdapterRewardVideo) load(MA2AdmobAdapterRewardVideo::new, "unit");
        RewardedAd ad = adapter.rewardedAd;
        // The reward item listener passed here does nothing, so "onRewarded" in calls can only
        // come from the adapter's own listener.
        showsAndDrops(adapter, () -> ad.show(activity, item -> { }), "onShown", "onClicked", "onRewarded", "onClosed");
    }

    // Hidden keys are all "": the value put last stands in the error JSON.
    @Test
    public void loadFailuresShowWithoutAdAndTestUnit() {
        // Runs the same sequence for both formats, clearing calls each round.
        for (Maker maker : new Maker[]{MA2AdmobAdapterInterstitial::new, MA2AdmobAdapterRewardVideo::new}) {
            calls.clear();
            // Loading with an empty ID gives the first failure, and then the ID is set to "unit".
            // The armed load error and the thrown exception each become onLoadFailed, not an
            // exception out of load, and show with no ad reports onShowFailed.
            MA2BaseAdapter adapter = load(maker, "");
            adapter.info.id = "unit";
            FullScreenAd.failNextLoad = new LoadAdError(3, "no fill");
            reload(adapter);
            FullScreenAd.throwOnNextLoad = new IllegalStateException("boom");
            reload(adapter);
            adapter.show();
            assertEquals(Arrays.asList("init true", "onLoadFailed{\"\":\"\"}", "onLoadFailed{\"\":\"no fill\"}",
                    "onLoadFailed{\"\":\"boom\"}", "onShowFailed"), calls);
            // In test mode the reload succeeds, and the creative ID no longer starts with "unit",
            // so test mode loads under a unit other than info.id.
            adapter.isOpenTestMode = true;
            reload(adapter);
            assertEquals("-response", adapter.getCreativeID());
        }
    }
}
