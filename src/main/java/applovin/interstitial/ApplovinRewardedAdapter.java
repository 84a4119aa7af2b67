/*
 * Loads and shows rewarded ads through two AppLovin MAX rewarded ad objects, a primary and a
 * secondary, kept in static fields so that every adapter instance shares them. loadAd starts one
 * slot loading, and the shared RewardedListener then starts the other slot whenever a load
 * succeeds, so both tend to hold an ad. When a load fails while the other slot is loaded or in
 * use, the listener schedules a PrimaryRetryTimer or SecondaryRetryTimer with a growing delay.
 * show plays the ready ad with the higher reported revenue. Each slot's int state moves among
 * FREE, LOADING, LOADED, FAILED and USING, and reportedReady lets only the first load result of a
 * request reach the latest requesting adapter.
 */
package applovin.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.TaskScheduler;

import adapter.AdCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Every instance works on the same static ads and states; an instance supplies adapterInfo and
 * listener, and receives loadedAd and lastError from the shared callbacks.
 */
public final class ApplovinRewardedAdapter extends AdapterBase {
  /** Active loaded primary rewarded ad. */
  public static MaxRewardedAd primaryAd;
  /** Active loaded secondary rewarded ad. */
  public static MaxRewardedAd secondaryAd;
  /** Last ad loaded by the primary rewarded ad. */
  public static MaxAd primaryLoadedAd;
  /** Last ad loaded by the secondary rewarded ad. */
  public static MaxAd secondaryLoadedAd;
  /** Present state of primary ad. */
  public static int primaryState;
  /** Present state of secondary ad. */
  public static int secondaryState;
  /** Retry timer to back off from loading for primary ad. */
  public static CountDownTimer primaryRetryTimer;
  /** Retry timer to back off from loading for secondary ad. */
  public static CountDownTimer secondaryRetryTimer;
  /** List of delays corresponding to backoff duration for loading. */
  public static final List retryDelays =
      Arrays.asList(new Integer[] {100, 2000, 4000, 8000, 16000, 32000, 64000});
  /** Count of duration delay to backoff from loading. */
  public static int retryCount = 0;
  /** Whether a load result has already been reported for the current request. */
  public static boolean reportedReady = false;
  /** Ad is currently loading. */
  public static final int LOADING = 1;
  /** Ad is completely loaded. */
  private static final int LOADED = 2;
  /** Ad fails to load. */
  private static final int FAILED = 3;
  /** Ready to load ad. */
  public static final int FREE = 0;
  /** Ad is currently being used. */
  private static final int USING = 4;
  /** Weak reference to the activity used to create ads. */
  public static WeakReference activityRef;
  /** Singleton instance of RewardedListener */
  public static final RewardedListener rewardedListener = new RewardedListener();
  /** Applovin ad unit ID for primary rewarded ad */
  public static String primaryUnitId = null;
  /** Applovin ad unit ID for secondary rewarded ad */
  public static String secondaryUnitId = null;

  /**
   * Each new adapter replaces the shared activity reference, so ad objects created afterwards by
   * any path use the most recently supplied activity as their Context.
   */
  public ApplovinRewardedAdapter(Activity ac, MA2BaseAdapter.MA2AdapterInfo info, AdCallback listener) {
    super(ac, info, listener);
    activityRef = new WeakReference(ac);
  }

  @Override
  public final void initAdapter(InitCallback callback) {

    // No setup is done here; initialization is reported as successful at once.
    callback.onResult(true);
  }

  /**
   * Cancels the primary retry timer for Applovin rewarded ads.
   *
   * @param isResetCounter resets the retry count to 0.
   */
  public static void cancelPrimaryRetry(boolean isResetCounter) {
    // The counter is reset only when a timer was actually pending, so with no timer retryCount
    // stays as it is even when isResetCounter is true. retryCount is shared by both slots, so a
    // reset here also shortens the secondary slot's next delay.
    if (primaryRetryTimer != null) {
      primaryRetryTimer.cancel();
      primaryRetryTimer = null;

      if (isResetCounter) {
        retryCount = 0;
      }
    }
  }

