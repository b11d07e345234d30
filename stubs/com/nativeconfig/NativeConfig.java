// Stand-in for the native config library (JNI, no .so in the tree): holds the config string the
// native side would hold; empty until something sets it.
package com.nativeconfig;

public class NativeConfig {

    public static String config = "";

    public static String read() {
        return config;
    }
}
