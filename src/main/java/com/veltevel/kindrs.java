/*
 * Shows one web page in a WebView, taking its URL, title and layout flag from the launching
 * intent, and finishes at once when no URL is given. PageClient switches the loading and error
 * views and shares the hasError flag with the retry button. ChromeClient handles alerts, titles,
 * progress and file picks; a pick passes through openFileChooser and onActivityResult by way of
 * the filePathCallback field. DownloadHandler asks for confirmation before queueing a download
 * task. JsBridge lets the page set a result code of 2 or 3, which reaches the caller when the
 * screen finishes, but only while the shown page keeps the scheme, host and port of the URL the
 * screen was opened with.
 */
package com.veltevel;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dw.hcdpp.mi.R;

import app.asset.loader.LogHelper;
import app.download.worker.WorkTaskManager;
import app.launch3.ShareItem;

import java.math.BigDecimal;

public class kindrs extends Activity {
    public WebView webView;
    /**
     * Every use is null-checked because findViewById returns null when the layout lacks this id.
     */
    public View loadingView = null;
    /**
     * Written by ChromeClient with each progress value the WebView reports, from 0 to 100.
     */
    public int progress;
    public RelativeLayout errorLayout;
    public TextView retryButton;
    /**
     * Holds 0 or 1. Main-frame load errors set it to 1, onPageFinished reads it, and only the
     * retry button sets it back to 0.
     */
    public int hasError = 0;

    /**
     * The page's pending file request. onShowFileChooser sets it, and onActivityResult answers it
     * and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /** The page now shown: the bridge answers only pages of the origin the screen was opened on. */
    public volatile String pageUrl;

    /**
     * Request code that ties the chooser's result back to the pending file request in
     * onActivityResult.
     */
    private final static int FCR = 0x9001;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String packageName = this.getPackageName();

        setContentView(R.layout.wyj);

        loadingView = findViewById(R.id.y33);
        errorLayout = findViewById(R.id.yts);
        retryButton = findViewById(R.id.mu);
        // The error layout starts hidden and is shown only after a load error.
        errorLayout.setVisibility(View.GONE);

