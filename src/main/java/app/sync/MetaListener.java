/*
 * Receives remote metadata for one region and decides whether to fetch the file. When the ver
 * field exceeds the cached version, it calls f_2's fiStDdFe with the remote path, the eee.dat.tmp
 * target and the md5, and hands the result to a DownloadListener. Failure and null data are
 * reported through ResourceUpdater.postError, and handling runs on TaskScheduler.
 */
package app.sync;

import json.JsonParams;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.f_2;

import callback.ResultCallback;

public final class MetaListener implements ResultCallback {

    public final ResourceUpdater owner;
    public final String region;
    public final long startTime;

    public MetaListener(ResourceUpdater updater, String region, long startTime) {
        owner = updater;
        this.region = region;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(boolean success, JsonParams meta) {
        TaskScheduler.INSTANCE.schedule(() -> handleMeta(success, region, meta, startTime),0L);
    }

    public final void handleMeta(boolean success, String c, JsonParams r, long stm) {
        int currentVersion;
        if (success) {
            currentVersion = ResourceUpdater.getCachedVersion(c);
            if (r != null) {
                // A non-numeric ver makes Integer.parseInt throw NumberFormatException.
                int newVersion = Integer.parseInt(r.getString("ver"));
                // Only download when the remote file is newer than the cached one
                if (newVersion > currentVersion) {
                    // For example, cached 4 and remote 5 start the fetch, while a remote value of
                    // 4 or below does nothing and posts no result.
                    f_2.getInstance().fiStDdFe("eee/" + c_2.gPN().replace('.', '_') + "__" + (MJSDK.getIsAmaP() > 0 ? "amazon" : "android") + "/" + c.toLowerCase() + "/eee.dat", f_2.fiStDdRtDy() + "eee.dat.tmp", r.getString("md5"), new DownloadListener(this, c, newVersion, stm));
                }
            } else {
                ResourceUpdater.postError("null data");
            }
        } else {
            ResourceUpdater.postError("read meta data failed");
        }
    }

}
