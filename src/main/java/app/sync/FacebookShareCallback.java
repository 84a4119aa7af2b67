/*
 * Routes the result of a Facebook share. Cancel and error both call h_2.onFacebookShareFailed, and
 * success calls h_2.onFacebookShareSuccess; neither the share result nor the stored h_2 object is
 * otherwise used.
 */
package app.sync;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public final class FacebookShareCallback
    implements FacebookCallback
{

    public final com.facebook.analytics.h_2 shareHost;

    public FacebookShareCallback(com.facebook.analytics.h_2 runtimeinfo)
    {
        shareHost = runtimeinfo;
    }

    public final void onCancel()
    {
        com.facebook.analytics.h_2.onFacebookShareFailed();
    }

    public final void onError(FacebookException facebookexception)
    {
        com.facebook.analytics.h_2.onFacebookShareFailed();
    }

    public final void onSuccess(Object obj)
    {
        Sharer.Result result = (Sharer.Result)obj;
        com.facebook.analytics.h_2.onFacebookShareSuccess();
    }
}
