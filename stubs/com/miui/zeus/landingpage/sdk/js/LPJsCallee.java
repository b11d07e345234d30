// Stand-in for the MiMo landing-page SDK's JS bridge (LPJsCallee): the object a landing page's script calls.
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class LPJsCallee {
    public final Context mContext;
    public final WebView mWebView;

    public LPJsCallee(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void downloadStart(String url) {
    }
}
