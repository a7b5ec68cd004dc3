/*
 * A click starts an ACTION_VIEW intent for the activity's videoUrl, so the system chooses which
 * app opens the link.
 */
package video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calratec.sdk.other.VideoActivity;

/**
 * Opens a remote video's URL when the video is clicked.
 */
public class VideoClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    public VideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.videoUrl)));
    }
}
