// Stand-in for the game-service native library (JNI, no .so in the tree): keeps the settings the
// facade gives it; its callbacks are the types the facade registers through ActivityHolder.
package com.gamebridge;

public class GameBridge {

    public interface PayCallback {
        void onPay(String callback, int resultCode);
    }

    public interface ExtraCallback {
        void onExtra(int code, String data, String extra);
    }

    public interface ResponseCallback {
        void onResponse(String response);
    }

    public interface NoticeCallback {
        void onNotice(String title, int noticeCode, String content);
    }

    public static String gameName;
    public static int logFlag;
    public static boolean forceUpdate;

    public static void setGameName(String name) {
        gameName = name;
    }

    public static void setLogFlag(int flag) {
        logFlag = flag;
    }

    public static void setForceUpdate(boolean force) {
        forceUpdate = force;
    }
}
