/*
 * Static methods forwarding analytics calls to the AnalyticsDispatcher singleton: events, page
 * start and end, level start, finish and failure, profile sign-in and sign-out, player level,
 * purchases, payments, item use and bonuses. Every event method first fetches a Context from
 * AdError.getInstance(), so that instance must be able to supply one before those calls run. The
 * other methods pass their arguments on unchanged, and no state is kept here.
 */
package com.evtelin;

import com.garsanix.analytics.AnalyticsDispatcher;

import ad.sdk.core.common.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class EventTracker {
    /**
     * Only the map's keys are reported and its values are dropped. The keys are copied into a new
     * list in HashMap iteration order, which is undefined, so {"a":"1","b":"2"} may send [a, b] or
     * [b, a].
     */
    public static void reportFirstLaunch(HashMap<String, String> hashMap) {
        Set<String> set = hashMap.keySet();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(set);
        AnalyticsDispatcher.getInstance().setFirstLaunchEvent(AdError.getInstance().getContext(), arrayList);
    }

    public static void reportEventWithParams(String str, HashMap<String, String> hashMap) {
        AnalyticsDispatcher.getInstance().event(AdError.getInstance().getContext(), str, hashMap);
    }

    public static void reportEvent(String str) {
        AnalyticsDispatcher.getInstance().event(AdError.getInstance().getContext(), str);
    }

    public static void endPage(String str) {
        AnalyticsDispatcher.getInstance().onPageEnd(str);
    }

    public static void reportLevelFinish(String str, String str2) {
        AnalyticsDispatcher.getInstance().finishLevel(str, str2);
    }

    public static void signOffProfile() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    /**
     * Same as reportEventWithParams, but the int goes along as a value for the event.
     */
    public static void reportEventValue(String str, HashMap<String, String> hashMap, int i) {
        AnalyticsDispatcher.getInstance().eventValue(AdError.getInstance().getContext(), str, hashMap, i);
    }

    /**
     * The second string goes to a separate event overload instead of a parameter map.
     */
    public static void reportEventKeyValue(String str, String str2) {
        AnalyticsDispatcher.getInstance().event(AdError.getInstance().getContext(), str, str2);
    }

    public static void reportLevelFailure(String str, String str2) {
        AnalyticsDispatcher.getInstance().failLevel(str, str2);
    }

    public static void startPage(String str) {
        AnalyticsDispatcher.getInstance().onPageStart(str);
    }

    public static void signInProfileWithSource(String str, String str2) {
        AnalyticsDispatcher.getInstance().profileSignIn(str, str2);
    }

    public static void reportPurchase(String str, int i, double d) {
        AnalyticsDispatcher.getInstance().buy(str, i, d);
    }

    public static void reportPayment(double d, double d2, int i) {
        AnalyticsDispatcher.getInstance().pay(d, d2, i);
    }

    public static void reportItemUse(String str, int i, double d) {
        AnalyticsDispatcher.getInstance().use(str, i, d);
    }

    public static void reportBonusDetailed(String str, int i, double d, int i2) {
        AnalyticsDispatcher.getInstance().bonus(str, i, d, i2);
    }

    public static void signInProfile(String str) {
        AnalyticsDispatcher.getInstance().profileSignIn(str);
    }

    public static void reportPlayerLevel(int i) {
        AnalyticsDispatcher.getInstance().setPlayerLevel(i);
    }

    /**
     * Five-argument overload of pay, separate from the three-argument one used by reportPayment.
     */
    public static void reportPaymentDetailed(double d, String str, int i, double d2, int i2) {
        AnalyticsDispatcher.getInstance().pay(d, str, i, d2, i2);
    }

    public static void startLevel2(String str) {
        AnalyticsDispatcher.getInstance().startLevel(str);
    }

    public static void reportBonus(double d, int i) {
        AnalyticsDispatcher.getInstance().bonus(d, i);
    }
}
