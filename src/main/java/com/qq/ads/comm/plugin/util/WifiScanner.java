/*
 * Builds strings of the form uppercased BSSID (with a separator removed) plus a separator plus
 * signal level from the strongest Wi-Fi scan results. The list is cached in a volatile static
 * field behind double-checked locking. Without the permission checked by PermissionUtils, callers
 * get null. getWifiInfo is a direct delegation to gdtadv.getobjresult. A slow read of the scan
 * results is reported in bucketed form.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import yaq.gdtadv;

/**
 * 用于辅助扫描wifi
 *
 */
public class WifiScanner {

    /**
     * Null until a read yields results or throws. Once set, the cached list, even an empty or
     * partial one, is returned for every later call with permission.
     */
    public static volatile List<String> INTERNAL_STATE_HOLDER;

    /**
     * 获取wifi信息。
     * @param context 上下文
     * @return wifi信息字符串
     */
    public static String getWifiInfo(Context context) {
        return (String) gdtadv.getobjresult(250, 1, context);
    }

    /**
     * 主动扫描wifi的方法。
     * @param context 上下文
     * @param limit 最大WIFI个数
     * @return 扫描到的WIFI数据
     */
    public static List<String> scanWifiNetworks(Context context, int limit) {
        List<String> list = null;
        if (PermissionUtils.checkPermission(context)) {
            // Double-checked locking: the volatile write inside the lock makes the list visible to
            // threads that take the fast path.
            if (INTERNAL_STATE_HOLDER == null) {
                synchronized (WifiScanner.class) {
                    if (INTERNAL_STATE_HOLDER != null) {
                        return INTERNAL_STATE_HOLDER;
                    }
                    ArrayList<String> arrayList = new ArrayList<>();
                    try {
                        long startTime = System.currentTimeMillis();
                        // getScanResults returns the system's latest stored results, and the
                        // timing covers only this service lookup and read.
                        List<ScanResult> scanResults = ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 104))).getScanResults();
                        reportScanDuration((int) (System.currentTimeMillis() - startTime));
                        if (scanResults == null || scanResults.size() == 0) {
                            // Returns null without caching anything, so the next call reads the
                            // scan results again.
                            return list;
                        }
                        // Sorting strongest first makes the limit keep the strongest networks.
                        Collections.sort(scanResults, new ScanResultComparator());
                        int count = 0;
                        Iterator<ScanResult> it = scanResults.iterator();
                        while (it.hasNext()) {
                            ScanResult next = it.next();
                            LogUtil.log(next.SSID + HexDecryptUtils.decrypt(new byte[]{89}, 37) + next.BSSID + Base64DecryptUtils.decrypt(new byte[]{}, 59) + next.level, new Object[0]);
                            arrayList.add(next.BSSID.replace(HexDecryptUtils.decrypt(new byte[]{24}, 34), "").toUpperCase() + Base64DecryptUtils.decrypt(new byte[]{}, 106) + next.level);
                            count = count + 1;
                            // With limit 3 and 5 results, the 3 strongest are kept. A limit of 0
                            // or less never equals count, so every result is kept.
                            if (count == limit) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // If an entry throws partway through, the entries already added are still
                        // cached below.
                        LogUtil.log(Base64DecryptUtils.decrypt(new byte[]{}, 184) + e.getMessage(), new Object[0]);
                    }
                    // A copy is stored, so later changes to arrayList cannot reach the cache.
                    INTERNAL_STATE_HOLDER = new ArrayList<>(arrayList);
                }
            }
            list = INTERNAL_STATE_HOLDER;
        }
        return list;
    }

    /**
     * 耗时上报，仅上报超过 100 毫秒的耗时。
     * @param duration 耗时
     */
    public static void reportScanDuration(int duration) {
        if (duration > 100) {
            // 101–1000 ms reports duration/100, so 450 gives 4 and 1000 gives 10. Above 1000 ms it
            // reports duration/1000+10, so 2500 gives 12.
            ReportSender.report(9120001, null, Integer.valueOf(duration > 100 && duration <= 1000 ? duration / 100 : duration / 1000 + 10));
        }
    }

    /**
     * 按信号强度从高到低排序的比较器。
     */
    public static class ScanResultComparator implements Comparator {

        public ScanResultComparator() {
        }

        @Override
        public int compare(Object scanResA, Object scanResB) {
            ScanResult first = (ScanResult) scanResA;
            // Subtracting first.level from the second's level sorts in descending order of signal
            // level; levels are small dBm values, so the subtraction cannot overflow.
            return ((ScanResult) scanResB).level - first.level;
        }
    }

}
