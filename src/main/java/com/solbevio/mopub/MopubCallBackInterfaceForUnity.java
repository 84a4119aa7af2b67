/*
 * Callback contract for reporting ad events as plain calls: interstitial, rewarded and GDPR events
 * carry an int index that identifies the ad slot, while banner events carry none. Shown here, the
 * rewarded methods are called by GameMoPubRewardedAdListener and the banner methods by
 * MopubBannerAdListener.
 */
package com.solbevio.mopub;

public interface MopubCallBackInterfaceForUnity {
    public void onMopubCheckGDPR(int Index);
    public void onInterstitialLoaded(int Index);
    public void onInterstitialFailed(int Index);
    public void onInterstitialShown(int Index);
    public void onInterstitialDismissed(int Index);
    public void onInterstitialClicked(int Index);

    /**
     * The index passed here comes from MopubHelper.CheckRewardedAdsIndex applied to the ad unit
     * id.
     */
    public void onRewardedAdStarted(int Index);
    public void onRewardedAdLoadFailure(int Index);
    public void onRewardedAdShowError(int Index);
    public void onRewardedAdLoadSuccess(int Index);
    public void onRewardedAdClicked(int Index);
    public void onRewardedAdClosed(int Index);
    public void onRewardedAdCompleted(int Index);

    public void onBannerLoaded();
    public void onBannerFailed();
    public void onBannerClicked();
    public void onBannerExpanded();
    public void onBannerCollapsed();
}
