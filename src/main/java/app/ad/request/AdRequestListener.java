/*
 * Callback for an ad load, receiving either the loaded ad list or the error details.
 */
package app.ad.request;

import ad.error.ErrorInfo;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdRequestListener {
    void onAdsLoaded(List<BaseAdInfo> ads);

    void onError(ErrorInfo error);
}
