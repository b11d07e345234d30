/*
 * Opens the kindrs web page activity with a URL extra and checks its WebView settings, its
 * PageClient, its JsBridge and its download listener. The URLs point at port 1 on the loopback
 * address, and Robolectric's WebView only records which URL was loaded. Each test builds a new
 * activity.
 */
package com.veltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.dw.hcdpp.mi.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void thePageLoadsItsUrlAndHandsARewardBack() {
        // url, isAppend and title are all read under the hidden name "": the url is the one given
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:1/page");
        kindrs activity = Robolectric.buildActivity(kindrs.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.ez_);
        assertEquals("http://127.0.0.1:1/page", shadowOf(web).getLastLoadedUrl());
        // After a normal load the R.id.yts view is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.yts).getVisibility());

        // Calls the bridge the way the page's script would: the activity sets result code 2 and
        // puts the reward in the result intent.
        activity.new JsBridge().giveReward("gem-5");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("gem-5", shadowOf(activity).getResultIntent().getStringExtra(""));
    }

    @Test
    public void aPageOfAnotherOriginGetsNoBridgeAndNoFileOrMixedContentAccess() {
        Intent intent = new Intent().putExtra("", "https://127.0.0.1:1/page");
        kindrs activity = Robolectric.buildActivity(kindrs.class, intent).setup().get();
        // For this https page, file URLs may not read other files and mixed content is never
        // allowed.
        WebSettings settings = activity.webView.getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        // the page goes elsewhere: its script may not hand a reward back
        activity.new PageClient().onPageStarted(activity.webView, "http://other.example/x", null);
        activity.new JsBridge().giveReward("gem-5");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anImageThatFailsToLoadLeavesThePageShown() {
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:1/page");
        kindrs activity = Robolectric.buildActivity(kindrs.class, intent).setup().get();
        // A dynamic proxy stands in for the request, and every method returns false.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame

        // An error for a request that is not the main frame, with a null error object, neither
        // shows R.id.yts nor loads a different URL.
        activity.new PageClient().onReceivedError(activity.webView, image, null);
        assertEquals(View.GONE, activity.findViewById(R.id.yts).getVisibility());
        assertEquals("http://127.0.0.1:1/page", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadDialogClosedWithTheBackKeyLetsTheNextDownloadAsk() {
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:1/page");
        kindrs activity = Robolectric.buildActivity(kindrs.class, intent).setup().get();
        // The listener the activity registered on its WebView, called directly to simulate
        // downloads.
        DownloadListener downloads = shadowOf(activity.webView).getDownloadListener();

        downloads.onDownloadStart("http://127.0.0.1:1/a.apk", "", "", "", 10);
        Dialog first = ShadowDialog.getLatestDialog();
        // The back key cancels the first dialog. Idling then runs the work that the dismissal
        // posted before the second download arrives.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("http://127.0.0.1:1/b.apk", "", "", "", 10);
        // A second, different dialog is shown, so closing the first with back did not block later
        // prompts.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
