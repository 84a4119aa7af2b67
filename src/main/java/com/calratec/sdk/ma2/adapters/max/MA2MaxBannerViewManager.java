package com.calratec.sdk.ma2.adapters.max;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import crypto.StringDecryptor;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

public final class MA2MaxBannerViewManager {
    public static MA2MaxBannerViewManager sharedInstance = new MA2MaxBannerViewManager();
    public short bannerCount = 2; //期望维持的bannerView数量
    public short currentIndex = 0; //当前要获取的view的index
    public @Nullable Object keyWord;
    public ArrayList<MaxAdView> maxAdViews = new ArrayList<>();

    public void clearMaxAdView(){
        currentIndex = 0;
        for (MaxAdView view : maxAdViews) {
            view.setListener(null);
        }
        maxAdViews.clear();
    }

    public static MA2MaxBannerViewManager getInstance(){
        return sharedInstance;
    }

    public void addMaxAdView(@NonNull final MaxAdView maxAdView){
        maxAdViews.add(maxAdView);
        if(maxAdViews.size() >= bannerCount){
            if(keyWord != null){
                for (MaxAdView maxAdViewTmp: maxAdViews){
                    maxAdViewTmp.setLocalExtraParameter(StringDecryptor.decrypt("", ""), keyWord);
                }
                keyWord = null;
            }
        }
    }

    public @Nullable MaxAdView getMaxAdView(){
        if(maxAdViews.size() >= bannerCount){
            if(currentIndex >= bannerCount){
                currentIndex = 0;
            }
            MaxAdView maxAdView = maxAdViews.get(currentIndex);
            currentIndex++;
            return maxAdView;
        }else {
            return null;
        }
    }

    public void setBannerCount(short bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setKeyWord(@Nullable final Object keyWord){
        if(null == keyWord){
            return;
        }
        this.keyWord = keyWord;

        for (MaxAdView maxAdViewTmp: maxAdViews){
            maxAdViewTmp.setLocalExtraParameter(StringDecryptor.decrypt("", ""), this.keyWord);
        }
    }
}
