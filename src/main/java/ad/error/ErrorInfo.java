/*
 * Holds an error code and message, starting as -1 and an empty string, which can be copied from a
 * MimoAdError or set afterwards through the setters.
 */
package ad.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class ErrorInfo {
    public int errorCode = -1;
    public String errorMsg = "";

    public ErrorInfo() {
    }

    public ErrorInfo(MimoAdError mimoAdError) {
        this.errorCode = mimoAdError.ERROR_CODE;
        this.errorMsg = mimoAdError.ERROR_MSG;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }
}
