package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.os.CountDownTimer;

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

/**
 * android激励视频适配器(双ID模式)
 * 当其中一个ID加载失败而另一个ID已加载或正在展示时,会按递增的延迟不断重试(乒乓模式)
 */
public final class MA2MaxAdapterRewardVideoDoublePingPong extends MA2MaxAdapter {

    public static final List<Integer> retryDelays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    public static int retryIndex = 0;

    public static int primaryState;
    public static int secondaryState;

    public static int getRetryIndex() {return retryIndex;}
    public static int getPrimaryState() {return primaryState;}
    public static void setPrimaryState(int state) {primaryState = state;}
    public static int getSecondaryState() {return secondaryState;}
    public static void setSecondaryState(int state) {secondaryState = state;}
    public static void incrementRetryIndex() {retryIndex += 1;}
    public static MaxRewardedAd primaryRewardedAd;
    public static MaxAd primaryLoadedAd;
    public static void setPrimaryLoadedAd(MaxAd ad) {primaryLoadedAd = ad;}
    public static String primaryAdUnitId = null;
    public static MaxRewardedAd secondaryRewardedAd;
    public static MaxAd secondaryLoadedAd;
    public static void setSecondaryLoadedAd(MaxAd ad) {secondaryLoadedAd = ad;}
    public static String secondaryAdUnitId = null;

    public static MaxRewardedAd getPrimaryRewardedAd() {return primaryRewardedAd;}
    public static MaxRewardedAd getSecondaryRewardedAd() {return secondaryRewardedAd;}
    public static void refreshPrimaryAd() {
        if (primaryRewardedAd != null && primaryAdUnitId != null && !primaryAdUnitId.contentEquals(primaryRewardedAd.getAdUnitId())) {
            primaryRewardedAd.setListener(null);
            primaryRewardedAd.setRevenueListener(null);
            primaryRewardedAd.destroy();
            primaryRewardedAd = MaxRewardedAd.getInstance(primaryAdUnitId, MA2MaxAdapterRewardVideoDoublePingPong.activityRef.get());
            primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        }
    }
    public static void refreshSecondaryAd() {
        if (secondaryRewardedAd != null && secondaryAdUnitId != null && !secondaryAdUnitId.contentEquals(secondaryRewardedAd.getAdUnitId())) {
            secondaryRewardedAd.setListener(null);
            secondaryRewardedAd.setRevenueListener(null);
            secondaryRewardedAd.destroy();
            secondaryRewardedAd = MaxRewardedAd.getInstance(secondaryAdUnitId, MA2MaxAdapterRewardVideoDoublePingPong.activityRef.get());
            secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        }
    }

    public static WeakReference<Activity> activityRef = null;

    public static boolean isShowRequested() {return showRequested;}
    public static void markShowRequested() {showRequested = true;}
    public static boolean showRequested = false;
    public static RewardedAdListener rewardedAdListener = new RewardedAdListener();
    public static final class RewardedAdListener implements MaxRewardedAdListener, MaxAdRevenueListener {

        public WeakReference<MA2MaxAdapterRewardVideoDoublePingPong> adapterRef;

