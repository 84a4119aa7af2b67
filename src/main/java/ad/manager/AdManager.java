/*
 * Process-wide singleton that builds interstitial and rewarded ads from a config string, owns
 * their sequence loaders and throttle schedulers, and drives the banner container.
 * initInterstitial and initRewardVideo fill the ad lists and start an AdSequenceLoader over them;
 * loadInterstitial, loadRewardVideo and loadBanner later wrap the same lists, with their id lists,
 * in schedulers. Banner methods retry through TaskScheduler every one or two seconds until the
 * holder or ad list they need exists. onPause and onResume pass pause and resume to each loader
 * and scheduler already created.
 */
package ad.manager;

import transfer.BannerContainer;

import sequence.AdSequenceLoader;

import app.scheduler.DeferredScheduler;
import app.scheduler.ThrottleScheduler;

import ads.admob.reward.AdMobRewardedAd;
import ads.admob.reward.AdapterBase;
import ads.admob.reward.AdapterType7;
import ads.admob.reward.MA2RewardedWrapper;
import ads.admob.reward.MaxRewardedWrapper;
import ads.admob.reward.MaxRewardedWrapper2;

import json.JsonParams;

import loader.LoaderConfig;

import android.app.Activity;

import app.ads.AdMobInterstitial;
import app.ads.AdmobInterstitialAdapter;
import app.ads.AmazonAppLovinInterstitial;
import app.ads.AppLovinInterstitial;
import app.ads.InterstitialAdWrapper;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.ma2.MA2BannerViewKeepOne;
import com.calratec.sdk.utils.LogUtil;
import com.calratec.sdk.utils.StringUtils;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;
import com.facebook.analytics.e_2;
import com.facebook.analytics.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import sql.render.ConfigParser;

import ads.banner.AdUnit;
import ads.banner.BannerAdUnit;

public final class AdManager {
   /**
    * Single shared instance; all fields below live as long as the class.
    */
   public static final AdManager INSTANCE = new AdManager();
   public final ArrayList bannerAds = new ArrayList();
   /**
    * Holds one ad per id from the latest initInterstitial call, because each call clears it first.
    */
   public final ArrayList interstitialAds = new ArrayList();
   public final ArrayList rewardAds = new ArrayList();
   /**
    * These id lists are paired with the ad lists when a scheduler is built; an empty list makes
    * the matching load method return at once.
    */
   public final ArrayList bannerIds = new ArrayList();
   public final ArrayList interstitialIds = new ArrayList();
   public final ArrayList rewardIds = new ArrayList();
   public BannerContainer bannerHolder;
   public AdSequenceLoader interstitialLoader;
   public AdSequenceLoader rewardLoader;
   /**
    * Null means no choice yet, so showBanner, hideBanner and onResume do nothing with the banner
    * until it is set; destroy forces FALSE.
    */
   public Boolean bannerVisible = null;
   public boolean destroyed = false;
   public short pendingBannerPosition = -1;
   /**
    * -1 means unset; otherwise loadBanner copies the value unchanged into the banner scheduler's
    * delayMillis.
    */
   public short bannerGravityCache = -1;
   public short bannerPosition = -1;
   /**
    * -1 means unset; otherwise it is seconds between interstitial loads, e.g. 15 becomes
    * intervalMs 15000. The short range keeps the product within int.
    */
   public short interstitialDelaySeconds = -1;
   public DeferredScheduler bannerLoader;
   public ThrottleScheduler interstitialGroup;
   public ThrottleScheduler rewardGroup;

   /**
    * Maps a media type to a rewarded adapter for a slot id. Types 2, 3, 5, 6 and 7 use each
    * class's getOrCreate, 8 does its get-or-put inline, and 4 or any other value returns null,
    * which initRewardVideo logs and skips. Only type 8 uses extras.
    */
   public static final AdapterBase createRewardAd(int mediaType, String id, Activity act, JsonParams extras) {
      AdapterBase adapter;
      switch (mediaType) {
         case 2:
            adapter = (AdapterBase)AdMobRewardedAd.getOrCreate(id, act);
            break;
         case 3:
            adapter = (AdapterBase)MaxRewardedWrapper.getOrCreate(id, act);
            break;
         case 4:
         default:
            adapter = null;
            break;
         case 5:
         case 6:
            adapter = (AdapterBase)MA2RewardedWrapper.getOrCreate(id, act);
            break;
         case 7:
            adapter = (AdapterBase)AdapterType7.getOrCreate(id, act);
            break;
         case 8:
            // reading the static field makes sure the class is initialised
            int wrapperMediaType = MaxRewardedWrapper2.ZERO;
            // Lookup and insert share AdapterBase.cacheLock, so callers with the same id get one
            // instance; a later call with that id returns it and ignores act and extras.
            synchronized (AdapterBase.cacheLock) {
               HashMap instances = AdapterBase.adCache;
               adapter = (AdapterBase)instances.get(id);
               if (adapter == null) {
                  adapter = new MaxRewardedWrapper2(id, act, extras);
                  instances.put(id, adapter);
               }
            }
      }

      return adapter;
   }

