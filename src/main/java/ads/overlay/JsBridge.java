/*
 * Exposes four methods to a WebView page through @JavascriptInterface. Each logs the call and,
 * when a callback was supplied, forwards it to the ViewActionCallback. With the no-argument
 * constructor every call only logs.
 */
package ads.overlay;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.template.loader.TemplateAdController;
import app.util.AdLog;

public class JsBridge {

    private final TemplateAdController.ViewActionCallback callback;

    public JsBridge() {
        this(null);
    }

    /** The H5 template's page calls these methods; each is handed on to the template's controller. */
    public JsBridge(TemplateAdController.ViewActionCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void clickAppPermission() {
        AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 46));
        if (callback != null) {
            callback.onPermission();
        }


    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 160));
        if (callback != null) {
            callback.onPrivacy();
        }


    }

    /**
     * The JSON text is passed on without parsing. Methods called from JavaScript run on the
     * WebView's own thread, not the main thread, so the callback has to post any UI work back to
     * the main thread.
     */
    @JavascriptInterface
    public void onClick(String json) {

        AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 22));
        if (callback != null) {
            callback.onClick(json);
        }
    }

    @JavascriptInterface
    public void onClose() {
        // A close request from the page reaches the callback as onDismiss.
        AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        if (callback != null) {
            callback.onDismiss();
        }


    }

}
