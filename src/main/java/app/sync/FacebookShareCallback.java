package app.sync;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.a_2;

/**
 * Cancel and error share one static call; success uses another and ignores the result.
 */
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
        com.facebook.analytics.h_2.OooOO0O();
    }

    public final void onError(FacebookException facebookexception)
    {
        com.facebook.analytics.h_2.OooOO0O();
    }

    public final void onSuccess(Object obj)
    {
        a_2 result = (a_2)obj;
        com.facebook.analytics.h_2.OooOO0o();
    }
}
