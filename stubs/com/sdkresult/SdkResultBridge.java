// Stand-in for the SDK-result native library (JNI, no .so in the tree): only its callback type.
package com.sdkresult;

public class SdkResultBridge {

    public interface ResultCallback {
        void onResult(int code, String data, String extra);
    }
}
