/*
 * Looks up packages' first-install times and sends install reports through ClickUrlBuilder.
 * reportAllInstalled reads a JSON map of keys to package names from settings and records each
 * package's time in the shared installTimes map. It pushes each package onto a stack, which
 * scheduleReports drains one item per second on a background thread. reportInstall does the same
 * lookup for a single package and reports it at once, passing ad request parameters and a click
 * id.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;
import com.qq.e.comm.plugin.ad.AdRequestParams;
import com.qq.e.comm.plugin.report.ClickUrlBuilder;
import com.qq.e.comm.plugin.device.DeviceIdType;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallReporter {
    public final static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 87);
    /**
     * Filled by reportAllInstalled and copied out by getInstallTimes; a ConcurrentHashMap lets
     * reads and writes happen on different threads.
     */
    public static final Map<String, Long> installTimes = new ConcurrentHashMap<>();

    public static long getFirstInstallTime(Context context, String pkgName) {
        // Stays 0 when the package is not installed (NameNotFoundException), and sendInstallReport
        // turns that 0 into its not-found flag value.
        long firstInstallTime = 0;
        PackageManager pkgMgr = context.getPackageManager();
        try {
            PackageInfo packageInfo = pkgMgr.getPackageInfo(pkgName, 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignore) {

        }
        return firstInstallTime;
    }

    public static JSONObject getInstallTimes() {
        // Copies the current entries into a new JSONObject, so later puts into installTimes do not
        // change the returned object.
        return new JSONObject(installTimes);
    }

    public static void reportAllInstalled(Context context) {
        // The second argument is the default used when the setting is absent; if the stored string
        // is not valid JSON, the JSONException is logged and nothing is recorded or scheduled.
        String pkgMapJson = SdkContext.getInstance().getSettings().getString(
                HexDecryptUtils.decrypt(new byte[]{}, 35),
                HexDecryptUtils.decrypt(new byte[]{}, 196)
        );

        try {
            JSONObject jsonObject = new JSONObject(pkgMapJson);
            Iterator<String> iterator = jsonObject.keys();

            // Because a stack is used, reports go out in the reverse of the key iteration order.
            Stack<Pair<String, Long>> stack = new Stack<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString yields an empty string for a missing value; such an entry is still
                // recorded and pushed, but sendInstallReport drops it.
                String pkg = jsonObject.optString(key);
                long firstInstallTime = getFirstInstallTime(context, pkg);
                LogUtil.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 24), key, pkg, firstInstallTime);
                installTimes.put(key, firstInstallTime);
                stack.push(new Pair<>(pkg, firstInstallTime));
            }

            scheduleReports(context, stack);
        } catch (JSONException e) {
            LogUtil.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    public static void sendInstallReport(Context context, String pkg,
                                          long firstInstallTime, AdRequestParams adRequestParams, String clickId) {
        // A null context or an empty package ends the call without building or sending anything.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return;
        }
        JSONObject report = new JSONObject();

        try {
            report.put(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 52));
            report.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), DeviceIdType.IMEI.getValue(context));
            report.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), pkg);
            report.put(HexDecryptUtils.decrypt(new byte[]{}, 91), System.currentTimeMillis() + "");
            report.put(HexDecryptUtils.decrypt(new byte[]{}, 201), firstInstallTime + "");
            // This field takes one of two fixed decoded values depending on whether
            // firstInstallTime is positive, that is, whether the package was found.
            report.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), firstInstallTime > 0 ?
                    HexDecryptUtils.decrypt(new byte[]{-99}, 172) :
                    HexDecryptUtils.decrypt(new byte[]{63}, 15));
            // Sends report type 1006; batch reports from scheduleReports pass null parameters and
            // a null click id.
            ClickUrlBuilder.report(1006, report, adRequestParams, clickId);
        } catch (JSONException jsonException) {
            LogUtil.log(LOG_TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 109),
                    jsonException);
        }
    }

    public static void reportInstall(Context context, String pkgName, AdRequestParams adRequestParams, String clickId) {
        long firstInstallTime = getFirstInstallTime(context, pkgName);
        sendInstallReport(context, pkgName, firstInstallTime, adRequestParams, clickId);
    }

    public static void scheduleReports(final Context context, final Stack<Pair<String, Long>> stack) {
        if (stack == null || stack.empty()) {
            return;
        }
        // Each call creates its own single-thread scheduler, which shuts itself down once its
        // stack is empty.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // 每秒上报一条，栈空后关闭调度器
        scheduler.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {

                if (stack.empty()) {
                    scheduler.shutdown();
                } else {
                    Pair<String, Long> pair = stack.pop();
                    String pkg = pair.first;
                    long firstInstallTime = pair.second;
                    sendInstallReport(context, pkg, firstInstallTime, null, null);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

}
