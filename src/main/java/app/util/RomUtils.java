/*
 * Reads device and app facts from the platform. These are a manufacturer check, the ROM name
 * detected by RomDetector, whether the app is a system app, the build display string, and the
 * system, data and cache directory paths.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;

import app.device.rom.RomDetector;

public class RomUtils {

    public static boolean isSamsung() {
        // With the constant on the left, a null manufacturer gives false rather than throwing.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Name of the detected ROM. */
    public static String getRomType() {
        return RomDetector.getRomInfo().romName;
    }

    /** True when the app runs as a system app. */
    public static boolean checkSystemProperty(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** The system build's display string. */
    public static String getSystemPropertyString(Context context) {
        return Build.DISPLAY;
    }

    public static String getRootDirPath(Context context) {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    public static String getDataDirPath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getTempDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
