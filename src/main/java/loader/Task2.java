package loader;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;

import ad.manager.AdError2;
import ad.manager.AdListener2;

/**
 * One Amazon bid for one slot size, made for the pre-bid schedulers: a won bid is kept in payload
 * (which the scheduler hands to its ads), a failure counts in retryCount, which sets the back-off.
 */
public final class Task2 {
    public final DTBAdSize size;
    public Object payload;
    public AdListener2 listener;
    public int retryCount = 0;

    public Task2(DTBAdSize size) {
        this.size = size;
    }

    /**
     * Each call sends a new request. A later success replaces payload, and a later failure leaves
     * it as it was.
     */
    public final void load() {
        DTBAdRequest request = new DTBAdRequest();
        request.setSizes(size);
        request.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError error) {
                // Counts failures in a row; onSuccess sets it back to 0.
                retryCount++;
                if (listener != null) {
                    // The listener gets an empty slot id and the ordinal of Amazon's error code
                    // enum as the code.
                    listener.onAdLoadFailed("", new AdError2(error.getCode().ordinal(), error.getMessage()));
                }
            }

            @Override
            public void onSuccess(DTBAdResponse response) {
                // Reset before payload is stored, so a listener reading retryCount sees 0.
                retryCount = 0;
                payload = response;
                if (listener != null) {
                    // Only the bid is stored, so listeners are told with a null ad.
                    listener.onAdLoaded(null);
                }
            }
        });
    }
}
