package app.sdk.ad.core;

import ad.error.ErrorInfo;

/** The error value handed to a slot's listeners: the ad layer's ErrorInfo. */
public class AdError extends ErrorInfo {

    public AdError(int code, String message) {
        setErrorCode(code);
        setErrorMsg(message);
    }
}
