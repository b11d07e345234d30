/*
 * Static entry points into the ad singletons. Most methods pass their arguments straight to
 * AdManager.getInstance() or AdSessionManager.getInstance(). A few do work of their own: delaying
 * a show, building a screen-size map, cleaning a response before handing it to the session
 * manager, or starting TransitionActivity.
 */
package com.telvirix;

import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.transition.TransitionActivity;

import ad.manager.core.AdConfig;
import adsdk.core.ad.manager.AdEntry;
import adsdk.core.ad.manager.AdManager;
import ad.manager.core.AdSessionManager;
import adsdk.core.base.app.context.AppContextHolder;
import adsdk.core.base.common.event.EventCenter;
import adsdk.core.base.common.event.handler.EventHandler;
import adsdk.core.base.common.util.DeviceUtils;
import app.asset.loader.IntPair;
import adsdk.core.base.common.util.LogUtils;
import adsdk.core.base.common.util.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkBridge {
    /**
     * Behaves like loadAd, except the caller's third argument is passed through instead of 0.
     */
    public static void loadAdWithPriority(String str, boolean z, int i2) {
        AdManager.getInstance().load(str, z, i2);
    }

    public static void ignoreCode(int i2) {
        // Intentionally empty.
    }

    public static void showAdDelayed(String str) {
        // showAd always runs later through ThreadUtils rather than inline. The delay is 100 when
        // str contains the string returned by the decrypt call, and 0 otherwise.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showAd(str);
            }
        }, str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 35)) ? 100 : 0);
    }

    public static boolean isMainThread() {
        // True only when called on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static HashMap<String, String> getInfoMap() {
        // The map holds two entries with decrypted keys: the first and second values of the
        // IntPair from DeviceUtils.getDimensions, each stored as a string.
        IntPair dimensions = DeviceUtils.getDimensions(AppContextHolder.getInstance().getApplicationContext());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 175), String.valueOf(dimensions.getFirst()));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), String.valueOf(dimensions.getSecond()));
        return hashMap;
    }

    public static void logReserved(String str, String str2) {
        // Intentionally empty.
    }

    public static void loadAd(String str, boolean z) {
        AdManager.getInstance().load(str, z, 0);
    }


    public static void preloadAd(String str) {
        AdManager.getInstance().preload(str);
    }

    public static int getAdStatus(int i2) {
        return AdManager.getInstance().getStatus(i2);
    }

    public static void initAdSdk() {
        AdSessionManager.getInstance().init();
    }

    public static void unregisterAd(String str) {
        AdManager.getInstance().unregister(str);
    }

    public static void handleAdResponse(int i2, String str) {
        // Two substrings are stripped from str before it is logged and parsed; replaceAll treats
        // both arguments as regular expressions.
        String replaceAll = str.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 23), "").replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 247), "");
        LogUtils.d(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 228) + i2 + Base64DecryptUtils.decrypt(new byte[]{}, 37) + replaceAll);
        AdEntry entry = null;
        // If the text is not valid JSON or lacks the key, entry stays null and the stripped text
        // itself becomes the message; otherwise the entry's own message replaces it.
        try {
            JSONObject jSONObject = new JSONObject(replaceAll);
            if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                entry = AdManager.getInstance().getEntry(Integer.valueOf(jSONObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 128))));
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        String message = entry != null ? entry.getMessage() : replaceAll;
        AdSessionManager.getInstance().onResponse(i2, message, entry);
    }

    public static void startPage(String str) {
        AdManager.getInstance().openPage(str);
    }

    public static int showAdIfValid(String str) {
        AdConfig adConfig = new AdConfig();
        // Returns 1 only when the string parses into an AdConfig and AdManager.show accepts it;
        // returns 0 otherwise.
        if (adConfig.parse(str)) {
            return AdManager.getInstance().show(adConfig) ? 1 : 0;
        }
        return 0;
    }

    public static void setAdPosition(String str, int i2) {
        AdManager.getInstance().setPosition(str, i2);
    }

    public static void launchAdActivity(String str) {
        String str2 = HexDecryptUtils.decrypt(new byte[]{}, 4) + str;
        LogUtils.i(Base64DecryptUtils.decrypt(new byte[]{}, 39), str2);
        Intent intent = new Intent(AppContextHolder.getInstance().getApplicationContext(), TransitionActivity.class);
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 130), str);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the current context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getInstance().getCurrentContext().startActivity(intent);
    }

    public static int getAdStatusCode() {
        return AdManager.getInstance().getStatusCode();
    }

    public static void dismissAd(String str) {
        AdManager.getInstance().dismiss(str);
    }


    public static int sendAdEvent(String action, String msg) {
        // Returns 0 when no handler is registered. Otherwise the handler is told whether it
        // supports the action, and its handle result maps to 1 or 0.
        EventHandler handler = EventCenter.handler;
        if (handler != null) {
            boolean supported = handler.isSupported(action);
            return EventCenter.handler.handle(supported, action, msg) ? 1 : 0;
        }
        return 0;
    }

    public static void releaseAd() {
        AdManager.getInstance().release();
    }

    public static void pauseAd() {
        AdManager.getInstance().pause();
    }

    public static void removeCachedAd(String str) {
        AdManager.getInstance().removeCached(str);
    }

    public static void notifyCallbacks(int adId, int type) {
        AdSessionManager.getInstance().notifyCallbacks(adId, type);
    }
}
