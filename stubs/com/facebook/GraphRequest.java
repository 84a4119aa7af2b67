/*
 * Stand-in for the Facebook SDK (com.facebook): Graph API requests, whose server can't be had here. The user that
 * the login stand-in made up has no graph data: a request with a current token answers an empty "data" list on
 * the main thread, one without a token answers an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken accessToken;
    private final Callback callback;

    /**
     * Path, parameters and method are ignored here; the SDK sends them to the Graph API.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public void executeAsync() {
        GraphResponse response;
        if (accessToken == null) {
            response = new GraphResponse(null, new FacebookRequestError("no access token"));
        } else {
            try {
                response = new GraphResponse(new JSONObject().put("data", new JSONArray()), null);
            } catch (JSONException e) {
                response = new GraphResponse(null, new FacebookRequestError(e.getMessage()));
            }
        }
        GraphResponse answer = response;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
