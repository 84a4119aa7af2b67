/*
 * Relays MoPub banner events to MopubHelper.mopubCallBackInterfaceForUnity after logging each one;
 * the banner view is not passed on and the callback takes no arguments, so every banner is
 * reported the same way.
 */
package com.solbevio.mopub;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MopubBannerAdListener implements MoPubView.BannerAdListener
{
    String TAG = "MopubBannerAdListener";

    @Override
    public void onBannerLoaded(MoPubView banner)
    {
        Log.d(TAG, "onBannerLoaded: ");
        // Relies on the shared static callback already being set; a null there throws here.
        MopubHelper.mopubCallBackInterfaceForUnity.onBannerLoaded();
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode)
    {
        Log.d(TAG, "onBannerFailed: MoPubErrorCode " + errorCode);
        // The error code is logged but never reaches the callback.
        MopubHelper.mopubCallBackInterfaceForUnity.onBannerFailed();
    }

    @Override
    public void onBannerClicked(MoPubView banner)
    {
        Log.d(TAG, "onBannerClicked: ");
        MopubHelper.mopubCallBackInterfaceForUnity.onBannerClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView banner)
    {
        Log.d(TAG, "onBannerExpanded: ");
        MopubHelper.mopubCallBackInterfaceForUnity.onBannerExpanded();
    }

    @Override
    public void onBannerCollapsed(MoPubView banner)
    {
        Log.d(TAG, "onBannerCollapsed: ");
        MopubHelper.mopubCallBackInterfaceForUnity.onBannerCollapsed();
    }
};
