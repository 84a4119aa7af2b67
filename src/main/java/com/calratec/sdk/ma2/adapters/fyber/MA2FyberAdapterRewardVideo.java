package com.calratec.sdk.ma2.adapters.fyber;

import strings.StringDecoder;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.AdCallback;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.InitCallback;
import com.calratec.sdk.utils.LogUtil;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import listeners.InitListener;

import org.json.JSONObject;

public final class MA2FyberAdapterRewardVideo extends MA2BaseAdapter {
    public static final int ZERO_VALUE = 0;
    @Nullable
    public InneractiveFullscreenUnitController unitController;
    @Nullable
    public InneractiveAdSpot adSpot;

    @Nullable
    public String creativeId = null;   //创意 id

    public MA2FyberAdapterRewardVideo(@NonNull Activity activity,
                                      @NonNull MA2AdapterInfo adapterInfo,
                                      @NonNull AdCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    @Nullable
    public String getCreativeID() {
        return creativeId;
    }

    @Override
    public final void initAdapter(@NonNull InitCallback callback) {
        if (adapterInfo.info != null) {
            try {
                String appId = (String) adapterInfo.info.get(StringDecoder.decode("", ""));
                if (appId == null || appId.isEmpty()) {
                    callback.onResult(false);
                } else {
                    InneractiveAdManager.initialize(activityRef.get(),
                            appId,
                            new InitListener(this, callback));
                }
            } catch (Exception e) {
                LogUtil.logError(StringDecoder.decode("", ""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public final void loadAd() {
        if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
            final JSONObject errInfo = new JSONObject();
            try {
                errInfo.put(StringDecoder.decode("", ""), -9999);
                errInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, errInfo.toString());
            return;
        }

        final InneractiveFullscreenVideoContentController videoController = new InneractiveFullscreenVideoContentController();
        //构建完全屏幕广告单元控制器
        unitController = new InneractiveFullscreenUnitController();

        //设置内容控制器：“视频播放控制器”用于播放视频
        unitController.addContentController(videoController);

        //设置事件回调
        unitController.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData) {
                if (impressionData != null) {
                    creativeId = impressionData.getCreativeId();
                }
                listener.onAdShown(MA2FyberAdapterRewardVideo.this);
                listener.onRevenuePaid(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                listener.onAdClicked(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                listener.onAdClosed(MA2FyberAdapterRewardVideo.this);
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                String message = StringDecoder.decode("", "");
                if (adDisplayError != null) {
                    message = adDisplayError.getMessage();
                }
                final JSONObject errInfo = new JSONObject();
                try {
                    errInfo.put(StringDecoder.decode("", ""), message);
                } catch (Exception ignored) {
                }
                listener.onShowFailed(MA2FyberAdapterRewardVideo.this, errInfo.toString());
            }
        });

        //设置奖励回调
        unitController.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                listener.onRewarded();
            }
        });

        adSpot = InneractiveAdSpotManager.get().createSpot();
        adSpot.addUnitController(unitController);//将控制器添加到广告 Spot
        //监听广告请求结果
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode errCode) {
                final JSONObject errInfo = new JSONObject();
                try {
                    errInfo.put(StringDecoder.decode("", ""), errCode.ordinal());
                } catch (Exception ignored) {
                }
                listener.onLoadFailed(MA2FyberAdapterRewardVideo.this, errInfo.toString());
            }

            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                if (adSpot != null && adSpot.isReady()) {// 再次检查广告有效性
                    listener.onLoaded(MA2FyberAdapterRewardVideo.this);
                } else {
                    final JSONObject errInfo = new JSONObject();
                    try {
                        errInfo.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } catch (Exception ignored) {
                    }
                    listener.onLoadFailed(MA2FyberAdapterRewardVideo.this, errInfo.toString());
                }
            }
        });

        InneractiveAdRequest adRequest = new InneractiveAdRequest(adapterInfo.id);
        adSpot.requestAd(adRequest);
    }

    @Override
    public boolean isReady() {
        if (adSpot != null) {
            return adSpot.isReady();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unitController != null) {
            unitController.destroy();
            unitController = null;
        }

        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
    }

    @Override
    public void show() {
        if (adSpot != null && activityRef.get() != null) {
            // 验证广告是否已加载
            if (adSpot.isReady()) {
                ((InneractiveFullscreenUnitController) adSpot.getSelectedUnitController()).show(activityRef.get());
            } else {
                listener.onShowFailed(this, StringDecoder.decode("", ""));
            }
        } else {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
        }
    }

}