        /**
         * 激励视频广告加载成功时的回调
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onAdLoaded(final MaxAd ad) {
            if (MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryLoadedAd(ad);
                MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(2);
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState() || 3 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState()) {
                    // 另一个广告位空闲或加载失败时, 取消其重试计时器并立即请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelSecondaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshSecondaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String realAdUnitId = MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().getAdUnitId();
                            a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, "");
                        });
                    }
                }
            } else {
                MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryLoadedAd(ad);
                MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(2);
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState() || 3 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState()) {
                    // 另一个广告位空闲或加载失败时, 取消其重试计时器并立即请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelPrimaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshPrimaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String realAdUnitId = MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId();
                            a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, "");
                        });
                    }
                }
            }
            if (adapterRef.get() != null && adapterRef.get().maxAd == null) {
                adapterRef.get().maxAd = ad;
            }
            if (!MA2MaxAdapterRewardVideoDoublePingPong.isShowRequested()) {
                if (adapterRef.get() != null) {
                    MA2MaxAdapterRewardVideoDoublePingPong.markShowRequested();
                    MA2MaxAdapterRewardVideoDoublePingPong.getLoadedCallback(adapterRef.get()).onLoaded(adapterRef.get());
                }
            }
        }

        /**
         * 激励视频广告加载失败时的回调
         * @param adUnitId 发出回调的广告单元ID
         * @param error 原始的错误信息
         */
        @Override
        public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
            if (MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId().contentEquals(adUnitId)) {
                MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(3);
                if (2 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState() || 4 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState()) {
                    // 另一个广告位已加载或正在展示时, 按重试次数延迟后重新加载本广告位
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelPrimaryTimer(false);
                    // 安全地获取 retryIndex 对应的 delay 值（防止越界）
                    final int currentRetryIndex = MA2MaxAdapterRewardVideoDoublePingPong.getRetryIndex();
                    final int delayIndex = currentRetryIndex >= MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().size()
                            ? MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().size() - 1
                            : currentRetryIndex;
                    final long delay = MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().get(delayIndex);
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryTimer(new PrimaryRetryTimer((int) delay));
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryTimer().start();
                    MA2MaxAdapterRewardVideoDoublePingPong.incrementRetryIndex();
                }
            } else {
                MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(3);
                if (2 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState() || 4 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState()) {
                    // 另一个广告位已加载或正在展示时, 按重试次数延迟后重新加载本广告位
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelSecondaryTimer(false);
                    // 安全地获取 retryIndex 对应的 delay 值（防止越界）
                    final int currentRetryIndex = MA2MaxAdapterRewardVideoDoublePingPong.getRetryIndex();
                    final int delayIndex = currentRetryIndex >= MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().size()
                            ? MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().size() - 1
                            : currentRetryIndex;
                    final long delay = MA2MaxAdapterRewardVideoDoublePingPong.getRetryDelays().get(delayIndex);
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryTimer(new SecondaryRetryTimer((int) delay));
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryTimer().start();
                    MA2MaxAdapterRewardVideoDoublePingPong.incrementRetryIndex();
                }
            }
            if (adapterRef.get() != null) {
                // 标记失败原因
                adapterRef.get().maxError = error;
            }
            final JSONObject errObj = new JSONObject();
            try {
                errObj.put(StringDecryptor.decrypt("", ""), error.getCode());
                errObj.put(StringDecryptor.decrypt("", ""), error.getMessage());
            } catch (Exception ignored) {}
            if (!MA2MaxAdapterRewardVideoDoublePingPong.isShowRequested()) {
                if (adapterRef.get() != null) {
                    MA2MaxAdapterRewardVideoDoublePingPong.markShowRequested();
                    MA2MaxAdapterRewardVideoDoublePingPong.getLoadFailedCallback(adapterRef.get()).onLoadFailed(adapterRef.get(), errObj.toString());
                }
            }
        }

