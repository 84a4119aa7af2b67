/*
 * Copies the asset test_1_arkw.dat, matched case-insensitively, from the "ma2" asset folder into a
 * file. The copy runs on a worker thread and is scheduled at most once, by the first start call.
 * It is attempted only when getIsAmaP() returns zero or less and when FileUtils.deleteFile on the
 * asset name returns true. Errors never reach the caller: a listing IOException is ignored, and
 * other failures are printed.
 */
package anr;

import android.content.Context;
import android.content.res.AssetManager;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.FileUtils;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetExtractor {

    public static final AssetExtractor INSTANCE = new AssetExtractor();
    /**
     * Set by the first start call, so later calls return without scheduling another copy.
     */
    public boolean started = false;

    public static void start(final Context context) {
        if (INSTANCE.started) return;
        INSTANCE.started = true;

         // Zero delay; the asset I/O runs on the worker thread, not the caller's.
         TaskScheduler.INSTANCE.postToWorkerThread(
            () -> copyAssets(context),
            0L);
    }

    public static void copyAssets(Context context) {
        // Stays empty when the check fails, the listing throws or no asset matches, and then
        // nothing is copied.
        String amaAssetName = "";
        try {
            if (MJSDK.getIsAmaP() <= 0) {
                AssetManager assetManager = context.getApplicationContext().getAssets();
                String[] assets = assetManager.list("ma2");

                for (final String asset : assets) {
                    // Keeps the name in its listed case, so the later open uses the real asset
                    // path.
                    if (asset.equalsIgnoreCase("test_1_arkw.dat")) {
                        amaAssetName = asset;
                        break;
                    }
                }
            }
        } catch (IOException ignored) {}

        if (StringUtils.isEmpty(amaAssetName)) return;

        try {
            if (StringUtils.isEmpty(amaAssetName)) return;
            if (StringUtils.isEmpty(amaAssetName)) return;

            // deleteFile gets the bare asset name, and a false result ends the copy before
            // anything is written.
            boolean deleted = FileUtils.deleteFile(amaAssetName);
            if (!deleted) return;

            // The asset name is appended directly to the string from f_2.fiStDdRtDy(), with no
            // separator added here.
            File destFile = new File(com.facebook.analytics.f_2.fiStDdRtDy() + amaAssetName);

            // Copy the asset from "ma2/" into the target file
            AssetManager assetManager = context.getApplicationContext().getAssets();
            InputStream inputStream = assetManager.open("ma2/" + amaAssetName);
            OutputStream outputStream = new FileOutputStream(destFile);

            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }

            outputStream.flush();
            inputStream.close();
            outputStream.close();

        } catch (Exception e) {
            // Printed and not rethrown, so the worker task ends normally.
            e.printStackTrace();
        }
    }
}
