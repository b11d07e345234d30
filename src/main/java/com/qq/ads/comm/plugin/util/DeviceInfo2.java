/*
 * Device and process state queries used by the ad plugin, each a static helper that returns a
 * fallback value or throws a checked exception instead of crashing. They cover storage space,
 * battery and screen state, display size, network operator and local IP address, memory, and
 * whether the app is in the foreground. isAppForeground chains three checks: the running-task list
 * first, then one of two per-process file readers built on readFileText, and finally
 * isBlockedByContext. shouldSkipByConfig caches its answer in the static disabledByConfig after
 * the first call.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Encodings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class DeviceInfo2 {
    /**
     * Null until shouldSkipByConfig first runs, then holds its cached answer for the life of the
     * process.
     */
    public static Boolean disabledByConfig;

    public static long getExternalAvailableBytes() {
        String expectedState = HexDecryptUtils.decrypt(new byte[0], 155);
        try {
            // Space is measured only when the storage state matches the expected string and the
            // directory exists; any other case, or any Throwable, yields 0.
            if (expectedState.equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
                    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                    long blockSize = (long) statFs.getBlockSize();
                    // An int block count times a long block size multiplies in long, so large
                    // volumes do not overflow.
                    return statFs.getAvailableBlocks() * blockSize;
                }
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    // Reads the whole file, joining its lines with a separator.
    public static String readFileText(String str) throws IOException {
        BufferedReader bufferedReader = null;
        String text;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(str), Encodings.CHARSET));
            String separator = "";
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                stringBuilder.append(separator).append(line);
                // Set after the first line is appended, so the separator goes only between lines
                // and a one-line file comes back unchanged.
                separator = HexDecryptUtils.decrypt(new byte[0], 114);
            }
            text = stringBuilder.toString();
        } catch (Throwable th) {
            // The reader is closed on both the failure and the success path, and the original
            // exception is rethrown.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
        bufferedReader.close();
        return text;
    }

    public static boolean isPidAllowed(int i) throws IOException {
        // The file path is a format string filled with the pid. Empty text is treated as an error,
        // not as a negative answer.
        String readFileText = DeviceInfo2.readFileText(String.format(HexDecryptUtils.decrypt(new byte[0], 174), new Object[]{Integer.valueOf(i)}));
        LogUtil.logWithTag(HexDecryptUtils.decrypt(new byte[0], 37), Base64DecryptUtils.decrypt(new byte[0], 252), new Object[]{readFileText});
        if (!TextUtils.isEmpty(readFileText)) {
            // Allowed unless the text contains either of two marker strings.
            return (readFileText.contains(Base64DecryptUtils.decrypt(new byte[0], 156)) || readFileText.contains(Base64DecryptUtils.decrypt(new byte[0], 106))) ? false : true;
        } else {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[0], 57));
        }
    }

    public static boolean isPidEnabled(int i) throws IOException {
        boolean z = true;
        String readFileText = DeviceInfo2.readFileText(String.format(Base64DecryptUtils.decrypt(new byte[0], 59), new Object[]{Integer.valueOf(i)}));
        LogUtil.logWithTag(Base64DecryptUtils.decrypt(new byte[0], 236), HexDecryptUtils.decrypt(new byte[0], 65), new Object[]{readFileText});
        if (!TextUtils.isEmpty(readFileText)) {
            // The text is split into fields and must have more than 41 of them. Field 40 equal to
            // 0 means enabled, any other number means not, and a non-number throws
            // NumberFormatException.
            String[] split = readFileText.split(HexDecryptUtils.decrypt(new byte[0], 91));
            if (split == null || split.length <= 40) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[0], 128));
            } else if (Integer.parseInt(split[40]) != 0) {
                z = false;
            }
            return z;
        } else {
            throw new IOException(HexDecryptUtils.decrypt(new byte[0], 244));
        }
    }

    public static boolean isTopActivityOfApp(Context context) throws IllegalStateException {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 186));
            String packageName = context.getPackageName();
            // Only the single top task is requested. An empty or null list throws, so callers can
            // fall back to another check.
            List runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks == null || runningTasks.isEmpty()) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 205));
            }
            ComponentName componentName = ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity;
            // Foreground means the top activity's package equals this context's package; a missing
            // top activity counts as not foreground.
            if (componentName == null || !packageName.equals(componentName.getPackageName())) {
                return false;
            }
            return true;
        }
        throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[0], 239));
    }

    public static boolean isCharging(Intent intent) {
        boolean z = false;
        if (intent != null) {
            int intExtra = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[0], 49), -1);
            // Only values 2 and 5 count; a missing extra defaults to -1 and gives false, as does a
            // null intent.
            if (intExtra == 2 || intExtra == 5) {
                z = true;
            }
        }
        return z;
    }

    public static boolean isPluggedIn(Intent intent) {
        boolean z = false;
        if (intent != null) {
            int intExtra = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[0], 188), -1);
            // Only values 1 and 2 count; a missing extra or null intent gives false.
            if (intExtra == 2 || intExtra == 1) {
                z = true;
            }
        }
        return z;
    }

    public static Intent getBatteryStatusIntent(Context context) {
        Intent intent = null;
        if (context != null) {
            try {
                // With a null receiver, registerReceiver registers nothing and just returns the
                // last sticky intent for the filter, or null. Failures are swallowed and also give
                // null.
                intent = context.registerReceiver(null, new IntentFilter(HexDecryptUtils.decrypt(new byte[0], 84)));
            } catch (Exception e) {
            }
        }
        return intent;
    }

    public static boolean isKeyguardLocked(Context context) {
        boolean isKeyguardLocked = false;
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 28));
            if (keyguardManager != null) {
                isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return isKeyguardLocked;
    }

    public static boolean isScreenOff(Context context) {
        boolean z3 = false;
        if (context != null) {
            // From API 20 the screen counts as off only when every display reports state 1. An
            // empty display list, or one display still on, gives false.
            if (Build.VERSION.SDK_INT >= 20) {
                Display[] displayArr = null;
                DisplayManager displayManager = (DisplayManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 173));
                if (displayManager != null) {
                    try {
                        displayArr = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displayArr != null && displayArr.length > 0) {
                        int i = 0;
                        for (Display display : displayArr) {
                            // 1 is Display.STATE_OFF
                            if (display != null && display.getState() == 1) {
                                i++;
                            }
                        }
                        if (i == displayArr.length) {
                            z3 = true;
                        }
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 92));
                if (powerManager != null) {
                    // Older levels fall back to the inverse of PowerManager.isScreenOn.
                    z3 = !powerManager.isScreenOn();
                }
            }
        }
        return z3;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        Display defaultDisplay = ((WindowManager) SdkContext.getInstance().getContext().getSystemService(HexDecryptUtils.decrypt(new byte[0], 146))).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 real metrics are used, which include areas taken by system decorations.
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        // The pair is (height, width), in that order.
        return new Pair(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceIdentifier() {
        return (String) gdtadv.getobjresult(265, 1);
    }

    public static String formatIpAddress(int i) {
        // The lowest byte comes first. For i = 16820416 (0x0100A8C0) the parts are 192, 168, 0 and
        // 1, joined by the separator strings.
        return (i & 255) + HexDecryptUtils.decrypt(new byte[0], 116) + ((i >> 8) & 255) + HexDecryptUtils.decrypt(new byte[0], 202) + ((i >> 16) & 255) + HexDecryptUtils.decrypt(new byte[0], 76) + ((i >> 24) & 255);
    }

    public static int getNetworkType(Context context) {
        String networkOperator = DeviceInfo2.getNetworkOperator(context);
        if (!TextUtils.isEmpty(networkOperator)) {
            // The operator code is compared against fixed strings in three groups, giving 1, 2 or
            // 3. An empty or unmatched code gives 0.
            if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[0], 110)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[0], 210)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[0], 32)) || networkOperator.equals(HexDecryptUtils.decrypt(new byte[0], 62))) {
                return 1;
            }
            if (networkOperator.equals(Base64DecryptUtils.decrypt(new byte[0], 205)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[0], 233))) {
                return 2;
            }
            if (networkOperator.equals(HexDecryptUtils.decrypt(new byte[0], 21)) || networkOperator.equals(Base64DecryptUtils.decrypt(new byte[0], 92))) {
                return 3;
            }
        }
        return 0;
    }

    public static String getLocalIpAddress() {
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                        // Returns the first address that is neither loopback nor IPv6, in
                        // interface enumeration order. If none is found, or enumeration fails, a
                        // fixed fallback string is returned.
                        if (!inetAddress.isLoopbackAddress() && !(inetAddress instanceof Inet6Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 236) + e.toString(), new Object[0]);
        }
        return HexDecryptUtils.decrypt(new byte[0], 72);
    }

    public static int getTotalMemoryMb(Context context) {
        int i = 0;
        // context must not be null. A missing ActivityManager gives 0.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 109));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Bytes are turned into whole megabytes by two divisions. For example, 3,221,225,472
            // bytes gives 3072. Below API 16 the available figure stands in for the total.
            i = (int) ((Build.VERSION.SDK_INT >= 16 ? memoryInfo.totalMem : memoryInfo.availMem) / 1024L / 1024L);
        }
        return i;
    }

    public static boolean shouldSkipByConfig() {
        if (disabledByConfig == null) {
            // Set to false before parsing, so bad JSON or a failed lookup leaves the cached answer
            // as false.
            disabledByConfig = Boolean.valueOf(false);
            String config = SdkContext.getInstance().getConfigManager().getConfig(Base64DecryptUtils.decrypt(new byte[0], 116), Base64DecryptUtils.decrypt(new byte[0], 121));
            try {
                JSONObject jSONObject = new JSONObject(config);
                // Disabled when the device API level is at or below the configured value. A
                // missing key reads as 0, which never disables.
                disabledByConfig = Boolean.valueOf(Build.VERSION.SDK_INT <= jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{(byte) -70, (byte) -54, (byte) -93, (byte) -11, (byte) -112, (byte) -30, (byte) -111, (byte) -8, (byte) -105, (byte) -7}, 219)));
                if (!disabledByConfig.booleanValue()) {
                    int totalMemoryMb = DeviceInfo2.getTotalMemoryMb(SdkContext.getInstance().getContext());
                    int optInt = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 249));
                    // Otherwise disabled when total memory is under the configured megabyte
                    // minimum, e.g. a 1536 MB device against a 2048 minimum gives true. A missing
                    // key again reads as 0 and never disables.
                    disabledByConfig = Boolean.valueOf(totalMemoryMb < optInt);
                }
            } catch (JSONException e) {
            }
        }
        return disabledByConfig.booleanValue();
    }

    public static String getNetworkOperator(Context context) {
        // Starts empty, so a missing service or any exception returns "" rather than throwing.
        String str = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 133));
            if (telephonyManager != null) {
                str = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            LogUtil.logError(Base64DecryptUtils.decrypt(new byte[0], 9), e);
        }
        return str;
    }

    public static boolean isBlockedByContext(Context context) {
        // Always false. It is the last fallback of isAppForeground.
        return false;
    }

    public static boolean isAppForeground(Context context) {
        try {
            // A SecurityException or any other failure from the task check drops through to the
            // file-based checks below.
            return DeviceInfo2.isTopActivityOfApp(context);
        } catch (SecurityException e2) {
            LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 140), new Object[0]);
        } catch (Exception e3) {
            LogUtil.logError(e3.getMessage(), e3);
        }
        int myPid = android.os.Process.myPid();
        // Whether this fixed file exists decides which of the two per-process readers is used.
        if (new File(HexDecryptUtils.decrypt(new byte[0], 56)).exists()) {
            try {
                return DeviceInfo2.isPidAllowed(myPid);
            } catch (IOException e) {
                LogUtil.log(HexDecryptUtils.decrypt(new byte[0], 206), new Object[0]);
            }
        } else {
            try {
                return DeviceInfo2.isPidEnabled(myPid);
            } catch (IOException e4) {
                LogUtil.log(Base64DecryptUtils.decrypt(new byte[0], 100), new Object[0]);
            }
        }
        // Reached only when every earlier check failed, so the result is always false.
        return isBlockedByContext(context);
    }

    public static boolean isStackTopClass() {
        boolean z;
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            // The last element of a stack trace is its outermost frame. True only when that
            // frame's class name equals the fixed string.
            StackTraceElement stackTraceElement = stackTrace[stackTrace.length - 1];
            if (stackTraceElement != null && Base64DecryptUtils.decrypt(new byte[0], 89).equals(stackTraceElement.getClassName())) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }
}
