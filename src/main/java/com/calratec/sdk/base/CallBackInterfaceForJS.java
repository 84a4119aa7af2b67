package com.calratec.sdk.base;

public interface CallBackInterfaceForJS {
  /**
   * 获取商品价格的回调
   * callback Get Product Price
   *
   * @param currencyCode 返回的地区货币标识
   * @param price        商品价格
   */
  void onGetPrice(String currencyCode, String price);

  /**
   * 观看视频完整后
   * callback rewarded video finished
   */
  void onFinishRewardVideo(String isSuccess, String originalJson);

  void onNotFinishRewardVideo(String isSuccess, String originalJson);

  void onClickBanner(String originalJson);

  void onShowBanner(String originalJson);

  void onFailedBanner(String originalJson);

  void onShowAd(String originalJson);

  void onHideAd(String originalJson);

  /**
   * 点击广告
   * Click ad
   */
  void onClickAd(String originalJson);

  void onPurchase(String productId, String originalJson);

  void onPurchaseTimeout(String productId, String originalJson);

  void onGetGameCenterScores(String userName, String originalJson);

  void checkIsNeedUpdate(String version, int forceUpdate);

  void getUpdateInfoSuc(String desc, String url);

  void getUpdateInfoFail(String errorMsg);


  void onShowGDPRDialog(String type, String util);
}
