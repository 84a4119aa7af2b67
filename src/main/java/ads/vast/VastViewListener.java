/*
 * Callbacks from a VastView carrying the same events as the activity listener. Show failures also
 * carry the view, and onProgress adds an int progress value.
 */
package ads.vast;

import clicks.ClickHandler;
import com.explorestack.iab.vast.a_2;
import com.explorestack.iab.vast.activity.VastView;
import errors.ErrorInfo;

public interface VastViewListener {

    void onShown(VastView view, a_2 vastRequest);

    void onDismiss(VastView view, a_2 vastRequest, boolean finish);

    void onShowFailed(VastView view, a_2 vastRequest, ErrorInfo vastError);

    void onClick(VastView context, a_2 vastRequest, ClickHandler action, String url);

    void onComplete(VastView view, a_2 vastRequest);

    void onProgress(VastView view, a_2 vastRequest, int progress);
}
