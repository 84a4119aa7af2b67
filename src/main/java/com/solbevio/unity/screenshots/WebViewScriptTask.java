/*
 * Runs on the UI thread, posted by captureWebViewDelayed, and evaluates a script in the WebView.
 * The result goes to a ScriptResultCallback, whose runnable later reads this task's webView and
 * path fields.
 */
package com.solbevio.unity.screenshots;

import android.webkit.WebView;

import crypto.StringDecryptor;

class WebViewScriptTask implements Runnable {
    final WebView webView;
    final String path;

    WebViewScriptTask(WebView webView, String path) {
        this.webView = webView;
        this.path = path;
    }

    @Override
    public void run() {
        // 在 WebView 中執行 JS，結果交給 callback 處理
        Logger.log(StringDecryptor.decrypt("",
                ""));
        // evaluateJavascript returns immediately, and the callback fires later on the UI thread.
        this.webView.evaluateJavascript(
            StringDecryptor.decrypt("",
                    ""), new ScriptResultCallback(this));
    }
}
