package app.ad.callback;

import app.ad.payload.AdPayload;

/**
 * 广告请求回调接口
 */
public interface AdPayloadCallback {

    /**
     * 当广告负载数据准备就绪后回调
     * @param payload 包含广告请求所需信息的负载对象
     */
    void onPayloadReady(AdPayload payload);

}
