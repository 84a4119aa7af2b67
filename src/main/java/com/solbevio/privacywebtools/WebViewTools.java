/*
 * Shows a full-window WebView over the current activity, loads a fixed privacy page in it, and
 * lets the page send commands back. openPrivacyWeb stores the consent values in statics, calls
 * show to build and attach the view on the UI thread, and then loads the page. Every navigation
 * passes through the custom WebViewClient. URLs with one prefix are parsed by onJsCall into a
 * command and an argument, which go to Unity, to the SDK, or back to the page through callJs.
 * Other links stay in the WebView or are handed to an Intent. closeWebView clears the static open
 * flag and tears the view down.
 */
package com.solbevio.privacywebtools;

import strings.StringDecoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calratec.sdk.base.MJSDK;

public class WebViewTools {
    /**
     * This is the consent value that onJsCall sends back to the page. It starts as a decoded
     * default and is replaced on each accepted openPrivacyWeb call. Because it is static, every
     * instance shares it.
     */
    static public String ISGDPR =StringDecoder.decode("", "");
    public static String Language_static =StringDecoder.decode("", "");
    /**
     * onJsCall reads this value. When it equals a decoded value, a decoded default goes to
     * MJSDK.MJOnU in its place.
     */
    public static String Privacy_static =StringDecoder.decode("", "");
    /**
     * This is the Unity object that receives every UnityActivity.call made from this class. It
     * stays null until registCallBackGameObjectName runs.
     */
    String unityGameObjecName;
    /**
     * These two fields hold the arguments of the latest callJs so the UI-thread runnable can read
     * them. The runnable reads them when it runs, so it uses whatever is stored at that moment.
     */
    String callJsFunName;
    String callJsParams;
    /**
     * init creates this view lazily and destroy sets it back to null. In this class it is only
     * touched inside UI-thread runnables.
     */
    private WebView _webView;
    int _top, _bottom,_left, _right;
    String _url;
    static public void DebugLog(String log)
    {
        // logging is disabled; only the tag lookup remains
        StringDecoder.decode("", "");
    }
    /**
     * The view is removed from the decor view before it is destroyed. The field is then nulled so
     * the next show builds a fresh view through init. When no view exists, a repeated close does
     * nothing.
     */
    private void destroy()
    {
        if(_webView!=null){
            FrameLayout decorView = (FrameLayout) UnityActivity.ins.getActivity().getWindow().getDecorView();
            decorView.removeView(_webView);
            _webView.destroy();
            _webView=null;
        }
    }
    private void  init()
    {
        // A new WebView is built only when none exists, so a repeated show reuses the current
        // instance and its settings.
        if(_webView==null){
            WebView web = new WebView(UnityActivity.ins.getActivity()); // 创建WebView对象
            // Beyond logging, only SSL handling and shouldOverrideUrlLoading change what the
            // WebView does. shouldInterceptRequest just defers to the default.
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url){
                    super.onPageFinished(view, url);
                   DebugLog(StringDecoder.decode("",
                           ""));
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                {
                    super.onReceivedError(view, request, error);
                    DebugLog(StringDecoder.decode("",
                            ""));
                }
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                    // A dialog is shown, but each button and the back key call cancel on the
                    // handler. No path calls proceed, so the load is cancelled however the dialog
                    // is closed.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(UnityActivity.ins.getActivity());
                    builder.setMessage(StringDecoder.decode("",
                            ""));
                    builder.setPositiveButton(StringDecoder.decode("",
                            ""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHandler.cancel();
                        }
                    });
                    builder.setNegativeButton(StringDecoder.decode("",
                            ""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mHandler.cancel();
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Reacting only on key release keeps one back press from cancelling
                            // twice, once for the down event and once for the up event.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                mHandler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
                {

                    return super.shouldInterceptRequest(view,request);
                }
                // Returning true stops the WebView from loading the URL itself. The super call
                // lets it load normally.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
                {

                    DebugLog(StringDecoder.decode("",
                            ""));
                    String url = request.getUrl().toString();

                    DebugLog(url);
                    // URLs with this prefix are messages from the page. onJsCall handles them and
                    // they are never loaded.
                    if(url.startsWith(StringDecoder.decode("",
                            "")))
                    {
                        onJsCall(url);
                        return  true;
                    }
                    else if(url.startsWith(StringDecoder.decode("",
                            ""))
                            ||url.startsWith(StringDecoder.decode("",
                            ""))
                            ||url.startsWith(StringDecoder.decode("",
                            ""))) {
                        DebugLog(StringDecoder.decode("",
                                ""));
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    // Any other URL is passed to another app through an Intent, with a decoded
                    // action and the URL as data. If startActivity throws, for example when no app
                    // handles the Intent, the WebView gets the URL back through the super call.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(StringDecoder.decode(
                                "",
                                        ""));
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        UnityActivity.ins.getActivity().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        DebugLog(StringDecoder.decode("" +
                                "",""));
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }
            };
            web.setWebViewClient(webViewClient);
            WebSettings webSettings = web.getSettings(); // 获得设置属性
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setAllowFileAccess(true); // 允许访问文件

            webSettings.setSupportZoom(false); // 不支持缩放

            webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
            webSettings.setUseWideViewPort(true); //扩大比例的缩放
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setGeolocationEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setTextZoom(100);
            _webView =web;
        }
    }

    /**
     * Parses a prefixed URL into a command and an optional argument, then dispatches on the
     * command. The text after the first separator is split again. Its first piece is the command,
     * and its second, when present, is the argument; otherwise a decoded default is used. Both
     * separators go to String.split, so they act as regular expressions. Writing the separators as
     * S1 and S2, a URL pS1cmdS2arg gives param0 cmd and param1 arg, while pS1cmd gives cmd and the
     * default.
     */
    private void onJsCall(String urlstr) {
        try {
            String[] paramstr = urlstr.split(StringDecoder.decode("",
                    ""));
            // If the URL has no first separator, or nothing follows it, split returns one element.
            // paramstr[1] then throws, and the catch below reports the failure to Unity.
            DebugLog(StringDecoder.decode("",
                    "") + paramstr[1]);
            String[] parr = paramstr[1].split(StringDecoder.decode("",
                    ""));
            String param0 = parr[0];
            String param1 = StringDecoder.decode("",
                    "");
            if (parr.length > 1)
            {
                param1 = parr[1];
            }
            // The checks are separate ifs, each comparing param0 with its own decoded name. This
            // branch forwards the command name itself as the Unity method, with the argument as
            // its parameter.
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                UnityActivity.ins.call(unityGameObjecName, param0, param1);
            }
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                closeWebView();
            }
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                MJSDK.showCFSecond();
            }
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                // Here the Unity method is a decoded name rather than the command, and the
                // argument is passed through unchanged.
                UnityActivity.ins.call(unityGameObjecName,
                        StringDecoder.decode("",
                                ""), param1);
            }
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                // A null Privacy_static throws here, and the catch below handles it.
                if (Privacy_static.equals(StringDecoder.decode("",
                        ""))) {
                    MJSDK.MJOnU(StringDecoder.decode("",
                            ""));
                } else {
                    MJSDK.MJOnU(Privacy_static);
                }
            }
            if (param0.equals(StringDecoder.decode("",
                    "")))
            {
                // Sends the stored consent value back into the page as the argument of a decoded
                // function name.
                callJs(StringDecoder.decode("",
                        ""), ISGDPR);
                DebugLog(StringDecoder.decode("",
                        "") + ISGDPR);
            }
        }
        catch (Exception e) {
            // Any failure, including a missing part of the URL, is logged and then reported to the
            // registered Unity object with a decoded method and message.
            Log.e(StringDecoder.decode("",
                    ""), StringDecoder.decode("",
                            "") + urlstr + e);
            e.printStackTrace();
            UnityActivity.ins.call(unityGameObjecName,
                    StringDecoder.decode("",
                            ""), StringDecoder.decode("",
                                    ""));
        }
    }
    public void callJs(String jsFunction,String param)
    {
        callJsFunName =jsFunction;
        callJsParams =param;
        // runOnUiThread first and then a post on the view queue the load behind work already
        // waiting on the view. When no view exists, the call is dropped. The decoded format string
        // receives the function name first and the parameter second.
        UnityActivity.ins.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != _webView)
                {
                    _webView.post(new Runnable() {
                        @Override
                        public void run() {
                            _webView.loadUrl(String.format(StringDecoder.decode("",
                                    ""), callJsFunName, callJsParams));
                        }
                    });
                }

            }
        });
    }

    public void closeHtml()
    {
         closeWebView();
    }
    public void closeWebView()
    {
        // The flag is cleared on the calling thread right away, while the removal itself is queued
        // on the UI thread. So openPrivacyWeb accepts a new request as soon as this returns.
        isOpenSate = false;
        UnityActivity.ins.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        });
    }
    /**
     * Because this is static, the single-open guard in openPrivacyWeb applies across every
     * WebViewTools instance, not per object.
     */
    public static boolean isOpenSate =false;
    public void registCallBackGameObjectName(String unityGameObjecName)
    {
        this.unityGameObjecName = unityGameObjecName;
    }
    public void show(){
        // Equivalent to show with all four margins zero.
        show(0,0,0,0);
    }
    /**
     * Stores the margins, then on the UI thread builds the view if needed and adds it to the
     * activity's decor view at full width and height. addView throws if the view already has a
     * parent, so show must not run twice without closeWebView in between. openPrivacyWeb avoids
     * this through isOpenSate.
     */
    public void show(int top, int bottom, int left, int right){
        _top= top;
        _bottom= bottom;
        _left= left;
        _right= right;
        UnityActivity.ins.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, FrameLayout.LayoutParams.MATCH_PARENT);
                FrameLayout decorView = (FrameLayout) UnityActivity.ins.getActivity().getWindow().getDecorView();
                decorView.addView(_webView, lp);

                // bringToFront keeps the view above anything added to the decor view earlier.
                _webView.bringToFront();
                _webView.setFocusable(true);
                _webView.setClickable(true);
                _webView.setVisibility(View.VISIBLE);
            }
        });

    }
    public void openPrivacyWeb(String url, String gdpr, String language, String privacy)
    {
        // While a page is open the call is ignored. Otherwise the flag is set before any work, so
        // overlapping calls after this point are rejected.
        if(isOpenSate==true) {
            return;
        }
        isOpenSate=true;

        // A null url is only reported to Unity; opening the page carries on as usual.
        if(url==null) {
            DebugLog(StringDecoder.decode("",
                    ""));
            UnityActivity.ins.call(unityGameObjecName,
                    StringDecoder.decode("",
                            ""), StringDecoder.decode("",
                                    ""));
        }
        // the page address is fixed; the url argument is only checked for null
        final String path1 = StringDecoder.decode("",
                "");
        // These values are stored before show so that later onJsCall commands read the values from
        // this call.
        ISGDPR =gdpr;
        Language_static =language;
        Privacy_static =privacy;
        show(0,0,0,0);

        // show also posts through runOnUiThread. That runs at once on the UI thread and otherwise
        // queues tasks in order, so show's runnable has already created the view when this one
        // runs.
        UnityActivity.ins.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view can be null here only if a destroy from closeWebView ran after show's
                // runnable. The failure is then reported to Unity instead of loading.
                if(_webView==null)
                {
                    DebugLog(StringDecoder.decode("",
                            ""));
                    UnityActivity.ins.call(unityGameObjecName,
                            StringDecoder.decode("",
                                    ""), StringDecoder.decode("",
                                            ""));
                    return;
                }
                DebugLog(StringDecoder.decode("",
                        ""));
                _webView.loadUrl(path1);
            }
        });


    }
}
