/*
 * Shows an HTML ad template in a WebView that fills this layout, and exposes a JsBridge so page
 * script can call back into the ad controller. The constructor builds the WebView with JavaScript
 * on, file access off, no scrollbars and a transparent background. Set the callback with
 * setTemplateUIControllerAdListener before loadTemplate, because each bridge receives the listener
 * at load time. On detach the WebView is destroyed and cleared, so loadTemplate must not be called
 * after that.
 */
package app.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import ads.overlay.JsBridge;
import ads.template.loader.TemplateAdController;

/**
 * Web 模版容器
 */
public class WebTemplateView extends EventRecordFrameLayout {

  public WebView webView;
  /**
   * A bridge keeps the reference it was given, so replacing this field only affects later loads.
   */
  public TemplateAdController.ViewActionCallback listener;

  public WebTemplateView(Context context) {
    super(context);
    initWebView(context);
  }

  /**
   * Having any client set keeps navigation inside this WebView instead of handing URLs to another
   * app.
   */
  public WebViewClient webViewClient = new WebViewClient() {

  };

  @SuppressLint("SetJavaScriptEnabled")
  public final void initWebView(Context context) {
    // Built from the application context rather than the given context.
    webView = new WebView(context.getApplicationContext());
    webView.setWebViewClient(webViewClient);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSavePassword(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    webView.getSettings().setAllowFileAccess(false);
    webView.setBackgroundColor(Color.TRANSPARENT);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    addView(webView, params);
  }

  public void loadTemplate(String content) {
    // Null or empty content returns without touching the WebView.
    if (TextUtils.isEmpty(content)) {
      return;
    }
    // Three interface names are removed before the new bridge is added, so repeated loads do not
    // keep earlier objects.
    webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 29));
    webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 58));
    webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 9));
    JsBridge webBridge = new JsBridge(listener);
    webView.addJavascriptInterface(webBridge, HexDecryptUtils.decrypt(new byte[]{}, 64));
    // Loads the markup directly, with no base URL and no history URL.
    webView.loadDataWithBaseURL(null, content, HexDecryptUtils.decrypt(new byte[]{}, 90),
            Base64DecryptUtils.decrypt(new byte[]{}, 245), null);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detaches the WebView from this layout before it is stopped and destroyed.
    removeAllViews();
    if (webView != null) {
      webView.stopLoading();
      webView.pauseTimers();
      webView.clearHistory();
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
  }

  public void setTemplateUIControllerAdListener(TemplateAdController.ViewActionCallback listener) {
    this.listener = listener;
  }
}
