// Stand-in for the Xiaomi game-center SDK's pay listener: told the payment's code.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
