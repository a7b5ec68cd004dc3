/*
 * Shows a video in a surface centred on the screen, sized to fit 90% of the display at the video's
 * aspect ratio, with a close button on top. onCreate reads the local flag, the URL (remote videos
 * only) and the video size from the launching intent, and onResume rebuilds the whole layout from
 * those fields. onPause pauses playback if it is running, and onBackPressed finishes the activity
 * and then either tears down or rewinds the player. For local videos, closing also schedules a
 * callback to the host engine chosen by MJSDK.callType.
 */
package com.calratec.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import strings.StringLookup;

import util.ResourceUtil;
import util.TaskScheduler;

import video.CloseButtonClickListener;
import video.CloseButtonPreDrawListener;
import video.VideoClickListener;
import video.VideoSurfaceCallback;

public class VideoActivity extends Activity {

    public static final int DEFAULT_VALUE = 0;

    public String videoUrl = "";
    public boolean localVideo = false;
    public int videoWidth;
    public int videoHeight;
    public View closeButton;

    /**
     * Runs on TaskScheduler with zero delay. callType 2 calls the native Cocos hook, 3 calls the
     * Unity callback when one is registered, and any other value only logs an error. The time
     * taken at the start of the task is then passed to e_2.tgFiTCBPE in every branch.
     */
    public static void notifyLocalVideoClosed() {
        TaskScheduler.instance.schedule(() -> {
            long currentTimeMillis = System.currentTimeMillis();
            int callType = MJSDK.callType;
            if (callType == 2) {
                CallBackInterfaceForCocos.nativeLocalVideoClose();
            } else if (callType == 3) {
                CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
                if (callbackUnity != null) {
                    callbackUnity.onLocalVideoCloseListener();
                } else {
                    LogUtil.logError(StringLookup.lookup(""));
                }
            } else {
                LogUtil.logError(StringLookup.lookup(""));
            }
            e_2.tgFiTCBPE(currentTimeMillis, StringLookup.lookup(""));
        }, 0L);
    }

    @Override
    public final void onBackPressed() {
        finish();
        // A remote video's player is stopped, released and followed by sPrN, while a local one is
        // only paused and rewound to position 0, leaving it unreleased.
        if (!localVideo) {
            h_2.getInstance().gPr().stop();
            h_2.getInstance().gPr().release();
            h_2.getInstance().sPrN();
        } else {
            h_2.getInstance().gPr().pause();
            h_2.getInstance().gPr().seekTo(0);
        }
        // No enter animation (0) and an exit animation resource looked up by name.
        overridePendingTransition(
                0,
                ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
        if (localVideo) {
            notifyLocalVideoClosed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // videoUrl keeps its empty default for local videos; width and height fall back to 0 when
        // missing.
        localVideo = getIntent().getBooleanExtra(StringLookup.lookup(""), false);
        if (!localVideo) {
            videoUrl = getIntent().getStringExtra(StringLookup.lookup(""));
        }
        videoWidth = getIntent().getIntExtra(StringLookup.lookup(""), 0);
        videoHeight = getIntent().getIntExtra(StringLookup.lookup(""), 0);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check lets onPause run while no player is held.
        if (h_2.getInstance().gPr() != null && h_2.getInstance().gPr().isPlaying()) {
            h_2.getInstance().gPr().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the layout and listeners are rebuilt each time; any
            // exception, such as a missing view, is printed and the remaining setup steps are
            // skipped.
            setContentView(ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
            SurfaceView videoView = findViewById(ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
            SurfaceHolder holder = videoView.getHolder();
            holder.addCallback(new VideoSurfaceCallback());
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            Display currDisplay = getWindowManager().getDefaultDisplay();
            int dw = currDisplay.getWidth();
            int dh = currDisplay.getHeight();
            // Fit the video into 90% of the display while keeping its aspect ratio
            int w = (int) (dw * 0.9);
            int h = (int) (dh * 0.9);
            // Example: a 1080x1920 display gives a 972x1728 box; a 1280x720 video scales to
            // 972*720/1280 = 546.75, which is below 1728, so h = 546. When the scaled height would
            // overflow the box, the else branch derives the width from the height instead.
            float scaledHeight = w * (float) videoHeight / videoWidth;
            if (scaledHeight < h) {
                h = (int) scaledHeight;
            } else {
                w = (int) (h * (float) videoWidth / videoHeight);
            }
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
            param.gravity = Gravity.TOP;
            // TOP gravity plus explicit margins centres the view; here (1080-972)/2 = 54 and
            // (1920-546)/2 = 687.
            param.leftMargin = (dw - w) / 2;
            param.topMargin = (dh - h) / 2;
            videoView.setLayoutParams(param);
            if (!localVideo) {
                // Only remote videos react to taps on the surface.
                videoView.setOnClickListener(new VideoClickListener(this));
            }

            closeButton = findViewById(ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
            // A square close button one eighth of the fitted video width, e.g. 972/8 = 121 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w / 8, w / 8);
            closeButton.getViewTreeObserver().addOnPreDrawListener(new CloseButtonPreDrawListener(this));
            closeButton.setLayoutParams(params);
            closeButton.setOnClickListener(new CloseButtonClickListener(this));

            View adFlag = findViewById(ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
            // Hidden unconditionally.
            adFlag.setVisibility(View.GONE);

            View air = findViewById(ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup("")));
            // Both the view and its animation are optional; a zero resource id skips the
            // animation.
            if (air != null) {
                int resId = ResourceUtil.getResourceId(getApplicationContext().getPackageName(), StringLookup.lookup(""), StringLookup.lookup(""));
                if (resId != 0) {
                    air.setAnimation(AnimationUtils.loadAnimation(this, resId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
