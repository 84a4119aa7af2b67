/*
 * Passes URLConnection and HttpURLConnection calls through to the real methods and reports each
 * one to CreativeInfoManager under one fixed package tag, returning the streams that
 * CreativeInfoManager hands back. An HTTP connection whose input stream comes back as a
 * TrackedHttpInputStream is recorded in the shared NetworkBridge.trackedConnections map.
 * httpUrlConnectionDisconnect removes that entry and calls onDisconnect on the stream before
 * closing the connection. For the stream to be notified, urlConnectionGetInputStream must
 * therefore run before httpUrlConnectionDisconnect on the same connection.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.TrackedHttpInputStream;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class GooglePlayAnalyticsNetworkBridge {

    /**
     * The header fields are read before the stream is opened and are passed to wrapInputStream
     * together with it; the caller reads through the returned wrapper.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException{
        Logger.d("GooglePlayAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayAnalyticsNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();

        InputStream urlInputStream = null;
        try{
            urlInputStream = urlConnection.getInputStream();
        }catch(IOException e){
            // Only IOException is logged here; a runtime exception from getInputStream propagates
            // without this log line.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + e.getMessage());
            throw e;
        }
        // A failed getInputStream is logged and rethrown to the caller, so only an opened
        // stream is passed on to wrapInputStream.
        urlInputStream = CreativeInfoManager.wrapInputStream("com.google.android.gms.analytics", url, urlInputStream, headers);
        // Recording requires both an HTTP connection and a tracked stream. Otherwise the wrapped
        // stream is returned with no map entry, and a later disconnect notifies nothing.
        if(urlConnection instanceof HttpURLConnection && urlInputStream instanceof TrackedHttpInputStream) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + urlInputStream);
            TrackedHttpInputStream trackedInputStream = (TrackedHttpInputStream) urlInputStream;
            HttpURLConnection trackedHttpUrlConnection = (HttpURLConnection) urlConnection;
            // remember the tracked stream so it can be notified when the connection is disconnected
            NetworkBridge.trackedConnections.put(trackedHttpUrlConnection, trackedInputStream);

            trackedInputStream.attachConnection(trackedHttpUrlConnection);
        }

        return urlInputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException{
        Logger.d("GooglePlayAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayAnalyticsNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        // Opening the real stream comes first, so its failure throws before any URL lookup or
        // wrap.
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        outputStream = CreativeInfoManager.wrapOutputStream("com.google.android.gms.analytics", url, outputStream);
        return outputStream;
    }


    public static int httpUrlConnectionGetResponseCode( HttpURLConnection httpURLConnection) throws IOException{
        Logger.d("GooglePlayAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayAnalyticsNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int code = httpURLConnection.getResponseCode();
        // The range includes 200 and excludes 300: a code of 200 or 299 causes the body to be
        // opened and passed to wrapInputStream, while 301 does not. The wrapped result is dropped,
        // and only the code is returned.
        if(code>=200 && code<300){
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.wrapInputStream("com.google.android.gms.analytics", url, httpURLConnection.getInputStream(),httpURLConnection.getHeaderFields());
        }
        return code;
    }

    public static void httpUrlConnectionDisconnect( HttpURLConnection httpURLConnection){
        Logger.d("GooglePlayAnalyticsNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayAnalyticsNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // Removing the entry means a repeated disconnect finds no stream. The catch-all keeps a
        // tracking failure from blocking the real disconnect below.
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            TrackedHttpInputStream inputStream = NetworkBridge.trackedConnections.remove(httpURLConnection);
            if(inputStream != null) {
                inputStream.onDisconnect();
            }
        } catch (Throwable e) {
            // ignore;
        }
        httpURLConnection.disconnect();
    }
}
