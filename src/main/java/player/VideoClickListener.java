package player;

import android.view.View;

import com.calratec.sdk.other.VideoActivity;
import com.facebook.analytics.h_2;

/** A tap on a video that came with a link: opens the link. */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // videoUrl is read at tap time, so a value set after construction is used.
        h_2.getInstance().MJOLk(activity.videoUrl);
    }
}
