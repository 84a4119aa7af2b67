/*
 * Attaches the MediaPlayer returned by h_2's instance to the surface and starts it when the
 * surface is created, and detaches it when the surface is destroyed; with no player, neither
 * callback does anything.
 */
package player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.facebook.analytics.h_2;

/** Plays the SDK's video player on the video surface while the surface exists. */
public final class SurfaceCallback implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = h_2.getInstance().gPr();
        if (player != null) {
            player.setDisplay(holder);
            player.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = h_2.getInstance().gPr();
        if (player != null) {
            // The surface is released once this callback returns, so the player lets go of it
            // here.
            player.setDisplay(null);
        }
    }
}
