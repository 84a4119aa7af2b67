/*
 * Passes URLConnection, HttpURLConnection and WebView calls through to the real methods and
 * reports each one to CreativeInfoManager under the fixed "io.display.sdk" tag. The stream getters
 * return the stream that CreativeInfoManager hands back, not the raw one. When an HTTP
 * connection's input stream comes back as a TrackedHttpInputStream, the pair is stored in the
 * shared NetworkBridge.trackedConnections map. httpUrlConnectionDisconnect later removes that
 * entry and notifies the stream before the real disconnect. WebView loads are reported before the
 * real load call is made.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.TrackedHttpInputStream;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class DisplayioNetworkBridge {

    /**
     * The caller reads through the stream that wrapInputStream returns; the header fields are read
     * before the stream is opened and are passed along with it.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException{
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();

        InputStream urlInputStream = null;
        try{
            urlInputStream = urlConnection.getInputStream();
        }catch(Throwable e){
            // Catching Throwable means runtime failures are logged as well, and the rethrow hands
            // the original exception to the caller unchanged.
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + e.getMessage());
            throw e;
        }
        // A failed getInputStream is logged and rethrown to the caller, so only a stream that
        // opened successfully goes to wrapInputStream.
        urlInputStream = CreativeInfoManager.wrapInputStream("io.display.sdk", url, urlInputStream, headers);
        // Both checks must hold: a non-HTTP connection, or a stream that wrapInputStream did not
        // return as a TrackedHttpInputStream, is returned without any map entry, so a later
        // disconnect notifies nothing.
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

    /**
     * The real output stream is opened first, so a failure there throws before the URL is read or
     * anything is wrapped.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException{
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        outputStream = CreativeInfoManager.wrapOutputStream("io.display.sdk", url, outputStream);
        return outputStream;
    }

    /**
     * Only codes 200 through 299 lead to a wrap; for example, 204 does, but 304 and 404 do not.
     * The stream produced by that wrap is not kept, and the caller receives only the code.
     */
    public static int httpUrlConnectionGetResponseCode( HttpURLConnection httpURLConnection) throws IOException{
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int code = httpURLConnection.getResponseCode();
        if(code>=200 && code<300){
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.wrapInputStream("io.display.sdk", url, httpURLConnection.getInputStream(),httpURLConnection.getHeaderFields());
        }
        return code;
    }

    /**
     * The entry is removed rather than read, so a second disconnect finds no stream. The catch-all
     * lets the real disconnect run even if removal or onDisconnect fails.
     */
    public static void httpUrlConnectionDisconnect( HttpURLConnection httpURLConnection){
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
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


    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webView.toString());
        NetworkBridge.logWebviewLoadURLRequest("io.display.sdk", webView, url);
        AdNetworkDiscovery discovery = CreativeInfoManager.getAdNetworkDiscovery("io.display.sdk");
        // handleWebViewLoad runs only when a discovery object exists for this tag and its
        // configuration enables USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION; onWebViewLoad
        // below runs in every case.
        if(discovery != null){
            if(discovery.getConfiguration().getBoolean(AdNetworkConfiguration.USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION)){
                CreativeInfoManager.handleWebViewLoad(url, "io.display.sdk", webView, "io.display.sdk");
            }
        }

        SafeDKWebAppInterface.onWebViewLoad("io.display.sdk", webView, url);
        webView.loadUrl(url);
    }

    /**
     * Unlike webviewLoadUrl, this method calls handleWebViewLoad unconditionally, and both
     * reporting calls receive the HTML data; mimeType, encoding and failUrl reach only the real
     * load call.
     */
    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, final String data, String mimeType, String encoding, String failUrl) {
        Logger.d("DisplayioNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/DisplayioNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webView.toString());
        CreativeInfoManager.handleWebViewLoad(baseUrl, data, webView, "io.display.sdk");
        SafeDKWebAppInterface.onWebViewLoad("io.display.sdk", webView, data);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }
}
