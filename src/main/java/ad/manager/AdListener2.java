/*
 * Callbacks an ad fires on load, show, play, click, completion, reset and failure; load failure
 * passes only the slot id.
 */
package ad.manager;

public interface AdListener2 {
   void onAdCompleted(BaseAdInstance ad);

   void onAdShown(BaseAdInstance ad);

   void onAdLoaded(BaseAdInstance ad);

   void onAdReset(BaseAdInstance ad);

   void onAdLoadFailed(String slotId, AdError2 err);

   void onAdShowFailed(BaseAdInstance ad, AdError2 err);

   void onAdClicked(BaseAdInstance ad);

   void onAdPlaying(BaseAdInstance ad);
}
