/*
 * Keeps the active eee.dat matched to the device's region and up to date. checkLocalCopy reports
 * any existing file, then waitForNetwork polls h_2.getNtC() and falls back to c_2.getLC().
 * downloadMeta activates a cached per-region copy when another region's file is active, then
 * requests remote metadata, which MetaListener and DownloadListener handle. Versions are stored
 * per region under firebase_storage, and the active region under eee_dat_ct.
 */
package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.FileUtils;
import com.calratec.sdk.utils.KeyValueStore;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.c_2;
import com.facebook.analytics.f_2;
import com.facebook.analytics.h_2;

import java.io.File;

public final class ResourceUpdater {

    public static final ResourceUpdater instance = new ResourceUpdater();

    /**
     * Returns 0 for an empty region or a missing per-region file, so a stored version counts only
     * while its file exists.
     */
    public static int getCachedVersion(String c) {
        if (StringUtils.isEmpty(c))
            return 0;
        File f = new File(f_2.fiStDdRtDy() + "eee_" + c + ".dat");
        if (!f.exists())
            return 0;
        return KeyValueStore.getInstance().getInt("firebase_storage", "eee_ct_v_" + c);
    }

    /**
     * Both post methods run their a_2 call on TaskScheduler with no delay.
     */
    public static void postUpdateResult(boolean onlyStatus, int newVersion, int duration) {
        TaskScheduler.INSTANCE.schedule(() -> {
            a_2.rAUEEEDa(onlyStatus, "eee.dat", newVersion, duration);
        }, 0L);
    }

    public static void postError(String err) {
        TaskScheduler.INSTANCE.schedule(() -> {
            a_2.rEEEDFd(err);
        }, 0L);
    }

    public final void checkUpdateIfEnabled() {
        if (!MJSDK.getIsUseFiS())
            return;
        TaskScheduler.INSTANCE.schedule(this::checkLocalCopy, 0L);
    }

    // Retries once a second, up to 30 times, before falling back to the local country code
    public final void waitForNetwork(int times) {
        String c = h_2.getNtC();
        if (StringUtils.isEmpty(c)) {
            if (times <= 30)
                TaskScheduler.INSTANCE.schedule(() -> waitForNetwork(times + 1), 1000);
            else {
                c = c_2.getLC();
                downloadMeta(c);
            }
        } else
            downloadMeta(h_2.getNtC());
    }

    public final void downloadMeta(String locationId) {
        String metaFileName = "eee_" + locationId + ".dat", copyedRs;
        if (!StringUtils.isEmpty(metaFileName) && (new File(f_2.fiStDdRtDy() + metaFileName)).exists()) {
            // The active region is read only when eee.dat exists, otherwise it is empty, so a
            // missing eee.dat forces the copy below.
            copyedRs = (new File(f_2.fiStDdRtDy() + "eee.dat")).exists() ? KeyValueStore.getInstance().getString("firebase_storage", "eee_dat_ct", "") : "";
            // For example, with active region US and locationId DE, the cached DE file replaces
            // eee.dat and is reported with duration 0. equalsIgnoreCase makes de match DE.
            if (!copyedRs.equalsIgnoreCase(locationId) && FileUtils.copyFile("eee_" + locationId + ".dat", "eee.dat")) {
                KeyValueStore.getInstance().putString("firebase_storage", "eee_dat_ct", locationId);
                postUpdateResult(false, getCachedVersion(locationId),0);
            }
        }
        long stm = System.currentTimeMillis();
        f_2.getInstance().fiStRSMd("eee/" + c_2.gPN().replace('.', '_') + "__" + (MJSDK.getIsAmaP() > 0 ? "amazon" : "android") + "/" + locationId.toLowerCase() + "/eee.dat", new MetaListener(this, locationId, stm));
    }

    public final void checkLocalCopy() {
        if ((new File(f_2.fiStDdRtDy() + "eee.dat")).exists()) {
            String copyedRs;
            copyedRs = (new File(f_2.fiStDdRtDy() + "eee.dat")).exists() ? KeyValueStore.getInstance().getString("firebase_storage", "eee_dat_ct", "") : "";
            postUpdateResult(false, getCachedVersion(copyedRs),0);
        }
        waitForNetwork(0);
    }

}
