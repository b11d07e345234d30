// Stand-in for the exposure-report native library (JNI, no .so in the tree): the report server is
// not here, so reports are dropped.
package com.exposure;

public class ExposureReporter {

    public static void report(String type, String data) {
    }
}
