/*
 * Decides on the executor thread what the JavaScript result means. A usable string is treated as a
 * video file path and its frame at the third second is saved; anything else falls back to drawing
 * the WebView itself.
 */
package com.solbevio.unity.screenshots;

import crypto.StringDecryptor;

class ScriptResultRunnable implements Runnable {

    final ScriptResultCallback callback;
    final String result;

    ScriptResultRunnable(ScriptResultCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Null, blank and one value from StringDecryptor all count as no video; for example, a
        // null result leads to captureWebViewNow.
        if (result != null && !"".equals(result) && !result.equals(StringDecryptor.decrypt("",
                ""))) {
            Logger.log(StringDecryptor.decrypt("",
                    "") + result);
            // 將回傳結果當作影片路徑，擷取影片畫面
            ScreenshotsViewUtil.captureVideoFrame(this.result, callback.task.path, 3);
        } else {
            Logger.log(StringDecryptor.decrypt("",
                    "") + result);
            // 根據 WebView 當下的顯示狀態進行截圖
            ScreenshotsViewUtil.captureWebViewNow(this.callback.task.webView, this.callback.task.path);
        }
    }

}
