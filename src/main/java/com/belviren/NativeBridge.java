/*
 * Answers account and wallet requests through one static callback: each public request method
 * calls notSignedIn, which calls dispatchResult with code -1, the request's name as the message
 * and an empty data string. The callback is a single shared field, so a listener must be set with
 * setCallback before requests are made, or results are only logged as errors; a later setCallback
 * replaces the earlier listener. The remaining methods are native declarations whose bodies are
 * bound through JNI rather than written in Java.
 */
package com.belviren;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    /**
     * Receives every dispatched result; for the request methods here, code is always -1 and
     * message is the request's name.
     */
    public interface ResultCallback {
        void onResult(int code, String message, String data);
    }

    /**
     * Shared by all dispatches; it stays null until setCallback is called, and passing null turns
     * delivery back into error logging.
     */
    private static ResultCallback callback;

    public static void setCallback(ResultCallback cb) {
        callback = cb;
    }

    /**
     * Calls the listener directly, so onResult runs on whichever thread made the request.
     */
    public static void dispatchResult(int code, String msg, String data) {
        if (callback != null) {
            callback.onResult(code, msg, data);
        } else {
            // With no listener the result is dropped after an error log whose tag and text come
            // from the decrypt helpers.
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    HexDecryptUtils.decrypt(new byte[]{}, 121));
        }
    }

    // The wallet (cash, coins, withdrawals) runs in the native library, which this build does not have:
    // each request is answered through the callback as not signed in (code -1, the request's name).
    private static void notSignedIn(String request) {
        dispatchResult(-1, request, "");
    }

    /**
     * Arguments are ignored in every request method; for example withdraw(id, 3, 1.5f) produces
     * onResult(-1, "withdraw", "").
     */
    public static void login() { notSignedIn("login"); }
    public static void wxLogin(String openId, String accessToken, String nickName, String headImg) { notSignedIn("wxLogin"); }
    public static void getUserInfo(String sign, String time) { notSignedIn("getUserInfo"); }
    public static void getPiggyInfo() { notSignedIn("getPiggyInfo"); }
    public static void getPiggy() { notSignedIn("getPiggy"); }
    public static void bindWeChat(String openId, String unionId, String nickName, String headImg) { notSignedIn("bindWeChat"); }
    public static void bindAlipay(String account) { notSignedIn("bindAlipay"); }
    public static void withdraw(String openId, int passwdId, float cash) { notSignedIn("withdraw"); }
    public static void customWithdraw(String openId, float cash) { notSignedIn("customWithdraw"); }
    public static void getWithdrawConfig() { notSignedIn("getWithdrawConfig"); }
    public static void awardCoins(int configId) { notSignedIn("awardCoins"); }
    public static void getCoins() { notSignedIn("getCoins"); }
    public static void withdrawCoins(String openId, int passwdId, float cash) { notSignedIn("withdrawCoins"); }
    public static void limitWithdraw(String openId, int passwdId, float cash) { notSignedIn("limitWithdraw"); }
    public static void getRecordRequire(String openId) { notSignedIn("getRecordRequire"); }
    public static void quickAward(int adStyle, String openId, int adAlternate) { notSignedIn("quickAward"); }
    public static void getNewWithdraw(String openId, String adType, float level) { notSignedIn("getNewWithdraw"); }
    public static void getRequireWithdraw(String openId, String adType, float level) { notSignedIn("getRequireWithdraw"); }
    public static void enterWallet() { notSignedIn("enterWallet"); }

    /**
     * Calling a native method throws UnsatisfiedLinkError if no JNI implementation has been
     * registered for it.
     */
    public static native void FzndkdDUNymgpCKGsE(String module, String action, String key, String value);
    public static native void HURwiABjitpu(String key, int index, float value);

    public static native void SuhmhPUKNqo(String fileName);      // JNI 方法
    public static native void ZqgYw(String fileName);    // JNI 方法

    public static native void kZTBOAgTO(String logicName, String fileName);
    public static native void CEPHuDSr();
    public static native void OzGBStKoYbGv(String logic1, String param1, String logic2, String param2);
    public static native void zLKI(String fileName, float volume);

    public static native void vxcHkhWMAp(String effectName, String target, float intensity);
    public static native void SbDKTe(int eventId, String module, int eventType);
    public static native void QgUVNBdGFTIrutTkr(String key, int index, float value);
    public static native void bTFCeq(String paramName, int trackId, float value);
    public static native void wJgJdFxjVUEwx(String filterName, String targetGroup, float strength);

    public static native void DwPpjZsdkdsuVQdYq();
    public static native void FyxpnxRxYyRZYubsZHF();
    public static native void oICur();
    public static native void pqhuBbGgBOrZDjOBkXm();
    public static native void zDZeBH();

    public static native void qosRiCv(int modeType);

}
