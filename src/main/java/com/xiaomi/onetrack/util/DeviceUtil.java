/*
 * Collects, checks and caches device identifiers and device facts: modem IDs for each SIM slot, a
 * 14-character device ID, the serial, subscriber IDs, a content-provider ID, an advertising ID,
 * and model, brand, region, category, screen and storage values. Raw IDs come from several sources
 * tried in a fixed order. First come reflected methods on a class resolved once in the static
 * initializer, then TelephonyManager calls chosen by API level. Most sources sit behind a
 * PermissionChecker check, and the length and pattern validators filter what they return. Results
 * go into static fields: a getter returns the cached value when it is non-empty, otherwise runs
 * the lookup, and the hash getters digest the cached raw value with one of three HashUtils
 * functions and cache that as well. SystemInfo reads signature, region and platform data, and
 * GAIDClient queries a bound service through raw Binder transactions.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.HashUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /**
     * Smallest and second-smallest IDs after getDeviceIds sorts its list; volatile so that a value
     * written by one thread is seen by the others.
     */
    private static volatile String firstDeviceId;
    private static volatile String secondDeviceId;
    /**
     * Set to true after the first lookup made with permission A granted, even when that lookup
     * found nothing, so later getDeviceIds calls return deviceIdsCache at once instead of querying
     * again.
     */
    private static volatile boolean sourceIdsLoaded;
    /**
     * Holds the same list object that getDeviceIds sorts in place, so it is kept sorted; it may
     * also be null or empty after a failed lookup.
     */
    private static volatile List<String> deviceIdsCache;
    /**
     * Filled only as a side effect of getPrimaryDeviceIds, with the smallest ID of a valid list or
     * the single 14-character ID found by reflection.
     */
    private static String imeiCache;
    /**
     * Hash caches: each stays null until its source ID is non-empty, so a lookup that found
     * nothing is retried on the next call instead of caching an empty result.
     */
    private static String meidHashOne;
    private static String meidHashTwo;
    private static String serialCache;
    private static String serialHashOne;
    private static String serialHashTwo;
    private static String imeiHashOne;
    private static String imeiHashTwo;
    private static String imei2HashOne;
    private static String imei2HashTwo;
    private static String imeiHashThreeSecondCache;
    private static String romVersionCache;
    /**
     * Boxed so that null can mean not yet computed; after the first isOfficialBuild call it holds
     * the signature check result for the life of the process.
     */
    private static Boolean officialBuildCache;
    private static String deviceCategoryCache;
    private static String providerIdCache;
    private static String imei2HashThree;
    private static final String reservedNullA = null;
    private static final String reservedNullB = null;
    private static String meidHashThreeCache;
    private static String gaidCache;
    /**
     * isValidImei requires exactly this length, isValidMeid requires exactly 14, and
     * isValidSubscriberId accepts lengths from minSerialLength (6) up to 15.
     */
    private static final int imeiLengthCheck = 15;
    public static final int imeiLength = 15;
    private static final int meidLength = 14;
    public static final int minSerialLength = 6;

    /**
     * Reads the ID found by getPrimaryDeviceIds, not by getDeviceIds, so the two MEID hash getters
     * can differ from the IMEI hash getters on the same device; returns "" when neither source
     * yields a valid 14-character ID.
     */
    private static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        } else {
            getPrimaryDeviceIds(context);
            if (!TextUtils.isEmpty(imeiCache)) {
                return imeiCache;
            }
            return "";
        }
    }

    /**
     * Uses simSlotImeiMethod, which the static initializer resolves on API 21 and later. Slot 0 is
     * always queried and slot 1 only when isLegacyDevice is true. Returns null if the method was
     * not resolved or any call throws, and an empty list if no slot returns a valid 15-character
     * ID.
     */
    private static List<String> getImeiListFromApi21(Context context) {
        if (simSlotImeiMethod != null) {
            try {
                ArrayList<String> list = new ArrayList();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 168));
                String slot0 = (String) simSlotImeiMethod.invoke(tm, 0);
                if (isValidImei(slot0)) {
                    list.add(slot0);
                }

                // Slot 1 is read only on devices that isLegacyDevice matches, so on other devices
                // the list holds at most one ID.
                if (isLegacyDevice()) {
                    String slot1 = (String) simSlotImeiMethod.invoke(tm, 1);
                    if (isValidImei(slot1)) {
                        list.add(slot1);
                    }
                }

                return list;
            } catch (Exception e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 200) + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fallback for API levels below 21: loads a class by a fixed name and gets TelephonyManager
     * instances from its static factories. On non-legacy devices it uses a no-argument factory for
     * one ID, on legacy devices an int factory for slots 0 and 1. Any Throwable, such as a missing
     * class or method, gives null rather than an empty list.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> ids = new ArrayList();
            Class<?> smClazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 40));
            if (!isLegacyDevice()) {
                TelephonyManager tm = (TelephonyManager) smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 152)).invoke(null);
                String single = tm.getDeviceId();
                if (isValidImei(single)) {
                    ids.add(single);
                }
                return ids;
            } else {
                TelephonyManager tm0 = (TelephonyManager) smClazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 225), Integer.TYPE).invoke(null, 0);
                String imei0 = tm0.getDeviceId();
                TelephonyManager tm1 = (TelephonyManager) smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 226), Integer.TYPE).invoke(null, 1);
                String imei1 = tm1.getDeviceId();
                if (isValidImei(imei0)) {
                    ids.add(imei0);
                }
                if (isValidImei(imei1)) {
                    ids.add(imei1);
                }
                return ids;
            }
        } catch (Throwable e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 230) + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the list of 14-character IDs, or null when permission A is denied or both sources
     * fail. Source one is deviceIdListMethod on telephonyInstance, which is kept only if it is
     * non-empty and every entry passes isValidMeid. Source two reflectively calls one of two fixed
     * method names on TelephonyManager, chosen by API level 26. Both paths store the chosen ID in
     * imeiCache before returning.
     */
    @SuppressLint({"MissingPermission"})
    private static List<String> getPrimaryDeviceIds(Context context) {
        if (PermissionChecker.isPermissionGrantedA(context)) {
            List<String> list;
            if (deviceIdListMethod != null) {
                try {
                    list = (List<String>) deviceIdListMethod.invoke(telephonyInstance);
                    // A single bad entry throws out the whole list: for example ["12345678901234",
                    // "123"] fails hasInvalidMeid and control falls through to the reflection
                    // path.
                    if (list != null && list.size() > 0 && !hasInvalidMeid(list)) {
                        // Sorts the returned list in place, so imeiCache gets its
                        // lexicographically smallest entry and callers receive the sorted list.
                        Collections.sort(list);
                        imeiCache = list.get(0);
                        return list;
                    }
                } catch (Exception e) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 168) + e.getMessage());
                }
            }

            try {
                Class<?> smClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 180));
                TelephonyManager tm1 = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 229));
                String meid = "";

                if (smClazz != null) {
                    // From API 26 one method name is looked up and below it another; both are
                    // invoked without arguments on the same TelephonyManager instance.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method getMeidMethod = smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 160));
                        if (getMeidMethod != null) {
                            meid = (String) getMeidMethod.invoke(tm1);
                        }
                    } else {
                        Method getDeviceIdMethod = smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 90));
                        if (getDeviceIdMethod != null) {
                            meid = (String) getDeviceIdMethod.invoke(tm1);
                        }
                    }
                }

                // Only a value of exactly 14 characters that does not match the rejection pattern
                // is returned; an empty string from a failed lookup ends up returning null.
                if (isValidMeid(meid)) {
                    list = new ArrayList();
                    list.add(meid);
                    imeiCache = meid;
                    return list;
                }
            } catch (Throwable e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 30) + e.getMessage());
            }

        }
        return null;
    }

    /**
     * Masks the screen-size bits of screenLayout, so only the LARGE and XLARGE size classes give
     * true.
     */
    private static boolean isLargeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true when the signature check passes without looking at the configuration. Otherwise
     * the low four bits of uiMode, the UI mode type mask, must equal UI_MODE_TYPE_TELEVISION.
     */
    private static boolean isTablet(Context context) {
        if (SystemInfo.isOfficialSignature(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 15) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Thin public wrapper; it returns null when the reflected getter was never resolved or throws.
     */
    public static String getSystemPropertyValue(String key) {
        return readSystemProperty(key);
    }

    /**
     * Digest of getFirstDeviceId, the smallest ID from getDeviceIds, made with
     * digestHexOfStringPrimary. The Two and Three variants below use digestHexOfStringBytes and
     * digestHexOfStringAlt on the same input, and each keeps its own cache.
     */
    public static String getImeiHashOne(Context context) {
        if (!TextUtils.isEmpty(imeiHashOne)) {
            return imeiHashOne;
        } else {
            String imei1 = getFirstDeviceId(context);
            if (!TextUtils.isEmpty(imei1)) {
                imeiHashOne = HashUtils.digestHexOfStringPrimary(imei1);
                return imeiHashOne;
            } else {
                return "";
            }
        }
    }

    /**
     * Same input as getImeiHashOne, digested with digestHexOfStringBytes into its own cache.
     */
    public static String getImeiHashTwo(Context context) {
        if (!TextUtils.isEmpty(imeiHashTwo)) {
            return imeiHashTwo;
        } else {
            String imei1 = getFirstDeviceId(context);
            if (!TextUtils.isEmpty(imei1)) {
                imeiHashTwo = HashUtils.digestHexOfStringBytes(imei1);
                return imeiHashTwo;

            } else {
                return "";
            }
        }
    }

    /**
     * Same input again, digested with digestHexOfStringAlt; its cache is the field named
     * imei2HashThree even though it holds a first-ID hash.
     */
    public static String getImeiHashThree(Context context) {
        if (!TextUtils.isEmpty(imei2HashThree)) {
            return imei2HashThree;
        } else {
            String imei1 = getFirstDeviceId(context);
            if (!TextUtils.isEmpty(imei1)) {
                imei2HashThree = HashUtils.digestHexOfStringAlt(imei1);
                return imei2HashThree;

            } else {
                return "";
            }
        }
    }

    /**
     * The second-smallest ID from getDeviceIds; on a device that yields a single valid ID this
     * stays empty and the method returns "" on every call, running the lookup path each time.
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondDeviceId)) {
            return secondDeviceId;
        } else {
            getDeviceIds(context);
            if (!TextUtils.isEmpty(secondDeviceId)) {
                return secondDeviceId;
            } else {
                return "";
            }
        }
    }

    /**
     * Hashes the second ID with digestHexOfStringPrimary and caches the result in imei2HashOne;
     * returns "" when no second ID exists.
     */
    public static String getSecondImeiHashOne(Context context) {
        if (!TextUtils.isEmpty(imei2HashOne)) {
            return imei2HashOne;
        } else {
            String imei = getSecondImei(context);
            if (!TextUtils.isEmpty(imei)) {
                imei2HashOne = HashUtils.digestHexOfStringPrimary(imei);
                return imei2HashOne;

            } else {
                return "";
            }
        }
    }

    /**
     * Hashes the second ID with digestHexOfStringBytes into imei2HashTwo.
     */
    public static String getSecondImeiHashTwo(Context context) {
        if (!TextUtils.isEmpty(imei2HashTwo)) {
            return imei2HashTwo;
        } else {
            String imei = getSecondImei(context);
            if (!TextUtils.isEmpty(imei)) {
                imei2HashTwo = HashUtils.digestHexOfStringBytes(imei);
                return imei2HashTwo;

            } else {
                return "";
            }
        }
    }

    /**
     * Hashes the second ID with digestHexOfStringAlt into imeiHashThreeSecondCache.
     */
    public static String getSecondImeiHashThree(Context context) {
        if (!TextUtils.isEmpty(imeiHashThreeSecondCache)) {
            return imeiHashThreeSecondCache;
        } else {
            String imei = getSecondImei(context);
            if (!TextUtils.isEmpty(imei)) {
                imeiHashThreeSecondCache = HashUtils.digestHexOfStringAlt(imei);
                return imeiHashThreeSecondCache;

            } else {
                return "";
            }
        }
    }

    /**
     * Digest of the 14-character ID from getPrimaryImei with digestHexOfStringPrimary;
     * getMeidHashTwo uses digestHexOfStringBytes on the same input.
     */
    public static String getMeidHashOne(Context context) {
        if (!TextUtils.isEmpty(meidHashOne)) {
            return meidHashOne;
        } else {
            String meid = getPrimaryImei(context);
            if (!TextUtils.isEmpty(meid)) {
                meidHashOne = HashUtils.digestHexOfStringPrimary(meid);
                return meidHashOne;
            } else {
                return "";
            }
        }
    }

    public static String getMeidHashTwo(Context context) {
        if (!TextUtils.isEmpty(meidHashTwo)) {
            return meidHashTwo;
        } else {
            String meid = getPrimaryImei(context);
            if (!TextUtils.isEmpty(meid)) {
                meidHashTwo = HashUtils.digestHexOfStringBytes(meid);
                return meidHashTwo;
            } else {
                return "";
            }
        }
    }

    /**
     * Caches whatever SystemInfo.getRegionCode returns; an empty result is not cached, so the
     * settings, property and file reads run again on the next call.
     */
    public static String getRomVersion(Context context) {
        if (!TextUtils.isEmpty(romVersionCache)) {
            return romVersionCache;
        } else {
            String romVersion = SystemInfo.getRegionCode(context);
            if (!TextUtils.isEmpty(romVersion)) {
                romVersionCache = romVersion;
                return romVersionCache;
            } else {
                return "";
            }
        }
    }

    /**
     * getSerial also writes serialCache itself, so the assignment here repeats that store; an
     * empty result leaves the cache untouched.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialCache)) {
            return serialCache;
        } else {
            String sd = getSerial(context);
            if (!TextUtils.isEmpty(sd)) {
                serialCache = sd;
                return serialCache;
            } else {
                return "";
            }
        }
    }

    /**
     * Digest of the cached serial with digestHexOfStringPrimary; getSerialHashTwo uses
     * digestHexOfStringBytes.
     */
    public static String getSerialHashOne(Context context) {
        if (!TextUtils.isEmpty(serialHashOne)) {
            return serialHashOne;
        } else {
            String serial = getSerialNumber(context);
            if (!TextUtils.isEmpty(serial)) {
                serialHashOne = HashUtils.digestHexOfStringPrimary(serial);
                return serialHashOne;
            } else {
                return "";
            }
        }
    }

    public static String getSerialHashTwo(Context context) {
        if (!TextUtils.isEmpty(serialHashTwo)) {
            return serialHashTwo;
        } else {
            String serial = getSerialNumber(context);
            if (!TextUtils.isEmpty(serial)) {
                serialHashTwo = HashUtils.digestHexOfStringBytes(serial);
                return serialHashTwo;
            } else {
                return "";
            }
        }
    }

    /**
     * Two lookups in order: first ContentResolver.getType on a fixed Uri, then, if that is empty,
     * a static method found by reflection that takes a ContentResolver. Only a non-empty String
     * result is cached. Any Throwable from either path, such as a missing class, is logged and
     * gives "".
     */
    public static String getProviderIdentifier(Context context) {
        if (!TextUtils.isEmpty(providerIdCache)) {
            return providerIdCache;
        } else {
            try {
                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                String gsfId = resolver.getType(uri);
                if (!TextUtils.isEmpty(gsfId)) {
                    providerIdCache = gsfId;
                    return providerIdCache;
                } else {
                    Class<?> gsfProxyClazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    Method getGsfIdMethod = gsfProxyClazz.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 19), ContentResolver.class);

                    Object id = getGsfIdMethod.invoke(null, context.getContentResolver());
                    // The instanceof check covers both a null and a non-String return from the
                    // reflected method.
                    if (id instanceof String && !TextUtils.isEmpty((String) id)) {
                        providerIdCache = (String) id;
                        return providerIdCache;
                    } else {
                        return "";
                    }
                }
            } catch (Throwable e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 1) + e.getMessage());
                return "";
            }
        }
    }

    /**
     * Returns "" without caching when isLimitAdTrackingEnabled reports true, so the flag is
     * checked again on each uncached call. Both GAIDClient calls bind a service and can block the
     * caller for up to 30 seconds each.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaidCache)) {
            return gaidCache;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String gaid = GAIDClient.getAdvertisingId(context);

        if (!TextUtils.isEmpty(gaid)) {
            gaidCache = gaid;
            return gaidCache;
        } else {
            return "";
        }
    }

    /**
     * Hashes each non-empty entry of getDeviceIds with digestHexOfStringPrimary, keeping the
     * sorted order; returns an empty list, never null, when no IDs are available.
     */
    public static List<String> getHashedDeviceIds(Context context) {
        List<String> secondList = getDeviceIds(context);
        List<String> outList = new ArrayList<>();
        if (secondList != null && !secondList.isEmpty()) {
            for (int i = 0; i < secondList.size(); i++) {
                if (!TextUtils.isEmpty(secondList.get(i))) {
                    outList.add(i, HashUtils.digestHexOfStringPrimary(secondList.get(i)));
                }
            }
        }
        return outList;
    }

    /**
     * Without permission A this returns null and touches no cache. With it, the first call tries
     * getImeiListViaService, then the API-level fallback, stores the result and marks it loaded.
     * Every later call returns that stored list directly, skipping the sort and the first/second
     * assignment, which the first call already did on the same list object.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getDeviceIds(Context context) {
        List<String> ids = null;
        if (PermissionChecker.isPermissionGrantedA(context)) {
            if (sourceIdsLoaded) {
                return deviceIdsCache;
            }
            ids = getImeiListViaService();
            if (ids == null || ids.isEmpty()) {
                ids = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? getImeiListFromApi21(context)
                        : getImeiListLegacy(context);
            }

            // The cache is written before the flag: since both are volatile, a thread that reads
            // sourceIdsLoaded as true also sees the list stored here.
            deviceIdsCache = ids;
            sourceIdsLoaded = true;
        }

        if (ids != null && !ids.isEmpty()) {
            // Lexicographic sort; for equal-length digit strings this matches numeric order, so
            // "869000000000001" sorts after "861000000000001" and the latter becomes
            // firstDeviceId.
            Collections.sort(ids);
            firstDeviceId = ids.get(0);
            if (ids.size() >= 2) {
                secondDeviceId = ids.get(1);
            }
            return ids;
        }
        return ids;
    }


    /**
     * Takes the 14-character IDs from getPrimaryDeviceIds, sorts them with StringComparator,
     * replaces each with HashUtils.hashStringOrEmpty in place and renders them with List.toString,
     * for example "[h1, h2]". Returns "" when the list is null or anything throws.
     */
    public static String getDeviceIdsString(Context context) {
        try {
            List<String> slots = getPrimaryDeviceIds(context);
            if (slots != null) {
                Collections.sort(slots, new StringComparator());
                for (int i = 0; i < slots.size(); i++) {
                    slots.set(i, HashUtils.hashStringOrEmpty(slots.get(i)));
                }
                return slots.toString();
            }
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 233), e);
        }

        return "";
    }

    /**
     * Requires permission B and returns null without it. On legacy devices the result always has
     * two entries, with "" for a slot whose value is invalid. API 29 and later use
     * getDualImeisModern, API 22 to 28 getDualImeisLegacy, and earlier levels static per-slot
     * factories. Other devices give zero or one entry from the default TelephonyManager.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getSubscriberIds(Context context) {
        if (!PermissionChecker.isPermissionGrantedB(context)) {
            return null;
        }
        List<String> list = new ArrayList();

        try {
            if (isLegacyDevice()) {
                Class mgrCls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 252));
                String firstSub;
                String secondSub;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager teleManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 161));
                    SubscriptionManager subManager = (SubscriptionManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                    Class subCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 141));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        firstSub = getDualImeisModern(mgrCls, subCls, teleManager, subManager)[0];
                        secondSub = getDualImeisModern(mgrCls, subCls, teleManager, subManager)[1];
                    } else {
                        firstSub = getDualImeisLegacy(mgrCls, subCls, teleManager, subManager)[0];
                        secondSub = getDualImeisLegacy(mgrCls, subCls, teleManager, subManager)[1];
                    }
                } else {
                    TelephonyManager zeroMgr = (TelephonyManager) mgrCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 43), Integer.TYPE).invoke(null, 0);
                    firstSub = zeroMgr.getSubscriberId();
                    TelephonyManager oneMgr = (TelephonyManager) mgrCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 199), Integer.TYPE).invoke(null, 1);
                    secondSub = oneMgr.getSubscriberId();
                }

                // An invalid slot becomes "" instead of being dropped, so index 0 and index 1
                // always stand for slot 0 and slot 1 in the joined form.
                String obj = isValidSubscriberId(firstSub) ? firstSub : "";
                list.add(obj);
                obj = isValidSubscriberId(secondSub) ? secondSub : "";
                list.add(obj);
            } else {
                TelephonyManager onlyMgr = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 198));
                String subId = onlyMgr.getSubscriberId();
                if (isValidSubscriberId(subId)) {
                    list.add(subId);
                }
            }

            return list;
        } catch (SecurityException e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 234));
            return null;
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 170) + e.getMessage());
            return null;
        }

    }

    /**
     * On API 26 and later the value comes from a reflected static method and needs permission B;
     * below that Build.SERIAL is read without a permission check. Empty values and one fixed
     * placeholder string give "". A valid value is written straight into serialCache.
     */
    @SuppressLint({"MissingPermission"})
    public static String getSerial(Context context) {
        String serialStr = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PermissionChecker.isPermissionGrantedB(context)) {
                try {
                    Class<?> buildClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 131));
                    Method m = buildClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 169));
                    if (m != null) {
                        serialStr = (String) m.invoke(null);
                    }
                } catch (Throwable ex) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 70) + ex.getMessage());
                }
            }
        } else {
            serialStr = Build.SERIAL;
        }
        if (TextUtils.isEmpty(serialStr) || Base64DecryptUtils.decrypt(new byte[]{}, 239).equals(serialStr)) {
            return "";
        }
        serialCache = serialStr;
        return serialStr;
    }

    /**
     * Hashes each subscriber ID in place with HashUtils.hashStringOrEmpty and renders the list
     * with toString; returns "" when getSubscriberIds gives null or anything throws.
     */
    public static String getSubscriberIdsJoined(Context context) {
        try {
            List<String> slots = getSubscriberIds(context);
            if (slots != null) {
                for (int i = 0; i < slots.size(); i++) {
                    slots.set(i, HashUtils.hashStringOrEmpty(slots.get(i)));
                }
                return slots.toString();
            }
        } catch (Throwable e) {
            Logger.error(Logger.tagOf(HexDecryptUtils.decrypt(new byte[]{}, 77)), Base64DecryptUtils.decrypt(new byte[]{}, 124), e);
        }
        return "";
    }

    /**
     * The first two outcomes are cached. The default value is not, so on ordinary devices every
     * call runs the isPadDevice reflection and the isTablet check again.
     */
    public static String getDeviceCategory(Context context) {
        if (!TextUtils.isEmpty(deviceCategoryCache)) {
            return deviceCategoryCache;
        } else if (isPadDevice()) {
            deviceCategoryCache = HexDecryptUtils.decrypt(new byte[]{}, 162);
            return deviceCategoryCache;
        } else if (isTablet(context)) {
            deviceCategoryCache = HexDecryptUtils.decrypt(new byte[]{}, 161);
            return deviceCategoryCache;
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 44);
        }
    }

    /**
     * The signature is compared only once per process; later calls unbox the cached Boolean.
     */
    public static boolean isOfficialBuild(Context context) {
        if (officialBuildCache == null) {
            officialBuildCache = SystemInfo.isOfficialSignature(context);
        }
        return officialBuildCache;
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * On API 17 and later getRealSize includes the system decoration areas, while getSize excludes
     * them. The format receives height first and then width.
     */
    public static String getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 62));
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        int widthPixels = size.x;
        int heightPixels = size.y;
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 60), heightPixels, widthPixels);
    }

    /**
     * The smallest ID from getDeviceIds; "" when permission A is denied or no valid 15-character
     * ID was found.
     */
    public static String getFirstDeviceId(Context context) {
        if (!TextUtils.isEmpty(firstDeviceId)) {
            return firstDeviceId;
        } else {
            getDeviceIds(context);
            if (!TextUtils.isEmpty(firstDeviceId)) {
                return firstDeviceId;
            } else {
                return "";
            }
        }
    }

    /**
     * String.valueOf turns a null return from the reflected getter into the four-character string
     * "null", so callers testing TextUtils.isEmpty do not treat that case as empty. A missing
     * getter or a thrown exception gives a real null.
     */
    private static String readSystemProperty(String key) {
        try {
            if (sysPropGetter != null) {
                return String.valueOf(sysPropGetter.invoke(null, key));
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 148) + e.getMessage());
        }
        return null;
    }

    /**
     * Exactly 15 characters and no match for one fixed rejection pattern; for example a
     * 14-character value or null is rejected before the pattern is tried.
     */
    private static boolean isValidImei(String rawNumber) {
        return rawNumber != null
                && rawNumber.length() == imeiLengthCheck
                && !rawNumber.matches(Base64DecryptUtils.decrypt(new byte[]{}, 170));
    }

    /**
     * Same shape as isValidImei, but the length must be exactly 14 and a different rejection
     * pattern applies.
     */
    private static boolean isValidMeid(String rawNumber) {
        return rawNumber != null
                && rawNumber.length() == meidLength
                && !rawNumber.matches(HexDecryptUtils.decrypt(new byte[]{}, 2));
    }

    /**
     * Inclusive range: a 6-character or a 15-character value passes, while 5 or 16 characters
     * fail, as does any match for the rejection pattern.
     */
    private static boolean isValidSubscriberId(String rawNumber) {
        return rawNumber != null
                && rawNumber.length() >= minSerialLength
                && rawNumber.length() <= 15
                && !rawNumber.matches(Base64DecryptUtils.decrypt(new byte[]{}, 90));
    }

    /**
     * Reads a fixed property and falls back to Build.MODEL only when it is empty or null; the
     * "null" string from readSystemProperty is returned as is.
     */
    public static String getModelName() {
        try {
            String name = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 231));
            return TextUtils.isEmpty(name) ? getModel() : name;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 244), e);
            return "";
        }
    }

    /**
     * Same fallback rule as getModelName, with Build.DEVICE as the default.
     */
    public static String getDeviceName() {
        try {
            String name = getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 58));
            return TextUtils.isEmpty(name) ? Build.DEVICE : name;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 176), e);
            return "";
        }
    }

    public static String getBuildProperty() {
        return getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 172));
    }

    /**
     * Reads a different fixed property from getBuildProperty, inside a try that logs any exception
     * and gives "".
     */
    public static String getBuildPropertySafely() {
        try {
            return getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 52));
        } catch (Exception e) {
            Logger.error(Logger.tagOf(HexDecryptUtils.decrypt(new byte[]{}, 57)), Base64DecryptUtils.decrypt(new byte[]{}, 161), e);
            return "";
        }
    }

    /**
     * Static helpers for signature, region and platform checks; the constructor is private, so
     * only the static methods are used.
     */
    public static class SystemInfo {
        private static Signature[] signatureCache;
        /**
         * Built once when the class loads, from a fixed string; isOfficialSignature compares it
         * with the first signature of one installed package.
         */
        private static final Signature officialSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        private static final String encodedName = HexDecryptUtils.decrypt(new byte[]{}, 242);
        private static final String encodedKey = HexDecryptUtils.decrypt(new byte[]{}, 217);
        private static final String encodedPath = Base64DecryptUtils.decrypt(new byte[]{}, 63);
        private static final String encodedLabel = HexDecryptUtils.decrypt(new byte[]{}, 5);
        private static final String encodedTag = Base64DecryptUtils.decrypt(new byte[]{}, 136);

        private SystemInfo() {
        }

        /**
         * The one-element array is cached even when it holds null, so the package lookup runs only
         * once per process. Signature.equals compares the raw signature bytes.
         */
        public static boolean isOfficialSignature(Context context) {
            if (signatureCache == null) {
                Signature signature = getAppSignature(context);
                signatureCache = new Signature[]{signature};
            }

            return signatureCache[0] != null && signatureCache[0].equals(officialSignature);
        }

        /**
         * Tries a Settings.Global key first on API 17 and later and returns it untrimmed when it
         * is non-empty. Otherwise it picks a source by Build.PRODUCT, a sales property and
         * getPlatformType: one product reads another property, two product cases read one file and
         * the diffProduct case reads a second file. Everything else reads a third file. The chosen
         * value is trimmed, and "" is returned when it is empty or anything throws.
         */
        public static String getRegionCode(Context context) {
            String result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    result = Settings.Global.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 87));
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                } catch (Exception ignored) {
                    // ignore
                }
            }
            try {
                String product = Build.PRODUCT;
                String salesNo = DeviceUtil.getSystemPropertyValue(HexDecryptUtils.decrypt(new byte[]{}, 73));
                String platform = getPlatformType();
                // Java binds && before ||, so diffProduct is true when the platform matches and
                // the product is neither of the first two names, or when the product equals either
                // of the last two names regardless of platform.
                boolean diffProduct = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 106), platform)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 96).equals(product)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 245).equals(product)
                        || HexDecryptUtils.decrypt(new byte[]{}, 118).equals(product)
                        || HexDecryptUtils.decrypt(new byte[]{}, 189).equals(product);
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62), product)) {
                    result = DeviceUtil.getSystemPropertyValue(Base64DecryptUtils.decrypt(new byte[]{}, 146));
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 216), product)
                        && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 39), salesNo)
                        || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252), product)) {
                    result = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 158));
                } else if (diffProduct) {
                    result = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 32));
                } else {
                    result = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 162));
                }

                if (!TextUtils.isEmpty(result)) {
                    return result.trim();
                } else {
                    return "";
                }
            } catch (Exception ex) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 101), ex);
            }
            return "";
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES; a missing package or any other exception gives
         * null, which makes isOfficialSignature false.
         */
        private static Signature getAppSignature(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 13), 64);
                return extractFirstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signature is used; null or empty arrays give null.
         */
        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
            return null;
        }

        /**
         * Returns only the first line of the file, with no trimming; a missing file, an empty file
         * or a read error gives "". The reader is closed in finally whether or not reading
         * succeeds.
         */
        private static String readFirstLine(String filePath) {
            String result = "";
            BufferedReader bufferedReader = null;

            try {
                bufferedReader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(filePath)), 512);
                String line = bufferedReader.readLine();
                if (line != null) {
                    result = result + line;
                }
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 192), e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
            return result;
        }


        /**
         * Gets an instance from a static no-argument method of a fixed class, reads a type value
         * from it and parses it as an int. It then compares that int with up to four static fields
         * of a second class, and the first match picks the returned label. No match gives "", and
         * so does any failure, including a NumberFormatException from parseInt.
         */
        private static String getPlatformType() {
            try {
                Class<?> platformCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{76, 85, 81, 119, 82, 109, 103, 76, 90, 65, 108, 107, 67, 50, 86, 76, 67, 71, 99, 74, 98, 119, 90, 104, 70, 71, 89, 72, 99, 120, 112, 49, 71, 49, 89, 51, 87, 84, 104, 102, 79, 107, 103, 61, 10}, 64));
                Method getService = platformCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 37));
                Object impl = getService.invoke(platformCls);
                Method getTypeMethod = platformCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                String platformName = String.valueOf(getTypeMethod.invoke(impl));
                int orientation = Integer.parseInt(platformName);

                Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{19, 122, 14, 120, 86, 34, 84, 122, 46, 88, 27, 116, 26, 110, 11, 115, 7}, 126));
                // the static fields are read one by one, only until a match is found
                if (orientation == Integer.parseInt(String.valueOf((Object) getStaticField(cls, Base64DecryptUtils.decrypt(new byte[]{}, 170))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 238);
                }
                if (orientation == Integer.parseInt(String.valueOf((Object) getStaticField(cls, Base64DecryptUtils.decrypt(new byte[]{}, 140))))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 208);
                }
                if (orientation == Integer.parseInt(String.valueOf((Object) getStaticField(cls, Base64DecryptUtils.decrypt(new byte[]{}, 117))))) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 20);
                }
                if (orientation == Integer.parseInt(String.valueOf((Object) getStaticField(cls, HexDecryptUtils.decrypt(new byte[]{}, 255))))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 151);
                }
            } catch (Throwable th) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 87) + th.getMessage());
            }
            return "";
        }

        /**
         * setAccessible lets non-public fields be read. On failure it logs and returns null, which
         * String.valueOf turns into "null"; parseInt then throws, and the caller's catch stops the
         * field comparisons.
         */
        private static <T> T getStaticField(Class<?> cls, String str) {
            try {
                Field field = cls.getDeclaredField(str);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 72), e);
                return null;
            }
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads a fixed system property, so the result can be null or the string "null" as described
     * for readSystemProperty.
     */
    public static String getBrand() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 221));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Two sources in order. A public static field is read first, and its value is returned without
     * trying the second source when the read succeeds. If that throws, including on a null
     * unboxing, a static getter taking a String key and a boolean default is called with a fixed
     * key and false. False when both fail.
     */
    private static boolean isPadDevice() {
        try {
            Class<?> appWatch = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            if (appWatch != null) {
                Field boolField = appWatch.getField(HexDecryptUtils.decrypt(new byte[]{}, 153));
                return (Boolean) boolField.get(null);
            }

        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
        }

        try {
            Class<?> msupport = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            if (msupport != null) {
                Method method = msupport.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 86), String.class, boolean.class);
                return (Boolean) method.invoke(null, new Object[]{Base64DecryptUtils.decrypt(new byte[]{100, 65, 100, 89, 75, 69, 107, 116, 10}, 29), false});
            }
        } catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 147) + e.getMessage());
        }
        return false;
    }

    /**
     * True as soon as one entry fails isValidImei; an empty list gives false, which is why callers
     * also check size() > 0.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String imei : list) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as hasInvalidImei, using the 14-character isValidMeid check.
     */
    private static boolean hasInvalidMeid(List<String> list) {
        for (String meid : list) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * API 21 uses long subscription-ID arrays and later levels int arrays, and each slot uses the
     * first element of its array. If slot 0's value fails isValidSubscriberId and
     * slotImeiMethodFallback is set, both slots are read from that fallback instead. Any
     * exception, including an empty array, leaves the remaining entries null, which
     * getSubscriberIds turns into "".
     */
    private static String[] getDualImeisLegacy(Class<?> mgrCls, Class<?> subCls, TelephonyManager teleManager, SubscriptionManager subManager) {
        String[] result = new String[2];

        try {
            long[] subIds0;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method m = subCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 75), Integer.TYPE);
                subIds0 = (long[]) m.invoke(subManager, 0);
                Method m2 = mgrCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 84), Long.TYPE);
                result[0] = (String) m2.invoke(teleManager, subIds0[0]);
            } else {
                Method m = subCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 249), Integer.TYPE);
                int[] subIds01 = (int[]) m.invoke(subManager, 0);
                Method m2 = mgrCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 250), Integer.TYPE);
                result[0] = (String) m2.invoke(teleManager, subIds01[0]);
            }

            // Values from the fallback are not checked here; getSubscriberIds validates both
            // entries after this returns.
            if (!isValidSubscriberId(result[0])) {
                if (slotImeiMethodFallback != null && telephonyInstance != null) {
                    result[0] = (String) slotImeiMethodFallback.invoke(telephonyInstance, 0);
                    result[1] = (String) slotImeiMethodFallback.invoke(telephonyInstance, 1);
                    return result;
                }
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method m = subCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 186), Integer.TYPE);
                subIds0 = (long[]) m.invoke(subManager, 1);
                Method m2 = mgrCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 160), Long.TYPE);
                result[1] = (String) m2.invoke(teleManager, subIds0[0]);
            } else {
                Method m = subCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 254), Integer.TYPE);
                int[] subIds011 = (int[]) m.invoke(subManager, 1);
                Method m2 = mgrCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 251), Integer.TYPE);
                result[1] = (String) m2.invoke(teleManager, subIds011[0]);
            }
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 113) + e);
        }

        return result;
    }

    /**
     * Each slot is read in its own try block, so a failure on slot 0 does not stop slot 1; a null
     * subscription-ID array leaves that entry null.
     */
    private static String[] getDualImeisModern(Class<?> mgrCls, Class<?> subCls, TelephonyManager teleManager, SubscriptionManager subManager) {
        String[] result = new String[2];

        try {
            Method m = subCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 23), Integer.TYPE);
            int[] subIds0 = (int[]) m.invoke(subManager, 0);
            if (subIds0 != null) {
                m = mgrCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 71), Integer.TYPE);
                result[0] = (String) m.invoke(teleManager, subIds0[0]);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 196) + e);
        }

        try {
            Method m = subCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 17), Integer.TYPE);
            int[] subIds1 = (int[]) m.invoke(subManager, 1);
            if (subIds1 != null) {
                m = mgrCls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 110), Integer.TYPE);
                result[1] = (String) m.invoke(teleManager, subIds1[0]);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 23) + e);
        }

        return result;
    }

    /**
     * Always false on API 21 and later. Below that it matches Build.DEVICE, one property or
     * Build.MODEL against fixed strings. The third device name counts only when a second property
     * also matches, because && binds before ||.
     */
    private static boolean isPreLollipopDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        String device = Build.DEVICE;
        String raw = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 176));

        return Base64DecryptUtils.decrypt(new byte[]{}, 76).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 186).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 47).equals(device)
                && Base64DecryptUtils.decrypt(new byte[]{}, 188).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 64)))
                || Base64DecryptUtils.decrypt(new byte[]{}, 203).equals(raw)
                || HexDecryptUtils.decrypt(new byte[]{}, 14).equals(raw)
                || Base64DecryptUtils.decrypt(new byte[]{}, 2).equals(raw)
                || HexDecryptUtils.decrypt(new byte[]{}, 128).equals(raw)
                || HexDecryptUtils.decrypt(new byte[]{}, 14).equals(Build.MODEL);
    }

    /**
     * True when a fixed property has one fixed value, or when Build.DEVICE equals one of seven
     * fixed names; this decides whether slot 1 is queried anywhere in the class.
     */
    private static boolean isLegacyDevice() {
        if (HexDecryptUtils.decrypt(new byte[]{}, 164).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 134)))) {
            return true;
        } else {
            String device = Build.DEVICE;
            return Base64DecryptUtils.decrypt(new byte[]{}, 107).equals(device)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 60).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 65).equals(device)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 89).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 229).equals(device)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 52).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 137).equals(device);
        }
    }

    /**
     * Clears only the cached ID, so the next getGaid call runs the limit check and the service
     * query again.
     */
    public static void clearGaidCache() {
        gaidCache = null;
    }

    public static String getBasebandVersion() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 125));
    }

    /**
     * Total size of the external storage volume in binary gigabytes, with the remainder dropped;
     * for example 64,000,000,000 bytes / 1,073,741,824 gives 59.
     */
    public static long getTotalStorageGb() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());

        long total;
        // The long getters exist from API 18; older levels use the int getters, whose product is
        // still computed in long arithmetic here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            total = blockSize * blockCount;
        } else {
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            total = blockSize * blockCount;
        }

        // 1024*1024*1024
        long gb = 1073741824;
        // Integer division drops the remainder, so a volume just under one binary gigabyte reports
        // 0.
        total /= gb;
        return total;
    }

    /**
     * Same total as getTotalStorageGb, but rounded up with roundUpToGb to decimal gigabytes before
     * being formatted with a fixed pattern.
     */
    public static String getTotalStorageText() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());

        long total;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            total = blockSize * blockCount;
        } else {
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            total = blockSize * blockCount;
        }

        String amount = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 108), roundUpToGb(total));
        return amount;
    }

    /**
     * Free bytes on external storage, passed through scaleBytesToUnit, so the returned number
     * carries no unit: 5,000,000,000 bytes gives 5, while 500 bytes gives 500.
     */
    public static long getAvailableStorage() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long availSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            availSize = availCount * blockSize;
        } else {
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            availSize = availCount * blockSize;
        }

        return scaleBytesToUnit(availSize);
    }

    /**
     * Rounds a byte count up to a decimal-gigabyte size. Below 8e9 bytes it takes whole gigabytes
     * plus one: 3.5e9 gives 3 + 1 = 4. From 8e9 it takes the next power of two at or above the
     * whole-gigabyte count: 59.6e9 gives 59, then log2 about 5.88, ceiling 6, so 64. If that is
     * still below the input, as with 64.5e9 (count 64 gives 64e9), roundUpToPowerOfTwo is used
     * instead and returns 128e9, so the result is 128.
     */
    private static long roundUpToGb(long bytes) {
        long gb = 1000000000L;
        long powered = gb * 8;
        long next = bytes >= powered ? (long) Math.pow(2, Math.ceil(Math.log(bytes / gb) / Math.log(2))) : bytes / gb + 1;
        long rounded = (next *= gb) < bytes ? roundUpToPowerOfTwo(bytes) : next;
        return rounded / gb;
    }

    /**
     * Divides by 1000 at most three times, each time only while the value is above 900: 2,000
     * gives 2, 950,000 gives 950 and then 0.95, so 0 after truncation.
     */
    public static long scaleBytesToUnit(long bytes) {
        float result = (float) bytes;
        if (result > 900.0F) {
            result /= 1000.0F;
        }

        if (result > 900.0F) {
            result /= 1000.0F;
        }

        if (result > 900.0F) {
            result /= 1000.0F;
        }

        return (long) result;
    }

    // smallest value of the form 2^n * 1000^k (2^n <= 512) that is at least size
    private static long roundUpToPowerOfTwo(long size) {
        // Tracing 3000: the base-1 values 1 through 512 are all too small, then base 1000 gives
        // 1000, 2000 and 4000, and 4000 is returned. A size of 1 or less returns 1 at once.
        long multiplier = 1L;
        long base = 1L;

        while (true) {
            long result = multiplier * base;
            if (result >= size) {
                return result;
            }
            multiplier <<= 1;
            // After multiplier 512 the next power of the base is used, so 512 is followed by 1000,
            // then 2000, and so on.
            if (multiplier > 512L) {
                base *= 1000L;
                multiplier = 1L;
            }
        }
    }

    /**
     * The first source for getDeviceIds: a reflected no-argument list method on telephonyInstance,
     * skipped on devices that isPreLollipopDevice matches. The list is accepted only if it is
     * non-empty and every entry passes isValidImei; anything else, including a thrown exception,
     * gives null so the caller tries the fallbacks.
     */
    private static List<String> getImeiListViaService() {
        if (imeiListMethod != null && !isPreLollipopDevice()) {
            try {
                List<String> raw = (List<String>) imeiListMethod.invoke(telephonyInstance);
                if (raw != null && raw.size() > 0 && !hasInvalidImei(raw)) {
                    return raw;
                }
            } catch (Exception e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 133) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Reflection handles resolved once in the static initializer and left null when a lookup
     * fails; each method that uses one checks it for null before invoking it.
     */
    private static Method deviceIdListMethod;
    private static Method sysPropGetter;
    private static Object telephonyInstance;
    private static Method imeiListMethod;
    private static Method slotImeiMethodFallback;
    private static Method simSlotImeiMethod;
    private static final String encodedValue;

    static {
        // Three independent try blocks, so a failure in one does not keep the others from running;
        // the system-property getter is resolved first.
        try {
            Class<?> sysPropCls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 159));
            sysPropGetter = sysPropCls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 123), String.class);
        } catch (Throwable e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 26) + e.getMessage());
        }

        // The lookups in this block run in order, so if the instance call or an early getMethod
        // throws, the handles after it stay null while the earlier ones stay set.
        try {
            Class<?> smClazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 235));
            telephonyInstance = smClazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 56)).invoke(null);
            imeiListMethod = smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 185));
            deviceIdListMethod = smClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 59));
            slotImeiMethodFallback = smClazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 181), Integer.TYPE);
        } catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 114) + e.getMessage());
        }

        try {
            // simSlotImeiMethod is looked up only on API 21 and later, matching the branch in
            // getDeviceIds that uses it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> iSmClazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 232));
                simSlotImeiMethod = iSmClazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 39), Integer.TYPE);
            }
        } catch (Throwable e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 60) + e.getMessage());
        }
        encodedValue = HexDecryptUtils.decrypt(new byte[]{}, 46);
    }

    /**
     * Each public call makes a new connection, binds, runs one Binder transaction and unbinds in
     * finally; nothing is cached here.
     */
    public static class GAIDClient {
        private static final String reservedNullGaid = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the package check fails, when bindService returns false, or when
         * anything throws, including the timeout from waitForService. Otherwise it blocks until
         * the service connects and returns the string from transaction 1. The finally block calls
         * unbindService on every path after the connection object is created.
         */
        public static String getAdvertisingId(Context context) {
            if (!isGmsInstalled(context)) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 101));
                return "";
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();

                try {
                    Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                    intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        return "";
                    } else {
                        AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.waitForService());
                        return proxy.queryAdvertisingId();
                    }
                } catch (Exception e) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 114), e);
                    return "";
                } finally {
                    context.unbindService(connection);
                }
            }
        }

        /**
         * Returns false whenever the answer cannot be obtained, so getGaid goes on to query the ID
         * in those cases; otherwise it returns the result of transaction 2, sent with the argument
         * true.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isGmsInstalled(context)) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 209));
                return false;
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();

                try {
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 194));
                    intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        return false;
                    } else {
                        AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.waitForService());
                        return proxy.queryLimitAdTracking(true);
                    }
                } catch (Exception e) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 194), e);
                    return false;
                } finally {
                    context.unbindService(connection);
                }
            }
        }

        /**
         * Only NameNotFoundException is taken to mean the package is absent; any other exception
         * from getPackageInfo goes to the caller.
         */
        private static boolean isGmsInstalled(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException ex) {
                return false;
            }
        }

        /**
         * Hand-written Binder client: each query writes an interface token, sends a numbered
         * transaction and reads the reply. Both Parcels are recycled in finally even when transact
         * or readException throws. A null binder gives "" or false without sending anything.
         */
        public static final class AdvertisingIdProxy implements android.os.IInterface {
            private android.os.IBinder binder;

            public AdvertisingIdProxy(android.os.IBinder binder) {
                this.binder = binder;
            }

            public java.lang.String queryAdvertisingId() throws android.os.RemoteException {
                if (binder == null) {
                    return "";
                }
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String result;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                    // Flags 0 make a synchronous call that blocks until the remote side replies.
                    binder.transact(1, data, reply, 0);
                    // Rethrows any exception that the remote side wrote into the reply header;
                    // this must come before reading the result, because the header comes first in
                    // the reply.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public android.os.IBinder asBinder() {
                return binder;
            }

            public boolean queryLimitAdTracking(boolean value) throws android.os.RemoteException {
                if (binder == null) {
                    return false;
                }
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 35));
                    // The boolean is sent as int 1 or 0, and any non-zero int in the reply reads
                    // as true.
                    data.writeInt(value ? 1 : 0);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Bridges the asynchronous bind callback to a blocking call: onServiceConnected stores the
         * binder and calls notifyAll, which wakes waitForService. Bind callbacks arrive on the
         * main thread, so waitForService called on that thread cannot receive the binder until its
         * wait ends, and it then throws after the timeout.
         */
        public static final class AdvertisingConnection implements android.content.ServiceConnection {
            /**
             * Upper bound in milliseconds on a single wait for the service to connect.
             */
            private static final int connectTimeoutMs = 30000;
            private boolean disconnected;
            private android.os.IBinder service;

            private AdvertisingConnection() {
                disconnected = false;
            }

            /**
             * Returns at once when a binder is already stored. After a disconnect it returns the
             * null binder instead of waiting, and the proxy turns that into "" or false. Otherwise
             * it waits up to 30 seconds and throws InterruptedException if no binder has arrived.
             */
            public android.os.IBinder waitForService() throws java.lang.InterruptedException {
                if (service != null) {
                    return service;
                }
                if (service != null || disconnected) {
                    return service;
                }

                synchronized (this) {
                    // wait releases this object's monitor, so onServiceConnected can enter its
                    // synchronized block and call notifyAll.
                    wait(connectTimeoutMs);
                    if (service == null) {
                        throw new java.lang.InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 66));
                    }
                }
                return service;
            }

            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder service) {
                // Synchronizing on the same object as waitForService makes the stored binder
                // visible to the waiting thread when it wakes.
                synchronized (this) {
                    this.service = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
                // Clearing the binder and setting the flag makes a later waitForService call
                // return null at once instead of blocking for the full timeout.
                service = null;
                disconnected = true;
            }
        }
    }

}
