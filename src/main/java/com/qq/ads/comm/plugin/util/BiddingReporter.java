/*
 * Reports bid results and bid exposures by sending GET requests to URLs carried by the ad data,
 * with an encrypted code substituted into the URL text. Each processed position-and-bidder pair is
 * recorded in reportedKeys. When isBiddingEnabled is true, a later call for the same pair only
 * logs and returns. When the ad data is missing for certain result reasons, reportFailure sends a
 * request built from the position id and a numeric failure code instead. The reportedCache map is
 * separate: cachePageError fills it with encoded codes and removeCache takes them out.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData2;
import com.qq.e.comm.plugin.report.DefaultReporter;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {

    /**
     * Holds encoded code strings under caller-chosen keys. In this class only cachePageError
     * writes it and only removeCache takes entries out.
     */
    public static final Map<String, String> reportedCache = new HashMap();
    /**
     * Keys are built the same way in bidKey and isReported: the position id followed directly by
     * the bidding object's hashCode. This class only adds to the set.
     */
    public static final Set<String> reportedKeys = new HashSet();
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 206);

    /**
     * Encrypts the decimal text of the code, so 5 is encoded as the string "5". A CryptoException
     * from the encryption is passed on to the caller.
     */
    public static String encodeCode(int code) throws CryptoUtil.CryptoException {
        return ReportJsonBuilder.encryptAndEncode(String.valueOf(code));
    }

    public static String removeCache(String key) {
        return reportedCache.remove(key);
    }

    /**
     * The two parts are joined with no separator, so posId "12" with hashCode 345 gives "12345".
     * The string built in isReported must match this one.
     */
    public static String bidKey(String posId, IBidding bidding) {
        return posId + bidding.hashCode();
    }

    /**
     * Event 1408005 is sent before the duplicate check, so it goes out even for repeated calls.
     * Every call that passes the check marks the pair as reported, whatever the reason.
     */
    public static void reportBidResult(final int code, final int reason, final String detail, final String posId, final AdData2 adData, final DefaultReporter reporter, final IBidding bidding) {
        ReportSender.send(1408005, reporter, Integer.valueOf(reason));
        // When the setting is off, every call reports again, even for pairs already in
        // reportedKeys.
        if (isBiddingEnabled() && isReported(posId, bidding)) {
            String tag = logTag;
            LogUtil.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 133));
            return;
        }
        Object[] args = {Integer.valueOf(code), Integer.valueOf(reason), detail, posId};
        String tag = logTag;
        LogUtil.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 177), args);
        // Reasons are handled as follows. With missing ad data, 10001, 3 and 4 send failure code
        // 5052 and 2 sends 5051. Reason 1 submits the bid result URL only when ad data exists. Any
        // other reason only marks the pair.
        if (reason == 10001) {
            if (adData == null) {
                reportFailure(posId, 5052);
            }
            reportedKeys.add(bidKey(posId, bidding));
        } else if (reason != 1) {
            if (reason == 2) {
                if (adData == null) {
                    reportFailure(posId, 5051);
                }
                reportedKeys.add(bidKey(posId, bidding));
            } else if (reason != 3 && reason != 4) {
                reportedKeys.add(bidKey(posId, bidding));
            } else {
                if (adData == null) {
                    reportFailure(posId, 5052);
                }
                reportedKeys.add(bidKey(posId, bidding));
            }
        } else {
            if (adData != null) {
                replaceAndSubmit(adData.getBidResultUrl(), detail, code);
            }
            reportedKeys.add(bidKey(posId, bidding));
        }
    }

    /**
     * Works the same way as reportBidResult: event 1408004 is sent first, then the duplicate check
     * runs. After that, the exposure URL is submitted with only the code substituted, and the pair
     * is marked even when adData is null.
     */
    public static void reportBidExposure(final int code, final AdData2 adData, final String posId, final DefaultReporter reporter, final IBidding bidding) {
        ReportSender.send(1408004, reporter);
        if (isBiddingEnabled() && isReported(posId, bidding)) {
            String tag = logTag;
            LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 61));
            return;
        }
        if (adData != null) {
            submitReplaced(adData.getBidExposureUrl(), code);
        }
        reportedKeys.add(bidKey(posId, bidding));
    }

    /**
     * An empty or null key is ignored. If encryption fails, the error is logged and nothing is
     * cached.
     */
    public static void cachePageError(String key, int code) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String encodeCode = encodeCode(code);
                String tag = logTag;
                LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 68), new Object[]{encodeCode});
                reportedCache.put(key, encodeCode);
            } catch (CryptoUtil.CryptoException e) {
                String tag = logTag;
                LogUtil.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 7) + e.getMessage(), e);
            }
        }
    }

    /**
     * Three replacements are applied in order: the encoded code, then the detail text, then a
     * fixed token swapped for another fixed string. The request is sent only when the encryption
     * succeeds.
     */
    public static void replaceAndSubmit(String url, String detail, int code) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeCode = encodeCode(code);
                String tag = logTag;
                LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 50), new Object[]{Integer.valueOf(code), encodeCode, detail});
                HttpRequestUtils.sendGetRequest(url.replace(HexDecryptUtils.decrypt(new byte[]{}, 88), encodeCode).replace(Base64DecryptUtils.decrypt(new byte[]{}, 34), detail).replace(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 30)), true);
            } catch (CryptoUtil.CryptoException e) {
                String tag = logTag;
                LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 200) + e.getMessage(), e);
            }
        }
    }

    /**
     * The setting defaults to 0, and only a value of exactly 1 turns on duplicate suppression.
     */
    public static boolean isBiddingEnabled() {
        int value = SdkContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 4), 0);
        if (value == 1) {
            return true;
        }
        return false;
    }

    /**
     * Substitutes only the encoded code into the URL. An empty URL or an encryption failure means
     * no request is sent.
     */
    public static void submitReplaced(String url, int code) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String encodeCode = encodeCode(code);
                String tag = logTag;
                LogUtil.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 75), new Object[]{Integer.valueOf(code), encodeCode});
                HttpRequestUtils.sendGetRequest(url.replace(HexDecryptUtils.decrypt(new byte[]{}, 122), encodeCode), true);
            } catch (CryptoUtil.CryptoException e) {
                String tag = logTag;
                LogUtil.debug(tag, Base64DecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage(), e);
            }
        }
    }

    public static boolean isReported(String posId, IBidding bidding) {
        return reportedKeys.contains(posId + bidding.hashCode());
    }

    /**
     * The URL is built in two steps: the position id is appended as a parameter to a fixed base,
     * then the code is appended as a second parameter. This method does not check or update
     * reportedKeys.
     */
    public static void reportFailure(String posId, int code) {
        String url = StringOps.appendParam(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 93), posId);
        String paramKey = Base64DecryptUtils.decrypt(new byte[]{}, 118);
        String fullUrl = StringOps.appendParam(url, paramKey, String.valueOf(code));
        String tag = logTag;
        LogUtil.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 235), new Object[]{fullUrl});
        HttpRequestUtils.sendGetRequest(fullUrl, true);
    }
}
