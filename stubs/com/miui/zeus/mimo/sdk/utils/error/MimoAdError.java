// Stand-in for the MiMo ad SDK's error codes (MimoAdError).
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(2001, "network error"),
    ERROR_3000(3000, "render error"),
    ERROR_3001(3001, "render failed"),
    ERROR_3008(3008, "template error");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
