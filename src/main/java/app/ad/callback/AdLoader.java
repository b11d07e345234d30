/*
 * Receives ready ad payloads and hands them to an AdRequestQueue after checking connectivity. One
 * lazily created AdLoader, reached through getInstance, owns the single queue in sender, so
 * payloads passed to that instance share one queue. With no network the payload is not queued and
 * its listener gets an ErrorInfo through onError. If neither Wi-Fi nor 4G is allowed, only a
 * warning is logged.
 */
package app.ad.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.ad.request.AdRequestQueue;
import app.ad.payload.AdPayload;
import app.util.AppContext;
import adsdk.core.impl.base.shared.utils.DeviceInfo.NetworkUtils;
import app.util.Logger;
import ad.error.ErrorInfo;

/**
 * 广告请理类：用于处理广告请求准备就绪时的逻辑。
 */
public class AdLoader implements AdPayloadCallback {

    // 静态实例引用，用于实现单例模式
    public static AdLoader instance;


    // 广告请求队列实例，用于管理和执行广告数据请求
    public AdRequestQueue sender = new AdRequestQueue();

    /**
     * 获取 AdLoader 的单例实例。
     *
     * @return AdPayloadCallback 的单例实例
     */
    public static AdPayloadCallback getInstance() {
        // 双重检查锁定实现懒加载单例模式
        if (instance == null) {
            // The lock and second check ensure that two threads which both saw null on the first
            // check still create only one AdLoader, while later calls skip the lock.
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        // The return type is the callback interface, so callers reach only onPayloadReady.
        return instance;
    }

    /**
     * 当广告负载数据准备就绪时执行的方法，用于将广告请求加入队列。
     *
     * @param payload 包含广告酬载的对象，判断网络是否可用，如果不可用则返回错误信息
     */
    @Override
    public void onPayloadReady(AdPayload payload) {

        // 记录日志
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 76));

        // The checks, the listener call and the enqueue all run inside this try, so any exception
        // from them is logged here and the caller gets no sign of failure.
        try {

            // 获取应用上下文
            Context context = AppContext.getAppContext();

            // 检查网络连接是否可用
            if ( !NetworkUtils.hasNetwork(context)) {
                // 网络不可用时记录日志
                Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 56));
                // 构建错误信息对象
                ErrorInfo errorMessage = new ErrorInfo();
                errorMessage.setErrorMsg(Base64DecryptUtils.decrypt(new byte[]{}, 156));

                // The listener must be non-null on this path, otherwise the NullPointerException
                // is caught below and no error reaches anyone.
                payload.listener.onError(errorMessage);
                // Returning here keeps the payload out of the queue.
                return;
            }

            // 检查是否允许WiFi或4G网络
            boolean isAllowed = NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_WIFI.value()) ||
                                NetworkUtils.isNetAllowed(context, AdNetType.NETWORK_4G.value());
            // A disallowed network type does not stop the request: the payload is still enqueued
            // below.
            if ( !isAllowed) {
                // 记录配置的网络不可用日志
                Logger.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 134));
            }

            // 记录日志
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 195));
            // 将广告请求加入队列等待处理
            sender.enqueue(payload);

        } catch (Exception e) {
            // 记录异常日志
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 6), e);
        }
    }
}
