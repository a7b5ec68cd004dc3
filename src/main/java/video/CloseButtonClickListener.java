package video;

import android.app.Activity;
import android.view.View;

/**
 * Closes the video screen as the back key does.
 */
public class CloseButtonClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
