/*
 * Stand-in for Amazon APS's bid callback (the ad SDK can't be had here).
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
