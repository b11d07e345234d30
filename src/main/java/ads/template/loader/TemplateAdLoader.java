/*
 * Loads one template ad for an ad unit id, keeps the first ad info returned, and later renders it
 * into a view container through a controller. The request listener built in load sends failures to
 * onLoadError and results to dispatchDspWeight and then onLoadSuccess, both of which report to the
 * stored load listener. renderInto uses the ad info that onLoadSuccess stored, so it is meant to
 * follow a successful load, and destroy releases the controller.
 */
package ads.template.loader;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.callback.AdLoader;
import app.ad.payload.AdPayload;
import app.ad.request.AdRequestListener;
import app.util.Logger;
import ad.error.ErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoader {
    /**
     * Set only by onLoadSuccess, so it stays null until a load succeeds.
     */
    public BaseAdInfo adInfo;
    public TemplateAd.TemplateAdLoadListener loadListener;
    public TemplateAdController renderer = new TemplateAdController();

    public void load(String str, TemplateAd.TemplateAdLoadListener templateAdLoadListener) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 152));
        this.loadListener = templateAdLoadListener;
        AdPayload adPayload = new AdPayload();
        adPayload.version = 1;
        adPayload.adUnitId = str;
        adPayload.requestId = String.valueOf(0);
        adPayload.listener = new AdRequestListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 153) + errorInfo.getErrorCode());
                TemplateAdLoader.this.onLoadError(errorInfo);
            }

            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // Only the first element is used, so a list of three ads keeps index 0 and drops
                // the rest. A null list, an empty list and a null first element all report
                // ERROR_2001.
                if (list != null && list.size() > 0) {
                    BaseAdInfo baseAdInfo = list.get(0);
                    if (baseAdInfo == null) {
                        TemplateAdLoader.this.onLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                    // Weights are handed over before onAdLoaded fires, so a matching listener has
                    // them by the time it hears of the load.
                    TemplateAdLoader.this.dispatchDspWeight(baseAdInfo);
                    TemplateAdLoader.this.onLoadSuccess(baseAdInfo);
                    return;
                }
                TemplateAdLoader.this.onLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
            }
        };
        // Handing the payload to the shared AdLoader starts the request, and its outcome comes
        // back through the anonymous listener above.
        AdLoader.getInstance().onPayloadReady(adPayload);
    }

    public final void dispatchDspWeight(BaseAdInfo baseAdInfo) {
        // A missing weight array is only logged, and the load still goes on to succeed.
        if (baseAdInfo.getDspWeight() == null) {
            Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 107));
            return;
        }
        // Hands the DSP weights to a matching listener through reflection
        try {
            // Only a listener whose class description contains the given text gets the weights,
            // and any other listener is skipped silently. A missing class, a missing method or a
            // failed invoke is caught and logged, so onLoadSuccess still runs afterwards.
            if (!this.loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 149))) {
                return;
            }
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 180));
            Method declaredMethod = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 5), JSONArray.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.loadListener, baseAdInfo.getDspWeight());
        } catch (Exception e) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 251), e);
        }
    }

    public final void onLoadSuccess(BaseAdInfo baseAdInfo) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 241));
        this.adInfo = baseAdInfo;
        TemplateAd.TemplateAdLoadListener templateAdLoadListener = this.loadListener;
        if (templateAdLoadListener != null) {
            templateAdLoadListener.onAdLoaded();
        }
    }

    public final void onLoadError(ErrorInfo errorInfo) {
        String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 209);
        // The log line joins code and message, while the listener gets them as two separate
        // arguments.
        String message = decrypt + errorInfo.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 30) + errorInfo.getErrorMsg();
        Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 127), message);
        TemplateAd.TemplateAdLoadListener templateAdLoadListener = this.loadListener;
        if (templateAdLoadListener != null) {
            templateAdLoadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    public void renderInto(ViewGroup viewGroup, TemplateAd.TemplateAdInteractionListener templateAdInteractionListener) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 40));
        // If no load has succeeded yet, adInfo is null and is passed to the renderer as it is.
        this.renderer.renderAd(this.adInfo, viewGroup, templateAdInteractionListener);
    }

    public void destroy() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 38));
        TemplateAdController templateAdController = this.renderer;
        // The renderer field is public and can be reassigned, so it is checked before it is
        // destroyed.
        if (templateAdController != null) {
            templateAdController.destroy();
        }
    }
}
