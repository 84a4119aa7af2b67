/*
 * Holds an ad's slot id, weakly held activity, listener and integer state, and turns each ad event
 * into a state change plus a listener callback posted to TaskScheduler. State is 0 after a reset
 * or failed show, 1 while loading, 2 after a load, 3 after a load failure, 4 while shown or
 * playing and 5 after completion. BaseAd reads it to decide whether a load or show may start.
 */
package ad.manager;

import android.app.Activity;

import com.calratec.sdk.utils.TaskScheduler;

import java.lang.ref.WeakReference;

public abstract class BaseAdInstance {
   public int state = 0;
   /**
    * 0 means unset, in which case getLoadedDuration returns 0.
    */
   public long loadStartTime = 0L;

   public abstract boolean isReady();

   public String slotId;
   public int failCount = 0;
   /**
    * Weak, so the ad does not keep its Activity alive; each get() may return null.
    */
   public final WeakReference activityRef;
   public String mediaId;
   public AdListener2 listener = null;

   /**
    * The listener is checked before posting and again inside the task, because it may be cleared
    * in between.
    */
   public final void notifyAdClicked() {
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdClicked(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }

   /**
    * Example: loadStartTime 1000 with the clock at 4500 gives 3500 ms.
    */
   public final long getLoadedDuration() {
      long duration = 0L;
      if (this.loadStartTime > 0L) {
         duration = System.currentTimeMillis() - this.loadStartTime;
      }

      return duration;
   }

   public final void notifyLoadFailed(AdError2 err) {
      if (this.listener != null) {
         this.listener.onAdLoadFailed(this.slotId, err);
      }

   }

   /**
    * Marks the failure with state 3 and counts it even without a listener; only the callback is
    * posted.
    */
   public final void handleLoadError(AdError2 err) {
      this.state = 3;
      ++this.failCount;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               BaseAdInstance.this.notifyLoadFailed(err);
            }
         }, 0L);
      }

   }

   public BaseAdInstance(String slotId, Activity iActivity) {
      super();
      this.slotId = slotId;
      this.activityRef = new WeakReference(iActivity);
   }

   /**
    * State 0 lets checkLoadState allow a new load.
    */
   public final void notifyShowFailed(AdError2 err) {
      this.state = 0;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdShowFailed(BaseAdInstance.this, err);
               }

            }
         }, 0L);
      }

   }

   public final void notifyReset() {
      this.state = 0;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdReset(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }

   public final void notifyCompleted() {
      this.state = 5;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdCompleted(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }

   /**
    * A successful load clears failCount, so it counts failures since the last load.
    */
   public final void notifyLoaded() {
      this.state = 2;
      this.failCount = 0;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdLoaded(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }

   public final void notifyShown() {
      this.state = 4;
      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdShown(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }

   /**
    * Ends in the same state as notifyShown; the check only skips rewriting 4.
    */
   public final void notifyPlaying() {
      if (4 != this.state) {
         this.state = 4;
      }

      if (this.listener != null) {
         TaskScheduler.INSTANCE.schedule(new Runnable() {
            public void run() {
               if (BaseAdInstance.this.listener != null) {
                  BaseAdInstance.this.listener.onAdPlaying(BaseAdInstance.this);
               }

            }
         }, 0L);
      }

   }
}
