/*
 * Loads and shows one MAX rewarded ad held in a static field that every adapter instance shares.
 * loadAd rejects an empty id and replaces the ad when its ad unit id changes or ickw is positive.
 * It then installs listeners that forward MAX events to the AdCallback, keeps loadedAd and
 * lastError current, and starts the load. isReady and show then act on that same shared ad.
 */
package applovin.interstitial;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

import adapter.AdCallback;

import org.json.JSONObject;

public final class MaxRewardedAdapter extends AdapterBase {
    /**
     * Shared by all instances; null until a load with a non-empty id creates it.
     */
    public static MaxRewardedAd rewardedAd = null;
    /**
     * Ad unit id recorded by the getManT() == 6 branch; the other branch reads the id from
     * rewardedAd itself.
     */
    public static String lastPlacementId = null;

    public MaxRewardedAdapter(Activity activity, MA2AdapterInfo adapterInfo, AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void initAdapter(InitCallback callback) {
        callback.onResult(true);
    }

    @Override
    public void loadAd() {
        // Both branches recreate the ad on a changed id or a positive ickw; only the one taken when
        // a_2.getManT() returns 6 sets the ceil extra.
        if (6 == a_2.getManT()) {
            // A null or empty id fails with code -9999 without creating an ad.
            if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", -9999);
                    jO.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, jO.toString());
                return;
            }

            // Create rewarded ad instance
            if (null == lastPlacementId || !adapterInfo.id.contentEquals(lastPlacementId) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                // The old ad's listeners are removed before destroy so its callbacks stop reaching
                // earlier adapters; a null lastPlacementId, as before the first load, always leads
                // here.
                if (null != rewardedAd) {
                    rewardedAd.setListener(null);
                    rewardedAd.setRevenueListener(null);
                    rewardedAd.destroy();
                }
                rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                lastPlacementId = adapterInfo.id;
            }
            // A non-null ceil is set as the mCv4b extra on each load, and with
            // MJSDK.getIsUseAdHealth() true a_2.aHlMxCl is posted to a worker thread.
            if (null != adapterInfo.ceil) {
                rewardedAd.setExtraParameter("mCv4b", adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postToWorkerThread(() -> {
                        a_2.aHlMxCl(adapterUUID, 3, adapterInfo.id, adapterInfo.ceil);
                    } , 0);
                }
            }
        } else {
            if (null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", -9999);
                    jO.put("msg", "id is null");
                } catch (Exception e) {
                }
                listener.onLoadFailed(this, jO.toString());
                return;
            }

            // Create rewarded ad instance
            if (null == rewardedAd) {
                rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
            } else {
                // This branch compares against the ad's own unit id and does not update
                // lastPlacementId.
                if (!adapterInfo.id.contentEquals(rewardedAd.getAdUnitId()) || (null != adapterInfo.ickw && adapterInfo.ickw > 0)) {
                    if (null != rewardedAd) {
                        rewardedAd.setListener(null);
                        rewardedAd.setRevenueListener(null);
                        rewardedAd.destroy();
                    }
                    rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                }
            }
        }

        // Listeners are replaced on every load, so events from the shared ad reach only the
        // adapter that loaded last.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onAdShown(MaxRewardedAdapter.this);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadedAd = null;
                lastError = error;
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", error.getCode());
                    jO.put("msg", error.getMessage());
                } catch (Exception e) {
                }
                listener.onLoadFailed(MaxRewardedAdapter.this, jO.toString());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                lastError = error;
                JSONObject jO = new JSONObject();
                try {
                    jO.put("code", error.getCode());
                    jO.put("msg", error.getMessage());
                    jO.put("networkcode", error.getMediatedNetworkErrorCode());
                    jO.put("networkmsg", error.getMediatedNetworkErrorMessage());
                } catch (Exception e) {
                }
                listener.onShowFailed(MaxRewardedAdapter.this, jO.toString());
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The MaxReward itself is not passed on; onRewarded takes no arguments.
                listener.onRewarded();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Set before onLoaded so getters called from the listener see the ad; show also
                // reads it for the creative id.
                loadedAd = ad;
                listener.onLoaded(MaxRewardedAdapter.this);
            }

        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                listener.onRevenuePaid(MaxRewardedAdapter.this);
            }
        });

        // start loading ad
        loadedAd = null;
        lastError = null;
        if (null != amazonResponse) {
            // Sent only when set, then cleared, so one response serves one load.
            rewardedAd.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
        amazonResponse = null;
        rewardedAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // False before any load has created the ad.
        if (null != rewardedAd) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public void show() {
        if (null != rewardedAd) {
            // Custom data is adapterUUID, plus a comma and the creative id when the loaded ad has
            // one, e.g. u1 with creative c9 gives u1,c9; it goes through a_2.gMxCsDai before
            // showAd.
            String custom = adapterUUID;
            if (null != loadedAd) {
                String creativeid = loadedAd.getCreativeId();
                if (null != creativeid) {
                    custom += ","+creativeid;
                }
            }
            rewardedAd.showAd("", a_2.gMxCsDai(custom));
        } else {
            // Showing before any load reports a show failure to the listener.
            listener.onShowFailed(this, "rewardVideoAd null");
        }
    }
}