  /**
   * Cancels the secondary retry timer for Applovin rewarded ads.
   *
   * @param isResetCounter resets the retry count to 0.
   */
  public static void cancelSecondaryRetry(boolean isResetCounter) {
    // Same rule as cancelPrimaryRetry: the shared retryCount resets only if a secondary timer was
    // pending.
    if (secondaryRetryTimer != null) {
      secondaryRetryTimer.cancel();
      secondaryRetryTimer = null;

      if (isResetCounter) {
        retryCount = 0;
      }
    }
  }

  /**
   * Primary ad is cleared up before loading a new ad unit ID.
   */
  public static void refreshPrimaryAd() {
    // The ad is recreated only when the stored unit ID differs from the live ad's ID; a missing
    // ad, a missing ID or an unchanged ID leaves it alone. Listeners are detached before destroy
    // so the old instance no longer calls into RewardedListener, and auto retries are turned off,
    // leaving reloads to the retry timers.
    if (primaryAd != null && primaryUnitId != null && !primaryUnitId.contentEquals(primaryAd.getAdUnitId())) {
      primaryAd.setListener(null);
      primaryAd.setRevenueListener(null);
      primaryAd.destroy();
      primaryAd = MaxRewardedAd.getInstance(primaryUnitId, (Context)activityRef.get());
      primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
      primaryAd.setExtraParameter("disable_auto_retries", "true");
    }
  }

  /**
   * Secondary ad is cleared up before loading a new ad unit ID.
   */
  public static void refreshSecondaryAd() {
    if (secondaryAd != null && secondaryUnitId != null && !secondaryUnitId.contentEquals(secondaryAd.getAdUnitId())) {
      secondaryAd.setListener(null);
      secondaryAd.setRevenueListener(null);
      secondaryAd.destroy();
      secondaryAd = MaxRewardedAd.getInstance(secondaryUnitId, (Context)activityRef.get());
      secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
      secondaryAd.setExtraParameter("disable_auto_retries", "true");
    }
  }

  @Override
  public final void loadAd() {

    // load ad
    reportedReady = false;
    // The listener is static and shared, so pointing it at this instance sends every later
    // callback, including callbacks for loads that earlier adapters started, to this adapter's
    // listener.
    rewardedListener.adapterRef = new WeakReference(this);
    // The IDs are saved for refreshPrimaryAd and refreshSecondaryAd, which compare them with the
    // live ads when callbacks or timers reload a slot.
    primaryUnitId = adapterInfo.id;
    secondaryUnitId = adapterInfo.id1;

    // A ready ad is reported at once, even while the other slot is still loading. Example: a
    // primary revenue of 0.02 and a secondary revenue of 0.01 select the primary ad; a missing
    // primaryLoadedAd counts as 0, so any positive secondary revenue wins; a tie goes to the
    // primary.
    if ((LOADED == primaryState || LOADED == secondaryState) && isReady()) {
      reportedReady = true;
      double primaryRevenue = primaryLoadedAd != null ? primaryLoadedAd.getRevenue() : 0;
      double secondaryRevenue = secondaryLoadedAd != null ? secondaryLoadedAd.getRevenue() : 0;
      loadedAd = (primaryRevenue >= secondaryRevenue) ? primaryLoadedAd : secondaryLoadedAd;
      // reportedReady was set first, so a later onAdLoaded or onAdLoadFailed for this request
      // reports no second result.
      listener.onLoaded(this);
    } else if (LOADING == primaryState || LOADING == secondaryState) {
      // a load is already in progress
      loadedAd = null;
      // No load is started and nothing is reported now; the pending load's onAdLoaded or
      // onAdLoadFailed delivers the result, because reportedReady was cleared above.
      lastError = null;
    } else {
      AppLovinSdk sdk;

      // The setup path is chosen by whether a_2.getManT() returns 6. Both paths reject a request
      // that lacks either unit ID, then make sure ad objects exist for the current IDs.
      if (6 == com.facebook.analytics.a_2.getManT()) {
        // Both IDs are required because the later steps use both slots. The failure is reported
        // with code -9999, no load starts, and the slot states are left unchanged.
        if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
          JSONObject jsonObject = new JSONObject();

          try {
            jsonObject.put("code", -9999);
            jsonObject.put("msg", "id is null");
          } catch (Exception ignore) {
          }

          listener.onLoadFailed(this, jsonObject.toString());
          return;
        }

        // The setting is applied only when the call returns an SDK instance; with null it is
        // skipped.
        if (null != (sdk = com.facebook.analytics.a_2.getInstance().getApplovinSDKInstance())) {
          sdk.getSettings()
                  .setExtraParameter("disable_b2b_ad_unit_ids", adapterInfo.id + "," + adapterInfo.id1);
        }

        // Each slot is rebuilt on its own when it is missing, when it points at another unit ID,
        // or when ickw is positive. A slot that is loading is never rebuilt, so an in-flight load
        // keeps its object and listener.
        if (primaryAd == null || !adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) || adapterInfo.ickw != null && adapterInfo.ickw > 0) {
          if (LOADING != primaryState) {
            if (primaryAd != null) {
              primaryAd.setListener(null);
              primaryAd.setRevenueListener(null);
              primaryAd.destroy();
            }
            primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, (Context) activityRef.get());
            primaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            primaryAd.setExtraParameter("disable_auto_retries", "true");
          }
        }

