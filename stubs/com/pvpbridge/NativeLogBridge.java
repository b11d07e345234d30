// Stand-in for the pvp/log native library (JNI, no .so in the tree): its calls go to a native
// service that is not here, so they do nothing; LogListener is the callback type the facade registers.
package com.pvpbridge;

public class NativeLogBridge {

    public interface LogListener {
        void onLog(int logLevel, String tag, String message);
    }

    public static void login(String openId, String unionId, String token) {
    }

    public static void withDraw(String data) {
    }

    public static void receiveAward(String data) {
    }

    public static void bindWeChat(String openId, String unionId, String token) {
    }

    public static void reportTicket(int ticket, int value) {
    }

    public static void reportAd(int type) {
    }

    public static void gameStart(String data) {
    }

    public static void withDrawList(int page, int limit) {
    }
}
