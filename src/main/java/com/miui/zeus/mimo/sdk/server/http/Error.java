package com.miui.zeus.mimo.sdk.server.http;

/**
 * Why an ad server call gave no usable result; its value is the error code handed to the ad listener.
 */
public enum Error {
    EXCEPTION(1),
    NULL_RESPONSE(2),
    INVALID_RESPONSE(3),
    SERVER(4),
    NO_CONTENT(5);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
