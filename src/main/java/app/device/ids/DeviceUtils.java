/*
 * Collects facts about the device, the display, installed packages and the locale, and caches
 * several of them in static volatile fields and in a shared SpHelper store that is created on
 * first use. The identifier methods getOaid and getDeviceId check memory first, then the store,
 * then the system, and write back what they find so that later calls skip the system lookup. Many
 * system service names, keys and property names come from HexDecryptUtils or Base64DecryptUtils at
 * the point of use, and several values are read through StringReflector. Most failures are
 * swallowed and reported as null, an empty string, -1 or false rather than thrown.
 */
package app.device.ids;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import app.util.AppContext;
import app.util.Logger;
import app.util.Md5Util;
import app.util.SpHelper;
import app.util.StringUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceUtils {

    // Filled by getOaid from the store or from an MD5 of the MAC address. While it stays empty,
    // each call repeats the lookup.
    public static volatile String cachedOaid;

    // Zero means not yet measured. The first call to getMinScreenPixels fills it, and later calls
    // return the cached value without measuring again.
    public static volatile int minScreenPixels;

    // Zero means not yet measured. It is filled by the first call to getMaxScreenPixels and is
    // never refreshed.
    public static volatile int maxScreenPixels;

    // Holds the value found by getDeviceId, from the store or from TelephonyManager. While it is
    // empty, each call looks again.
    public static volatile String deviceId;

    // Empty means not fetched. If the lookup throws, it stays empty, so getUserAgent tries again
    // on its next call.
    public static String userAgent = "";

    // Created at most once by getSharedStore. Being volatile lets its double-checked locking
    // publish a fully built instance to other threads.
    public static volatile SpHelper prefsStore;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28. The cast truncates toward zero, so
        // negative inputs round differently.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Uses the same rounding as dpToPx in reverse. For example, 100px at density 3 gives 33.33 +
    // 0.5, which truncates to 33.
    public static int pxToDp(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Any exception, including a package that is not installed, yields null. Callers therefore
    // test for null instead of catching.
    public static PackageInfo getPackageInfo2(Context context, String str, int i) {
        PackageInfo packageInfo = null;
        try {
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception e) {
            return packageInfo;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getPackageName(Context context) {
        String str = null;
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return str;
        }
    }

    // The package counts as installed only when its PackageInfo exists and carries an
    // applicationInfo.
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        return packageInfo != null && packageInfo.applicationInfo != null;
    }

    public static int getAppVersionCodeOfPackage(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    /** Version code of this app. */
    public static int getAppVersionCode2() {
        // Uses the application context from AppContext, so the same -1 and -2 codes from
        // getAppVersionCode apply.
        return getAppVersionCodeOfPackage(AppContext.getAppContext());
    }

    // Returns -1 if the package is missing and -2 if it is disabled.
    public static int getAppVersionCode(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        if (packageInfo == null) {
            return -1;
        }
        // An installed but disabled package reports -2 instead of its version code.
        if (packageInfo.applicationInfo.enabled) {
            return packageInfo.versionCode;
        }
        return -2;
    }

    public static boolean isDarkMode(Context context) {
        boolean z = false;
        if (context == null) {
            return false;
        }
        // 48 is Configuration.UI_MODE_NIGHT_MASK (0x30) and 32 is UI_MODE_NIGHT_YES (0x20).
        // Masking keeps only the night bits, so "night no" (16) and "undefined" (0) both give
        // false.
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32) {
            z = true;
        }
        return z;
    }

    public static String getAppVersionName(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo2(context, str, 0);
        if (packageInfo != null) {
            // versionName can be null even when the package exists, so a null result does not
            // prove the package is absent.
            return packageInfo.versionName;
        }
        return null;
    }

    public static int getMaxScreenPixels(Context context) {
        // From API 19 on, getRealMetrics measures the whole display including system bars. Older
        // versions fall back to resource metrics, which can be smaller. For example, a real size
        // of 1080x2400 caches 2400.
        if (maxScreenPixels == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 253))).getDefaultDisplay().getRealMetrics(displayMetrics);
                maxScreenPixels = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                maxScreenPixels = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return maxScreenPixels;
    }

    public static int getMinScreenPixels(Context context) {
        if (minScreenPixels == 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 68))).getDefaultDisplay().getRealMetrics(displayMetrics);
                // Taking the minimum of height and width makes the result independent of rotation.
                // For example, 2400x1080 gives 1080.
                minScreenPixels = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
            } else {
                minScreenPixels = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }
        }
        return minScreenPixels;
    }

    public static String getUserAgent() {
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        }
        // A thread without a Looper gets one before the WebView path runs. The null check prevents
        // Looper.prepare from being called twice on a thread, which would throw.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Exceptions from either branch are ignored, which leaves userAgent empty and lets a later
        // call retry.
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
            } else {
                userAgent = new WebView(AppContext.getAppContext()).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
        }
        return userAgent;
    }

    public static String getPlatformProperty() {
        return StringReflector.invokeStatic(HexDecryptUtils.decrypt(new byte[]{}, 46), "");
    }

    public static String getRomProperty() {
        return StringReflector.invokeStatic(Base64DecryptUtils.decrypt(new byte[]{}, 182), "");
    }

    // Returns exactly what getRomProperty returns.
    public static String getRomVersion() {
        return getRomProperty();
    }

    public static String getBuildProperty() {
        return StringReflector.invokeStatic(HexDecryptUtils.decrypt(new byte[]{}, 19), "");
    }

    // Tries a stored value first, then a reflective lookup, then the default locale's country.
    public static String getCountryCode() {
        // The first candidate comes from StringReflector. The reflective chain below runs only
        // when this is empty and the API level is 24 or higher.
        String str = StringReflector.invokeStatic(Base64DecryptUtils.decrypt(new byte[]{}, 165), "");
        try {
            if (TextUtils.isEmpty(str) && Build.VERSION.SDK_INT >= 24) {
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 106);
                Class cls = Class.forName(decrypt);
                // Calls a no-argument static method found by name. It then calls a no-argument
                // method on that result, expecting an Integer count.
                Object invoke = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 101)).invoke(null);
                Class<?> cls2 = invoke.getClass();
                String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 10);
                Object invoke2 = cls2.getMethod(decrypt2).invoke(invoke);
                if (invoke2 instanceof Integer) {
                    if (((Integer) invoke2).intValue() > 0) {
                        Class<?> cls3 = invoke.getClass();
                        String decrypt3 = HexDecryptUtils.decrypt(new byte[]{}, 21);
                        // Runs only for a positive count. It fetches the element at index 0 and
                        // then asks that element for a String, which becomes the result.
                        Object invoke3 = cls3.getMethod(decrypt3, new Class[]{Integer.TYPE}).invoke(invoke, new Object[]{0});
                        Class<?> cls4 = invoke3.getClass();
                        String decrypt4 = Base64DecryptUtils.decrypt(new byte[]{}, 136);
                        Object invoke4 = cls4.getMethod(decrypt4).invoke(invoke3);
                        if (invoke4 instanceof String) {
                            str = (String) invoke4;
                        }
                    }
                }
            }
            // The default locale's country fills in only an empty result. An exception anywhere in
            // the block skips this line, so the value from StringReflector is returned as it is.
            str = TextUtils.isEmpty(str) ? Locale.getDefault().getCountry() : str;
        } catch (Exception e) {
        }
        return str;
    }

    public static String getRomName() {
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 80), new Object[0]);
        Logger.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 92), new Object[0]);
        // Returns one of two names. The first is chosen only when both invokeDefault lookups
        // return null.
        if (StringReflector.invokeDefault(HexDecryptUtils.decrypt(new byte[]{}, 27)) == null && StringReflector.invokeDefault(Base64DecryptUtils.decrypt(new byte[]{}, 160)) == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 49);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 78);
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    public static String getLanguage2() {
        String str = StringReflector.invokeStatic(Base64DecryptUtils.decrypt(new byte[]{}, 133), "");
        // Falls back to the default locale's language when the StringReflector value is empty.
        return TextUtils.isEmpty(str) ? Locale.getDefault().getLanguage() : str;
    }

    public static String getLocaleString() {
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    public static SpHelper getSharedStore() {
        if (prefsStore == null) {
            // Double-checked locking: the second null test inside the lock stops two threads from
            // both creating a store.
            synchronized (DeviceUtils.class) {
                if (prefsStore == null) {
                    prefsStore = new SpHelper(HexDecryptUtils.decrypt(new byte[]{}, 151));
                }
            }
        }
        return prefsStore;
    }

    // Cached MD5 of the MAC address, persisted in the shared store.
    public static String getOaid(Context context) {
        // Looks in memory, then in the shared store, and only then derives a value from the MAC
        // address.
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = getSharedStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 106), null);
            if (TextUtils.isEmpty(cachedOaid)) {
                String macAddress2 = getMacAddress2(context);
                // When no MAC address is found, nothing is stored and cachedOaid stays empty, so
                // the next call repeats the whole lookup. The log line below runs even when the
                // result is null.
                if (!TextUtils.isEmpty(macAddress2)) {
                    cachedOaid = Md5Util.md5(macAddress2);
                    getSharedStore().putString(Base64DecryptUtils.decrypt(new byte[]{}, 244), cachedOaid);
                }
            }
        }
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 255) + cachedOaid);
        return cachedOaid;
    }

    public static String getMacAddress2(Context context) {
        String str = null;
        try {
            // Below API 23 the address comes from WifiManager connection info. From API 23 on it
            // is read from network interfaces instead. Any exception gives null.
            if (Build.VERSION.SDK_INT < 23) {
                return ((WifiManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 183))).getConnectionInfo().getMacAddress();
            }
            return getMacFromInterfaces();
        } catch (Exception e) {
            return str;
        }
    }

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getSharedStore().getString(Base64DecryptUtils.decrypt(new byte[]{}, 65), null);
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    // Returns null without caching when the context is null or the permission
                    // check fails. A later call can then succeed once permission is granted.
                    if (context == null || !isPermissionGranted(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 2));
                    if (telephonyManager != null) {
                        // getDeviceId can return null or empty, and such a value is never written
                        // to the store.
                        deviceId = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(deviceId)) {
                        getSharedStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 182), deviceId);
                    }
                } catch (Exception e) {
                }
            }
        }
        return deviceId;
    }

    // Never granted above API 28; on API 28 the permission checked depends on a system value.
    public static boolean isPermissionGranted(Context context) {
        // Above API 28 the result is false without checking anything. On API 28, one permission is
        // checked only when a StringReflector value equals a fixed decoded string. In every other
        // case the other permission is checked.
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        if (Build.VERSION.SDK_INT == 28) {
            String invokeDefault = StringReflector.invokeDefault(Base64DecryptUtils.decrypt(new byte[]{}, 179));
            if (Base64DecryptUtils.decrypt(new byte[]{}, 240).equals(invokeDefault)) {
                // 0 is PackageManager.PERMISSION_GRANTED. The check uses this process's own pid
                // and uid.
                return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 55), Process.myPid(), Process.myUid()) == 0;
            }
        }
        return context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 180), Process.myPid(), Process.myUid()) == 0;
    }

    public static String getAndroidId(Context context) {
        try {
            // The Settings.Secure value is returned only as an MD5 hash. Any exception during the
            // lookup or the hashing gives an empty string.
            return Md5Util.md5(Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 250)));
        } catch (Exception e) {
        }
        return "";
    }

    public static String getIncrementalVersion() {
        // An empty Build.VERSION.INCREMENTAL is replaced by a fixed decoded default.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? Base64DecryptUtils.decrypt(new byte[]{}, 101) : Build.VERSION.INCREMENTAL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    // Returns the MD5 of getDeviceId's result, so the raw identifier is not passed on. Returns
    // null when there is no identifier.
    public static String getHashedDeviceId(Context context) {
        String deviceId2 = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId2)) {
            return Md5Util.md5(deviceId2);
        }
        return null;
    }

    public static void installApk(Context context, String str) {
        try {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 30));
            Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            if (Build.VERSION.SDK_INT >= 24) {
                // 268435457 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus
                // FLAG_GRANT_READ_URI_PERMISSION (0x1). From API 24 on, a file URI shared with
                // another app throws. The file is therefore exposed as a content URI through
                // FileProvider, using the package name plus a suffix as the authority, and the
                // flag lets the receiver read it.
                intent.setFlags(268435457);
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 48), new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 148));
                } catch (Exception e) {
                    Logger.logError(Base64DecryptUtils.decrypt(new byte[]{78, 70, 111, 43, 84, 67, 78, 75, 76, 110, 115, 80, 90, 103, 112, 53, 10}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 129), e);
                    // If the content URI cannot be built, the error is logged and no activity is
                    // started.
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                // FLAG_ACTIVITY_NEW_TASK alone, because the context passed in may not be an
                // Activity.
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e2) {
            Logger.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 146), e2);
        }
    }

    // Returns true only when the package has a launch intent and startActivity does not throw.
    // Otherwise it returns false.
    public static boolean launchApp(Context context, String str) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (Exception e) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 102), e);
        }
        return false;
    }

    public static String getSystemProperty() {
        return StringReflector.invokeStatic(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 149));
    }

    public static float getScreenDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 8), e);
            // -1 signals failure, since a real density is always positive.
            return -1.0f;
        }
    }

    public static Context getAppContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            // A null context, or one without an application context, is returned unchanged.
            return context;
        }
        return context.getApplicationContext();
    }

    public static boolean isAppForeground(Application application) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        ActivityManager activityManager = (ActivityManager) application.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 167));
        // Without an ActivityManager or any running processes, the app is treated as not in the
        // foreground.
        if (activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null || runningAppProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo != null) {
                String str = runningAppProcessInfo.processName;
                // Only a process whose name equals the package name counts. Secondary processes
                // with other names are ignored even when they are in the foreground.
                if (!TextUtils.isEmpty(str) && TextUtils.equals(str, application.getPackageName()) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    // Builds the MAC address string from the hardware address of the matching network interface.
    public static String getMacFromInterfaces() {
        String str = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            // Only the interface with this name is used. If it has no hardware address, the loop
            // keeps scanning and may end with null.
            String interfaceName = Base64DecryptUtils.decrypt(new byte[]{}, 147);
            while (true) {
                if (networkInterfaces.hasMoreElements()) {
                    NetworkInterface nextElement = networkInterfaces.nextElement();
                    if (nextElement != null && TextUtils.equals(interfaceName, nextElement.getName())) {
                        byte[] hardwareAddress = nextElement.getHardwareAddress();
                        if (hardwareAddress != null && hardwareAddress.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            int length = hardwareAddress.length;
                            for (int i = 0; i < length; i++) {
                                // Each byte of the hardware address is formatted with the same
                                // decoded format string and appended in order.
                                sb.append(String.format(HexDecryptUtils.decrypt(new byte[]{}, 229), Byte.valueOf(hardwareAddress[i])));
                            }
                            int length2 = sb.length();
                            if (length2 > 0) {
                                // The last character of the built string is removed, trimming
                                // whatever the format leaves after the final byte.
                                sb.deleteCharAt(length2 - 1);
                            }
                            str = sb.toString();
                            // Stops at the first matching interface that has an address.
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

}
