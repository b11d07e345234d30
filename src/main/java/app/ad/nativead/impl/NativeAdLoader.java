/*
 * Requests one native ad and delivers it to the caller's load listener. loadAd stores the
 * listener, fills an AdPayload with version 1, the unit id and a fixed request id, then hands it
 * to the AdLoader singleton. The request callbacks move both outcomes to the main thread. On
 * success, handleAdsLoaded takes the first ad, forwards its DSP weight to the listener by
 * reflection when present, and stores the ad in the shared holder. It then wraps the ad in a
 * NativeAdDataAdapter for onAdLoadSuccess. An empty list or a null first entry becomes error 2001.
 * bindView and release delegate to the same holder, so they act on the most recently loaded ad.
 */
package app.ad.nativead.impl;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.request.AdRequestListener;
import app.ad.callback.AdLoader;
import app.ad.payload.AdPayload;
import app.util.AdLog;
import app.util.ThreadUtils;
import ad.error.ErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    public NativeAd.NativeAdLoadListener listener;
    /**
     * One holder per loader, created eagerly; each successful load replaces its record, so a
     * loader tracks a single ad at a time.
     */
    public NativeAdHolder holder = new NativeAdHolder();

    public NativeAdLoader() {
    }

    /**
     * Does nothing when no listener has been stored by loadAd; the error's code and message are
     * passed through unchanged.
     */
    public final void handleError(final ErrorInfo errorCode) {
        if (listener != null) {
            listener.onAdLoadFailed(errorCode.getErrorCode(), errorCode.getErrorMsg());
        }
    }

    public void release() {
        if (holder != null) {
            holder.destroy();
        }
    }

    /**
     * Delivers the ad's weight JSONArray only when the listener's class string contains a fixed
     * substring, by looking up a named class and a single-JSONArray method on it. Any failure is
     * logged and swallowed, including a missing class or method, so the load callback still
     * follows.
     */
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // 暂时没有配置就不去处理
        if (adInfo.getDspWeight() == null) {
            AdLog.logDebug(
                    HexDecryptUtils
                            .decrypt(new byte[]{}, 0x3D)
                    , HexDecryptUtils
                            .decrypt(new byte[]{}, 0x5D)
            );
            return;
        }
        try {
            String compare = HexDecryptUtils
                    .decrypt(new byte[]{}, 0xBB);
            // 判断实现了对应的代码
            if (listener.getClass().toString().contains(compare)) {
                String className = HexDecryptUtils
                        .decrypt(new byte[]{}, 0x24);
                Class<?> aClass = Class.forName(className);
                String methodName = Base64DecryptUtils
                        .decrypt(new byte[]{}, 0x2B);
                // The method is taken from the named class but invoked on the listener, so invoke
                // throws unless the listener is an instance of that class; the catch below absorbs
                // it.
                final Method method = aClass.getMethod(methodName, JSONArray.class);
                // 取消访问检查
                method.setAccessible(true);
                method.invoke(listener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLog.logDebug(
                    Base64DecryptUtils
                            .decrypt(new byte[]{}, 0xE4)
                    , HexDecryptUtils
                            .decrypt(new byte[]{}, 0x74)
                    , e
            );
        }
    }

    /**
     * Only index 0 is used: for a batch of three ads, the first is delivered and the other two are
     * dropped.
     */
    public final void handleAdsLoaded(List<BaseAdInfo> adInfos) {

        if (null == adInfos || adInfos.size() <= 0) {

            ErrorInfo errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
            handleError(errorInfo);
            return;
        }

        final BaseAdInfo adInfo = adInfos.get(0);

        if (null == adInfo) {
            ErrorInfo errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
            handleError(errorInfo);
            return;
        }
        // 调用上报weight
        invokeDspWeight(adInfo);
        holder.setAdInfo(adInfo);
        // 部分数据的获取
        NativeAdDataAdapter nativeAdData = new NativeAdDataAdapter();
        nativeAdData.setAdInfo(adInfo);
        if (null != listener) {
            listener.onAdLoadSuccess(nativeAdData);
        }
    }

    public void loadAd(final String adId, final NativeAd.NativeAdLoadListener listener) {
        // 保存监听
        this.listener = listener;
        // 开始构造请求参数
        AdPayload payload = new AdPayload();
        // 此处放置请求的版本
        payload.version = 1;
        payload.adUnitId = adId;
        // The request id is always the string "1", whatever the unit id.
        payload.requestId = String.valueOf(1);
        // 放置监听
        AdRequestListener requestListener = new AdRequestListener() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> adInfos) {
                // 请求成功
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAdsLoaded(adInfos);
                    }
                });
            }

            @Override
            public void onError(final ErrorInfo error) {
                // 请求失败
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleError(error);
                    }
                });
            }
        };
        payload.listener = requestListener;

        // 开始请求
        AdLoader.getInstance().onPayloadReady(payload);
    }

    /**
     * Expects a prior successful load; otherwise the holder's record is null, and show and click
     * events are reported without an ad.
     */
    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        holder.bindView(view, listener);
    }

}
