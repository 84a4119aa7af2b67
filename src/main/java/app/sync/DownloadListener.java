/*
 * Receives the result of a fetch started by MetaListener and installs it. The temp file is copied
 * to a per-region file, the region's version is stored, the temp file is renamed to eee.dat, and
 * the outcome is reported through ResourceUpdater. Handling runs on TaskScheduler rather than
 * inside the callback.
 */
package app.sync;

import com.calratec.sdk.utils.FileUtils;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;

import callback.DownloadCallback;

public final class DownloadListener implements DownloadCallback {

    public final MetaListener parent;
    public final String region;
    public final int version;
    public final long startTime;

    public DownloadListener(MetaListener parent, String region, int version, long startTime) {
        this.parent = parent;
        this.region = region;
        this.version = version;
        this.startTime = startTime;
    }

    @Override
    public final void onDownloaded(String msg, boolean success) {
        TaskScheduler.INSTANCE.schedule(() -> handleDownload(success, region, version, startTime, msg),0L);
    }

    public final void handleDownload(boolean success, String c, int v, long stm, String msg) {
        if (success) {
            // ResourceUpdater.getCachedVersion reports the version stored next only while this
            // per-region copy exists; otherwise it returns 0.
            if (FileUtils.copyFile("eee.dat.tmp", "eee_" + c + ".dat")) {
                if (!StringUtils.isEmpty(c))
                    KeyValueStore.getInstance().putInt("firebase_storage", "eee_ct_v_" + c, v);
                if (FileUtils.renameFile("eee.dat.tmp", "eee.dat")) {
                    KeyValueStore.getInstance().putString("firebase_storage", "eee_dat_ct", c);
                    // Time elapsed since startTime, e.g. a start of 1000 ms and a current time of
                    // 4500 ms give 3500.
                    int usedTime = (int) (System.currentTimeMillis() - stm);
                    ResourceUpdater.postUpdateResult(true, v,usedTime);
                } else
                    ResourceUpdater.postError("rename failed");
            } else
                ResourceUpdater.postError("copy failed");
        } else
            ResourceUpdater.postError("download failed");
    }

}