        if (secondaryAd == null || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId()) || adapterInfo.ickw != null && adapterInfo.ickw > 0) {
          if (LOADING != secondaryState) {
            if (secondaryAd != null) {
              secondaryAd.setListener(null);
              secondaryAd.setRevenueListener(null);
              secondaryAd.destroy();
            }
            secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, (Context) activityRef.get());
            secondaryAd.setExtraParameter("disable_auto_retry_ad_formats", "true");
            secondaryAd.setExtraParameter("disable_auto_retries", "true");
          }
        }

        // The same ceil value goes to both ads, and the health report is queued with no delay only
        // when ad health is enabled.
        if (adapterInfo.ceil != null) {
          primaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);
          secondaryAd.setExtraParameter("mCv4b", adapterInfo.ceil);

          if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> {
              com.facebook.analytics.a_2.aHlMxCl(adapterUUID, 3, adapterInfo.id, adapterInfo.ceil);
            }, 0);
          }
        }

      } else {
        // On this path an ID check failure likewise reports code -9999 and starts no load.
        if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
          JSONObject jsonObject = new JSONObject();

          try {
            jsonObject.put("code", -9999);
            jsonObject.put("msg", "id is null");
          } catch (Exception ignore) {
          }

          listener.onLoadFailed(this, jsonObject.toString());
          return;
        }

        // A missing primary ad, a unit ID change or a positive ickw recreates the ads.
        if (primaryAd == null) {
          // Both objects are created together here, and on this path neither receives the
          // disable_auto_retry parameters.
          primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, (Context) activityRef.get());
          secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, (Context) activityRef.get());
        } else if (!adapterInfo.id.contentEquals(primaryAd.getAdUnitId()) || !adapterInfo.id1.contentEquals(secondaryAd.getAdUnitId())
                || adapterInfo.ickw != null && adapterInfo.ickw > 0) {
          // A change in either ID, or a positive ickw, rebuilds both slots, whereas the other path
          // rebuilds only the slot that changed.
          if (null != primaryAd) {
            primaryAd.setListener(null);
            primaryAd.setRevenueListener(null);
            primaryAd.destroy();
          }
          primaryAd = MaxRewardedAd.getInstance(adapterInfo.id, (Context) activityRef.get());

          if (null != secondaryAd) {
            secondaryAd.setListener(null);
            secondaryAd.setRevenueListener(null);
            secondaryAd.destroy();
          }
          secondaryAd = MaxRewardedAd.getInstance(adapterInfo.id1, (Context) activityRef.get());
        }
      }

      // Clearing loadedAd lets the first onAdLoaded of this request fill it, and clearing
      // lastError drops an error left from an earlier request.
      loadedAd = null;
      lastError = null;
      // A pending amazonResponse is attached to both ads and then cleared, so it applies to one
      // load request only.
      if (amazonResponse != null) {
        primaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        secondaryAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
      }
      amazonResponse = null;

      // Only one slot loads here; when it succeeds, onAdLoaded starts the other. The primary loads
      // when it is FREE, otherwise the secondary loads if it is FREE. When neither is FREE, for
      // example when both are FAILED, the secondary is set to FREE and the primary reloads.
      // Pending timers are cancelled first so that no timer can start a second load of the same
      // slot.
      if (FREE == primaryState) {
        cancelPrimaryRetry(true);
        cancelSecondaryRetry(true);
        secondaryState = FREE;
        primaryState = LOADING;
        primaryAd.setListener(rewardedListener);
        primaryAd.setRevenueListener(rewardedListener);
        primaryAd.loadAd();
      } else {
        cancelPrimaryRetry(true);
        cancelSecondaryRetry(true);

        if (FREE == secondaryState) {
          primaryState = FREE;
          secondaryState = LOADING;
          secondaryAd.setListener(rewardedListener);
          secondaryAd.setRevenueListener(rewardedListener);
          secondaryAd.loadAd();
        } else {
          secondaryState = FREE;
          primaryState = LOADING;
          primaryAd.setListener(rewardedListener);
          primaryAd.setRevenueListener(rewardedListener);
          primaryAd.loadAd();
        }
      }
    }
  }

  @Override
  public final boolean isReady() {
    // Only the ad objects' own readiness counts; the tracked slot states are not consulted.
    return (primaryAd != null && primaryAd.isReady()) || (secondaryAd != null && secondaryAd.isReady());
  }

  @Override
  public final void show() {
    boolean hasRewarded = false;
    double primaryRevenue = 0;
    double secondaryRevenue = 0;

    // Revenue is read from the last loaded MaxAd of each ready slot; a ready slot with no stored
    // MaxAd counts as 0.
    if (primaryAd != null && primaryAd.isReady()) {
      hasRewarded = true;

      if (primaryLoadedAd != null) {
        primaryRevenue = primaryLoadedAd.getRevenue();
      }
    }

    if (secondaryAd != null && secondaryAd.isReady()) {
      hasRewarded = true;

      if (secondaryLoadedAd != null) {
        secondaryRevenue = secondaryLoadedAd.getRevenue();
      }
    }

    if (hasRewarded) {
      String placement = adapterUUID;
      // fixed copies for the health report lambdas
      final double reportPrimaryRevenue = primaryRevenue;
      final double reportSecondaryRevenue = secondaryRevenue;
      // The primary is shown when the secondary is not ready, or when both are ready and the
      // primary revenue is at least the secondary's. Example: with both ready, 0.01 against 0.03
      // shows the secondary, and 0.00 against 0.00 shows the primary.
      if (!(secondaryAd != null && secondaryAd.isReady()) || (primaryAd != null && primaryAd.isReady() && primaryRevenue >= secondaryRevenue)) {
        // USING lets onAdHidden or onAdDisplayFailed free the slot later. Clearing primaryLoadedAd
        // keeps the shown ad's revenue out of later comparisons until a new load stores one.
        primaryState = USING;
        loadedAd = primaryLoadedAd;
        primaryLoadedAd = null;

        if (loadedAd != null && loadedAd.getCreativeId() != null) {
          // When the creative ID is known it is appended after a comma, giving a placement such as
          // uuid,creativeId that is passed through a_2.gMxCsDai to showAd; otherwise the plain
          // adapterUUID is used.
          placement = adapterUUID + "," + loadedAd.getCreativeId();
        }
        primaryAd.showAd("", com.facebook.analytics.a_2.gMxCsDai(placement));

        if (MJSDK.getIsUseAdHealth()) {
          TaskScheduler.INSTANCE.schedule(() -> {
            com.facebook.analytics.a_2.aHlJFTEe("showpq",
                    primaryAd.getAdUnitId(), 3, reportPrimaryRevenue + "_" + reportSecondaryRevenue);
          }, 0);
        }
      } else {
        secondaryState = USING;
        loadedAd = secondaryLoadedAd;
        secondaryLoadedAd = null;
        if (loadedAd != null && loadedAd.getCreativeId() != null) {
          placement = adapterUUID + "," + loadedAd.getCreativeId();
        }
        secondaryAd.showAd("", com.facebook.analytics.a_2.gMxCsDai(placement));

        if (MJSDK.getIsUseAdHealth()) {
          TaskScheduler.INSTANCE.schedule(() -> {
            com.facebook.analytics.a_2.aHlJFTEe("showpq",
                    secondaryAd.getAdUnitId(), 3, reportPrimaryRevenue + "_" + reportSecondaryRevenue);
          }, 0);
        }
      }

    } else {
      // Neither slot is ready, so the failure is reported at once and no state changes.
      listener.onShowFailed(this, "rewardVideoAd null");
    }
  }

  @Override
  public final String getID() {
    MaxAd maxAd = loadedAd;
    // After a load or a show this gives the unit ID of the ad that was chosen; when loadedAd is
    // null it falls back to the base implementation.
    return maxAd != null? maxAd.getAdUnitId() : super.getID();
  }

  /**
   * Implementation of MaxRewardedAdListener and MaxAdRevenueListener for backoff logic.
   */
  public static final class RewardedListener implements MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * loadAd points this at the adapter that made the latest request. It is held weakly, so each
     * callback checks for null before forwarding.
     */
    public WeakReference adapterRef;

    @Override
    public final void onAdDisplayed(MaxAd ad) {
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onAdShown((MA2BaseAdapter)adapterRef.get());
      }
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onAdClicked((MA2BaseAdapter)adapterRef.get());
      }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
      // Callbacks are matched to a slot by unit ID: an ad that does not match the primary's unit
      // ID is treated as the secondary.
      if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
        if (USING == primaryState) {
          primaryState = FREE;
        }

        // The closed slot reloads here only if the other slot is already LOADED; otherwise
        // reloading waits for the next loadAd or for the other slot's onAdLoaded. The state
        // becomes LOADING at once while the load itself runs 1000 ms later, so loadAd cannot start
        // a second load in between.
        if (FREE == primaryState && LOADED == secondaryState) {
          cancelPrimaryRetry(true);
          primaryState = LOADING;
          refreshPrimaryAd();
          primaryAd.setListener(rewardedListener);
          primaryAd.setRevenueListener(rewardedListener);

          TaskScheduler.INSTANCE.schedule(() -> {
            primaryAd.loadAd();
          }, 1000);

          if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> {
              com.facebook.analytics.a_2.aHlJFTEe("closepq",
                      primaryAd.getAdUnitId(), 3, "");
            }, 0);
          }
        }
      } else {
        if (USING == secondaryState) {
          secondaryState = FREE;
        }

        if (FREE == secondaryState && LOADED == primaryState) {
          cancelSecondaryRetry(true);
          secondaryState = LOADING;
          refreshSecondaryAd();
          secondaryAd.setListener(rewardedListener);
          secondaryAd.setRevenueListener(rewardedListener);

          TaskScheduler.INSTANCE.schedule(() -> {
            secondaryAd.loadAd();
          }, 1000);

          if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> {
              com.facebook.analytics.a_2.aHlJFTEe("closepq",
                      secondaryAd.getAdUnitId(), 3, "");
            }, 0);
          }
        }
      }

      // The adapter is told only after the states are updated, so a loadAd issued from onAdClosed
      // sees the closed slot as FREE or LOADING.
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onAdClosed((MA2BaseAdapter)adapterRef.get());
      }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
      // The failed slot retries on a timer only while the other slot is LOADED or USING. Otherwise
      // it stays FAILED until the other slot's onAdLoaded or a later loadAd restarts it.
      if (primaryAd.getAdUnitId().contentEquals(adUnitId)) {
        primaryState = FAILED;
        if (LOADED == secondaryState || USING == secondaryState) {
          // The timer is cancelled without resetting the count, so the backoff keeps growing
          // across consecutive failures.
          cancelPrimaryRetry(false);
          // The delay index is retryCount capped at the last entry. Example: retryCount 2 gives
          // 4000 ms, and retryCount 9 gives the last entry, 64000 ms. Failures on either slot
          // raise the shared count.
          int k = retryCount;
          int m = retryDelays.size();
          if (k >= m) {
            k = m - 1;
          }
          primaryRetryTimer = new PrimaryRetryTimer(((Integer)retryDelays.get(k)).intValue());
          primaryRetryTimer.start();
          ++retryCount;
        }
      } else {
        secondaryState = FAILED;
        if (LOADED == primaryState || USING == primaryState) {
          cancelSecondaryRetry(false);
          int k = retryCount;
          int m = retryDelays.size();
          if (k >= m) {
            k = m - 1;
          }
          secondaryRetryTimer = new SecondaryRetryTimer(((Integer)retryDelays.get(k)).intValue());
          secondaryRetryTimer.start();
          ++retryCount;
        }
      }

      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).lastError = error;
      }
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("code", error.getCode());
        jsonObject.put("msg", error.getMessage());
      } catch (Exception ignore) {
      }

      // The failure is reported only if this request has no result yet; a failure on the
      // background slot after a reported success stays silent.
      if (!reportedReady && adapterRef.get() != null) {
        reportedReady = true;
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onLoadFailed((MA2BaseAdapter)adapterRef.get(), jsonObject.toString());
      }
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
      // A loaded slot starts the other slot only when that slot is FREE or FAILED; a slot that is
      // LOADED, LOADING or USING is left alone.
      if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
        primaryLoadedAd = ad;
        primaryState = LOADED;
        if (FREE == secondaryState || FAILED == secondaryState) {
          cancelSecondaryRetry(true);
          secondaryState = LOADING;
          refreshSecondaryAd();
          secondaryAd.setListener(rewardedListener);
          secondaryAd.setRevenueListener(rewardedListener);
          secondaryAd.loadAd();

          if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> {
              com.facebook.analytics.a_2.aHlJFTEe("loadedpq",
                      secondaryAd.getAdUnitId(), 3, "");
            }, 0);
          }
        }
      } else {
        secondaryLoadedAd = ad;
        secondaryState = LOADED;
        if (FREE == primaryState || FAILED == primaryState) {
          cancelPrimaryRetry(true);
          primaryState = LOADING;
          refreshPrimaryAd();
          primaryAd.setListener(rewardedListener);
          primaryAd.setRevenueListener(rewardedListener);
          primaryAd.loadAd();

          if (MJSDK.getIsUseAdHealth()) {
            TaskScheduler.INSTANCE.schedule(() -> {
              com.facebook.analytics.a_2.aHlJFTEe("loadedpq",
                      primaryAd.getAdUnitId(), 3, "");
            }, 0);
          }
        }
      }

      // The first ad loaded after loadAd cleared loadedAd becomes loadedAd; a later load of the
      // other slot does not replace it.
      if (adapterRef.get() != null) {
        if (((ApplovinRewardedAdapter)adapterRef.get()).loadedAd == null) {
          ((ApplovinRewardedAdapter)adapterRef.get()).loadedAd = ad;
        }
      }

      // Only the first load result of a request reaches the adapter's listener, whether that
      // result is a success or a failure.
      if (!reportedReady && adapterRef.get() != null) {
        reportedReady = true;
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onLoaded((MA2BaseAdapter)adapterRef.get());
      }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).lastError = error;
      }

      // The slot handling matches onAdHidden, except that the reload starts immediately rather
      // than after 1000 ms.
      if (primaryAd.getAdUnitId().contentEquals(ad.getAdUnitId())) {
        if (USING == primaryState) {
          primaryState = FREE;
        }

        if (FREE == primaryState && LOADED == secondaryState) {
          cancelPrimaryRetry(true);
          primaryState = LOADING;
          refreshPrimaryAd();
          primaryAd.setListener(rewardedListener);
          primaryAd.setRevenueListener(rewardedListener);
          primaryAd.loadAd();
        }
      } else {
        if (USING == secondaryState) {
          secondaryState = FREE;
        }

        if (FREE == secondaryState && LOADED == primaryState) {
          cancelSecondaryRetry(true);
          secondaryState = LOADING;
          refreshSecondaryAd();
          secondaryAd.setListener(rewardedListener);
          secondaryAd.setRevenueListener(rewardedListener);
          secondaryAd.loadAd();
        }
      }

      // The report adds the mediated network code and message, which the load failure report
      // leaves out.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("code", error.getCode());
        jsonObject.put("msg", error.getMessage());
        jsonObject.put("networkcode", error.getMediatedNetworkErrorCode());
        jsonObject.put("networkmsg", error.getMediatedNetworkErrorMessage());
      } catch (Exception ignore) {
      }

      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onShowFailed((MA2BaseAdapter)adapterRef.get(), jsonObject.toString());
      }
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward maxReward) {
      // The reward is forwarded without the maxReward details.
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onRewarded();
      }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
      // Revenue events from either slot go to the adapter that made the latest request.
      if (adapterRef.get() != null) {
        ((ApplovinRewardedAdapter)adapterRef.get()).listener.onRevenuePaid((MA2BaseAdapter)adapterRef.get());
      }
    }
  }
}
