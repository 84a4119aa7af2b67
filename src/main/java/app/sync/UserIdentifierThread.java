/*
 * Thread that waits until region data is ready, then passes an upper-cased region code to
 * h_2.nCkFiT once. It loops while MJSDK.getIsUseFiC() is true or getFiTLS() is non-empty, sleeping
 * one second while h_2.getFhC() or f_2.getFFiT() is -1. It ends without calling nCkFiT when
 * getFFiT() is 0 or MJSDK.getIsNeUr() is -1.
 */
package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.analytics.c_2;
import com.facebook.analytics.f_2;
import com.facebook.analytics.h_2;

public final class UserIdentifierThread extends Thread {

    @Override
    public void run() {
        super.run();
        setName("MJCFbT");
        f_2.iFiTCDFF();
        f_2.iFiTGDFF();
        while (MJSDK.getIsUseFiC() || !MJSDK.getFiTLS().isEmpty()) {
            if (1 == f_2.getFFiT() || !MJSDK.getFiTLS().isEmpty()) {
                if (-1L == h_2.getFhC()) {
                    try {
                        Thread.sleep(1000L);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (-1 == MJSDK.getIsNeUr()) {
                    try {
                        LogUtil.logWarn("-1 new user not set, please set!!!");
                        Thread.sleep(1000L);
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // A getFhC of 1 picks h_2.getNtC(), any other value picks c_2.getLC(), and a null
                // or empty pick also falls back to c_2.getLC().
                String c = (1L == h_2.getFhC()) ? h_2.getNtC() : c_2.getLC();
                h_2.nCkFiT(((null == c || c.length() <= 0) ? c_2.getLC() : c).toUpperCase());
                return;
            }
            if (0 == f_2.getFFiT())
                return;
            if (-1 == f_2.getFFiT()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
