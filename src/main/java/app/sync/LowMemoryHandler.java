/*
 * Reacts to ANR reports from AnrWatchDog. It sets happenedANR and bumps anrCount under
 * userinfo_local through c_2, then passes the new count and the three monitors' details to e_2. It
 * may also restart BackgroundService and exit the app, either after a delay or at once.
 */
package app.sync;

import anr.AnrWatchDog;
import anrerror.AnrException;

import android.content.Context;
import android.content.Intent;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.BackgroundService;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.c_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.f_2;
import com.facebook.analytics.h_2;

import org.json.JSONObject;

public final class LowMemoryHandler implements AnrWatchDog.AnrListener {

    public final h_2 host;

    public LowMemoryHandler(h_2 parent) {
        host = parent;
    }

    /**
     * Skipped entirely while host.exiting is set; any exception is only printed.
     */
    @Override
    public final void onAnr(AnrException anr) {
        boolean askRestartService;
        Context ctx;
        // Nothing is done while the host is exiting, so an ANR during shutdown adds nothing to the
        // count.
        if (host.exiting)
            return;
        try {
            ctx = MJSDK.currentActivity;
            c_2.setSPI("userinfo_local", "happenedANR", 1);
            int anrCount = c_2.addSPI("userinfo_local", "anrCount", 1);
            JSONObject obj = new JSONObject();
            obj.put("tga_anrCount", anrCount);
            e_2.setTGRUP(obj.toString());
            e_2.fiSUP("mt_anrusr", "" + anrCount);
            e_2.tgFiTANRDE(h_2.anrDetails(host.mainMonitor, host.workerMonitor, host.unityMonitor));
            e_2.logEmbraceBreadcrumb("mj anr watchdog " + MJSDK.gtAMy());
            LogUtil.logWarn("check LowMemory");
            // Any positive mjsdkAnrKill value enables the restart and the delayed exit below. Both
            // also need h_2.iApFendMx() to be true and h_2.gAEScFS() to be at least 60.
            askRestartService = (f_2.getFiCL("mjsdkAnrKill") > 0L);
            if (askRestartService && ctx != null && h_2.iApFendMx() && h_2.gAEScFS() >= 60L) {
                TaskScheduler.INSTANCE.schedule(() -> {
                    e_2.TGFlu();
                }, 0L);
                // Stop comes before start, so the service is recreated rather than left running.
                // This step needs ctx, hence the null check above.
                ctx.getApplicationContext().stopService(new Intent(ctx.getApplicationContext(), BackgroundService.class));
                ctx.getApplicationContext().startService(new Intent(ctx.getApplicationContext(), BackgroundService.class));
            }
            // Same gate without the ctx check, so the exit is still scheduled 5000 ms later when
            // no activity is current.
            if (askRestartService && h_2.iApFendMx() && h_2.gAEScFS() >= 60L)
                TaskScheduler.INSTANCE.schedule(() -> {
                    LogUtil.logWarn("onLowMemory");
                    h_2.getInstance().exitApp();
                }, 5000L);
            if (h_2.niIARUeEAP()) {
                LogUtil.logWarn("onLowMemory");
                h_2.getInstance().exitApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
