/*
 * Stand-in for the Fyber Marketplace SDK (no network): requests answer on the main thread.
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener requestListener;
    boolean ready;

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        controllers.add(controller);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    /**
     * The request and its spot id go unused in this stub, so any spot fills unless failLoads is
     * set.
     */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener == null) {
                return;
            }
            if (InneractiveAdManager.failLoads) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controllers.isEmpty() ? null : controllers.get(0);
    }

    public void destroy() {
        ready = false;
        requestListener = null;
        controllers.clear();
    }
}
