// Stand-in for the Xiaomi ad mediation SDK's MMAdError.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_AD = -100;
    public static final int RENDER_NO_CONTAINER = -300;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
