/*
 * Wraps one lazily created OneTrack analytics client for the whole process. getInstance hands out
 * the shared helper, init builds the client from the application context in SDK mode with fixed
 * settings, and track sends an event through it and logs the event type. init must run before
 * track, because track uses the oneTrack field and only init sets it.
 */
package com.xiaomi.ad.common.onetrack;

import ad.manager.core.AdItem;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

public class OneTrackHelper {

    /**
     * Null until init runs; each further call to init points it at a newly created client.
     */
    public OneTrack oneTrack;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    public volatile static OneTrackHelper instance;

    public static OneTrackHelper getInstance() {
        if (instance == null) {
            synchronized (OneTrackHelper.class) {
                // Checked again inside the lock so that two threads that both passed the first
                // check still create only one helper.
                if (instance == null) {
                    instance = new OneTrackHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);

        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                //渠道
                .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 176))
                .setAutoTrackActivityAction(false)
                //SDK中OneTrackHelper appid
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 35))
                .build();
        // The application context is used here and for network access, so the client never holds a
        // shorter-lived context such as an Activity.
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // 设置已接受用户隐私政策或未弹出隐私政策
        oneTrack.setCustomPrivacyPolicyAccepted(true);

        // 是否为测试设备
        OneTrack.setDebugMode(AdItem.getInstance().debugMode);

         //是否禁用OneTrack SDK
        OneTrack.setDisable(false);

        // 是否处于测试环境
        OneTrack.setTestMode(false);

        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 123));
    }

    public void track(String eventType,Map<String, Object> params){
        // Throws NullPointerException if init has not run yet.
        oneTrack.track(eventType, params);
        // Only the event type goes into the log line, after a fixed prefix; the params map is not
        // logged.
        String sendLog =
                Base64DecryptUtils.decrypt(new byte[]{}, 59)
                        + eventType;
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 33), sendLog);
    }
}
