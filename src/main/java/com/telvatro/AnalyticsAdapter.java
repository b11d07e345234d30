/*
 * Reports game events to the Umeng analytics library through MobclickAgent and UMGameAgent. init
 * logs a status line and starts EventTracker, and the two pay overloads forward straight to
 * UMGameAgent. The lifecycle hooks and the two simpler event overloads are empty. The map-taking
 * event method does the real work: it picks a page name from the event id, copies the arguments
 * with some values turned into Integers, adds extra fields, converts the map with
 * EventTracker.buildEventParams and sends one or two events to MobclickAgent.onEventObject.
 */
package com.telvatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.report.tracker.EventTracker;
import app.asset.loader.LogHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 统计适配器，将 event 参数传递给友盟统计 sdk
 */
public class AnalyticsAdapter extends analytics.adapter.AnalyticsAdapter {
    // the dispatcher loads analytics.adapter.AnalyticsAdapter plug-ins: the calls this plug-in does not report
    @Override public void applicationAttachBaseContext(android.app.Application app) { }
    @Override public void applicationOnCreate(android.app.Application app) { }
    @Override public void setOpenGLContext(javax.microedition.khronos.opengles.GL10 gl) { }
    @Override public void setDebugMode(boolean debug) { }
    @Override public void startLevel(String label) { }
    @Override public void finishLevel(String label, String value) { }
    @Override public void failLevel(String label, String value) { }
    @Override public void profileSignIn(String userId) { }
    @Override public void profileSignIn(String provider, String userId) { }
    @Override public void profileSignOff() { }
    @Override public void buy(String item, int amount, double price) { }
    @Override public void use(String item, int amount, double cost) { }
    @Override public void bonus(String item, int amount, double cost, int source) { }
    @Override public void bonus(double coin, int source) { }
    @Override public void eventValue(Context context, String key, HashMap<String, String> attributes, int value) { }
    @Override public void setPlayerLevel(int level) { }


    private static final String TAG = null;

    @Override
    public boolean init(Context context) {
        // init returns true unconditionally, and any exception thrown by EventTracker.init
        // propagates to the caller instead.
        LogHelper.logStatus(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 96), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 145));
        EventTracker.init(context);
        return true;
    }

    @Override
    public void pay(double currencyAmount, double virtualAmount, int productionId) {
        // Both pay overloads pass their values through unchanged, with no validation here.
        UMGameAgent.pay(currencyAmount, virtualAmount, productionId);
    }

    @Override
    public void pay(double moneyAmount, String currencyType, int virtualAmount, double payChannel, int productionId) {
        UMGameAgent.pay(moneyAmount, currencyType, virtualAmount, payChannel, productionId);
    }


    /**
     * The activity lifecycle callbacks are accepted but do nothing here.
     */
    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Only the overload taking a HashMap reports anything, so this one and the next drop the
     * event.
     */
    @Override
    public void event(Context context, String id) {
    }

    @Override
    public void event(Context context, String id, String value) {

    }


    /**
     * 整理事件参数并通过友盟上报
     *
     * @param eventId 事件id
     * @param args    事件参数
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> args) {
        // eventId and args must be non-null, because equals and keySet are called on them without
        // checks.
        LogHelper.logStatus(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 183), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 97) + eventId);

        // Values are typed Object so that numeric fields can be stored as Integer while the rest
        // stay String.
        HashMap<String, Object> map = new HashMap<>();
        // The page name stays empty unless eventId matches one of six fixed ids, and an empty name
        // later routes the event to the plain branch that sends eventId as is.
        String pageName = "";
        if (eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 65))) {
            pageName = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 244);
        } else if (eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 99))) {
            pageName = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 52);
        } else if (eventId.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
            pageName = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 92);
        } else if (eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 6))) {
            pageName = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 226);
        } else if (eventId.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
            pageName = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 34);
        } else if (eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 145))) {
            pageName = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 112);
        }

        Iterator<String> iterator = args.keySet().iterator();
        String key;
        String value;


        while (iterator.hasNext()) {
            key = iterator.next();

            // One key is left out of the copy altogether.
            if (com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 14).equals(key)) {
                continue;
            }

            // TextUtils.isEmpty treats null as empty, so a key mapped to null is copied as null
            // instead of being parsed.
            value = args.get(key);
            // Parsing is tried only for keys containing a fixed fragment. For example, "42"
            // becomes Integer 42, while "4.2" or "3000000000" make Integer.valueOf throw
            // NumberFormatException and are kept as strings.
            if (key.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 137)) && !TextUtils.isEmpty(value)) {
                // 能转为数字的值按 int 上报，否则保留原字符串
                try {
                    map.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    map.put(key, value);
                }
            } else {
                map.put(key, value);
            }
        }

        // These three entries are put after the copy, so they replace any argument that has the
        // same key.
        map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 239), az.AMwtGvACxd());
        map.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 250), az.rDkvTGDGJstAKuDpbYg());
        map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 177), az.seOpYD());
        // These two entries are added only when non-empty, and each getter is called twice, once
        // to test and once to store.
        if (!TextUtils.isEmpty(az.Yjhhwl())) {
            map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 96), az.Yjhhwl());
        }
        if (!TextUtils.isEmpty(az.BFPnUB())) {
            map.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 240), az.BFPnUB());
        }
        // Logs the event id, the chosen page name and the full map before conversion.
        LogHelper.logStatus(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 217), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 231) + eventId + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 61) + pageName + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 213) + map.toString());

        // The same converted map is attached to every event sent below.
        HashMap<String, Object> objectMap = EventTracker.buildEventParams(map);
        // With a page name, three of the six ids first send an extra event. All six then send a
        // second event whose name joins fixed text, an argument value and the page name, so those
        // three ids produce two events each.
        if (pageName.length() > 0) {
            if (eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 239)) || eventId.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 63)) || eventId.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                // String concatenation turns an absent argument into the text null inside the
                // event name.
                MobclickAgent.onEventObject(context, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 192) + args.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 120)) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 9) + pageName, objectMap);
            }
            // key is reused here to hold an argument value, not a map key.
            key = args.get(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 111));
            // If the page name contains a fixed fragment, a fixed label replaces that argument
            // value in the event name.
            value = pageName.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 48)) ? com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 182) : key;
            MobclickAgent.onEventObject(context, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 55) + args.get(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 188)) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 79) + value + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 56) + pageName, objectMap);
        } else {
            // Without a page name, the event goes out under its own id.
            MobclickAgent.onEventObject(context, eventId, objectMap);
        }
    }

}
