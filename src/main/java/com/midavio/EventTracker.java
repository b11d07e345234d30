/*
 * Maps AnalyticsAdapter callbacks onto the AnalyticsManager singleton. Application and activity
 * lifecycle hooks become setup, first-launch, last-active and start/stop calls. Level start,
 * finish and fail become reportEvent with codes 0, 1 and -1. All three event overloads funnel into
 * trackEvents, which hands an Object-valued map to recordEvent. Payment, item, profile, OpenGL and
 * debug hooks are left empty.
 */
package com.midavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.adapter.AnalyticsAdapter;
import app.analytics.report.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class EventTracker extends AnalyticsAdapter {

    /**
     * Shared exit for every event overload; the properties map is passed on unchanged.
     */
    public static void trackEvents(String eventName, Map<String, Object> properties) {
        AnalyticsManager.getInstance().recordEvent(eventName, properties);
    }

    @Override
    public boolean init(Context context) {
        // init does not set up the manager, because that already happens in
        // applicationAttachBaseContext; it only calls flush and always reports success.
        AnalyticsManager.getInstance().flush();
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
        // Attaching the base context precedes Application.onCreate, so the manager is set up
        // before recordFirstLaunch runs.
        AnalyticsManager.getInstance().init(app);
    }

    @Override
    public void onCreate(Activity activity) {
        AnalyticsManager.getInstance().touchLastActive();
    }

    @Override
    public void applicationOnCreate(Application app) {
        AnalyticsManager.getInstance().recordFirstLaunch();
    }

    @Override
    public void onResume(Activity activity) {
        // onResume and onPause drive the manager's start/stop pair, so each resume should be
        // matched by a pause.
        AnalyticsManager.getInstance().onActivityStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AnalyticsManager.getInstance().onActivityStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AnalyticsManager.getInstance().stopTimer();
    }

    @Override
    public void setAccountId(String userId) {
        AnalyticsManager.getInstance().saveSessionId(userId);
    }

    @Override
    public void startLevel(String level) {
        // Code 0 marks a level start; it has no detail, so an empty string fills the third
        // argument.
        AnalyticsManager.getInstance().reportEvent(0, level, "");
    }

    @Override
    public void finishLevel(String level, String score) {
        AnalyticsManager.getInstance().reportEvent(1, level, score);
    }

    @Override
    public void failLevel(String level, String cause) {
        // Code -1 marks failure, and the cause goes in the slot where finishLevel passes the
        // score.
        AnalyticsManager.getInstance().reportEvent(-1, level, cause);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> properties) {
        AnalyticsManager.getInstance().setExtraInfo(properties);
    }

    @Override
    public void trackCustomParameter(String key) {
        // Calls removeRecord with the key, so nothing is recorded here.
        AnalyticsManager.getInstance().removeRecord(key);
    }

    @Override
    public void event(Context context, String eventKey) {
        event(context, eventKey, "");
    }

    @Override
    public void event(Context context, String eventKey, String label) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // A null or empty label gives an empty map, so the event is sent with no properties.
            // Otherwise the label is stored under the event key itself, for example key "win" and
            // label "5" give {win=5}.
            if (!TextUtils.isEmpty(label)) {
                hashMap.put(eventKey, label);
            }
            event(context, eventKey, hashMap);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventKey, HashMap<String, String> hashMap) {
        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            // Copies into an Object-valued map because trackEvents takes Map<String, Object>. A
            // null hashMap makes putAll throw, and the catch only prints the trace.
            eventMap.putAll(hashMap);
            trackEvents(eventKey, eventMap);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventKey, HashMap<String, String> hashMap, int du) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void profileSignIn(String puid) {

    }

    @Override
    public void profileSignIn(String puid, String credentials) {

    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setOpenGLContext(GL10 context) {

    }

    @Override
    public void pay(double currencyAmount, double virtualCurrencyAmount, int channel) {

    }

    @Override
    public void pay(double currencyAmount, String currencyType, int virtualCurrencyAmount, double channel, int source) {

    }

    @Override
    public void bonus(double virtualCurrencyAmount, int source) {

    }

    @Override
    public void bonus(String goodsId, int goodsCount, double virtualCurrencyAmount, int source) {

    }

    @Override
    public void buy(String goodsId, int goodsCount, double virtualCurrencyAmount) {

    }

    @Override
    public void use(String goodsId, int goodsCount, double virtualCurrencyAmount) {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void setDebugMode(boolean isDebugMode) {

    }
}
