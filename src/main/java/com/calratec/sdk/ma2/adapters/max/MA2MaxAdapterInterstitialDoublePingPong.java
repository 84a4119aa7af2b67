package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import crypto.StringDecryptor;

import text.MessageBuilder;
import text.StringHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;

import com.facebook.analytics.a_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import adapter.AdCallback;

import com.calratec.sdk.utils.TaskScheduler;

public final class MA2MaxAdapterInterstitialDoublePingPong extends MA2MaxAdapter {

    public static InterstitialListener listener = new InterstitialListener();
    public static WeakReference<Activity> activityRef;

    public static String primaryAdUnitId = null;
    public static String backupAdUnitId = null;

    public static CountDownTimer primaryRetryTimer;
    public static CountDownTimer backupRetryTimer;
    public static final List<Integer> retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    public static int  retryIndex = 0;
    // Slot states: 0 idle, 1 loading, 2 loaded, 3 load failed, 4 showing
    public static int  primaryState = 0;
    public static int  backupState = 0;

    public static boolean showRequested = false;

    public static MaxInterstitialAd primaryInterstitial;
    public static MaxInterstitialAd backupInterstitial;
    public static MaxAd backupAd;
    public static MaxAd primaryAd;

    public MA2MaxAdapterInterstitialDoublePingPong(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdCallback callbacks) {
        super(activity, adapterInfo, callbacks);
        activityRef = new WeakReference(activity);
    }

    public static final class InterstitialListener implements MaxAdListener, MaxAdRevenueListener {
        public WeakReference<MA2MaxAdapterInterstitialDoublePingPong> adapterRef;

