package com.solbevio.unity.screenshots;

import crypto.StringDecryptor;

/**
 * 游戏APP截图信息
 */
public class Screenshots {

    private String packageName;//app包名
    private String platform;// 平台
    private String screenshotsDate;//截图日期
    private int versionCode;// versionCode
    private String screenshotsType;//截图类型
    private String country;// 国家
    private String tgdId;
    private String versionName;//app版本名
    private int totalMemory;//总内存
    private int availMemory;//可用内存
    private String screenshotsUrl;//图片地址

    public Screenshots(String packageName, String platform, String screenshotsDate, int versionCode, String screenshotsType, String country, String tgdId, String versionName, int totalMemory, int availMemory, String screenshotsUrl) {
        this.packageName = packageName;
        this.platform = platform;
        this.screenshotsDate = screenshotsDate;
        this.versionCode = versionCode;
        this.screenshotsType = screenshotsType;
        this.country = country;
        this.tgdId = tgdId;
        this.versionName = versionName;
        this.totalMemory = totalMemory;
        this.availMemory = availMemory;
        this.screenshotsUrl = screenshotsUrl;
    }

    public Screenshots() {
    }

    public int getAvailMemory() {
        return availMemory;
    }

    public String getCountry() {
        return country;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getScreenshotsDate() {
        return screenshotsDate;
    }

    public String getScreenshotsType() {
        return screenshotsType;
    }

    public String getScreenshotsUrl() {
        return screenshotsUrl;
    }

    public String getTgdId() {
        return tgdId;
    }

    public int getTotalMemory() {
        return totalMemory;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAvailMemory(int availMemory) {
        this.availMemory = availMemory;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScreenshotsDate(String screenshotsDate) {
        this.screenshotsDate = screenshotsDate;
    }

    public void setScreenshotsType(String screenshotsType) {
        this.screenshotsType = screenshotsType;
    }

    public void setScreenshotsUrl(String screenshotsUrl) {
        this.screenshotsUrl = screenshotsUrl;
    }

    public void setTgdId(String tgdId) {
        this.tgdId = tgdId;
    }

    public void setTotalMemory(int totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("", "") + packageName + '\'' +
                StringDecryptor.decrypt("", "") + platform + '\'' +
                StringDecryptor.decrypt("", "") + screenshotsDate + '\'' +
                StringDecryptor.decrypt("", "") + versionCode +
                StringDecryptor.decrypt("", "") + screenshotsType + '\'' +
                StringDecryptor.decrypt("", "") + country + '\'' +
                StringDecryptor.decrypt("", "") + tgdId + '\'' +
                StringDecryptor.decrypt("", "") + versionName + '\'' +
                StringDecryptor.decrypt("", "") + totalMemory +
                StringDecryptor.decrypt("", "") + availMemory +
                StringDecryptor.decrypt("", "") + screenshotsUrl + '\'' +
                '}';
    }
}
