/*
 * Forwards analytics events to the AnalyticsDispatcher singleton, using the application held by
 * AdError. Every method catches Throwable and only prints its stack trace, so reporting failures
 * do not reach callers. Generic parameter maps are flattened to string values first. One event
 * name, compared against a decrypted constant, gets four SdkConfig values attached as parameters,
 * and any other name is sent bare.
 */
package com.quaroto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garsanix.analytics.AnalyticsDispatcher;
import com.sdkconfig.SdkConfig;

import app.stats.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EventReporter {
    private static boolean debug = false;

    private EventReporter() {
    }

    public static void checkDebugFlag() {
        if (debug) {

        }
    }

    public static void reportEventWithParams(String event_name, Map<String, Object> maps) {
        try {
            HashMap<String, String> stringMaps = new HashMap<>();
            if (maps != null) {
                Set<String> keys = maps.keySet();
                for (String key : keys) {
                    // Concatenating with an empty string turns null values into the text "null"
                    // instead of dropping them; a null maps argument sends an empty map.
                    stringMaps.put(key, "" + maps.get(key));
                }
            }

            AnalyticsDispatcher.getInstance().event(AdError.getInstance().getApplication(), event_name, stringMaps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(String event_name, HashMap<String, String> maps) {
        try {
            AnalyticsDispatcher.getInstance().event(AdError.getInstance().getApplication(), event_name, maps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEventWithDeviceInfo(String event_name) {
        HashMap<String, String> local_maps;
        try {
            // Any event other than the one that matches the decrypted name is sent without
            // parameters and the method returns here.
            if (!TextUtils.equals(event_name, Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                AnalyticsDispatcher.getInstance().event(AdError.getInstance().getApplication(), event_name);
                return;
            }
            local_maps = new HashMap<>();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        // For this one event, four config values are attached; any failure stops the report
        String firstKey = HexDecryptUtils.decrypt(new byte[]{}, 39);
        // Each key is decrypted outside its try block, so an exception thrown while decrypting a
        // key leaves this method instead of being printed.
        try {
            local_maps.put(firstKey, SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String secondKey = Base64DecryptUtils.decrypt(new byte[]{}, 241);
        try {
            local_maps.put(secondKey, SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 62)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String thirdKey = HexDecryptUtils.decrypt(new byte[]{}, 252);
        try {
            local_maps.put(thirdKey, SdkConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 189)));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        String fourthKey = Base64DecryptUtils.decrypt(new byte[]{}, 66);
        try {
            local_maps.put(fourthKey, SdkConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 84)));
            // The event is dispatched only once all four values are in the map, and a failure in
            // the dispatch is also just printed.
            AnalyticsDispatcher.getInstance().event(AdError.getInstance().getApplication(), event_name, local_maps);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
