/*
 * Reports whether loading a VAST request succeeded or failed with ErrorInfo.
 */
package ads.vast;

import com.explorestack.iab.vast.a_2;
import errors.ErrorInfo;

public interface VastLoadListener {

    void onVastLoaded(a_2 vastRequest);

    void onVastLoadFailed(a_2 vastRequest, ErrorInfo vastError);
}
