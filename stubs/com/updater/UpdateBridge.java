// Stand-in for the update-check native library (JNI, no .so in the tree): no update check runs,
// so there is no update information and no update window.
package com.updater;

public class UpdateBridge {

    public static String updateInfo = "";
    public static boolean windowShown;

    public static String getUpdateInfo() {
        return updateInfo;
    }

    public static void hideUpdateWin() {
        windowShown = false;
    }
}
