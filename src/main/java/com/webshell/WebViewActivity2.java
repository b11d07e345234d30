/*
 * Shows a ShareItem's link in a full-screen WebView, titled by the item's text, and closes itself
 * when no item is given.
 */
package com.webshell;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.launch3.ShareItem;

/** Shows the page of the {@link ShareItem} it is started with (app.launch3.ActivityLauncher.launchShareItem). */
public class WebViewActivity2 extends Activity {
    public WebView webView;
    public ShareItem shareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // With a WebViewClient set, links that the page follows load in this WebView rather than
        // in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // ShareItem's class loader lets the Bundle unparcel it; without it, reading the extras
            // can fail to unmarshal.
            extras.setClassLoader(ShareItem.class.getClassLoader());
            // There is no break, so with several ShareItem extras the last one in key order wins.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof ShareItem) {
                    shareItem = (ShareItem) extras.get(key);
                }
            }
        }
        // With no item or no link there is nothing to show, so the Activity finishes at once.
        if (shareItem == null || shareItem.link == null) {
            finish();
            return;
        }
        if (shareItem.text != null) {
            setTitle(shareItem.text);
        }
        webView.loadUrl(shareItem.link);
    }
}
