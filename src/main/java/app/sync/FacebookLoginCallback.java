/*
 * Handles the outcome of a Facebook login. A cancel, an error or a result without an access token
 * each send a tga_login_failed event through MJSDK.TGE with stype facebook and a msg, then call
 * h_2.onFacebookLoginFailed. A result with a token stores its user ID on the h_2 object, reports
 * success and loads the profile. It then writes the user ID and a true loginstate into the JSON
 * kept with c_2 under userinfo_local and facebookloginifno.
 */
package app.sync;

import json.JsonParams;

import sql.render.ConfigParser;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.StringUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public final class FacebookLoginCallback
    implements FacebookCallback
{

    public final com.facebook.analytics.h_2 loginHost;

    public FacebookLoginCallback(com.facebook.analytics.h_2 runtimeinfo)
    {
        loginHost = runtimeinfo;
    }

    public final void onCancel()
    {
        JsonParams jsonparams = new JsonParams();
        jsonparams.values.put("stype", "facebook");
        jsonparams.values.put("msg", "user cancel");
        MJSDK.TGE("tga_login_failed", jsonparams.toJson());
        com.facebook.analytics.h_2.onFacebookLoginFailed();
    }

    public final void onError(FacebookException facebookexception)
    {
        JsonParams jsonparams = new JsonParams();
        jsonparams.values.put("stype", "facebook");
        // If the exception is null, the event is sent without a msg key.
        if(facebookexception != null)
        {
            // Appending the message to an empty string through StringBuilder turns a null message
            // into the text null instead of throwing.
            String s = (new StringBuilder()).append("").append(facebookexception.getMessage()).toString();
            jsonparams.values.put("msg", s);
        }
        MJSDK.TGE("tga_login_failed", jsonparams.toJson());
        com.facebook.analytics.h_2.onFacebookLoginFailed();
    }

    public final void onSuccess(Object obj)
    {
        com.facebook.login.LoginResult result = (com.facebook.login.LoginResult)obj;
        if(result.getAccessToken() != null)
        {
            loginHost.fbUserId = result.getAccessToken().getUserId();
            com.facebook.analytics.h_2.onFacebookLoginSuccess();
            loginHost.loadFacebookProfile();
            if(!StringUtils.isEmpty(loginHost.fbUserId))
            {
                JsonParams jsonparams = new JsonParams();
                String s = com.facebook.analytics.c_2.getSPS("userinfo_local", "facebookloginifno");
                // When saved login info exists, the parsed object is updated rather than replaced.
                // Otherwise a new object is written that holds only userid and loginstate.
                if(!StringUtils.isEmpty(s))
                    jsonparams = ConfigParser.parse(s);
                String s1 = loginHost.fbUserId;
                jsonparams.values.put("userid", s1);
                Boolean boolean1 = Boolean.valueOf(true);
                jsonparams.values.put("loginstate", boolean1);
                com.facebook.analytics.c_2.setSPS("userinfo_local", "facebookloginifno", jsonparams.toJson());
            }
        } else
        {
            JsonParams jsonparams1 = new JsonParams();
            jsonparams1.values.put("stype", "facebook");
            jsonparams1.values.put("msg", "no token");
            MJSDK.TGE("tga_login_failed", jsonparams1.toJson());
            com.facebook.analytics.h_2.onFacebookLoginFailed();
            return;
        }
    }
}
