/*
 * Reports a MediaPlayer and its file descriptor to CreativeInfoManager under a fixed package tag,
 * then sets the data source on the player. Any Exception from the report is logged and swallowed,
 * so the real setDataSource call still runs. The offset and length go only to that call, and its
 * own exceptions reach the caller.
 */
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileDescriptor;
import java.io.IOException;

public class FacebookVideoBridge {

    public static void MediaPlayerSetDataSource(MediaPlayer mediaPlayer, FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException{
        Logger.d("FacebookVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/FacebookVideoBridge;->MediaPlayerSetDataSource(Landroid/media/MediaPlayer;Ljava/io/FileDescriptor;JJ)V");
        try {
            Logger.d("VideoBridge", "MediaPlayerSetDataSource2: player " + mediaPlayer + ", fd " + fd);
            CreativeInfoManager.onMediaPlayerSetDataSource("com.facebook", mediaPlayer, fd);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerSetDataSource: " + e.getMessage());
        }

        mediaPlayer.setDataSource(fd, offset, length);
    }
}
