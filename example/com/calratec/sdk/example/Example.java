/*
 * Runs every network adapter through the mediation core's steps under Robolectric and then drives
 * the video screen, printing what each step returns instead of asserting. run(name, maker) builds
 * the adapter's settings and a printing listener, then calls init, load, getBannerView or isReady
 * and show, the creative ID, priority and Amazon price, and onDestroy. It idles the main looper
 * after each call that may post work. The video part registers a 9000 ms clip with
 * ShadowMediaPlayer and puts its player in the h_2 holder. It sets Unity as host with a printing
 * callback, opens VideoActivity, presses back and prints the activity's and player's state.
 */
package com.calratec.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.admob.MA2AdmobAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.admob.MA2AdmobAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterBanner;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitialVideo;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.bidmachine.MA2BidmachineAdapterBanner;
import com.calratec.sdk.ma2.adapters.bidmachine.MA2BidmachineAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.bidmachine.MA2BidmachineAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.fyber.MA2FyberAdapterBanner;
import com.calratec.sdk.ma2.adapters.fyber.MA2FyberAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.fyber.MA2FyberAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterBanner;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterBanner;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.unity.MA2UnityAdapterRewardVideo;
import com.calratec.sdk.other.VideoActivity;
import com.facebook.m.t.s.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;

import listener.AdListener;

/**
 * Does the mediation core's part for each adapter under Robolectric and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Matches the adapters' three-argument constructors, so each can be passed as ClassName::new.
     */
    interface Maker {
        MA2BaseAdapter make(Activity activity, MA2AdapterInfo info, AdListener listener);
    }

    /**
     * Set once at the start of run() and shared by every adapter made afterwards; run(name, maker)
     * must not be called before it is set.
     */
    private Activity activity;

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so adapters receive an
        // Activity that is already live.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each network's adapters follow.
        run("fyber-banner", MA2FyberAdapterBanner::new);
        run("fyber-interstitial", MA2FyberAdapterInterstitial::new);
        run("fyber-reward", MA2FyberAdapterRewardVideo::new);
        run("unity-banner", MA2UnityAdapterBanner::new);
        run("unity-interstitial", MA2UnityAdapterInterstitial::new);
        run("unity-reward", MA2UnityAdapterRewardVideo::new);
        run("admob-interstitial", MA2AdmobAdapterInterstitial::new);
        run("admob-reward", MA2AdmobAdapterRewardVideo::new);
        run("amazon-banner", MA2AmazonAdapterBanner::new);
        run("amazon-interstitial", MA2AmazonAdapterInterstitial::new);
        run("amazon-interstitial-video", MA2AmazonAdapterInterstitialVideo::new);
        run("amazon-reward", MA2AmazonAdapterRewardVideo::new);
        run("max-banner", MA2MaxAdapterBanner::new);
        run("max-interstitial", MA2MaxAdapterInterstitial::new);
        run("max-reward", MA2MaxAdapterRewardVideo::new);
        run("bidmachine-banner", MA2BidmachineAdapterBanner::new);
        run("bidmachine-interstitial", MA2BidmachineAdapterInterstitial::new);
        run("bidmachine-reward", MA2BidmachineAdapterRewardVideo::new);
        // The video screen: a local video, closed with back, which the Unity game hears of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        // MediaPlayer.create prepares the player from its data source, so it needs the media info
        // for "ad.mp4" registered on the line before.
        MediaPlayer player = MediaPlayer.create(activity, Uri.parse("ad.mp4"));
        player.start();
        // Starting and seeking to 3000 ms of the 9000 ms clip gives a known position to compare
        // with the one printed at the end.
        player.seekTo(3000);
        // VideoSurfaceCallback reads this player back through gPr when the video surface is
        // created.
        h_2.getInstance().sPr(player);
        // 3 is the Unity value in MJSDK, matching the Unity callback set on the next line.
        MJSDK.callType = 3;
        MJSDK.callbackUnity = () -> System.out.println("video: Unity game told of the close");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("", true)).setup().get();
        video.onBackPressed();
        // Lets work posted to the main looper by the back press run before the results are
        // printed.
        idle();
        System.out.println("video: finishing " + video.isFinishing() + ", player kept " + (h_2.getInstance().gPr() == player)
                + " at " + player.getCurrentPosition() + " ms");
    }

    /**
     * Uses one fresh MA2AdapterInfo and one listener per adapter, so nothing carries over between
     * networks except the shared activity.
     */
    private void run(String name, Maker maker) {
        MA2AdapterInfo info = new MA2AdapterInfo();
        info.adNetwork = name;
        info.id = name + "-unit";
        // getPriority in the base returns info.priority when it is non-null, so a priority of 1500
        // is printed back unless an adapter overrides it.
        info.priority = 1500;
        info.info = new HashMap<>();
        // Settings are read under their hidden key.
        info.info.put("", name + "-key");
        // Every AdListener method is void, so the handler returning null is valid for all of them.
        AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                    System.out.println(name + " listener." + method.getName()
                            + (args == null ? "" : Arrays.toString(Arrays.copyOfRange(args, 1, args.length))));
                    return null;
                });
        MA2BaseAdapter adapter = maker.make(activity, info, listener);
        adapter.init(result -> System.out.println(name + " init: " + result));
        // Idling runs tasks posted to the main looper, so callbacks from init and load print
        // before the next step.
        idle();
        adapter.load();
        idle();
        // The base getBannerView returns null. A non-null view is therefore treated as a banner,
        // which is not shown, and only full-screen ads go through isReady and show.
        View banner = adapter.getBannerView();
        if (banner != null) {
            System.out.println(name + " banner view: " + banner.getClass().getSimpleName());
        } else {
            System.out.println(name + " ready: " + adapter.isReady());
            adapter.show();
            idle();
        }
        System.out.println(name + " creative id: " + adapter.getCreativeID() + ", priority: " + adapter.getPriority());
        // getKeyWordPrice exists only on MA2AmazonAdapter, so the cast is guarded; getADT comes
        // from the base.
        if (adapter instanceof MA2AmazonAdapter) {
            System.out.println(name + " bid price points: " + ((MA2AmazonAdapter) adapter).getKeyWordPrice() + ", adt: " + adapter.getADT());
        }
        // Tears down and idles before the next adapter is built on the same activity.
        adapter.onDestroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
