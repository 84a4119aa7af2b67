/*
 * Closes the video of the VideoActivity given at construction when the view this listener is set
 * on is clicked, through the activity's static closeVideo.
 */
package player;

import android.view.View;

import com.calratec.sdk.other.VideoActivity;

/** The video's close button: closes the video. */
public final class ButtonClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public ButtonClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoActivity.closeVideo(activity);
    }
}
