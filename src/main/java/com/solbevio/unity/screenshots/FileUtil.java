package com.solbevio.unity.screenshots;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Shrinks a saved screenshot: mode is the factor each side is divided by; the file stays a PNG. */
class FileUtil {
    static void resizeAndSaveAsPng(String path, int mode) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A missing or unreadable file is left as it is.
        if (bitmap == null) {
            return;
        }
        // Integer division, with each side kept at least 1 px: a 1080×2400 shot with mode 4
        // becomes 270×600. mode must be at least 1, since 0 throws.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, bitmap.getWidth() / mode), Math.max(1, bitmap.getHeight() / mode), true);
        ScreenshotsViewUtil.saveBitmap(resized, path);
    }
}
