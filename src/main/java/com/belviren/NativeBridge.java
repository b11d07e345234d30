package com.belviren;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    public interface ResultCallback {
        void onResult(int code, String message, String data);
    }

    private static ResultCallback callback;

    public static void setCallback(ResultCallback cb) {
        callback = cb;
    }

    public static void dispatchResult(int code, String msg, String data) {
        if (callback != null) {
            callback.onResult(code, msg, data);
        } else {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    HexDecryptUtils.decrypt(new byte[]{}, 121));
        }
    }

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
