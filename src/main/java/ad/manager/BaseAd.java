/*
 * Adds to each ad the gating used before a load or show. finishLoad asks checkLoadState whether
 * the current state allows a load, then schedules the subclass's loadAd or reports the refusal.
 * tryShow runs showAd only when the ad is loaded and the subclass says its ad is cached. Health
 * reports go out only when MJSDK.getIsUseAdHealth() is true.
 */
package ad.manager;

import json.JsonParams;

import android.app.Activity;
import android.app.Application;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.calratec.sdk.utils.TaskScheduler;
import com.facebook.analytics.a_2;

public abstract class BaseAd extends BaseAdInstance {
   /**
    * Counts consecutive checkLoadState calls made while state is 4; any other state resets it to
    * 0.
    */
   public int waitCount;
   public int cooldownCount;
   public Object adObject;
   public String unitId;

   public abstract void showAd(String position);

   public abstract void requestLoad();

   public abstract void loadAd();

   public double getEcpm() {
      return 0.0D;
   }

   public BaseAd(String slotId, Activity iActivity) {
      super(slotId, iActivity);
      this.waitCount = 0;
      this.cooldownCount = 0;
   }

   /**
    * Position is the top activity name, "_" and the launcher activity when the activity is still
    * alive and its application is a WfApp, else ""; it is sent with tag "nocl".
    */
   public final void reportMissingClick() {
      String position = "";
      Activity activity = (Activity)this.activityRef.get();
      Application application;
      if (activity != null && (application = activity.getApplication()) instanceof WfApp) {
         WfApp app = (WfApp)application;
         String topActivity = app.getTopActivityName();
         position = topActivity + "_" + app.getManifestLauncherActivity();
      }

      a_2.aHlJFTEe("nocl", this.slotId, 0, position);
   }

   public void configure(JsonParams params) {
   }

   /**
    * State becomes 1 before loadAd is scheduled, so a second call meanwhile gets error 111. A
    * refusal reaches the listener through notifyLoadResult on the scheduler.
    */
   public final void finishLoad() {
      AdError2 err = this.checkLoadState();
      if (err == null) {
         this.state = 1;
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               BaseAd.this.loadAd();
            }
         }, 0L);
      } else {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               BaseAd.this.notifyLoadResult(err);
            }
         }, 0L);
      }

   }

   @Override
   public final boolean isReady() {
      return 2 == this.state;
   }

   public abstract boolean isAdCached();

   public final void reportNotReady(String position) {
      a_2.aHlJFTEe("nordy", this.slotId, 0, position);
   }

   /**
    * When ready and cached, state is set to 4 before showAd, so concurrent finishLoad calls get
    * 113. Ready but not cached leads to notifyShowFailed, which resets state to 0. When not ready,
    * the listener is called directly and state is unchanged.
    */
   public final void tryShow(String position) {
      if (this.isReady()) {
         if (this.isAdCached()) {
            this.state = 4;
            this.showAd(position);
         } else {
            if (MJSDK.getIsUseAdHealth()) {
               TaskScheduler.INSTANCE.schedule(new Runnable() {
                  public void run() {
                     BaseAd.this.reportNotReady(position);
                  }
               }, 0L);
            }

            this.notifyShowFailed(new AdError2(114, "ads not ready to show"));
         }
      } else if (this.listener != null) {
         this.listener.onAdShowFailed(this, new AdError2(114, "ads not ready to show"));
      }

   }

   public final void showAsync(String position) {
      TaskScheduler.INSTANCE.schedule(new Runnable() {
         public void run() {
            BaseAd.this.tryShow(position);
         }
      }, 0L);
   }

   /**
    * Unlike handleLoadError, this counts the failure only when a listener is attached, and it
    * calls the listener on the current thread.
    */
   public final void notifyLoadResult(AdError2 err) {
      if (this.listener != null) {
         ++this.failCount;
         this.listener.onAdLoadFailed(this.slotId, err);
      }

   }

   /**
    * States 0, 3 and 5 allow a load and return null; 1, 2 and 4 return 111, 112 and 113; any other
    * value returns 101. Example: after notifyCompleted sets 5, the next load proceeds.
    */
   public final AdError2 checkLoadState() {
      AdError2 err = null;
      int currentState = this.state;
      switch (currentState) {
         case 0:
            this.waitCount = 0;
            break;
         case 1:
            this.waitCount = 0;
            err = new AdError2(111, "ad is loading");
            break;
         case 2:
            this.waitCount = 0;
            err = new AdError2(112, "ad already loaded");
            break;
         default:
            this.waitCount = 0;
            err = new AdError2(101, "checkLoadAd unknown error");
            break;
         case 4:
            ++this.waitCount;
            // resets a stuck "playing" state once the game activity is back on top
            TaskScheduler.INSTANCE.schedule(new Runnable() {
               public void run() {
                  Activity activity = (Activity)BaseAd.this.activityRef.get();
                  if (activity != null) {
                     Application application = activity.getApplication();
                     if (application instanceof WfApp) {
                        WfApp app = (WfApp)application;
                        // The check runs 5000 ms later, so a state that has moved on meanwhile is
                        // left alone.
                        if (app.isGameActivityTop() && 4 == BaseAd.this.state) {
                           BaseAd.this.state = 0;
                        }

                     }
                  }
               }
            }, 5000L);
            // Using == 5 sends the report once per run of refusals: on the fifth refused load
            // while playing, not on later ones.
            if (5 == this.waitCount && MJSDK.getIsUseAdHealth()) {
               TaskScheduler.INSTANCE.schedule(new Runnable() {
                  public void run() {
                     BaseAd.this.reportMissingClick();
                  }
               }, 0L);
            }

            err = new AdError2(113, "ad is playing");
            break;
         case 3:
         case 5:
            this.waitCount = 0;
      }

      return err;
   }
}
