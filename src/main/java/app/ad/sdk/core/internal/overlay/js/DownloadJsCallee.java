package app.ad.sdk.core.internal.overlay.js;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.install.tracker.PopupManager;

/**
 * JS callee that stamps the download start time on a copy of the ad info and hands it to the tracker.
 */
public class DownloadJsCallee extends LPJsCallee {
    public BaseAdInfo adInfo;

    public DownloadJsCallee(Context context, WebView webView, BaseAdInfo adInfo) {
        super(context, webView);
        this.adInfo = adInfo;
    }

    @Override
    public void downloadStart(String s) {
        super.downloadStart(s);
        BaseAdInfo startTimeAdInfo = copyAdInfo(this.adInfo);
        if (null != startTimeAdInfo){
            startTimeAdInfo.setDownloadStartTime(System.currentTimeMillis());
        }
        PopupManager.getInstance().cacheAdInfo(startTimeAdInfo);
    }

    public final BaseAdInfo copyAdInfo(BaseAdInfo adInfo){
        if (null == adInfo){
            return null;
        }else {
            return adInfo.cloneByJson();
        }
    }
}
