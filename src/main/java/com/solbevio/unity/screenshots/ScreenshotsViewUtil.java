/*
 * Captures screenshots of what the app is showing and writes them as PNG files; nothing is
 * captured until init has stored an Activity. captureViewScreenshot draws the init Activity's
 * decor view after a three-second delay. captureInterAdScreenshots also waits three seconds, then
 * walks the current Activity's view tree and picks one source: an AppLovinVideoView (a frame read
 * from its video file), a SurfaceView (PixelCopy) or a WebView (a JavaScript probe that leads
 * either to a video frame or to a plain draw). Each successful path ends in saveBitmap followed by
 * FileUtil.resizeAndSaveAsPng, and shutdown stops both ExecutorHolder executors.
 */
package com.solbevio.unity.screenshots;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.sdk.AppLovinSdkUtils;

import crypto.StringDecryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScreenshotsViewUtil {


    /**
     * Weak, so this static field does not keep the Activity alive. Only init sets it, and the
     * capture methods return early when it is null or cleared.
     */
    private static WeakReference activityRef;
    /**
     * Mode passed to FileUtil.resizeAndSaveAsPng by every save in this class; the PixelCopy path
     * in BitmapSaveTask passes 7 instead.
     */
    private static int saveMode = 3;



    // 對 Activity 的根 View 進行截圖，延遲 3 秒處理
    public static void captureViewScreenshot(final String path) {
        // 實作截圖邏輯：
        //      （1）取得 Activity 和 Window 的根 View。
        //      （2）建立截圖任務。

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // Reached only when init has stored an Activity that has not been collected; otherwise the
        // call silently does nothing.
        Activity activity = (Activity) activityRef.get();
        final View rootView = activity.getWindow().getDecorView();
        if (rootView == null) {
            return;
        }

        // Without a live executor the delayed capture has nowhere to run, for example after
        // shutdown, so the request is dropped.
        ScheduledExecutorService executor = ExecutorHolder.getScheduledExecutor();
        if (executor == null || executor.isShutdown()) {
            return;
        }

        // The delay runs on the executor thread, but View.draw must run on the UI thread, so the
        // task only re-posts captureViewNow there. rootView is read now, so the capture shows this
        // same window three seconds later.
        executor.schedule(() -> activity.runOnUiThread(() -> captureViewNow(rootView, path)), 3, java.util.concurrent.TimeUnit.SECONDS);
    }


    /**
     * 從 AppLovinVideoView 取得影片檔案路徑
     *
     * @param videoView   AppLovinVideoView 影片呈現者。
     * @return String 影片路徑。
     */
    private static String getVideoPath(AppLovinVideoView videoView) {
        // Reads the video Uri held in a non-public field of the AppLovin view by reflection, with
        // the class and field names coming from StringDecryptor. Any reflection failure is
        // rethrown unchecked, so it propagates through captureVideoScreenshot and
        // captureFromViewTree into the scheduled task.
        try {
            // 1. 載入目標類別
            Class<?> appLovinVideoViewClass = Class.forName(StringDecryptor.decrypt("",
                    ""));

            // 2. 取得存放影片 Uri 的欄位
            String fieldName;
            fieldName = StringDecryptor.decrypt("",
                    "");
            // getDeclaredField looks only at that exact class, not at its superclasses.
            Field sField = appLovinVideoViewClass.getDeclaredField(fieldName);

            // 3. 設定可存取（即使是 private）
            sField.setAccessible(true);

            // 4. 取得欄位值
            Uri videoUri = (Uri) sField.get(videoView);

            // 5. 輸出結果
            if (videoUri == null) {
                Logger.logError(StringDecryptor.decrypt("",
                        ""));
                // A null return makes captureVideoFrame log and stop before it touches any file.
                return null;
            } else {
                Logger.log(StringDecryptor.decrypt("",
                        "") + videoUri.getPath());
            }
            return videoUri.getPath();

        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Must be called with a live Activity before any capture. The debug flag sets Logger's debug
     * mode, which also gates the file-size log in captureVideoFrame.
     */
    public static void init(boolean m_isDebugMode, Activity activity, FirebaseOptionsConfig options) {
        // Assigned before initFirebase so the options are already in place when that call runs.
        FirebaseStorageUtil.firebaseOptions = options;
        activityRef = new WeakReference<Activity>(activity);
        Logger.setDebug(m_isDebugMode);

        FirebaseStorageUtil.initFirebase();

        // captureInterAdScreenshots later asks ActivityTracker for the current Activity, so it
        // depends on this registration.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    // 延遲 3 秒後，依目前 Activity 的視窗階層進行截圖
    public static void captureInterAdScreenshots(String path) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        Activity activity = (Activity) activityRef.get();
        ScheduledExecutorService executor = ExecutorHolder.getScheduledExecutor();
        if (executor.isShutdown()) {
            return;
        }

        // The Activity is looked up when the task runs, three seconds from now, rather than at
        // scheduling time, so a screen opened in between is the one captured.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // 獲取目前 Activity
                Reference reference = ActivityTracker.getCurrentActivityRef();
                // A missing or collected reference logs an error and abandons this capture;
                // nothing retries it.
                if (reference == null) {
                    Logger.logError(StringDecryptor.decrypt("",
                            ""));
                    return;
                }
                Activity activity = (Activity)reference.get();
                if (activity == null) {
                    Logger.logError(StringDecryptor.decrypt("",
                            ""));
                    return;
                }

                View rootView = activity.getWindow().getDecorView();
                if (rootView == null) {
                    return;
                }

                // Passes 3 as captureTime, so a video found in the tree is sampled at its third
                // second rather than at its end.
                captureFromViewTree(rootView, path, 3);
            }
        }, 3, TimeUnit.SECONDS);

    }


    /**
     * 取得初始化時傳入的 Activity
     * 
     * @return Activity
     */
    public static Activity getCurrentActivity() {
        // Returns the Activity given to init, not ActivityTracker's current one. It is null before
        // init and after that Activity has been garbage collected.
        Reference reference = activityRef;
        if (reference == null) {
            return null;
        }
        return (Activity) activityRef.get();
    }


    /**
     * 取得 OS 記憶體大小
     * 
     * @return long
     */
    public static long getOSMemorySize() {
        Activity activity = getCurrentActivity();
        Map memoryData = MemoryInfoUtil.getMemoryInfo(activity);
        String valStr = (String)memoryData.get(StringDecryptor.decrypt("",
                ""));
        // A blank value gives 0. An absent key gives null, which passes this check;
        // Long.parseLong(null) then throws NumberFormatException, which is caught below, so the
        // result is still 0. A value such as "4096" returns 4096.
        if ("".equals(valStr)) {
            return 0;
        }

        long val = 0;
        try {
            val = Long.parseLong(valStr);
        } catch (Exception e) {
            Logger.logError(StringDecryptor.decrypt("",
                    "") + e.getMessage());
        }
        return val;
    }

    /**
     * 從傳入 View 往下搜尋階層取得所有 View 元素。
     *
     * @param rootView      View 元素。
     * @param includeSelf   Boolean 當前階層的元素是否加入結果。
     * @return List collectViews 是 List<View>
     */
    private static List collectViews(View rootView, boolean includeSelf) {
        // A null root is logged and yields a fresh empty list.
        if (rootView == null) {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
            return new ArrayList();
        }

        List<View> viewList;
        View childView;
        // The root is added first so that the removal at the end can take it out when includeSelf
        // is false.
        viewList = new ArrayList<>();
        if (!viewList.contains(rootView)) {
            viewList.add(rootView);
        }

        // 有子層時遍歷子層
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            // Each child is appended before its own subtree, and the recursive call passes
            // includeSelf true, so the results come out parent-first in getChildAt index order.
            // contains is a linear scan, so the cost grows roughly with the square of the view
            // count.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // 取得子層當前 View
                childView = viewGroup.getChildAt(i);
                if (!viewList.contains(childView)) {
                    viewList.add(childView);
                }

                // 遞迴各個 View 的子層
                List subList = collectViews(childView, true);
                for (int j = 0; j<subList.size(); j++) {
                    if (!viewList.contains(subList.get(j))) {
                        viewList.addAll(subList);
                    }
                }
            }
        }

        // Only the top-level root is dropped, because nested calls pass true. captureFromViewTree
        // therefore sees every descendant but not the decor view itself.
        if (!includeSelf && viewList.contains(rootView)) {
            viewList.remove(rootView);
        }
        return viewList;
    }



    /**
     * 從傳入的 View 進行截圖
     *
     * @param view  View 要進行截圖的 View。
     * @param path  String 截圖路徑。
     *
     * @return void
     */
    private static void captureViewNow(final View view, final String path) {
        // A view that has not been laid out has zero width or height, which Bitmap.createBitmap
        // rejects, so such a view is skipped and nothing is written.
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            // 建立一張與 View 大小一致的空白 Bitmap
            // 並設定像素格式為 ARGB_8888（透明）。
            Bitmap bitmap = Bitmap.createBitmap(
                    view.getWidth(),
                    view.getHeight(),
                    Bitmap.Config.ARGB_8888);

            // 將 View 繪製進 Bitmap
            Canvas canvas = new Canvas(bitmap);
            // Must run on the UI thread, which captureViewScreenshot arranges. saveBitmap recycles
            // the bitmap, so it cannot be used after that call.
            view.draw(canvas);

            // 儲存為 png 並壓縮檔案大小
            // 以 PNG 格式儲存
            // 最高壓縮品質（100）
            // 包含透明背景（PNG 預設支援）
            saveBitmap(bitmap, path);
            // saveMode is applied only after the full-size PNG has been written to path.
            FileUtil.resizeAndSaveAsPng(path, saveMode);
        }
    }

    /**
     * 依據傳入的參數，進行影片截圖。
     *
     * @param videoView AppLovinVideoView 影片呈現者。
     * @param path      String 裁減圖檔儲存的路徑。
     * @param captureTiming    Int 執行截圖的時間（秒）。
     *
     * @return void
     */
    private static void captureVideoScreenshot(AppLovinVideoView videoView, String path, int captureTiming) {
        Logger.log(StringDecryptor.decrypt("",
                ""));
        // A null view ends the attempt after logging. Otherwise the file path is read by
        // reflection and the frame is taken at captureTime.
        if (videoView == null) {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
            return;
        }

        // getVideoPath may return null, which captureVideoFrame turns into a logged early return.
        String videoPath = getVideoPath(videoView);
        captureVideoFrame(videoPath, path, captureTiming);
    }


    /**
     * 進行影片縮圖。
     *
     * @param videoPath   String 影片路徑。
     * @param path      String 裁減圖檔儲存的路徑。
     * @param captureTime    Int 執行截圖的時間（秒），為 0 時取影片結尾。
     *
     * @return void
     */
    static void captureVideoFrame(String videoPath, String path, int captureTime) {
        if ((videoPath == null) || ("".equals(videoPath))) {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
            return;
        }

        // ===== 1. 取得影片檔案並且檢查 =====
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // 檢查影片檔案是否存在
        File videoFile = new File(videoPath);

        Logger.log(StringDecryptor.decrypt("",
                "") + videoPath);
        // A missing file stops here with a log line, and the retriever created above is never
        // used.
        if (!videoFile.exists()) {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
            return;
        }

        // The size log is built only in debug mode; for example, 2,560,000 bytes is reported as
        // 2500.
        if (Logger.isDebug()) {
            // 印出檔案大小（單位：KB）
            Logger.log(StringDecryptor.decrypt("",
                    "") + (videoFile.length() / 1024) + StringDecryptor.decrypt("",
                    ""));
        }

        // ===== 2.取得影片長度（需在 setDataSource 後讀取）=====
        retriever.setDataSource(videoFile.getAbsolutePath());
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The duration metadata is a decimal string of milliseconds, e.g. "30500" for 30.5
        // seconds. If it is absent, Long.parseLong throws and the exception leaves this method
        // uncaught.
        long durationMs = Long.parseLong(durationStr);
        Logger.log(StringDecryptor.decrypt("",
                "") + durationMs);

        // ===== 3. 取得第 n 秒的畫面 =====
        long targetSeconds = (captureTime != 0) ? captureTime * 1000 : durationMs;
        // targetSeconds holds milliseconds: captureTime 3 gives 3000, while 0 selects durationMs,
        // e.g. 30500.
        Logger.log(StringDecryptor.decrypt("", "") + captureTime + StringDecryptor.decrypt("",
                ""));
        // getFrameAtTime takes microseconds, hence the extra factor: 3000 ms becomes 3,000,000.
        // OPTION_CLOSEST decodes the frame nearest that time rather than the nearest key frame. It
        // may return null, which saveBitmap ignores.
        Bitmap videoBitmap = retriever.getFrameAtTime(targetSeconds * 1000, MediaMetadataRetriever.OPTION_CLOSEST);  // 單位：微秒

        // ===== 4. 儲存為 PNG =====
        ScreenshotsViewUtil.saveBitmap(videoBitmap, path);

        // ===== 5. 壓縮圖檔 =====
        FileUtil.resizeAndSaveAsPng(path, saveMode);

        Logger.log(StringDecryptor.decrypt("",
                ""));
    }


    /**
     * 從傳入的 SurfaceView 進行截圖
     *
     * @param surfaceView   SurfaceView 要進行截圖的 SurfaceView。
     * @param path  String 截圖路徑。
     *
     * @return void
     */
    private static void captureSurfaceScreenshot(SurfaceView surfaceView, String path) {
        Logger.log(StringDecryptor.decrypt("", ""));
        ScheduledExecutorService executor = ExecutorHolder.getScheduledExecutor();

        // With no executor the PixelCopy result could not be saved later, so the capture stops
        // here, as it also does when there is no view.
        if (executor == null || executor.isShutdown() || surfaceView == null) {
            return;
        }

        // Zero-sized surfaces are skipped because createBitmap would reject those dimensions.
        if (surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0) {
            return;
        }

        // 建立截圖用 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                surfaceView.getWidth(),
                surfaceView.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // 執行 PixelCopy 拷貝畫面（非同步）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // PixelCopy exists only from API 24, so below that nothing is copied. The copy
            // completes later: PixelCopyCallback runs on the main looper and only then queues the
            // save, so this method returns before any file exists.
            PixelCopy.request(
                    surfaceView,
                    bitmap,
                    new PixelCopyCallback(executor, bitmap, path), // 完成後呼叫 callback
                    new Handler(Looper.getMainLooper())
            );
        }
    }

    /**
     * 從傳入的 View 進行截圖
     *
     * @param webView   WebView 要進行截圖的 WebView。
     * @param path  String 截圖路徑。
     *
     * @return void
     */
    static void captureWebViewNow(WebView webView, String path) {
        Logger.log(StringDecryptor.decrypt("", ""));
        if (webView == null) {
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
            return;
        }

        // Draws the WebView as currently rendered, and a zero-sized view writes nothing. This is
        // reached from ScriptResultRunnable when the script result does not name a video.
        if (webView.getWidth() > 0 && webView.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(
                    webView.getWidth(),
                    webView.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            // 將內容繪製到 bitmap
            webView.draw(new Canvas(bitmap));

            saveBitmap(bitmap, path);
            FileUtil.resizeAndSaveAsPng(path, saveMode);
            Logger.logError(StringDecryptor.decrypt("",
                    ""));
        }
    }


    /**
     * 在 UI 執行緒上建立 WebView 截圖任務
     *
     * @param webView   WebView 要進行截圖的 WebView。
     * @param path  String 截圖路徑。
     *
     * @return void
     */
    private static void captureWebViewDelayed(WebView webView, String path) {
        if (webView == null) {
            return;
        }

        // 將任務交給 UI Thread 執行
        Logger.log(StringDecryptor.decrypt("", ""));
        // evaluateJavascript in WebViewScriptTask must run on the UI thread, so the task is posted
        // there. No further delay is added here; the three-second wait already happened in
        // captureInterAdScreenshots.
        AppLovinSdkUtils.runOnUiThread(new WebViewScriptTask(webView, path));
    }


    /**
     * 依據視窗的階層結構，進行截圖
     *
     * @param rootView   View 視窗根元素。
     * @param path  String 截圖路徑。
     * @param captureTime   Int 執行截圖的時間（秒）。
     *
     * @return void
     */
    private static void captureFromViewTree(View rootView, String path, int captureTime) {
        // Called with includeSelf false, so only the descendants of rootView are candidates.
        List viewList = collectViews(rootView, false);
        // m holds one view per key, with every key produced by StringDecryptor.
        Map m = new HashMap();
        View v;

        // 搜尋 AppLovin、SurfaceView 和 WebView
        // 優先根據 AppLovin 影片截圖，若沒有再根據 SurfaceView 截圖，最後才是 WebView。
        for (int i = 0; i < viewList.size(); i++) {
            v = (View)viewList.get(i);
            Logger.log(StringDecryptor.decrypt("", "") + v.getClass().getName());
            // AppLovinVideoView is checked before SurfaceView, so a view matching both is treated
            // as video. The first two branches put unconditionally, so a later match replaces an
            // earlier one; the WebView branch puts only while its key is absent.
            if (v instanceof AppLovinVideoView) {
                m.put(StringDecryptor.decrypt("", ""), v);
            } else if (v instanceof SurfaceView) {
                m.put(StringDecryptor.decrypt("", ""), v);
            } else if (v instanceof WebView) {
                if (!m.containsKey(StringDecryptor.decrypt("", "")))
                    m.put(StringDecryptor.decrypt("", ""), v);
            }
        }

        // Keys are tested in this fixed order and only the first one present triggers a capture,
        // so at most one capture method runs per call. If none is present, nothing is captured.
        if (m.containsKey(StringDecryptor.decrypt("", ""))) {
            captureVideoScreenshot((AppLovinVideoView)m.get(StringDecryptor.decrypt("", "")), path, captureTime);
        } else if (m.containsKey(StringDecryptor.decrypt("", ""))) {
            captureSurfaceScreenshot((SurfaceView)m.get(StringDecryptor.decrypt("", "")), path);
        } else if (m.containsKey(StringDecryptor.decrypt("", ""))) {
            captureWebViewDelayed((WebView)m.get(StringDecryptor.decrypt("", "")), path);
        }
    }


    /**
     * 儲存 Bitmap 為 PNG 格式圖片至指定路徑。
     *
     * @param bitmap   Bitmap 影片縮圖。
     * @param path  String 裁減圖檔儲存的路徑。
     *
     * @return void
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // A null bitmap, which getFrameAtTime can return, is ignored.
        if (bitmap == null) {
            return;
        }

        String tag = Logger.getTag();
        File file = null;
        FileOutputStream outputStream = null;
        try {
            file = new File(path);
            // createNewFile does not create parent directories, so the folder in path must already
            // exist; otherwise the exception is caught below and only its message is logged.
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        } finally {
            // Once past the null check, the bitmap is recycled even after a failure, so callers
            // must treat it as consumed.
            bitmap.recycle();
        }
    }


    /**
     * 關閉截圖等各項作業的執行緒
     */
    public static void shutdown() {
        // shutdown accepts no new tasks. Afterwards captureViewScreenshot,
        // captureInterAdScreenshots, captureSurfaceScreenshot and ScriptResultCallback see
        // isShutdown and return without submitting work.
        ExecutorService scriptExecutor = ExecutorHolder.getExecutor();
        if (scriptExecutor != null && !scriptExecutor.isShutdown()) {
            scriptExecutor.shutdown();
        }

        ExecutorService screenshotsWorker = ExecutorHolder.getScheduledExecutor();
        if (screenshotsWorker != null && !screenshotsWorker.isShutdown()) {
            screenshotsWorker.shutdown();
        }
    }

}