        TextView titleView = findViewById(R.id.fg9);
        // The title label's text is replaced only when the device language differs from the one
        // compared here.
        if(titleView != null && !getResources().getConfiguration().locale
                .getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 164))){
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 186));
        }


        WebSettings webSettings;
        webView = findViewById(R.id.ez_);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Pages may read files, but a page loaded from a file URL cannot read other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // An HTTPS page may not load HTTP subresources, so those requests fail instead of
            // loading.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            webSettings.setSafeBrowsingEnabled(true);
        }


        Intent intent = getIntent();
        // JsBridge.fromOpenedOrigin reads this same extra again, so the bridge's origin check
        // compares against this URL.
        final String url = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        String isAppend = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        String title = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 73));


        // Built-in zoom is turned on only for two specific title values; any other title, or none,
        // leaves it off.
        if(!TextUtils.isEmpty(title) && (
                title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3))
                        || title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191)))
        ){
            // set zoom button
            webSettings.setBuiltInZoomControls(true);
        }else{
            // hide zoom button
            webSettings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        // In landscape the text zoom stays at its default and is not scaled.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            // ignore
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){

            if(!TextUtils.isEmpty(title) && title.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157))){
                // Text zoom scales with screen width against 860 px. For a 1080 px width, 1080/860
                // rounds half-up to 1.26, and 1.26 × 250 gives a text zoom of 315.
                float window = getResources().getDisplayMetrics().widthPixels;
                float text = 860;
                BigDecimal b  = new BigDecimal(window/text);
                double lps = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                webSettings.setTextZoom((int) (lps*250.0));
            }
        }

        if (url != null){
            webView.loadUrl(url);
        }else{
            String lang = getResources().getConfiguration().locale
                    .getLanguage();
            if(lang.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 112))){
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{}, 191), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{}, 253), Toast.LENGTH_SHORT).show();
            }

            // finish only schedules the close, so the rest of onCreate still runs, including the
            // log line, which then carries a null URL.
            finish();
        }

        // log
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 246) + url;
        LogHelper.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 249), msg);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the button in from fully transparent over 300 ms as touch feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f,
                        1.0f).setDuration(300).start();

                if(getWebView(kindrs.this) != null){
                    getErrorLayout(kindrs.this).setVisibility(View.GONE);
                    // The URL is the one captured from the intent. When it is empty, the click
                    // only hides the error layout.
                    if (!TextUtils.isEmpty(url)) {
                        if(loadingView != null){
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // The flag is cleared before reloading; otherwise onPageFinished for the
                        // reload would show the error layout again.
                        setHasError(kindrs.this, 0);
                        getWebView(kindrs.this).loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge to page scripts under this name. Each bridge method first checks the
        // page's origin.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 243));

        // An explicit title set here stops onReceivedTitle from replacing it with the page title.
        if(title != null){
            TextView trs = findViewById(R.id.d71);
            trs.setText(title);
        }

        // Any non-null value, even an empty one, removes the image button and stretches the
        // WebView.
        if(isAppend != null){
            ImageButton retry = findViewById(R.id.w81);
            if (retry != null) {
                ViewGroup vg = (ViewGroup) retry.getParent();
                if (vg != null) {
                    vg.removeView(retry);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                // Rule 3 is RelativeLayout.BELOW, so the WebView fills the space under the view
                // with this id.
                lp.addRule(3, R.id.fsu);
                lp.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(lp);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 76) + requestCode
                + HexDecryptUtils.decrypt(new byte[]{}, 96);
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 155), msg);
        // A picked file arrives as RESULT_OK. A cancel still answers the page with null, so its
        // pending file request completes.
        if(resultCode == Activity.RESULT_OK) {
            // A result for another request code leaves the pending callback untouched.
            if (requestCode != FCR || null == filePathCallback) return;

            Uri selectedImageUri =  null;
            if(data != null){
                selectedImageUri = data.getData();
            }

            // When the picker returns no data, the page receives a one-element array holding null.
            filePathCallback.onReceiveValue(new Uri[]{ selectedImageUri });
        }else if(resultCode == Activity.RESULT_CANCELED){

            if (null == filePathCallback) return;
            filePathCallback.onReceiveValue(null);
        }else{
            // Other result codes return before the clear below, so the callback stays pending.
            return;
        }

        filePathCallback = null;
    }

    public class PageClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Recorded before any script on the new page can call the bridge; fromOpenedOrigin
            // reads it.
            pageUrl = s;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 189),
                    HexDecryptUtils.decrypt(new byte[]{}, 243));

            // Each new load hides the error layout; onPageFinished shows it again if hasError is
            // still 1.
            getErrorLayout(kindrs.this).setVisibility(View.GONE);
            if(loadingView != null){
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                    HexDecryptUtils.decrypt(new byte[]{}, 227));
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }

            // The page loaded after an error also fires onPageStarted, which hides the layout, so
            // the layout is shown again here.
            if(getHasError(kindrs.this) == 1){
                if(getErrorLayout(kindrs.this) != null){
                    getErrorLayout(kindrs.this).setVisibility(View.VISIBLE);
                }
            }

        }

        /** error callback **/
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 81) + description;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), msg);
            // This flag survives the follow-up loads below, so the error view stays visible after
            // they finish.
            setHasError(kindrs.this, 1);
            // loading view
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                // Replaces the failed page with other content so that the failed page is not left
                // on screen.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 211));
                getWebView(kindrs.this).loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 253)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 196));
            }

            if(getErrorLayout(kindrs.this) != null) {
                getErrorLayout(kindrs.this).setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 15) + webResourceError;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 83), msg);
            // an image or script that fails leaves the page shown
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            // Only main-frame failures reach this point and set the error state.
            setHasError(kindrs.this, 1);
            // loading view
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }

            if (webView != null) {
                webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 242));
                getWebView(kindrs.this).loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 198)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 58));
            }

            if(getErrorLayout(kindrs.this) != null){
                getErrorLayout(kindrs.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                    Base64DecryptUtils.decrypt(new byte[]{}, 60));
            // Any navigation hides the error layout before the URL is checked.
            getErrorLayout(kindrs.this).setVisibility(View.GONE);
            // URLs with these two prefixes return false, so the WebView loads them itself.
            if(s.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 109))
                    || s.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 35))) return false;

            // any other scheme is handed to an external app
            try{
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 110), uri);
                startActivity(intent);
                return true;
            }catch(Exception e){}
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView x,String url,String msg,JsResult result) {
            String mrs = HexDecryptUtils.decrypt(new byte[]{}, 235) + msg;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 70), mrs);

            AlertDialog.Builder builder = new AlertDialog.Builder(x.getContext());
            String sure = Base64DecryptUtils.decrypt(new byte[]{}, 87);
            String check = Base64DecryptUtils.decrypt(new byte[]{}, 208);

            String lang = getResources().getConfiguration().locale
                    .getLanguage();
            if(!lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 51))){
                sure = Base64DecryptUtils.decrypt(new byte[]{}, 90);
                check = HexDecryptUtils.decrypt(new byte[]{}, 203);
            }

            // Passing null as the button listener makes the button just dismiss the dialog.
            builder.setTitle(sure).setMessage(msg)
                    .setPositiveButton(check,null);
            //set key listener
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                    Log.v(HexDecryptUtils.decrypt(new byte[]{}, 238),
                            Base64DecryptUtils.decrypt(new byte[]{}, 213) + arg1
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 157) + arg2);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the script continues without waiting for the
            // button tap.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            String mrs = Base64DecryptUtils.decrypt(new byte[]{}, 78) + i;
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 59), mrs);
            // Only stores the value; the loading view is switched by PageClient instead.
            setProgress(kindrs.this, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            String mrs = HexDecryptUtils.decrypt(new byte[]{}, 143) + s;
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 51), mrs);

            String title = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            TextView trs = findViewById(R.id.d71);
            // The page title fills the label only when the intent gave no title or an empty one.
            if(title == null || title.length() == 0){
                trs.setText(s);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 34));

            // The callback is stored before the chooser starts so that onActivityResult can answer
            // it.
            setFilePathCallback(kindrs.this, filePathCallback);
            startFileChooser(kindrs.this);
            // Returning true tells the WebView that the app will invoke the callback itself.
            return true;
        }
    }

    public final void openFileChooser(){

        Intent imageIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 183));
        imageIntent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        imageIntent.setType(HexDecryptUtils.decrypt(new byte[]{}, 130));

        String title = Base64DecryptUtils.decrypt(new byte[]{}, 172);

        // Wraps the intent in a system chooser and tags it with FCR so that onActivityResult
        // accepts the result.
        startActivityForResult(Intent.createChooser(imageIntent, title), FCR);

    }




    // Download Listener
    public class DownloadHandler implements DownloadListener{
        /**
         * Non-null while a confirmation dialog is open; each button and cancel path resets it to
         * null.
         */
        public Dialog dialog;
        public String url;

        public final void showDownloadDialog(String url){
            // The URL is updated even while a dialog is open, so confirming downloads the most
            // recent URL.
            this.url = url;
            // At most one dialog is open at a time; further downloads during that time only
            // replace the URL.
            if(dialog == null){

                String title = Base64DecryptUtils.decrypt(new byte[]{}, 16);
                String desc = HexDecryptUtils.decrypt(new byte[]{}, 15);
                String positive = Base64DecryptUtils.decrypt(new byte[]{}, 190);
                String negative = Base64DecryptUtils.decrypt(new byte[]{}, 92);
                String lang = getResources().getConfiguration().locale
                        .getLanguage();
                if(!lang.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 80))){
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 241);
                    desc = HexDecryptUtils.decrypt(new byte[]{}, 245);
                    positive = HexDecryptUtils.decrypt(new byte[]{}, 204);
                    negative = Base64DecryptUtils.decrypt(new byte[]{}, 141);
                }

                dialog = new AlertDialog.Builder(kindrs.this)
                        .setTitle(title)
                    .setMessage(desc)
                    .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // download
                            downloadAfterConfirm(DownloadHandler.this.url);
                            // Cleared after each choice so the next download can open a new
                            // dialog.
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            DownloadHandler.this.dialog = null;
                        }
                    })
                    .show();
                // A touch outside the dialog does not close it; it closes only through a button or
                // the back key.
                dialog.setCanceledOnTouchOutside(false);

            }
        }

        @Override
        public void onDownloadStart(String url, String s1,
                                    String contentDisposition, String mimetype, long length) {
            // Only the URL is used; the MIME type, disposition and length are ignored.
            showDownloadDialog(url);
        }

        public void downloadAfterConfirm(String url){
            sendDownload(url);
        }

        public final void sendDownload(String url){
            ShareItem vodInfo = new ShareItem();
            vodInfo.level = 0;
            vodInfo.state = 0;
            vodInfo.version = 1;
            String lang = getResources().getConfiguration().locale
                    .getLanguage();
            if(lang.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 111))){
                vodInfo.summary = HexDecryptUtils.decrypt(new byte[]{}, 137);
            }else{
                vodInfo.summary = HexDecryptUtils.decrypt(new byte[]{}, 232);
            }
            vodInfo.link = url;
            vodInfo.priority = 0;

            WorkTaskManager videoMgr = WorkTaskManager.getInstance(kindrs.this);
            // The task is keyed by the URL and named with the language-chosen summary. The
            // ShareItem serves only to carry these values.
            WorkTaskManager.TaskConfig vodConfig = new WorkTaskManager.TaskConfig(vodInfo.link);
            vodConfig.setName(vodInfo.summary);
            // The current time in milliseconds is appended to the extra, so each queued task gets
            // a distinct value.
            vodConfig.setExtra(HexDecryptUtils.decrypt(new byte[]{}, 165) + System.currentTimeMillis());
            videoMgr.addTask(vodConfig);

        }
    }

    public final class JsBridge {
        /**
         * Compares the scheme, host and port of the opened URL with the current page. Uri.getPort
         * gives -1 when no port is written, so a page URL that states port 443 explicitly fails
         * against an opened URL without a port.
         */
        private boolean fromOpenedOrigin() {
            Uri opened = Uri.parse(String.valueOf(getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 11))));
            // Before any page has started, pageUrl is null and the opened URL is compared with
            // itself, which passes.
            Uri page = pageUrl == null ? opened : Uri.parse(pageUrl);
            return TextUtils.equals(opened.getScheme(), page.getScheme())
                    && TextUtils.equals(opened.getHost(), page.getHost()) && opened.getPort() == page.getPort();
        }

        @JavascriptInterface
        public void giveReward(final String gid) {
            // Bridge calls run off the UI thread, which is why pageUrl is volatile.
            if (!fromOpenedOrigin()) return;
            Intent intent = new Intent();
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 48), gid);
            // Only sets the result; the caller receives it once the screen finishes, for example
            // through goback.
            setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            if (!fromOpenedOrigin()) return;
            // Back closes the screen and delivers any result already set.
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(final String str) {
            if (!fromOpenedOrigin()) return;
            Intent intent = new Intent();
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 170), str);
            // Result code 3 carries the page's string; a later call replaces an earlier result.
            setResult(3, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen and never walks the WebView's history.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is a static constant read through the instance; other keys go to the
        // default handling.
        if(event.KEYCODE_BACK == keyCode){
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void onCloseButtonClick(View v){
        onBackPressed();
    }

    public void onFreegetButtonClick(View v){
        // Ends with result code 2 and no data, unlike giveReward, which attaches an extra.
        setResult(2);
        finish();
    }


    /** static accessors **/

    public static RelativeLayout getErrorLayout(kindrs kindrs) {
        return kindrs.errorLayout;
    }

    public static int setProgress(kindrs kindrs, int i) {
        // Returns the value it assigned; the other setters below do the same.
        return kindrs.progress = i;
    }

    public static int setHasError(kindrs kindrs, int hasError) {
        return kindrs.hasError = hasError;
    }

    public static WebView getWebView(kindrs kindrs) {
        return kindrs.webView;
    }

    public static void startFileChooser(kindrs kindrs) {
        kindrs.openFileChooser();
    }

    public static int getHasError(kindrs kindrs) {
        return kindrs.hasError;
    }

    public static ValueCallback setFilePathCallback(kindrs kindrs, ValueCallback valueCallback) {
        return kindrs.filePathCallback = valueCallback;
    }


}
