/*
 * Stand-in for Amazon APS's bid request (the ad SDK can't be had here): no network. A load answers on the main
 * thread with a bid for the sizes set, or with loadError when a test set one.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    public static AdError loadError;

    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(DTBAdCallback callback) {
        List<DTBAdSize> asked = new ArrayList<>(sizes);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) {
                callback.onFailure(loadError);
            } else {
                callback.onSuccess(new DTBAdResponse(asked));
            }
        });
    }
}
