/*
 * Receives the result of the asynchronous PixelCopy request made for a SurfaceView. Its three
 * fields carry the executor, bitmap and output path from the request to the later save. On success
 * it hands itself to a BitmapSaveTask so the PNG write leaves the main thread.
 */
package com.solbevio.unity.screenshots;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import crypto.StringDecryptor;

import java.util.concurrent.ScheduledExecutorService;

class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    final ScheduledExecutorService executor;
    final Bitmap bitmap;
    final String path;

    PixelCopyCallback(ScheduledExecutorService executor, Bitmap bitmap, String path) {
        this.executor = executor;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        // Any result other than SUCCESS only logs an error, and the bitmap is never saved.
        if (copyResult == PixelCopy.SUCCESS) {
            executor.execute(new BitmapSaveTask(this));
        } else {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
        }
    }
}
