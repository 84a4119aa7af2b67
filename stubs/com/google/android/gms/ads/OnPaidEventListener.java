/*
 * Stand-in for Google Mobile Ads' paid-event listener (the ad SDK can't be had here).
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
