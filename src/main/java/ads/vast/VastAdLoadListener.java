/*
 * Result of loading a request: either the parsed VastAd or an ErrorInfo.
 */
package ads.vast;

import com.explorestack.iab.vast.a_2;
import com.explorestack.iab.vast.processor.VastAd;
import errors.ErrorInfo;

public interface VastAdLoadListener {
    void onAdLoaded(a_2 request, VastAd ad);

    void onAdLoadFailed(a_2 request, ErrorInfo error);
}
