/*
 * Tests VideoActivity on a ShadowMediaPlayer handed to h_2's instance, checking how back, pause,
 * surface creation and the close button treat the player and the close notice. A local video is
 * rewound and paused and its player kept, while a remote one is released and its player cleared.
 * The close notice goes out only after the main looper runs, and MJSDK.callType decides where it
 * goes.
 */
package com.calratec.sdk.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.h_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import video.CloseButtonClickListener;
import video.VideoSurfaceCallback;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * An array, so the callback lambda can count closes.
     */
    private final int[] closes = {0};
    private MediaPlayer player;

    @Before
    public void setUp() throws Exception {
        // With type 3 the close notice reaches callbackUnity; type 0 logs an error, and type 2
        // reaches a native call.
        MJSDK.callType = 3;
        MJSDK.callbackUnity = () -> closes[0]++;
        // The media is 9000 ms long and prepares without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        player = new MediaPlayer();
        player.setDataSource("ad.mp4");
        player.prepare();
        player.start();
        // Starting at 3000 ms makes a rewind to 0 visible.
        player.seekTo(3000);
        h_2.getInstance().sPr(player);
    }

    // The extras' keys are hidden (""): one value stands, a true flag for a local video.
    private static ActivityController<VideoActivity> start(Object extra) {
        // A String becomes the video URL; any other value, even false, puts the true flag.
        Intent intent = extra instanceof String ? new Intent().putExtra("", (String) extra) : new Intent().putExtra("", true);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backRewindsALocalVideoAndTellsUnity_releasesARemoteOne() {
        VideoActivity local = start(true).get();
        local.onBackPressed();
        // The close notice is not sent during onBackPressed; it waits for the looper.
        assertEquals(0, closes[0]);
        idle();
        assertEquals(1, closes[0]);
        assertTrue(local.isFinishing());
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertSame(player, h_2.getInstance().gPr());

        VideoActivity remote = start("https://ad/v.mp4").get();
        assertEquals("https://ad/v.mp4", remote.videoUrl);
        remote.onBackPressed();
        idle();
        assertEquals(1, closes[0]);
        // END is the released state: a remote video's player is released and cleared, and no close
        // notice is sent.
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(h_2.getInstance().gPr());
    }

    @Test
    public void closeWithoutUnityCallbackOrForOtherTypesLogsAnError_cocosReachesItsNativeCall() {
        MJSDK.callbackUnity = null;
        VideoActivity.notifyLocalVideoClosed();
        MJSDK.callType = 0;
        // Both calls log an error under the tag "" instead of calling back.
        VideoActivity.notifyLocalVideoClosed();
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("").stream().filter(l -> l.type == Log.ERROR).count());

        MJSDK.callType = 2;
        VideoActivity.notifyLocalVideoClosed();
        // The native call runs only when the looper runs, so the error is thrown from idle().
        assertThrows(UnsatisfiedLinkError.class, VideoActivityTest::idle);
    }

    @Test
    public void pausePausesTheVideo_surfacePlaysIt_closeButtonBacksOut() {
        ActivityController<VideoActivity> controller = start(true);
        controller.pause();
        assertFalse(player.isPlaying());

        // A newly created surface starts the player again.
        new VideoSurfaceCallback().surfaceCreated(new SurfaceView(controller.get()).getHolder());
        assertTrue(player.isPlaying());

        // The close button takes the same path as back: the activity finishes, the video is
        // rewound, and one close notice is sent.
        new CloseButtonClickListener(controller.get()).onClick(null);
        idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(1, closes[0]);
    }
}
