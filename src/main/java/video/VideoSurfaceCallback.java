package video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.facebook.m.t.s.h_2;

/**
 * Shows the video's player on the surface once it is there, and plays it.
 */
public class VideoSurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        MediaPlayer player = h_2.getInstance().gPr();
        if (player != null) {
            player.setDisplay(holder);
            player.start();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }
}
