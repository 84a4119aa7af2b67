/*
 * Relays each AdListener2 callback from the ad manager to the MA2RewardedWrapper given at
 * construction, discarding the BaseAdInstance argument. Each event calls the matching wrapper
 * notify method, except a load failure, which goes to handleLoadError with its placement id
 * dropped.
 */
package ads.admob.reward;

import ad.manager.AdError2;
import ad.manager.AdListener2;
import ad.manager.BaseAdInstance;

public final class AdListenerBridge implements AdListener2 {
  public final MA2RewardedWrapper wrapper;

  public AdListenerBridge(MA2RewardedWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void onAdCompleted(final BaseAdInstance adInstance) {
    wrapper.notifyCompleted();
  }

  @Override
  public void onAdShown(final BaseAdInstance adInstance) {
    wrapper.notifyShown();
  }

  @Override
  public void onAdLoaded(final BaseAdInstance adInstance) {
    wrapper.notifyLoaded();
  }

  @Override
  public void onAdReset(final BaseAdInstance adInstance) {
    wrapper.notifyReset();
  }

  @Override
  public void onAdLoadFailed(final String placementId, final AdError2 adError) {
    wrapper.handleLoadError(adError);
  }

  @Override
  public void onAdShowFailed(final BaseAdInstance adInstance, final AdError2 adError) {
    // Show failures keep their AdError2, unlike the other instance events, which pass no data on.
    wrapper.notifyShowFailed(adError);
  }

  @Override
  public void onAdClicked(final BaseAdInstance adInstance) {
    wrapper.notifyAdClicked();
  }

  @Override
  public void onAdPlaying(BaseAdInstance adInstance) {
    wrapper.notifyPlaying();
  }
}
