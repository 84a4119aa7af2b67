/*
 * Relays each MoPub rewarded-ad event to MopubHelper.mopubCallBackInterfaceForUnity after logging
 * it, turning the ad unit id into an index with MopubHelper.CheckRewardedAdsIndex. The callback
 * field is shared static state and must be set before any event arrives, or the call throws a
 * NullPointerException. Error codes are only logged and never forwarded.
 */
package com.solbevio.mopub;

import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;

import java.util.Iterator;
import java.util.Set;

class GameMoPubRewardedAdListener implements MoPubRewardedAdListener
{
    /**
     * Instance field that is used only as the log tag.
     */
    String TAG = "MoPubRewardedAdListener";
    @Override
    public void onRewardedAdStarted(String adUnitId)
    {
        Log.d(TAG, "onRewardedAdStarted:  " + adUnitId);
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdStarted(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    @Override
    public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode)
    {
        Log.d(TAG, "onRewardedAdLoadFailure: " + adUnitId + " MoPubErrorCode " + errorCode);
        // Only the index goes on; the MoPubErrorCode stays in the log.
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdLoadFailure(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    @Override
    public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode)
    {
        Log.d(TAG, "onRewardedAdShowError: " + adUnitId + " MoPubErrorCode " + errorCode);
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdShowError(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    @Override
    public void onRewardedAdLoadSuccess(String adUnitId)
    {
        Log.d(TAG, "onRewardedAdLoadSuccess: " + adUnitId);
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdLoadSuccess(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    @Override
    public void onRewardedAdClicked(String adUnitId)
    {
        Log.d(TAG, "onRewardedAdClicked: " + adUnitId);
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdClicked(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    @Override
    public void onRewardedAdClosed(String adUnitId)
    {
        Log.d(TAG, "onRewardedAdClosed: " + adUnitId);
        MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdClosed(MopubHelper.CheckRewardedAdsIndex(adUnitId));
    }

    /**
     * A single completion can cover several ad units, so one callback is sent for each unit, and
     * the reward itself is not forwarded.
     */
    @Override
    public void onRewardedAdCompleted(final Set<String> adUnitIds, final MoPubReward reward)
    {
        Iterator<String> it = adUnitIds.iterator();
        // An empty set produces no callbacks at all.
        while (it.hasNext()){
            String adUnit = it.next();
            Log.d(TAG, "onRewardedAdCompleted: " + adUnit);
            MopubHelper.mopubCallBackInterfaceForUnity.onRewardedAdCompleted(MopubHelper.CheckRewardedAdsIndex(adUnit));
        }
    }
};
