package com.calratec.sdk.base;

public interface CallBackInterfaceForUnity {
  void onNewIntentCallback(String id);

  /** 观看完整视频后
   * @param adinfo AdRewardInfo
   */
  void onFinishRewardListener(String adinfo);

  /** 未观看完整视频后
   * @param adinfo AdRewardInfo
   */
  void onNotFinishRewardListener(String adinfo);


  void onStartAudioListener();

  void onFinishAudioListener();

  void onShowGDPRDialogListener(int type,String title, String message);

  /**
   * 购买回调
   * @param productID		对应接入文档定义的ID
   * @param isSuccess		购买回调"购买成功"与"购买失败"
   * @param isRestore		购买回调"是否是补回调"
   */
  void onPurchaseIDListener(String productID, boolean isSuccess, String id, String purchaseToken, String variantID, boolean isRestore);

  /**
   * 购买回调
   * @param customID		自动转换后的ID
   * @param isSuccess		购买回调"购买成功"与"购买失败"
   * @param isRestore		购买回调"是否是补回调"
   */
  void onPurchaseCustomIDListener(String originalID, boolean isSuccess, String customID, String purchaseToken, boolean isRestore);

  /**
   * 购买回调
   * @param productID		对应接入文档定义的ID
   * @param isSuccess		购买回调"购买成功"与"购买失败"
   * @param isRestore		购买回调"是否是补回调"
   */
  void onPurchaseOrderIDListener(String productID, boolean isSuccess, String id, String purchaseToken, String variantID, String orderid, boolean isRestore);

  /** 获取商品价格的回调
   * @param productID 商品ID
   * @param price 商品价格
   * @param symbol 返回的地区货币标识
   * @param isSuccess 是否获取价格成功
   */
  void onGetProductPriceListener(String productID, String price, String symbol,boolean isSuccess);

  void onPurchaseTimeoutListener(String productID);

  /**
   * 请求广告成功的回调
   * Fetch ad success
   */
  void onFetchSuccessAdListener(String type);

  void onFetchFailedAdListener(String type);

  void onShowAdListener();

  void onHideAdListener();

  /**
   * 点击广告
   * Click ad
   */
  void onClickAdListener();

  // ------------------------------------------ AdFaceBook -------------------------------------------------- //

  void onFacebookLoginSuccessListener();

  void onFacebookLoginFailedListener();

  /**
   * 分享小游戏
   * Share game success
   */
  void onFacebookShareSuccessListener();

  /**
   * 分享小游戏
   * Share game failed
   */
  void onFacebookShareFailedListener();

  /**
   * 邀请好友
   * Invite success
   */
  void onFacebookInviteSuccessListener();

  /**
   * 邀请好友
   * Invite failed
   */
  void onFacebookInviteFailedListener();

  /**
   * 本地视频关闭
   * Local video closed
   */
  void onLocalVideoCloseListener();

  /**
   * 请求出版权限
   * Request publish permission success
   */
  void onFacebookReqPublishPermissionSuccessListener();

  /**
   * 请求出版权限
   * Request publish permission failed
   */
  void onFacebookReqPublishPermissionFailedListener();

  /**
   * 获取游戏好友
   * callback get game friends
   */
  void onFacebookGetGameFriendsSuccessListener(String data);

  /**
   * 获取游戏好友
   * callback get game friends
   */
  void onFacebookGetGameFriendsFailedListener();

  /**
   * 获取游戏好友图像
   * callback get game friends images
   */
  void onFacebookGetFriendsImageSuccessListener(String path);
  /**
   * 获取游戏好友图像
   * callback get game friends images
   */
  void onFacebookGetFriendsImageFailedListener();


  // ------------------------------------------ AdGooglePlay -------------------------------------------------- //

  /**
   * 获取Google用户信息
   * Get current google user success
   */
  void onGetUserinfoVaules(int status, String values);

  void onGetGlobalLeaderBoardValues(int status, String values);

  void onGetLocalLeaderBoardValues(int status, String values);

  void onGetFriendsLeaderBoardValues(int status, String values);

  void onTenjinDeepLinkListener(String url);

  void onSelectAlbumSuccessListener(String url);

  void onUseRedeemCallback(String url);

  void onJoinActiveCallback(int status, String url);

  void onGetActiveTimeAndRankCallback(int status, String url);

  void onActiveUploadScoreCallback(int status, String url);

  void onActiveRankClaimRewardCallback(int status, String url);

  /**
   * 软件更新
   * checkAppUpdate
   */
  void onFirebaseInfoboxIsNeedUpdateListener(int isNeed);
  /**
   * 软件更新
   * checkAppUpdate
   */
  void onFirebaseInfoboxGetUpdateSuccessListener(String path);
  /**
   * 软件更新
   * checkAppUpdate
   */
  void onFirebaseInfoboxGetUpdateFailedListener();

  void onFirebaseGetMetaDataSuccessListener(String meta);
  void onFirebaseGetMetaDataFailedListener();

  void onFirebaseIsNeedDownloadFileListener(int isNeed);

  void onFirebaseDownloadFileSuccessListener();

  void onFirebaseDownloadFileFailedListener(int code);

  void onGetGameCenterScoresListener(int code, String score);

  void onFirebaseGetGameDataSuccessListener(String data);

  void onFirebaseGetGameDataFailedListener(int code);

  void onBannerShowListener();

  void onBannerFailedListener();

  void onBannerClickListener();

  void onFirebaseGetScoresSuccessListener(String data, String play);

  void onFirebaseGetScoresFailedListener(String error);

  void onGoogleLoginSuccessListener();


  void onGoogleLoginFailedListener();
}
