/*
 * Wraps an AppLovin MAX rewarded ad for the MA2 adapter layer. loadAd picks or replaces one
 * rewarded ad object, attaches listeners that pass load, show, click, close, reward and revenue
 * events on to the adapter's listener, and then starts the load; isReady and show use that same
 * object. The ad object and its unit id are static, so all instances of this adapter share one
 * rewarded ad, and a later loadAd can destroy an ad that another instance loaded. initAdapter
 * reports success at once, so loadAd is the first call that touches MAX.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import crypto.StringDecryptor;

import text.MessageBuilder;
import text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import org.json.JSONObject;

import adapter.AdCallback;

import com.calratec.sdk.utils.TaskScheduler;

public final class MA2MaxAdapterRewardVideo extends MA2MaxAdapter {
    /**
     * Shared by every adapter instance; loadAd replaces and destroys it when the unit changes or
     * ickw is positive.
     */
    public static MaxRewardedAd rewardedAd;
    /**
     * Unit id of the cached ad; it starts empty, so in the first branch of loadAd the first
     * non-empty id builds a new instance.
     */
    public static String adUnitId = "";

    public MA2MaxAdapterRewardVideo(@NonNull final Activity activity, @NonNull final MA2AdapterInfo info, @NonNull final AdCallback callback) {
        super(activity, info, callback);
    }

    @Override
    public boolean isReady() {
        // Stays false until loadAd has created the instance and MAX holds a loaded ad.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public void show() {
        if (rewardedAd != null) {
            // The tag starts as the adapter UUID. If an ad with a creative id has loaded, a
            // decrypted piece and that creative id are appended. The result passes through a_2 and
            // becomes the custom data argument of showAd.
            String tag = adapterUUID;
            if (maxAd != null && maxAd.getCreativeId() != null) {
                tag = MessageBuilder.start(StringHelper.concat(tag, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
            }
            rewardedAd.showAd("", com.facebook.analytics.a_2.gMxCsDai(tag));
        } else {
            // Reached when show is called before any loadAd has created an instance.
            listener.onShowFailed(this, StringDecryptor.decrypt("", ""));
        }
    }

    @Override
    public final void initAdapter(@NonNull final MA2BaseAdapter.InitCallback initCallback) {
        // Nothing needs setting up here, so success is reported synchronously.
        initCallback.onResult(true);
    }

    private void reportAdHealth() {
        // loadAd runs this on TaskScheduler only when ceil is set and ad health is enabled.
        com.facebook.analytics.a_2.aHlMxCl(adapterUUID, 3, adapterInfo.id, adapterInfo.ceil);
    }

    @Override
    public final void loadAd() {
        // The value from getManT picks one of two ways to reuse or replace the shared ad; both
        // fail early on an empty unit id.
        if (6 == com.facebook.analytics.a_2.getManT()) {
            if (TextUtils.isEmpty(adapterInfo.id)) {
                JSONObject json = new JSONObject();
                try {
                    // Code -9999 is reported without calling MAX at all.
                    json.put(StringDecryptor.decrypt("", ""), -9999);
                    json.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignored) {
                }
                this.listener.onLoadFailed(this, json.toString());
                return;
            }
            // Keep the cached ad for the same unit unless ickw is positive
            if (adUnitId == null || !(adapterInfo.id.contentEquals(adUnitId)) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (rewardedAd != null) {
                    // Listeners are cleared before destroy so the old object cannot fire callbacks
                    // into this adapter.
                    rewardedAd.setListener(null);
                    rewardedAd.setRevenueListener(null);
                    rewardedAd.destroy();
                }
                rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                adUnitId = adapterInfo.id;
            }
            // ceil is passed to MAX as an extra parameter only in this branch.
            if (adapterInfo.ceil != null) {
                rewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(() -> reportAdHealth());
                }
            }
        } else {
            if (TextUtils.isEmpty(adapterInfo.id)) {
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecryptor.decrypt("", ""), -9999);
                    json.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignored) {
                }
                this.listener.onLoadFailed(this, json.toString());
                return;
            }
            // This branch checks the ad's own unit id rather than the static field, and records
            // adUnitId afterwards in every case.
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
            } else if (!adapterInfo.id.contentEquals(rewardedAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (rewardedAd != null) {
                    rewardedAd.setListener(null);
                    rewardedAd.setRevenueListener(null);
                    rewardedAd.destroy();
                }
                rewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
            }
            adUnitId = adapterInfo.id;
        }
        // The listener is set again on every load, because the shared ad must report to the
        // adapter that made the latest load.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public final void onAdLoaded(MaxAd ad) {
                // Saved so that show can read the creative id.
                maxAd = ad;
                listener.onLoaded(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public final void onAdLoadFailed(String adUnit, MaxError maxError) {
                maxAd = null;
                // Qualified because the parameter hides the field of the same name.
                MA2MaxAdapterRewardVideo.this.maxError = maxError;
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecryptor.decrypt("", ""), maxError.getCode());
                    json.put(StringDecryptor.decrypt("", ""), maxError.getMessage());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2MaxAdapterRewardVideo.this, json.toString());
            }

            @Override
            public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Kept so the error stays readable after the show failure.
                maxError = error;
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecryptor.decrypt("", ""), error.getCode());
                    json.put(StringDecryptor.decrypt("", ""), error.getMessage());
                    json.put(StringDecryptor.decrypt("", ""), error.getMediatedNetworkErrorCode());
                    json.put(StringDecryptor.decrypt("", ""), error.getMediatedNetworkErrorMessage());
                } catch (Exception ignored) {
                }
                listener.onShowFailed(MA2MaxAdapterRewardVideo.this, json.toString());
            }

            @Override
            public final void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public final void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public final void onAdDisplayed(MaxAd ad) {
                listener.onAdShown(MA2MaxAdapterRewardVideo.this);
            }

            // Start and completion are ignored; the reward is reported only through
            // onUserRewarded.
            @Override
            public final void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public final void onRewardedVideoCompleted(MaxAd ad) {
            }

            @Override
            public final void onUserRewarded(MaxAd ad, MaxReward reward) {
                listener.onRewarded();
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public final void onAdRevenuePaid(@NonNull MaxAd ad) {
                listener.onRevenuePaid(MA2MaxAdapterRewardVideo.this);
            }
        });
        // Cleared before the new load so a previous cycle's ad or error is not mistaken for this
        // one.
        maxAd = null;
        maxError = null;
        // keyword is used once: it goes to MAX as a local extra parameter and is then cleared, so
        // the next load sends it only if it is set again.
        if (keyword != null) {
            rewardedAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
        }
        keyword = null;
        rewardedAd.loadAd();
    }
}