        @Override
        public final void onAdLoaded(MaxAd maxAd) {
            if (getPrimaryInterstitial().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {
                primaryAd = maxAd;
                primaryState = 2;

                // Primary is ready, so start loading the backup slot
                if (backupState == 0 || 3 == backupState) {
                    cancelBackupRetryTimer(true);

                    backupState = 1;
                    recreateBackupInterstitial();

                    backupInterstitial.setListener(listener);
                    backupInterstitial.setRevenueListener(listener);
                    backupInterstitial.loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String adUnitId = backupInterstitial.getAdUnitId();

                            a_2.aHlJFTEe(
                                    StringDecryptor.decrypt(
                                    "",
                                    ""
                                    )
                            , adUnitId, 2, "");
                        });
                    }
                }
            } else {
                backupAd = maxAd;
                backupState = 2;

                if (primaryState == 0 || 3 == primaryState) {
                    cancelPrimaryRetryTimer(true);

                    primaryState = 1;
                    recreatePrimaryInterstitial();

                    getPrimaryInterstitial().setListener(listener);
                    primaryInterstitial.setRevenueListener(listener);
                    primaryInterstitial.loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String adUnitId = primaryInterstitial.getAdUnitId();

                            a_2.aHlJFTEe(
                                    StringDecryptor.decrypt(
                                    "",
                                    ""
                                    )
                            , adUnitId, 2, "");
                        });
                    }
                }
            }

            if (adapterRef.get() != null && adapterRef.get().maxAd == null) {
                adapterRef.get().maxAd = maxAd;
            }

            if (!showRequested && adapterRef.get() != null) {
                showRequested = true;
                getLoadCallback(adapterRef.get()).onLoaded(adapterRef.get());
            }
        }

        @Override
        public final void onAdLoadFailed(String s, MaxError maxError) {
            if (getPrimaryInterstitial().getAdUnitId().contentEquals(s)) {
                primaryState = 3;

                if (2 == backupState || 4 == backupState) {
                    cancelPrimaryRetryTimer(false);
                    int safeIndex = retryIndex >= retryDelays.size() ? retryDelays.size() - 1 : retryIndex;
                    primaryRetryTimer = new PrimaryReloadTimer((retryDelays.get(safeIndex)));
                    primaryRetryTimer.start();
                    retryIndex++;
                }
            } else {
                backupState = 3;

                if (2 == primaryState || 4 == primaryState) {
                    cancelBackupRetryTimer(false);
                    int safeIndex = retryIndex >= retryDelays.size() ? retryDelays.size() - 1 : retryIndex;
                    backupRetryTimer = new BackupReloadTimer((retryDelays.get(safeIndex)));
                    backupRetryTimer.start();
                    retryIndex++;
                }
            }

            if (adapterRef.get() != null) {
                adapterRef.get().maxError = maxError;
            }

            JSONObject adapterError = new JSONObject();

            try {
                adapterError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getCode());
                adapterError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getMessage());
            } catch (Exception ignored) {
            }

            if (!showRequested && adapterRef.get() != null) {
                showRequested = true;
                getLoadFailCallback(adapterRef.get()).onLoadFailed(adapterRef.get(), adapterError.toString());
            }
        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {
            if (adapterRef.get() != null) {
                ((MA2BaseAdapter) adapterRef.get()).listener.onAdShown(adapterRef.get());
            }
        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {
            if (getPrimaryInterstitial().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {
                if (4 == primaryState) {
                    primaryState = 0;
                }
                if (primaryState == 0 && 2 == backupState) {
                    cancelPrimaryRetryTimer(true);

                    primaryState = 1;
                    recreatePrimaryInterstitial();

                    getPrimaryInterstitial().setListener(listener);
                    primaryInterstitial.setRevenueListener(listener);
                    primaryInterstitial.loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String adUnitId = primaryInterstitial.getAdUnitId();
                            a_2.aHlJFTEe(
                                    StringDecryptor.decrypt(
                                    "",
                                    ""
                                    )
                            , adUnitId, 2, "");
                        });
                    }
                }
            } else {
                if (4 == backupState) {
                    backupState = 0;
                }
                if (backupState == 0 && 2 == primaryState) {
                    cancelBackupRetryTimer(true);

                    backupState = 1;
                    recreateBackupInterstitial();

                    backupInterstitial.setListener(listener);
                    backupInterstitial.setRevenueListener(listener);
                    backupInterstitial.loadAd();

                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String adUnitId = backupInterstitial.getAdUnitId();
                            a_2.aHlJFTEe(
                                    StringDecryptor.decrypt(
                                    "",
                                    ""
                                    )
                            , adUnitId, 2, "");
                        });
                    }
                }
            }


            if (adapterRef.get() != null) {
                getHiddenCallback(adapterRef.get()).onAdClosed(adapterRef.get());
            }
        }

        @Override
        public final void onAdClicked(MaxAd maxAd) {
            if (adapterRef.get() != null) {
                ((MA2BaseAdapter) adapterRef.get()).listener.onAdClicked(adapterRef.get());
            }
        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            if (adapterRef.get() != null) {
                adapterRef.get().maxError = maxError;
            }

            if (getPrimaryInterstitial().getAdUnitId().contentEquals(maxAd.getAdUnitId())) {
                if (4 == primaryState) {
                    primaryState = 0;
                }
                if (primaryState == 0 && 2 == backupState) {
                    cancelPrimaryRetryTimer(true);

                    primaryState = 1;
                    recreatePrimaryInterstitial();

                    getPrimaryInterstitial().setListener(listener);
                    primaryInterstitial.setRevenueListener(listener);
                    primaryInterstitial.loadAd();
                }
            } else {
                if (4 == backupState) {
                    backupState = 0;
                }
                if (backupState == 0 && 2 == primaryState) {
                    cancelBackupRetryTimer(true);

                    backupState = 1;
                    recreateBackupInterstitial();

                    backupInterstitial.setListener(listener);
                    backupInterstitial.setRevenueListener(listener);
                    backupInterstitial.loadAd();
                }
            }

            JSONObject showError = new JSONObject();

            try {
                showError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getCode());
                showError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getMessage());
                showError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getMediatedNetworkErrorCode());
                showError.put(StringDecryptor.decrypt(
                    "",
                    ""), maxError.getMediatedNetworkErrorMessage());
            } catch (Exception ignored) {
            }

            if (adapterRef.get() != null) {
                getDisplayFailCallback(adapterRef.get()).onShowFailed(adapterRef.get(), showError.toString());
            }
        }

        @Override
        public final void onAdRevenuePaid(@NonNull MaxAd maxAd) {
            if (adapterRef.get() != null) {
                ((MA2BaseAdapter) adapterRef.get()).listener.onRevenuePaid(adapterRef.get());
            }
        }
    }

    @Override
    public boolean isReady() {
        if (primaryInterstitial != null && primaryInterstitial.isReady()) {
            return true;
        }

        if (backupInterstitial != null) {
            return backupInterstitial.isReady();
        }

        return false;
    }

    private void reportAdHealthSnapshot() {
        a_2.aHlMxCl(
                adapterUUID,
                2,
                adapterInfo.id,
                adapterInfo.ceil);
    }

    @Override
    public final void loadAd() {

        showRequested = false;
        listener.adapterRef = new WeakReference(this);

        primaryAdUnitId = adapterInfo.id;
        backupAdUnitId = adapterInfo.id1;

        if ((2 == primaryState
                || 2 == backupState)
                && isReady())
        {
            showRequested = true;

            double revenOne = 0.0;
            double revenTwo = 0.0;

            if (primaryAd != null) {
                revenOne = primaryAd.getRevenue();
            }
            if (backupAd != null) {
                revenTwo = backupAd.getRevenue();
            }

            if (revenOne >= revenTwo) {
                maxAd = primaryAd;
            } else {
                maxAd = backupAd;
            }
            super.listener.onLoaded(this);
            return;
        }

        if ( 1 == primaryState
                || 1 == backupState )
        {
            maxAd = null;
            maxError = null;
            return;
        }

        if (6 == a_2.getManT()) {
            if ((
                    adapterInfo.id == null
                            || adapterInfo.id.isEmpty())
                    || (adapterInfo.id1 == null
                    || adapterInfo.id1.isEmpty()))
            {
                JSONObject adapterError = new JSONObject();
                try {
                    adapterError.put(
                        StringDecryptor.decrypt(
                        "",
                        ""
                        ), -9999);
                    adapterError.put(StringDecryptor.decrypt(
                        "",
                        ""),
                        StringDecryptor.decrypt(
                        "",
                        ""
                        ));
                } catch (Exception exception) {
                }
                super.listener.onLoadFailed(this, adapterError.toString());
                return;
            }

            AppLovinSdk sdk = a_2.getInstance().getApplovinSDKInstance();
            if (sdk != null) {
                AppLovinSdkSettings settings = sdk.getSettings();

                String extraStr = adapterInfo.id + StringDecryptor.decrypt("", "") + adapterInfo.id1;
                settings.setExtraParameter(StringDecryptor.decrypt(
                    "",
                    ""),
                    extraStr);
            }

            if (getPrimaryInterstitial() == null || !adapterInfo.id.contentEquals(getPrimaryInterstitial().getAdUnitId())
                    || (adapterInfo.ickw != null
                    && adapterInfo.ickw > 0))
            {
                if (1 != primaryState) {
                    if (primaryInterstitial != null) {
                        primaryInterstitial.setListener(null);
                        primaryInterstitial.setRevenueListener(null);
                        primaryInterstitial.destroy();
                    }
                    primaryInterstitial = new MaxInterstitialAd(adapterInfo.id, activityRef.get());

                    primaryInterstitial.setExtraParameter(
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ),
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ));
                    primaryInterstitial.setExtraParameter(
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ),
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ));
                }
            }

            if (backupInterstitial == null || !adapterInfo.id1.contentEquals(backupInterstitial.getAdUnitId())
                    || (adapterInfo.ickw != null
                    && adapterInfo.ickw > 0))
            {
                if (1 != backupState) {
                    if (backupInterstitial != null) {
                        backupInterstitial.setListener(null);
                        backupInterstitial.setRevenueListener(null);
                        backupInterstitial.destroy();
                    }
                    backupInterstitial = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());

                    backupInterstitial.setExtraParameter(
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ),
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ));
                    backupInterstitial.setExtraParameter(
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ),
                            StringDecryptor.decrypt(
                            "",
                            ""
                            ));
                }
            }

            if (adapterInfo.ceil != null) {
                primaryInterstitial.setExtraParameter(StringDecryptor.decrypt(
                    "",
                    ""),
                    adapterInfo.ceil);
                backupInterstitial.setExtraParameter(StringDecryptor.decrypt(
                    "",
                    ""),
                    adapterInfo.ceil);

                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(
                            () -> MA2MaxAdapterInterstitialDoublePingPong.this.reportAdHealthSnapshot());
                }
            }
        } else {
            if ((
                    adapterInfo.id == null
                            || adapterInfo.id.isEmpty())
                    || (adapterInfo.id1 == null
                    || adapterInfo.id1.isEmpty()))
            {
                JSONObject adapterError = new JSONObject();
                try {
                    adapterError.put(
                        StringDecryptor.decrypt(
                        "",
                        ""
                        ), -9999);
                    adapterError.put(StringDecryptor.decrypt(
                        "",
                        ""),
                        StringDecryptor.decrypt(
                        "",
                        ""
                        ));
                } catch (Exception exception) {
                }
                super.listener.onLoadFailed(this, adapterError.toString());
                return;
            }

            if (primaryInterstitial == null) {
                primaryInterstitial = new MaxInterstitialAd(adapterInfo.id, activityRef.get());
                backupInterstitial = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());
            } else if (!adapterInfo.id.contentEquals(primaryInterstitial.getAdUnitId()) || !adapterInfo.id1.contentEquals(backupInterstitial.getAdUnitId())
                    || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (primaryInterstitial != null) {
                    primaryInterstitial.setListener(null);
                    primaryInterstitial.setRevenueListener(null);
                    primaryInterstitial.destroy();
                }
                primaryInterstitial = new MaxInterstitialAd(adapterInfo.id, activityRef.get());

                if (backupInterstitial != null) {
                    backupInterstitial.setListener(null);
                    backupInterstitial.setRevenueListener(null);
                    backupInterstitial.destroy();
                }
                backupInterstitial = new MaxInterstitialAd(adapterInfo.id1, activityRef.get());
            }
        }

        maxAd = null;
        maxError = null;

        if (keyword != null) {
            primaryInterstitial.setLocalExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    keyword);
            backupInterstitial.setLocalExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    keyword);
        }
        keyword = null;

        if (primaryState == 0) {
            if (primaryRetryTimer != null) {
                primaryRetryTimer.cancel();
                primaryRetryTimer = null;
                retryIndex = 0;
            }
            if (backupRetryTimer != null) {
                backupRetryTimer.cancel();
                backupRetryTimer = null;
                retryIndex = 0;
            }
            backupState = 0;

            primaryState = 1;
            primaryInterstitial.setListener(listener);
            primaryInterstitial.setRevenueListener(listener);
            primaryInterstitial.loadAd();
        } else {
            if (primaryRetryTimer != null) {
                primaryRetryTimer.cancel();
                primaryRetryTimer = null;
                retryIndex = 0;
            }
            if (backupRetryTimer != null) {
                backupRetryTimer.cancel();
                backupRetryTimer = null;
                retryIndex = 0;
            }

            if (backupState == 0) {
                primaryState = 0;
                backupState = 1;

                backupInterstitial.setListener(listener);
                backupInterstitial.setRevenueListener(listener);
                backupInterstitial.loadAd();
            } else {
                backupState = 0;
                primaryState = 1;

                primaryInterstitial.setListener(listener);
                primaryInterstitial.setRevenueListener(listener);
                primaryInterstitial.loadAd();
            }
        }
    }

    @Override
    public final void initAdapter(@NonNull InitCallback initCallback) {
        initCallback.onResult(true);
    }

    @Override
    public void show() {
        boolean anyReady = false;
        double primaryRevenue = 0.0;
        double backupRevenue = 0.0;

        if (primaryInterstitial != null && primaryInterstitial.isReady()) {
            anyReady = true;
            if (primaryAd != null) {
                primaryRevenue = primaryAd.getRevenue();
            }
        }

        if (backupInterstitial != null && backupInterstitial.isReady()) {
            anyReady = true;
            if (backupAd != null) {
                backupRevenue = backupAd.getRevenue();
            }
        }

        if (anyReady) {
            // The higher paying ad is shown; on a tie the primary one wins
            if (!(backupInterstitial != null && backupInterstitial.isReady()) || (primaryInterstitial != null && primaryInterstitial.isReady() && primaryRevenue >= backupRevenue)) {
                primaryState = 4;
                maxAd = primaryAd;
                primaryAd = null;

                String pid = adapterUUID;
                if (maxAd != null
                    && maxAd.getCreativeId() != null)
                {
                    pid = MessageBuilder.start(StringHelper.concat(pid, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
                }
                primaryInterstitial.showAd("", a_2.gMxCsDai(pid));

                if (MJSDK.getIsUseAdHealth()) {
                    double finalPrimaryRevenue = primaryRevenue;
                    double finalBackupRevenue = backupRevenue;
                    TaskScheduler.INSTANCE.execute(() -> {
                        String adUnitId = primaryInterstitial.getAdUnitId();

                        a_2.aHlJFTEe(
                                StringDecryptor.decrypt(
                                "",
                                ""
                                )
                        , adUnitId, 2, finalPrimaryRevenue + StringDecryptor.decrypt("", "") + finalBackupRevenue);
                    });
                }
            } else {
                backupState = 4;
                maxAd = backupAd;
                backupAd = null;

                String pid = adapterUUID;
                if (maxAd != null
                    && maxAd.getCreativeId() != null)
                {
                    pid = MessageBuilder.start(StringHelper.concat(pid, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
                }
                backupInterstitial.showAd("", a_2.gMxCsDai(pid));

                if (MJSDK.getIsUseAdHealth()) {
                    double finalPrimaryRevenue = primaryRevenue;
                    double finalBackupRevenue = backupRevenue;
                    TaskScheduler.INSTANCE.execute(() -> {
                        String adUnitId = backupInterstitial.getAdUnitId();

                        a_2.aHlJFTEe(
                                StringDecryptor.decrypt(
                                "",
                                ""
                                )
                        , adUnitId, 2, finalPrimaryRevenue + StringDecryptor.decrypt("", "") + finalBackupRevenue);
                    });
                }
            }
        } else {
            super.listener.onShowFailed(this, StringDecryptor.decrypt(
                "",
                ""));
        }
    }

    public static InterstitialListener getListener() {
        return listener;
    }

    public static AdCallback getLoadCallback(MA2MaxAdapterInterstitialDoublePingPong instance) {
        return ((MA2BaseAdapter) instance).listener;
    }

    public static AdCallback getHiddenCallback(MA2MaxAdapterInterstitialDoublePingPong instance) {
        return ((MA2BaseAdapter) instance).listener;
    }

    public static AdCallback getLoadFailCallback(MA2MaxAdapterInterstitialDoublePingPong instance) {
        return ((MA2BaseAdapter) instance).listener;
    }

    public static AdCallback getDisplayFailCallback(MA2MaxAdapterInterstitialDoublePingPong instance) {
        return ((MA2BaseAdapter) instance).listener;
    }

    public static MaxInterstitialAd getPrimaryInterstitial() {
        return primaryInterstitial;
    }

    public static MaxInterstitialAd getBackupInterstitial() {
        return backupInterstitial;
    }

    public static int getPrimaryState() {
        return primaryState;
    }

    public static int getBackupState() {
        return backupState;
    }

    public static void setPrimaryState(int state) {
        primaryState = state;
    }

    public static void setBackupState(int state) {
        backupState = state;
    }

    public static List getRetryDelays() {
        return retryDelays;
    }

    public static int getRetryIndex() {
        return retryIndex;
    }

    public static void markShowRequested() {
        showRequested = true;
    }

    public static void incrementRetryIndex() {
        retryIndex++;
    }

    public static boolean isShowRequested() {
        return showRequested;
    }

    public static void cancelPrimaryRetryTimer(boolean resetRetryIndex) {
        if (primaryRetryTimer != null) {
            primaryRetryTimer.cancel();
            primaryRetryTimer = null;
            if (resetRetryIndex) {
                retryIndex = 0;
            }
        }
    }

    public static void cancelBackupRetryTimer(boolean resetRetryIndex) {
        if (backupRetryTimer != null) {
            backupRetryTimer.cancel();
            backupRetryTimer = null;
            if (resetRetryIndex) {
                retryIndex = 0;
            }
        }
    }

    // Rebuilds the primary interstitial when its ad unit id no longer matches the configured one
    public static void recreatePrimaryInterstitial() {
        if (primaryInterstitial != null && (primaryAdUnitId != null && !primaryAdUnitId.contentEquals(primaryInterstitial.getAdUnitId()))) {
            primaryInterstitial.setListener(null);
            primaryInterstitial.setRevenueListener(null);
            primaryInterstitial.destroy();
            primaryInterstitial = new MaxInterstitialAd(primaryAdUnitId, activityRef.get());

            primaryInterstitial.setExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ));
            primaryInterstitial.setExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ));
        }
    }

    // Rebuilds the backup interstitial when its ad unit id no longer matches the configured one
    public static void recreateBackupInterstitial() {
        if (backupInterstitial != null && (backupAdUnitId != null && !backupAdUnitId.contentEquals(backupInterstitial.getAdUnitId()))) {
            backupInterstitial.setListener(null);
            backupInterstitial.setRevenueListener(null);
            backupInterstitial.destroy();
            backupInterstitial = new MaxInterstitialAd(backupAdUnitId, activityRef.get());

            backupInterstitial.setExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ));
            backupInterstitial.setExtraParameter(
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ),
                    StringDecryptor.decrypt(
                    "",
                    ""
                    ));
        }
    }

    public static void setPrimaryRetryTimer(PrimaryReloadTimer timer) {
        primaryRetryTimer = timer;
    }

    public static void setBackupRetryTimer(BackupReloadTimer timer) {
        backupRetryTimer = timer;
    }

    public static CountDownTimer getPrimaryRetryTimer() {
        return primaryRetryTimer;
    }

    public static CountDownTimer getBackupRetryTimer() {
        return backupRetryTimer;
    }

    public static void setPrimaryAd(MaxAd ad) {
        primaryAd = ad;
    }

    public static void setBackupAd(MaxAd ad) {
        backupAd = ad;
    }
}
