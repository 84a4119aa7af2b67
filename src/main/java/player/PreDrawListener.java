/*
 * Places the activity's close button at the top right corner of the first SurfaceView among the
 * button's siblings, once the layout is about to draw.
 */
package player;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.calratec.sdk.other.VideoActivity;

/** Once the layout is done, puts the close button on the top right corner of the video, then stops listening. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final VideoActivity activity;

    public PreDrawListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        View button = activity.closeButton;
        // Removed before anything else, so the listener handles only one pre-draw pass, whether it
        // finds a surface or not.
        button.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SurfaceView && button.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
                // Surface's right edge minus the button's width: a surface ending at 1080 with a
                // 96-wide button gives a left margin of 984.
                lp.leftMargin = child.getRight() - lp.width;
                lp.topMargin = child.getTop();
                button.setLayoutParams(lp);
                // Returning false cancels this draw, so the next pass draws the button with its
                // new margins.
                return false;
            }
        }
        return true;
    }
}
