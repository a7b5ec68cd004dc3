package video;

import android.view.View;
import android.view.ViewTreeObserver;

import com.calratec.sdk.other.VideoActivity;

/**
 * Once the close button is measured, moves it to its parent's top right corner.
 */
public class CloseButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final VideoActivity activity;

    public CloseButtonPreDrawListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        View button = activity.closeButton;
        button.getViewTreeObserver().removeOnPreDrawListener(this);
        button.setX(((View) button.getParent()).getWidth() - button.getWidth());
        return true;
    }
}
