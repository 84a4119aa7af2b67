/*
 * Callbacks from a VastActivity about a VAST request: when it is shown, dismissed with a finish
 * flag, fails to show with ErrorInfo, is clicked with a ClickHandler and URL, or completes.
 */
package ads.vast;

import clicks.ClickHandler;
import com.explorestack.iab.vast.a_2;
import com.explorestack.iab.vast.activity.VastActivity;
import errors.ErrorInfo;

public interface VastActivityListener {

    void onVastShown(VastActivity vastActivity, a_2 vastRequest);

    void onVastDismiss(VastActivity vastActivity, a_2 vastRequest, boolean finish);

    void onVastShowFailed(a_2 vastRequest, ErrorInfo vastError);

    // Click event callback
    void onVastClick(VastActivity context, a_2 vastRequest, ClickHandler action, String url);

    void onVastComplete(VastActivity vastActivity, a_2 vastRequest);
}
