/*
 * Stand-in for what Google Mobile Ads' interstitial and rewarded ads share (the ad SDK can't be had here, and
 * this class has no counterpart there): no network. A show answers on the main thread with showed, impression,
 * a paid event (0 unless a test sets AdValue.testValueMicros), a click when a test sets testClick, and dismissed
 * SHOW_MILLIS later.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long SHOW_MILLIS = 100;
    /** A test sets it to have the user click each ad while it is shown. */
    public static boolean testClick = false;

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    protected void present(Runnable reward) {
        boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            if (again) {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                if (testClick) callback.onAdClicked();
            }
            if (paidListener != null) paidListener.onPaidEvent(new AdValue());
            if (reward != null) reward.run();
            // Dismissal comes by itself after SHOW_MILLIS (100 ms); the SDK waits for the user to
            // close the ad.
            MAIN.postDelayed(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }, SHOW_MILLIS);
        });
    }
}
