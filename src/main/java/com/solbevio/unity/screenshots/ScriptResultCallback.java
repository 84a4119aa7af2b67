/*
 * Receives the value of the JavaScript run by WebViewScriptTask and moves its handling onto the
 * scheduled executor through ScriptResultRunnable. It keeps a link to the task so the WebView and
 * the output path stay reachable from there.
 */
package com.solbevio.unity.screenshots;

import android.webkit.ValueCallback;

import crypto.StringDecryptor;

import java.util.concurrent.ScheduledExecutorService;

class ScriptResultCallback implements ValueCallback {

    final WebViewScriptTask task;

    ScriptResultCallback(WebViewScriptTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(Object result) {
        // The cast relies on evaluateJavascript delivering its result as a String.
        onScriptResult((String) result);
    }

    public void onScriptResult(String result) {
        Logger.log(StringDecryptor.decrypt("",
                "") + result);

        // 取得 ScheduledExecutorService
        ScheduledExecutorService executor = ExecutorHolder.getScheduledExecutor();
        // If the executor is missing or shut down, the result is dropped and no screenshot is
        // taken.
        if (executor == null || executor.isShutdown()) {
            return;
        }

        // 在背景執行緒處理 JS 回傳結果
        executor.execute(new ScriptResultRunnable(this, result));
    }
}