        /**
         * 激励视频广告显示失败时的回调
         * @param ad 发出回调的广告单元
         * @param error 原始的错误信息
         */
        @Override
        public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            if (adapterRef.get() != null) {
                // 标记失败原因
                adapterRef.get().maxError = error;
            }
            if (MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState() ) {
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(0);
                }
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState() && 2 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState()) {
                    // 本广告位空闲且另一个已加载时, 取消本广告位计时器并重新请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelPrimaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshPrimaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().loadAd();
                }
            } else {
                if (4 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState() ) {
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(0);
                }
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState() && 2 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState()) {
                    // 本广告位空闲且另一个已加载时, 取消本广告位计时器并重新请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelSecondaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshSecondaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().loadAd();
                }
            }
            final JSONObject errObj = new JSONObject();
            try {
                errObj.put(StringDecryptor.decrypt("", ""), error.getCode());
                errObj.put(StringDecryptor.decrypt("", ""), error.getMessage());
                errObj.put(StringDecryptor.decrypt("", ""), error.getMediatedNetworkErrorCode());
                errObj.put(StringDecryptor.decrypt("", ""), error.getMediatedNetworkErrorMessage());
            } catch (Exception ignored) {}
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDoublePingPong.getDisplayFailedCallback(adapterRef.get()).onShowFailed(adapterRef.get(), errObj.toString());
            }
        }

        /**
         * 激励视频广告被显示时的回调
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onAdDisplayed(final MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDoublePingPong.getAdapterCallback(adapterRef.get()).onAdShown(adapterRef.get());
            }
        }

        /**
         * 激励视频广告被隐藏时的回调
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onAdHidden(final MaxAd ad) {
            if (MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId().contentEquals(ad.getAdUnitId())) {
                if (4 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState()) {
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(0);
                }
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState() && 2 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState()) {
                    // 本广告位空闲且另一个已加载时, 取消本广告位计时器并重新请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelPrimaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setPrimaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshPrimaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String realAdUnitId = MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryRewardedAd().getAdUnitId();
                            a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, "");
                        });
                    }
                }
            } else {
                if (4 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState()) {
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(0);
                }
                if (0 == MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryState() && 2 == MA2MaxAdapterRewardVideoDoublePingPong.getPrimaryState()) {
                    // 本广告位空闲且另一个已加载时, 取消本广告位计时器并重新请求加载, 状态改为REQUESTING
                    MA2MaxAdapterRewardVideoDoublePingPong.cancelSecondaryTimer(true);
                    MA2MaxAdapterRewardVideoDoublePingPong.setSecondaryState(1);
                    MA2MaxAdapterRewardVideoDoublePingPong.refreshSecondaryAd();
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().setRevenueListener(MA2MaxAdapterRewardVideoDoublePingPong.getRewardedAdListener());
                    MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().loadAd();
                    if (MJSDK.getIsUseAdHealth()) {
                        TaskScheduler.INSTANCE.execute(() -> {
                            String realAdUnitId = MA2MaxAdapterRewardVideoDoublePingPong.getSecondaryRewardedAd().getAdUnitId();
                            a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, "");
                        });
                    }
                }
            }
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDoublePingPong.getAdapterCallback(adapterRef.get()).onAdClosed(adapterRef.get());
            }
        }

        /**
         * 激励视频广告被点击时的回调
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onAdClicked(final MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDoublePingPong.getAdapterCallback(adapterRef.get()).onAdClicked(adapterRef.get());
            }
        }

        /**
         * 当广告获得收益时会触发
         * @param ad 带有收益信息的广告
         */
        @Override
        public final void onAdRevenuePaid(@NonNull final MaxAd ad) {
            if (adapterRef.get() != null) {
                MA2MaxAdapterRewardVideoDoublePingPong.getAdapterCallback(adapterRef.get()).onRevenuePaid(adapterRef.get());
            }
        }

        /**
         * 激励视频开始播放时
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onRewardedVideoStarted(final MaxAd ad) {}

        /**
         * 激励视频播放结束时
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onRewardedVideoCompleted(final MaxAd ad) {}

        /**
         * 用户获得奖励时
         * @param ad 发出回调的广告单元
         */
        @Override
        public final void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            if (adapterRef.get() != null) {
                adapterRef.get().listener.onRewarded();
            }
        }

    }

    /**
     * 获取激励视频缓存状态的方法
     * @return 当前是否已缓存可显示的广告
     */
    @Override
    public boolean isReady() {
        return (primaryRewardedAd != null && primaryRewardedAd.isReady()) ||
                (secondaryRewardedAd != null && secondaryRewardedAd.isReady());
    }

    /**
     * 显示激励视频广告的方法 优先显示收益较高的已缓存广告
     */
    @Override
    public void show() {
        double primaryRevenue = 0D;
        double secondaryRevenue = 0D;
        boolean isOk = false;
        if (primaryRewardedAd != null && primaryRewardedAd.isReady()) {
            isOk = true;
            if (primaryLoadedAd != null) {
                primaryRevenue = primaryLoadedAd.getRevenue();
            }
        }
        if (secondaryRewardedAd != null && secondaryRewardedAd.isReady()) {
            isOk = true;
            if (secondaryLoadedAd != null) {
                secondaryRevenue = secondaryLoadedAd.getRevenue();
            }
        }
        if (isOk) {
            if (!(secondaryRewardedAd != null && secondaryRewardedAd.isReady()) || (primaryRewardedAd != null && primaryRewardedAd.isReady() && primaryRevenue >= secondaryRevenue)) {
                primaryState = 4;
                maxAd = primaryLoadedAd;
                primaryLoadedAd = null;
                String creativeId = adapterUUID;
                if (maxAd != null && maxAd.getCreativeId() != null) {
                    creativeId = MessageBuilder.start(StringHelper.concat(creativeId, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
                }
                primaryRewardedAd.showAd("", a_2.gMxCsDai(creativeId));
                if (MJSDK.getIsUseAdHealth()) {
                    double finalPrimaryRevenue = primaryRevenue;
                    double finalSecondaryRevenue = secondaryRevenue;
                    TaskScheduler.INSTANCE.execute(() -> {
                        String realAdUnitId = primaryRewardedAd.getAdUnitId();
                        String detail = finalPrimaryRevenue + StringDecryptor.decrypt("", "") + finalSecondaryRevenue;
                        a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, detail);
                    });
                }
            } else {
                secondaryState = 4;
                maxAd = secondaryLoadedAd;
                secondaryLoadedAd = null;
                String creativeId = adapterUUID;
                if (maxAd != null && maxAd.getCreativeId() != null) {
                    creativeId = MessageBuilder.start(StringHelper.concat(creativeId, StringDecryptor.decrypt("", ""))).append(maxAd.getCreativeId()).toString();
                }
                secondaryRewardedAd.showAd("", a_2.gMxCsDai(creativeId));
                if (MJSDK.getIsUseAdHealth()) {
                    double finalPrimaryRevenue = primaryRevenue;
                    double finalSecondaryRevenue = secondaryRevenue;
                    TaskScheduler.INSTANCE.execute(() -> {
                        String realAdUnitId = secondaryRewardedAd.getAdUnitId();
                        String detail = finalPrimaryRevenue + StringDecryptor.decrypt("", "") + finalSecondaryRevenue;
                        a_2.aHlJFTEe(StringDecryptor.decrypt("", ""), realAdUnitId, 3, detail);
                    });
                }
            }
        } else {
            listener.onShowFailed(this, StringDecryptor.decrypt("", "") );
        }
    }

    /**
     * 初始化激励视频适配器(双ID模式)
     * @param context 传递给底层方法的安卓上下文
     * @param adapterInfo 由配置创建的激励视频适配器配置信息
     * @param adEventCallback 需要自己根据回调创建的广告事件实现
     */
    public MA2MaxAdapterRewardVideoDoublePingPong(@NonNull final Activity context,
                                                  @NonNull final MA2AdapterInfo adapterInfo,
                                                  @NonNull final AdCallback adEventCallback) {
        super(context, adapterInfo, adEventCallback);
        activityRef = new WeakReference<>(context);
    }

    /**
     * 加载激励视频广告(双ID模式)
     */
    @Override
    public final void loadAd() {
        showRequested = false;
        rewardedAdListener.adapterRef =  new WeakReference<>(this);
        primaryAdUnitId = adapterInfo.id;
        secondaryAdUnitId = adapterInfo.id1;
        if ((2 == primaryState || 2 == secondaryState) && isReady()) {
            showRequested = true;
            final double primaryRevenue = primaryLoadedAd != null ? primaryLoadedAd.getRevenue() : 0;
            final double secondaryRevenue = secondaryLoadedAd != null ? secondaryLoadedAd.getRevenue() : 0;
            if (primaryRevenue >= secondaryRevenue) {
                maxAd = primaryLoadedAd;
            } else {
                maxAd = secondaryLoadedAd;
            }
            listener.onLoaded(this);
            return;
        }
        if (1 == primaryState || 1 == secondaryState) {
            maxAd = null;
            maxError = null;
            return;
        }
        if (6 == a_2.getManT()) {
            // 管理类型为6时需要额外设置AppLovin SDK参数
            if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
                JSONObject errports = new JSONObject();
                try {
                    errports.put(StringDecryptor.decrypt("", ""), -9999);
                    errports.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignored) {}
                listener.onLoadFailed(this, errports.toString());
                return;
            }
            final AppLovinSdk applovinSDK = a_2.getInstance().getApplovinSDKInstance();
            if (applovinSDK != null) {
                final AppLovinSdkSettings appLovinSdkSettings = applovinSDK.getSettings();
                final String applovinUnitsExtra = adapterInfo.id + StringDecryptor.decrypt("", "") + adapterInfo.id1;
                appLovinSdkSettings.setExtraParameter(StringDecryptor.decrypt("", ""), applovinUnitsExtra);
            }
            if (primaryRewardedAd == null || !adapterInfo.id.contentEquals(primaryRewardedAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (1 != primaryState) {
                    if (primaryRewardedAd != null) {
                        primaryRewardedAd.setListener(null);
                        primaryRewardedAd.setRevenueListener(null);
                        primaryRewardedAd.destroy();
                    }
                    primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                    primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }
            if (secondaryRewardedAd == null || !adapterInfo.id1.contentEquals(secondaryRewardedAd.getAdUnitId()) || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (1 != secondaryState) {
                    if (secondaryRewardedAd != null) {
                        secondaryRewardedAd.setListener(null);
                        secondaryRewardedAd.setRevenueListener(null);
                        secondaryRewardedAd.destroy();
                    }
                    secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
                    secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                    secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                }
            }
            // 如果有ceil配置则同时设置到两个广告位
            if (adapterInfo.ceil != null) {
                primaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                secondaryRewardedAd.setExtraParameter(StringDecryptor.decrypt("", ""), adapterInfo.ceil);
                if (MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.execute(this::reportAdHealth);
                }
            }
        } else {
            if (adapterInfo.id == null || adapterInfo.id.isEmpty() || adapterInfo.id1 == null || adapterInfo.id1.isEmpty()) {
                JSONObject errports = new JSONObject();
                try {
                    errports.put(StringDecryptor.decrypt("", ""), -9999);
                    errports.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                } catch (Exception ignored) {}
                listener.onLoadFailed(this, errports.toString());
                return;
            }
            if (primaryRewardedAd == null) {
                primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
            } else if (!adapterInfo.id.contentEquals(primaryRewardedAd.getAdUnitId()) || !adapterInfo.id1.contentEquals(secondaryRewardedAd.getAdUnitId())
                    || (adapterInfo.ickw != null && adapterInfo.ickw > 0)) {
                if (primaryRewardedAd != null) {
                    primaryRewardedAd.setListener(null);
                    primaryRewardedAd.setRevenueListener(null);
                    primaryRewardedAd.destroy();
                }
                primaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id, activityRef.get());
                if (secondaryRewardedAd != null) {
                    secondaryRewardedAd.setListener(null);
                    secondaryRewardedAd.setRevenueListener(null);
                    secondaryRewardedAd.destroy();
                }
                secondaryRewardedAd = MaxRewardedAd.getInstance(adapterInfo.id1, activityRef.get());
            }
        }
        maxAd = null;
        maxError = null;
        if (keyword != null) {
            primaryRewardedAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
            secondaryRewardedAd.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyword);
        }
        keyword = null;
        if (0 == primaryState) {
            if (primaryTimer != null) {
                primaryTimer.cancel();
                primaryTimer = null;
                retryIndex = 0;
            }
            if (secondaryTimer != null) {
                secondaryTimer.cancel();
                secondaryTimer = null;
                retryIndex = 0;
            }
            secondaryState = 0;
            primaryState = 1;
            primaryRewardedAd.setListener(rewardedAdListener);
            primaryRewardedAd.setRevenueListener(rewardedAdListener);
            primaryRewardedAd.loadAd();
        } else {
            if (primaryTimer != null) {
                primaryTimer.cancel();
                primaryTimer = null;
                retryIndex = 0;
            }
            if (secondaryTimer != null) {
                secondaryTimer.cancel();
                secondaryTimer = null;
                retryIndex = 0;
            }
            if (0 == secondaryState) {
                // 主广告位不空闲时, 若后台广告位空闲则启动后台广告加载流程
                if (4 != primaryState) {
                    primaryState = 0;
                }
                secondaryState = 1;
                secondaryRewardedAd.setListener(rewardedAdListener);
                secondaryRewardedAd.setRevenueListener(rewardedAdListener);
                secondaryRewardedAd.loadAd();
            } else {
                // 两个广告位都不空闲时, 重置后台广告位状态并启动主广告加载流程
                secondaryState = 0;
                primaryState = 1;
                primaryRewardedAd.setListener(rewardedAdListener);
                primaryRewardedAd.setRevenueListener(rewardedAdListener);
                primaryRewardedAd.loadAd();
            }
        }
    }

    public static CountDownTimer primaryTimer;
    public static CountDownTimer secondaryTimer;

    public static CountDownTimer getPrimaryTimer() {return primaryTimer;}
    public static void setPrimaryTimer(PrimaryRetryTimer timer) {primaryTimer = timer;}
    public static CountDownTimer getSecondaryTimer() {return secondaryTimer;}
    public static void setSecondaryTimer(SecondaryRetryTimer timer) {secondaryTimer = timer;}
    public static RewardedAdListener getRewardedAdListener() {return rewardedAdListener;}

    public static AdCallback getLoadedCallback(MA2MaxAdapterRewardVideoDoublePingPong adapter) {return adapter.listener;}
    public static AdCallback getAdapterCallback(MA2MaxAdapterRewardVideoDoublePingPong adapter) {return adapter.listener;}
    public static AdCallback getLoadFailedCallback(MA2MaxAdapterRewardVideoDoublePingPong adapter) {return adapter.listener;}
    public static AdCallback getDisplayFailedCallback(MA2MaxAdapterRewardVideoDoublePingPong adapter) {return adapter.listener;}

    public static void cancelPrimaryTimer(boolean cleanIndex) {
        if (primaryTimer != null) {
            primaryTimer.cancel();
            primaryTimer = null;
            if (cleanIndex) {
                retryIndex = 0;
            }
        }
    }

    public static void cancelSecondaryTimer(boolean cleanIndex) {
        if (secondaryTimer != null) {
            secondaryTimer.cancel();
            secondaryTimer = null;
            if (cleanIndex) {
                retryIndex = 0;
            }
        }
    }

    // 获取重试延迟列表
    public static List<Integer> getRetryDelays() {return retryDelays;}

    @Override
    public final void initAdapter(@NonNull final InitCallback initCallback) {
        initCallback.onResult(true);
    }

    private void reportAdHealth() {
        a_2.aHlMxCl(adapterUUID, 3, adapterInfo.id, adapterInfo.ceil);
    }

}
