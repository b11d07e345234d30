// Stand-in for the pvp/log native library (JNI, no .so in the tree): the pvp service is not here, so
// no player is signed in: sign-in and the requests that need it answer "not signed in" (level -1, the
// request's name) through the LogListener the facade registers; the reports go nowhere.
package com.pvpbridge;

public class NativeLogBridge {

    public interface LogListener {
        void onLog(int logLevel, String tag, String message);
    }

    private static LogListener listener;

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    private static void notSignedIn(String request) {
        if (listener != null) {
            listener.onLog(-1, request, "");
        }
    }

    public static void login(String openId, String unionId, String token) {
        notSignedIn("login");
    }

    public static void withDraw(String data) {
        notSignedIn("withDraw");
    }

    public static void receiveAward(String data) {
        notSignedIn("receiveAward");
    }

    public static void bindWeChat(String openId, String unionId, String token) {
        notSignedIn("bindWeChat");
    }

    public static void reportTicket(int ticket, int value) {
    }

    public static void reportAd(int type) {
    }

    public static void gameStart(String data) {
    }

    public static void withDrawList(int page, int limit) {
        notSignedIn("withDrawList");
    }
}
