/*
 * Copies a platform-specific data file from the app's ma2 assets folder to disk on a worker
 * thread, and does so only once per process. start sets copyStarted and posts copyDefaultAssets.
 * That method scans the ma2 asset list for the right file name and writes the file with
 * copyAssetFile. If the file is missing or cannot be copied, FatalErrorHandler.exitWithError is
 * called. On success the file name goes to a_2.rMa2Da, and a DelayedTask wrapping the caller's
 * callback is registered with CallbackDispatcher.
 */
package adapter;

import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.FileUtils;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dispatch.CallbackDispatcher;
import dispatch.ConfigCallback;

public final class AssetCopier {
    public static final AssetCopier INSTANCE = new AssetCopier();

    public boolean copyStarted = false;
    public boolean copyDone = false;

    /**
     * Entry point to start the asset copy process.
     */
    public static void start(Context context, a_2.v callback) {
        // copyStarted is set before the copy is posted, so a second call returns at once, even
        // while the first copy is still running. Nothing in this file clears the flag.
        if (INSTANCE.copyStarted)
            return;
        INSTANCE.copyStarted = true;

        // Post file copy to a worker thread
        TaskScheduler.INSTANCE.postToWorkerThread(() -> copyDefaultAssets(context, callback), 0);
    }

    /**
     * Copies default test assets and prepares the environment.
     */
    public static void copyDefaultAssets(Context context, ConfigCallback callback) {
        // defaultAssetFile starts empty, so a scan that matches nothing or throws is caught by the
        // isEmpty check further down.
        String defaultAssetFile = "";
        String callbackFile = "";
        String appOpenFile = "";

        try {
            String[] assetList = context.getApplicationContext().getAssets().list("ma2");
            boolean foundDefaultFile = false;

            for (String filename : assetList) {
                boolean matchesPlatform;
                // A positive MJSDK.getIsAmaP() selects test_1_amazon.dat; zero or below selects
                // test_1_android.dat. The match ignores case, and the first match ends the scan.
                if (MJSDK.getIsAmaP() > 0) {
                    matchesPlatform = filename.equalsIgnoreCase("test_1_amazon.dat");
                } else {
                    matchesPlatform = filename.equalsIgnoreCase("test_1_android.dat");
                }

                if (matchesPlatform) {
                    foundDefaultFile = true;
                    defaultAssetFile = filename;
                    break;
                }
            }
            // Both the no-match case and an IOException from list() call exitWithError. Control
            // still reaches the isEmpty check below, which returns when no name was found.
            if (!foundDefaultFile) {
                FatalErrorHandler.exitWithError("ma2 *****no default file or file error*****");
            }
        } catch (IOException e) {
            FatalErrorHandler.exitWithError("ma2 *****no default file or file error*****");
        }
        if (StringUtils.isEmpty(defaultAssetFile)) {
            FatalErrorHandler.exitWithError("ma2 *****no default file or file error*****");
            return;
        }

        // The asset name is also used as the target name, so the copy is written under the prefix
        // returned by f_2.fiStDdRtDy() with the same name.
        boolean copyDefaultOk = copyAssetFile(context, defaultAssetFile, defaultAssetFile);
        if (!copyDefaultOk) {
            FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
            return;
        }

        if (!StringUtils.isEmpty(callbackFile)) {
            boolean callbackCopyOk = copyAssetFile(context, callbackFile, callbackFile);
            if (!callbackCopyOk) {
                FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
                return;
            }
        }

        if (!StringUtils.isEmpty(appOpenFile)) {
            boolean appOpenCopyOk = copyAssetFile(context, appOpenFile, appOpenFile);
            if (!appOpenCopyOk) {
                FatalErrorHandler.exitWithError("ma2 *****copy file error*****");
                return;
            }
        }

        // Reached only when every attempted copy returned true, so the callback is registered only
        // after the file has been written.
        a_2.rMa2Da(defaultAssetFile);
        // Notify caller when done
        CallbackDispatcher.instance.register(new DelayedTask(callback));
    }

    /**
     * Copies a file from the app's ma2 assets folder to the target file.
     */
    public static boolean copyAssetFile(Context context, String assetName, String targetName) {
        // Returns false on an empty name, on a failed delete of the old target, or on any
        // exception while opening, reading or writing. It returns true only after the whole asset
        // has been streamed in 1024-byte chunks and both streams have been closed.
        try {
            if (StringUtils.isEmpty(assetName) || StringUtils.isEmpty(targetName)) {
                return false;
            }

            // A false result from FileUtils.deleteFile aborts the copy before any stream is
            // opened.
            if (!FileUtils.deleteFile(targetName)) {
                return false;
            }

            File targetFile = new File(f_2.fiStDdRtDy() + targetName);
            InputStream inputStream = context.getApplicationContext().getAssets().open("ma2/" + assetName);
            FileOutputStream outputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int bytesRead;

            // read returns -1 at the end of the asset. Only bytesRead bytes are written, so a
            // short final chunk does not carry stale bytes from the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            inputStream.close();
            outputStream.close();

            return true;
        } catch (Exception e) {
            // Any exception becomes false, which copyDefaultAssets treats as fatal.
            e.printStackTrace();
            return false;
        }
    }
}
