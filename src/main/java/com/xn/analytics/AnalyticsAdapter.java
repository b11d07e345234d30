/*
 * Routes a generic analytics interface onto the Umeng SDK. Page and activity lifecycle calls go to
 * MobclickAgent, game economy and level calls go to UMGameAgent, and custom events are passed
 * through EventTracker before they are sent. applicationOnCreate pre-initialises Umeng. init must
 * run before onResume, onPause and onDestroy forward anything, since those three check the inited
 * flag. Payment types are remapped by convertPayType before they reach UMGameAgent.
 */
package com.xn.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.report.tracker.EventTracker;
import app.asset.loader.DeviceUtils;
import app.asset.loader.LogHelper;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends analytics.adapter.AnalyticsAdapter {
    private static final String TAG = null;

    /**
     * Set by init. Only the activity lifecycle callbacks consult it; the other calls forward
     * regardless.
     */
    private boolean inited;

    public AnalyticsAdapter() {
        inited = false;
    }

    /**
     * Returns a two-slot array holding the device id, then the MAC, from DeviceConfig. Slots stay
     * null when context is null or a lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] info = new String[2];
        if (context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return info;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The meta-data value read under a decoded key becomes the app key for
        // UMConfigure.preInit, and az.QBgLYFQW() supplies the channel argument.
        String meta = DeviceUtils.readMetaData(application, HexDecryptUtils.decrypt(new byte[] { }, 171));
        UMConfigure.preInit(application, meta, az.QBgLYFQW());
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void event(Context context, String eventId) {
        // Passes null attributes through the map overload, so EventTracker.buildBaseParams
        // receives null.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }

    @Override
    public void failLevel(String level, String extra) {
        // The extra argument is dropped; only the level name reaches UMGameAgent.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String extra) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context context) {
        // EventTracker.init runs on the first call only, and repeated calls just return true.
        if (!inited) {
            EventTracker.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Before init nothing is forwarded, so the kill-process report is skipped.
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void pay(double money, double coin, int payType) {
        UMGameAgent.pay(money, coin, convertPayType(payType));
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void bonus(String item, int number, double price, int trigger) {
        UMGameAgent.bonus(item, number, price, trigger);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        // Wraps the single value in a map keyed by the event id itself. For example, event(ctx,
        // "x", "7") sends attributes {x=7} through the map overload.
        HashMap attributes = new HashMap();
        attributes.put(eventId, value);
        event(context, eventId, (HashMap<String, String>) attributes);
    }

    @Override
    public void pay(double money, String item, int number, double price, int payType) {
        UMGameAgent.pay(money, item, number, price, convertPayType(payType));
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        // The params come from EventTracker.buildBaseParams rather than from attributes directly,
        // and that map is what gets logged and sent.
        HashMap params = EventTracker.buildBaseParams(attributes);
        LogHelper.logStatus(Base64DecryptUtils.decrypt(new byte[] { }, 33),
                HexDecryptUtils.decrypt(new byte[] { }, 2) + eventId
                + HexDecryptUtils.decrypt(new byte[] { }, 91) + params);
        // For one specific event id whose params hold a certain key, a string value is converted
        // to an Integer before it is sent.
        if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[] { }, 185)) && params.containsKey(Base64DecryptUtils.decrypt(new byte[] { }, 163))) {
            try {
                String rawValue = (String) params.get(HexDecryptUtils.decrypt(new byte[] { }, 62));
                // The removal runs before parseInt is evaluated as the put argument. A value that
                // fails to parse therefore leaves the map without the removed entry and without
                // the new one.
                params.remove(Base64DecryptUtils.decrypt(new byte[] { }, 25));
                params.put(Base64DecryptUtils.decrypt(new byte[] { }, 52), Integer.parseInt(rawValue));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, params);
        }
    }

    private static int convertPayType(int payType) {
        int result = 1;
        // Codes 1 to 29 shift up by 20, so 5 becomes 25. Codes 100 to 149 shift down by 50, so 120
        // becomes 70. Anything else becomes 1, so 0 and 200 both give 1.
        int converted = (payType < 1 || payType > 29) ? (payType < 100 || payType >= 150) ? 1 : (payType + 50) - 100 : payType + 20;
        // All three branches land in 1 to 99, so the check passes and result takes converted.
        if (converted > 0 && converted < 100) {
            result = converted;
        }
        return result;
    }
}
