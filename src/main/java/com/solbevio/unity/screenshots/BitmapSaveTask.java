/*
 * Runs on the screenshot executor after a successful PixelCopy. It writes the copied bitmap to the
 * callback's path as a PNG, then passes that same path to FileUtil.resizeAndSaveAsPng with mode 7.
 */
package com.solbevio.unity.screenshots;

import crypto.StringDecryptor;

class BitmapSaveTask implements Runnable {

    final PixelCopyCallback callback;

    BitmapSaveTask(PixelCopyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 儲存為 png
        // 最高壓縮品質（100）
        // 包含透明背景（PNG 預設支援）
        ScreenshotsViewUtil.saveBitmap(callback.bitmap, callback.path);

        // 壓縮圖檔並以 PNG 格式儲存
        FileUtil.resizeAndSaveAsPng(callback.path, 7);

        Logger.log(StringDecryptor.decrypt("",
                ""));
    }

}
