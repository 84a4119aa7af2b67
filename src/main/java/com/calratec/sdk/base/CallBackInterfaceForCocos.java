package com.calratec.sdk.base;

public class CallBackInterfaceForCocos {
    /**
     * 获取商品价格的回调
     * callback Get Product Price
     * @param currencyCode 返回的地区货币标识
     * @param price 商品价格
     * @param isSuccess 是否获取价格成功
     */
    public static native void nativeGetProductPrice(String productID, String price, String currencyCode, boolean isSuccess);
    
    public static native void nativeShowAd();
    
    public static native void nativeClickBanner();
    
    public static native void nativeShowBanner();
    
    public static native void nativeFailedBanner();
    
    public static native void nativeHideAd();
    
    /**
     * 点击广告
     * Click ad
     */
    public static native void nativeClickAd();
    
    /**
     * 请求广告成功
     * Request ad success
     */
    public static native void nativeFetchSuccessdAd();
    
    /**
     * 请求广告失败
     * Request ad failed
     */
    public static native void nativeFetchFailedAd();
    
    /**
     * 观看视频完整后
     * callback rewarded video finished
     */
    public static native void nativeFinishReward(String rewardData);
    
    /**
     * 未观看完整视频
     * callback rewarded video not finished
     */
    public static native void nativeNotFinishReward(String rewardData);
    
    
    public static native void nativeStartAudio();
    
    public static native void nativeFinishAudio();
    
    public static native void nativeTenjinDeeplink(String deeplink);
    
    public static native void nativeLocalVideoClose();
    
    public static native void nativeFacebookLoginSuccess();
    
    public static native void nativeFacebookLoginFailed();
    
    public static native void nativeFacebookInviteSuccess();
    
    public static native void nativeFacebookInviteFailed();
    
    public static native void nativeFacebookShareSuccess();
    
    public static native void nativeFacebookShareFailed();
    
    public static native void nativeFacebookReqPublishPermissionSuccess();
    
    public static native void nativeFacebookReqPublishPermissionFailed();
    
    
    
    public static native void nativeFacebookGetGameFriendsSuccess(String data);
    
    public static native void nativeFacebookGetGameFriendsFailed();
    
    public static native void nativeFacebookGetFriendsImageSuccess(String path);
    
    public static native void nativeFacebookGetFriendsImageFailed();
    
    public static native void nativePurchaseID(String productID, boolean isSuccess, boolean isRestore);
    
    public static native void nativePurchaseTimeoutID(String productID);
    
    public static native void nativeSelectAlbumSuccess(String path);
    
    public static native void nativeUseRedeemCallback(String rewardData);
    
    public static native void nativeJoinActiveCallback(int code, String message);
    
    public static native void nativeGetActiveTimeAndRankCallback(int code, String message);
    
    public static native void nativeActiveUploadScoreCallback(int code, String message);
    
    public static native void nativeActiveRankClaimRewardCallback(int code, String message);
    
    public static native void nativeGetUserinfoValues(int code, String message);
    
    public static native void nativeGetGlobalLeaderBoardValues(int code, String message);
    
    public static native void nativeGetLocalLeaderBoardValues(int code, String message);
    
    public static native void nativeGetFriendsLeaderBoardValues(int code, String message);
    
    public static native void nativGetGameCenterScores(int code, String message);
    
    public static native void nativeGoogleLoginSuccess();
    
    public static native void nativeGoogleLoginFailed();
    
    public static native void nativefirebaseGetGameDataSuccess(String message);
    
    public static native void nativefirebaseGetGameDataFailed(int code);
    
    public static native void nativefirebaseGetMetaDataSuccess(String message);
    
    public static native void nativefirebaseGetMetaDataFailed();
    
    public static native void nativefirebaseIsNeedDownloadFile(int isNeed);
    
    public static native void nativefirebaseDownloadFileSuccess();
    
    public static native void nativefirebaseDownloadFileFailed(int code);
    
    public static native void nativefirebaseInfoboxIsNeedUpdate(int isNeed);
    
    public static native void nativefirebaseInfoboxGetUpdateSuccess(String message);
    
    public static native void nativefirebaseInfoboxGetUpdateFailed();
    
    public static native void nativefirebaseGetScoresSuccess(String message);
    
    public static native void nativefirebaseGetScoresFailed();
    
    public static native void nativeShowGDPRDialog(int type, String message, String link);
    
}
