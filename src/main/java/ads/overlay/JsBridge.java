package ads.overlay;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.AdLog;

public class JsBridge {

    @JavascriptInterface
    public void clickAppPermission() {
        AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 46));


    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        AdLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 160));


    }

    @JavascriptInterface
    public void onClick(String json) {

        AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 22));
    }

    @JavascriptInterface
    public void onClose() {
        AdLog.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 18));


    }

}