   /**
    * Stops the banner and pauses each loader and scheduler that exists; fields still null are
    * skipped, so calling this before any init touches nothing.
    */
   public final void onPause() {
      if (this.bannerHolder != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               h_2.neLgOtPt("", "onPause hide banner");
            }
         }, 0L);
         BannerContainer holder = this.bannerHolder;
         holder.stop();
      }

      if (this.interstitialLoader != null) {
         AdSequenceLoader loader = this.interstitialLoader;
         // The interstitial loader is paused by setting its flag under the loader's own lock, not
         // through pause().
         synchronized(loader.lock) {
            loader.paused = true;
         }
      }

      if (this.rewardLoader != null) {
         AdSequenceLoader loader = this.rewardLoader;
         loader.pause();
      }

      if (this.bannerLoader != null) {
         DeferredScheduler scheduler = this.bannerLoader;
         scheduler.pause();
      }

      if (this.interstitialGroup != null) {
         ThrottleScheduler group = this.interstitialGroup;
         group.pause();
      }

      if (this.rewardGroup != null) {
         ThrottleScheduler group = this.rewardGroup;
         group.pause();
      }

   }

   /**
    * Asks every interstitial and rewarded ad to reload, then resumes whatever onPause paused.
    */
   public final void onResume() {
      Iterator iterator = this.interstitialAds.iterator();

      while(iterator.hasNext()) {
         BaseAd ad = (BaseAd)iterator.next();
         ad.requestLoad();
      }

      Iterator rewardIterator = this.rewardAds.iterator();

      while(rewardIterator.hasNext()) {
         BaseAd ad2 = (BaseAd)rewardIterator.next();
         ad2.requestLoad();
      }

      Boolean visible = this.bannerVisible;
      // Null and FALSE both skip the restart, so a banner hidden before the pause stays hidden.
      if (visible != null && visible && this.bannerHolder != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               h_2.neLgOtPt("", "onResume show banner");
            }
         }, 0L);
         BannerContainer holder = this.bannerHolder;
         holder.start();
      }

      if (this.interstitialLoader != null) {
         AdSequenceLoader loader = this.interstitialLoader;
         loader.resume();
      }

      if (this.rewardLoader != null) {
         AdSequenceLoader loader = this.rewardLoader;
         loader.resume();
      }

      if (this.bannerLoader != null) {
         DeferredScheduler scheduler = this.bannerLoader;
         scheduler.unpause();
      }

      if (this.interstitialGroup != null) {
         ThrottleScheduler group = this.interstitialGroup;
         group.unpause();
      }

      if (this.rewardGroup != null) {
         ThrottleScheduler group = this.rewardGroup;
         group.unpause();
      }

   }

   /**
    * Tears down banner state only; interstitial and reward lists, loaders and schedulers are left
    * as they are.
    */
   public final void destroy() {
      this.destroyed = true;
      this.bannerVisible = Boolean.valueOf(false);
      if (this.bannerHolder != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               h_2.neLgOtPt("", "remove banner");
            }
         }, 0L);
         BannerContainer holder = this.bannerHolder;
         // bannerAds is cleared only when a holder existed, while bannerIds is emptied in either
         // case, which makes later loadBanner calls return at once.
         holder.cancelAll();
         this.bannerHolder = null;
         this.bannerAds.clear();
      }

      this.bannerLoader = null;
      this.bannerIds.clear();
   }

   /**
    * Acts only when bannerVisible is FALSE. If the holder is not attached yet, it retries every
    * 1000 ms until the holder appears or destroyed is set.
    */
   public final void hideBanner() {
      Boolean visible = this.bannerVisible;
      if (visible != null && !visible) {
         if (this.bannerHolder != null) {
            TaskScheduler.INSTANCE.schedule(new Runnable() {
               public void run() {
                  h_2.neLgOtPt("", "hide banner");
               }
            }, 0L);
            this.bannerHolder.stop();
         } else if (!this.destroyed) {
            TaskScheduler.INSTANCE.schedule(new Runnable() {
               public void run() {
                  AdManager.this.hideBanner();
               }
            }, 1000L);
         }
      }
   }

   /**
    * Stores the gravity and pushes it to the banner manager of each BannerAdUnit whose view
    * exists; other unit types and null views are skipped.
    */
   public final void applyBannerPosition(int gvity, int offset) {
      short position = this.bannerPosition = (short)gvity;
      Iterator iterator = this.bannerAds.iterator();

      while(iterator.hasNext()) {
         AdUnit unit = (AdUnit)iterator.next();
         if (unit instanceof BannerAdUnit) {
            MA2BannerViewKeepOne view = (MA2BannerViewKeepOne)((BannerAdUnit)unit).view;
            if (view != null) {
               view.bannerManager.bannerPosition = position;
            }
         }
      }

   }

   /**
    * Gives each holder task location as its ad unit id and shows it. Without a holder it retries
    * every 1000 ms, and each retry checks destroyed first.
    */
   public final void showBannerAds(String location) {
      if (this.destroyed) {
         return;
      }

      BannerContainer holder = this.bannerHolder;
      if (holder != null) {
         Iterator iterator = holder.tasks.iterator();

         while(iterator.hasNext()) {
            AdUnit unit = (AdUnit)iterator.next();
            unit.setAdUnitId(location);
            unit.show();
         }
      } else {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               AdManager.this.showBannerAds(location);
            }
         }, 1000L);
      }

   }

   // 初始化插页广告
   public final void initInterstitial(String params, Activity activity, a_2.n.a callBack) {
      // Rebuilds the interstitial list and starts a new loader. Keys read: id (comma-separated
      // slot ids), mdt (adapter type), optional aps (used only by type 8) and ldt. Any exception
      // is logged, and ads added before it stay in the list.
      try {
         // Cleared before the empty-param check, so empty params leave no interstitial ads while
         // interstitialLoader keeps its old value.
         if (!interstitialAds.isEmpty()) {
            interstitialAds.clear();
         }

         if (StringUtils.isEmpty(params)) {
            LogUtil.logError("initInterstitial faild, null or empty param");
            return;
         }
         JsonParams adInfo = ConfigParser.parse(params);
         e_2.logEmbraceBreadcrumb("initInterstitial");
         String rawIds = adInfo.getString("id"); // 获取 id
         // split drops trailing empties, so "a,b," gives two ids, while "a,,b" gives an empty
         // middle id that is logged and skipped below.
         String[] ids = rawIds.split(",");
         // The joined-id report ("a,b" sent as "a#b" under K1) has its own try, so a failure there
         // does not stop ad construction.
         try {
            String joined = String.join("#", ids);
            JsonParams data = new JsonParams();
            data.values.put("K1", joined);
            MJSDK.YAME("I1", data.toJson());
         } catch (Exception e) {
            e.printStackTrace();
         }
         for (String id : ids) {
            if (!StringUtils.isEmpty(id)) {
               JsonParams apsObj;
               apsObj = adInfo.containsKey("aps") ? adInfo.getParams("aps") : null;
               Object adUnit = null;
               // mdt 2, 3, 5 or 6, 7 and 8 each pick an interstitial class; any other value leaves
               // adUnit null and only a warning is logged.
               switch (adInfo.getInt("mdt")) {
                  case 2:
                     adUnit = new AdMobInterstitial(id, activity);
                     break;
                  case 3:
                     adUnit = new AppLovinInterstitial(id, activity);
                     break;
                  case 5:
                  case 6:
                     adUnit = new InterstitialAdWrapper(id, activity);
                     break;
                  case 7:
                     adUnit = new AdmobInterstitialAdapter(id, activity);
                     break;
                  case 8:
                     adUnit = new AmazonAppLovinInterstitial(id, activity, apsObj);
                     break;
               }
               // Each ad receives the whole parsed config; BaseAd's default configure does
               // nothing.
               if (adUnit != null) {
                  ((BaseAd) adUnit).configure(adInfo);
                  interstitialAds.add(adUnit);
               } else {
                  LogUtil.logWarn("interstitial construct faild " + id);
               }
            } else {
               LogUtil.logWarn("initInterstitial have empty id:" + adInfo.getString("id"));
            }
         }

         // ldt=0 时创建加载器，放入所有广告
         AdSequenceLoader loader = null;
         // Any ldt other than 0 stores null in interstitialLoader, replacing a previous loader.
         int loaderType = adInfo.getInt("ldt");
         if (loaderType == 0) {
            loader = new AdSequenceLoader(2, interstitialAds);
         }
         this.interstitialLoader = loader;
         if (loader != null) {
            if (-1 != this.interstitialDelaySeconds) {
               loader.intervalMs = this.interstitialDelaySeconds * 1000;
            }

            // 加载广告
            loader.start(callBack);
         } else {
            // 空loader，异常情况
            LogUtil.logError("interstitial loader null");
         }
      } catch (Exception e) {
         e.printStackTrace();
         LogUtil.logError("initInterstitial exception " + e.getMessage());
      }

   }

   /**
    * Follows initInterstitial, except that adapters come from createRewardAd and the id report
    * goes under V1.
    */
   public final void initRewardVideo(String params, Activity activity, a_2.q.a callBack) {
      try {
         if (!rewardAds.isEmpty()) {
            rewardAds.clear();
         }

         if (StringUtils.isEmpty(params)) {
            LogUtil.logError("initRewardVideo faild, null or empty param");
            return;
         }
         JsonParams adInfo = ConfigParser.parse(params);
         e_2.logEmbraceBreadcrumb("initRewardVideo");
         String rawIds = adInfo.getString("id");
         String[] ids = rawIds.split(",");
         // Only JSONException is caught here; any other failure jumps to the outer catch before
         // any ad is built.
         try {
            String joined = String.join("#", ids);
            JSONObject value = new JSONObject();
            value.put("K1",joined);
            MJSDK.YAME("V1",value.toString());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         // 按 id 创建广告
         for (String id : ids) {
            if (!StringUtils.isEmpty(id)) {
               JsonParams apsObj;
               if (adInfo.containsKey("aps")) {
                  apsObj = adInfo.getParams("aps");
               } else {
                  apsObj = null;
               }
               AdapterBase adUnit;
               adUnit = createRewardAd(adInfo.getInt("mdt"),id,activity,apsObj);
               if (adUnit != null) {
                  adUnit.configure(adInfo);
                  rewardAds.add(adUnit);
               } else {
                  LogUtil.logWarn("rewardvideo construct faild " + id);
               }
            } else {
               LogUtil.logWarn("initRewardVideo have empty id:" + adInfo.getString("id"));
            }
         }
         AdSequenceLoader loader = null;
         int loaderType = adInfo.getInt("ldt");
         if (loaderType == 0) {
            loader = new AdSequenceLoader(3, rewardAds);
         }
         this.rewardLoader = loader;
         if (loader != null) {
            // Rewarded loads ignore interstitialDelaySeconds; this 0 is also what
            // reportRewardStatus passes to hasReadyAd.
            loader.intervalMs = 0;

            loader.start(callBack);
         } else {
            LogUtil.logError("rewardvideo loader null");
         }
      } catch (Exception e) {
         e.printStackTrace();
         LogUtil.logError("initRewardVideo exception " + e.getMessage());
      }

   }

   /**
    * Starts the holder only when bannerVisible is TRUE, retrying every 1000 ms while it is
    * missing. After destroy sets FALSE, the next retry returns without rescheduling.
    */
   public final void showBanner() {
      if (this.bannerVisible != null) {
         if (this.bannerVisible) {
            if (this.bannerHolder != null) {
               TaskScheduler.INSTANCE.schedule(new Runnable() {
                  public void run() {
                     h_2.neLgOtPt("", "show banner");
                  }
               }, 0L);
               BannerContainer holder = this.bannerHolder;
               holder.start();
            } else {
               TaskScheduler.INSTANCE.schedule(new Runnable() {
                  public void run() {
                     AdManager.this.showBanner();
                  }
               }, 1000L);
            }
         }
      }

   }

   /**
    * Hands applyBannerPosition to TaskScheduler with zero delay rather than calling it directly.
    */
   public final void setBannerPosition(final int gvity, final int offset) {
      TaskScheduler.INSTANCE.schedule(new Runnable() {
         public void run() {
            AdManager.this.applyBannerPosition(gvity, offset);
         }
      }, 0L);
   }

   /**
    * Waits in 2000 ms retries until bannerAds has units, then builds a DeferredScheduler over both
    * lists, stores its id in the holder and starts it. Each call past the checks replaces
    * bannerLoader.
    */
   public final void loadBanner() {
      if (this.bannerIds.isEmpty()) {
         return;
      }

      if (this.bannerAds.isEmpty()) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               AdManager.this.loadBanner();
            }
         }, 2000L);
      } else {
         DeferredScheduler loader = new DeferredScheduler(this.bannerAds, this.bannerIds);
         this.bannerLoader = loader;
         LoaderConfig holder = this.bannerHolder;
         if (holder != null) {
            holder.schedulerId = loader.id;
         }

         if (-1 != this.bannerGravityCache) {
            loader.delayMillis = this.bannerGravityCache;
         }

         loader.launchStartAsync();
      }

   }

   /**
    * Runs only with ad health on. It reports category 1 with whether any holder task is ready
    * (false without a holder), then shows banners for location. With health off nothing is shown.
    */
   public final void reportBannerHealth(String location) {
      if (!MJSDK.getIsUseAdHealth()) {
         return;
      }

      boolean hasCachedAd = false;
      BannerContainer holder = this.bannerHolder;
      if (holder != null) {
         Iterator iterator = holder.tasks.iterator();

         while(iterator.hasNext()) {
            AdUnit unit = (AdUnit)iterator.next();
            if (unit.isReady()) {
               hasCachedAd = true;
               break;
            }
         }
      }

      // hasCachedAd is reassigned, so it is copied to a final local the Runnable can capture.
      final boolean cached = hasCachedAd;
      TaskScheduler.INSTANCE.schedule(new Runnable() {
         public void run() {
            a_2.aHlPtRh(1, location, cached);
            AdManager.this.showBannerAds(location);
         }
      }, 0L);
   }

   /**
    * Interstitial counterpart of loadBanner using a ThrottleScheduler; the loader from
    * initInterstitial, if any, gets the group's id.
    */
   public final void loadInterstitial() {
      if (interstitialIds.isEmpty()) {
         return;
      }

      if (interstitialAds.isEmpty()) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               AdManager.this.loadInterstitial();
            }
         }, 2000L);
      } else {
         ThrottleScheduler group = new ThrottleScheduler(interstitialAds, interstitialIds);
         interstitialGroup = group;
         LoaderConfig config = interstitialLoader;
         if (config != null) {
            config.schedulerId = group.id;
         }

         group.launchStartAsync();
      }

   }

   /**
    * With ad health on, asks the interstitial loader whether an ad is ready (argument 0) and sends
    * category 2 to a_2.aHlPtRh; with no loader it sends false.
    */
   public final void reportInterstitialStatus(String position) {
      if (MJSDK.getIsUseAdHealth()) {
         boolean status = false;
         AdSequenceLoader loader = interstitialLoader;
         if (loader != null) {
            status = loader.hasReadyAd(0);
         }

         final boolean ready = status;
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               a_2.aHlPtRh(2, position, ready);
            }
         }, 0L);
      }

   }

   /**
    * Same readiness check, sent with the result string through a_2.aHlPtTr.
    */
   public final void reportInterstitialDisplay(String result) {
      if (MJSDK.getIsUseAdHealth()) {
         boolean status = false;
         AdSequenceLoader loader = interstitialLoader;
         if (loader != null) {
            status = loader.hasReadyAd(0);
         }

         final boolean ready = status;
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               a_2.aHlPtTr(2, result, ready);
            }
         }, 0L);
      }

   }

   /**
    * Rewarded counterpart of loadInterstitial, stored in rewardGroup.
    */
   public final void loadRewardVideo() {
      if (rewardIds.isEmpty()) {
         return;
      }

      if (rewardAds.isEmpty()) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               AdManager.this.loadRewardVideo();
            }
         }, 2000L);
      } else {
         ThrottleScheduler group = new ThrottleScheduler(rewardAds, rewardIds);
         rewardGroup = group;

         LoaderConfig config = rewardLoader;
         if (config != null) {
            config.schedulerId = group.id;
         }

         group.launchStartAsync();
      }

   }

   /**
    * Category 3 readiness report; hasReadyAd gets the reward loader's intervalMs.
    */
   public final void reportRewardStatus(String position) {
      if (MJSDK.getIsUseAdHealth()) {
         boolean status = false;
         AdSequenceLoader loader = rewardLoader;
         if (loader != null) {
            status = loader.hasReadyAd(loader.intervalMs);
         }

         final boolean ready = status;
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               a_2.aHlPtRh(3, position, ready);
            }
         }, 0L);
      }

   }

   public final void reportRewardDisplay(String result) {
      if (MJSDK.getIsUseAdHealth()) {
         boolean status = false;
         AdSequenceLoader loader = rewardLoader;
         if (loader != null) {
            status = loader.hasReadyAd(loader.intervalMs);
         }

         final boolean ready = status;
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               a_2.aHlPtTr(3, result, ready);
            }
         }, 0L);
      }

   }
}
